/*
 * Restores focus on the movies screen when posted: step 0 focuses the back button and scrolls the
 * horizontal strip to 196dp, and any other step refocuses the last clicked view.
 */
package app.home;

import display.DisplayUtils;

public final class MoviesPageFocusRunnable implements Runnable {
    public final int step;
    public final MoviesFragment moviesPage;

    public MoviesPageFocusRunnable(MoviesFragment moviesPage, int step) {
        this.step = step;
        this.moviesPage = moviesPage;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 0:
                moviesPage.backButton.requestFocus();
                moviesPage.horizontalScroll.scrollTo(DisplayUtils.dpToPx(196.0f), 0);
                return;
            default:
                moviesPage.lastClickedView.requestFocus();
                return;
        }
    }
}
