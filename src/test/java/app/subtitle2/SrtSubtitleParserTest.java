package app.subtitle2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.exoplayer2.text.Subtitle;

@RunWith(RobolectricTestRunner.class)
public class SrtSubtitleParserTest {
    @Test
    public void cuesWithAndWithoutHours() {
        byte[] srt = ("1\n00:05,250 --> 00:06,000\nBye\n\n"
                + "2\r\n01:00:01,500 --> 01:00:03,000\r\nHello\r\nworld\r\n").getBytes(StandardCharsets.UTF_8);
        Subtitle subtitle = new SrtSubtitleParser().decode(srt, srt.length, false);

        assertTrue(subtitle.getCues(5_249_000L).isEmpty());
        assertEquals("Bye", subtitle.getCues(5_250_000L).get(0).text.toString());
        assertTrue(subtitle.getCues(6_000_000L).isEmpty());
        assertEquals("Hello\nworld", subtitle.getCues(3_601_500_000L).get(0).text.toString());
        assertTrue(subtitle.getCues(3_603_000_000L).isEmpty());
    }
}
