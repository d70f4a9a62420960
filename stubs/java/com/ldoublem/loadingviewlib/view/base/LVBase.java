// Stand-in for LoadingView's (com.ldoublem.loadingviewlib) LVBase: a View that runs a repeating 0..1
// animation and hands each frame and each repeat to its subclass.
package com.ldoublem.loadingviewlib.view.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.loading.LoopAnimationListener;
import app.loading.ViewUpdateListener;

public abstract class LVBase extends View {
    public ValueAnimator valueAnimator;

    public LVBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        stopAnim();
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(1000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ViewUpdateListener(this));
        valueAnimator.addListener(new LoopAnimationListener(this));
        valueAnimator.start();
    }

    public void stopAnim() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }

    public abstract void onAnimationUpdate(ValueAnimator animation);

    public abstract void onAnimationRepeat();
}
