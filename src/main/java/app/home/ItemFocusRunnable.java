/*
 * Moves focus inside the MoviesFragment reached through a SecondListListener: index 0 focuses its
 * secondKindList, any other index its backButton.
 */
package app.home;

public final class ItemFocusRunnable implements Runnable {
    public final int index;
    public final MoviesFragment.SecondListListener rowHolder;

    public ItemFocusRunnable(MoviesFragment.SecondListListener listener, int index) {
        this.index = index;
        rowHolder = listener;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                rowHolder.fragment.secondKindList.requestFocus();
                break;
            default:
                rowHolder.fragment.backButton.requestFocus();
        }
    }
}
