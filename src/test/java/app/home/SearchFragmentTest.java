package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.linklib.data.UsrInfo;
import com.prinolix.db.datas.VodMovie;
import com.renbevia.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dream.tube.AppRun;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SearchFragmentTest {
    MainActivity activity;
    SearchFragment page;

    void open() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = AppRun.start(true);
        activity.sendBroadcast(new Intent("action.op.search").setPackage(activity.getPackageName()));
        AppRun.settle(1500);
        page = (SearchFragment) activity.getLastFragment();
    }

    void key(int index) throws Exception {
        page.keyGrid.getChildAt(index).performClick();
        AppRun.settle(1500);
    }

    String press(View button) throws Exception {
        button.performClick();
        AppRun.settle(1000);
        return page.searchText.getText().toString();
    }

    /** The texts the result grid shows. */
    String shown() {
        return texts(page.resultGrid);
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        texts(v, b);
        return b.toString();
    }

    static void texts(View v, StringBuilder b) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            b.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** Stops the server and signs out, so the next test starts afresh (UsrInfo is a singleton). */
    @After
    public void stop() {
        StubServer.stop();
        UsrInfo.Ins().loginOK = false;
    }

    /** Y (initials) fills the 4-column grid; DOWN on its last row loads the next page; a click opens the details. */
    @Test
    public void initialsSearchPagesOnDownAndOpensTheDetails() throws Exception {
        open();
        page.searchParams.pageSize = 4; // the catalogue is small
        key(24);
        assertEquals("Y", page.searchText.getText().toString());
        assertEquals("字幕|星河远航|多音轨|字幕|龙城风云|字幕|海上明月|开心一家人|", shown());
        page.resultGrid.getChildAt(1).requestFocus();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        AppRun.settle(1500);
        assertTrue(shown().endsWith("|机器纪元|字幕|午夜列车|字幕|更新至8集|古城夜话|6集全|白云深处|"));
        VodMovie fifth = (VodMovie) page.resultAdapter.get(4);
        page.resultGrid.findViewHolderForAdapterPosition(4).itemView.performClick();
        AppRun.settle(1500);
        assertSame(fifth, ((MovieDetailsPage) activity.getLastFragment()).movie);
        for (int i = 0; i < 5 && activity.getLastFragment() != page; i++) {
            activity.onBackPressed();
            AppRun.settle(500);
        }
        key(0); // the page still works after the details page
        assertEquals("YA", page.searchText.getText().toString());
    }

    /**
     * Zhuyin keys (the default in zh-TW; the tab switches) stand for pinyin initials; space,
     * backspace and clear edit; Chinese text is a keyword.
     */
    @Test
    @Config(qualifiers = "zh-rTW-w960dp-h540dp-land-television")
    public void zhuyinKeysEditKeysAndChineseText() throws Exception {
        open();
        assertEquals("ㄅ|", texts(page.keyGrid.getChildAt(0)));
        page.inputTypeLayout.performClick();
        AppRun.settle(300);
        assertEquals("A|", texts(page.keyGrid.getChildAt(0)));
        page.inputTypeLayout.performClick();
        AppRun.settle(300);
        key(13);
        assertEquals("ㄒ", page.searchText.getText().toString());
        assertTrue(shown().startsWith("字幕|星河远航|开心一家人|") && shown().endsWith("|星星小熊|"));
        assertEquals("ㄒ ", press(page.spaceButton));
        assertEquals("ㄒ", press(page.backButton));
        assertEquals("", press(page.clearButton));
        assertEquals("", shown());
        page.searchText.setText("遠航");
        AppRun.settle(4000);
        assertEquals("字幕|星河远航|", shown());
    }
}
