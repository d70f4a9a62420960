package app.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Zooms a view when it gains focus and back when it loses it, each time with a copy of the
 * animator the page gives, so views changing focus at once each run their own.
 */
public class FocusAnimator {
    public ObjectAnimator enlargeAnim;
    public ObjectAnimator shrinkAnim;

    public void animate(View view, boolean hasFocus) {
        ObjectAnimator anim = (hasFocus ? enlargeAnim : shrinkAnim).clone();
        anim.setTarget(view);
        anim.start();
    }
}
