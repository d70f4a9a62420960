package app.home;

import androidx.annotation.NonNull;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Deletes one favourite (opType 2) or history (opType 1) entry from the database, then drops it
 * from positionMap and from the grid at the given position; later positions move up one.
 */
public final class MovieRemover implements ObservableOnSubscribe<int[]> {
    public final int position;
    public final int opType;
    public final @NonNull VodMovie movie;
    public final @NonNull FavHistoryFragment owner;

    public MovieRemover(@NonNull FavHistoryFragment hostFragment,
                        int op, int pos, @NonNull VodMovie removedMovie) {
        owner = hostFragment;
        opType = op;
        position = pos;
        movie = removedMovie;
    }

    @Override
    public final void subscribe(@NonNull ObservableEmitter<int[]> emitter) {
        if (2 == opType) {
            VodTagDBMgr.Ins().deleteFavMovie(movie.getVodId());
        } else if (1 == opType) {
            VodTagDBMgr.Ins().deleteHistoryMovie(movie.getVodId());
        }
        // Other op types skip the database but still remove the grid entry.
        owner.positionMap.remove(movie.getVodId());
        owner.gridAdapter.removeItems(position, 1);
        owner.shiftPositions(position + 1, -1);
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onComplete();
    }
}
