package app.home;

import java.util.List;
import java.util.Objects;

public final class ListUpdater implements u7.c_2 {
	public final SearchFragment owner;
	// when true the results are appended to the current adapter
	public final boolean replace;

	@Override
	public final void accept(Object data) {
		List list = (List) data;
		Objects.toString(list);
		// Appending inserts at index adapter.c(). Otherwise a fresh adapter replaces the old one
		// and the row adapter is pointed at it.
		if (replace) {
			androidx.leanback.widget.a_2 adapter = owner.resultAdapter;
			int add = adapter.c();
			adapter.e(add, list);
		}
		else {
			owner.resultAdapter = new androidx.leanback.widget.a_2(owner.resultPresenter);
			owner.resultAdapter.e(0, list);
			owner.resultRowAdapter.g(owner.resultAdapter);
		}
		// Loading is hidden and the search cancelled on both paths.
		SearchFragment fragment = owner;
		fragment.hideLoading();
		owner.cancelSearch();
	}

	public ListUpdater(SearchFragment fragment, boolean replace) {
		super();
		this.owner = fragment;
		this.replace = replace;
	}
}
