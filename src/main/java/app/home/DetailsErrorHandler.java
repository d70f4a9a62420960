/*
 * Resets the search page after an error. It installs a new empty result adapter in the result row,
 * hides the load-more view when there is one, hides the loading indicator, and cancels the search.
 */
package app.home;

import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

import io.reactivex.functions.Consumer;

public final class DetailsErrorHandler implements Consumer {
    public final SearchFragment page;

    public DetailsErrorHandler(SearchFragment searchFragment) {
        this.page = searchFragment;
    }

    @Override
    public final void accept(Object obj) {
        page.resultAdapter = new ArrayObjectAdapter(page.resultPresenter);
        page.resultRowAdapter.setAdapter(page.resultAdapter);
        View view = this.page.loadingMore;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        this.page.hideLoading();
        this.page.cancelSearch();
    }
}
