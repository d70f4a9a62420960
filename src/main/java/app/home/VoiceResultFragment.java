package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import core.EventBus;
import core.MovieTagEncoder;
import dream.tube.R;
import focus.EdgeFocusHelper;
import com.prinolix.utils.VodTagHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Results page for a voice search, shown in a five-column grid that loads more pages as focus
 * moves down.
 */
public final class VoiceResultFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    public View focusTarget = null;
    public androidx.leanback.widget.a_2 listAdapter = null;
    public VerticalGridView videoGrid = null;
    public LVCircularRing loadingRing = null;
    public TextView screenResultsView = null;
    public TextView videoNumView = null;
    public MovieTagEncoder pageParams = null;
    public VodVoiceCfg voiceCfg = null;
    public boolean reloadPending = false;
    /**
     * Compared with the focused row index in onItemKeyCode. The next page is requested once this
     * value is at most one more than that row.
     */
    public AtomicInteger loadedCount = new AtomicInteger(DEFAULT_VALUE);
    public VoiceResultAdapter gridHelper = null;
    public x7.d_2 pendingRequest = null;
    public PositionListener selectionListener = null;
    public EdgeFocusHelper edgeFocusHelper = null;
    public AtomicReference<String> screenTitle = null;
    public VoiceResultAdapter.SelectionCallback itemPresenter = null;

    public VoiceResultFragment(String str, boolean z) {
        this.screenTitle = new AtomicReference<>(str);
        this.reloadPending = z;
    }

    public static final class PositionListener extends androidx.leanback.widget.a0_2 {
        public VoiceResultFragment fragment = null;

        public PositionListener(VoiceResultFragment voiceResultFragment) {
            this.fragment = voiceResultFragment;
        }

        @Override
        public void a(RecyclerView parent, RecyclerView.b0_2 child, int position, int subPosition) {
            VoiceResultFragment voiceResultFragment = this.fragment;
            if (voiceResultFragment == null) {
                return;
            }
            // Position is zero-based, so it is shown one-based. For example, position 0 with
            // totalCount 40 reads "1/40".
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
            ((BaseActivity) voiceResultFragment.d()).changeFragmentAnim(new LiveMenuPage((VodMovie) this.fragment.listAdapter.a(position)));
            this.fragment.focusTarget = this.fragment.videoGrid;
        }

        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent keyEvent, int position) {
            boolean requestRunning;
            VoiceResultFragment voiceResultFragment = this.fragment;
            if (voiceResultFragment == null) {
                return;
            }
            // Android key codes: 22 is D-pad right, 21 is left and 20 is down.
            if (keyCode == 22) {
                // Last column of the five-column grid
                if ((position + 1) % 5 == 0) {
                    voiceResultFragment.edgeFocusHelper.onHorizontalEdge(view);
                }
            } else if (keyCode == 21) {
                // Only the very first item hands left focus out, not every first-column item.
                if (position == 0) {
                    voiceResultFragment.edgeFocusHelper.onHorizontalEdge(view);
                }
            } else if (keyCode == 20) {
                // A request counts as running while pendingRequest is set and c() is false. Down
                // presses during a load never queue a second page.
                if (voiceResultFragment.pendingRequest == null || voiceResultFragment.pendingRequest.c()) {
                    requestRunning = false;
                } else {
                    requestRunning = true;
                }
                if (!requestRunning) {
                    // Integer division by the column count: position 12 is row 2.
                    int row = position / 5;
                    VoiceResultFragment current = this.fragment;
                    int currentPage = current.pageParams.currentPage;
                    int pageCount = current.pageParams.pageCount;
                    Objects.toString(this.fragment.loadedCount);
                    // Load the next page when the focus reaches the last loaded row
                    if (this.fragment.loadedCount.get() - row <= 1) {
                        int nextPage = currentPage + 1;
                        VoiceResultFragment target = this.fragment;
                        // Past the last page, no request is made and focus leaves the grid
                        // downward instead.
                        if (nextPage <= target.pageParams.pageCount) {
                            // The page number is advanced before the request is issued. The return
                            // skips the edge handoff.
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
     * 0 is View.VISIBLE and 8 is View.GONE. The ring is only stopped when it is visible, so
     * repeated calls do nothing.
     */
    public void hideLoading() {
        if (this.loadingRing.getVisibility() == 0) {
            this.loadingRing.i();
            this.loadingRing.setVisibility(8);
        }
    }

    /**
     * true starts a fresh search: it shows the title and detaches the grid adapter. false appends
     * the next page. Any earlier request is cancelled first, so at most one is in flight.
     */
    public void loadPage(boolean z) {
        cancelPendingRequest();
        if (this.loadingRing.getVisibility() != 0) {
            this.loadingRing.setVisibility(0);
            this.loadingRing.h();
        }
        if (z) {
            this.screenResultsView.setText(this.screenTitle.get());
            this.videoGrid.setAdapter(null);
        }
        PinyinSearchTask source = new PinyinSearchTask(this, z);
        r7.b_2 observable = new y7.b_2<>(source).i(new u7.d_2() {
            @Override
            public final Object apply(Object obj) {
                MovieTagEncoder params = (MovieTagEncoder) obj;
                return VodTagHelper.getInstance().scanMovies(AppConfig.getInstance(), VoiceResultFragment.this.g(), params);
            }
        }).k(q7.b_2.b());
        x7.d_2 observer = new x7.d_2<>(new PinyinSearchTask(this, z), new TaskDispatcher(this, 3), w7.a_2.c);
        observable.c(observer);
        // Kept so cancelPendingRequest and the down-key check can see the newest request.
        this.pendingRequest = observer;
    }

    public void cancelPendingRequest() {
        if (this.pendingRequest != null) {
            v7.a_2.b(this.pendingRequest);
            // Cleared so a second call does nothing.
            this.pendingRequest = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = g();
        MovieTagEncoder movieTagEncoder = new MovieTagEncoder();
        this.pageParams = movieTagEncoder;
        // Reset before the fields are filled, so nothing from earlier state carries over.
        movieTagEncoder.reset();
        this.pageParams.pageCode = "1-1-33";
        this.pageParams.pageName = "VoiceResultPageEx";
        this.pageParams.enabled = true;
        this.pageParams.pageSize = p().getInteger(R.integer.video_item_count_in_page);
        this.pageParams.mode = 2;
        this.voiceCfg = new VodVoiceCfg();
        VodVoiceCfg vodVoiceCfg = this.voiceCfg;
        vodVoiceCfg.setVoiceRequestType(3);
        this.pageParams.voiceConfig = vodVoiceCfg;
        this.edgeFocusHelper = new EdgeFocusHelper(14);
        this.gridHelper = new VoiceResultAdapter(context);
        this.listAdapter = new androidx.leanback.widget.a_2(this.gridHelper);
        this.itemPresenter = new VoiceResultAdapter.SelectionCallback(this.gridHelper);
        this.itemPresenter.g(this.listAdapter);
        this.gridHelper.addListener(new VoiceResultItemListener(this));
        this.selectionListener = new PositionListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root view outlives view recreation, so inflation and grid setup run only once.
        // Loading and focus restore below run on every call.
        if (this.rootView == null) {
            this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.voice_result_page_ex_layout, viewGroup, false);
            this.videoGrid = (VerticalGridView) this.rootView.findViewById(R.id.voice_result_page_ex_lean_video_list_v);
            this.loadingRing = (LVCircularRing) this.rootView.findViewById(R.id.voice_result_page_ex_class_spin_v);
            this.screenResultsView = (TextView) this.rootView.findViewById(R.id.voice_result_page_ex_screen_results_v);
            this.videoNumView = (TextView) this.rootView.findViewById(R.id.voice_result_page_ex_video_num_v);
            Resources resources = p();
            this.loadingRing.setViewColor(resources.getColor(R.color.movies_page_kind_item_f_text_color));
            // The divisions and remainders by 5 in onItemKeyCode assume this column count. Change
            // them together.
            this.videoGrid.setNumColumns(5);
            this.videoGrid.setVerticalSpacing((int) resources.getDimension(R.dimen.movies_page_video_item_vertical_spacing));
            VoiceResultAdapter adapter = this.gridHelper;
            VerticalGridView gridView = this.videoGrid;
            androidx.leanback.widget.s_2 bridgeAdapter = this.itemPresenter;
            // Set up the shadow overlay and focus highlight only once per adapter
            if (!adapter.gridInitialized) {
                adapter.gridInitialized = true;
                Context context = gridView.getContext();
                if (adapter.overlayHelper == null) {
                    androidx.leanback.widget.p0_2.a_2 builder = new androidx.leanback.widget.p0_2.a_2();
                    builder.a = adapter.focusDimmer;
                    builder.c = adapter.shadowEnabled;
                    builder.b = adapter.roundedCorners;
                    builder.d = !n0.a_2.a(context).a;
                    builder.e = false;
                    builder.f = androidx.leanback.widget.p0_2.b_2.b;
                    androidx.leanback.widget.p0_2 overlayHelper = builder.a(context);
                    adapter.overlayHelper = overlayHelper;
                    // The wrapper is only created when the overlay helper reports e. Otherwise
                    // bridgeAdapter.b receives whatever overlayWrapper already holds.
                    if (overlayHelper.e) {
                        adapter.overlayWrapper = new androidx.leanback.widget.t_2(overlayHelper);
                    }
                }
                bridgeAdapter.b = adapter.overlayWrapper;
                adapter.overlayHelper.b(gridView);
                gridView.setFocusDrawingOrderEnabled(adapter.overlayHelper.a != 3);
                androidx.leanback.widget.i_2.b(bridgeAdapter, adapter.focusZoom, adapter.focusDimmer);
            }
            this.videoGrid.addOnChildViewHolderSelectedListener(this.selectionListener);
        }
        // Only an empty grid triggers the first load, so returning from a detail page keeps the
        // results already loaded.
        if (this.itemPresenter.getItemCount() <= 0) {
            loadPage(true);
        }
        Objects.toString(this.focusTarget);
        // focusTarget is set on item click. Focus is restored after layout by posting to the view.
        if (this.focusTarget != null) {
            this.focusTarget.post(new FocusRunnable3(this, DEFAULT_VALUE));
        }
        return this.rootView;
    }

    @Override
    public void onResume() {
        if (this.needsReload || this.reloadPending) {
            this.reloadPending = false;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDestroyView() {
        EventBus.getInstance().unregister(this);
        // The in-flight request is disposed together with the view.
        cancelPendingRequest();
    }

    @Override
    public void onStart() {
        this.J7 = true;
    }

    @Override
    public void onStop() {
        this.J7 = true;
    }
}
