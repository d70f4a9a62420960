/* Stand-in for ExoPlayer 2's ExoPlaybackException, which is not served.
 * type TYPE_SOURCE (0) is a source error, whose cause is the IOException of the failed fetch. */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;

    public final int type;

    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
