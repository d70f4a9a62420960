package app.main;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * The app's page switches: each sends an in-app broadcast that MainActivity's receiver turns into
 * a page change. An instance is an error consumer for page loads.
 */
public final class PageNavigator implements Consumer<Throwable> {

    public static void sendPageAction(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }

    /** Back one page. */
    public static void goBack(Context context) {
        sendPageAction(context, "action.op.back");
    }

    /** Exit the app. */
    public static void requestExit(Context context) {
        sendPageAction(context, "action.op.exit");
    }

    /** Live TV. */
    public static void openLive(Context context) {
        sendPageAction(context, "action.op.live");
    }

    /** Catch-up TV. */
    public static void openPlayback(Context context) {
        sendPageAction(context, "action.op.playback");
    }

    /** Search. */
    public static void openSearch(Context context) {
        sendPageAction(context, "action.op.search");
    }

    @Override
    public void accept(Throwable e) {
        Log.e("PageLoad", "load failed", e);
    }
}
