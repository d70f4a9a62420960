/* Stand-in for ExoPlayer 2's PlaybackPreparer, which is not served: what
 * PlayerView asks to prepare the player again when play is pressed on an idle player. */
package com.google.android.exoplayer2;

public interface PlaybackPreparer {
    void preparePlayback();
}
