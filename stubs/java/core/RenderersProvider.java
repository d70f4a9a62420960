/* Stand-in for ExoPlayer 2's DefaultRenderersFactory (renamed core.RenderersProvider), which is not served:
 * the stand-in player decodes nothing, so it has no renderers to make. */
package core;

import android.content.Context;

public final class RenderersProvider {
    public RenderersProvider(Context context) {
    }
}
