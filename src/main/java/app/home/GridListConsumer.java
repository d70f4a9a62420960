package app.home;

import androidx.annotation.NonNull;

import actions.DelayedAction;

import java.util.List;

public final class GridListConsumer implements u7.c_2 {
    public final MoviesFragment home;
    public final boolean append;

    public GridListConsumer(@NonNull MoviesFragment who,
                            boolean isAppend) {
        home = who;
        append = isAppend;
    }

    @Override
    public final void accept(@NonNull Object o) {
        List list = (List) o;
        // When the flag is true, the adapter is cleared and the list is inserted at 0. When false,
        // the list goes after the existing items.
        if (append) {
            home.movieListAdapter.f();
            home.movieListAdapter.e(0, list);
            home.videoList.setAdapter(home.movieGridSelector);
        } else {
            home.movieListAdapter.e(home.movieListAdapter.c(), list);
        }
        // Number of pages, 5 items each, rounded up
        int total = home.pagingState.totalCount;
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
