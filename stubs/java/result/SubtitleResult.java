/* Stand-in for ExoPlayer 2's PgsSubtitle (renamed result.SubtitleResult), which is not served: the same
 * cues at every time. The last argument is the class number that the shrinker gave the merged subtitle
 * classes; it is not kept. */
package result;

import java.util.List;

import text.BitmapCue;
import text.Subtitle;

public final class SubtitleResult implements Subtitle {
    private final List<BitmapCue> cues;

    public SubtitleResult(List<BitmapCue> cues, int classId) {
        this.cues = cues;
    }

    @Override
    public List<BitmapCue> getCues(long timeUs) {
        return cues;
    }
}
