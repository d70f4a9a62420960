/*
 * Passes each received movie to MovieDetailsPage.showMovieInfo for the held page, so the page
 * shows that movie's information.
 */
package app.home;

import io.reactivex.functions.Consumer;
import com.prinolix.db.datas.VodMovie;

public final class HistoryRecorder implements Consumer {
    public final MovieDetailsPage page;

    public HistoryRecorder(MovieDetailsPage movieDetailsPage) {
        this.page = movieDetailsPage;
    }

    @Override
    public final void accept(Object obj) {
        MovieDetailsPage.showMovieInfo(this.page, (VodMovie) obj);
    }
}
