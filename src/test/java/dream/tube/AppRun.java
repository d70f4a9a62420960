package dream.tube;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;

import com.linklib.data.UsrInfo;
import com.linklib.utils.NetType;
import com.renbevia.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import core.PageStack;
import stubserver.StubServer;

/** Runs the program as a user would: the server stand-in, the permissions, MainActivity. */
public final class AppRun {
    /** The last started MainActivity's lifecycle, for a test that leaves the app and comes back. */
    public static ActivityController<MainActivity> controller;

    private AppRun() {
    }

    /** Starts the server stand-in, points the app at it and grants what the user grants. */
    public static void prepare() throws IOException {
        UsrInfo.Ins().loginOK = false; // a new process: no sign-in left from an earlier test
        System.setProperty("dreamtube.server", "http://127.0.0.1:" + StubServer.start());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
    }

    /** Launches MainActivity and lets it sign in; {@code paid} marks this device's account paid first. */
    public static MainActivity start(boolean paid) throws Exception {
        prepare();
        if (paid) {
            StubServer.markPaid(NetType.ETH.getMac(RuntimeEnvironment.getApplication()));
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle(5000);
        return controller.get();
    }

    /** Stops the server stand-in and forgets the sign-in and the page stack: the next start begins afresh. */
    public static void stop() {
        StubServer.stop();
        UsrInfo.Ins().loginOK = false;
        PageStack.instance = null;
    }

    /** Lets the io threads answer and runs what they post, for about {@code ms} of time. */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Presses a remote key through the window, so that focus moves as on a device; then settles. */
    public static void press(Activity activity, int keyCode) throws InterruptedException {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        root.windowFocusChanged(true);
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle(300);
    }

    /**
     * Presses a key in the window of {@code view}; a D-pad key that no view takes moves the focus
     * as the window would (views get keys from the window's root; the focus moves are the window's).
     */
    public static void press(View view, int keyCode) {
        View root = view.getRootView();
        int[] dirs = {View.FOCUS_UP, View.FOCUS_DOWN, View.FOCUS_LEFT, View.FOCUS_RIGHT};
        if (!root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)) && root.findFocus() != null
                && keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT) {
            View next = root.findFocus().focusSearch(dirs[keyCode - KeyEvent.KEYCODE_DPAD_UP]);
            if (next != null) {
                next.requestFocus(dirs[keyCode - KeyEvent.KEYCODE_DPAD_UP]);
            }
        }
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Draws the window at TV size into target/NAME.png. */
    public static File screenshot(View root, String name) throws IOException {
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 960, 540);
        Bitmap bitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
