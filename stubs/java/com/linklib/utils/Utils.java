// Stand-in for the maker's com.linklib.utils.Utils: handler messages, focus, app launch and
// install, version name, and text dumps to files.
package com.linklib.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class Utils {

    public static void sendMsg(Handler handler, int what) {
        sendMsg(handler, what, 0L);
    }

    /** A pending message of the same what is replaced (its timer re-armed). */
    public static void sendMsg(Handler handler, int what, long delayMs) {
        if (handler != null) {
            handler.removeMessages(what);
            handler.sendEmptyMessageDelayed(what, delayMs);
        }
    }

    /** The object travels as Message.obj. */
    public static void sendMsg(Handler handler, Object obj, int what) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, obj));
        }
    }

    public static void sendMsgArg1(Handler handler, int arg1, int what) {
        sendMsgArg1(handler, arg1, what, 0L);
    }

    public static void sendMsgArg1(Handler handler, int arg1, int what, long delayMs) {
        if (handler != null) {
            handler.removeMessages(what);
            handler.sendMessageDelayed(Message.obtain(handler, what, arg1, 0), delayMs);
        }
    }

    public static void removeMsg(Handler handler, int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    /** Makes the view focusable or not (also in touch mode) and, when asked, gives it focus. */
    public static void changeViewFocus(View view, boolean focusable, boolean requestFocus) {
        view.setFocusable(focusable);
        view.setFocusableInTouchMode(focusable);
        if (focusable && requestFocus) {
            view.requestFocus();
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Starts the package's launch activity; false when it has none or it can't be started. */
    public static boolean startApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLeanbackLaunchIntentForPackage(pkg);
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        }
        return intent != null && start(context, intent);
    }

    /** Starts the given activity of the package; false when it can't be started. */
    public static boolean startApp(Context context, String pkg, String cls) {
        return start(context, new Intent().setComponent(new ComponentName(pkg, cls)));
    }

    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            MLog.e("Utils", "start " + intent + ": " + e);
            return false;
        }
    }

    /** Opens the package installer on the APK, shared through the FileProvider of authority. */
    public static void installAPKF(Context context, String authority, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, authority, apk),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(context, intent);
    }

    /** Writes data to name in the app's external files folder (else its files folder). */
    public static void saveDataToSD(Context context, String name, String data) {
        File dir = context.getExternalFilesDir(null);
        saveFileContentForPath(new File(dir != null ? dir : context.getFilesDir(), name).getPath(), data);
    }

    /** Writes content to path; a failed write is only logged. */
    public static void saveFileContentForPath(String path, String content) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            MLog.e("Utils", "save " + path + ": " + e);
        }
    }
}
