package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.prinolix.db.datas.VodMovie;
import com.renbevia.MainActivity;
import com.voiceprj.datas.CmdDatas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dream.tube.AppRun;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class VoiceResultFragmentTest {
    MainActivity activity;

    void say(String words) throws Exception {
        CmdDatas datas = new CmdDatas();
        datas.type = 1;
        datas.args = new String[]{words};
        activity.sendBroadcast(new Intent("action.op.handle.speech.result").setPackage(activity.getPackageName())
                .putExtra("extra.action.op.data", datas));
        AppRun.settle(2000);
    }

    @After
    public void stop() {
        new SearchFragmentTest().stop();
    }

    /** A spoken title opens the results; a new one reloads them in place; DOWN pages; a click opens the details. */
    @Test
    public void spokenTitleSearchesPagesAndOpensTheDetails() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = AppRun.start(true);
        say("星河");
        VoiceResultFragment page = (VoiceResultFragment) activity.getLastFragment();
        assertEquals("星河", page.screenResultsView.getText().toString());
        assertEquals("字幕|星河远航| 1/1", SearchFragmentTest.texts(page.videoGrid) + " " + page.videoNumView.getText());
        page.pageParams.pageSize = 2; // the catalogue is small
        say("安");
        assertSame(page, activity.getLastFragment());
        assertEquals("字幕|星河远航|字幕|海上明月| 1/8", SearchFragmentTest.texts(page.videoGrid) + " " + page.videoNumView.getText());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        AppRun.settle(1500);
        assertEquals("字幕|星河远航|字幕|海上明月|多音轨|字幕|机器纪元|字幕|12集全|城市之光|", SearchFragmentTest.texts(page.videoGrid));
        VodMovie third = (VodMovie) page.listAdapter.get(2);
        page.videoGrid.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppRun.settle(1500);
        assertSame(third, ((MovieDetailsPage) activity.getLastFragment()).movie);
    }
}
