/*
 * Passes every frame update of a ValueAnimator straight to the wrapped LVBase view's
 * onAnimationUpdate.
 */
package app.loading;

import android.animation.ValueAnimator;

import com.ldoublem.loadingviewlib.view.base.LVBase;

public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final LVBase view;

    public ViewUpdateListener(LVBase view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.onAnimationUpdate(animation);
    }

}
