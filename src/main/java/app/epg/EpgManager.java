/*
 * Holds the EPG state shared with EpgLoader: the callback list, the channel-to-day cache, the
 * channel list and a seven-day window. LoadTask rebuilds that state on its own thread. It clears
 * the cache and channels, builds the day list for today and the six days before, parses the
 * channel list from a config value and sets ready. It then tells the AppConfig act listeners that
 * data is loaded, and always ends by clearing running. A static helper builds the HTTP data source
 * factory used for playback requests.
 */
package app.epg;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.linklib.interfaces.OnActListener;
import com.linklib.utils.Utils;
import com.utils.AppMain;

import dream.tube.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Future;

import app.callback.ResultCallback;
import config.AppConfig;
import model.ChannelItem;
import app.model.DayItem;
import model.EpgItem;
import app.parser.ListParser;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import io.reactivex.internal.observers.LambdaObserver;
import app.text.TextBuilder;

public final class EpgManager {

    /**
     * Raw list of ResultCallback instances, which EpgLoader reads by index and casts.
     */
    public ArrayList epgListeners;
    /**
     * Maps channel code to day key to parsed items; EpgLoader fills it, and LoadTask empties and
     * replaces it.
     */
    public ArrayMap<String, ArrayMap<String, SparseArray<EpgItem>>> epgCache;
    public boolean running;
    public SparseArray<ChannelItem> channels;
    public SparseArray<DayItem> weekDays;
    /**
     * True only when at least one channel was parsed and the day window is non-empty.
     */
    public boolean ready;
    public int dayCount;
    public LambdaObserver epgTask;

    public Future<?> loadTask;

    public EpgManager() {
        running = false;
        epgListeners = new ArrayList<>();
    }

    /**
     * The user agent carries the app's version name, or "?" when the package lookup fails.
     */
    public static DataSource.Factory createHttpDataSourceFactory(Context ctx, TransferListener<? super DataSource> listener) {
        String versionName = "?";
        try {
            String packageName = ctx.getPackageName();
            PackageInfo info = ctx.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        String userAgent = TextBuilder.appendAll(new StringBuilder().append("ExoPlayerDemo").append("/").append(versionName)
                        .append(" (Linux;Android "),
                Build.VERSION.RELEASE,
                ") ",
                "ExoPlayerLib/2.7.2");
        DefaultHttpDataSourceFactory httpFactory = new DefaultHttpDataSourceFactory(userAgent, listener);
        // Wrapping the HTTP factory in DefaultDataSourceFactory lets local URIs such as files and
        // assets load as well as HTTP ones.
        return new DefaultDataSourceFactory(ctx, listener, /* baseDataSourceFactory= */ httpFactory);
    }

    /**
     * Null and already-registered callbacks are ignored, so each callback is delivered to once per
     * load.
     */
    public void addOnEpgListener(ResultCallback listener) {
        if (listener == null) {
            return;
        }
        if (epgListeners.contains(listener)) {
            return;
        }
        epgListeners.add(listener);
    }

    /**
     * Null callbacks and a null list are tolerated, so this can be called during teardown.
     */
    public void delOnEpgListener(ResultCallback listener) {
        if (listener != null && epgListeners != null) {
            epgListeners.remove(listener);
        }
    }

    public static final class LoadTask implements Runnable {

        public EpgManager manager;
        public Context context;

        public LoadTask(EpgManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        /**
         * Clears the manager's running flag and drops both references, so a task instance serves a
         * single run.
         */
        public final void release() {
            if (manager != null) {
                manager.running = false;
            }
            context = null;
            manager = null;
        }

        @Override
        public final void run() {
            try {
                // The old cache is emptied before being replaced, so any holder of the old map
                // also sees it empty.
                if (manager.epgCache != null) {
                    manager.epgCache.clear();
                }
                if (manager.channels != null) {
                    manager.channels.clear();
                }
                // Indexed by DAY_OF_WEEK minus one, from 0 for Sunday to 6 for Saturday, so the
                // array needs at least seven entries.
                String[] weekNames = context.getResources().getStringArray(R.array.week_arr);
                manager.epgCache = new ArrayMap<>();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                Calendar calendar = Calendar.getInstance();// get current date
                manager.weekDays = new SparseArray<>();

                // Slot 0 is today, and slots 1 to 6 step back one day each. If today is Wednesday
                // (DAY_OF_WEEK 4, index 3), slots 1 to 6 get indices 2, 1, 0, 6, 5 and 4.
                DayItem dayItem = new DayItem();
                dayItem.index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                dayItem.weekName = weekNames[dayItem.index];
                dayItem.date = sdf.format(calendar.getTime());
                manager.weekDays.put(0, dayItem);
                for (int i = 1; i < 7; i++) {
                    calendar.add(Calendar.DATE, -1); // step back one day per iteration
                    dayItem = new DayItem();
                    dayItem.index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    dayItem.weekName = weekNames[dayItem.index];
                    dayItem.date = sdf.format(calendar.getTime());
                    manager.weekDays.put(i, dayItem);
                }

                manager.dayCount = 7;
                // The channel list comes from a config value; its raw text is saved only when
                // non-empty.
                String valStr = AppConfig.getInstance().getValue("1-1-8");
                ListParser p = new ListParser(0);
                p.parse(valStr);
                if (!TextUtils.isEmpty(valStr)) {
                    Utils.saveDataToSD(AppMain.ctx(), "chalList.txt", valStr);
                }
                if (manager != null) {
                    manager.channels = p.items;
                    manager.ready = p.count > 0 && manager.dayCount > 0;

                    // The listener count is taken from AppConfig's own field, not from the list's
                    // size.
                    int cnt = AppConfig.getInstance().actListenerCount;
                    ArrayList list = AppConfig.getInstance().actListeners;
                    for (int i = 0; i < cnt; i++) {
                        ((OnActListener) list.get(i)).onGetDataOver();
                    }
                }
                // Drops the parser's reference only; manager.channels still holds the same array.
                p.items = null;
                Thread.sleep(1);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                release();
            }
        }
    }
}
