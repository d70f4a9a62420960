/*
 * Turns a JSON channel payload into an ordered tab list and a map from tab name to that tab's
 * channels. An all-channels tab comes first, a favourites tab second, then one tab per category in
 * first-seen order, and a decoder-choice tab last. parseChannels resets the counts, tab list and
 * map and rebuilds them, so callers read the public fields after it returns. On empty input or
 * when no channel parses, the tab list and map end up null. Favourites are matched by name against
 * a stored list, which is rewritten to drop names no longer present.
 */
package live.channels;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.googletranslationer.db.cls.TranslationDBMgr;
import com.googletranslationer.db.utils.TransUtils;
import com.linklib.utils.AppAdapter;
import com.linklib.utils.JsonHelper;
import com.models.live.datas.Chal;
import com.utils.AppMain;

import dream.tube.R;

import model.ChannelKind;

import java.util.ArrayList;

/**
 * Parses the live channel list into tabs and the channels of each tab.
 */
public final class ChannelListParser {

    /**
     * channelCount numbers parsed channels from 1 in payload order; tabCount is set only after the
     * decoder tab is added.
     */
    public int channelCount,
                tabCount;
    /**
     * Reused as a probe: its name is overwritten per channel and checked with tabs.contains, which
     * compares through ChannelKind's equals.
     */
    public ChannelKind selectedTab;
    public ArrayList<Chal> channels;
    public ArrayList<ChannelKind> tabs;
    public ArrayMap<String, ArrayList<Chal>> channelsByTab;

    public ChannelListParser(){
        // The results of both calls are discarded.
        TranslationDBMgr.Ins().getTranslationEntryQuery("","");
        TransUtils.getDstLang(AppMain.ctx(), "");

    }

    public final void parseChannels(final String liveData){
        channelCount = 0;
        tabCount = 0;

        tabs = null;
        channelsByTab = null;

        // Early return leaves channels and selectedTab holding their previous values.
        if(TextUtils.isEmpty(liveData))
            return;

        selectedTab = new ChannelKind();

        channelsByTab = new ArrayMap<>();
        tabs = new ArrayList<>();

        final ChannelKind allTab = new ChannelKind();
        allTab.showName = allTab.name = AppMain.ctx().getString(R.string.live_all_tv);
        tabs.add(allTab);

        // channels and the all tab's list are the same object, so each parsed channel is added
        // once and appears in both.
        final ArrayList<Chal> allTabChannels = channels = new ArrayList<>();
        channelsByTab.put(allTab.name, allTabChannels);

        int i = 0,
            channelsCount;

        // An exception from any entry ends the loop silently, keeping the channels already added.
        try {
            final JsonArray jsonChannels = JsonHelper.getAsArray(JsonHelper.getAsObject(liveData), "data");

            // A missing data array gives zero entries, which leads to the reset below.
            channelsCount = jsonChannels == null? 0 : jsonChannels.size();

            final StringBuilder tabBuilder = new StringBuilder();

            for (; i < channelsCount; i += 1){

                tabBuilder.setLength(0);

                final JsonObject channelJson = jsonChannels.get(i).getAsJsonObject();
                final String category = JsonHelper.getAsString(channelJson,"category");
                final String indicator = JsonHelper.getAsString(channelJson, "deco");
                final String channelName = JsonHelper.getAsString(channelJson, "name");

                final Chal channel = new Chal();
                channel.name = channelName;
                channel.showName = channelName;
                // Strips punctuation, symbols and whitespace, e.g. "CCTV-1 HD" becomes "CCTV1HD".
                channel.searchName = channelName.replaceAll("\\p{P}|\\p{S}|\\s", "");
                channel.category = category;
                // True only when deco is exactly "1".
                channel.isSoft = !TextUtils.isEmpty(indicator) && indicator.equals("1");
                channel.url = JsonHelper.getAsString(channelJson,"url");
                channel.logoUrl = JsonHelper.getAsString(channelJson, "icon");
                channel.foreshow = JsonHelper.getAsString(channelJson, "foreshow");

                selectedTab.name = category;
                // Both branches assign the next id, so ids ignore tab boundaries.
                if(tabs.contains(selectedTab))
                    channel.id = ++channelCount;
                else {
                    final ChannelKind tab = new ChannelKind();
                    tab.name = category;
                    tab.showName = category;

                    tabs.add(tab);
                    final ArrayList<Chal> tabChannels = new ArrayList<>();

                    // Stored under the category so the add below finds the list in either branch.
                    channelsByTab.put(category, tabChannels);

                    channel.id = ++channelCount;
                }

                channelsByTab.get(category).add(channel);
                allTabChannels.add(channel);
            }
        } catch (Exception e){
        }

        // Reached when the array is empty or the first entry fails.
        if(channelCount <= 0) {
            channelCount = 0;
            tabCount = 0;
            tabs = null;
            channelsByTab = null;
            return;
        }

        final ChannelKind favouriteTab = new ChannelKind();
        final String favouriteTabName = AppMain.res().getString(R.string.sc_tv);
        favouriteTab.showName = favouriteTab.name = favouriteTabName;
        channelsByTab.put(favouriteTabName, new ArrayList<Chal>());

        // Index 1 places favourites right after the all tab; it exists even when no favourite
        // matches.
        tabs.add(1, favouriteTab);

        final ArrayList<Chal> favouriteTabChannels = channelsByTab.get(favouriteTab.name);

        final ArrayList<String> inputFav = (ArrayList<String>) AppAdapter.Ins().getObj("FAV-LIST");
        if(inputFav != null){
            channelsCount = inputFav.size();

            if(channelsCount > 0) {
                final ArrayList<String> outputFav = new ArrayList<>();
                i = 0;

                for (; i < channelsCount; i += 1) {
                    final Chal favouriteChannel = new Chal();
                    favouriteChannel.name = inputFav.get(i);
                    // A throwaway Chal carrying only the name probes indexOf, so matching relies
                    // on Chal's equals and takes the first match.
                    final int index = channels.indexOf(favouriteChannel);

                    if (index >= 0) {
                        favouriteTabChannels.add(channels.get(index));
                        // Flagging the shared object makes the mark visible from the all tab and
                        // the category tab too.
                        channels.get(index).isFav = true;
                        outputFav.add(favouriteChannel.name);
                    }
                }

                // Stored names [A, B, C] with B gone are saved back as [A, C]; if none match the
                // key is removed, while an empty stored list is left untouched.
                if (outputFav.size() > 0)
                    AppAdapter.Ins().saveObj("FAV-LIST", outputFav);
                else
                    AppAdapter.Ins().remove("FAV-LIST");
            }
        }

        final String decoderTabName = AppMain.res().getString(R.string.live_decoder);
        final ChannelKind decoderTab = new ChannelKind();
        decoderTab.showName = decoderTab.name = decoderTabName;

        tabs.add(decoderTab);

        // For three categories this gives all, favourites, three category tabs and decoder, so 6.
        tabCount = tabs.size();

        // The two decoder entries go only into this tab, not into channels, so they stay out of
        // the all tab and channelCount.
        final ArrayList<Chal> decoderTabChannels = new ArrayList<>(2);

        final Chal hardwareDecoder = new Chal();
        hardwareDecoder.category = decoderTabName;
        hardwareDecoder.showName = hardwareDecoder.name = AppMain.res().getString(R.string.hw_dec);

        decoderTabChannels.add(hardwareDecoder);

        Chal softwareDecoder = new Chal();
        softwareDecoder.category = decoderTabName;
        softwareDecoder.showName = softwareDecoder.name = AppMain.res().getString(R.string.sf_dec);

        decoderTabChannels.add(softwareDecoder);

        channelsByTab.put(decoderTab.name, decoderTabChannels);
    }

}
