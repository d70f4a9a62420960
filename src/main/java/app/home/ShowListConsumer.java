/*
 * Replaces the first-level kind items with the loaded list and attaches the bridge adapter. It
 * then selects the stored first index and passes that index to the list's listener with a null
 * view.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import io.reactivex.functions.Consumer;

import com.prinolix.db.datas.VodKind;

import java.util.List;

/** 大分类显示 */
public final class ShowListConsumer implements Consumer<List<VodKind>> {

	/** 初始化 */
	public ShowListConsumer(MoviesFragment presenter) {
		this.presenter = presenter;
	}

	/** 显示UI */
	public final MoviesFragment presenter;

	@Override
	public final void accept(List<VodKind> kindList) {
		final ArrayObjectAdapter kindItems = presenter.firstKindAdapter;
		// Clearing before addAll at index 0 makes the list hold exactly the loaded kinds.
		kindItems.clear();
		kindItems.addAll(0, kindList);
		presenter.firstKindList.setAdapter(presenter.firstKindBridge);
		presenter.firstKindList.setSelectedPosition(presenter.selectedFirstIndex.get());
		final MoviesFragment.FirstListListener listener = presenter.firstKindListener;
		if (listener != null) {
			listener.onItemSelected(null, presenter.selectedFirstIndex.get());
		}
	}

}
