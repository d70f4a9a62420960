/*
 * Moves focus after a list event, choosing the target by mode: 0 focuses the back button, and any
 * other value focuses the second-kind list and lets the video list's children take focus again.
 */
package app.home;

import android.view.ViewGroup;

public final class FirstKindFocusRunnable implements Runnable {

    public final MoviesFragment.FirstListListener holder;
    public final int mode;

    public FirstKindFocusRunnable(MoviesFragment.FirstListListener holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.holder.fragment.backButton.requestFocus();
                break;
            default:
                holder.fragment.secondKindList.requestFocus();
                // FOCUS_AFTER_DESCENDANTS gives focus to the video list's children first, so its
                // items can be focused again after focus moves to the second-kind list.
                holder.fragment.videoList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                break;
        }
    }
}
