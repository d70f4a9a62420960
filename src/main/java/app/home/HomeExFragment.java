/*
 * Runs a TV home page: a horizontal kinds grid above a vertical movies grid. onPageCreate must run
 * before onCreateView, which attaches the adapters, presenters and listeners that onPageCreate
 * builds. onCreateView loads the kind list off the main thread and fires RowSelectListener for the
 * first kind. Selecting a new kind (other than layout type -1) disposes the previous rows load,
 * restyles the movies grid by the kind's content layout type and starts a load whose rows reach
 * TaskDispatcher on the main thread. Static nested listeners reach the fragment through a public
 * home field, and lastClickedView and lastSelectedRow are shared state read on resume and during
 * key navigation.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.recyclerview.widget.RecyclerView;

import app.main.PageNavigator;
import com.coorchice.library.SuperTextView;
import com.linklib.listeners.OnAdapterItemListener;
import com.linklib.utils.HostUtil;
import com.models.vod.base.BaseActivity;
import com.models.vod.datas.HomeBottomRowData;
import com.models.vod.datas.HomeListRow;
import com.utils.AppMain;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.youth.banner.Banner;

import dream.tube.R;

import base.BaseFragment;
import app.home.rows.PresenterSelector;
import app.home.rows.ExBottomPresenter;
import app.home.rows.ExKindPresenter;
import app.home.rows.HomePageRowTitlePresenter;
import app.home.rows.MoviesRowPresenter;
import app.home.rows.SingleTextPresenter;
import app.home.rows.VodMoviePresenter;
import app.home.rows.WideMoviePresenter;
import app.home.rows.WiderMoviePresenter;
import app.home.rows.WidestMoviePresenter;
import app.util.Strings;
import focus.EdgeFocusHelper;
import core.MovieTagEncoder;
import actions.DelayedAction;
import app.vodtags.ImageLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

public class HomeExFragment extends BaseFragment {
    public VerticalGridView moviesGrid;
    public HorizontalGridView kindsGrid;
    public ExKindPresenter kindsScroller;
    public ArrayObjectAdapter kindsAdapter;
    /**
     * Gets bottomView as its presenter in onPageCreate; bottomView routes clicks to
     * BackTopClickListener and key events to DownKeyListener.
     */
    public final HomeBottomRowData bottomRowData = new HomeBottomRowData();
    public final ItemBridgeAdapter bottomAdapter =
            new ItemBridgeAdapter(new ArrayObjectAdapter(new PresenterSelector(0)));
    public final ExBottomPresenter bottomView = new ExBottomPresenter();

    /**
     * Watches selection in the kinds grid and starts a rows load for each newly selected kind;
     * onPageResume reads its selectedHolder to refocus the chosen kind.
     */
    public RowSelectListener kindsScrollListener;
    public VodKind currentKind;
    /**
     * The view whose click last left this page: kindsGrid after a kind click, the header or bottom
     * button after their clicks, or null after a movie row click, so onPageResume knows what, if
     * anything, to refocus.
     */
    public View lastClickedView;
    /**
     * Row holder from the latest item selection in the movies grid; the row key listeners read its
     * adapter size to tell when focus sits on a row's last item.
     */
    public RowPresenter.ViewHolder lastSelectedRow;
    public SuperTextView logoView;
    public ImageView bgImage;
    public TextView maskView;
    public View topSlipView;
    /**
     * Top margin for the movies grid, applied only when a kind with content layout type 2 is
     * selected.
     */
    public int moviesTopMargin;
    /**
     * Margin the movies grid had before the latest setMoviesTopMargin call; ScrollListener
     * restores it when the grid returns to its first row.
     */
    public int savedTopMargin;

    public SuperTextView searchView, personalCenterView;

    /**
     * Both share the item selection and click listeners; primaryGrid shows a
     * HomePageRowTitlePresenter header, secondaryGrid none, and RowSelectListener builds every row
     * with secondaryGrid.
     */
    public MoviesRowPresenter primaryGrid = new MoviesRowPresenter(), secondaryGrid = new MoviesRowPresenter();
    /**
     * Subscription for the rows load in flight, kept so that selecting another kind can dispose it
     * first; null when no load is tracked.
     */
    public LambdaObserver loadSubscription;
    public KindItemListener kindItemListener;
    public ItemClickListener itemClickListener;
    public ItemSelectListener itemSelectListener;
    public ScrollListener rowScrollListener;
    public BackTopClickListener backTopListener;
    public DownKeyListener downKeyListener;
    public HeaderClickListener headerClickListener;
    public KeyNavListener keyNavListener;
    public EdgeNavListener edgeNavListener;
    public EdgeFocusHelper focusHelper;

    /**
     * Item presenters shared by all rows; KeyNavListener is attached to the movie and live
     * presenters, EdgeNavListener to the series, history and fav presenters, so only the first
     * pair react to DPAD_UP.
     */
    public WidestMoviePresenter movieRowPresenter;
    public WiderMoviePresenter seriesRowPresenter;
    public WideMoviePresenter liveRowPresenter;
    public VodMoviePresenter historyRowPresenter;
    public SingleTextPresenter favRowPresenter;

    @Override
    public void onPageCreate(Bundle savedInstanceState) {
        super.onPageCreate(savedInstanceState);
        Context ctx = hostContext();
        focusHelper = new EdgeFocusHelper(14);
        // kindsScroller is both the item presenter of the kinds grid and the helper the key
        // listeners use to scroll it; kindItemListener is attached to it in onCreateView.
        kindsAdapter = new ArrayObjectAdapter(kindsScroller = new ExKindPresenter(hostContext()));
        kindsRowAdapter = new ItemBridgeAdapter(kindsAdapter);

        kindsScrollListener = new RowSelectListener(this);
        itemClickListener = new ItemClickListener(this);
        itemSelectListener = new ItemSelectListener(this);
        rowScrollListener = new ScrollListener(this);
        kindItemListener = new KindItemListener(this);
        backTopListener = new BackTopClickListener(this);
        downKeyListener = new DownKeyListener(this);
        headerClickListener = new HeaderClickListener(this);
        // bottomView carries both the back-to-top and search click handler and the DOWN key
        // handler.
        bottomView.setOnClickListener(backTopListener);
        bottomView.setOnKeyListener(downKeyListener);
        bottomRowData.setPresenter(bottomView);

        keyNavListener = new KeyNavListener(this);
        edgeNavListener = new EdgeNavListener(this);
        movieRowPresenter = new WidestMoviePresenter(ctx);
        movieRowPresenter.addItemListener(keyNavListener);
        seriesRowPresenter = new WiderMoviePresenter(ctx);
        seriesRowPresenter.addItemListener(edgeNavListener);
        liveRowPresenter = new WideMoviePresenter(ctx);
        liveRowPresenter.addItemListener(keyNavListener);
        historyRowPresenter = new VodMoviePresenter(ctx);
        historyRowPresenter.descFormatRes = R.string.fav_history_page_history_play_pos_fmt;
        historyRowPresenter.addItemListener(edgeNavListener);

        // Only primaryGrid gets a header presenter; ItemSelectListener writes its position text
        // into that header's title view.
        primaryGrid.setHeaderPresenter(new HomePageRowTitlePresenter());
        primaryGrid.setOnItemViewSelectedListener(itemSelectListener);
        primaryGrid.setOnItemViewClickedListener(itemClickListener);
        secondaryGrid.setHeaderPresenter(null);
        secondaryGrid.setOnItemViewSelectedListener(itemSelectListener);
        secondaryGrid.setOnItemViewClickedListener(itemClickListener);

        favRowPresenter = new SingleTextPresenter(ctx);
        favRowPresenter.addItemListener(edgeNavListener);

        // getDimension returns pixels as a float; the cast drops the fraction.
        moviesTopMargin = (int) hostResources().getDimension(R.dimen.home_ex_layout_movies_root_v_marginTop);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.home_ex_layout, container, false);
            logoView = rootView.findViewById(R.id.home_ex_layout_logo_v);
            Banner banner = rootView.findViewById(R.id.home_ex_layout_banner_v);
            bgImage = rootView.findViewById(R.id.home_ex_layout_bg_v);
            maskView = rootView.findViewById(R.id.home_ex_layout_mask_v);
            searchView = rootView.findViewById(R.id.home_ex_layout_search_v);
            personalCenterView = rootView.findViewById(R.id.home_ex_layout_personal_center_v);
            topSlipView = rootView.findViewById(R.id.home_ex_layout_top_slip_v);
            kindsGrid = rootView.findViewById(R.id.home_ex_layout_kinds_root_v);
            kindsGrid.setAdapter(kindsRowAdapter);
            moviesGrid = (VerticalGridView) rootView.findViewById(R.id.home_ex_layout_movies_root_v);

            searchView.setOnClickListener(headerClickListener);
            personalCenterView.setOnClickListener(headerClickListener);

            kindsGrid.setOnChildViewHolderSelectedListener(kindsScrollListener);
            kindsScroller.addListener(kindItemListener);
            moviesGrid.setOnChildViewHolderSelectedListener(rowScrollListener);
        }

        // KindListLoader produces the kind list on an io thread, and the consumer below handles it
        // on the main thread, where the grids may be touched.
        Observable kindsSource = new ObservableCreate<>(new KindListLoader(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        kindsSource.subscribe(new LambdaObserver<>(new Consumer() {
            @Override
            public void accept(Object data) {
                // Clearing before addAll at DEFAULT_INDEX replaces the whole kind list instead of
                // appending to the list from a previous load.
                kindsAdapter.clear();
                kindsAdapter.addAll(DEFAULT_INDEX, (List) data);
                // Posted to the kinds grid's message queue, so it runs after this callback
                // returns.
                kindsGrid.post(new DelayedAction(HomeExFragment.this, 11));
                RowSelectListener listener = kindsScrollListener;
                if (null != listener) {
                    // Fires the kinds selection callback by hand for the first kind, so its rows
                    // load without waiting for the grid to report a selection. The holder comes
                    // from findViewHolderForAdapterPosition and is null if that item has no view
                    // yet; RowSelectListener starts a load only when the holder differs from the
                    // one it stored.
                    listener.onChildViewHolderSelected(kindsGrid, kindsGrid.findViewHolderForAdapterPosition(DEFAULT_INDEX), DEFAULT_INDEX, 0);
                }
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        return rootView;
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        if (lastClickedView == kindsGrid) {
            RecyclerView.ViewHolder selected = kindsScrollListener.selectedHolder;
            if (null != selected) {
                kindsGrid.post(new DelayedAction(selected.itemView, 9));
            }
        } else if (null != lastClickedView) {
            lastClickedView.post(new DelayedAction(this, 10));
        }
    }

    @Override
    public void releaseResources() {
        if (kindsScrollListener != null) {
            kindsScrollListener.home = null;
            kindsScrollListener = null;
        }
        if (kindItemListener != null) {
            kindItemListener.home = null;
            kindItemListener = null;
        }
        if (backTopListener != null) {
            backTopListener.home = null;
            backTopListener = null;
        }
        if (downKeyListener != null) {
            downKeyListener.home = null;
            downKeyListener = null;
        }
        if (rowScrollListener != null) {
            rowScrollListener.home = null;
            rowScrollListener = null;
        }
        if (itemClickListener != null) {
            itemClickListener.home = null;
            itemClickListener = null;
        }
        if (itemSelectListener != null) {
            itemSelectListener.home = null;
            itemSelectListener = null;
        }
    }

    /**
     * Appends one HomeListRow to rows, or nothing when dataList is empty. With a non-empty title
     * the header description starts at the first item, e.g. 12 items give "1/12", and
     * ItemSelectListener later writes the live position into the header's title view; an empty or
     * null title gives a row with no header.
     */
    public final void addRow(List<?> dataList, RowPresenter rowPresenter,
                Presenter itemPresenter, String title, List<HomeListRow> rows) {
        int size = dataList.size();
        if (size <= 0) {
            return;
        }
        HeaderItem header = null;
        if (!TextUtils.isEmpty(title)) {
            header = new HeaderItem(title);
            header.setDescription(Strings.concat("1/", size));
        }
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(itemPresenter);
        listRowAdapter.addAll(0, dataList);
        HomeListRow row = new HomeListRow(header, listRowAdapter);
        row.setPresenter(rowPresenter);
        rows.add(row);
    }

    /**
     * Records the current margin in savedTopMargin on every call, and sets new layout params only
     * when the margin actually changes. Example: at 40, a call with 0 saves 40 and sets 0; a later
     * call with savedTopMargin saves 0 and sets 40 again.
     */
    public final void setMoviesTopMargin(int margin) {
        ViewGroup.MarginLayoutParams moviesParams = (ViewGroup.MarginLayoutParams) moviesGrid.getLayoutParams();
        int oldTopMargin = moviesParams.topMargin;
        savedTopMargin = oldTopMargin;
        if (oldTopMargin != margin) {
            moviesParams.topMargin = margin;
            moviesGrid.setLayoutParams(moviesParams);
        }
    }

    /**
     * Only holders whose presenter is a RowPresenter are changed; others are ignored.
     */
    public static void setRowSelected(HomeExFragment homeFragment, ItemBridgeAdapter.ViewHolder selectedHolder, boolean selected) {
        Presenter presenter = selectedHolder.getPresenter();
        if (presenter instanceof RowPresenter) {
            RowPresenter.ViewHolder rowVh = ((RowPresenter) presenter).getRowViewHolder(selectedHolder.getViewHolder());
            ((RowPresenter) presenter).setRowViewSelected(selectedHolder.getViewHolder(), selected);
        }
    }

    /**
     * Returns a new encoder on each call, enabled and carrying this page's fixed code and name.
     */
    public final MovieTagEncoder buildPageInfo() {
        MovieTagEncoder pageInfoEncoder = new MovieTagEncoder();
        pageInfoEncoder.pageCode = "1-1-33";
        pageInfoEncoder.pageName = "HomePageEx";
        pageInfoEncoder.enabled = true;
        return pageInfoEncoder;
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageDetach() {
        hookCalled = true;
    }

    /**
     * Index of the kind loaded first after the list arrives; KindItemListener ignores clicks at
     * this position.
     */
    public static final int DEFAULT_INDEX = 0;
    public ItemBridgeAdapter kindsRowAdapter;

    /**
     * Keeps the header title and the page background in step with the focused movie item.
     */
    public static final class ItemSelectListener implements OnItemViewSelectedListener {
        public HomeExFragment home;

        public ItemSelectListener(HomeExFragment home) {
            this.home = home;
        }

        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object selectedItem, RowPresenter.ViewHolder holder, Row item) {
            // The casts assume every row is a HomeListRow shown by a ListRowPresenter. A negative
            // selected position, as when the row has nothing selected, changes nothing below.
            home.lastSelectedRow = holder;
            HomeListRow listRow = (HomeListRow) holder.getRow();
            int index = ((ListRowPresenter.ViewHolder) holder).getSelectedPosition();
            if (index >= 0) {
                ObjectAdapter rowAdapter = listRow.getAdapter();

                // The header holder is null for rows whose presenter has no header presenter, such
                // as secondaryGrid, so the title is updated only when one exists. Example: index 2
                // in a 10-item row shows "3/10".
                HomePageRowTitlePresenter.TitleViewHolder vh = (HomePageRowTitlePresenter.TitleViewHolder) holder.getHeaderViewHolder();
                if (null != vh) {
                    String title = (index + 1) + "/" + rowAdapter.size();
                    TextView titleView = vh.titleView;
                    if (null != titleView) {
                        titleView.setText(title);
                    }
                }

                // A background URL is taken only when the item is a VodMovie, the movies grid is
                // on its first row and the current kind asks for a background refresh; in every
                // other case the URL stays null and refreshHeadBg hides the background.
                String bgImgUrl = null;
                int gridRow = home.moviesGrid.getSelectedPosition();
                Object dataObj = rowAdapter.get(index);
                if (dataObj instanceof VodMovie) {
                    if (gridRow == 0 && null != home.currentKind && home.currentKind.isRefreshBg()) {
                        bgImgUrl = ((VodMovie) rowAdapter.get(index)).getBgImg();
                    }
                }
                refreshHeadBg(bgImgUrl);
            }
        }

        /**
         * An empty URL hides the background and its mask, skipping the calls when already gone;
         * otherwise both are shown and the image is loaded from the current data host joined with
         * the item's relative path.
         */
        private void refreshHeadBg(String bgImgUrl) {
            if (TextUtils.isEmpty(bgImgUrl)) {
                if (View.GONE != home.bgImage.getVisibility()) {
                    home.bgImage.setVisibility(View.GONE);
                    home.maskView.setVisibility(View.GONE);
                }
            } else {
                home.bgImage.setVisibility(View.VISIBLE);
                home.maskView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(home.hostContext(), HostUtil.Ins().getCurDataHost() + bgImgUrl, home.bgImage);
            }
        }
    }

    public static final class ItemClickListener implements OnItemViewClickedListener {
        public HomeExFragment home;

        public ItemClickListener(HomeExFragment home) {
            this.home = home;
        }

        /**
         * Clearing lastClickedView means onPageResume() restores no focus after a movie row click. A VodMovie
         * gets the current kind's name as a remark before its details page opens. A VodKind opens
         * MoviesFragment under the current kind. Other item types do nothing.
         */
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object clickedItem, RowPresenter.ViewHolder rowViewHolder, Row row) {
            home.lastClickedView = null;
            // The item is read at the row's selected position rather than taken from clickedItem.
            int pos = ((ListRowPresenter.ViewHolder) rowViewHolder).getSelectedPosition();
            Object obj = ((ListRow) row).getAdapter().get(pos);
            if (obj instanceof VodMovie) {
                VodMovie m = (VodMovie) ((ListRow) row).getAdapter().get(pos);
                if (null != home.currentKind) {
                    m.addReMark(home.currentKind.getName());
                }
                ((BaseActivity) home.hostActivity()).changeFragmentAnim(new MovieDetailsPage(m));
            } else if (obj instanceof VodKind) {
                VodKind kind = (VodKind) ((ListRow) row).getAdapter().get(pos);
                ((BaseActivity) home.hostActivity()).changeFragmentAnim(new MoviesFragment(home.currentKind, kind));
            }
        }
    }

    /**
     * Turns a change of selected kind into a fresh movies grid: picks spacing, top margin, column
     * counts and item presenters from the kind's content layout type, then starts the rows load.
     */
    public static final class RowSelectListener extends OnChildViewHolderSelectedListener {
        public HomeExFragment home;
        public ItemBridgeAdapter.ViewHolder selectedHolder;

        public RowSelectListener(HomeExFragment home) {
            this.home = home;
        }

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int position, int subpos) {
            if (null == home) return;
            // A repeat selection of the stored holder, including null when none is stored yet,
            // starts no load.
            if (selectedHolder != holder) {
                selectedHolder = (ItemBridgeAdapter.ViewHolder) holder;
                Resources res = home.hostResources();
                VodKind kind = (VodKind) home.kindsAdapter.get(position);
                // moviesTopSpace stays 0 except for type 2, so every other layout removes the movies top
                // margin.
                int space, moviesTopSpace = 0;
                int[] columns;
                Presenter[] mvPresenters;
                // Case -1 sits after default, but Java still matches it exactly; it returns after
                // selectedHolder is updated and before anything else changes, so the previous
                // kind's rows and load remain. columns and mvPresenters are index-aligned: {2, 4,
                // 4} pairs with the movie, series and series presenters.
                switch (kind.getContentLayoutType()) {
                    case 2:
                        space = (int) res.getDimension(R.dimen.home_ex_layout_movies_row_dy_vertical_space);
                        moviesTopSpace = home.moviesTopMargin;
                        columns = new int[]{6, 4};
                        mvPresenters = new Presenter[]{home.liveRowPresenter, home.seriesRowPresenter};
                        break;
                    case 3:
                        space = (int) res.getDimension(R.dimen.home_ex_layout_movies_row_dy_vertical_space);
                        columns = new int[]{2, 6};
                        mvPresenters = new Presenter[]{home.movieRowPresenter, home.historyRowPresenter};
                        break;
                    default:
                        space = (int) res.getDimension(R.dimen.home_ex_layout_movies_row_vertical_space);
                        columns = new int[]{2, 4, 4};
                        mvPresenters = new Presenter[]{home.movieRowPresenter, home.seriesRowPresenter, home.seriesRowPresenter};
                        break;
                    case -1:
                        return;
                }
                // All three row presenter entries are secondaryGrid, which has no header
                // presenter.
                RowPresenter[] rowPresenters = new RowPresenter[]{home.secondaryGrid, home.secondaryGrid, home.secondaryGrid};
                // Only the latest load stays in loadSubscription; the earlier one is disposed
                // before the new load begins.
                LambdaObserver subscription = home.loadSubscription;
                if (null != subscription) {
                    DisposableHelper.dispose(subscription);
                    home.loadSubscription = null;
                }
                home.moviesGrid.setVerticalSpacing(space);
                home.setMoviesTopMargin(moviesTopSpace);
                // The grid stays empty until TaskDispatcher receives the new rows.
                home.moviesGrid.setAdapter(null);
                // HomeRowsSubscriber runs on the single scheduler, and its emissions are delayed
                // 50 ms before reaching TaskDispatcher on the main thread, so a load disposed
                // within that window by a quicker kind change delivers nothing.
                Observable rowsSource = new ObservableCreate<>(new HomeRowsSubscriber(home,
                        kind, columns, rowPresenters, mvPresenters))
                        .delay(50L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.single())
                        .observeOn(AndroidSchedulers.mainThread());
                // Errors go to RxJava's missing-error handler, since no error consumer is given.
                LambdaObserver rowsSubscription = new LambdaObserver<>(new TaskDispatcher(home, 1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                rowsSource.subscribe(rowsSubscription);
                home.loadSubscription = rowsSubscription;
            } else {
                int fragmentState = home.pageState;
            }

        }
    }

    /**
     * Tracks the selected row of the movies grid: moves the row-selected state to the newly
     * selected row and collapses the top header once focus moves below the first row.
     */
    public static final class ScrollListener extends OnChildViewHolderSelectedListener {
        public HomeExFragment home;
        public ItemBridgeAdapter.ViewHolder selectedHolder;
        public int lastPosition;

        public ScrollListener(HomeExFragment home) {
            this.home = home;
        }

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int position, int subPosition) {
            if (null == home) return;
            // A change of sub-position within the same holder also re-runs the
            // unselect-then-select pair.
            if (selectedHolder != holder || lastPosition != subPosition) {
                lastPosition = subPosition;
                if (null != selectedHolder) {
                    setRowSelected(home, selectedHolder, false);
                }
                // A null holder (the grid emptied) selects no row.
                if (null != (selectedHolder = (ItemBridgeAdapter.ViewHolder) holder)) {
                    setRowSelected(home, selectedHolder, true);
                }
            }
            // Header visibility changes only on crossing between row 0 and any later row;
            // topSlipView's visibility tells which state is current, so repeated calls in the same
            // state do nothing. The margin trace in setMoviesTopMargin shows how the collapse to 0
            // and the restore pair up.
            int oldVisibility = home.topSlipView.getVisibility();
            if (position > 0) {
                if (oldVisibility != View.VISIBLE) {
                    home.topSlipView.setVisibility(View.VISIBLE);
                    home.logoView.setVisibility(View.GONE);
                    home.searchView.setVisibility(View.GONE);
                    home.personalCenterView.setVisibility(View.GONE);
                    home.setMoviesTopMargin(0);
                }
            } else {
                if (oldVisibility == View.VISIBLE) {
                    home.topSlipView.setVisibility(View.GONE);
                    home.logoView.setVisibility(View.VISIBLE);
                    home.searchView.setVisibility(View.VISIBLE);
                    home.personalCenterView.setVisibility(View.VISIBLE);
                    home.setMoviesTopMargin(home.savedTopMargin);
                }
            }
        }
    }

    /**
     * Handles clicks and left or right edge keys in the kinds grid.
     */
    public final static class KindItemListener implements OnAdapterItemListener {
        public HomeExFragment home;
        public long lastBackPressTime;

        public KindItemListener(HomeExFragment home) {
            this.home = home;
        }

        @Override
        public void onItemSelected(View view, int position) {

        }

        /**
         * The kind at DEFAULT_INDEX ignores clicks. The live and playback kinds are matched by
         * type id against string resources; any other kind opens MoviesFragment. The kinds grid is
         * recorded so onPageResume() can refocus the selected kind.
         */
        @Override
        public void onItemClick(View view, int position) {
            if (null != home && position > DEFAULT_INDEX) {
                home.lastClickedView = home.kindsGrid;
                VodKind k = (VodKind) home.kindsAdapter.get(position);
                String kindTypeId = k.getTypeId();
                // The kind's type id is dereferenced here, so it is expected non-null; it is
                // compared with string resources read from the application context.
                if (kindTypeId.equals(AppMain.ctx().getString(R.string.home_kind_tag_live))) {
                    PageNavigator.openLive(home.hostContext());
                } else if (kindTypeId.equals(AppMain.ctx().getString(R.string.home_kind_tag_playback))) {
                    PageNavigator.openPlayback(home.hostContext());
                } else {
                    ((BaseActivity) home.hostActivity()).changeFragmentAnim(new MoviesFragment(k, null));
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

        // A second press at either end within 800 ms wraps the selection to the other end.
        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent event, int position) {
            // lastBackPressTime is shared by both directions and reset to 0 after a wrap, so the
            // next edge press starts a new 800 ms window. Example: on the last of 8 kinds
            // (position 7), RIGHT at t=1000 only marks the edge; RIGHT again at t=1500 confirms it
            // and scrolls to position 0.
            if (null != home && null != home.kindsRowAdapter) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // LEFT acts only on the first kind; other positions leave the switch at
                        // once.
                        if (position != 0) break;
                        home.focusHelper.markEdge(view);
                        long current = System.currentTimeMillis();
                        if (current - lastBackPressTime < 800) {
                            home.focusHelper.confirmEdge();
                            home.kindsScroller.scrollToItem(home.kindsGrid, home.kindsRowAdapter.getItemCount() - 1);
                            lastBackPressTime = 0;
                        } else {
                            home.focusHelper.markEdge(view);
                            lastBackPressTime = current;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // RIGHT acts only on the last kind; position + 1 >= count also covers a
                        // one-item list at position 0.
                        if ((position + 1) >= home.kindsRowAdapter.getItemCount()) {
                            current = System.currentTimeMillis();
                            if (current - lastBackPressTime < 800) {
                                home.focusHelper.confirmEdge();
                                home.kindsScroller.scrollToItem(home.kindsGrid, 0);
                                lastBackPressTime = 0;
                            } else {
                                home.focusHelper.markEdge(view);
                                lastBackPressTime = current;
                            }
                        }
                        break;
                }
            }
        }
    }

    public static final class BackTopClickListener implements View.OnClickListener {
        public HomeExFragment home;

        public BackTopClickListener(HomeExFragment home) {
            this.home = home;
        }

        /**
         * v is recorded so onPageResume() refocuses it on return. Back-to-top selects the grid's first row
         * before posting the delayed action.
         */
        @Override
        public void onClick(View v) {
            if (null == home) return;
            int id = v.getId();
            home.lastClickedView = v;
            if (R.id.home_page_ex_row_data_bottom_v_back_top == id) {
                home.moviesGrid.setSelectedPosition(0);
                home.moviesGrid.post(new DelayedAction(this, 12));
            } else if (R.id.home_page_ex_row_data_bottom_v_search_bottom == id) {
                PageNavigator.openSearch(v.getContext());
            }
        }
    }

    /**
     * Reports DPAD_DOWN presses on the bottom row view to focusHelper.
     */
    public static final class DownKeyListener implements View.OnKeyListener {
        public HomeExFragment home;

        public DownKeyListener(HomeExFragment home) {
            this.home = home;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (null != home) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        home.focusHelper.onDownKey(v);
                    }
                }
            }

            // Returning false leaves the key unconsumed, so the framework still handles it.
            return false;
        }
    }

    public static final class HeaderClickListener implements View.OnClickListener {
        public HomeExFragment home;

        public HeaderClickListener(HomeExFragment home) {
            this.home = home;
        }

        /**
         * v is recorded as lastClickedView so onPageResume() can refocus the header button on return.
         */
        @Override
        public void onClick(View v) {
            if (null == home) return;
            int id = v.getId();
            home.lastClickedView = v;
            if (R.id.home_ex_layout_search_v == id) {
                PageNavigator.openSearch(v.getContext());
            } else if (R.id.home_ex_layout_personal_center_v == id) {
                ((BaseActivity) home.hostActivity()).changeFragmentAnim(new PersonalCenterFragment());
            }
        }
    }

    /**
     * Key handler for the movie and live item presenters: UP on the first grid row asks
     * kindsScroller to scroll to the selected kind, and LEFT or RIGHT at a row's ends marks an
     * edge in focusHelper.
     */
    public final static class KeyNavListener implements OnAdapterItemListener {
        public HomeExFragment home;

        public KeyNavListener(HomeExFragment homeExFragment) {
            this.home = homeExFragment;
        }

        @Override
        public void onItemSelected(View v, int position) {

        }

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public void onItemLongClick(View v, int position) {

        }

        @Override
        public void onItemKeyCode(View v, int keyCode, KeyEvent event, int position) {
            if (null == home) return;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Only the first grid row triggers the kinds scroll; other rows ignore UP
                    // here.
                    if (home.moviesGrid.getSelectedPosition() != 0)
                        break;
                    home.kindsScroller.scrollToItem(home.kindsGrid, home.kindsGrid.getSelectedPosition());
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (position == 0) {
                        // The edge view is the item's parent, unless that parent is the
                        // RecyclerView itself, in which case v is the item view and is used
                        // directly.
                        View itemView = (View) v.getParent();
                        itemView = itemView instanceof RecyclerView ? v : itemView;
                        home.focusHelper.markEdge(itemView);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (null == home.lastSelectedRow) {
                        break;
                    }
                    // The last position is measured against lastSelectedRow's adapter, the row
                    // that most recently reported an item selection.
                    HomeListRow row = (HomeListRow) home.lastSelectedRow.getRow();
                    if (position == row.getAdapter().size() - 1) {
                        View itemView = (View) v.getParent();
                        itemView = itemView instanceof RecyclerView ? v : itemView;
                        home.focusHelper.markEdge(itemView);
                    }
                    break;
            }
        }
    }

    /**
     * Same LEFT and RIGHT edge marking as KeyNavListener, without its UP handling; attached to the
     * series, history and fav presenters.
     */
    public final static class EdgeNavListener implements OnAdapterItemListener {
        public HomeExFragment home;

        public EdgeNavListener(HomeExFragment homeExFragment) {
            this.home = homeExFragment;
        }

        @Override
        public void onItemSelected(View v, int position) {

        }

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public void onItemLongClick(View v, int position) {

        }

        @Override
        public void onItemKeyCode(View v, int keyCode, KeyEvent event, int position) {
            if (null == home) return;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (position == 0) {
                        View itemView = (View) v.getParent();
                        itemView = itemView instanceof RecyclerView ? v : itemView;
                        home.focusHelper.markEdge(itemView);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (null == home.lastSelectedRow) {
                        break;
                    }
                    HomeListRow row = (HomeListRow) home.lastSelectedRow.getRow();
                    if (position == row.getAdapter().size() - 1) {
                        View itemView = (View) v.getParent();
                        itemView = itemView instanceof RecyclerView ? v : itemView;
                        home.focusHelper.markEdge(itemView);
                    }
                    break;
            }
        }
    }
}
