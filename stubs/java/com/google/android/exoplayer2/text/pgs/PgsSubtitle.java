/* Stand-in for ExoPlayer 2's text.pgs.PgsSubtitle, which is not served: the same
 * cues at every time. The last argument is the class number that the shrinker gave the merged subtitle
 * classes; it is not kept. */
package com.google.android.exoplayer2.text.pgs;

import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

public final class PgsSubtitle implements Subtitle {
    private final List<Cue> cues;

    public PgsSubtitle(List<Cue> cues, int classId) {
        this.cues = cues;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return cues;
    }
}
