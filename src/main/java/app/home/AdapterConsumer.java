package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import io.reactivex.functions.Consumer;

/**
 * <p>
 * 列表处理
 * 展示条目</p>
 */
public final class AdapterConsumer implements Consumer<ArrayObjectAdapter> {

	/** 初始化 */
	public AdapterConsumer(FavHistoryFragment fragment) {
		this.fragment = fragment;
	}

	/** 页面数据 */
	public final FavHistoryFragment fragment;

	@Override
	public final void accept(ArrayObjectAdapter result) {
		// Runs on the main thread, because loadMovies observes there. The newly built adapter
		// becomes the page's list and goes to the grid bridge.
		this.fragment.gridAdapter = result;
		this.fragment.itemBridge.setAdapter(result);
	}

}
