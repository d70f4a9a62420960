/*
 * Keeps the live screen's channel state in static fields and runs background jobs on the AppConfig
 * executor: loading one channel's EPG for a day, and rebuilding the channel table from config.
 * ChalInitAction fills groups, chalsByGroup and the totals, and ChalSearch reads chalsByGroup.
 * Loaders report to the caller's Handler through Utils.sendMsg, with what 13 for grouped EPG, 12
 * for a play url and 1 for an EPG failure. Starting an EPG load or a clear cancels the future kept
 * for the previous job of that kind, so the newest request replaces a pending one.
 */
package app.live.chal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.linklib.utils.HostUtil;
import com.linklib.utils.MLog;
import com.linklib.utils.OKHttpUtils;
import com.linklib.utils.Utils;
import com.models.live.datas.Chal;
import com.models.live.datas.SamedayEpgBean;
import com.utils.AppMain;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Future;

import app.prefs.DailyCache;
import config.AppConfig;
import db.DbHolder;
import entities.ChannelsResponse;
import epg.MovieItem;
import live.channels.EpgParser;
import model.ChannelKind;
import org.greenrobot.greendao.query.QueryBuilder;

public final class LiveHelper {
    public Future<?> clearFuture;
    public PlaylistFetcher playlistFetcher;
    public Future<?> playlistFuture;
    public Future<?> epgFuture;
    public static ArrayList<ChannelKind> groups;
    /**
     * Channels keyed by group name. The key "all TV" holds the full list that ChalSearch scans.
     */
    public static ArrayMap<String, ArrayList<Chal>> chalsByGroup;
    public static Chal curChal;
    /**
     * Set when the channel config is parsed: channelTotal takes the channel count and tabTotal the
     * tab count.
     */
    public static int channelTotal;
    public static int tabTotal;
    public static int chalCount;
    public static int focusedKindIndex;
    public static int kindIndex;
    public static int focusedChalIndex;
    public static int chalIndex;

    /**
     * cancel(true) interrupts a running loader, and EpgLoader turns that interruption into a
     * failure message.
     */
    public final void loadEpg(Context context, String channelId, String day, Handler handler) {
        if (epgFuture != null) {
            epgFuture.cancel(true);
            epgFuture = null;
        }
        epgFuture = AppConfig.get().submit(new EpgLoader(context, channelId, day, handler));

    }

    /**
     * Stores the parsed channels, then returns quietly when the channel table has at least one row.
     * Otherwise it throws NullPointerException.
     */
    public static void verifyRecordCount(String channelList) {
        ChannelsResponse channelsResponse = new Gson().fromJson(channelList, ChannelsResponse.class);
        // The builder is made before the insert, but its count runs after it, so the count covers
        // the newly inserted rows plus any rows left in the table.
        QueryBuilder queryBuilder = DbHolder.getInstance().daoSession.channelDao.queryBuilder();
        DbHolder.getInstance().daoSession.channelDao.insertInTx(channelsResponse.data);
        long dbRecordCount = queryBuilder.buildCount().count();
        if ((int) dbRecordCount > 0) {
            return;
        }

        Objects.requireNonNull(channelsResponse);
        // throw exception when db value invalid
        throw new NullPointerException();
    }

    /**
     * The channel table is emptied and refilled on the executor, and any earlier clear that is
     * still pending is cancelled first.
     */
    public final void scheduleClearEpg() {
        if (clearFuture != null) {
            clearFuture.cancel(true);
            clearFuture = null;
        }
        clearFuture = AppConfig.get().submit(new ClearEpgTask());
    }

    /**
     * Cancels the playlist job and clears the fetcher's url and handler, so a cancelled fetch
     * sends no late message.
     */
    public final void cancelPendingLoads() {
        if (playlistFuture != null) {
            playlistFuture.cancel(true);
            playlistFuture = null;
        }
        if (playlistFetcher != null) {
            playlistFetcher.release();
            playlistFetcher = null;
        }
    }

    /**
     * A null view is ignored. Focus is requested only when both flags are true.
     */
    public static void setFocusableIf(View view, boolean focusable, boolean requestFocus) {
        if (view != null) {
            view.setFocusable(focusable);
            if (focusable && requestFocus) {
                view.requestFocus();
            }

        }
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first used, and JVM class
     * initialization makes that happen once.
     */
    public static final class InstanceHolder {
        public static final LiveHelper INSTANCE = new LiveHelper();
    }

    public static final class ClearEpgTask implements Runnable {
        @Override
        public final void run() {
            try {
                // The clear comes before the reinsert from config "1-1-8". Any failure here,
                // including the exception verifyRecordCount throws for an empty table, is printed
                // and dropped.
                DbHolder.getInstance().daoSession.channelDao.deleteAll();
                LiveHelper.verifyRecordCount(AppConfig.get().getConfig("1-1-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inner class, so each loader is tied to the LiveHelper that submitted it.
     */
    public final class EpgLoader implements Runnable {
        public Context context;
        public String channelId;
        public String date;
        public Handler handler;

        public EpgLoader(Context context, String channelId, String day, Handler handler) {
            this.context = context;
            this.channelId = channelId;
            this.date = day;
            this.handler = handler;
        }

        /**
         * Runs in run's finally block and drops the context, id and date; the handler stays set.
         */
        public final void release() {
            context = null;
            channelId = null;
            date = null;
        }

        // Loads the channel's epg from the daily cache or the server and groups the started programs by day.
        @Override
        public final void run() {
            try {
                DbHolder dbHolder = DbHolder.getInstance();
                String epgDatas;
                // The cache is keyed by channel and day, e.g. "abc_2024.05.01_list.txt", so reads and
                // writes for one channel's day share an entry.
                if (DailyCache.isCachedToday(String.format("%s_%s_list.txt", channelId, date))) {
                    SPUtils cache = SPUtils.getInstance(String.format("%s_%s_list.txt", channelId, date));
                    epgDatas = cache.getString("datas", "");
                } else {
                    // On a cache miss the EPG comes from the current data host, with the channel
                    // id and day as the path, and the response is saved under the same key.
                    String epgUrl = String.format("%s/dvr/mt9txb8x/epg/%s/%s.json",
                            HostUtil.Ins().getCurDataHost(), channelId, date);
                    ArrayMap headers = (ArrayMap) AppConfig.get().getHeaders(AppMain.ctx(), false);
                    epgDatas = OKHttpUtils.getIns().getJsonUrlStr(epgUrl, headers, null);
                    DailyCache.saveCache(String.format("%s_%s_list.txt", channelId, date), date, epgDatas);
                }

                // Empty data sends no message at all, neither grouped EPG nor a failure.
                if (!TextUtils.isEmpty(epgDatas)) {
                    EpgParser parser = new EpgParser(channelId);
                    parser.parse(epgDatas);
                    SparseArray<MovieItem> epgArr = parser.entries;
                    ArrayList<MovieItem> list = new ArrayList<>();
                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    ArrayList<SamedayEpgBean> sameDayList = new ArrayList<>();
                    // SparseArray.valueAt walks entries in ascending key order, so the list
                    // follows the parser's keys.
                    for (int i = 0; i < epgArr.size(); ++i) {
                        MovieItem item = epgArr.valueAt(i);
                        list.add(item);
                    }
                    // Every parsed program is stored, including ones that have not started yet;
                    // only the grouping below skips those.
                    dbHolder.saveEpg(list);
                    Iterator<MovieItem> iterator = list.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        MovieItem movieItem = iterator.next();
                        // Start timestamps are in seconds, since they are multiplied by 1000 to
                        // build a Date, so the clock is divided to match.
                        long currentTime = System.currentTimeMillis() / 1000L;
                        if (currentTime < movieItem.startTimestamp) {
                            continue;
                        }
                        SamedayEpgBean epgBean = new SamedayEpgBean();
                        // The day is formatted in the device's default time zone, so programs near
                        // midnight can fall on a different day than the requested one.
                        epgBean.sameDay = formatter.format(new Date(movieItem.startTimestamp * 1000L));
                        // When the list already holds an equal bean, the program goes into that
                        // bean instead. The days keep the order in which each first appeared.
                        if (sameDayList.contains(epgBean)) {
                            epgBean = sameDayList.get(sameDayList.indexOf(epgBean));
                            if (epgBean.epgList == null) {
                                epgBean.epgList = new ArrayList<MovieItem>();
                            }
                            epgBean.epgList.add(movieItem);
                        } else {
                            if (epgBean.epgList == null) {
                                epgBean.epgList = new ArrayList<MovieItem>();
                            }
                            epgBean.epgList.add(movieItem);
                            sameDayList.add(epgBean);
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("load_datas", sameDayList);
                    Utils.sendMsg(handler, bundle, 13);
                }
                // If the future was cancelled, this sleep throws InterruptedException, and the
                // catch below sends what 1.
                Thread.sleep(1L);
            } catch (Exception exception) {
                exception.printStackTrace();
                Utils.sendMsg(handler, 1);
            } finally {
                release();
            }
        }
    }

    /**
     * Static, so a fetcher holds only its url and handler.
     */
    public static final class PlaylistFetcher implements Runnable {
        public String url;
        public Handler handler;

        public PlaylistFetcher(String url, Handler handler) {
            this.url = url;
            this.handler = handler;
        }

        public final void release() {
            url = null;
            handler = null;
        }

        // Resolves the HLS manifest of the page and sends the 720p stream url, else the last listed one.
        @Override
        public final void run() {
            String str, playList;
            try {
                int retry = 0;
                // Up to four attempts: the first, then retries while ++retry is 1, 2 or 3.
                do {
                    str = OKHttpUtils.getIns().getUrlStr(url);
                } while (TextUtils.isEmpty(str) && ++retry <= 3);
                // If every attempt failed, the run ends with no message, though finally still
                // releases the fields.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                // Takes the text from "hlsManifestUrl" through the end of the next "m3u8", keeps
                // it from "https" on, and strips backslashes left by JSON escaping. If
                // "hlsManifestUrl" is absent, begin is -1, substring throws, and the catch ends
                // the run silently.
                int begin = str.indexOf("hlsManifestUrl");
                int end = str.indexOf("m3u8", begin);
                str = str.substring(begin, end + 4);
                str = str.substring(str.indexOf("https")).replaceAll("\\\\", "");
                MLog.d("LiveHelper", "playListStr = " + str);

                // the retry counter carries on from the first request
                do {
                    playList = OKHttpUtils.getIns().getUrlStr(str);
                } while (TextUtils.isEmpty(playList) && ++retry <= 3);
                // With the shared counter, a page fetched on its third attempt (retry 2) leaves
                // this manifest two attempts, while a first-try page leaves it four.
                Utils.saveDataToSD(AppMain.ctx(), "youtube.m3u8", playList);
                String[] lines = playList.split("\n");
                int len = lines.length;
                ArrayList<String> resArr = new ArrayList<>(len);
                ArrayList<String> urlArr = new ArrayList<>(len);

                // A "#EXT-X-STREAM-INF" line records its RESOLUTION and sets hlsStream. The next
                // non-empty line is then taken as that variant's url.
                boolean hlsStream = false;
                String playUrl = null;
                String resolution = null;
                for (int i = 0; i < len; ++i) {
                    String line = lines[i];
                    if (!TextUtils.isEmpty(line)) {
                        int resLen = line.length();
                        if (line.startsWith("#EXT-X-STREAM-INF")) {
                            // Adding 11 skips "RESOLUTION="; a missing attribute gives -1 + 11 =
                            // 10 and fails the check. For example,
                            // "...,RESOLUTION=1280x720,CODECS=..." yields "1280x720".
                            int mark = line.indexOf("RESOLUTION=") + 11;
                            if (mark > 10 && mark < resLen) {
                                String subRes = line.substring(mark);
                                int resEnd = subRes.indexOf(",");
                                resolution = (resEnd < 0 ? subRes : subRes.substring(0, resEnd)).trim();
                            }
                            hlsStream = true;
                            continue;
                        }
                        // Lines without a preceding stream tag that carried a resolution are
                        // ignored.
                        if (!hlsStream || TextUtils.isEmpty(resolution)) {
                            continue;
                        }
                        resArr.add(resolution);
                        urlArr.add(line.trim());
                        // A resolution ending in "720" wins at once, and its url is sent
                        // untrimmed.
                        if (resolution.endsWith("720")) {
                            playUrl = line;
                            break;
                        }
                    }

                    // Reached after every line that is not a stream tag, including empty ones, so
                    // a tag applies only to the single line that follows it.
                    resolution = null;
                    hlsStream = false;
                }

                // With no 720 variant, the last collected url is used, and with no variants at
                // all, the manifest url itself is sent.
                if (TextUtils.isEmpty(playUrl)) {
                    int count = urlArr.size();
                    if (count > 0) {
                        playUrl = urlArr.get(count - 1);
                    } else {
                        playUrl = str;
                    }
                }

                Utils.sendMsg(handler, playUrl, 12);
                Thread.sleep(1L);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                release();
            }

        }
    }
}
