/*
 * Handles each loaded page of movies: it replaces or extends movieListAdapter, recounts
 * videoTotalCount as rows of five, queues a delayed action on the list when items arrived while
 * the back button has focus, then hides the spinners and cancels the video load.
 */
package app.home;

import androidx.annotation.NonNull;

import actions.DelayedAction;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class GridListConsumer implements Consumer {
    public final MoviesFragment home;
    public final boolean replaceList;

    public GridListConsumer(@NonNull MoviesFragment hostFragment,
                            boolean freshList) {
        home = hostFragment;
        replaceList = freshList;
    }

    @Override
    public final void accept(@NonNull Object o) {
        List list = (List) o;
        if (replaceList) {
            home.movieListAdapter.clear();
            home.movieListAdapter.addAll(0, list);
            // The list view is given the bridge again only when the contents are replaced, not on
            // appends.
            home.videoList.setAdapter(home.videoBridge);
        } else {
            home.movieListAdapter.addAll(home.movieListAdapter.size(), list);
        }
        // Number of rows of the shown movies, 5 items each, rounded up
        int total = home.movieListAdapter.size();
        // For example, 12 movies give 12 / 5 = 2, and the remainder 2 adds one more row, for 3.
        home.videoTotalCount.set(total / 5);
        if (0 != total % 5) {
            home.videoTotalCount.addAndGet(1);
        }
        if (list.size() > 0) {
            if (home.backButton.isFocused()) {
                home.videoList.post(new DelayedAction(this, 16));
            }
        }
        MoviesFragment.hideSpinners(home);
        home.cancelVideoLoad();
    }
}
