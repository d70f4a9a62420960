package app.home;

import java.util.List;

import androidx.leanback.widget.ArrayObjectAdapter;
import io.reactivex.functions.Consumer;

public final class ListUpdater implements Consumer {
	public final SearchFragment owner;
	// when true the results are appended to the current adapter
	public final boolean appendResults;

	@Override
	public final void accept(Object data) {
		List list = (List) data;
		// Appending inserts at index adapter.size(). Otherwise a fresh adapter replaces the old one
		// and the row adapter is pointed at it.
		if (appendResults) {
			ArrayObjectAdapter adapter = owner.resultAdapter;
			int add = adapter.size();
			adapter.addAll(add, list);
		}
		else {
			owner.resultAdapter = new ArrayObjectAdapter(owner.resultPresenter);
			owner.resultAdapter.addAll(0, list);
			owner.resultRowAdapter.setAdapter(owner.resultAdapter);
		}
		// Loading is hidden and the search cancelled on both paths.
		owner.hideLoading();
		owner.cancelSearch();
	}

	public ListUpdater(SearchFragment fragment, boolean appendResults) {
		super();
		this.owner = fragment;
		this.appendResults = appendResults;
	}
}
