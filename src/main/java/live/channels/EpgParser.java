package live.channels;

import android.util.SparseArray;

import app.parser.ListParser;
import epg.MovieItem;
import model.EpgItem;

/**
 * Reads a live channel's EPG file (the list ListParser reads) into programmes keyed by their start
 * (epoch seconds), so entries is in start order.
 */
public final class EpgParser {
    public final String channelId;
    public final SparseArray<MovieItem> entries = new SparseArray<>();

    public EpgParser(String channelId) {
        this.channelId = channelId;
    }

    public void parse(String json) {
        ListParser parser = new ListParser(1);
        parser.parse(json);
        for (int i = 0; i < parser.count; i++) {
            EpgItem epg = (EpgItem) parser.items.get(i);
            MovieItem item = new MovieItem();
            item.title = epg.displayTitle;
            item.startTimestamp = Long.parseLong(epg.playTimes);
            item.endTimestamp = Long.parseLong(epg.endTimes);
            item.channelTimeId = channelId;
            entries.put((int) item.startTimestamp, item);
        }
    }
}
