package com.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The application: gives the app-wide context and resources, the second font of the app and toasts
 * drawn from a layout.
 */
public class AppMain extends Application {

    private static AppMain app;
    private static Typeface othFont;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // blankj's utilities (SPUtils) need the app; on a device their library manifest's provider sets it
        com.blankj.utilcode.util.Utils.init(this);
    }

    public static Context ctx() {
        return app;
    }

    public static Resources res() {
        return app.getResources();
    }

    /** The condensed font some lists and the subtitles use. */
    public static synchronized Typeface othFont() {
        if (othFont == null) {
            othFont = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        }
        return othFont;
    }

    /** A toast showing the layout, placed by gravity and offsets. */
    public static void showToast(Context context, int layoutId, int gravity, int x, int y, int duration) {
        show(context, LayoutInflater.from(context).inflate(layoutId, null), gravity, x, y, duration);
    }

    /** A toast showing the layout with text in its view textId. */
    public static void showToast(Context context, String text, int layoutId, int textId, int gravity,
                                 int x, int y, int duration) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        ((TextView) view.findViewById(textId)).setText(text);
        show(context, view, gravity, x, y, duration);
    }

    private static void show(Context context, View view, int gravity, int x, int y, int duration) {
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(gravity, x, y);
        toast.setDuration(duration);
        toast.show();
    }
}
