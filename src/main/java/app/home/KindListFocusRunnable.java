package app.home;

import androidx.annotation.NonNull;

import com.prinolix.db.datas.VodKind;

public final class KindListFocusRunnable implements Runnable {
    public final int action;
    public final @NonNull MoviesFragment.KindListListener holder;

    public KindListFocusRunnable(@NonNull MoviesFragment.KindListListener kindListener,
                         int what) {
        action = what;
        holder = kindListener;
    }

    @Override
    public final void run() {
        // 0 sets status 2 on the selected first-level kind, reselects and focuses it, 1 focuses the back
        // button, and any other value focuses the video list.
        switch (action) {
            case 0: {
                // selectedFirstIndex must be a valid adapter index when this runs.
                final MoviesFragment movie = holder.fragment;

                ((VodKind) movie.firstKindAdapter.get(movie.selectedFirstIndex.get()))
                        .setStatus(2);
                movie.firstKindList.setSelectedPosition(movie.selectedFirstIndex.get());
                movie.firstKindList.requestFocus();
                break;
            }
            case 1:
                holder.fragment.backButton.requestFocus();
                return;
            default:
                holder.fragment.videoList.requestFocus();
        }
    }
}
