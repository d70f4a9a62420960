package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * The app's page switches (not Glide's: the name comes from the compiled app): each sends an
 * in-app broadcast that MainActivity's receiver turns into a page change. An instance is an error
 * consumer for page loads.
 */
public final class f_2 implements Consumer<Throwable> {

    public static void F(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }

    /** Back one page. */
    public static void G(Context context) {
        F(context, "action.op.back");
    }

    /** Exit the app. */
    public static void H(Context context) {
        F(context, "action.op.exit");
    }

    /** Live TV. */
    public static void I(Context context) {
        F(context, "action.op.live");
    }

    /** Catch-up TV. */
    public static void J(Context context) {
        F(context, "action.op.playback");
    }

    /** Search. */
    public static void K(Context context) {
        F(context, "action.op.search");
    }

    @Override
    public void accept(Throwable e) {
        Log.e("PageLoad", "load failed", e);
    }
}
