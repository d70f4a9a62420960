/*
 * Three unrelated jobs share one class, and the role of the two untyped fields depends on which
 * interface method is called. As an RxJava Consumer, first is the activity and second an APK File,
 * and accept shows an update prompt. As an ObservableOnSubscribe, first is the activity and second
 * a CmdDatas voice command, which subscribe routes to search, live, playback or player control
 * before emitting TRUE. As a Rhino ContextAction, first is an Object[] of script arguments and
 * second a compiled Script, which run executes.
 */
package app.command;

import android.app.AlertDialog;

import base.BaseFragment;

import app.main.PageNavigator;
import com.linklib.utils.Utils;
import com.renbevia.MainActivity;
import com.utils.AppMain;
import com.voiceprj.datas.CmdDatas;

import dream.tube.R;

import io.reactivex.functions.Consumer;

import app.home.MovieDetailsPage;
import app.home.VoiceResultFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;

import io.reactivex.ObservableEmitter;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.ScriptableObject;

import core.PageStack;

import io.reactivex.ObservableOnSubscribe;

import support.TextConverter;

import app.voice.VoicePatterns;

public final class CommandHandler implements ObservableOnSubscribe, Consumer, ContextAction {

    /**
     * Cast to a different type in each interface method, so the constructor arguments must match
     * the role the instance will be used in.
     */
    public final Object first;
    public final Object second;

    public CommandHandler(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object result) {
        final MainActivity activity = (MainActivity) this.first;
        final File apkFile = (File) this.second;
        // OK hands the APK to ApkInstallListener, and Cancel uses the shared DismissListener,
        // which only closes the dialog.
        new AlertDialog.Builder(activity).setTitle(R.string.tips)
                .setMessage(R.string.update_or_not).setPositiveButton(android.R.string.ok, new ApkInstallListener(activity, apkFile)).setNegativeButton(android.R.string.cancel, DismissListener.INSTANCE).create().show();
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        final MainActivity activity = (MainActivity) this.first;
        final CmdDatas datas = (CmdDatas) this.second;
        // A null command completes the stream without emitting any item.
        if (datas == null) {
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
            return;
        }
        // Kept in a local so type 1 can be rewritten to 4 and reach the player-control block
        // below.
        int commandType = datas.type;
        switch (commandType) {
            case 1:
                String voiceCmd = datas.args[0];

                // Spoken Chinese numerals are converted to digits first, so a phrase with numerals
                // can be recognised as an episode switch by the digits check.
                Matcher matcher = VoicePatterns.chineseNumber.matcher(voiceCmd);
                if (matcher.find()) {
                    TextConverter converter = new TextConverter();
                    converter.parse(voiceCmd);
                    voiceCmd = converter.getResult();
                }
                matcher = VoicePatterns.digits.matcher(voiceCmd);
                // Any digit turns the phrase into a SWITCH command whose second argument is the
                // whole converted phrase. That branch has no break, so it falls into case 2, where
                // "SWITCH" matches neither keyword, and then on to the type 4 block.
                if (matcher.find()) {
                    commandType = 4;
                    datas.type = 4;
                    datas.args = new String[]{"SWITCH", voiceCmd};
                } else {
                    PageStack pageStack = PageStack.getInstance();
                    BaseFragment currentFragment = pageStack.getCurrentFragment();
                    // Three cases: reuse a result page already on screen, bring back one deeper in
                    // the stack, or push a new one.
                    if (!(currentFragment instanceof VoiceResultFragment)) {
                        // This loop stops at the first result page, so the loop below continues
                        // with the same iterator and sees only the fragments stacked above it.
                        ArrayList<BaseFragment> fragments = (ArrayList<BaseFragment>) pageStack.fragments;
                        Iterator<BaseFragment> iterator = fragments == null
                                ? Collections.<BaseFragment>emptyIterator() : fragments.iterator();
                        VoiceResultFragment resultPage = null;
                        while (iterator.hasNext()) {
                            BaseFragment bf = iterator.next();
                            if (bf instanceof VoiceResultFragment) {
                                resultPage = (VoiceResultFragment) bf;
                                break;
                            }
                        }
                        if (resultPage != null) {
                            // pop every page stacked above the result page
                            while (iterator.hasNext()) {
                                iterator.next();
                                activity.getSupportFragmentManager().popBackStack();
                            }
                            //的确有目标页
                            resultPage.screenTitle.set(datas.args[0]);
                            resultPage.loadPage(true);
                        } else {
                            // The second argument records whether the search was started from a
                            // details page.
                            activity.changeFragment(new VoiceResultFragment(datas.args[0], currentFragment instanceof MovieDetailsPage));
                        }
                    } else {
                        VoiceResultFragment resultPage = (VoiceResultFragment) currentFragment;
                        resultPage.screenTitle.set(voiceCmd);
                        resultPage.loadPage(true);
                    }
                    break;
                }

            case 2:

                String str = datas.args[0];
                switch (str) {
                    // Only the first argument is compared, against two fixed keywords, and any
                    // other value does nothing.
                    case "\u76f4\u64ad":
                        PageNavigator.openLive(AppMain.ctx());
                        break;
                    case "\u56de\u770b":
                        PageNavigator.openPlayback(AppMain.ctx());
                        break;
                }
                break;
            default:

                break;
        }
        // Player commands act only when a details page is on top and its detail is loaded;
        // otherwise they are silently ignored.
        if (4 == commandType) {
            final BaseFragment currentFragment = PageStack.getInstance().getCurrentFragment();
            if (currentFragment instanceof MovieDetailsPage) {
                MovieDetailsPage mdp = (MovieDetailsPage) currentFragment;
                if (mdp.detail != null) {
                    int targetEpisode;
                    long currentPosition;
                    // handler message 0 enlarges the player, 1 shrinks it, 8 (MSG_SEEK_PREVIEW) seeks to arg1
                    switch (datas.args[0]) {
                        case "SCALE_BIG":
                        case "FULLSCRENN":
                            Utils.removeMsg(mdp.handler, 1);
                            Utils.sendMsg(mdp.handler, 0);
                            break;
                        case "SCALE_SMALL":
                        case "NON_FULLSCRENN":
                            //要从全屏变成非全屏
                            Utils.removeMsg(mdp.handler, 0);
                            Utils.sendMsg(mdp.handler, 1);
                            break;
                        case "DOWN":
                            mdp.switchEpisode(false);
                            break;
                        case "UP":
                            mdp.switchEpisode(true);
                            break;
                        case "SWITCH":
                            // Spoken episodes are 1-based. For example, "3" selects index 2, "0"
                            // is clamped to 0, and a number past getPlayUrlNum is dropped without
                            // selecting anything.
                            targetEpisode = Integer.parseInt(datas.args[1]) - 1;
                            if (targetEpisode < 0) {
                                targetEpisode = 0;
                            } else if (targetEpisode >= mdp.detail.getPlayUrlNum()) {
                                break;
                            }
                            mdp.selectEpisode(targetEpisode);
                            break;
                        case "FORWARD":
                            currentPosition = mdp.videoView.getCurrentPosition();
                            // The offset is in the same units as getCurrentPosition. For example,
                            // position 10000 plus "5000" gives 15000, which is sent only if it
                            // does not pass duration.
                            int f = (int) (currentPosition + Long.parseLong(datas.args[1]));
                            if (f <= mdp.duration) {
                                Utils.sendMsgArg1(mdp.handler, f, 8);
                            }
                            break;
                        case "REWIND":
                            currentPosition = mdp.videoView.getCurrentPosition();
                            // For example, position 3000 minus "5000" gives -2000, so a rewind
                            // past the start is ignored rather than clamped.
                            int r = (int) (currentPosition - Long.parseLong(datas.args[1]));
                            if (r >= 0) {
                                Utils.sendMsgArg1(mdp.handler, r, 8);
                            }
                            break;
                        case "PLAY":
                        case "RE_PLAY":
                            // togglePlayPause flips the state, so the isPlaying check keeps PLAY
                            // and PAUSE from reversing each other.
                            if (!mdp.videoView.isPlaying()) {
                                mdp.togglePlayPause();
                            }
                            break;
                        case "PAUSE":
                            if (mdp.videoView.isPlaying()) {
                                mdp.togglePlayPause();
                            }
                            break;
                    }

                }
            }
        }
        // Every non-null command emits TRUE once, even when nothing matched.
        if (!emitter.isDisposed()) {
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        }
    }

    @Override
    public Object run(Context context) {
        ScriptableObject global = ScriptRuntime.getGlobal(context);
        // The argument array is copied into a JavaScript array on the global scope as the
        // non-enumerable "arguments" before the script runs, so the script can read it.
        global.defineProperty("arguments", context.newArray(global, java.util.Arrays.asList((Object[]) this.first).toArray()), ScriptableObject.DONTENUM);
        ((Script) this.second).exec(context, global);
        return null;
    }
}
