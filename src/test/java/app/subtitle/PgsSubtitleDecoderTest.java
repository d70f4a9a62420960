package app.subtitle;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.exoplayer2.text.Cue;

@RunWith(RobolectricTestRunner.class)
public class PgsSubtitleDecoderTest {
    private static void section(ByteArrayOutputStream out, int type, int... body) {
        out.write(type);
        out.write(body.length >> 8);
        out.write(body.length);
        for (int b : body) {
            out.write(b);
        }
    }

    @Test
    public void decodesOneBitmapCue() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // video 100x50, picture at x 25, y 10
        section(out, 0x16, 0, 100, 0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 25, 0, 10);
        // palette entry 1: Y 255, Cr 128, Cb 128, alpha 255 = opaque white
        section(out, 0x14, 0, 0, 1, 255, 128, 128, 255);
        // 4x2 object: row 0 four pixels of colour 1, row 1 a run of four transparent pixels
        section(out, 0x15, 0, 1, 0, 0xC0, 0, 0, 14, 0, 4, 0, 2, 1, 1, 1, 1, 0, 0, 0, 4, 0, 0);
        section(out, 0x80);
        byte[] data = out.toByteArray();

        List<Cue> cues = new PgsSubtitleDecoder().decode(data, data.length, false).getCues(0);

        assertEquals(1, cues.size());
        Cue cue = cues.get(0);
        Bitmap bitmap = cue.bitmap;
        assertEquals(4, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        assertEquals(0xFFFFFFFF, bitmap.getPixel(3, 0));
        assertEquals(0, bitmap.getPixel(0, 1));
        assertEquals(0.25f, cue.position, 1e-6);
        assertEquals(0.2f, cue.line, 1e-6);
        assertEquals(0.04f, cue.size, 1e-6);
        assertEquals(0.04f, cue.bitmapHeight, 1e-6);
    }
}
