/*
 * Decodes one buffer of PGS subtitle segments into bitmap cues. Each segment is a type byte, a
 * 16-bit length and a payload. The decode loop reads segment headers from reader, and the palette,
 * bitmap and presentation segments store their parts in the shared DisplayState. An end segment
 * turns a complete state into one Cue and then resets the state. The state is also reset at the
 * start of every decode call, so a display set has to lie within one buffer.
 */
package app.subtitle;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.text.pgs.PgsSubtitle;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;

public final class PgsSubtitleDecoder extends SimpleSubtitleDecoder {

    /**
     * These are the segment types decode handles; a segment of any other type is skipped whole.
     */
    private static final int PALETTE_SEGMENT = 20;
    private static final int BITMAP_SEGMENT = 21;
    private static final int PRESENTATION_SEGMENT = 22;

    // segment type, segment length
    private static final int MIN_HEADER_LEN = 3;
    private static final int END_SEGMENT = 0x80;

    public final ParsableByteArray reader;
    public final DisplayState state;

    public PgsSubtitleDecoder() {
        super();
        reader = new ParsableByteArray();
        state = new DisplayState();
    }

    /**
     * Holds the display set being built. buffer collects the run-length coded bitmap across
     * fragments, and palette maps colour indexes to ARGB.
     */
    public static final class DisplayState {

        public final ParsableByteArray buffer;
        public final int[] palette = new int[256];

        public int videoWidth;
        public int videoHeight;
        public int offsetX;
        public int offsetY;
        public int bitmapWidth;
        public int bitmapHeight;
        public boolean paletteReady;

        DisplayState() {
            buffer = new ParsableByteArray();
        }

        /**
         * The palette array itself is not cleared here; the next palette segment zero-fills it
         * before writing its entries.
         */
        public final void reset() {
            videoWidth = 0;
            videoHeight = 0;

            offsetX = 0;
            offsetY = 0;
            bitmapWidth = 0;
            bitmapHeight = 0;

            buffer.reset(0);
            paletteReady = false;
        }

    }

    @Override
    public final Subtitle decode(final byte[] data, final int size, final boolean reset) {
        reader.setData(data, size);
        state.reset();

        List<Cue> cues = new ArrayList<>();
        while (reader.limit - reader.position >= MIN_HEADER_LEN) {
            final DisplayState state = this.state;
            final ParsableByteArray r = reader;
            final int end = r.limit;
            final int type = r.readUnsignedByte();
            final int segmentLength = r.readUnsignedShort();
            int next = segmentLength + r.position;

            Cue cue = null;
            // A segment that claims more bytes than remain is dropped by moving to the buffer's
            // end, which also ends the loop.
            if (next > end) {
                r.setPosition(end);
            } else {
                switch (type) {
                    case PALETTE_SEGMENT:
                        // The payload is two leading bytes plus five bytes per entry, so its
                        // length mod 5 must be 2. For example, length 12 gives 12 / 5 = 2 entries.
                        if (segmentLength % 5 != 2) {
                            break;
                        }
                        r.skipBytes(2);
                        // Any index not listed in this segment stays 0, which is a fully
                        // transparent pixel.
                        Arrays.fill(state.palette, 0);
                        int paletteEntries = segmentLength / 5; // each palette entry takes 5 bytes
                        for (int j = 0; j < paletteEntries; j++) {
                            final int index = r.readUnsignedByte();
                            final int clutY = r.readUnsignedByte();
                            final int clutCr = r.readUnsignedByte();
                            final int clutCb = r.readUnsignedByte();
                            final int clutT = r.readUnsignedByte(); // t: transparency
                            // Converts YCrCb to RGB with the chroma centred on 128 and clamps each
                            // channel; the transparency byte becomes alpha. For example, Y 235, Cr
                            // 128, Cb 128 and T 255 give opaque grey 0xFFEBEBEB.
                            final double y = clutY, cr = clutCr - 128, cb = clutCb - 128;
                            int red = (int) (y + 1.402 * cr);
                            int green = (int) (y - 0.34414 * cb - 0.71414 * cr);
                            int blue = (int) (y + 1.772 * cb);
                            red = Util.constrainValue(red, 0, 255);
                            green = Util.constrainValue(green, 0, 255);
                            blue = Util.constrainValue(blue, 0, 255);
                            state.palette[index] = (clutT << 24) | (red << 16) | (green << 8) | blue;
                        }
                        state.paletteReady = true;
                        break;
                    case BITMAP_SEGMENT:
                        if (segmentLength < 4) {
                            break;
                        }
                        r.skipBytes(3);
                        // The high bit of the fourth byte marks a fragment that starts a new
                        // bitmap.
                        final boolean fill = (r.readUnsignedByte() & 0x80) != 0;
                        int length = segmentLength - 4;
                        if (fill) {
                            if (length < 7) {
                                break;
                            }
                            // The 24-bit size counts the width and height words too, so the buffer
                            // gets bitmapNum - 4 bytes. For example, 1004 leaves room for 1000
                            // bytes of coded pixels.
                            final int bitmapNum = r.readUnsignedInt24();
                            if (bitmapNum < 4) {
                                break;
                            }
                            state.bitmapWidth = r.readUnsignedShort();
                            state.bitmapHeight = r.readUnsignedShort();
                            state.buffer.reset(bitmapNum - 4);
                            length -= 7;
                        }
                        // Copies only as much as the buffer still has room for, so later fragments
                        // without the flag append after earlier ones and any excess is ignored.
                        final int position = state.buffer.position;
                        final int limit = state.buffer.limit;
                        if (position < limit && length > 0) {
                            final int bytesToRead = Math.min(length, limit - position);
                            r.readBytes(state.buffer.data, position, bytesToRead);
                            state.buffer.setPosition(position + bytesToRead);
                        }
                        break;
                    case PRESENTATION_SEGMENT:
                        // Needs 19 bytes: the video width and height come first, and the bitmap's
                        // x and y sit at bytes 15 to 18.
                        if (segmentLength < 19) {
                            break;
                        }
                        state.videoWidth = r.readUnsignedShort();
                        state.videoHeight = r.readUnsignedShort();
                        r.skipBytes(11);
                        state.offsetX = r.readUnsignedShort();
                        state.offsetY = r.readUnsignedShort();
                        break;
                    case END_SEGMENT:
                        // No cue is made unless both sizes are set, every announced bitmap byte
                        // has arrived and a palette was read.
                        if (state.videoWidth == 0 || state.videoHeight == 0
                                || state.bitmapWidth == 0 || state.bitmapHeight == 0
                                || state.buffer.limit == 0 || state.buffer.position != state.buffer.limit
                                || !state.paletteReady) {
                            cue = null;
                        } else {
                            state.buffer.setPosition(0);
                            final int[] colors = new int[state.bitmapWidth * state.bitmapHeight];
                            int idx = 0;
                            // A nonzero byte is one pixel of that palette colour, and a zero byte
                            // introduces a flag byte. Pixels fill colors row after row until
                            // colors is full or the data ends.
                            while (idx < colors.length && state.buffer.position < state.buffer.limit) {
                                final int color = state.buffer.readUnsignedByte();
                                if (color == 0) {
                                    int actualColor = 0;
                                    if (state.buffer.position >= state.buffer.limit) {
                                        break;
                                    }
                                    final int switchBits = state.buffer.readUnsignedByte();
                                    // A flag of 0 ends a line and adds no pixels. Bit 0x40 selects
                                    // a 14-bit run length, otherwise a 6-bit one, and bit 0x80
                                    // means a colour index follows, otherwise colour 0. For
                                    // example, 0x00 0xC1 0x2C 0x05 paints 300 pixels of
                                    // palette[5].
                                    if (switchBits == 0) {
                                        continue;
                                    } else if ((switchBits & 0x40) == 0) {
                                        length = switchBits & 0x3F;
                                    } else {
                                        if (state.buffer.position >= state.buffer.limit) {
                                            break;
                                        }
                                        length = (switchBits & 0x3F) << 8 | state.buffer.readUnsignedByte();
                                    }
                                    if ((switchBits & 0x80) != 0) {
                                        if (state.buffer.position >= state.buffer.limit) {
                                            break;
                                        }
                                        actualColor = state.palette[state.buffer.readUnsignedByte()];
                                    }
                                    // Clamps the run to the pixels left so it cannot write past
                                    // the bitmap.
                                    length = Math.min(length, colors.length - idx);
                                    Arrays.fill(colors, idx, idx + length, actualColor);
                                    idx += length;
                                } else {
                                    colors[idx++] = state.palette[color];
                                }
                            }
                            final Bitmap bitmap = Bitmap.createBitmap(
                                    colors, state.bitmapWidth, state.bitmapHeight, Bitmap.Config.ARGB_8888);
                            // Position and size are fractions of the video frame. For example,
                            // offsetX 480 on a 1920-wide video gives left 0.25.
                            final float left = (float) state.offsetX / (float) state.videoWidth;
                            final float top = (float) state.offsetY / (float) state.videoHeight;
                            final float width = (float) state.bitmapWidth / (float) state.videoWidth;
                            final float height = (float) state.bitmapHeight / (float) state.videoHeight;
                            cue = new Cue(bitmap, left, top, width, height);
                        }
                        // The state is reset after every end segment, whether or not a cue was
                        // made.
                        state.reset();
                        break;
                }
                // Moves to the segment's end whatever the handler read, so short reads, rejected
                // segments and unknown types all leave the reader at the next header.
                r.setPosition(next);
            }
            if (cue != null) {
                cues.add(cue);
            }
        }

        return new PgsSubtitle(Collections.unmodifiableList(cues), 3);
    }

}
