package app.home;

import app.func.ThrowingConsumer;
import com.prinolix.db.datas.VodMovie;

public final class HistoryRecorder implements ThrowingConsumer {
    public final MovieDetailsPage page;

    public HistoryRecorder(MovieDetailsPage movieDetailsPage) {
        this.page = movieDetailsPage;
    }

    /**
     * Passes the received movie to showMovieInfo for this page.
     */
    @Override
    public final void accept(Object obj) {
        MovieDetailsPage.showMovieInfo(this.page, (VodMovie) obj);
    }
}
