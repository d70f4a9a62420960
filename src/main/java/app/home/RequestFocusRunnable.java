/*
 * Moves focus on the movies fragment by mode: 0 focuses the back button, and any other value
 * returns focus to the item view that was focused.
 */
package app.home;

public final class RequestFocusRunnable implements Runnable {

    public final MoviesFragment.MovieListListener holder;

    public final int mode;

    public RequestFocusRunnable(MoviesFragment.MovieListListener holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.holder.fragment.backButton.requestFocus();
                break;
            default:
                this.holder.fragment.focusedItemView.requestFocus();
                break;
        }
    }
}
