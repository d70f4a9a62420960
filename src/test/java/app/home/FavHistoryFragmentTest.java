/*
 * Robolectric test of the favourites and history page on a landscape TV configuration, driven
 * through the app: it searches for a movie, marks it a favourite on its details page, then checks
 * how the page lists, switches and deletes that entry. The helpers read the activity field the
 * test sets, and toggleFavourite has to get a cell whose click opens a MovieDetailsPage.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.prinolix.db.cls.VodTagDBMgr;
import com.renbevia.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dream.tube.AppRun;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class FavHistoryFragmentTest {
    /**
     * Set by the test before any helper runs.
     */
    MainActivity activity;

    /** Opens the details page from the first cell of grid, toggles its favourite and goes back. */
    void toggleFavourite(View cell) throws Exception {
        cell.requestFocus();
        cell.performClick();
        AppRun.settle(2000);
        ((MovieDetailsPage) activity.getLastFragment()).collectButton.performClick();
        AppRun.settle(500);
        // Back is pressed until the details page is no longer last, at most five times, so the
        // loop ends even if the page stays.
        for (int i = 0; i < 5 && activity.getLastFragment() instanceof MovieDetailsPage; i++) {
            activity.onBackPressed();
            AppRun.settle(500);
        }
    }

    String first(FavHistoryFragment page) {
        // The first cell's texts as SearchFragmentTest.texts joins them; the assertions match that
        // joined form.
        return SearchFragmentTest.texts(page.gridView.getChildAt(0));
    }

    @After
    public void stop() {
        // Reuses SearchFragmentTest's teardown so both tests end the app the same way.
        new SearchFragmentTest().stop();
    }

    /**
     * What the details page saves shows in history and favourites, the labels switch the lists, a
     * favourite dropped on the details page leaves the list, a long press deletes.
     */
    @Test
    public void detailsPageSavesShowAndLongPressDeletes() throws Exception {
        // Out of touch mode, requestFocus works on views as it does with a remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = AppRun.start(true);
        // The broadcast is limited to the app's own package; this action opens search.
        activity.sendBroadcast(new Intent("action.op.search").setPackage(activity.getPackageName()));
        AppRun.settle(1500);
        SearchFragment search = (SearchFragment) activity.getLastFragment();
        search.searchText.setText("远航");
        AppRun.settle(4000);
        toggleFavourite(search.resultGrid.getChildAt(0));
        activity.sendBroadcast(new Intent("action.op.history").setPackage(activity.getPackageName()));
        AppRun.settle(1500);
        FavHistoryFragment page = (FavHistoryFragment) activity.getLastFragment();
        // History shows the subtitle label, the watched-to time as hh:mm:ss and the title, one
        // entry only.
        assertTrue(first(page).matches("字幕\\|观看至 \\d\\d:\\d\\d:\\d\\d\\|星河远航\\|"));
        assertEquals(1, page.gridView.getAdapter().getItemCount());
        page.collectText.requestFocus();
        AppRun.settle(1000);
        // Focusing the favourites label switches the list without a click; the saved date shows as
        // yyyy-mm-dd.
        assertTrue(first(page).matches("字幕\\|收藏于 \\d{4}-\\d\\d-\\d\\d\\|星河远航\\|"));
        toggleFavourite(page.gridView.getChildAt(0));
        AppRun.settle(1000);
        // Unmarking the favourite on the details page comes back here with an empty list and the
        // focus back on the favourites label.
        assertSame(page, activity.getLastFragment());
        assertEquals("", SearchFragmentTest.texts(page.gridView));
        assertTrue(page.collectText.isFocused());
        page.historyText.performClick();
        AppRun.settle(1000);
        assertTrue(first(page).endsWith("|星河远航|"));
        // A long press on a history cell removes it from the grid and from the database.
        page.gridView.getChildAt(0).performLongClick();
        AppRun.settle(1000);
        assertEquals("", SearchFragmentTest.texts(page.gridView));
        assertTrue(VodTagDBMgr.Ins().queryHistoryMovies().isEmpty());
    }
}
