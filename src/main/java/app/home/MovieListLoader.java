/*
 * Builds an adapter of history or favourite movies from VodTagDBMgr for FavHistoryFragment, on
 * whatever thread loadMovies subscribes it. Along the way it sets the fragment's type, clears
 * positionMap, computes lastRowStart and picks the presenter's description template.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.home.rows.FavHistoryAdapter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VodMovie;

import dream.tube.R;

import java.util.List;

/**
 * <p>
 * 加载影片 列表并显示</p>
 */
public final class MovieListLoader implements ObservableOnSubscribe<ArrayObjectAdapter> {

	/**
	 * 初始化
	 * 
	 * @param fragment 影片列表所在页面
	 * @param type 历史(1)或收藏(2)
	 */
	public MovieListLoader(FavHistoryFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	/** 哪种影片列表 */
	public final int type;

	/** 影片列表得所在页面 */
	public final FavHistoryFragment fragment;

	@Override
	public final void subscribe(ObservableEmitter<ArrayObjectAdapter> emitter) {
		// Completes without emitting when the grid already shows items of the requested type, so
		// refocusing the same label does not query again.
		if (fragment.gridView.getChildCount() > 0) {
			if (fragment.type == type) {
				emitter.onComplete();
				return;
			}
		}

		fragment.positionMap.clear();
		fragment.type = type;
		List<VodMovie> movieList = null;
		final VodTagDBMgr dbManager = VodTagDBMgr.Ins();
		// A type other than 1 or 2 leaves movieList null, giving a count of 0 and an empty
		// adapter.
		switch (type) {
		case 2: {
			movieList = dbManager.queryFavMovies();
			final FavHistoryAdapter adapter = fragment.gridPresenter;
			if (adapter != null) {
				adapter.descTpl = R.string.fav_history_page_fav_play_pos_fmt;
			}
			break;
		}
		case 1: {
			movieList = dbManager.queryHistoryMovies();
			final FavHistoryAdapter adapter = fragment.gridPresenter;
			if (adapter != null) {
				adapter.descTpl = R.string.fav_history_page_history_play_pos_fmt;
			}
			break;
		}
		}
		final int count = null == movieList ? 0 : movieList.size();
		int lastRow = 0;
		// Finds the start of the last five-wide row. For 12 movies, 12 / 5 = 2 with remainder 2,
		// so lastRowStart is 10. For 10 movies, remainder 0 lowers 2 to 1, so it is 5. For none,
		// it is 0.
		if (count > 0) {
			lastRow = count / 5;
			if (count % 5 == 0) {
				lastRow -= 1;
			}
		}
		fragment.lastRowStart = lastRow * 5;
		if (emitter.isDisposed()) {
			return;
		}
		// A new adapter is built each time; the page takes it as gridAdapter on the main thread, so
		// a cancelled load leaves gridAdapter untouched.
		final ArrayObjectAdapter gridAdapter = new ArrayObjectAdapter(fragment.gridPresenter);
		if (movieList != null) {
			gridAdapter.addAll(0, movieList);
		}
		emitter.onNext(gridAdapter);
		emitter.onComplete();
	}

}
