/*
 * Shows a five-column grid of history (type 1) or favourite (type 2) movies next to two labels
 * that switch between the lists. Focusing or clicking a label calls loadMovies, which runs
 * MovieListLoader on a background scheduler and hands the built adapter to AdapterConsumer on the
 * main thread. Long-click removal (MovieRemover) and fragment-result updates (FavHistoryUpdater)
 * run on the main thread. Each of the three subscriptions is disposed before it is replaced. The
 * nested listeners keep a back-reference that onReleaseView sets to null, and each callback that
 * uses it returns early once it is null.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.leanback.system.Settings;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;
import core.PageStack;
import focus.EdgeFocusHelper;
import app.home.rows.FavHistoryAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import actions.DelayedAction;
import ui.MovieParcels;
import disposables.DisposableHelper;

import com.linklib.listeners.OnAdapterItemListener;
import com.models.vod.base.BaseActivity;
import com.prinolix.db.datas.VodMovie;

import dream.tube.R;

/** 观看历史与收藏 */
public final class FavHistoryFragment extends BaseFragment {

	/**
	 * 初始化
	 * 
	 * @param type 历史(1)或收藏(2)
	 */
	public FavHistoryFragment(int type) {
		// Values other than 1 or 2 leave both labels uncoloured and focusedView unset in
		// onCreateView.
		this.type = type;
	}

	/** 默认 项的颜色 */
	public int selectedColor;

	/** 选中 项的颜色 */
	public int selectedTextColor = -1;

	/** 已经选中的 焦点 */
	public View focusedView;

	/** 最后一行第一项的位置 */
	public int lastRowStart;

	/** 边缘焦点 */
	public EdgeFocusHelper focusHelper;

	/** 主菜单点击处理 */
	public ClickListener clickListener;

	/** 主菜单键处理 */
	public KeyListener keyListener;

	/** 主菜单焦点 */
	public FocusListener focusListener;

	/** 影片列表 */
	public VerticalGridView gridView;

	/** 列表适配器 */
	public ArrayObjectAdapter gridAdapter;

	/** 列表样式,条目得背景等 */
	public FavHistoryAdapter gridPresenter;

	/** 收藏影片 */
	public TextView collectText;

	/** 最近观看 */
	public TextView historyText;

	/** 列表感应 */
	public ItemListener itemListener;

	/** 滚动监视 */
	public ScrollListener scrollListener;

	/** 缓存影片在列表中的位置 */
	public ArrayMap<Integer, Integer> positionMap = new ArrayMap<>();

	/** 正在加载影片 */
	public LambdaObserver loadSubscription;

	/** 正在删除历史或收藏影片 */
	public LambdaObserver favSubscription;

	/** 正在更新最近播放时间 */
	public LambdaObserver historySubscription;

	/** 历史或收藏 */
	public int type;

	/** 页面已经不可以见 */
	public boolean paused;

	/** 列表桥接适配器 */
	public FavHistoryAdapter.FavHistoryBridgeAdapter itemBridge;

	/**
	 * 加载历史或收藏影片列表
	 * 
	 * @param fragment 页面
	 * @param type 历史(1)或收藏(2)
	 */
	public static void loadMovies(FavHistoryFragment fragment, int type) {
		// Disposing the running load means only the most recent request can deliver an adapter.
		// MovieListLoader checks isDisposed before building one.
		final LambdaObserver subscription = fragment.loadSubscription;
		if (subscription != null) {
			DisposableHelper.dispose(subscription);
			fragment.loadSubscription = null;
		}
		final MovieListLoader loader = new MovieListLoader(fragment, type);
		// The database read runs on Schedulers.single(), one shared background thread, and the
		// result is observed on the main thread, where AdapterConsumer swaps the grid's data.
		final Observable observable = new ObservableCreate<>(loader).subscribeOn(Schedulers.single())
																	.observeOn(AndroidSchedulers.mainThread());
		final AdapterConsumer consumer = new AdapterConsumer(fragment);
		final MovieParcels errorConsumer = new MovieParcels();
		final Action emptyAction = Functions.EMPTY_ACTION;
		// Errors go to MovieParcels. The completion and subscribe callbacks do nothing.
		final LambdaObserver observer = new LambdaObserver<>(consumer, errorConsumer, emptyAction, Functions.emptyConsumer());
		observable.subscribe(observer);
		fragment.loadSubscription = observer;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Context context = requireContext();
		focusHelper = new EdgeFocusHelper(14);
		itemListener = new ItemListener(this);
		gridPresenter = new FavHistoryAdapter(context);
		gridPresenter.addListener(itemListener);
		// The same bridge stays attached to the grid for the page's life. Each load only replaces
		// the adapter inside it.
		itemBridge = new FavHistoryAdapter.FavHistoryBridgeAdapter(gridPresenter);
		clickListener = new ClickListener(this);
		keyListener = new KeyListener(this);
		focusListener = new FocusListener(this);
		selectedColor = ResourcesCompat.getColor(getResources(), R.color.fav_history_page_label_color, context.getTheme());
		scrollListener = new ScrollListener(this);
		// Every fragment result starts a FavHistoryUpdater with the current type and the result
		// bundle. An update still pending from an earlier result is disposed first.
		getResultHost().listenForResult(this, new FragmentResultListener() {
			@Override
			public final void onFragmentResult(String requestKey, Bundle result) {
				final FavHistoryFragment fragment = FavHistoryFragment.this;
				final int movieType = fragment.type;
				final LambdaObserver disposable = fragment.historySubscription;
				if (disposable != null) {
					DisposableHelper.dispose(disposable);
					fragment.historySubscription = null;
				}
				final FavHistoryUpdater subscriber = new FavHistoryUpdater(fragment,
																							 movieType,
																							 result);
				// The update changes the grid's adapter, so it runs on the main thread.
				final Observable observable = new ObservableCreate<>(subscriber).subscribeOn(AndroidSchedulers.mainThread());
				final Consumer resultConsumer = Functions.emptyConsumer();
				final MovieParcels errorConsumer = new MovieParcels();
				final Action emptyAction = Functions.EMPTY_ACTION;
				final LambdaObserver observer = new LambdaObserver<>(resultConsumer, errorConsumer, emptyAction, Functions.emptyConsumer());
				observable.subscribe(observer);
				fragment.historySubscription = observer;
			}
		});
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
								   ViewGroup container,
								   Bundle savedInstanceState) {
		// rootView survives view recreation, so inflation, listener wiring and grid setup happen
		// only on the first call. Later calls only reset the label colour and restore focus.
		if (null == rootView) {
			rootView = (ViewGroup) inflater.inflate(R.layout.fav_history_page_layout, container, false);

			//初始化主界面
			historyText = rootView.findViewById(R.id.fav_history_page_history);
			collectText = rootView.findViewById(R.id.fav_history_page_collect);
			gridView = rootView.findViewById(R.id.fav_history_page_account_recycle);

			//设置点击
			historyText.setOnClickListener(clickListener);
			collectText.setOnClickListener(clickListener);

			//设置键值
			historyText.setOnKeyListener(keyListener);
			collectText.setOnKeyListener(keyListener);

			//设置焦点变化
			historyText.setOnFocusChangeListener(focusListener);
			collectText.setOnFocusChangeListener(focusListener);

			//初始化列表样式(阴影、焦点高亮)
			final FavHistoryAdapter adapter = gridPresenter;
			final VerticalGridView grid = gridView;
			final ItemBridgeAdapter bridge = itemBridge;
			// The presenter's initialized flag makes the shadow and focus-highlight setup run once
			// per presenter.
			if (!adapter.initialized) {
				adapter.initialized = true;
				final Context context = grid.getContext();
				if (adapter.shadowHelper == null) {
					ShadowOverlayHelper.Builder builder = new ShadowOverlayHelper.Builder();
					builder.needsOverlay(adapter.dimmerEnabled);
					builder.needsShadow(adapter.shadowEnabled);
					builder.needsRoundedCorner(adapter.roundedCorners);
					builder.preferZOrder(!Settings.getInstance(context).preferStaticShadows());
					builder.keepForegroundDrawable(false);
					builder.options(ShadowOverlayHelper.Options.DEFAULT);
					ShadowOverlayHelper shadowHelper = builder.build(context);
					adapter.shadowHelper = shadowHelper;
					// When the helper needs no wrapper, shadowWrapper stays null and setWrapper
					// below receives null.
					if (shadowHelper.needsWrapper()) {
						adapter.shadowWrapper = new ItemBridgeAdapterShadowOverlayWrapper(shadowHelper);
					}
				}
				bridge.setWrapper(adapter.shadowWrapper);
				adapter.shadowHelper.prepareParentForShadow(grid);
				// Focus drawing order is enabled for every shadow type except SHADOW_DYNAMIC.
				grid.setFocusDrawingOrderEnabled(adapter.shadowHelper.getShadowType() != ShadowOverlayHelper.SHADOW_DYNAMIC);
				FocusHighlightHelper.setupBrowseItemFocusHighlight(bridge, adapter.focusZoom, adapter.dimmerEnabled);
			}

			//设置列表
			gridView.setNumColumns(5);

			//设置滚动监视
			gridView.addOnChildViewHolderSelectedListener(scrollListener);
			Resources resources = getResources();
			gridView.setVerticalSpacing((int) resources.getDimension(R.dimen.fav_history_page_item_vertical_spacing));
			// The grid is set to five columns above. ItemListener's edge checks and
			// MovieListLoader's lastRowStart arithmetic both assume that count.
			gridView.setAdapter(itemBridge);
		}
		// The active label always returns to the default colour when the view is (re)created.
		updateTextColor(false);
		// Only the first creation picks the focus target from type. Afterwards, focusedView keeps
		// whatever the listeners last stored.
		if (focusedView == null) {
			if (2 == type) {
				focusedView = collectText;
			}
			else if (1 == type) {
				focusedView = historyText;
			}
		}
		if (focusedView != null) {
			final View localView = focusedView;
			// post defers the DelayedAction to a later turn of the UI thread, after this method
			// has returned the view.
			localView.post(new DelayedAction(this, 7));
		}
		return (View) rootView;
	}

	@Override
	public final void onReleaseView() {
		// Disposes the history and favourite subscriptions and breaks listener back-references.
		// The load subscription is disposed in onDestroy instead.
		PageStack.getInstance().unregister(this);
		final LambdaObserver historyDisposable = historySubscription;
		if (historyDisposable != null) {
			DisposableHelper.dispose(historyDisposable);
			historySubscription = null;
		}
		final LambdaObserver favDisposable = favSubscription;
		if (favDisposable != null) {
			DisposableHelper.dispose(favDisposable);
			favSubscription = null;
		}
		if (null != clickListener) {
			clickListener.fragment = null;
			clickListener = null;
		}
		if (null != keyListener) {
			keyListener.fragment = null;
			keyListener = null;
		}
		if (null != focusListener) {
			focusListener.fragment = null;
			focusListener = null;
		}
		if (null != scrollListener) {
			scrollListener.fragment = null;
			scrollListener = null;
		}
		// Clears the presenter's listener list and the adapter back-references of its click,
		// long-click and key listeners, then drops the presenter. MovieListLoader skips its
		// descTpl update once gridPresenter is null.
		FavHistoryAdapter adapter = gridPresenter;
		if (null != adapter) {
			adapter.listeners.clear();
			adapter.listeners = null;
			adapter.clickListener.adapter = null;
			adapter.clickListener = null;
			adapter.longClickListener.adapter = null;
			adapter.longClickListener = null;
			adapter.keyListener.adapter = null;
			adapter.keyListener = null;
			gridPresenter = null;
		}
		if (null != itemListener) {
			itemListener.fragment = null;
			itemListener = null;
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Cleared on resume so label focus changes trigger loads again.
		paused = false;
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Set while paused so that focus changes then, in FocusListener, start no load.
		paused = true;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		final EdgeFocusHelper focusHelper = this.focusHelper;
		// The focus helper is cancelled before it is released.
		focusHelper.cancel();
		focusHelper.release();
		paused = true;
		final LambdaObserver subscription = loadSubscription;
		if (subscription != null) {
			DisposableHelper.dispose(subscription);
			loadSubscription = null;
		}
	}

	/** Moves the cached grid positions at or after from by delta, as the grid did. */
	public final void shiftPositions(int from, int delta) {
		// Only values at or after from change. Example: map {7→3, 9→6} with shiftPositions(4, -1)
		// becomes {7→3, 9→5}.
		for (int i = 0; i < positionMap.size(); i++) {
			if (positionMap.valueAt(i) >= from) {
				positionMap.setValueAt(i, positionMap.valueAt(i) + delta);
			}
		}
	}

	/**
	 * 当前页面
	 * 
	 * @param selected 已经选中
	 */
	public final void updateTextColor(boolean selected) {
		// Recolours only the label of the current type. Other type values change nothing.
		switch (type) {
		case 2: {
			collectText.setTextColor(selected ? selectedTextColor : selectedColor);
			break;
		}
		case 1: {
			historyText.setTextColor(selected ? selectedTextColor : selectedColor);
			break;
		}
		}
	}

	/**
	 * 主菜单点击响应类
	 */
	public static final class ClickListener implements View.OnClickListener {

		public ClickListener(FavHistoryFragment fragment) {
			this.fragment = fragment;
		}

		/** 改变当前的收藏或者观看历史标签 */
		public FavHistoryFragment fragment;

		@Override
		public final void onClick(View v) {
			if (null == fragment) {
				return;
			}
			final int id = v.getId();
			// updateTextColor reads fragment.type before the loader changes it, so it highlights
			// the label of the list shown at click time.
			fragment.updateTextColor(true);
			if (R.id.fav_history_page_history == id) {
				FavHistoryFragment.loadMovies(fragment, 1);
				return;
			}
			if (R.id.fav_history_page_collect == id) {
				FavHistoryFragment.loadMovies(fragment, 2);
			}
		}
	}

	/**
	 * 主菜单操作
	 */
	public static final class KeyListener implements View.OnKeyListener {

		/** 键盘监听事件转换 */
		public FavHistoryFragment fragment;

		/** 初始化 */
		public KeyListener(FavHistoryFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final boolean onKey(View view, int keyCode, KeyEvent event) {
			if (null == fragment) {
				return false;
			}
			// Right from a label returns it to the default colour. Returning false lets the key's
			// normal focus movement still happen.
			if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				fragment.updateTextColor(false);
			}
			return false;
		}
	}

	/**
	 * 主菜单焦点
	 */
	public static final class FocusListener implements View.OnFocusChangeListener {

		/** 焦点转换 */
		public FavHistoryFragment fragment;

		/** 初始化 */
		public FocusListener(FavHistoryFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void onFocusChange(View view, boolean hasFocus) {
			if (null == fragment) {
				return;
			}
			if (fragment.paused) {
				return;
			}
			final int id = view.getId();
			if (hasFocus) {
				// A focused label becomes focusedView and loads its list. If the grid already
				// shows that type, the loader completes without reloading.
				fragment.focusedView = view;
				((TextView) view).setTextColor(fragment.selectedTextColor);
				if (R.id.fav_history_page_history == id) {
					FavHistoryFragment.loadMovies(fragment, 1);
				}
				else if (R.id.fav_history_page_collect == id) {
					FavHistoryFragment.loadMovies(fragment, 2);
				}
			}
		}
	}

	/**
	 * 列表键值处理
	 */
	public static final class ItemListener implements OnAdapterItemListener {

		/** 键盘监听事件转换 */
		public FavHistoryFragment fragment;

		/** 初始化 */
		public ItemListener(FavHistoryFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void onItemClick(View view, int position) {
			final FavHistoryFragment fragment = this.fragment;
			if (fragment == null) {
				return;
			}
			if (null == fragment.gridAdapter) {
				return;
			}
			// position indexes gridAdapter directly. The chosen movie opens in a MovieDetailsPage
			// through the activity's animated fragment change.
			VodMovie movie = (VodMovie) fragment.gridAdapter.get(position);
			((BaseActivity) fragment.getActivity()).changeFragmentAnim(new MovieDetailsPage(movie));
		}

		@Override
		public final void onItemKeyCode(View view, int keyCode, KeyEvent event, int position) {
			final FavHistoryFragment fragment = this.fragment;
			if (fragment == null) {
				return;
			}
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP: {
				// Positions 0–4, the first row, are the top edge.
				if (position < 5) {
					fragment.focusHelper.onVerticalEdge(view);
				}
				break;
			}
			case KeyEvent.KEYCODE_DPAD_DOWN: {
				// With 12 movies, lastRowStart is 10, so only positions 10 and 11 pass DOWN to the
				// edge helper.
				if (fragment.lastRowStart <= position) {
					fragment.focusHelper.onVerticalEdge(view);
				}
				break;
			}
			case KeyEvent.KEYCODE_DPAD_LEFT: {
				// Positions 0, 5, 10 and so on form the first column. Left from there focuses the
				// label of the current list.
				if (position % 5 == 0) {
					if (2 == fragment.type) {
						fragment.collectText.requestFocus();
					}
					else if (1 == fragment.type) {
						fragment.historyText.requestFocus();
					}
				}
				break;
			}
			case KeyEvent.KEYCODE_DPAD_RIGHT: {
				// Positions 4, 9, 14 and so on form the last column. Right from there is treated
				// as a horizontal edge.
				if ((position + 1) % 5 == 0) {
					fragment.focusHelper.onHorizontalEdge(view);
				}
				break;
			}
			}
		}

		@Override
		public final void onItemSelected(View view, int position) {
		}

		@Override
		public final void onItemLongClick(View view, int position) {
			final FavHistoryFragment fragment = this.fragment;
			if (null == fragment) {
				return;
			}
			// Removes the movie from the current list type. A removal still pending is disposed
			// first. The work changes the grid's adapter, so it runs on the main thread.
			final VodMovie movie = (VodMovie) fragment.gridAdapter.get(position);
			// The type is captured now, so the removal targets the list shown at the moment of the
			// long-click.
			final int movieType = fragment.type;
			final LambdaObserver disposable = fragment.favSubscription;
			if (disposable != null) {
				DisposableHelper.dispose(disposable);
				fragment.favSubscription = null;
			}
			final MovieRemover remover = new MovieRemover(fragment,
														  movieType,
														  position,
														  movie);
			// subscribe() supplies no result or error handlers. The returned Disposable is kept so
			// a later long-click or onReleaseView can dispose it.
			fragment.favSubscription = (LambdaObserver) new ObservableCreate<>(remover).subscribeOn(AndroidSchedulers.mainThread())
																						  .subscribe();
		}
	}

	/** 滚动监视 */
	public static final class ScrollListener extends OnChildViewHolderSelectedListener {

		/** 初始化 */
		public ScrollListener(FavHistoryFragment fragment) {
			this.fragment = fragment;
		}

		/** 控制 */
		public FavHistoryFragment fragment;

		@Override
		public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
			final FavHistoryFragment fragment = this.fragment;
			if (fragment == null) {
				return;
			}
			if (null == fragment.gridAdapter) {
				return;
			}
			fragment.gridAdapter.size();
			if (position == RecyclerView.NO_POSITION) {
				// The grid was emptied: focus goes back to the label of the shown list.
				fragment.focusedView = 2 == fragment.type ? fragment.collectText : fragment.historyText;
				fragment.focusedView.post(new DelayedAction(fragment, 7));
				return;
			}
			try {
				// Positions past the current adapter size are ignored. Any exception from the
				// lookup or cast is swallowed, so selection tracking never interrupts scrolling.
				if (position < fragment.gridAdapter.size()) {
					final VodMovie movie = (VodMovie) fragment.gridAdapter.get(position);
					// Stores movie id → grid position and makes the grid the view that focus
					// returns to.
					fragment.positionMap.put(movie.getVodId(), position);
					fragment.focusedView = fragment.gridView;
				}
			}
			catch (Exception ignored) {
			}
		}
	}

}
