/* Stand-in for ExoPlayer 2's text.SimpleSubtitleDecoder, which
 * is not served: turns a subtitle file's bytes into a Subtitle. */
package com.google.android.exoplayer2.text;

public abstract class SimpleSubtitleDecoder {
    public abstract Subtitle decode(byte[] data, int length, boolean reset);
}
