/* Stand-in for ExoPlayer 2's text.subrip.SubripSubtitle, which is not served: cue i
 * shows from time i until time i + 1 (a null cue shows nothing). The last argument is the class number that
 * the shrinker gave the merged subtitle classes; it is not kept. */
package com.google.android.exoplayer2.text.subrip;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

public final class SubripSubtitle implements Subtitle {
    private final Cue[] cues;
    private final long[] cueTimesUs;

    public SubripSubtitle(Cue[] cues, long[] cueTimesUs, int classId) {
        this.cues = cues;
        this.cueTimesUs = cueTimesUs;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        int i = cueTimesUs.length - 1;
        while (i >= 0 && cueTimesUs[i] > timeUs) {
            i--;
        }
        return i < 0 || cues[i] == null ? Collections.emptyList() : Collections.singletonList(cues[i]);
    }
}
