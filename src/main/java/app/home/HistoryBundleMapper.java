/*
 * Maps a movie to the page's shared favoriteArgs bundle by setting the history add/delete flag and
 * attaching the movie. The same bundle is changed and returned on every call, so earlier results
 * see later writes.
 */
package app.home;

import io.reactivex.functions.Function;
import com.prinolix.db.datas.VodMovie;

public final class HistoryBundleMapper implements Function {
    public final MovieDetailsPage.FavoriteHolder holder;

    public HistoryBundleMapper(MovieDetailsPage.FavoriteHolder favoriteHolder) {
        this.holder = favoriteHolder;
    }

    @Override
    public final Object apply(Object obj) {
        VodMovie movie = (VodMovie) obj;
        this.holder.page.favoriteArgs.putBoolean("KEY_HISTORY_ADD_DEL", true);
        this.holder.page.favoriteArgs.putParcelable("KEY_HISTORY_MOVIE", movie);
        return this.holder.page.favoriteArgs;
    }
}
