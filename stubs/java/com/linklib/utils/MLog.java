// Stand-in for the maker's com.linklib.utils.MLog: logging through android.util.Log; debug lines
// only when the app is debuggable (or before init).
package com.linklib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public final class MLog {
    private static boolean debug = true;

    public static void init(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
