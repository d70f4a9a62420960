/*
 * Drives MainActivity as the host of the fragment page stack, using broadcasts, key events and
 * simulated voice results. Before each test the PageStack singleton is reset and touch mode is
 * left. After each test, any RxJava scheduler override is undone and the app is stopped. send, key
 * and say each wait a fixed time after acting so page changes can settle, and top() reads the page
 * now shown. openDetails chains a spoken search with a centre press on the first result to reach a
 * movie's details page, and the voice command and BACK tests build on it.
 */
package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.models.live.LivePage;
import com.models.playback.PlaybackPage;
import com.voiceprj.datas.CmdDatas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import app.dialog.ExitDialog;
import app.home.FavHistoryFragment;
import app.home.MovieDetailsPage;
import app.home.SearchFragment;
import app.home.VoiceResultFragment;
import base.BaseFragment;
import core.PageStack;
import dream.tube.AppRun;
import dream.tube.R;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.StubServer;

/** MainActivity's jobs: the action.op broadcasts, the voice key and its commands, BACK, the update prompt after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * Each test assigns it when starting the app; the helpers act through it, so it must be set
     * before they run.
     */
    MainActivity a;

    @Before
    public void fresh() {
        // Clearing the singleton keeps getInstance from handing back the previous test's stack
        // with its pages still on it.
        PageStack.instance = null;
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @After
    public void stop() {
        // Undoes the computation scheduler override made by the exit test, so later tests get a
        // real scheduler for timed work.
        RxJavaPlugins.reset();
        AppRun.stop();
    }

    static BaseFragment top() {
        return PageStack.getInstance().getTopFragment();
    }

    void send(Intent intent) throws Exception {
        // Restricting the broadcast to the app's own package delivers it only to this app's
        // receivers.
        a.sendBroadcast(intent.setPackage(a.getPackageName()));
        AppRun.settle(1000);
    }

    void key(int code) throws Exception {
        // A down and an up event make one full press, so handlers acting on either one see it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        AppRun.settle(500);
    }

    /** Presses the voice key and answers the recognizer with the spoken text. */
    ShadowActivity.IntentForResult say(int voiceKey, String text) throws Exception {
        // Only the down event is sent. It starts the recognizer for a result, which is then
        // answered with the one spoken text in EXTRA_RESULTS.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, voiceKey));
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList(text))));
        AppRun.settle(2000);
        return asked;
    }

    MovieDetailsPage openDetails(String title) throws Exception {
        a = AppRun.start(true);
        say(KeyEvent.KEYCODE_SEARCH, title);
        ((VoiceResultFragment) top()).videoGrid.getChildAt(0).requestFocus();
        // The first result was focused by hand just before, so CENTER opens it.
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        AppRun.settle(2000);
        return (MovieDetailsPage) top();
    }

    @Test
    public void opBroadcastsLandOnTheirPages() throws Exception {
        a = AppRun.start(true);
        send(new Intent("action.op.search"));
        assertTrue(top() instanceof SearchFragment);
        send(new Intent("action.op.fav"));
        BaseFragment fav = top();
        // Type 2 is the view that the favourites broadcast opens, and type 1 is the view that the
        // history broadcast opens.
        assertEquals(2, ((FavHistoryFragment) fav).type);
        send(new Intent("action.op.history"));
        assertEquals(1, ((FavHistoryFragment) top()).type);
        send(new Intent("action.op.back"));
        // op.back pops history and shows the same favourites fragment instance again, not a new
        // one.
        assertSame(fav, top());
        send(new Intent("action.op.live"));
        // Live and playback are separate activities, so they are checked through the started
        // intent rather than the page stack.
        assertEquals(LivePage.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        send(new Intent("action.op.playback"));
        assertEquals(PlaybackPage.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        CmdDatas spoken = new CmdDatas();
        spoken.type = 1;
        spoken.args = new String[]{"龙城"};
        // A command of type 1 with one argument searches for that argument, which appears as the
        // result screen's query text.
        send(new Intent("action.op.handle.speech.result").putExtra("extra.action.op.data", spoken));
        assertEquals("龙城", ((VoiceResultFragment) top()).screenResultsView.getText().toString());
    }

    @Test
    public void backOnHomeAsksThenExitClearsThePages() throws Exception {
        a = AppRun.start(true);
        // The exit's System.exit waits 500 ms on the computation scheduler: held here, never run.
        RxJavaPlugins.setComputationSchedulerHandler(s -> new TestScheduler());
        // BACK on the home page opens the exit dialog instead of finishing at once.
        key(KeyEvent.KEYCODE_BACK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        dialog.findViewById(R.id.exit_dialog_exit_v).performClick();
        AppRun.settle(500);
        assertFalse(dialog.isShowing());
        // Exit destroys the activity and removes every fragment before the process would end.
        assertTrue(a.execDestroyed);
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void voiceKeySearchesTheSpokenTitle() throws Exception {
        a = AppRun.start(true);
        ShadowActivity.IntentForResult asked = say(KeyEvent.KEYCODE_SEARCH, "我想看星河");
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // The request code and language come from the recognizer intent that the activity built.
        assertEquals(65534, asked.requestCode);
        assertEquals("zh-CN", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        VoiceResultFragment results = (VoiceResultFragment) top();
        // The leading phrase is dropped so only the title is the query, and the server returns a
        // single match.
        assertEquals("星河", results.screenResultsView.getText().toString());
        assertEquals(1, results.listAdapter.size());
    }

    @Test
    public void voiceCommandsDriveTheOpenDetailsPage() throws Exception {
        MovieDetailsPage page = openDetails("古城夜话");
        // Key 217 and KEYCODE_TV both start voice input here. "第三集" sets the zero-based play
        // position to 2, and "下一集" moves it on to 3.
        say(217, "第三集");
        assertEquals(2, page.movie.getPlayPos());
        say(KeyEvent.KEYCODE_TV, "下一集");
        assertEquals(3, page.movie.getPlayPos());
        say(217, "暂停");
        assertFalse(page.videoView.isPlaying());
        int before = page.videoView.getCurrentPosition();
        // The seek command resumes playback and lands at least 60000 ms past the paused position.
        say(217, "快进1分钟");
        assertTrue(page.videoView.isPlaying());
        assertTrue(page.videoView.getCurrentPosition() >= before + 60000);
        say(217, "退出全屏");
        assertEquals(View.VISIBLE, page.infoRoot.getVisibility());
        say(217, "全屏");
        // "全屏" hides the info panel again, undoing the "退出全屏" command before it.
        assertEquals(View.GONE, page.infoRoot.getVisibility());
        say(217, "直播");
        // The live command leaves the details page by starting LivePage.
        assertEquals(LivePage.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheDetailsPanelsOneAtATime() throws Exception {
        MovieDetailsPage page = openDetails("古城夜话");
        assertEquals(View.VISIBLE, page.infoRoot.getVisibility());
        // Each BACK closes only the innermost open panel, starting with the info panel.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, page.infoRoot.getVisibility());
        key(KeyEvent.KEYCODE_MENU);
        page.rootView.findViewById(R.id.speed).performClick();
        AppRun.settle(300);
        // From the speed submenu, BACK returns to the option list, titled with the setting string.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, page.optionLayout.getVisibility());
        assertEquals(a.getString(R.string.setting), page.optionName.getText().toString());
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, page.setLayout.getVisibility());
        page.videoView.requestFocus();
        // LEFT on the focused video shows the playback controls, which the next BACK hides.
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(View.VISIBLE, page.controlLayout.getVisibility());
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, page.controlLayout.getVisibility());
        // On the video the page asks for a second BACK (its exit hint) before leaving.
        key(KeyEvent.KEYCODE_BACK);
        key(KeyEvent.KEYCODE_BACK);
        // Leaving pops the details page and uncovers the voice results it was opened from.
        assertTrue(top() instanceof VoiceResultFragment);
    }

    @Test
    public void updatePromptHandsTheApkToTheInstaller() throws Exception {
        // The release is registered before start, so the sign-in ends with the update prompt
        // showing.
        StubServer.release(2, "2.0");
        a = AppRun.start(true);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.update_or_not), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(300);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's file provider authority, because installers
        // cannot read the app's private files by path.
        assertEquals("dream.tube.fileprovider", install.getData().getAuthority());
        // The prompt closes once the install intent is sent.
        assertFalse(prompt.isShowing());
    }
}
