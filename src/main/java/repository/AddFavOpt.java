package repository;

import android.content.Context;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Adds the movie to the favourites (stamped now) or removes it, and emits it either way. The
 * details page's next step stores the emitted movie again with its date, so a removed movie is
 * deleted only after it has been emitted.
 */
public final class AddFavOpt implements ObservableOnSubscribe<VodMovie> {
    public final boolean fav;
    public final VodMovie movie;
    public final Context context;

    public AddFavOpt(boolean fav, VodMovie movie, Context context) {
        this.fav = fav;
        this.movie = movie;
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<VodMovie> emitter) {
        VodTagDBMgr dbMgr = VodTagDBMgr.Ins();
        if (fav) {
            movie.setInsertTs(System.currentTimeMillis());
            dbMgr.updateFavMovies(movie);
        }
        emitter.onNext(movie);
        if (!fav) {
            dbMgr.deleteFavMovie(movie.getVodId());
        }
        emitter.onComplete();
    }
}
