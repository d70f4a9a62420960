/* Stand-in for ExoPlayer 2's text.SimpleSubtitleDecoder (renamed text.SubtitleDecoder), which
 * is not served: turns a subtitle file's bytes into a Subtitle. */
package text;

public abstract class SubtitleDecoder {
    public abstract Subtitle decode(byte[] data, int length, boolean reset);
}
