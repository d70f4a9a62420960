package app.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.linklib.utils.NetType;
import com.renbevia.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.EventBus;
import dream.tube.AppRun;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    @Test
    public void theLaunchIntentsVodIdOpensItsDetailsPageAfterSignIn() throws Exception {
        AppRun.prepare();
        StubServer.markPaid(NetType.ETH.getMac(RuntimeEnvironment.getApplication()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("extra.action.op.data.type", "extra.action.op.data.type.play")
                .putExtra("extra.action.op.data", 101);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        AppRun.settle(6000);
        assertEquals(101, ((MovieDetailsPage) EventBus.getInstance().getTopFragment()).movie.getVodId());
        StubServer.stop();
    }
}
