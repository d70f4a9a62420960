package dream.tube;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import core.PageStack;
import stubserver.StubServer;

/**
 * The program's start (README): Robolectric is the host. The server stand-in runs in-process and the
 * app is pointed at it by the setting; the user grants the three permissions the app asks for; then
 * com.renbevia.MainActivity is launched. It prints the page on top with its visible texts and saves
 * a screenshot to target/start.png. Not a test: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = AppRun.start(false);
        System.out.println("Page on top: " + PageStack.getInstance().getTopFragment().getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        System.out.println("Screenshot: " + AppRun.screenshot(root, "start").getAbsolutePath());
        StubServer.stop();
    }

    static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
