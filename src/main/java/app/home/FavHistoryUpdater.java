/*
 * Applies one favourite (opType 2) or history (opType 1) add/remove notice from the extras Bundle
 * to the fragment's grid and to positionMap, its cache of vodId to grid index. subscribe picks the
 * extras keys and a query tag by opType, removes any row the movie already has and moves later
 * cached positions up, then, for an add, puts the movie at the top. The stream never emits items,
 * it only completes.
 */
package app.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.prinolix.db.datas.VodMovie;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import core.MovieTagEncoder;

public final class FavHistoryUpdater implements ObservableOnSubscribe<int[]> {
    /**
     * Carries the movie parcelable and a boolean add flag, under key names that depend on opType.
     */
    public final @NonNull Bundle extras;
    public final @NonNull FavHistoryFragment fragment;
    /**
     * 2 selects favourites and 1 selects history; any other value makes subscribe complete without
     * touching the grid.
     */
    public final int opType;

    public FavHistoryUpdater(@NonNull FavHistoryFragment hostFragment,
                             int op, @NonNull Bundle data) {
        fragment = hostFragment;
        opType = op;
        extras = data;
    }

    @Override
    public final void subscribe(@NonNull ObservableEmitter<int[]> emitter) {
        final String movieKey;
        final String addFlagKey;

        // Stays null unless the Bundle has the add/remove key for the current op.
        String queryTag = null;
        if (2 == opType) {
            if (extras.containsKey("KEY_FAV_ADD_DEL")) {
                movieKey = "KEY_FAV_MOVIE";
                addFlagKey = "KEY_FAV_ADD_DEL";
                MovieTagEncoder encoder = new MovieTagEncoder();
                queryTag = encoder.getFavoriteTag(fragment.hostContext());
            } else {
                addFlagKey = movieKey = null;
            }
        } else if (1 == opType) {
            if (extras.containsKey("KEY_HISTORY_ADD_DEL")) {
                movieKey = "KEY_HISTORY_MOVIE";
                addFlagKey = "KEY_HISTORY_ADD_DEL";
                MovieTagEncoder encoder = new MovieTagEncoder();
                queryTag = encoder.getHistoryTag(fragment.hostContext());
            } else {
                addFlagKey = movieKey = null;
            }
        } else {
            addFlagKey = movieKey = null;
        }
        // With no matching key, or no list loaded yet (its load reads the database, which already
        // holds the change), there is nothing to update, so the stream only completes.
        if (TextUtils.isEmpty(addFlagKey) || null == fragment.gridAdapter) {
            if (emitter.isDisposed()) {
                return;
            }
            emitter.onComplete();
            return;
        }
        VodMovie movie = extras.getParcelable(movieKey);
        boolean isAdd = extras.getBoolean(addFlagKey);
        // A null movie gives -1, which only matches a cached entry stored under -1.
        int vodId = (null == movie) ? -1 : movie.getVodId();
        int favAdapterIndex = -1;
        if (fragment.positionMap.containsKey(vodId)) {
            favAdapterIndex = fragment.positionMap.get(vodId);
        }
        // Removing first means an add for a movie already listed moves it to the top instead of
        // showing it twice: a movie at index 3 is removed, rows 4 and up become 3 and up, then the
        // re-add puts it at 0 and the others move down one.
        if (favAdapterIndex >= 0) {
            fragment.positionMap.remove(vodId);
            fragment.gridAdapter.removeItems(favAdapterIndex, 1);
            fragment.shiftPositions(favAdapterIndex + 1, -1);
        }
        if (isAdd && null != movie) {
            // New entries take the query key of the current op and are inserted at index 0; the
            // cached positions follow the grid.
            movie.setQueryKey(queryTag);
            ArrayObjectAdapter adapter = fragment.gridAdapter;
            adapter.add(0, movie);
            fragment.shiftPositions(0, 1);
            // The put comes after the shift, so the new movie's index 0 is recorded last.
            fragment.positionMap.put(vodId, 0);
        }
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onComplete();
    }
}
