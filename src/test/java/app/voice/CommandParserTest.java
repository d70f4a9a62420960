package app.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.voiceprj.datas.CmdDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import io.reactivex.Observable;

/** CommandParser's rules, run as MainActivity runs them on the recognizer's first result. */
@RunWith(RobolectricTestRunner.class)
public class CommandParserTest {
    static void parses(String spoken, int type, String... args) {
        CmdDatas d = Observable.create(new CommandParser(Collections.singletonList(spoken),
                RuntimeEnvironment.getApplication())).blockingFirst();
        assertEquals(spoken, type, d.type);
        assertArrayEquals(spoken, args, d.args);
    }

    @Test
    public void episodesPrefixesAndSeeks() {
        parses("第十二集", 4, "SWITCH", "12");
        parses("我想要打开第3集", 4, "SWITCH", "3");
        parses("我想要打开直播", 2, "直播");
        parses("我想看星河", 1, "星河");
        parses("下一集", 4, "DOWN");
        parses("快進2分鐘", 4, "FORWARD", "120000");
        parses("快进1小时", 4, "FORWARD", "3600000");
        parses("快退1分30秒", 4, "REWIND", "90000");
    }

    @Test
    public void liangIsANumeral() {
        parses("第两集", 4, "SWITCH", "2");
    }
}
