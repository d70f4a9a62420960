/*
 * Runs a deferred action on the home fragment, chosen by mode: 0 loads the round icon into the
 * head view, and any other value gives focus back to the last selected view.
 */
package app.home;

import com.bumptech.glide.Glide;

import dream.tube.R;

public final class IconFocusRunnable implements Runnable {

    public final HomeFragment owner;
    public final int mode;

    public IconFocusRunnable(HomeFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The width is read when the runnable runs, and the image is requested at twice
                // that size to keep it sharp.
                int size = owner.headView.getWidth();
                Glide.with(owner.getContext())
                        .load(R.mipmap.icon_round)
                        .override(size * 2)
                        .into(owner.headView);
                break;
            default:
                this.owner.lastSelectedView.requestFocus();
                break;
        }
    }
}
