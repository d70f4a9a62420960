/*
 * Drives an on-screen keyboard search page. Key clicks and the clear, back and space buttons edit
 * the search text, and each text change while the page is not paused restarts the query through
 * loadSearchResults. That method cancels any running search, shows the spinner and runs the
 * keyword, scan and mapping steps on an io thread, then delivers the results on the main thread.
 * searchDisposable is the shared marker of a running search: the result grid asks for the next
 * page only when it is null or finished. onReleaseView disposes both streams and cuts the links
 * between listeners, presenters and this fragment.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.VerticalGridView;

import app.home.rows.SearchKeyPresenter;
import app.home.rows.SearchResultAdapter;

import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.linklib.listeners.OnAdapterItemListener;
import com.models.vod.base.BaseActivity;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.utils.VodTagHelper;

import dream.tube.R;

import base.BaseFragment;
import core.PageStack;
import core.MovieTagEncoder;
import disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableMap;
import ui.MovieParcels;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import androidx.leanback.system.Settings;
import actions.DelayedAction;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 搜索页面fragment.
 */
public class SearchFragment extends BaseFragment {
  public static final int INITIAL_PAGE = 0;
  public EditText searchText;
  public TextView pinyinTab;
  public TextView zhuyinTab;
  public RelativeLayout clearButton;
  public RelativeLayout backButton;
  public RelativeLayout spaceButton;
  public LVCircularRing loadingMore;
  public VerticalGridView keyGrid;
  public VerticalGridView resultGrid;
  public View lastFocusedView;
  /**
   * This is compared with the focused row in ResultItemListener to decide when the next page is
   * requested.
   */
  public AtomicInteger totalPages = new AtomicInteger(0);
  public SearchKeyPresenter keyPresenter;
  public SearchResultAdapter resultPresenter;
  public KeyItemListener keyItemListener;
  public ButtonClickListener buttonClickListener;
  public ItemBridgeAdapter keyRowAdapter;
  public ArrayObjectAdapter pinyinAdapter;
  public ArrayObjectAdapter zhuyinAdapter;
  public ArrayObjectAdapter resultAdapter;
  public SearchResultAdapter.ResultBridgeAdapter resultRowAdapter;
  public LinearLayout inputTypeLayout;
  /**
   * Shared paging state: currentPage is the last page requested, and pageCount is the upper bound
   * that paging never passes.
   */
  public MovieTagEncoder searchParams;
  /**
   * Holds the live search stream; cancelSearch disposes and clears it.
   */
  public LambdaObserver searchDisposable;
  public ArrayMap<String, String> queryCache = new ArrayMap<>();
  public VodTagHelper tagHelper;
  public SearchTextWatcher searchTextWatcher;
  /**
   * true shows the pinyin key adapter and false the zhuyin one. The input-type button flips it.
   */
  public boolean pinyinMode = true;
  /**
   * Set once the key list load has started, so later onCreateView calls do not start it again.
   */
  public LambdaObserver keyListDisposable;

  public static final class KeyItemListener implements OnAdapterItemListener {

    public SearchFragment owner;

    public KeyItemListener(SearchFragment owner) {
      this.owner = owner;
    }

    @Override
    public void onItemSelected(View view, int position) {

    }

    @Override
    public void onItemKeyCode(View view, int keyCode, KeyEvent keyEvent, int position) {
    }

    @Override
    public void onItemClick(View view, int position) {
      if (owner == null) {
        return;
      }
      // A non-null lastFocusedView makes onCreateView post a DelayedAction on it when the view is
      // created again.
      owner.lastFocusedView = view;
      String key = (String) owner.pinyinAdapter.get(position);
      // The key's text comes from the view tag. Appending it fires SearchTextWatcher, which starts
      // a new search.
      owner.searchText.append((CharSequence) view.getTag());
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
  }

  public static final class ResultItemListener implements OnAdapterItemListener {

    public SearchFragment owner;

    public ResultItemListener(SearchFragment owner) {
      this.owner = owner;
    }

    @Override
    public void onItemSelected(View view, int position) {
    }

    /**
     * Requests more results when the down key is pressed near the end of the grid, and only when
     * no search is running.
     */
    @Override
    public void onItemKeyCode(View view, int keyCode, KeyEvent keyEvent, int position) {
      if (owner == null) {
        return;
      }
      // 向下移动到最后一行附近时加载下一页
      if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN &&
              (owner.searchDisposable == null || owner.searchDisposable.isDisposed())) {
        // The position divided by the 4 result columns gives the row, so this 4 must match
        // setNumColumns on resultGrid. For example, totalPages 3 and position 9 give row 2 and 3 -
        // 2 = 1, so page currentPage + 1 is requested if it does not pass searchParams.pageCount.
        int currentIndex = position / 4;
        MovieTagEncoder params = owner.searchParams;
        int currentPage = params.currentPage;
        AtomicInteger curPageCount = owner.totalPages;
        int maxPage = params.pageCount;
        maxPage = curPageCount.get() - currentIndex;
        if (maxPage <= 1) {
          maxPage = currentPage + 1;
          if (maxPage <= owner.searchParams.pageCount) {
            owner.searchParams.currentPage = maxPage;
            // Loads the page just stored in currentPage through the same path as a text change,
            // but with incremental set to true. The new searchDisposable blocks further paging
            // until that stream ends.
            loadSearchResults(owner, true);
          }
        }
      }
    }

    @Override
    public void onItemClick(View view, int position) {
      if (owner == null) {
        return;
      }
      // The grid is remembered rather than the item, so the next onCreateView posts its
      // DelayedAction on the result grid.
      owner.lastFocusedView = owner.resultGrid;
      VodMovie movie = (VodMovie) owner.resultAdapter.get(position);
      MovieDetailsPage fragment = new MovieDetailsPage(movie);
      // Assumes the host activity is a BaseActivity; the details page is shown through its
      // changeFragmentAnim.
      BaseActivity activity = (BaseActivity) owner.getActivity();
      activity.changeFragmentAnim(fragment);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  public static final class ButtonClickListener implements View.OnClickListener {

    public SearchFragment owner;

    public ButtonClickListener(SearchFragment owner) {
      this.owner = owner;
    }

    @Override
    public void onClick(View view) {
      if (owner == null) {
        return;
      }
      int id = view.getId();
      // Each text edit below also fires SearchTextWatcher and so starts a new search.
      if (R.id.search_page_layout_new_search_clear == id) {
        Editable text = owner.searchText.getText();
        text.clear();
      } else if (R.id.search_page_layout_new_search_back == id) {
        Editable text = owner.searchText.getText();
        int length = text.length();
        // Backspace removes only the last character and does nothing when the text is empty.
        if (length > 0) {
          text.delete(length - 1, length);
        }
      } else if (R.id.search_page_layout_new_search_space == id) {
        owner.searchText.append(" ");
      } else if (owner.inputTypeLayout == view) {
        // toggleInputMode also clears the text, which starts another search if the page is not
        // paused.
        owner.pinyinMode = !owner.pinyinMode;
        toggleInputMode(owner, owner.pinyinMode);
      }
    }
  }

  /**
   * Swaps the key grid between the pinyin and zhuyin adapters and moves the tab highlight to
   * match. The search text is then cleared, which fires the text watcher.
   */
  public static void toggleInputMode(SearchFragment owner, boolean pinyin) {
    if (pinyin) {
      owner.pinyinTab.setBackgroundResource(R.drawable.search_page_ex_py_v_bg);
      owner.keyRowAdapter.setAdapter(owner.pinyinAdapter);
      owner.zhuyinTab.setBackgroundResource(0);
    } else {
      owner.zhuyinTab.setBackgroundResource(R.drawable.search_page_ex_py_v_bg);
      owner.keyRowAdapter.setAdapter(owner.zhuyinAdapter);
      owner.pinyinTab.setBackgroundResource(0);
    }
    owner.searchText.setText("");
  }

  /**
   * Restarts the search stream for the current parameters. The previous search is disposed first,
   * so its late results cannot reach the list. The spinner starts only if it is hidden, so
   * repeated calls do not restart its animation. KeywordNormalizer emits, the stream is flatMapped
   * through MovieScanner and mapped by PinyinIndexLoader on an io thread, and ListUpdater then
   * receives the results on the main thread. DetailsErrorHandler takes errors, and
   * PinyinIndexLoader also serves as the completion action.
   */
  public static void loadSearchResults(SearchFragment owner, boolean incremental) {
    owner.cancelSearch();
    int status = owner.loadingMore.getVisibility();
    if (status != View.VISIBLE) {
      owner.loadingMore.setVisibility(View.VISIBLE);
      owner.loadingMore.startAnim();
    }
    Observable keywordNormalization =
            new ObservableCreate<>(new KeywordNormalizer(owner, incremental))
                    .flatMap(new MovieScanner(owner));

    Observable scheduled = new ObservableMap<>(keywordNormalization,
            new PinyinIndexLoader(owner))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    LambdaObserver observer = new LambdaObserver<>(new ListUpdater(owner, incremental),
            new DetailsErrorHandler(owner), new PinyinIndexLoader(owner), Functions.emptyConsumer());
    scheduled.subscribe(observer);
    // Stored after subscribing, so cancelSearch and the paging check in ResultItemListener can see
    // this run. LambdaObserver reports itself disposed once the stream terminates, which opens
    // paging again.
    owner.searchDisposable = observer;
  }

  /**
   * 文本变化回调
   */
  public static final class SearchTextWatcher implements TextWatcher {

    public SearchFragment owner;

    public SearchTextWatcher(SearchFragment owner) {
      this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      SearchFragment fragment = owner;
      if (fragment != null) {
        // Text changes made while the page is paused start no search.
        if (!fragment.paused) {
          loadSearchResults(fragment, false);
        }
      }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Presenters, listeners and search parameters are built once for each fragment instance,
    // before any view exists; onCreateView then connects them to the views.
    Context context = getContext();
    keyPresenter = new SearchKeyPresenter(context);
    keyRowAdapter = new ItemBridgeAdapter();
    resultPresenter = new SearchResultAdapter(context);
    resultRowAdapter = new SearchResultAdapter.ResultBridgeAdapter(resultPresenter);
    keyItemListener = new KeyItemListener(this);
    keyPresenter.addListener(keyItemListener);
    ResultItemListener resultItemListener = new ResultItemListener(this);
    resultPresenter.addListener(resultItemListener);
    buttonClickListener = new ButtonClickListener(this);
    searchParams = new MovieTagEncoder();
    // reset() is called first, so the values set below take precedence over anything it sets.
    // Paging starts at page 1, with the page size taken from resources.
    searchParams.reset();
    searchParams.pageName = "SearchPage";
    searchParams.pageCode = "1-1-33";
    Resources resources = getResources();
    searchParams.pageSize = resources.getInteger(R.integer.search_video_item_count_in_page);
    searchParams.autoLoad = true;
    searchParams.enabled = true;
    searchParams.currentPage = 1;
    searchTextWatcher = new SearchTextWatcher(this);
    tagHelper = new VodTagHelper();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Views are looked up and connected only on the first call. Later calls reuse the same
    // rootView and go straight to the key-list and focus steps.
    if (rootView == null) {
      rootView = (ViewGroup) inflater.inflate(R.layout.search_page_layout, container, false);
      searchText = (EditText) rootView.findViewById(R.id.search_page_layout_search_text);
      clearButton =
              (RelativeLayout) rootView.findViewById(R.id.search_page_layout_new_search_clear);

      backButton = (RelativeLayout) rootView.findViewById(R.id.search_page_layout_new_search_back);
      keyGrid = (VerticalGridView) rootView.findViewById(R.id.search_page_layout_search_list);
      spaceButton =
              (RelativeLayout) rootView.findViewById(R.id.search_page_layout_new_search_space);
      resultGrid =
              (VerticalGridView) rootView.findViewById(R.id.search_page_layout_search_result);
      loadingMore =
              (LVCircularRing) rootView.findViewById(R.id.search_page_layout_loading_more);
      inputTypeLayout =
              (LinearLayout) rootView.findViewById(R.id.search_page_layout_new_input_type_v);
      pinyinTab =
              (TextView) rootView.findViewById(R.id.search_page_layout_new_py_v);
      zhuyinTab =
              (TextView) rootView.findViewById(R.id.search_page_layout_new_zy_v);

      Resources resources = getResources();

      loadingMore.setViewColor(resources.getColor(R.color.movies_page_kind_item_f_text_color));

      clearButton.setOnClickListener(buttonClickListener);
      backButton.setOnClickListener(buttonClickListener);
      spaceButton.setOnClickListener(buttonClickListener);
      inputTypeLayout.setOnClickListener(buttonClickListener);

      // 结果列表只初始化一次阴影和焦点高亮
      SearchResultAdapter presenter = resultPresenter;
      VerticalGridView grid = resultGrid;
      ItemBridgeAdapter bridgeAdapter = resultRowAdapter;
      if (!presenter.initialized) {
        presenter.initialized = true;
        Context context = grid.getContext();
        if (presenter.shadowOverlayHelper == null) {
          ShadowOverlayHelper.Builder builder = new ShadowOverlayHelper.Builder();
          builder.needsOverlay(presenter.useFocusDimmer);
          builder.needsShadow(presenter.shadowEnabled);
          builder.needsRoundedCorner(presenter.roundedCorners);
          // Z-order shadows are used unless the device settings prefer static shadows.
          builder.preferZOrder(!Settings.getInstance(context).preferStaticShadows());
          builder.keepForegroundDrawable(false);
          builder.options(ShadowOverlayHelper.Options.DEFAULT);
          ShadowOverlayHelper helper = builder.build(context);
          presenter.shadowOverlayHelper = helper;
          // The wrapper is created only when the helper needs one. Otherwise shadowOverlayWrapper
          // keeps its previous value, which setWrapper then applies.
          if (helper.needsWrapper()) {
            presenter.shadowOverlayWrapper = new ItemBridgeAdapterShadowOverlayWrapper(helper);
          }
        }
        bridgeAdapter.setWrapper(presenter.shadowOverlayWrapper);
        presenter.shadowOverlayHelper.prepareParentForShadow(grid);
        // Custom focus drawing order is turned on for every shadow type except dynamic.
        grid.setFocusDrawingOrderEnabled(presenter.shadowOverlayHelper.getShadowType() != ShadowOverlayHelper.SHADOW_DYNAMIC);
        FocusHighlightHelper.setupBrowseItemFocusHighlight(bridgeAdapter,
                presenter.focusZoomIndex, presenter.useFocusDimmer);
      }
      resultGrid.setAdapter(resultRowAdapter);
      keyGrid.setNumColumns(6);
      resultGrid.setNumColumns(4);
      keyGrid.setVerticalSpacing(
              (int) resources.getDimension(R.dimen.search_page_key_item_vertical_spacing));
      resultGrid.setVerticalSpacing(
              (int) resources.getDimension(R.dimen.search_page_result_item_vertical_spacing));
      searchText.addTextChangedListener(searchTextWatcher);
      keyGrid.setAdapter(keyRowAdapter);
    }
    // The key list loads once.
    if (keyListDisposable == null) {
      Observable keySource = new ObservableCreate<>(new PinyinIndexLoader(this))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());
      // PinyinIndexLoader is the source here and also the success consumer, and it is the
      // completion action in loadSearchResults. Errors go to MovieParcels.
      LambdaObserver observer = new LambdaObserver<>(
              new PinyinIndexLoader(this), new MovieParcels(), Functions.EMPTY_ACTION, Functions.emptyConsumer());
      keySource.subscribe(observer);

      keyListDisposable = observer;
    }

    // A DelayedAction is posted on lastFocusedView only after a key or result click has set it.
    if (null != lastFocusedView) {
      lastFocusedView.post(new DelayedAction(this, 20));
    }
    return rootView;
  }

  @Override
  public void onReleaseView() {
    // Teardown runs in this order: first stop the key-list and search streams, then set each
    // listener's owner to null so any late view callback hits its null guard, then break the
    // presenters' listener links.
    PageStack.getInstance().unregister(this);
    if (keyListDisposable != null) {
      DisposableHelper.disposeAtomic((LambdaObserver) keyListDisposable);
      // Cleared so that the next onCreateView starts the key-list load again.
      keyListDisposable = null;
    }
    cancelSearch();
    if (searchTextWatcher != null) {
      searchTextWatcher.owner = null;
      searchTextWatcher = null;
    }
    if (buttonClickListener != null) {
      buttonClickListener.owner = null;
      buttonClickListener = null;
    }
    if (keyItemListener != null) {
      keyItemListener.owner = null;
      keyItemListener = null;
    }
    if (keyPresenter != null) {
      // Because keyPresenter is set to null at the end of this block, a second release skips it.
      keyPresenter.listeners.clear();
      keyPresenter.listeners = null;
      keyPresenter.clickListener.presenter = null;
      keyPresenter.clickListener = null;
      keyPresenter.keyListener.presenter = null;
      keyPresenter.keyListener = null;
      keyPresenter.focusListener.presenter = null;
      keyPresenter.focusListener = null;
      keyPresenter = null;
    }

    if (resultPresenter != null) {
      resultPresenter.listeners.clear();
      resultPresenter.listeners = null;
      resultPresenter.clickListener.adapter = null;
      resultPresenter.clickListener = null;
      resultPresenter.keyListener.adapter = null;
      resultPresenter.keyListener = null;
      resultPresenter = null;
    }
  }

  /**
   * Stops the spinner that loadSearchResults started. It does nothing when the spinner is already
   * hidden.
   */
  public void hideLoading() {
    int status = loadingMore.getVisibility();
    if (status == View.VISIBLE) {
      loadingMore.stopAnim();
      loadingMore.setVisibility(View.GONE);
    }
  }

  /**
   * Disposing and clearing searchDisposable lets the paging check treat the search as stopped. It
   * does nothing when no search is stored.
   */
  public void cancelSearch() {
    LambdaObserver disposable = searchDisposable;
    if (disposable != null) {
      DisposableHelper.disposeAtomic(disposable);
      searchDisposable = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onLoadingStop() {
    hideLoading();
  }
}
