/*
 * Ignores its input and runs tagHelper.scanMovies with the app config, the host context and the
 * page's current searchParams, returning that result.
 */
package app.home;

import config.AppConfig;
import io.reactivex.functions.Function;

public final class MovieScanner implements Function {
    public final SearchFragment page;

    public MovieScanner(SearchFragment searchFragment) {
        this.page = searchFragment;
    }

    @Override
    public final Object apply(Object obj) {
        return page.tagHelper.scanMovies(AppConfig.getInstance(), page.hostContext(), page.searchParams);
    }
}
