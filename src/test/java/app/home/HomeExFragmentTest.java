/*
 * Robolectric tests of the home page on a landscape TV configuration, each starting the app signed
 * in and driving it with keys and clicks. signIn runs before every test and sets the activity and
 * home fields the tests read; StubServer is stopped after each. texts flattens a view tree into
 * "text|" pieces so a row's contents can be checked as one string.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.ListRow;
import androidx.test.platform.app.InstrumentationRegistry;

import com.models.live.LivePage;
import com.models.playback.PlaybackPage;
import com.renbevia.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.ExitDialog;
import core.PageStack;
import dream.tube.AppRun;
import dream.tube.R;
import stubserver.StubServer;

/** The home page as a signed-in user of a paid account sees it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class HomeExFragmentTest {
    MainActivity activity;
    HomeExFragment home;

    @Before
    public void signIn() throws Exception {
        // Out of touch mode, key presses move the focus as with a remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = AppRun.start(true);
        home = (HomeExFragment) PageStack.getInstance().getTopFragment();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    /**
     * Depth first: a TextView adds its text and "|", then each child of a ViewGroup follows in
     * order; a plain View adds nothing.
     */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void choosingAKindRebuildsTheRowsForIt() throws Exception {
        assertFalse(texts(home.moviesGrid).contains("|动作|"));
        // Three presses right move the kind tabs along to the movie kind, whose rows include the
        // action genre.
        for (int i = 0; i < 3; i++) {
            AppRun.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        AppRun.settle(1000);
        assertEquals("movie", home.currentKind.getName());
        assertTrue(texts(home.moviesGrid).contains("|动作|"));
    }

    @Test
    public void clickingAMovieOpensItsDetailsPage() throws Exception {
        // Down moves from the kinds to the first movie row; centre opens the focused card.
        AppRun.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        AppRun.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        AppRun.settle(1000);
        assertEquals("星河远航", ((MovieDetailsPage) PageStack.getInstance().getTopFragment()).movie.getTitle());
    }

    @Test
    public void kindTilesOpenTheirPagesAlsoAfterComingBack() throws Exception {
        // Tile 3 opens a movies fragment in the page stack, while tiles 1 and 2 start the live and
        // playback activities.
        home.kindsGrid.getChildAt(3).performClick();
        AppRun.settle(1500);
        assertTrue(PageStack.getInstance().getTopFragment() instanceof MoviesFragment);
        AppRun.press(activity, KeyEvent.KEYCODE_BACK);
        AppRun.settle(1000);
        // Back returns to the same home instance, and its tiles still work afterwards.
        assertSame(home, PageStack.getInstance().getTopFragment());
        home.kindsGrid.getChildAt(1).performClick();
        AppRun.settle(500);
        assertEquals(LivePage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        home.kindsGrid.getChildAt(2).performClick();
        AppRun.settle(500);
        assertEquals(PlaybackPage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headerButtonsOpenSearchAndTheAccountPage() throws Exception {
        home.searchView.performClick();
        AppRun.settle(1500);
        assertTrue(PageStack.getInstance().getTopFragment() instanceof SearchFragment);
        AppRun.press(activity, KeyEvent.KEYCODE_BACK);
        AppRun.settle(1000);
        home.personalCenterView.performClick();
        AppRun.settle(1500);
        assertTrue(PageStack.getInstance().getTopFragment() instanceof PersonalCenterFragment);
    }

    @Test
    public void rowTitlesCountTheSelectedItem() throws Exception {
        TextView counter = null;
        // Down is pressed until the focused row has a counter view, at most eight times, so rows
        // without one are passed over.
        for (int i = 0; i < 8 && counter == null; i++) {
            AppRun.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
            counter = home.moviesGrid.getFocusedChild().findViewById(R.id.row_header_description);
        }
        // The row size comes from the adapter of the row home last selected.
        int size = ((ListRow) home.lastSelectedRow.getRow()).getAdapter().size();
        // The counter shows the selected position counted from 1 over the row's size, and right
        // moves it on by one.
        assertEquals("1/" + size, counter.getText().toString());
        AppRun.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("2/" + size, counter.getText().toString());
        // The next row's counter still starts at 1, so each row counts its own selection.
        View next = home.moviesGrid.getChildAt(home.moviesGrid.indexOfChild(home.moviesGrid.getFocusedChild()) + 1);
        assertTrue(((TextView) next.findViewById(R.id.row_header_description)).getText().toString().startsWith("1/"));
    }

    @Test
    public void backOnHomeAsksToExit() throws Exception {
        // Back on home shows the exit dialog instead of leaving.
        AppRun.press(activity, KeyEvent.KEYCODE_BACK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
    }
}
