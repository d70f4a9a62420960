/*
 * Drives the catch-up playback screen under Robolectric in a landscape television configuration.
 * Each test signs in as a paid account, clicks the home page's third kind tile, and builds the
 * PlaybackPage activity from the intent that the main activity started. The helpers send D-pad
 * keys to the page's decor view, then read back the visible rows of the channel and programme
 * lists or single text views. That way the assertions see only what is laid out on screen. The
 * programme list reloads when focus moves to another channel or day, and a second centre press on
 * a playing programme switches to full screen.
 */
package com.models.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.renbevia.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.home.HomeExFragment;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import core.PageStack;
import dream.tube.AppRun;
import dream.tube.R;
import stubserver.StubServer;

/** Catch-up TV, from the home page's "Catch-up" kind after a paid sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class PlaybackPageTest {
    /**
     * Set by open(); every helper below reads from it, so open() must run first in each test.
     */
    private PlaybackPage page;

    @After
    public void end() {
        // Runs after each test, passed or failed, so the server carries no state into the next
        // test.
        StubServer.stop();
    }

    private void open() throws Exception {
        MainActivity main = AppRun.start(true);
        HomeExFragment home = (HomeExFragment) PageStack.getInstance().getTopFragment();
        // Position 2 is the third kind tile. Its click starts PlaybackPage as a new activity
        // rather than pushing a fragment, which is why the page is built from
        // getNextStartedActivity below.
        home.kindsGrid.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppRun.settle(300);
        // Leaving touch mode lets D-pad keys move focus between views as a remote does; in touch
        // mode focus would not follow the key presses.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // setup() runs create, start, resume and the first layout, so the lists have children to
        // read.
        page = Robolectric.buildActivity(PlaybackPage.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The long settle lets the channels, the week strip and the first channel's programme
        // guide load and lay out.
        AppRun.settle(2000);
    }

    /**
     * Each key gets 300 ms to move focus or trigger its load, and a final 1000 ms lets the last
     * reload finish before the assertions run.
     */
    private void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            AppRun.press(page.getWindow().getDecorView(), key);
            AppRun.settle(300);
        }
        AppRun.settle(1000);
    }

    /**
     * Only laid-out children are read, so rows scrolled out of view are absent. The channel list
     * keeps its title in chalitem and the programme list keeps its title in epgitem.
     */
    private List<String> rows(int listId) {
        ListView list = page.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(listId == R.id.tv_back_list ? R.id.chalitem : R.id.epgitem);
            rows.add(title.getText().toString());
        }
        return rows;
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheCatchUpChannelsTheWeekAndTheFirstChannelsProgrammes() throws Exception {
        open();

        // Three catch-up channels in server order. The first is selected, so its guide is what the
        // programme list shows.
        assertEquals(List.of("新闻一台", "体育直播", "少儿频道"), rows(R.id.tv_back_list));
        RecyclerView week = page.findViewById(R.id.week_root_v);
        // The strip has seven days, and its first cell ends with today's date in yyyy.MM.dd, so
        // the week starts at today.
        assertEquals(7, week.getAdapter().getItemCount());
        assertTrue(((TextView) week.getChildAt(0)).getText().toString()
                .endsWith(new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(new Date())));
        assertEquals("00:00-06:00 夜间新闻", rows(R.id.tv_back_videos).get(0));
    }

    @Test
    public void aChannelOrADayPickedReloadsTheProgrammes() throws Exception {
        open();
        // DOWN moves from the first channel to the second, whose guide replaces the first one's.
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("00:00-08:00 赛事重播", rows(R.id.tv_back_videos).get(0));
        // RIGHT lands on today, the selected day; RIGHT is yesterday; DOWN its first programme, UP back to it
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        // Child 1 of the strip is yesterday, so UP from the programme list returns focus to the
        // selected day rather than to today.
        assertTrue(((RecyclerView) page.findViewById(R.id.week_root_v)).getChildAt(1).hasFocus());
        press(KeyEvent.KEYCODE_DPAD_RIGHT); // the day before yesterday: no EPG
        // A day without guide data empties the list instead of keeping the previous day's rows.
        assertEquals(List.of(), rows(R.id.tv_back_videos));
    }

    @Test
    public void aPastProgrammePlaysWithNowAndNextLabels() throws Exception {
        open();
        // CENTER on the first channel's first programme from yesterday starts it and fills the
        // channel, now and next labels.
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER); // yesterday's first

        assertEquals("新闻一台", text(R.id.tv_back_current_channel));
        assertEquals("夜间新闻", text(R.id.tv_back_current_tv));
        assertEquals("早间新闻", text(R.id.tv_back_next_tv));
        // The playing row gains a suffix prompting a second press for full screen, which the last
        // test relies on.
        assertEquals("00:00-06:00 夜间新闻 再按一次全屏", rows(R.id.tv_back_videos).get(0));

        // the player reports that it fell behind the live window: the programme is prepared again
        SimpleExoPlayer player = ReflectionHelpers.getField(page, "player");
        // The player is read from a private field by reflection, and the error is raised on it
        // directly, with no stream actually falling behind.
        player.onError(null, new BehindLiveWindowException());
        AppRun.settle(1000);
        // Checks that one second after the error the player's state equals 3, which shows that the
        // page prepared the programme again.
        assertEquals(3, player.state);
    }

    @Test
    public void aSecondClickGoesFullScreenAndBackReturns() throws Exception {
        open();
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_CENTER);
        View player = page.findViewById(R.id.tv_back_video);
        // In full screen the video view is as wide as the window and holds focus, so the next key
        // events reach it.
        assertEquals(page.getWindow().getDecorView().getWidth(), player.getWidth());
        assertTrue(player.hasFocus());
        // The video view's first child is a text label ending with the programme's length, six
        // hours for 00:00-06:00.
        assertTrue(((TextView) ((android.view.ViewGroup) player).getChildAt(0)).getText().toString().endsWith("/ 6:00:00"));

        press(KeyEvent.KEYCODE_BACK);
        // BACK in full screen shrinks the video back to the tv_back_video_width dimension instead
        // of finishing the activity.
        assertFalse(page.isFinishing());
        assertEquals(page.getResources().getDimensionPixelSize(R.dimen.tv_back_video_width), player.getWidth());
    }
}
