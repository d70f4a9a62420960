/*
 * Forwards each repeat of an Android animator to the wrapped LVBase view's onAnimationRepeat.
 * Start and end events only reach the adapter's default handling.
 */
package app.loading;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ldoublem.loadingviewlib.view.base.LVBase;

public final class LoopAnimationListener extends AnimatorListenerAdapter {

    /**
     * This view is notified on every repeat and is set once in the constructor.
     */
    public final LVBase view;

    public LoopAnimationListener(LVBase view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        view.onAnimationRepeat();
    }

}
