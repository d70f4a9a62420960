/*
 * Shows a TV-style movie browser: a list of first-level kinds, a list of second-level kinds with
 * an optional filter menu, and a five-column movie grid inside a horizontal scroll container.
 * onPageCreate builds the presenters, adapters and listeners. onPageCreateView inflates and wires
 * the views once and starts the kind load. After that, selection listeners cascade: a first-kind
 * selection reloads the filter rows and the second-kind list, and a second-kind or filter choice
 * calls loadVideos, which is also used for later pages. Each background load is an RxJava
 * LambdaObserver kept in a field, so it can be disposed before it is replaced and again in
 * onPageRelease.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.main.PageNavigator;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.linklib.listeners.OnAdapterItemListener;
import com.models.vod.base.BaseActivity;
import com.owen.widget.TvHorizontalScrollView;
import com.utils.AppMain;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.helpers.ViewHolderHelper;

import dream.tube.R;

import actions.DelayedAction;
import base.BaseFragment;
import disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import focus.EdgeFocusHelper;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;
import core.PageStack;
import core.MovieTagEncoder;
import app.home.rows.KindPresenter;
import app.home.rows.PresenterSelector;
import app.home.rows.MenuItemPresenter;
import app.home.rows.MenuPresenter;
import app.home.rows.MoviePresenter;
import app.home.rows.ScreenPresenter;
import app.home.rows.SecondListPresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import androidx.leanback.system.Settings;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 所有的电影页面
 */
public final class MoviesFragment extends BaseFragment {
    public SecondListPresenter secondKindItemPresenter;
    public ScreenPresenter filterItemPresenter;
    public MenuItemPresenter menuItemPresenter;
    public MoviePresenter moviePresenter;
    public ArrayObjectAdapter filterMenuAdapter;
    public ItemBridgeAdapter filterMenuBridge;
    public ArrayObjectAdapter movieListAdapter;
    public MoviePresenter.MovieBridgeAdapter videoBridge;
    /**
     * The listener objects are created once in onPageCreate and attached to presenters or views
     * later; each reaches all page state through its fragment field.
     */
    public ListScrollListener listScrollListener;
    public FirstListListener firstKindListener;
    public KindListListener secondKindListener;
    public MenuClickListener menuClickListener;
    public MenuKeyListener menuKeyListener;
    public MenuFocusListener menuFocusListener;
    //当前获得焦点的列表
    public View focusedList;
    //请求
    public LambdaObserver kindLoadRequest;
    /**
     * Each request field holds the live observer of one load. The code disposes it and sets it to
     * null before starting a replacement, so at most one load of each kind runs.
     */
    public LambdaObserver secondKindLoadRequest;
    public LambdaObserver firstKindLoadRequest;
    public LambdaObserver videoLoadRequest;
    //分页
    public MovieTagEncoder pagingState;
    /**
     * The last second-kind row that received a key event. MovieListListener reads the VodKind
     * tagged on it when focus leaves the grid on the left.
     */
    public View focusedItemView;
    //上次点击的位置
    public View lastClickedView;
    /**
     * Set to true by onPageHidden and to false by onPageStart; both kind listeners ignore
     * onItemSelected while it is true.
     */
    public boolean suppressEvents;
    /**
     * Gives edge feedback when a key would move focus off the grid or off the end of the button
     * row.
     */
    public EdgeFocusHelper focusNavigator;
    //当前分类/搜索
    public TextView currentKindName;
    public LambdaObserver spinnerRequest;
    public TextView resultsText;
    public TextView videoCountText;
    //左侧列表
    public VerticalGridView firstKindList;
    //右侧列表
    public VerticalGridView secondKindList;
    public VerticalGridView leanMenuList;
    public VerticalGridView videoList;
    public LinearLayout leftMenu;
    //按钮
    public LinearLayout backButton;
    public LinearLayout searchButton;
    public LinearLayout likeButton;
    public LinearLayout historyButton;
    public RelativeLayout resultsRoot;
    public RelativeLayout topBar;
    //横滑容器
    public TvHorizontalScrollView horizontalScroll;
    public LVCircularRing leftSpinner;
    public LVCircularRing classSpinner;
    //适配器
    public ArrayObjectAdapter firstKindAdapter;
    public ArrayObjectAdapter secondKindAdapter;
    public ItemBridgeAdapter firstKindBridge;
    public ItemBridgeAdapter secondKindBridge;
    public KindPresenter firstKindItemPresenter;
    public AtomicInteger filterMenuHeight = new AtomicInteger(0);
    //选中的分类
    public AtomicInteger selectedFirstIndex = new AtomicInteger(-1);
    /**
     * Like selectedFirstIndex, -1 means nothing is selected yet, so the first real selection
     * always differs and passes the change check in onItemSelected.
     */
    public AtomicInteger selectedSecondIndex = new AtomicInteger(-1);
    /**
     * Keyed by filter row index, holding the option position chosen in that row.
     * SparseIntArray.get returns 0 for a row that was never touched, so the first option counts as
     * chosen.
     */
    public SparseIntArray selectedVideoPositions = new SparseIntArray();
    public SparseArray<VodKind> selectedVideoKinds = new SparseArray<>();
    /**
     * Compared with the current grid row in MovieListListener to decide when to fetch the next
     * page.
     */
    public AtomicInteger videoTotalCount = new AtomicInteger(0);
    public VodKind currentFirstKind;
    public VodKind currentSecondKind;

    /**
     * Only stores the starting kinds. onPageCreateView calls getUiName on currentFirstKind for the
     * title, so firstLevelKind must not be null.
     */
    public MoviesFragment(VodKind firstLevelKind, VodKind secondLevelKind) {
        this.currentFirstKind = firstLevelKind;
        this.currentSecondKind = secondLevelKind;
    }

    /**
     * Stops and hides whichever spinner is visible, checking leftSpinner first, so one call hides
     * at most one spinner.
     */
    public static void hideSpinners(MoviesFragment fragment) {
        if (fragment.leftSpinner.getVisibility() == View.VISIBLE) {
            fragment.leftSpinner.stopAnim();
            fragment.leftSpinner.setVisibility(View.GONE);
        } else if (fragment.classSpinner.getVisibility() == View.VISIBLE) {
            fragment.classSpinner.stopAnim();
            fragment.classSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a movie load for the current paging state. freshSelection true means a new kind or
     * filter choice: the grid is detached, both texts are cleared and a label request starts too.
     * MovieListListener passes false when it asks for the next page. Earlier video and label
     * requests are disposed first, so stale results cannot arrive after the new ones.
     */
    public static void loadVideos(MoviesFragment fragment, boolean freshSelection) {
        fragment.cancelVideoLoad();
        fragment.cancelSpinnerLoad();

        // canScrollHorizontally(-1) is true when the container is scrolled away from its left
        // edge. The spinner for the visible side is shown and the other one is hidden. If the
        // container can scroll in neither direction, neither spinner changes.
        if (fragment.horizontalScroll.canScrollHorizontally(-1)) {
            if (fragment.leftSpinner.getVisibility() != View.VISIBLE) {
                fragment.leftSpinner.setVisibility(View.VISIBLE);
                fragment.leftSpinner.startAnim();
            }

            if (fragment.classSpinner.getVisibility() == View.VISIBLE) {
                fragment.classSpinner.setVisibility(View.GONE);
            }
        } else if (fragment.horizontalScroll.canScrollHorizontally(1)) {
            if (fragment.classSpinner.getVisibility() != View.VISIBLE) {
                fragment.classSpinner.setVisibility(View.VISIBLE);
                fragment.classSpinner.startAnim();
            }

            if (fragment.leftSpinner.getVisibility() == View.VISIBLE) {
                fragment.leftSpinner.setVisibility(View.GONE);
            }
        }

        // Detaching the adapter makes the old results disappear at once, before the new load
        // answers.
        if (freshSelection) {
            fragment.videoList.setAdapter(null);
            fragment.cancelSpinnerLoad();
            fragment.resultsText.setText("");
            fragment.videoCountText.setText("");

            // Two separate KindLabelSource instances act as the emitting source and as the onNext
            // consumer, and errors go to ON_ERROR_MISSING. The work runs on the io scheduler and
            // results arrive on the main thread.
            Observable spinnerObservable = new ObservableCreate<>(new KindLabelSource(fragment)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            LambdaObserver spinnerCallback = new LambdaObserver<>(new KindLabelSource(fragment), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            spinnerObservable.subscribe(spinnerCallback);
            fragment.spinnerRequest = spinnerCallback;
        }

        // ConfigSubscriber, the emitting source, also receives freshSelection, so the start of the
        // chain knows whether this is a new selection or a further page.
        ConfigSubscriber config = new ConfigSubscriber(fragment, freshSelection);
        // KindsLoader loads the movies of the emitted paging state, and is also the observer's error
        // handler. The delay of 100 ms comes before the switch to the main thread.
        Observable videoObservable = new ObservableCreate<>(config).flatMap(new KindsLoader(fragment)).delay(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
        // GridListConsumer receives the results together with freshSelection. Storing the observer
        // after subscribe lets cancelVideoLoad and the paging check in MovieListListener see this
        // request.
        LambdaObserver callback = new LambdaObserver<>(new GridListConsumer(fragment, freshSelection), new KindsLoader(fragment), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        videoObservable.subscribe(callback);
        fragment.videoLoadRequest = callback;
    }

    /**
     * Builds the model side once per page instance: the presenters, the object adapters wrapped in
     * ItemBridgeAdapters, the listeners, and pagingState. It touches no views, and it must run
     * before onPageCreateView, which attaches these adapters and listeners.
     */
    @Override
    public final void onPageCreate(Bundle bundle) {
        super.onPageCreate(bundle);
        Context context = hostContext();
        focusNavigator = new EdgeFocusHelper(14);
        KindPresenter kindPresenter = firstKindItemPresenter = new KindPresenter(context);
        ArrayObjectAdapter firstAdapter = firstKindAdapter = new ArrayObjectAdapter(kindPresenter);
        firstKindBridge = new ItemBridgeAdapter(firstAdapter);
        firstKindItemPresenter.typeface = AppMain.othFont();
        secondKindItemPresenter = new SecondListPresenter(context);
        filterItemPresenter = new ScreenPresenter(context);
        ArrayObjectAdapter secondAdapter = secondKindAdapter = new ArrayObjectAdapter(new PresenterSelector(1));
        secondKindBridge = new ItemBridgeAdapter(secondAdapter);
        MenuPresenter menuPresenter = new MenuPresenter(context);
        ArrayObjectAdapter menuAdapter = filterMenuAdapter = new ArrayObjectAdapter(menuPresenter);
        filterMenuBridge = new ItemBridgeAdapter(menuAdapter);
        menuItemPresenter = new MenuItemPresenter(context);
        MoviePresenter presenter = moviePresenter = new MoviePresenter(context);
        movieListAdapter = new ArrayObjectAdapter(presenter);
        (videoBridge = new MoviePresenter.MovieBridgeAdapter(moviePresenter)).setAdapter(movieListAdapter);
        moviePresenter.addListener(new MovieListListener(this));
        listScrollListener = new ListScrollListener(this);
        // One SecondListListener serves every filter option through menuItemPresenter, and one
        // KindListListener serves both secondKindItemPresenter and filterItemPresenter. Their
        // handlers therefore tell rows apart only by the view and position passed in.
        SecondListListener secondListListener = new SecondListListener(this);
        menuItemPresenter.addListener(secondListListener);
        FirstListListener firstListListener = firstKindListener = new FirstListListener(this);
        secondKindListener = new KindListListener(this);
        firstKindItemPresenter.addListener(firstListListener);
        secondKindItemPresenter.addListener(secondKindListener);
        filterItemPresenter.addListener(secondKindListener);
        menuKeyListener = new MenuKeyListener(this);
        menuClickListener = new MenuClickListener(this);
        menuFocusListener = new MenuFocusListener(this);
        // initPagingState needs pagingState to exist and reads a resource, so it stays the last
        // step.
        pagingState = new MovieTagEncoder();
        initPagingState();
    }

    /**
     * Inflates and wires the views only while rootView is still null, so returning to the page
     * reuses the existing hierarchy and listeners. Setting the title, starting the kind load and
     * restoring focus run on every call.
     */
    @Override
    public final View onPageCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.movies_page_layout, container, false);
            horizontalScroll = (TvHorizontalScrollView) rootView.findViewById(R.id.movies_page_layout_scrollView);
            backButton = (LinearLayout) rootView.findViewById(R.id.movies_page_layout_back);
            searchButton = (LinearLayout) rootView.findViewById(R.id.movies_page_layout_search);
            likeButton = (LinearLayout) rootView.findViewById(R.id.movies_page_layout_like);
            historyButton = (LinearLayout) rootView.findViewById(R.id.movies_page_layout_history);
            firstKindList = (VerticalGridView) rootView.findViewById(R.id.movies_page_layout_first_list);
            secondKindList = (VerticalGridView) rootView.findViewById(R.id.movies_page_layout_second_list);
            currentKindName = (TextView) rootView.findViewById(R.id.movies_page_layout_current_first_name);
            currentKindName.setTypeface(AppMain.othFont());
            leftMenu = (LinearLayout) rootView.findViewById(R.id.movies_page_layout_left_menu);

            leanMenuList = (VerticalGridView) rootView.findViewById(R.id.movies_page_layout_lean_menu);
            videoList = (VerticalGridView) rootView.findViewById(R.id.movies_page_layout_lean_video_list);

            leftSpinner = (LVCircularRing) rootView.findViewById(R.id.movies_page_layout_spin);
            classSpinner = (LVCircularRing) rootView.findViewById(R.id.movies_page_layout_class_spin);

            resultsRoot = (RelativeLayout) rootView.findViewById(R.id.movies_page_layout_screen_results_root);
            resultsText = (TextView) rootView.findViewById(R.id.movies_page_layout_screen_results);
            videoCountText = (TextView) rootView.findViewById(R.id.movies_page_layout_video_num);

            topBar = (RelativeLayout) rootView.findViewById(R.id.movies_page_layout_top);
            Resources resources = hostResources();
            leftSpinner.setViewColor(resources.getColor(R.color.movies_page_kind_item_f_text_color));
            classSpinner.setViewColor(resources.getColor(R.color.movies_page_kind_item_f_text_color));
            leanMenuList.setVerticalSpacing((int) resources.getDimension(R.dimen.movies_page_lean_menu_vertical_spacing));
            firstKindList.setVerticalSpacing((int) resources.getDimension(R.dimen.movies_page_layout_first_list_vertical_spacing));
            // Five columns match the / 5 and % 5 arithmetic in MovieListListener; changing one
            // requires changing the other.
            videoList.setNumColumns(5);
            videoList.setVerticalSpacing((int) resources.getDimension(R.dimen.movies_page_video_item_vertical_spacing));

            MoviePresenter presenter = moviePresenter;
            VerticalGridView gridView = videoList;
            ItemBridgeAdapter bridgeAdapter = videoBridge;

            //只初始化一次视频网格的阴影与焦点高亮
            if (!presenter.gridInitialized) {
                // The flag lives on the presenter, which onPageCreate creates per fragment.
                // Setting it first limits this shadow and highlight setup to a single run per
                // presenter.
                presenter.gridInitialized = true;
                Context context = gridView.getContext();

                // shadowHelper is built only once. The item wrapper is created only when the
                // helper reports that one is needed.
                if (presenter.shadowHelper == null) {
                    ShadowOverlayHelper.Builder builder = new ShadowOverlayHelper.Builder();
                    builder.needsOverlay(presenter.focusDimmer);
                    builder.needsShadow(presenter.shadowEnabled);
                    builder.needsRoundedCorner(presenter.roundedCorners);
                    // Z-order shadows are preferred unless the leanback Settings ask for static
                    // shadows.
                    builder.preferZOrder(!Settings.getInstance(context).preferStaticShadows());
                    builder.keepForegroundDrawable(false);
                    builder.options(ShadowOverlayHelper.Options.DEFAULT);
                    ShadowOverlayHelper helper = builder.build(context);
                    presenter.shadowHelper = helper;

                    if (helper.needsWrapper()) {
                        presenter.shadowWrapper = new ItemBridgeAdapterShadowOverlayWrapper(helper);
                    }
                }

                bridgeAdapter.setWrapper(presenter.shadowWrapper);
                presenter.shadowHelper.prepareParentForShadow(gridView);
                // Focus drawing order is turned on unless the shadow type is dynamic, so the
                // focused card draws over its neighbours with static shadows or none.
                gridView.setFocusDrawingOrderEnabled(presenter.shadowHelper.getShadowType() != ShadowOverlayHelper.SHADOW_DYNAMIC);
                FocusHighlightHelper.setupBrowseItemFocusHighlight(bridgeAdapter, presenter.zoomFactor, presenter.focusDimmer);
            }

            backButton.setOnClickListener(menuClickListener);
            searchButton.setOnClickListener(menuClickListener);
            likeButton.setOnClickListener(menuClickListener);
            historyButton.setOnClickListener(menuClickListener);
            backButton.setOnKeyListener(menuKeyListener);
            searchButton.setOnKeyListener(menuKeyListener);
            likeButton.setOnKeyListener(menuKeyListener);
            historyButton.setOnKeyListener(menuKeyListener);
            backButton.setOnFocusChangeListener(menuFocusListener);
            searchButton.setOnFocusChangeListener(menuFocusListener);
            likeButton.setOnFocusChangeListener(menuFocusListener);
            historyButton.setOnFocusChangeListener(menuFocusListener);
            // The initial focus is posted so that it runs after the first layout pass.
            horizontalScroll.post(new MoviesPageFocusRunnable(this, 0));

            // Keeps videoCountText in step with the selected grid position.
            videoList.addOnChildViewHolderSelectedListener(listScrollListener);
        }

        // Runs on every call, so the title follows currentFirstKind even when the view hierarchy
        // is reused.
        currentKindName.setText(currentFirstKind.getUiName());

        // A kind load from an earlier call is disposed, so only the newest result reaches
        // ShowListConsumer.
        if (kindLoadRequest != null) {
            DisposableHelper.dispose(kindLoadRequest);
            kindLoadRequest = null;
        }

        // KindsLoader is the emitting source here. The result waits 150 ms and is then handled by
        // ShowListConsumer on the main thread.
        Observable observable = new ObservableCreate<>(new KindsLoader(this)).delay(150L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        LambdaObserver callback = new LambdaObserver<>(new ShowListConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(callback);
        kindLoadRequest = callback;

        // A non-null lastClickedView means the user left through the grid or through a top button;
        // focus is posted back to it after layout.
        View lastClickedView = this.lastClickedView;
        if (lastClickedView != null) {
            lastClickedView.post(new MoviesPageFocusRunnable(this, 1));
        }

        return rootView;
    }

    /**
     * Turns selection handling back on after onPageHidden turned it off.
     */
    @Override
    public final void onPageStart() {
        hookCalled = true;
        suppressEvents = false;
    }

    /**
     * Unregisters the page and disposes every outstanding request, so no consumer runs against
     * released views.
     */
    @Override
    public final void onPageRelease() {
        PageStack.getInstance().unregister(this);

        if (kindLoadRequest != null) {
            DisposableHelper.dispose(kindLoadRequest);
            kindLoadRequest = null;
        }

        if (secondKindLoadRequest != null) {
            DisposableHelper.dispose(secondKindLoadRequest);
            secondKindLoadRequest = null;
        }

        if (firstKindLoadRequest != null) {
            DisposableHelper.dispose(firstKindLoadRequest);
            firstKindLoadRequest = null;
        }

        cancelVideoLoad();
        cancelSpinnerLoad();
    }

    //设置分页信息
    public final void initPagingState() {
        // reset runs first so that no field from an earlier selection carries into the new
        // settings. pageSize comes from an integer resource, and offset is cleared last.
        pagingState.reset();
        MovieTagEncoder videoListModel = pagingState;

        videoListModel.pageCode = "1-1-33";
        videoListModel.pageName = "MoviesPage";
        videoListModel.paging = true;
        videoListModel.mode = 3;
        videoListModel.pageSize = hostResources().getInteger(R.integer.video_item_count_in_page);

        pagingState.offset = 0;
    }

    /**
     * Clearing the field matters: MovieListListener treats a null or disposed request as idle
     * before it fetches another page.
     */
    public final void cancelVideoLoad() {
        if (videoLoadRequest != null) {
            DisposableHelper.dispose(videoLoadRequest);
            videoLoadRequest = null;
        }
    }

    /**
     * Disposes the label request and clears the field; calling it again while the field is null
     * does nothing.
     */
    public final void cancelSpinnerLoad() {
        LambdaObserver spinnerRequest = this.spinnerRequest;
        if (spinnerRequest != null) {
            DisposableHelper.dispose(spinnerRequest);
            this.spinnerRequest = null;
        }
    }

    /**
     * Only marks the hook as called; running loads continue until onPageRelease.
     */
    @Override
    public final void onPagePause() {
        hookCalled = true;
    }

    @Override
    public final void onPageResume() {
        super.onPageResume();
    }

    /**
     * Turns off onItemSelected in both kind listeners until onPageStart, so focus changes while
     * the page is hidden start no loads.
     */
    @Override
    public final void onPageHidden() {
        suppressEvents = true;
    }

    /**
     * Handles the second-kind list and the filter items. Arrow keys move focus between the lists
     * and the grid, and a changed selection resets the top area and reloads movies.
     */
    public static final class KindListListener implements OnAdapterItemListener {
        public MoviesFragment fragment;

        public KindListListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemKeyCode(View row, int keyCode, KeyEvent keyEvent, int pos) {
            MoviesFragment fragment = this.fragment;
            if (fragment == null) {
                return;
            }
            // Recorded before the switch so that MovieListListener can later mark this row's kind
            // when focus comes back from the left grid column.
            fragment.focusedItemView = row;

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Only the top item hands focus upward. The post delays the move until the
                    // current key event has finished.
                    if (pos == 0) {
                        ViewHolderHelper.changeKindStatusForViewTag(row, 0);
                        this.fragment.focusedList = this.fragment.secondKindList;
                        this.fragment.focusedList.post(new KindListFocusRunnable(this, 1));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    ViewHolderHelper.changeKindStatusForViewTag(row, 2);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // LEFT lets the scroller handle keys again, hides the left menu, and scrolls
                    // the first list to its selected index before posting focus there, so the
                    // target item has been laid out.
                    fragment.horizontalScroll.setIgoreKeyEvent(false);
                    ViewHolderHelper.changeKindStatusForViewTag(row, 0);
                    this.fragment.leftMenu.setVisibility(View.GONE);
                    this.fragment.firstKindList.scrollToPosition(this.fragment.selectedFirstIndex.get());
                    this.fragment.firstKindList.post(new KindListFocusRunnable(this, 0));
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // RIGHT makes the scroller ignore keys so the grid receives them. Focus moves
                    // only when there are movies; otherwise the row keeps focus.
                    fragment.horizontalScroll.setIgoreKeyEvent(true);
                    this.fragment.focusedList = this.fragment.secondKindList;
                    if (this.fragment.movieListAdapter.size() > 0) {
                        ViewHolderHelper.changeKindStatusForViewTag(row, 0);
                        this.fragment.focusedList.post(new KindListFocusRunnable(this, 2));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onItemSelected(View row, int pos) {
            MoviesFragment fragment = this.fragment;
            if ((fragment != null) && (!fragment.suppressEvents) && ((row == null) || (fragment.selectedSecondIndex.get() != pos))) {
                this.fragment.selectedSecondIndex.set(pos);
                this.fragment.currentSecondKind = (VodKind) this.fragment.secondKindAdapter.get(pos);
                this.fragment.topBar.setVisibility(View.VISIBLE);
                this.fragment.resultsRoot.setVisibility(View.GONE);
                this.fragment.leanMenuList.setVisibility((pos != 0) ? View.GONE : View.VISIBLE);
                MoviesFragment.loadVideos(this.fragment, true);
            }
        }

        @Override
        public final void onItemClick(View row, int pos) {
            // A click goes through the same check, so clicking the item that is already selected
            // does not reload.
            onItemSelected(row, pos);
        }

        @Override
        public final void onItemLongClick(View itemView, int position) {
        }
    }

    /**
     * Handles the first-kind list. UP, DOWN and RIGHT move focus or change the row status, and a
     * changed selection reloads both the filter menu and the second-kind list.
     */
    public static final class FirstListListener implements OnAdapterItemListener {
        public MoviesFragment fragment;

        public FirstListListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemKeyCode(View row, int keyCode, KeyEvent keyEvent, int pos) {
            if (fragment == null) {
                return;
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Only the top item hands focus upward, and it does so through a posted
                    // runnable.
                    if (pos == 0) {
                        ViewHolderHelper.changeKindStatusForViewTag(row, 0);
                        this.fragment.focusedList = this.fragment.firstKindList;
                        this.fragment.focusedList.post(new FirstKindFocusRunnable(this, 0));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    ViewHolderHelper.changeKindStatusForViewTag(row, 2);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // RIGHT shows the left menu and scrolls the container to its right end before
                    // posting focus to the second-kind list.
                    ViewHolderHelper.changeKindStatusForViewTag(row, 0);
                    fragment.leftMenu.setVisibility(View.VISIBLE);
                    fragment.horizontalScroll.fullScroll(View.FOCUS_RIGHT);
                    fragment.secondKindList.post(new FirstKindFocusRunnable(this, 1));
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onItemSelected(View row, int pos) {
            MoviesFragment fragment = this.fragment;
            // The same change check as in KindListListener: a null row forces the reload, and
            // otherwise only a new index triggers one.
            if ((fragment != null) && (!fragment.suppressEvents) && ((row == null) || (fragment.selectedFirstIndex.get() != pos))) {
                this.fragment.selectedFirstIndex.set(pos);
                this.fragment.currentFirstKind = (VodKind) this.fragment.firstKindAdapter.get(pos);
                this.fragment.currentKindName.setText(this.fragment.currentFirstKind.getUiName());

                // Only a real item selection drops the second kind. A call with a null row keeps
                // currentSecondKind, for example the one passed to the constructor.
                if (row != null) {
                    this.fragment.currentSecondKind = null;
                }

                MoviesFragment page = this.fragment;
                if (page.firstKindLoadRequest != null) {
                    DisposableHelper.dispose(page.firstKindLoadRequest);
                    page.firstKindLoadRequest = null;
                }

                // The filter menu is detached before its rows reload, so old rows never show under
                // the new kind.
                page.leanMenuList.setAdapter(null);

                // Two independent loads follow. FilterRowsSource feeds MenuAdapterConsumer for the
                // filter menu, and KindFilterSource feeds KindListConsumer for the second list;
                // each load disposes its predecessor first.
                Observable observable = new ObservableCreate<>(new FilterRowsSource(page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                LambdaObserver callback = new LambdaObserver<>(new MenuAdapterConsumer(page), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                observable.subscribe(callback);
                page.firstKindLoadRequest = callback;

                MoviesFragment secondPage = this.fragment;
                if (secondPage.secondKindLoadRequest != null) {
                    DisposableHelper.dispose(secondPage.secondKindLoadRequest);
                    secondPage.secondKindLoadRequest = null;
                }

                Observable observableSecond = new ObservableCreate<>(new KindFilterSource(secondPage)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                LambdaObserver callbackSecond = new LambdaObserver<>(new KindListConsumer(secondPage), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                observableSecond.subscribe(callbackSecond);
                secondPage.secondKindLoadRequest = callbackSecond;
            }
        }

        @Override
        public final void onItemClick(View row, int pos) {
        }

        @Override
        public final void onItemLongClick(View itemView, int position) {
        }
    }

    /**
     * Handles the movie grid. A click opens the details page, and arrow keys use the five-column
     * layout to decide when focus leaves the grid and when the next page is fetched.
     */
    public static final class MovieListListener implements OnAdapterItemListener {
        public MoviesFragment fragment;

        public MovieListListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(View row, int pos) {
            if (fragment == null) {
                return;
            }

            VodMovie model = (VodMovie) fragment.movieListAdapter.get(pos);

            // selectedFirstIndex can be -1 or past the end of the adapter, so the remark is added
            // only for a valid index.
            int kind = fragment.selectedFirstIndex.get();

            if ((kind >= 0) && (kind < fragment.firstKindAdapter.size())) {
                model.addReMark(((VodKind) fragment.firstKindAdapter.get(kind)).getName());
            }

            ((BaseActivity) fragment.hostActivity()).changeFragmentAnim(new MovieDetailsPage(model));

            // Recorded so that onPageCreateView posts focus back to the grid when the page view is
            // created again.
            fragment.lastClickedView = fragment.videoList;
        }

        @Override
        public final void onItemKeyCode(View row, int keyCode, KeyEvent keyEvent, int pos) {
            // The row index in the five-column grid: pos 12 gives row 2, and pos 3 gives row 0.
            final int currentRow = pos / 5;
            if (fragment == null) {
                return;
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // pos below 5 is the first row. When the first second kind is selected, the
                    // filter menu is showing, so focus goes to the filter row at adapter position
                    // childCount - 1; otherwise it goes to the back button.
                    if (pos < 5) {
                        if (fragment.selectedSecondIndex.get() == 0) {
                            int count = fragment.leanMenuList.getLayoutManager().getChildCount();
                            if (count > 0) {
                                ItemBridgeAdapter.ViewHolder holder = (ItemBridgeAdapter.ViewHolder) fragment.leanMenuList.findViewHolderForAdapterPosition(count - 1);
                                if (holder != null) {
                                    MenuPresenter.MenuHolder vh = (MenuPresenter.MenuHolder) holder.getViewHolder();
                                    vh.gridView.post(new DelayedAction(vh, 18));
                                }
                            }
                        } else {
                            fragment.backButton.post(new RequestFocusRunnable(this, 0));
                        }
                    }

                    // Rows 0 and 1 bring the top bar back and hide the results strip, reversing
                    // what DOWN from the first row did.
                    if (currentRow <= 1) {
                        fragment.topBar.setVisibility(View.VISIBLE);
                        fragment.resultsRoot.setVisibility(View.GONE);
                        if (fragment.selectedSecondIndex.get() == 0) {
                            fragment.leanMenuList.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Positions 0 to 4 move down into the second row, so the top bar is hidden to
                    // give the grid room. Paging is not checked for them.
                    if (pos < 5) {
                        fragment.topBar.setVisibility(View.INVISIBLE);
                        fragment.leanMenuList.setVisibility(View.GONE);
                        fragment.resultsRoot.setVisibility(View.VISIBLE);
                        break;
                    }

                    //没有正在加载时, 接近底部则加载下一页
                    LambdaObserver request = fragment.videoLoadRequest;
                    // LambdaObserver marks itself disposed after completion or error. A finished
                    // load therefore counts as idle, and no second page request starts while one
                    // is running.
                    boolean videoLoadActive = (request != null) && !request.isDisposed();

                    if (!videoLoadActive) {
                        MovieTagEncoder pager = fragment.pagingState;
                        int currentPage = pager.currentPage;
                        int pageNum = pager.pageCount;

                        // Example: videoTotalCount 4 and pos 17 give row 3; 4 - 3 = 1, so the next
                        // page is tried. At pos 7, which is row 1, the difference is 3 and nothing
                        // happens.
                        if ((fragment.videoTotalCount.get() - currentRow) <= 1) {
                            currentPage++;

                            // The page number is only written back when it is still within
                            // pageCount. On the last page the counter stays put and the grid
                            // gives edge feedback instead.
                            if (currentPage <= fragment.pagingState.pageCount) {
                                fragment.pagingState.currentPage = currentPage;
                                loadVideos(fragment, false);
                                break;
                            }
                            fragment.focusNavigator.onVerticalEdge(row);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // pos % 5 == 0 is the leftmost column, for example pos 10.
                    if ((pos % 5) == 0) {
                        fragment.horizontalScroll.setIgoreKeyEvent(true);

                        // The kind tagged on the last second-kind row handled by KindListListener
                        // gets status 2 before focus is posted back. If no row was recorded, focus
                        // is left where it is.
                        View focusedItemView = fragment.focusedItemView;
                        if (focusedItemView != null) {
                            VodKind kind = (VodKind) focusedItemView.getTag(R.id.vh_data);
                            if (kind != null) {
                                kind.setStatus(2);
                            }

                            row.post(new RequestFocusRunnable(this, 1));
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // (pos + 1) % 5 == 0 is the rightmost column, for example pos 9. There is no
                    // neighbour to the right, so edge feedback plays.
                    if (((pos + 1) % 5) == 0) {
                        fragment.focusNavigator.onHorizontalEdge(row);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onItemLongClick(View row, int pos) {
        }

        @Override
        public final void onItemSelected(View row, int pos) {
        }
    }

    /**
     * Updates the position counter whenever the grid selection changes.
     */
    private static final class ListScrollListener extends OnChildViewHolderSelectedListener {
        public MoviesFragment fragment;

        public ListScrollListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            if (fragment == null) {
                return;
            }

            // position + 1 is evaluated as a number before the string join, because + runs left to
            // right: position 0 with totalCount 120 shows 1/120.
            fragment.videoCountText.setText(position + 1 + "/" + fragment.pagingState.totalCount);
        }
    }

    /**
     * Handles options inside the filter rows: a click moves the row's selection mark to the
     * clicked option and reloads movies.
     */
    public static final class SecondListListener implements OnAdapterItemListener {
        public MoviesFragment fragment;

        public SecondListListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onItemClick(View row, int pos) {
            if (fragment == null) {
                return;
            }

            // A negative selected position means no filter row is selected, so there is nothing to
            // update.
            int selected = fragment.leanMenuList.getSelectedPosition();
            if (selected < 0) {
                return;
            }

            // filterMenuAdapter holds one ArrayObjectAdapter of options per filter row. The
            // previous choice is read from selectedVideoPositions, which gives 0 for a row never
            // touched.
            ArrayObjectAdapter adapter = (ArrayObjectAdapter) fragment.filterMenuAdapter.get(selected);
            int itemCount = fragment.selectedVideoPositions.get(selected);
            VodKind tmp = (VodKind) adapter.get(itemCount);
            // The old option gets status 2 and the new one 0, then both positions are rebound.
            // Example: row 1 had option 3 and option 5 is clicked; positions 3 and 5 are notified
            // and selectedVideoPositions maps 1 to 5.
            tmp.setStatus(2);

            final VodKind kind = (VodKind) row.getTag(R.id.vh_data);
            kind.setStatus(0);

            RecyclerView.Adapter parentAdapter = ((RecyclerView) row.getParent()).getAdapter();
            if (parentAdapter != null) {
                parentAdapter.notifyItemChanged(itemCount);
                parentAdapter.notifyItemChanged(pos);
            }

            fragment.selectedVideoKinds.setValueAt(selected, kind);

            fragment.selectedVideoPositions.put(selected, pos);
            // A new filter state counts as a fresh selection, so the grid and the counter texts
            // are cleared as well.
            loadVideos(fragment, true);
        }

        @Override
        public final void onItemKeyCode(View row, int keyCode, KeyEvent keyEvent, int pos) {
            if (fragment == null) {
                return;
            }

            switch (keyCode) {
                // From the first filter row, focus leaves the menu upward.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (fragment.leanMenuList.getSelectedPosition() == 0) {
                        row.post(new ItemFocusRunnable(this, 1));
                    }
                    break;
                // From the first option in a row, focus goes back to the second kind list.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (pos == 0) {
                        fragment.secondKindList.post(new ItemFocusRunnable(this, 0));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onItemLongClick(View row, int pos) {
        }

        @Override
        public final void onItemSelected(View row, int pos) {
        }
    }

    /**
     * Key handler for the four top buttons. It reacts only to ACTION_DOWN and returns true only at
     * the ends of the row, leaving every other key to normal focus search.
     */
    public static final class MenuKeyListener implements View.OnKeyListener {
        public MoviesFragment fragment;

        public MenuKeyListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final boolean onKey(View row, int keyCode, KeyEvent keyEvent) {
            if ((fragment != null) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // With no list recorded yet, DOWN targets the second-kind list and marks
                        // the current second kind before focus moves through the posted action.
                        if (fragment.focusedList == null) {
                            fragment.focusedList = fragment.secondKindList;
                        }

                        if (fragment.focusedList == fragment.secondKindList) {
                            fragment.currentSecondKind.setStatus(2);
                        }

                        fragment.focusedList.post(new DelayedAction(this, 17));
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // The back button is the leftmost button and the history button the
                        // rightmost, so LEFT and RIGHT there are consumed with edge feedback.
                        if (fragment.backButton == row) {
                            fragment.focusNavigator.onHorizontalEdge(row);
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (fragment.historyButton == row) {
                            fragment.focusNavigator.onHorizontalEdge(row);
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }

            return false;
        }
    }

    private static final class MenuClickListener implements View.OnClickListener {
        public MoviesFragment fragment;

        public MenuClickListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View row) {
            if (fragment == null) {
                return;
            }

            int id = row.getId();
            // Stored for every button, so onPageCreateView posts focus back to it when the page
            // view is created again.
            fragment.lastClickedView = row;

            // Routes by view id: back and search navigate, while like and history send an action
            // string through PageNavigator.
            if (R.id.movies_page_layout_back == id) {
                PageNavigator.goBack(row.getContext());
            } else if (R.id.movies_page_layout_search == id) {
                PageNavigator.openSearch(row.getContext());
            } else if (R.id.movies_page_layout_like == id) {
                PageNavigator.sendPageAction(row.getContext(), "action.op.fav");
            } else if (R.id.movies_page_layout_history == id) {
                PageNavigator.sendPageAction(row.getContext(), "action.op.history");
            }
        }
    }

    private static final class MenuFocusListener implements View.OnFocusChangeListener {
        public MoviesFragment fragment;

        public MenuFocusListener(MoviesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onFocusChange(View row, boolean hasFocus) {
            // Each button is treated as a ViewGroup whose child at index 1 is shown only while the
            // button has focus.
            if (fragment != null) {
                ((ViewGroup) row).getChildAt(1).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        }
    }
}
