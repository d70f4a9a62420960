/* Stand-in for ExoPlayer 2's DefaultRenderersFactory, which is not served:
 * the stand-in player decodes nothing, so it has no renderers to make. */
package com.google.android.exoplayer2;

import android.content.Context;

public final class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
