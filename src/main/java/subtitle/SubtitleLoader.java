package subtitle;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Future;

/**
 * The folder that episode subtitles are downloaded to. LoadTask, run at each start of the app,
 * makes it ready (removes the files of earlier runs, creates it), then runs callback when one is set.
 */
public final class SubtitleLoader {
    public static SubtitleLoader instance;
    public Future loadFuture;
    public Runnable callback;

    public static synchronized SubtitleLoader getInstance() {
        if (instance == null) {
            instance = new SubtitleLoader();
        }
        return instance;
    }

    public static File dir(Context context) {
        return new File(context.getCacheDir(), "subtitles");
    }

    public static final class LoadTask implements Runnable {
        public final SubtitleLoader loader;
        public final Context context;

        public LoadTask(SubtitleLoader loader, Context context) {
            this.loader = loader;
            this.context = context;
        }

        @Override
        public void run() {
            File dir = dir(context);
            File[] old = dir.listFiles();
            if (old != null) {
                for (File file : old) {
                    file.delete();
                }
            }
            dir.mkdirs();
            Runnable done = loader.callback;
            if (done != null) {
                done.run();
            }
        }
    }
}
