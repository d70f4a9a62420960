/*
 * Holds the loading image, a line view and the RelativeLayout root for loading overlays;
 * LiveBufferBinding supplies them from its mapped slots, and all three are final once the
 * constructor has run.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LiveLoadingBindingBase extends ViewDataBinding {
    public final ImageView loadingImage;
    public final View loadingLine;
    public final RelativeLayout loadingRoot;

    public LiveLoadingBindingBase(View _root, ImageView loadingImage, View loadingLine,
                                  RelativeLayout loadingRoot) {
        super(null, _root, 0);
        this.loadingImage = loadingImage;
        this.loadingLine = loadingLine;
        this.loadingRoot = loadingRoot;
    }
}
