/*
 * Robolectric tests of what the launch intent makes MainActivity do once sign-in is done: a play
 * request opens a movie's details page, and a spoken channel search starts the live page on the
 * matching channel. launch prepares the app, marks this device's Ethernet MAC as paid on
 * StubServer, and builds the activity from an intent carrying the type and data extras.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.linklib.utils.NetType;
import com.models.live.LivePage;
import com.models.live.datas.Chal;
import com.renbevia.MainActivity;
import com.voiceprj.datas.CmdDatas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.live.chal.LiveHelper;
import core.PageStack;
import dream.tube.AppRun;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    /** Launches MainActivity for a paid account with the launch intent's extras {@code type} and {@code data}. */
    static MainActivity launch(String type, Intent data) throws Exception {
        AppRun.prepare();
        StubServer.markPaid(NetType.ETH.getMac(RuntimeEnvironment.getApplication()));
        Intent intent = data.setClass(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("extra.action.op.data.type", type);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Six seconds let sign-in and the requested page open before the test checks.
        AppRun.settle(6000);
        return a;
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void theLaunchIntentsVodIdOpensItsDetailsPageAfterSignIn() throws Exception {
        // The vod id 101 goes in as an int extra under the data key.
        launch("extra.action.op.data.type.play", new Intent().putExtra("extra.action.op.data", 101));
        assertEquals(101, ((MovieDetailsPage) PageStack.getInstance().getTopFragment()).movie.getVodId());
    }

    @Test
    public void aChannelVoiceSearchAtAColdLaunchOpensTheLivePageOnTheHit() throws Exception {
        LiveHelper.groups = null; // a fresh process: the live page has not parsed the channels
        LiveHelper.channelTotal = 0;
        CmdDatas spoken = new CmdDatas();
        spoken.type = 1;
        spoken.args = new String[]{"体育"};
        MainActivity a = launch("extra.action.op.data.type.voice", new Intent().putExtra("extra.action.op.data", spoken));
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals(LivePage.class.getName(), live.getComponent().getClassName());
        // The live page gets the matching channels as a parcelable list extra; its first entry is
        // the hit.
        assertEquals("体育直播", live.<Chal>getParcelableArrayListExtra("extra.action.op.data").get(0).name);
    }
}
