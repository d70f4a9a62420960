/*
 * Fills the second-level kind list with the loaded kinds, attaches its bridge adapter and posts a
 * DelayedAction. It then replays the stored second-level selection through the list's listener,
 * passing a null view.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import io.reactivex.functions.Consumer;
import actions.DelayedAction;

import com.prinolix.db.datas.VodKind;

import java.util.List;

/**
 * 加载二级菜单 结果展示
 */
public final class KindListConsumer implements Consumer<List<VodKind>> {

	/** 初始化 */
	public KindListConsumer(MoviesFragment presenter) {
		this.presenter = presenter;
	}

	/** 二级菜单 */
	public final MoviesFragment presenter;

	@Override
	public final void accept(List<VodKind> movieKindList) {
		final ArrayObjectAdapter kindItems = presenter.secondKindAdapter;
		// Clearing before addAll at index 0 replaces the previous kinds rather than appending to
		// them.
		kindItems.clear();
		kindItems.addAll(0, movieKindList);
		presenter.secondKindList.setAdapter(presenter.secondKindBridge);
		presenter.secondKindList.post(new DelayedAction(this, 15));
		final MoviesFragment.KindListListener listener = presenter.secondKindListener;
		if (listener != null) {
			// KindsLoader resets this index to -1 whenever it loads the first-level kinds.
			listener.onItemSelected(null, presenter.selectedSecondIndex.get());
		}
	}

}
