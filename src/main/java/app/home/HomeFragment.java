/*
 * Builds the TV home screen, with a vertical grid of kind rows and a status bar showing the clock,
 * a network icon, the app version and info text. Clicks are routed to live, playback, a movie list
 * or the personal center. onCreate makes the presenters and listener objects. onCreateView
 * inflates the layout once, then restarts two background loads whose results arrive on the main
 * thread and queues focus runnables. Between onPageResume and stopUpdates a registered
 * StatusReceiver keeps the clock and network icon current.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.main.PageNavigator;
import com.linklib.utils.NetUtils;
import com.linklib.utils.Utils;
import com.models.vod.base.BaseActivity;
import com.models.vod.datas.HomeListRow;
import com.prinolix.db.datas.VodKind;

import dream.tube.R;

import base.BaseFragment;
import app.home.rows.BitmapKindPresenter;
import app.home.rows.SimpleGridRowPresenter;
import app.home.rows.VodKindPresenter;
import app.util.Strings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

public class HomeFragment extends BaseFragment {

	/**
	 * Row presenter for the grid; onCreate removes its header presenter and attaches the item
	 * listeners, so this must happen before rows are bound.
	 */
	public SimpleGridRowPresenter gridRowPresenter = new SimpleGridRowPresenter();
	public final ItemBridgeAdapter rowAdapter = new ItemBridgeAdapter();

	public VerticalGridView gridView;

	public TextView timeView;
	public TextView versionView;

	public TextView macView;

	public ImageView networkIconView;
	public ImageView headView;

	public VodKindPresenter headerPresenter;

	public BitmapKindPresenter rowPresenter;
	/**
	 * Last item or header view the user clicked; onCreateView posts a focus runnable on it when
	 * the view is rebuilt after returning to this page.
	 */
	public View lastSelectedView;

	public RowSelectedListener rowSelectedListener;
	public ItemClickListener itemClickListener;
	public ItemSelectedListener itemSelectedListener;
	public HeaderClickListener headerClickListener;

	public boolean kindRowsBuilt;

	/**
	 * Disposables for the two loads started in onCreateView, kept so a repeated onCreateView or
	 * releaseResources can dispose the previous run before it delivers into views.
	 */
	public LambdaObserver kindSubscription;
	public LambdaObserver bannerSubscription;

	public StatusReceiver statusReceiver;
	public LinearLayout infoLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = hostContext();

		statusReceiver = new StatusReceiver(this);

		headerPresenter = new VodKindPresenter(context);
		rowPresenter = new BitmapKindPresenter(context);
		itemClickListener = new ItemClickListener(this);
		itemSelectedListener = new ItemSelectedListener();

		rowSelectedListener = new RowSelectedListener(this);
		headerClickListener = new HeaderClickListener(this);

		// With a null header presenter the rows draw no header title above their items.
		gridRowPresenter.setHeaderPresenter(null);
		gridRowPresenter.setOnItemViewSelectedListener(itemSelectedListener);
		gridRowPresenter.setOnItemViewClickedListener(itemClickListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// rootView survives view recreation, so the layout is inflated and views bound only the
		// first time; later calls reuse the hierarchy and only restart the loads and focus.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(R.layout.home_simple_page_layout, container, false);

			TextView vipDaysView = (TextView) rootView.findViewById(R.id.vip_days);
			networkIconView = (ImageView) rootView.findViewById(R.id.eth);
			headView = (ImageView) rootView.findViewById(R.id.head);
			timeView = (TextView) rootView.findViewById(R.id.time);
			versionView = (TextView) rootView.findViewById(R.id.version);
			macView = (TextView) rootView.findViewById(R.id.mac);
			infoLayout = (LinearLayout) rootView.findViewById(R.id.info);
			gridView = (VerticalGridView) rootView.findViewById(R.id.grid);

			Resources res = getResources();

			// The spacing comes from an integer resource, so it can vary per screen configuration.
			int space = res.getInteger(R.integer.home_simple_page_grid_vertical_space);
			gridView.setVerticalSpacing(space);

			infoLayout.setOnClickListener(headerClickListener);

			gridView.setOnChildViewHolderSelectedListener(rowSelectedListener);

			versionView.setText(getString(R.string.home_simple_page_version_fmt, Utils.getVerName(hostContext())));
		}

		// Any earlier kind load is disposed first, so at most one is in flight and an older result
		// cannot land after a newer one.
		if (kindSubscription != null) {
			DisposableHelper.dispose(kindSubscription);
			kindSubscription = null;
		}
		// The kind load runs on RxJava's single shared thread; observeOn moves delivery to the
		// main thread so TaskDispatcher can touch views.
		Observable kindObservable = new ObservableCreate<>(new KindHeaderSubscriber(this))
				.subscribeOn(Schedulers.single())
				.observeOn(AndroidSchedulers.mainThread());
		// ON_ERROR_MISSING leaves errors from the load unhandled here; they go to RxJava's global
		// error handler.
		LambdaObserver kindObserver = new LambdaObserver<>(new TaskDispatcher(this, 2), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		kindObservable.subscribe(kindObserver);
		kindSubscription = kindObserver;

		if (bannerSubscription != null) {
			DisposableHelper.dispose(bannerSubscription);
			bannerSubscription = null;
		}
		// The second load runs on the io pool and is consumed on the main thread by a
		// KindHeaderSubscriber used as the consumer.
		Observable bannerObservable = new ObservableCreate<>(new MacAddressSubscriber(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
		LambdaObserver bannerObserver = new LambdaObserver<>(new KindHeaderSubscriber(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
		bannerObservable.subscribe(bannerObserver);
		bannerSubscription = bannerObserver;

		// Posting defers the focus runnable until after the current layout pass, when the views
		// are attached.
		headView.post(new IconFocusRunnable(this, 0));

		// When coming back from a page opened by a click, a second runnable is queued on the view
		// that was clicked.
		if (lastSelectedView != null) {
			lastSelectedView.post(new IconFocusRunnable(this, 1));
		}

		return rootView;
	}

	@Override
	public void onPageResume() {
		super.onPageResume();
		// After releaseResources the field is null, and the resulting exception is absorbed by the
		// catch below.
		StatusReceiver receiver = statusReceiver;
		try {
			IntentFilter statusFilter = new IntentFilter();
			statusFilter.addAction(Intent.ACTION_TIME_TICK);
			statusFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			statusFilter.addAction(Intent.ACTION_TIME_CHANGED);
			statusFilter.addAction(Intent.ACTION_TIME_CHANGED);
			statusFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			statusFilter.addAction("android.net.wifi.RSSI_CHANGED");
			statusFilter.addAction("android.net.wifi.STATE_CHANGE");
			statusFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
			receiver.fragment.hostContext().registerReceiver(receiver, statusFilter);
		}
		catch (Exception e) {
			// registration failures are ignored
		}
		receiver = statusReceiver;
		try {
			// The clock is painted right away because ACTION_TIME_TICK only arrives at the next
			// minute boundary.
			String timeText = receiver.timeFormat.format(new Date());
			receiver.fragment.timeView.setText(timeText);
		}
		catch (Exception e) {
			// time display is best effort
		}
	}

	@Override
	public void releaseResources() {
		// Clears back-references so callbacks still held by the system or the grid return early,
		// and drops the kind and banner loads. The one exception is ItemClickListener, which has
		// no null check.
		if (statusReceiver != null) {
			statusReceiver.fragment = null;
			statusReceiver = null;
		}
		if (rowSelectedListener != null) {
			rowSelectedListener.fragment = null;
			rowSelectedListener = null;
		}
		if (itemClickListener != null) {
			itemClickListener.fragment = null;
			itemClickListener = null;
		}
		if (itemSelectedListener != null) {
			itemSelectedListener = null;
		}
		if (kindSubscription != null) {
			DisposableHelper.dispose(kindSubscription);
			kindSubscription = null;
		}
		if (bannerSubscription != null) {
			DisposableHelper.dispose(bannerSubscription);
			bannerSubscription = null;
		}
	}

	@Override
	public void stopUpdates() {
		// Pairs with the registration in onPageResume; unregistering a receiver that isn't
		// registered throws IllegalArgumentException, which lands in the catch.
		StatusReceiver receiver = statusReceiver;
		try {
			receiver.fragment.hostContext().unregisterReceiver(receiver);
		}
		catch (Exception e) {
			// receiver may not be registered
		}
	}

	/**
	 * Maps the current Wi-Fi signal to one of four icons. NetUtils is asked for a level out of 4
	 * and the result indexes the array directly, so any value outside 0 to 3 would throw.
	 */
	public int wifiIconRes() {
		int[] drawables = {
				R.drawable.wifi0,
				R.drawable.wifi1,
				R.drawable.wifi2,
				R.drawable.wifi3
		};
		int it = 4;
		Context context = hostContext();
		int wifiLevel = NetUtils.getWifiSingleLevel(context, it);
		return drawables[wifiLevel];
	}

	@Override
	public void onPagePause() {
		hookCalled = true;
	}

	@Override
	public void onPageStart() {
		hookCalled = true;
	}

	@Override
	public void onPageDetach() {
		hookCalled = true;
	}

	/**
	 * Receives clock and network broadcasts and redraws its fragment's status bar views;
	 * timeFormat gives 24-hour time such as 14:05.
	 */
	public static final class StatusReceiver extends BroadcastReceiver {

		public HomeFragment fragment;

		public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

		public StatusReceiver(HomeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			HomeFragment parent = fragment;
			// The fragment is null after releaseResources, so a broadcast delivered late does
			// nothing.
			if (parent == null) {
				return;
			}
			String action = intent.getAction();
			if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
				ConnectivityManager connMgr = (ConnectivityManager)
						context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// A null active network means no connection and the icon is hidden; otherwise a
				// Wi-Fi network shows the signal icon and any other type shows the wired icon.
				NetworkInfo network = connMgr.getActiveNetworkInfo();
				if (network != null) {
					parent.networkIconView.setVisibility(View.VISIBLE);
					parent.networkIconView.setBackgroundResource(
							network.getType() == ConnectivityManager.TYPE_WIFI ? parent.wifiIconRes()
									: R.drawable.eth_connect);
				}
				else {
					parent.networkIconView.setVisibility(View.INVISIBLE);
				}
			}
			else if ("android.net.wifi.RSSI_CHANGED".equals(action)) {
				// isShown also checks ancestors, so VISIBLE is reapplied whenever the icon or any
				// parent is hidden.
				if (!parent.networkIconView.isShown()) {
					parent.networkIconView.setVisibility(View.VISIBLE);
				}
				parent.networkIconView.setBackgroundResource(parent.wifiIconRes());
			}
			else if (Intent.ACTION_TIME_TICK.equals(action)
					|| Intent.ACTION_TIME_CHANGED.equals(action)
					|| Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
				// Tick, time-set and zone-change broadcasts all redraw the same HH:mm text.
				try {
					String timeText = timeFormat.format(new Date());
					parent.timeView.setText(timeText);
				}
				catch (Exception e) {
					// time display is best effort
				}
			}
		}
	}

	/**
	 * Handles clicks on grid items: it records the clicked view for focus restore and opens a page
	 * chosen by the item's kind name.
	 */
	public static final class ItemClickListener implements OnItemViewClickedListener {

		public HomeFragment fragment;

		public ItemClickListener(HomeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
					  RowPresenter.ViewHolder rowViewHolder, Row clickedRow) {
			HomeFragment parent = fragment;

			Row row = clickedRow;

			parent.lastSelectedView = itemViewHolder.view;

			// The item is re-read from the row adapter at the row's selected position instead of
			// using the passed item; a selected position of 2 gives the third entry of the
			// ListRow's adapter.
			int itemPos = ((ListRowPresenter.ViewHolder) rowViewHolder).getSelectedPosition();
			item = ((ListRow) row).getAdapter().get(itemPos);

			// Items that are not VodKind are ignored. Matching is by display name against
			// localized strings, so live and playback kinds are recognised only when their names
			// equal those resources exactly.
			if (item instanceof VodKind) {
				VodKind kind = (VodKind) item;
				String name = kind.getName();

				if (name.equals(parent.getString(R.string.home_class_ser_live))) {
					PageNavigator.openLive(parent.hostContext());
				} else if (name.equals(parent.getString(R.string.home_class_ser_playback))) {
					PageNavigator.openPlayback(parent.hostContext());
				} else {
					// Every other kind opens a movie list for that kind; the host must be a
					// BaseActivity, or the cast throws.
					BaseActivity activity = (BaseActivity) parent.hostActivity();
					activity.changeFragmentAnim(new MoviesFragment(kind, null));
				}
			}
		}
	}

	public static final class ItemSelectedListener implements OnItemViewSelectedListener {
		@Override
		public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row selectedRow) {
			Row row = selectedRow;
		}
	}

	/**
	 * Tracks which grid row holds the selection and toggles the row-selected state, so only one
	 * row is drawn as selected at a time.
	 */
	public static final class RowSelectedListener extends OnChildViewHolderSelectedListener {

		public HomeFragment fragment;

		public ItemBridgeAdapter.ViewHolder selectedRow;
		public int selectedPosition;

		public RowSelectedListener(HomeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
									int subposition) {
			HomeFragment parentView = fragment;
			if (parentView == null) {
				return;
			}

			// Repeated callbacks for the same child and sub-position are ignored, so the row isn't
			// deselected and then reselected.
			boolean isSameRow = selectedRow == child && selectedPosition == subposition;
			if (isSameRow) {
				return;
			}

			selectedPosition = subposition;

			// The old row is cleared before the new one is marked; on the first selection
			// selectedRow is null and only the new row is set.
			if (selectedRow != null) {
				setRowSelected(parentView, selectedRow, false);
			}

			selectedRow = (ItemBridgeAdapter.ViewHolder) child;
			setRowSelected(parentView, selectedRow, true);
		}
	}

	public static final class HeaderClickListener implements View.OnClickListener {

		public HomeFragment fragment;

		public HeaderClickListener(HomeFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			HomeFragment parent = fragment;
			if (parent == null) {
				return;
			}
			parent.lastSelectedView = v;

			BaseActivity activity;

			// Only the info panel opens the personal center; any other view only becomes
			// lastSelectedView.
			if (parent.infoLayout == v) {
				activity = (BaseActivity) parent.hostActivity();
				activity.changeFragmentAnim(new PersonalCenterFragment());
			}
		}
	}

	/**
	 * Marks a grid row as selected or not. It acts only when the holder's presenter is a RowPresenter and
	 * leaves other presenters untouched.
	 */
	public static void setRowSelected(HomeFragment view,
									  ItemBridgeAdapter.ViewHolder rowViewHolder,
									  boolean flag) {
		Presenter itemPresenter = rowViewHolder.getPresenter();
		if (itemPresenter instanceof RowPresenter) {
			RowPresenter presenter = (RowPresenter) itemPresenter;
			RowPresenter.ViewHolder rowVH = presenter.getRowViewHolder(rowViewHolder.getViewHolder());
			presenter.setRowViewSelected(rowViewHolder.getViewHolder(), flag);
		}
	}

	/**
	 * Wraps dataList in an ArrayObjectAdapter driven by itemPresenter and appends one HomeListRow
	 * using rowPresenter to rows; an empty list adds nothing.
	 */
	public static void addRow(HomeFragment fragment,
							  List dataList,
							  RowPresenter rowPresenter,
							  Presenter itemPresenter,
							  List rows) {

		int size = dataList.size();

		if (size > 0) {
			String title = null;

			HeaderItem header = null;
			if (!TextUtils.isEmpty(null)) {
				String sizeInfo = "1";
				header = new HeaderItem(title);
				header.setDescription(Strings.concat(sizeInfo + '/', size));
			}

			// addAll at index 0 on a fresh adapter keeps the list's order.
			ArrayObjectAdapter adapter = new ArrayObjectAdapter(itemPresenter);
			adapter.addAll(0, dataList);

			HomeListRow row = new HomeListRow(header, adapter);
			row.setPresenter(rowPresenter);
			rows.add(row);
		}
	}

}
