package focus;

import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

/**
 * Feedback when focus can go no further: the focused view shakes along the blocked direction by
 * the given distance in pixels.
 */
public final class EdgeFocusHelper {

    public final int distance;
    public ObjectAnimator animator;

    public EdgeFocusHelper(int distance) {
        this.distance = distance;
    }

    public void onVerticalEdge(View view) {
        shake(view, View.TRANSLATION_Y);
    }

    public void onHorizontalEdge(View view) {
        shake(view, View.TRANSLATION_X);
    }

    public void markEdge(View view) {
        onHorizontalEdge(view);
    }

    public void onDownKey(View view) {
        onVerticalEdge(view);
    }

    /** The edge was passed after all (the list wraps): the shake stops. */
    public void confirmEdge() {
        cancel();
    }

    public void cancel() {
        if (animator != null) {
            animator.end(); // back at rest
        }
    }

    public void stop() {
        cancel();
    }

    public void release() {
        cancel();
        animator = null;
    }

    private void shake(View view, Property<View, Float> axis) {
        cancel();
        float d = distance;
        animator = ObjectAnimator.ofFloat(view, axis, 0f, -d, d, -d / 2, d / 2, 0f);
        animator.setDuration(300);
        animator.start();
    }
}
