/* Stand-in for ExoPlayer 2's SubripSubtitle (renamed subtitles.CueSubtitle), which is not served: cue i
 * shows from time i until time i + 1 (a null cue shows nothing). The last argument is the class number that
 * the shrinker gave the merged subtitle classes; it is not kept. */
package subtitles;

import java.util.Collections;
import java.util.List;

import text.BitmapCue;
import text.Subtitle;

public final class CueSubtitle implements Subtitle {
    private final BitmapCue[] cues;
    private final long[] cueTimesUs;

    public CueSubtitle(BitmapCue[] cues, long[] cueTimesUs, int classId) {
        this.cues = cues;
        this.cueTimesUs = cueTimesUs;
    }

    @Override
    public List<BitmapCue> getCues(long timeUs) {
        int i = cueTimesUs.length - 1;
        while (i >= 0 && cueTimesUs[i] > timeUs) {
            i--;
        }
        return i < 0 || cues[i] == null ? Collections.emptyList() : Collections.singletonList(cues[i]);
    }
}
