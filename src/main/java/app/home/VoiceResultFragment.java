/*
 * Shows the results of a voice search as a paged five-column movie grid. onCreate builds the
 * paging parameters, the voice config and the adapter chain. onCreateView inflates the layout only
 * once, sets up the shadow and focus highlight, and starts the first load when the grid adapter is
 * empty. loadPage cancels any running request, shows the loading ring, and chains a
 * PinyinSearchTask source into VodTagHelper.scanMovies, observed on the main thread.
 * pendingRequest keeps that observer so that down-key paging can tell whether a load is still
 * running and so that onDestroyView can dispose of it.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.system.Settings;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.linklib.listeners.OnAdapterItemListener;
import com.models.vod.base.BaseActivity;
import com.prinolix.cfgs.VodVoiceCfg;
import com.prinolix.db.datas.VodMovie;

import app.home.rows.VoiceResultAdapter;
import base.BaseFragment;
import config.AppConfig;
import core.PageStack;
import core.MovieTagEncoder;
import disposables.DisposableHelper;
import dream.tube.R;
import focus.EdgeFocusHelper;
import com.prinolix.utils.VodTagHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class VoiceResultFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set to the grid when an item is opened; onCreateView then posts a focus restore to it when
     * the view is shown again.
     */
    public View focusTarget = null;
    public ArrayObjectAdapter listAdapter = null;
    public VerticalGridView videoGrid = null;
    public LVCircularRing loadingRing = null;
    public TextView screenResultsView = null;
    public TextView videoNumView = null;
    /**
     * Shared paging state: the listeners read currentPage, pageCount and totalCount from it, and
     * the down-key handler advances currentPage.
     */
    public MovieTagEncoder pageParams = null;
    public VodVoiceCfg voiceCfg = null;
    /**
     * Cleared in onResume; it is kept apart from the base class's needsReload flag.
     */
    public boolean reloadPending = false;
    /**
     * Compared with the focused row (position / 5) in the down-key handler, so it is read in grid
     * rows.
     */
    public AtomicInteger loadedCount = new AtomicInteger(DEFAULT_VALUE);
    public VoiceResultAdapter gridHelper = null;
    /**
     * Non-null and not disposed while a page load is in flight.
     */
    public LambdaObserver pendingRequest = null;
    public PositionListener selectionListener = null;
    public EdgeFocusHelper edgeFocusHelper = null;
    public AtomicReference<String> screenTitle = null;
    public VoiceResultAdapter.ResultBridgeAdapter itemPresenter = null;

    public VoiceResultFragment(String title, boolean reloadPending) {
        this.screenTitle = new AtomicReference<>(title);
        this.reloadPending = reloadPending;
    }

    public static final class PositionListener extends OnChildViewHolderSelectedListener {
        public VoiceResultFragment fragment = null;

        public PositionListener(VoiceResultFragment voiceResultFragment) {
            this.fragment = voiceResultFragment;
        }

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subPosition) {
            VoiceResultFragment voiceResultFragment = this.fragment;
            if (voiceResultFragment == null) {
                return;
            }
            // Example: selecting position 6 with a totalCount of 40 shows "7/40".
            voiceResultFragment.videoNumView.setText((position + 1) + "/" + this.fragment.pageParams.totalCount);
        }
    }

    public static final class VoiceResultItemListener implements OnAdapterItemListener {
        public VoiceResultFragment fragment = null;

        public VoiceResultItemListener(VoiceResultFragment voiceResultFragment) {
            this.fragment = voiceResultFragment;
        }

        @Override
        public void onItemClick(View view, int position) {
            VoiceResultFragment voiceResultFragment = this.fragment;
            if (voiceResultFragment == null) {
                return;
            }
            ((BaseActivity) voiceResultFragment.hostActivity()).changeFragmentAnim(new MovieDetailsPage((VodMovie) this.fragment.listAdapter.get(position)));
            // Remembers the grid so that focus returns to it when this fragment's view is shown
            // again.
            this.fragment.focusTarget = this.fragment.videoGrid;
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent keyEvent, int position) {
            boolean requestRunning;
            VoiceResultFragment voiceResultFragment = this.fragment;
            if (voiceResultFragment == null) {
                return;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Last column of the five-column grid
                if ((position + 1) % 5 == 0) {
                    voiceResultFragment.edgeFocusHelper.onHorizontalEdge(view);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Only position 0 hands off on a left press; other first-column items such as 5 or
                // 10 do not reach the edge helper.
                if (position == 0) {
                    voiceResultFragment.edgeFocusHelper.onHorizontalEdge(view);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // A request counts as running while pendingRequest is set and not disposed. Down
                // presses during a load never queue a second page.
                if (voiceResultFragment.pendingRequest == null || voiceResultFragment.pendingRequest.isDisposed()) {
                    requestRunning = false;
                } else {
                    requestRunning = true;
                }
                if (!requestRunning) {
                    int row = position / 5;
                    VoiceResultFragment current = this.fragment;
                    int currentPage = current.pageParams.currentPage;
                    int pageCount = current.pageParams.pageCount;
                    // Load the next page when the focus reaches the last loaded row
                    if (this.fragment.loadedCount.get() - row <= 1) {
                        int nextPage = currentPage + 1;
                        VoiceResultFragment target = this.fragment;
                        // The page number is raised only while it stays within pageCount; on the
                        // last page the edge helper receives the key instead.
                        if (nextPage <= target.pageParams.pageCount) {
                            target.pageParams.currentPage = nextPage;
                            this.fragment.loadPage(false);
                            return;
                        }
                        target.edgeFocusHelper.onVerticalEdge(view);
                    }
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

        @Override
        public void onItemSelected(View view, int position) {
        }
    }

    /**
     * The ring is only stopped when it is visible, so repeated calls do nothing.
     */
    public void hideLoading() {
        if (this.loadingRing.getVisibility() == View.VISIBLE) {
            this.loadingRing.stopAnim();
            this.loadingRing.setVisibility(View.GONE);
        }
    }

    public void loadPage(boolean freshSearch) {
        cancelPendingRequest();
        // The ring is started only when hidden, matching hideLoading, so repeated loads do not
        // restart the animation.
        if (this.loadingRing.getVisibility() != View.VISIBLE) {
            this.loadingRing.setVisibility(View.VISIBLE);
            this.loadingRing.startAnim();
        }
        // A fresh search resets the heading to the stored title and detaches the grid's adapter;
        // paging loads keep both.
        if (freshSearch) {
            this.screenResultsView.setText(this.screenTitle.get());
            this.videoGrid.setAdapter(null);
        }
        PinyinSearchTask source = new PinyinSearchTask(this, freshSearch);
        // Each emitted MovieTagEncoder is turned into the Observable returned by scanMovies, and
        // the results are delivered on the main thread.
        Observable observable = new ObservableCreate<>(source).flatMap(new Function() {
            @Override
            public final Object apply(Object obj) {
                MovieTagEncoder params = (MovieTagEncoder) obj;
                return VodTagHelper.getInstance().scanMovies(AppConfig.getInstance(), VoiceResultFragment.this.hostContext(), params);
            }
        }).observeOn(AndroidSchedulers.mainThread());
        // LambdaObserver takes onNext, onError, onComplete and onSubscribe handlers: a second
        // PinyinSearchTask handles results, TaskDispatcher handles errors, and the other two do
        // nothing.
        LambdaObserver observer = new LambdaObserver<>(new PinyinSearchTask(this, freshSearch), new TaskDispatcher(this, 3), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        observable.subscribe(observer);
        // Stored so that the next loadPage, the down-key check and onDestroyView can see or
        // dispose of this load.
        this.pendingRequest = observer;
    }

    public void cancelPendingRequest() {
        // Disposing and then clearing the field makes the down-key check treat no request as
        // running.
        if (this.pendingRequest != null) {
            DisposableHelper.dispose(this.pendingRequest);
            this.pendingRequest = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = hostContext();
        MovieTagEncoder movieTagEncoder = new MovieTagEncoder();
        this.pageParams = movieTagEncoder;
        // Resets the encoder before the fields for this page are set, so only the values below
        // plus its reset state go into the request.
        movieTagEncoder.reset();
        this.pageParams.pageCode = "1-1-33";
        this.pageParams.pageName = "VoiceResultPageEx";
        this.pageParams.enabled = true;
        // The page size comes from an integer resource rather than from the five-column layout.
        this.pageParams.pageSize = hostResources().getInteger(R.integer.video_item_count_in_page);
        this.pageParams.mode = 2;
        this.voiceCfg = new VodVoiceCfg();
        VodVoiceCfg vodVoiceCfg = this.voiceCfg;
        vodVoiceCfg.setVoiceRequestType(3);
        this.pageParams.voiceConfig = vodVoiceCfg;
        this.edgeFocusHelper = new EdgeFocusHelper(14);
        this.gridHelper = new VoiceResultAdapter(context);
        // gridHelper acts as the item presenter for listAdapter, and itemPresenter bridges
        // listAdapter into a RecyclerView adapter.
        this.listAdapter = new ArrayObjectAdapter(this.gridHelper);
        this.itemPresenter = new VoiceResultAdapter.ResultBridgeAdapter(this.gridHelper);
        this.itemPresenter.setAdapter(this.listAdapter);
        // Clicks and key presses on grid items go through VoiceResultItemListener, which calls
        // back into this fragment.
        this.gridHelper.addListener(new VoiceResultItemListener(this));
        this.selectionListener = new PositionListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView survives view recreation, so inflation, the view lookups and the
        // selection-listener registration happen only for the first view.
        if (this.rootView == null) {
            this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.voice_result_page_ex_layout, viewGroup, false);
            this.videoGrid = (VerticalGridView) this.rootView.findViewById(R.id.voice_result_page_ex_lean_video_list_v);
            this.loadingRing = (LVCircularRing) this.rootView.findViewById(R.id.voice_result_page_ex_class_spin_v);
            this.screenResultsView = (TextView) this.rootView.findViewById(R.id.voice_result_page_ex_screen_results_v);
            this.videoNumView = (TextView) this.rootView.findViewById(R.id.voice_result_page_ex_video_num_v);
            Resources resources = hostResources();
            this.loadingRing.setViewColor(resources.getColor(R.color.movies_page_kind_item_f_text_color));
            this.videoGrid.setNumColumns(5);
            this.videoGrid.setVerticalSpacing((int) resources.getDimension(R.dimen.movies_page_video_item_vertical_spacing));
            VoiceResultAdapter adapter = this.gridHelper;
            VerticalGridView gridView = this.videoGrid;
            ItemBridgeAdapter bridgeAdapter = this.itemPresenter;
            // Set up the shadow overlay and focus highlight only once per adapter
            if (!adapter.gridInitialized) {
                adapter.gridInitialized = true;
                Context context = gridView.getContext();
                if (adapter.overlayHelper == null) {
                    ShadowOverlayHelper.Builder builder = new ShadowOverlayHelper.Builder();
                    builder.needsOverlay(adapter.focusDimmer);
                    builder.needsShadow(adapter.shadowEnabled);
                    builder.needsRoundedCorner(adapter.roundedCorners);
                    // Z-order shadows are used unless the system settings prefer static shadows.
                    builder.preferZOrder(!Settings.getInstance(context).preferStaticShadows());
                    builder.keepForegroundDrawable(false);
                    builder.options(ShadowOverlayHelper.Options.DEFAULT);
                    ShadowOverlayHelper overlayHelper = builder.build(context);
                    adapter.overlayHelper = overlayHelper;
                    if (overlayHelper.needsWrapper()) {
                        adapter.overlayWrapper = new ItemBridgeAdapterShadowOverlayWrapper(overlayHelper);
                    }
                }
                bridgeAdapter.setWrapper(adapter.overlayWrapper);
                adapter.overlayHelper.prepareParentForShadow(gridView);
                // Focus drawing order is turned on for every shadow type except dynamic shadows.
                gridView.setFocusDrawingOrderEnabled(adapter.overlayHelper.getShadowType() != ShadowOverlayHelper.SHADOW_DYNAMIC);
                FocusHighlightHelper.setupBrowseItemFocusHighlight(bridgeAdapter, adapter.focusZoom, adapter.focusDimmer);
            }
            this.videoGrid.addOnChildViewHolderSelectedListener(this.selectionListener);
        }
        // Loads only when the grid has no items, so returning to a cached view keeps its loaded
        // results.
        if (this.itemPresenter.getItemCount() <= 0) {
            loadPage(true);
        }
        if (this.focusTarget != null) {
            // Posting defers the focus request until the view has been attached and laid out.
            this.focusTarget.post(new VoiceResultFocusRunnable(this, DEFAULT_VALUE));
        }
        return this.rootView;
    }

    @Override
    public void onResume() {
        // Only clears the flag; no load is started here.
        if (this.needsReload || this.reloadPending) {
            this.reloadPending = false;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from PageStack and disposes any running load, so its result handlers no
        // longer run after the view is destroyed.
        PageStack.getInstance().unregister(this);
        cancelPendingRequest();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
