/* Stand-in for ExoPlayer 2's text.Subtitle, which is not served: the cues
 * to show at a time. */
package text;

import java.util.List;

public interface Subtitle {
    List<BitmapCue> getCues(long timeUs);
}
