/*
 * Robolectric tests of the movie details page, which also holds the player, on a landscape TV
 * configuration. open signs in, pushes a MovieDetailsPage for a VodMovie with only its id and
 * waits for the detail and playback to start; the tests then act by clicks, the key helper or
 * AppRun.press and read the page's views, the player position and the VodTagDBMgr database. Each
 * test ends in stopServer, which resets RxJava's scheduler hooks, stops StubServer and clears the
 * signed-in flag, since one test swaps the computation scheduler.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import app.main.PageNavigator;
import com.linklib.data.UsrInfo;
import com.models.vod.base.BaseActivity;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;
import com.renbevia.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import common.TimeFormat;
import core.PageStack;
import core.MovieTagEncoder;
import dream.tube.AppRun;
import dream.tube.R;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.StubServer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** The details and player page, opened and driven as a user does, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class MovieDetailsPageTest {
    /**
     * Set by open or by the test itself before the helpers use it.
     */
    private MainActivity activity;
    private MovieDetailsPage page;

    @After
    public void stopServer() {
        RxJavaPlugins.reset();
        StubServer.stop();
        // UsrInfo.Ins() keeps loginOK across tests, so it is reset here.
        UsrInfo.Ins().loginOK = false;
    }

    /** Signs in and opens the movie by its id, as the app's play-by-id path does; it starts playing. */
    private void open(int vodId) throws Exception {
        activity = AppRun.start(true);
        VodMovie movie = new VodMovie();
        movie.setVodId(vodId);
        ((BaseActivity) activity).changeFragmentAnim(new MovieDetailsPage(movie));
        AppRun.settle(3000);
        page = (MovieDetailsPage) PageStack.getInstance().getTopFragment();
    }

    /** Hides the info panel with its full-screen button, so keys go to the video. */
    private void fullScreen() throws Exception {
        page.fullButton.performClick();
        AppRun.settle(300);
        assertTrue(page.videoView.isFocused());
    }

    private void key(int code) throws Exception {
        // A full press, down then up as a remote sends it, then 300 ms for the page to react.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        AppRun.settle(300);
    }

    private int pos() {
        // Player position in milliseconds; the tests divide it by 1000 for the shown time.
        return page.videoView.getCurrentPosition();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void homeClickShowsTheMoviesInfo() throws Exception {
        activity = AppRun.start(true);
        HomeExFragment home = (HomeExFragment) PageStack.getInstance().getTopFragment();
        // The first row's card strip; the first card's first child takes the click.
        HorizontalGridView cards = home.moviesGrid.getChildAt(0).findViewById(R.id.row_content);
        ((ViewGroup) cards.getChildAt(0)).getChildAt(0).performClick();
        AppRun.settle(2000);
        page = (MovieDetailsPage) PageStack.getInstance().getTopFragment();
        // The title reads as name · Ep. N, and the type line joins its fields with slashes.
        assertEquals("星河远航 · Ep. 1", text(page.videoNameText));
        assertEquals("科幻/动作/2023/国语", text(page.typeText));
        assertEquals("李明远", text(page.directorText));
        assertEquals("王晨/赵小雨", text(page.actorText));
        assertEquals("大陆", text(page.regionText));
        assertEquals("一艘飞船在星河中寻找新的家园。", text(page.contentText));
        // The subtitle badge shows and the audio badge stays hidden for this movie.
        assertEquals(View.VISIBLE, page.subtitleTag.getVisibility());
        assertEquals(View.GONE, page.audioTag.getVisibility());
    }

    @Test
    public void episodesArePagedBy20() throws Exception {
        // Movie 302 has 22 episodes, so tabs of 20 give 1-20 and 21-22.
        open(302);
        assertEquals("1-20", text(((ViewGroup) page.pagingGrid.getChildAt(0)).getChildAt(0)));
        assertEquals("21-22", text(((ViewGroup) page.pagingGrid.getChildAt(1)).getChildAt(0)));
        assertEquals(22, page.channelGrid.getAdapter().getItemCount());
        page.channelGrid.setSelectedPosition(21);
        AppRun.settle(300);
        page.channelGrid.findViewHolderForAdapterPosition(21).itemView.requestFocus();
        // Up from episode 22 moves the focus to the tab that holds it, the second.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(1, page.pagingGrid.getSelectedPosition());
    }

    @Test
    public void aPageTabSelectsItsFirstEpisode() throws Exception {
        open(302);
        page.pagingGrid.getChildAt(0).requestFocus();
        AppRun.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right from the first tab selects the second tab, whose first episode sits at index 20.
        assertEquals(20, page.channelGrid.getSelectedPosition());
    }

    @Test
    public void openedByIdShowsTheBackdrop() throws Exception {
        open(302);
        assertNotNull(page.backgroundImage.getDrawable());
    }

    @Test
    public void keysOnTheEpisodesReArmTheInfoPanelsHide() throws Exception {
        open(201);
        // A key on the episodes keeps the info panel up: still shown 3 s later, gone 2.5 s after
        // that.
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        AppRun.settle(3000);
        assertEquals(View.VISIBLE, page.infoRoot.getVisibility());
        AppRun.settle(2500);
        assertEquals(View.GONE, page.infoRoot.getVisibility());
    }

    @Test
    public void playsTheEpisodesPlaylist() throws Exception {
        open(201);
        // Episode 1's playlist path on the server; the total time is shown after a slash.
        assertEquals("/media/vod/201/1.m3u8", page.playUrl.getUrl());
        assertEquals("/00:45:00", text(page.totalTimeText));
        int before = pos();
        AppRun.settle(2000);
        assertTrue(page.videoView.isPlaying());
        // Two seconds of waiting move the position by at least 1.9 s, so playback runs at normal
        // speed.
        assertTrue(pos() - before >= 1900);
    }

    @Test
    public void aPauseAndResumeKeepTheHeadersForTheNextEpisode() throws Exception {
        open(201);
        // Pauses and resumes the activity through Robolectric, passing the resume reason string
        // the platform method takes.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "recognizer closed"));
        page.nextButton.performClick();
        AppRun.settle(2000);
        // The player built for the next episode still carries request headers after the resume.
        assertNotNull(((IjkMediaPlayer) page.videoView.mediaPlayer).headers);
    }

    @Test
    public void previousAndNextSwitchEpisodes() throws Exception {
        open(201);
        page.nextButton.performClick();
        AppRun.settle(2000);
        // Next moves to episode 2 and shows previous; previous returns to episode 1 and hides
        // itself there.
        assertEquals("古城夜话 · Ep. 2", text(page.titleText));
        assertEquals("/media/vod/201/2.m3u8", page.playUrl.getUrl());
        assertEquals(View.VISIBLE, page.previousButton.getVisibility());
        page.previousButton.performClick();
        AppRun.settle(2000);
        assertEquals("/media/vod/201/1.m3u8", page.playUrl.getUrl());
        assertEquals(View.GONE, page.previousButton.getVisibility());
    }

    @Test
    public void okPausesAndResumes() throws Exception {
        open(201);
        fullScreen();
        // OK on the full-screen video pauses: the button label flips to Play and the position
        // holds.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Play", text(page.pauseButton));
        int paused = pos();
        AppRun.settle(1000);
        assertEquals(paused, pos());
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Pause", text(page.pauseButton));
        assertTrue(page.videoView.isPlaying());
    }

    @Test
    public void seekPreviewsTheTargetThenSeeks() throws Exception {
        open(201);
        fullScreen();
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // The first right key moves the focus to the seek bar; the next five move its progress.
        assertTrue(page.seekBar.isFocused());
        for (int i = 0; i < 5; i++) {
            key(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        // Progress is in thousandths of the duration, so 300 of a 2 700 000 ms episode gives 810
        // 000 ms.
        int target = (int) (page.duration * page.seekBar.getProgress() / 1000);
        assertEquals(TimeFormat.format(target / 1000), text(page.currentTimeText));
        // The time label previews the target at once, while the player only reaches it within the
        // next 1.5 s.
        assertTrue(pos() < target);
        AppRun.settle(1500);
        assertTrue(pos() >= target);
        AppRun.settle(2000);
        String shown = text(page.currentTimeText);
        // The label may be one second behind the position.
        assertTrue(shown.equals(TimeFormat.format(pos() / 1000)) || shown.equals(TimeFormat.format(pos() / 1000 - 1)));
    }

    @Test
    public void savedProgressOffersTheResumePrompt() throws Exception {
        open(201);
        fullScreen();
        // Two backs leave the page: the first only shows the press-again toast.
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        int saved = VodTagDBMgr.Ins().queryCachePlayUrl(201, "/media/vod/201/1.m3u8").getPlayProgress();
        VodMovie movie = new VodMovie();
        movie.setVodId(201);
        ((BaseActivity) activity).changeFragmentAnim(new MovieDetailsPage(movie));
        AppRun.settle(3000);
        page = (MovieDetailsPage) PageStack.getInstance().getTopFragment();
        // Reopening starts playback at or after the saved position.
        assertTrue(pos() >= saved);
        AppRun.settle(3000);
        assertEquals(View.VISIBLE, page.seekPrompt.getVisibility());
        assertTrue(page.videoView.isFocused());
        // OK on the resume prompt moves the position back below the saved one and hides the
        // prompt.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        AppRun.settle(1200);
        assertTrue(pos() < saved);
        assertEquals(View.GONE, page.seekPrompt.getVisibility());
    }

    @Test
    public void settingsChangeThePlayer() throws Exception {
        open(102);
        fullScreen();
        // Menu opens the settings; the audio entry shows for movie 102.
        key(KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, page.audioLayout.getVisibility());
        page.speedLayout.performClick();
        AppRun.settle(300);
        // Speed option 5 makes 1 s of waiting move the position at least 1.9 s, about double
        // speed.
        page.speedGrid.getChildAt(5).performClick();
        int before = pos();
        AppRun.settle(1000);
        assertTrue(pos() - before >= 1900);
        key(KeyEvent.KEYCODE_BACK);
        page.aspectRatioLayout.performClick();
        AppRun.settle(300);
        page.aspectRatioGrid.getChildAt(3).performClick();
        AppRun.settle(300);
        // Aspect option 3 sizes the render view to 720 wide.
        assertEquals(720, page.videoView.renderView.getWidth());
        key(KeyEvent.KEYCODE_BACK);
        page.audioLayout.performClick();
        AppRun.settle(300);
        page.audioGrid.getChildAt(1).performClick();
        // Audio option 1 makes the player report track 2 as selected.
        assertEquals(2, ((IjkMediaPlayer) page.videoView.mediaPlayer).getSelectedTrack(2));
        key(KeyEvent.KEYCODE_BACK);
        page.subtitleLayout.performClick();
        AppRun.settle(300);
        page.subtitleGrid.getChildAt(2).performClick();
        AppRun.settle(1000);
        // Seeking to 1.5 s puts the chosen subtitle track's cue on screen.
        page.videoView.mediaPlayer.seekTo(1500);
        AppRun.settle(500);
        assertEquals("Dragon City episode 1", text(page.subtitleView));
        key(KeyEvent.KEYCODE_BACK);
        Object player = page.videoView.mediaPlayer;
        // The mediacodec option is 0 under soft decoding; hard decoding builds a new player with
        // it set to 1 that keeps playing.
        assertEquals(Long.valueOf(0), ((IjkMediaPlayer) player).options.get("mediacodec"));
        page.decodeLayout.performClick();
        AppRun.settle(300);
        page.decodeGrid.getChildAt(0).performClick();
        AppRun.settle(2000);
        assertTrue(page.videoView.settings.isHardDecode());
        assertNotSame(player, page.videoView.mediaPlayer);
        assertEquals(Long.valueOf(1), ((IjkMediaPlayer) page.videoView.mediaPlayer).options.get("mediacodec"));
        assertTrue(page.videoView.isPlaying());
    }

    @Test
    public void aReloadArmedWhenLeavingWaitsForTheReturn() throws Exception {
        open(201);
        TestScheduler clock = new TestScheduler();
        // The page's timers on the computation scheduler now move only when clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // the stream fails as the player reports it: the page arms its 20 s reload, then the user leaves
        ((IjkMediaPlayer) page.videoView.mediaPlayer).onError(null, new IOException("stream lost"));
        // The activity is paused and stopped before the 20 s pass, so the reload comes due while
        // it is away.
        AppRun.controller.pause().stop();
        clock.advanceTimeBy(21, TimeUnit.SECONDS);
        AppRun.settle(1000);
        // While the activity is stopped, the reload leaves no player.
        assertNull(page.videoView.mediaPlayer);
        RxJavaPlugins.reset();
        // With the real scheduler back, restarting and resuming the activity plays again.
        AppRun.controller.restart().resume();
        AppRun.settle(2000);
        assertTrue(page.videoView.isPlaying());
    }

    @Test
    public void menuBeforeTheDetailLoadsShowsTheSettings() throws Exception {
        open(999); // an id the server does not know: no detail comes
        AppRun.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        AppRun.press(activity, KeyEvent.KEYCODE_MENU);
        // The settings show, but with no detail the subtitle entry stays hidden.
        assertEquals(View.VISIBLE, page.setLayout.getVisibility());
        assertEquals(View.GONE, page.subtitleLayout.getVisibility());
    }

    @Test
    public void subtitleFollowsThePlayer() throws Exception {
        open(201);
        // Waits in 100 ms steps until the player passes 2 s, then 6 s, and checks the cue shown at
        // each point.
        while (pos() < 2000) {
            AppRun.settle(100);
        }
        assertEquals("古城夜话 第1集", text(page.subtitleView));
        while (pos() < 6000) {
            AppRun.settle(100);
        }
        assertEquals("这是测试字幕的第一句。", text(page.subtitleView));
    }

    @Test
    public void favouriteToggles() throws Exception {
        open(201);
        // The favourite tag this device saves under, used to query the database.
        String tag = new MovieTagEncoder().getFavoriteTag(activity);
        page.collectButton.performClick();
        AppRun.settle(500);
        // The icon switches between its two drawables as the row is added, then removed.
        assertEquals(R.drawable.id_collect, shadowOf(page.collectImage.getDrawable()).getCreatedFromResId());
        assertNotNull(VodTagDBMgr.Ins().queryFavMovie(tag, 201));
        page.collectButton.performClick();
        AppRun.settle(500);
        assertEquals(R.drawable.lean_vod_play_collect_src, shadowOf(page.collectImage.getDrawable()).getCreatedFromResId());
        assertNull(VodTagDBMgr.Ins().queryFavMovie(tag, 201));
    }

    @Test
    public void progressIsSavedEvery10sAndOnLeave() throws Exception {
        open(201);
        // Open already waited 3 s, so at 12 s a periodic save has stored at least 10 s; leaving
        // then stores at least 12 s.
        AppRun.settle(9000);
        assertTrue(VodTagDBMgr.Ins().queryCachePlayUrl(201, page.playUrl.getUrl()).getPlayProgress() >= 10000);
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        VodMovie history = VodTagDBMgr.Ins().queryHistoryMovie(new MovieTagEncoder().getHistoryTag(activity), 201);
        assertTrue(history.getPlayProgress() >= 12000);
    }

    @Test
    public void theEndOfAnEpisodePlaysTheNext() throws Exception {
        open(201);
        // Sets the seek bar to 999 of 1000 as if the user did, jumping near the end; the ending
        // then starts episode 2.
        page.seekListener.onProgressChanged(page.seekBar, 999, true);
        AppRun.settle(1500);
        // Idles the main looper 3 s more so the end is reached and handled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        AppRun.settle(2000);
        assertEquals("古城夜话 · Ep. 2", text(page.titleText));
        assertTrue(page.videoView.isPlaying());
    }

    @Test
    public void backLeavesOnASecondPressWithin2s() throws Exception {
        open(201);
        fullScreen();
        // The first back only toasts; 2.5 s later a back toasts again, and a back within 2 s of it
        // leaves for home.
        key(KeyEvent.KEYCODE_BACK);
        assertSame(page, PageStack.getInstance().getTopFragment());
        assertEquals(1, ShadowToast.shownToastCount());
        AppRun.settle(2500);
        key(KeyEvent.KEYCODE_BACK);
        assertSame(page, PageStack.getInstance().getTopFragment());
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(PageStack.getInstance().getTopFragment() instanceof HomeExFragment);
    }

    @Test
    public void leavingUpdatesTheHistoryPage() throws Exception {
        activity = AppRun.start(true);
        // Opens the history page first so it stays beneath the details page and must refresh on
        // the return.
        PageNavigator.sendPageAction(activity, "action.op.history");
        AppRun.settle(2000);
        FavHistoryFragment history = (FavHistoryFragment) PageStack.getInstance().getTopFragment();
        int count = history.gridAdapter.size();
        VodMovie movie = new VodMovie();
        movie.setVodId(203);
        ((BaseActivity) activity).changeFragmentAnim(new MovieDetailsPage(movie));
        AppRun.settle(3000);
        page = (MovieDetailsPage) PageStack.getInstance().getTopFragment();
        fullScreen();
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        AppRun.settle(1000);
        // Leaving the details of 203 puts it at the top of the history page that is already open.
        assertEquals(count + 1, history.gridAdapter.size());
        assertEquals(203, ((VodMovie) history.gridAdapter.get(0)).getVodId());
    }
}
