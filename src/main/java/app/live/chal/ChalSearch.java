/*
 * Searches every channel for a text query and emits the matches as one sorted list. The search
 * reads LiveHelper.chalsByGroup, so it finds nothing until the channel config has been parsed.
 */
package app.live.chal;

import com.linklib.utils.Comparators;
import com.models.live.datas.Chal;
import com.utils.AppMain;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import dream.tube.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

import model.ChannelKind;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ChalSearch implements ObservableOnSubscribe<ArrayList<Chal>> {
    public final String query;

    public ChalSearch(String query) {
        this.query = query;
    }

    // Matches the query, converted to traditional Chinese when needed, against all channels.
    @Override
    public void subscribe(ObservableEmitter<ArrayList<Chal>> emitter) {
        String result;
        // Conversion to traditional Chinese runs only when the query holds at least one character
        // from the U+4E00 to U+9FA5 ideograph range; other queries are matched as typed.
        if (Pattern.compile("[\u4E00-\u9FA5]").matcher(query).find()) {
            result = ChineseConverter.convert(query, ConversionType.S2T, AppMain.ctx());
        } else {
            result = query;
        }
        // When conversion changed the text, a channel also matches on the original query, so both
        // simplified and traditional spellings are found.
        boolean sameAfterConvert = query.equals(result);

        ChannelKind channelKind = new ChannelKind();
        channelKind.name = AppMain.ctx().getString(R.string.live_all_tv);
        // The group named by the "all TV" string is used as the full channel list; a missing group
        // gives a size of 0 and an empty result.
        ArrayList<Chal> chals = LiveHelper.chalsByGroup.get(channelKind.name);
        int size = chals == null ? 0 : chals.size();
        ArrayList<Chal> searchResults = new ArrayList<>();
        // The loop checks for disposal on each channel, so an unsubscribed search stops early.
        for (int i = 0; i < size && !emitter.isDisposed(); ++i) {
            Chal chal = chals.get(i);
            String searchName = chal.searchName;
            if (searchName.contains(result) ||
                    (!sameAfterConvert && searchName.contains(query))) {
                // This check keeps a channel from being added twice when it appears more than once
                // in the group.
                if (!searchResults.contains(chal)) {
                    searchResults.add(chal);
                }
            }
        }
        if (!emitter.isDisposed()) {
            // Sorting and emitting are skipped when the subscriber has gone.
            Collections.sort(searchResults, Comparators.chalComparator);
            emitter.onNext(searchResults);
            emitter.onComplete();
        }
    }
}
