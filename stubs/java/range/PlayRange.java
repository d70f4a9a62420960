/* Stand-in for the maker's play range (range.PlayRange) of its modified ExoPlayer HLS source, which can't be
 * had: a catch-up programme's start and end, epoch seconds as text. */
package range;

public final class PlayRange {
    public String start;
    public String end;
}
