/*
 * Displays a received subtitle source by making the page's subtitleView visible and passing the
 * source to it. When the view is null the source is dropped.
 */
package app.home;

import android.view.View;

import io.reactivex.functions.Consumer;
import app.subtitle.SubtitleSource;

public final class SubtitleShower implements Consumer {
    public final MovieDetailsPage detailsPage;

    public SubtitleShower(MovieDetailsPage movieDetailsPage) {
        this.detailsPage = movieDetailsPage;
    }

    @Override
    public final void accept(Object obj) {
        SubtitleSource subtitle = (SubtitleSource) obj;
        MovieDetailsPage page = this.detailsPage;
        View view = page.subtitleView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            page.subtitleView.setSubtitlePath(subtitle);
        }
    }
}
