/*
 * Runs a TV detail-and-playback screen for one VodMovie: an IjkVideoView plays the chosen episode
 * while overlays show movie info, transport controls, an episode grid paged 20 at a time, and five
 * settings grids for speed, decoding, aspect ratio, subtitles and audio tracks. onCreate builds
 * the presenters and listeners, onCreateView wires the views and starts a detail stream, and
 * onResume fetches tag detail once the user is logged in. startPlayback resolves a play url off
 * the main thread, opens it on the view and arms a 20 s reload that onPrepared or buffering end
 * cancels. Timed overlay steps travel as PlayHandler messages, progress is written to a play-url
 * cache, and onPageClose saves history and posts a result bundle to the parent manager.
 * onReleaseView nulls the page held by the handler, the player listeners, the seek listener and
 * the settings listeners, so their late callbacks return at once.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;

import app.home.rows.PagingPresenter;
import app.home.rows.SpeedGridPresenter;
import app.home.rows.VodPlayUrlPresenter;
import app.live.controller.DeferredFocusRunnable;
import app.main.PageNavigator;
import app.vodtags.ImageLoader;

import base.BaseFragment;
import android.widget.SeekBar.OnSeekBarChangeListener;
import com.datas.DetailsRvItem;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.linklib.data.UsrInfo;
import com.linklib.listeners.OnAdapterItemListener;
import com.linklib.utils.HostUtil;
import com.linklib.utils.Utils;
import com.models.vod.views.medias.AspectRatioView;
import com.models.vod.views.medias.IjkVideoView;
import com.models.vod.views.medias.MediaPlayerService;
import com.utils.AppMain;
import com.views.MSeekBar;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VODDetail;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodMovie;
import com.widget.subtitle.widget.SimpleSubtitleView;
import core.PageStack;
import core.MovieTagEncoder;
import app.player.PlayerOptions;
import common.TimeFormat;
import config.AppConfig;
import display.DisplayUtils;
import focus.EdgeFocusHelper;
import ui.MovieParcels;
import loader.PlayUrlLoader;
import loader.PlayUrlRequest;
import repository.AddFavOpt;
import com.prinolix.utils.VodTagHelper;
import repository.SpeedSource;
import app.store.PlayHistoryStore;
import actions.DelayedAction;
import app.util.Strings;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.schedulers.Schedulers;

/**
 * Detail and playback page for one VodMovie. PlayHandler runs the timed UI steps, and each LambdaObserver
 * field holds at most one subscriber at a time.
 */
public final class MovieDetailsPage extends BaseFragment {
    /**
     * Message codes for PlayHandler. Each value picks one case of handleMessage, and
     * Utils.removeMsg with the same code drops a pending copy, as startPlayback does for
     * MSG_SAVE_PROGRESS and MSG_CONTROL_SHOW.
     */
    private static final int MSG_INFO_HIDE = 0;
    private static final int MSG_INFO_SHOW = 1;
    private static final int MSG_SEEK_HIDE = 2;
    private static final int MSG_SEEK_SHOW = 3;
    private static final int MSG_CONTROL_HIDE = 4;
    private static final int MSG_CONTROL_SHOW = 5;
    private static final int MSG_CONTROL_UPDATE = 6;
    private static final int MSG_SAVE_PROGRESS = 7;
    private static final int MSG_SEEK_PREVIEW = 8;
    private static final int MSG_SETTING_SHOW = 9;
    private static final int MSG_SETTING_HIDE = 10;
    private static final String TAG = "MovieDetailsPage";
    /**
     * Delay in milliseconds before the info panel hides after rendering starts or a key is
     * pressed, and before visible controls hide after a key press or buffering end.
     */
    private static final long AUTO_HIDE_TIMEOUT = 5000L;
    /**
     * Lifetime in milliseconds of the controls after MSG_CONTROL_SHOW, and of the resume-seek
     * prompt after it appears.
     */
    private static final long CONTROL_HIDE_TIMEOUT = 10000L;
    /**
     * One-second period of the MSG_CONTROL_UPDATE seek-bar refresh, and also the wait before a
     * seek preview is carried out.
     */
    private static final long PROGRESS_INTERVAL = 1000L;
    /**
     * Period of the MSG_SAVE_PROGRESS loop: while playing, the position is written to the cache
     * every 10 s.
     */
    private static final long PROGRESS_SAVE_INTERVAL = 10000L;
    /**
     * Result key used with setFragmentResult in onPageClose to hand the history bundle to the
     * parent manager.
     */
    private static final String KEY_CALLBACK_FAV_HISTORY = "KEY_CALLBACK_FAV_HISTORY";
    /**
     * Keys in favoriteArgs. The first holds whether the last toggle added a favorite, and the
     * second holds the saved movie as a parcel.
     */
    private static final String KEY_FAV_ADD_DEL = "KEY_FAV_ADD_DEL";
    private static final String KEY_FAV_MOVIE = "KEY_FAV_MOVIE";
    /**
     * Window for the back-key exit: a back press on the video within 2 s of the shown tip is let
     * through instead of being consumed.
     */
    private static final long BACK_CONFIRM_MS = 2000L;
    /**
     * Created in onCreate and set to null in onReleaseView after its queue is cleared.
     */
    public PlayHandler handler;
    public RelativeLayout infoRoot;
    public ImageView backgroundImage;
    public IjkVideoView videoView;
    public TextView videoNameText;
    public TextView typeText;
    public TextView audioTag;
    public TextView subtitleTag;
    public TextView vodNameText;
    public TextView yearText;
    public TextView directorText;
    public TextView actorText;
    public TextView attrText;
    public TextView regionText;
    public TextView languageText;
    public TextView contentText;
    public RelativeLayout setLayout;
    public TextView optionName;
    public LinearLayout optionLayout;
    public RelativeLayout speedLayout;
    public RelativeLayout decodeLayout;
    public RelativeLayout aspectRatioLayout;
    public RelativeLayout subtitleLayout;
    public RelativeLayout audioLayout;
    public VerticalGridView speedGrid;
    public VerticalGridView decodeGrid;
    public VerticalGridView aspectRatioGrid;
    public VerticalGridView subtitleGrid;
    public VerticalGridView audioGrid;
    public RelativeLayout controlLayout;
    public TextView titleText;
    public MSeekBar seekBar;
    public TextView previousButton;
    public TextView pauseButton;
    public TextView nextButton;
    public TextView settingButton;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SimpleSubtitleView subtitleView;
    public LinearLayout seekPrompt;
    public LinearLayout loadingRoot;
    public LVCircularRing loadingRing;
    public LinearLayout fullButton;
    public LinearLayout infoButton;
    public LinearLayout collectButton;
    public LinearLayout backButton;
    public ImageView collectImage;
    public RelativeLayout detailLayout;
    public HorizontalGridView pagingGrid;
    public HorizontalGridView channelGrid;
    public TextView speedText;
    public PreparedListener preparedListener;
    public InfoListener infoListener;
    public ErrorListener errorListener;
    public CompletionListener completionListener;
    public SeekListener seekListener;
    public ChannelItemListener channelListener;
    public ClickListener clickListener;
    public KeyListener keyListener;
    public PagingPresenter pagingPresenter;
    public VodPlayUrlPresenter playUrlPresenter;
    /**
     * Detail stream started in onCreateView. It is replaced on each onCreateView call and disposed
     * in onReleaseView.
     */
    public LambdaObserver detailSubscriber;
    /**
     * Tag-detail load started in onResume. It is replaced on every resume and disposed in
     * onPageClose.
     */
    public LambdaObserver favoriteSubscriber;
    /**
     * Set from updateTitle in showMovieInfo, so the info fields fill once, on the first call that
     * finds a non-empty title. An empty title leaves this false, and the next call tries again.
     */
    public boolean favoriteLoaded;
    /**
     * Current startPlayback chain, immediate or delayed. cancelPlayUrlLoad disposes it, which is
     * how onPrepared and buffering end stop the 20 s reload.
     */
    public LambdaObserver loadUrlSubscriber;
    /**
     * Progress stream started when the player becomes ready. A new ready state disposes the old
     * stream before subscribing again.
     */
    public LambdaObserver progressSubscriber;
    /**
     * Subtitle play-url request from loadPlayUrl. At most one is stored, and onPageClose disposes
     * it.
     */
    public LambdaObserver playUrlSubscriber;
    /**
     * Loading-time stream from showLoading. It is kept while the loading ring shows and disposed
     * by hideLoading.
     */
    public LambdaObserver channelSubscriber;
    public SpeedGridPresenter speedPresenter;
    public SpeedGridPresenter decodePresenter;
    public SpeedGridPresenter aspectPresenter;
    public SpeedGridPresenter audioPresenter;
    public SpeedGridPresenter subtitlePresenter;
    public ItemBridgeAdapter speedAdapter;
    public ItemBridgeAdapter decodeAdapter;
    public ItemBridgeAdapter aspectAdapter;
    public ItemBridgeAdapter audioAdapter;
    public ItemBridgeAdapter subtitleAdapter;
    public ArrayObjectAdapter speedItems;
    public ArrayObjectAdapter decodeItems;
    public ArrayObjectAdapter aspectItems;
    public ArrayObjectAdapter audioItems;
    public ArrayObjectAdapter subtitleItems;
    public SpeedItemListener speedListener;
    public DecodeItemListener decodeListener;
    public AspectItemListener aspectListener;
    public AudioItemListener audioListener;
    public SubtitleItemListener subtitleListener;
    /**
     * Selected row in each settings grid. Item listeners ignore a click on the row already
     * selected, and use the old index to restyle the previous row.
     */
    public int speedIndex;
    public int decodeIndex;
    public int aspectIndex;
    public int audioIndex;
    public int subtitleIndex;
    /**
     * Favorite state shown by collectImage. A collect click flips it before the store write
     * finishes.
     */
    public boolean favorite;
    public EdgeFocusHelper focusMover;
    public MovieTagEncoder pageStat;
    /**
     * True between onPrepared and the next releasePlayer, error or startPlayback result. It gates
     * saving progress, showing controls, seeking and the seek prompt.
     */
    public boolean playerReady;
    /**
     * Set once MSG_INFO_HIDE runs; from then on scheduleHideInfo posts nothing.
     */
    public boolean infoHidden;
    public PlayerOptions playerOptions;
    /**
     * Set when startPlayback finds the token expired and skips opening the url. refreshHeaders
     * then reloads once the login is valid.
     */
    public boolean needResume;
    /**
     * Copied from pageStarted in onStop, so refreshHeaders can reload playback when the page comes
     * back.
     */
    public boolean resumeOnStart;
    /**
     * Stream length in milliseconds from the prepared player, and 0 while not ready. It is the
     * divisor in updateSeekBar and the end limit in saveProgress and in the seek preview.
     */
    public long duration;
    /**
     * True when the opened url had saved progress above 0. MSG_SEEK_SHOW shows the prompt once for
     * it and then clears the flag.
     */
    public boolean resumeSeekPending;
    /**
     * Url of the episode now playing, replaced in startPlayback. Its progress and play-over flag
     * drive saveProgress.
     */
    public VODPlayUrl playUrl;
    /**
     * Loaded detail. It is null until then, which blocks episode switching, the reload in
     * refreshHeaders and the subtitle row.
     */
    public VODDetail detail;
    /**
     * Time of the last consumed back press on the video view, compared with BACK_CONFIRM_MS.
     */
    public long lastBackTime;
    public VodMovie movie;
    /**
     * Filled by the favorite save in ClickListener.
     */
    public Bundle favoriteArgs = new Bundle();

    /**
     * Keeps the movie whose details and episodes this page shows; onCreate passes it on to the
     * play-url presenter.
     */
    public MovieDetailsPage(VodMovie target) {
        movie = target;
    }

    /**
     * The history step of onPageClose: a function that keeps its page for HistoryBundleMapper.
     */
    public abstract static class FavoriteHolder implements Function {
        public final MovieDetailsPage page;

        public FavoriteHolder(MovieDetailsPage page) {
            this.page = page;
        }
    }

    /**
     * Only one play-url load is kept. A stored subscriber is passed to DisposableHelper.dispose and cleared before
     * the next one starts.
     */
    public static void loadPlayUrl(MovieDetailsPage page) {
        LambdaObserver previous = page.playUrlSubscriber;
        if (previous != null) {
            DisposableHelper.dispose(previous);
            page.playUrlSubscriber = null;
        }
        // Inputs for the request: the subtitle choice stored for this vodId, a one-based episode
        // number (playPos 0 asks for episode 1), and the current auth headers.
        Context ctx = page.hostContext();
        int vodId = page.movie.getVodId();
        page.detail.toString();
        PlayUrlLoader loader = PlayUrlLoader.get();
        String savedSubtitle = PlayHistoryStore.get().getSubtitle(vodId);
        int episode = page.movie.getPlayPos() + 1;
        Map<String, String> authHeader = AppConfig.get().getHeaders(ctx, false);
        Objects.requireNonNull(loader);
        PlayUrlRequest playUrlRequest = new PlayUrlRequest(savedSubtitle, episode, vodId, ctx, authHeader);
        // ObservableCreate runs PlayUrlRequest on an io thread and delivers on the main thread.
        // There SubtitleShower receives each item and PageNavigator receives an error.
        Observable request = new ObservableCreate<>(playUrlRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        SubtitleShower onSub = new SubtitleShower(page);
        PageNavigator onErr = new PageNavigator();
        LambdaObserver observer = new LambdaObserver<>(onSub, onErr, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        request.subscribe(observer);
        // Stored so that the next call and onPageClose can dispose it.
        page.playUrlSubscriber = observer;
    }

    /**
     * Fills the info and detail texts from shownMovie. Every list field has its commas turned into
     * slashes, and an empty field leaves its view untouched.
     */
    public static void showMovieInfo(MovieDetailsPage page, VodMovie shownMovie) {
        if (!page.favoriteLoaded) {
            page.favoriteLoaded = page.updateTitle();
            // Shows the background art, and loads it only if it is not already visible.
            page.updateBackground(false);
            page.collectImage.setImageResource(page.favorite ? dream.tube.R.drawable.id_collect : dream.tube.R.drawable.lean_vod_play_collect_src);
            // Builds the type line as classes/year/languages. Example: classes "Action,Drama" and
            // languages "English,French" give "Action/Drama/<year>/English/French". With no
            // classes the line starts at the year, and with no languages it ends there.
            StringBuilder typeLine = new StringBuilder();
            String vClass = shownMovie.getVClass();
            if (!TextUtils.isEmpty(vClass)) {
                typeLine.append(vClass.replaceAll(",", "/"));
                // attrText is given the builder while it still holds only the classes, before the
                // slash is added.
                page.attrText.setText(typeLine);
                typeLine.append("/");
            }
            typeLine.append(shownMovie.getYear());
            String lang = shownMovie.getLang();
            if (!TextUtils.isEmpty(lang)) {
                String formatted = lang.replaceAll(",", "/");
                typeLine.append("/");
                typeLine.append(formatted);
                page.languageText.setText(formatted);
            }
            page.typeText.setText(typeLine);
            // Tags are only made visible here; a movie without audio or subtitles leaves them as
            // laid out.
            if (shownMovie.haveAudio()) {
                page.audioTag.setVisibility(View.VISIBLE);
            }
            if (shownMovie.haveSubtitle()) {
                page.subtitleTag.setVisibility(View.VISIBLE);
            }
            page.vodNameText.setText(shownMovie.getTitle());
            page.yearText.setText(shownMovie.getYear());
            String directors = shownMovie.getDirector();
            if (!TextUtils.isEmpty(directors)) {
                page.directorText.setText(directors.replaceAll(",", "/"));
            }
            String actors = shownMovie.getActor();
            if (!TextUtils.isEmpty(actors)) {
                page.actorText.setText(actors.replaceAll(",", "/"));
            }
            String area = shownMovie.getArea();
            if (!TextUtils.isEmpty(area)) {
                page.regionText.setText(area.replaceAll(",", "/"));
            }
        }
    }

    // ── Lifecycle ──

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = hostContext();
        // The ijk native libraries load before any player is built, and loadLibrariesOnce skips
        // the work on later calls.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        playerOptions = new PlayerOptions(ctx);
        focusMover = new EdgeFocusHelper(14);
        // Page statistics record for this page, handed to scanVODTagDetail in onResume.
        pageStat = new MovieTagEncoder();
        pageStat.pageName = TAG;
        pageStat.pageCode = "1-1-33";
        pageStat.enabled = true;
        pageStat.cacheable = true;
        // Presenters and listeners are built before onCreateView attaches them to views. The
        // handler must exist from here on because listeners post to page.handler.
        pagingPresenter = new PagingPresenter(ctx);
        playUrlPresenter = new VodPlayUrlPresenter(ctx);
        playUrlPresenter.movie = movie;
        preparedListener = new PreparedListener(this);
        infoListener = new InfoListener(this);
        errorListener = new ErrorListener(this);
        completionListener = new CompletionListener(this);
        clickListener = new ClickListener(this);
        keyListener = new KeyListener(this);
        handler = new PlayHandler(this);
        PagingItemListener pagingListener = new PagingItemListener(this);
        channelListener = new ChannelItemListener(this);
        pagingPresenter.addListener(pagingListener);
        playUrlPresenter.addListener(channelListener);
        seekListener = new SeekListener(this);
        // The five settings grids share one presenter class. Each has its own adapter and item
        // listener, and onCreateView binds each adapter to its grid.
        speedPresenter = new SpeedGridPresenter(ctx);
        decodePresenter = new SpeedGridPresenter(ctx);
        aspectPresenter = new SpeedGridPresenter(ctx);
        subtitlePresenter = new SpeedGridPresenter(ctx);
        audioPresenter = new SpeedGridPresenter(ctx);
        speedAdapter = new ItemBridgeAdapter();
        decodeAdapter = new ItemBridgeAdapter();
        aspectAdapter = new ItemBridgeAdapter();
        subtitleAdapter = new ItemBridgeAdapter();
        audioAdapter = new ItemBridgeAdapter();
        speedListener = new SpeedItemListener(this);
        speedPresenter.addListener(speedListener);
        decodeListener = new DecodeItemListener(this);
        decodePresenter.addListener(decodeListener);
        aspectListener = new AspectItemListener(this);
        aspectPresenter.addListener(aspectListener);
        audioListener = new AudioItemListener(this);
        audioPresenter.addListener(audioListener);
        subtitleListener = new SubtitleItemListener(this);
        subtitlePresenter.addListener(subtitleListener);
    }

    /**
     * With hideOnly set, hides the art, as happens when video frames start. Otherwise it shows the
     * art and loads the image from the data host only when it was not already visible, so repeated
     * calls do not reload it.
     */
    public final void updateBackground(boolean hideOnly) {
        if (hideOnly) {
            backgroundImage.setVisibility(View.GONE);
        } else if (backgroundImage.getVisibility() != View.VISIBLE) {
            backgroundImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(hostContext(),
                    VodTagHelper.get().makeAbsUrl(HostUtil.Ins().getCurDataHost(), movie.getBgImg()),
                    backgroundImage);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up and wired only on the first inflate, and a recreated view reuses
        // rootView. The detail subscription below runs on every call.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(dream.tube.R.layout.movie_details_page_layout, container, false);
            videoView = (IjkVideoView) rootView.findViewById(dream.tube.R.id.vod_ijkPlayView);
            backgroundImage = (ImageView) rootView.findViewById(dream.tube.R.id.backGround_img);
            seekPrompt = (LinearLayout) rootView.findViewById(dream.tube.R.id.seek_prompt);
            loadingRoot = (LinearLayout) rootView.findViewById(dream.tube.R.id.load_root);
            loadingRing = (LVCircularRing) rootView.findViewById(dream.tube.R.id.spin);
            speedText = (TextView) rootView.findViewById(dream.tube.R.id.tv_speed);
            infoRoot = (RelativeLayout) rootView.findViewById(dream.tube.R.id.info_root);
            videoNameText = (TextView) rootView.findViewById(dream.tube.R.id.video_name);
            typeText = (TextView) rootView.findViewById(dream.tube.R.id.video_type);
            audioTag = (TextView) rootView.findViewById(dream.tube.R.id.audio_tag);
            subtitleTag = (TextView) rootView.findViewById(dream.tube.R.id.subtitle_tag);
            fullButton = (LinearLayout) rootView.findViewById(dream.tube.R.id.full);
            infoButton = (LinearLayout) rootView.findViewById(dream.tube.R.id.info);
            collectButton = (LinearLayout) rootView.findViewById(dream.tube.R.id.collect);
            collectImage = (ImageView) rootView.findViewById(dream.tube.R.id.collect_img);
            backButton = (LinearLayout) rootView.findViewById(dream.tube.R.id.back);
            pagingGrid = (HorizontalGridView) rootView.findViewById(dream.tube.R.id.paging);
            channelGrid = (HorizontalGridView) rootView.findViewById(dream.tube.R.id.channel);
            detailLayout = (RelativeLayout) rootView.findViewById(dream.tube.R.id.detail);
            vodNameText = (TextView) rootView.findViewById(dream.tube.R.id.vod_name);
            yearText = (TextView) rootView.findViewById(dream.tube.R.id.vod_year);
            directorText = (TextView) rootView.findViewById(dream.tube.R.id.directors_test);
            actorText = (TextView) rootView.findViewById(dream.tube.R.id.actor_test);
            attrText = (TextView) rootView.findViewById(dream.tube.R.id.attr_test);
            regionText = (TextView) rootView.findViewById(dream.tube.R.id.region_test);
            languageText = (TextView) rootView.findViewById(dream.tube.R.id.language_test);
            contentText = (TextView) rootView.findViewById(dream.tube.R.id.content);
            setLayout = (RelativeLayout) rootView.findViewById(dream.tube.R.id.set);
            optionName = (TextView) rootView.findViewById(dream.tube.R.id.option_name);
            optionLayout = (LinearLayout) rootView.findViewById(dream.tube.R.id.option);
            speedLayout = (RelativeLayout) rootView.findViewById(dream.tube.R.id.speed);
            decodeLayout = (RelativeLayout) rootView.findViewById(dream.tube.R.id.decode);
            aspectRatioLayout = (RelativeLayout) rootView.findViewById(dream.tube.R.id.movie_details_page_aspect_ratio_v);
            subtitleLayout = (RelativeLayout) rootView.findViewById(dream.tube.R.id.subtitle);
            audioLayout = (RelativeLayout) rootView.findViewById(dream.tube.R.id.audio);
            speedGrid = (VerticalGridView) rootView.findViewById(dream.tube.R.id.speed_grid);
            decodeGrid = (VerticalGridView) rootView.findViewById(dream.tube.R.id.decode_grid);
            aspectRatioGrid = (VerticalGridView) rootView.findViewById(dream.tube.R.id.movie_details_page_aspect_ratio_grid_v);
            subtitleGrid = (VerticalGridView) rootView.findViewById(dream.tube.R.id.subtitle_grid);
            audioGrid = (VerticalGridView) rootView.findViewById(dream.tube.R.id.audio_grid);
            controlLayout = (RelativeLayout) rootView.findViewById(dream.tube.R.id.control);
            titleText = (TextView) rootView.findViewById(dream.tube.R.id.name);
            seekBar = (MSeekBar) rootView.findViewById(dream.tube.R.id.seek_bar);
            previousButton = (TextView) rootView.findViewById(dream.tube.R.id.previous);
            pauseButton = (TextView) rootView.findViewById(dream.tube.R.id.pause);
            nextButton = (TextView) rootView.findViewById(dream.tube.R.id.next);
            settingButton = (TextView) rootView.findViewById(dream.tube.R.id.setting);
            currentTimeText = (TextView) rootView.findViewById(dream.tube.R.id.current_time);
            totalTimeText = (TextView) rootView.findViewById(dream.tube.R.id.total_time);
            subtitleView = (SimpleSubtitleView) rootView.findViewById(dream.tube.R.id.subtitle_view);
            Resources res = hostResources();
            // Subtitles get a translucent backing and the app's font.
            subtitleView.setBackupBackground(new ColorDrawable(Color.parseColor("#90000000")));
            subtitleView.setTypeface(AppMain.othFont());
            seekBar.setOnSeekBarChangeListener(seekListener);
            // Media rewind and fast-forward keys move the seek bar the same way left and right do.
            seekBar.addExLeftKey(KeyEvent.KEYCODE_MEDIA_REWIND);
            seekBar.addExRightKey(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
            channelGrid.setHorizontalSpacing(res.getInteger(dream.tube.R.integer.movie_details_page_channel_horizontal_space));
            pagingGrid.setHorizontalSpacing(res.getInteger(dream.tube.R.integer.movie_details_page_pading_horizontal_space));
            videoView.setOnPreparedListener(preparedListener);
            videoView.setOnInfoListener(infoListener);
            videoView.setOnErrorListener(errorListener);
            videoView.setOnCompletionListener(completionListener);
            // One click listener serves both the buttons and the settings rows and branches on the
            // view. The key listener is set on the video view, the buttons and the seek bar, but
            // not on the settings rows.
            infoButton.setOnClickListener(clickListener);
            collectButton.setOnClickListener(clickListener);
            fullButton.setOnClickListener(clickListener);
            backButton.setOnClickListener(clickListener);
            previousButton.setOnClickListener(clickListener);
            nextButton.setOnClickListener(clickListener);
            pauseButton.setOnClickListener(clickListener);
            settingButton.setOnClickListener(clickListener);
            speedLayout.setOnClickListener(clickListener);
            decodeLayout.setOnClickListener(clickListener);
            subtitleLayout.setOnClickListener(clickListener);
            audioLayout.setOnClickListener(clickListener);
            aspectRatioLayout.setOnClickListener(clickListener);
            videoView.setOnKeyListener(keyListener);
            infoButton.setOnKeyListener(keyListener);
            collectButton.setOnKeyListener(keyListener);
            fullButton.setOnKeyListener(keyListener);
            backButton.setOnKeyListener(keyListener);
            previousButton.setOnKeyListener(keyListener);
            nextButton.setOnKeyListener(keyListener);
            pauseButton.setOnKeyListener(keyListener);
            settingButton.setOnKeyListener(keyListener);
            seekBar.setOnKeyListener(keyListener);
            loadingRing.setViewColor(hostResources().getColor(dream.tube.R.color.movies_page_kind_item_f_text_color));
            // One spacing value is used for all five settings grids.
            int marginT = (int) res.getDimension(dream.tube.R.dimen.movie_details_page_decode_v_marginT);
            speedGrid.setVerticalSpacing(marginT);
            decodeGrid.setVerticalSpacing(marginT);
            audioGrid.setVerticalSpacing(marginT);
            subtitleGrid.setVerticalSpacing(marginT);
            aspectRatioGrid.setVerticalSpacing(marginT);
            speedGrid.setAdapter(speedAdapter);
            decodeGrid.setAdapter(decodeAdapter);
            audioGrid.setAdapter(audioAdapter);
            subtitleGrid.setAdapter(subtitleAdapter);
            aspectRatioGrid.setAdapter(aspectAdapter);
        }
        // Any earlier detail subscription is passed to DisposableHelper.dispose and cleared first, so only one is
        // stored.
        LambdaObserver previous = detailSubscriber;
        if (previous != null) {
            DisposableHelper.dispose(previous);
            detailSubscriber = null;
        }
        // MovieStatusSubscriber is the source and runs on the single scheduler; HistoryRecorder
        // takes each item on the main thread. With ON_ERROR_MISSING, an error is passed to
        // RxJavaPlugins as not implemented rather than handled here.
        MovieStatusSubscriber subscriber = new MovieStatusSubscriber(this);
        Observable request = new ObservableCreate<>(subscriber).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread());
        HistoryRecorder movieInfoConsumer = new HistoryRecorder(this);
        LambdaObserver observer = new LambdaObserver<>(movieInfoConsumer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        request.subscribe(observer);
        detailSubscriber = observer;
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restores the volume that onPause set to 0.
        IMediaPlayer player = videoView.mediaPlayer;
        if (player != null) {
            player.setVolume(1.0F, 1.0F);
        }
        // Pushes fresh headers, and may restart playback that onStop or an expired token left
        // pending.
        refreshHeaders();
        LambdaObserver previous = favoriteSubscriber;
        if (previous != null) {
            DisposableHelper.dispose(previous);
            favoriteSubscriber = null;
        }
        // Tag detail loads only while detail is null and the user is logged in, so a resume after
        // it arrives skips the request. Any earlier request was disposed just above.
        if (detail == null && UsrInfo.Ins().isLoginOK()) {
            Observable tagDetail = VodTagHelper.get().scanVODTagDetail(AppConfig.get(), hostContext(), movie, pageStat);
            DetailsDataBinder mapper = new DetailsDataBinder(this);
            Objects.requireNonNull(tagDetail);
            // One DetailsDataBinder maps the scanned result on an io thread, and a second one
            // takes the mapped value on the main thread. PageNavigator takes errors.
            Observable request = new ObservableMap<>(tagDetail, mapper).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            DetailsDataBinder onDetail = new DetailsDataBinder(this);
            PageNavigator onError = new PageNavigator();
            LambdaObserver observer = new LambdaObserver<>(onDetail, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            request.subscribe(observer);
            favoriteSubscriber = observer;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Mutes instead of pausing, so the stream keeps going silently until onResume.
        IMediaPlayer player = videoView.mediaPlayer;
        if (player != null) {
            player.setVolume(0.0F, 0.0F);
        }
    }

    @Override
    public final void onStop() {
        // Read before super.onStop, so the value reflects the started state before the base class
        // handles the stop.
        resumeOnStart = pageStarted;
        super.onStop();
    }

    @Override
    public final void onReleaseView() {
        // Unregisters from PageStack, then cuts the links from long-lived callbacks back to the
        // page.
        PageStack.getInstance().unregister(this);
        PlayHandler messageHandler = handler;
        if (messageHandler != null) {
            // Pending messages are dropped and page is set to null, so a message posted later
            // returns at once in handleMessage.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler.page = null;
            handler = null;
        }
        LambdaObserver detailObserver = detailSubscriber;
        if (detailObserver != null) {
            DisposableHelper.dispose(detailObserver);
            detailSubscriber = null;
        }
        // Each settings presenter releases its resources and its field is cleared. The null checks
        // let a repeated call pass through.
        SpeedGridPresenter optionPresenter = speedPresenter;
        if (optionPresenter != null) {
            optionPresenter.releaseResources();
            speedPresenter = null;
        }
        optionPresenter = decodePresenter;
        if (optionPresenter != null) {
            optionPresenter.releaseResources();
            decodePresenter = null;
        }
        optionPresenter = aspectPresenter;
        if (optionPresenter != null) {
            optionPresenter.releaseResources();
            aspectPresenter = null;
        }
        optionPresenter = audioPresenter;
        if (optionPresenter != null) {
            optionPresenter.releaseResources();
            audioPresenter = null;
        }
        optionPresenter = subtitlePresenter;
        if (optionPresenter != null) {
            optionPresenter.releaseResources();
            subtitlePresenter = null;
        }
        // Clearing page makes each listener's callback hit its null check and return. Player or
        // grid events that arrive after release therefore touch nothing.
        SpeedItemListener speedItemListener = speedListener;
        if (speedItemListener != null) {
            speedItemListener.page = null;
            speedListener = null;
        }
        DecodeItemListener decodeItemListener = decodeListener;
        if (decodeItemListener != null) {
            decodeItemListener.page = null;
            decodeListener = null;
        }
        AspectItemListener aspectItemListener = aspectListener;
        if (aspectItemListener != null) {
            aspectItemListener.page = null;
            aspectListener = null;
        }
        AudioItemListener audioItemListener = audioListener;
        if (audioItemListener != null) {
            audioItemListener.page = null;
            audioListener = null;
        }
        SubtitleItemListener subtitleItemListener = subtitleListener;
        if (subtitleItemListener != null) {
            subtitleItemListener.page = null;
            subtitleListener = null;
        }
        SeekListener seekBarListener = seekListener;
        if (seekBarListener != null) {
            seekBarListener.page = null;
            seekListener = null;
        }
        PreparedListener preparedPlayerListener = preparedListener;
        if (preparedPlayerListener != null) {
            preparedPlayerListener.page = null;
            preparedListener = null;
        }
        InfoListener playerInfoListener = infoListener;
        if (playerInfoListener != null) {
            playerInfoListener.page = null;
            infoListener = null;
        }
        ErrorListener playerErrorListener = errorListener;
        if (playerErrorListener != null) {
            playerErrorListener.page = null;
            errorListener = null;
        }
        CompletionListener playerCompletionListener = completionListener;
        if (playerCompletionListener != null) {
            playerCompletionListener.page = null;
            completionListener = null;
        }
    }

    @Override
    public final void onPageClose() {
        // Drops queued messages but keeps the handler, which onReleaseView clears later.
        Handler messageHandler = handler;
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        EdgeFocusHelper helper = focusMover;
        if (helper != null) {
            helper.stop();
            helper.release();
        }
        // Must run before releasePlayer. saveProgress needs playerReady and the current position,
        // and releasePlayer clears playerReady.
        saveProgress();
        LambdaObserver favoriteObserver = favoriteSubscriber;
        if (favoriteObserver != null) {
            DisposableHelper.dispose(favoriteObserver);
            favoriteSubscriber = null;
        }
        LambdaObserver playUrlObserver = playUrlSubscriber;
        if (playUrlObserver != null) {
            DisposableHelper.dispose(playUrlObserver);
            playUrlSubscriber = null;
        }
        // A pending play-url load or 20 s reload is dropped; a restart reloads in refreshHeaders.
        cancelPlayUrlLoad();
        // Stops and releases the player and gives up audio focus.
        releasePlayer();
        // Stores the last progress in the history, then hands the result to the parent page
        Observable history = VodTagHelper.get().scanPlayUrl(movie).flatMap(new FavoriteHolder(this) {
            @Override
            public final Object apply(Object o) {
                VODPlayUrl url = (VODPlayUrl) o;
                // Copies the url's progress onto the movie and stores its seconds as the
                // description: 125000 ms becomes 125 before TimeFormat formats it.
                MovieDetailsPage.this.movie.setPlayProgress(url.getPlayProgress());
                MovieDetailsPage.this.movie.setExDesc(TimeFormat.format(url.getPlayProgress() / 1000));
                Observable saved = VodTagHelper.get().saveHistory(MovieDetailsPage.this.hostContext(), MovieDetailsPage.this.movie);
                // Here this is the FavoriteHolder, so the mapper can reach the page through its
                // page field.
                HistoryBundleMapper mapper = new HistoryBundleMapper(this);
                return new ObservableMap<>(saved, mapper);
            }
        });
        // Hands the bundle to the registered listener at once when its lifecycle is at least
        // STARTED. Otherwise it is kept under the same key for later delivery. The manager is taken
        // now, while the page is still attached, and the bundle is handed over on the main thread.
        FragmentManager manager = MovieDetailsPage.this.parentManager();
        Consumer resultSender = new Consumer() {
            @Override
            public final void accept(Object o) {
                Bundle bundle = (Bundle) o;
                manager.setFragmentResult(KEY_CALLBACK_FAV_HISTORY, bundle);
            }
        };
        // Only delivery is moved to the main thread, and an error goes to RxJavaPlugins through
        // ON_ERROR_MISSING.
        history.observeOn(AndroidSchedulers.mainThread()).subscribe(new LambdaObserver<>(resultSender, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    // ── Data Update ──

    public final boolean updateTitle() {
        // Formats the title with a one-based episode number into both title views; for example,
        // playPos 2 shows episode 3. It returns false without touching the views when the movie or
        // its title is empty, which keeps showMovieInfo from marking the info as loaded.
        String movieTitle = movie != null ? movie.getTitle() : null;
        if (!TextUtils.isEmpty(movieTitle)) {
            String displayTitle = hostString(dream.tube.R.string.movie_details_page_title_fmt, movieTitle, movie.getPlayPos() + 1);
            videoNameText.setText(displayTitle);
            titleText.setText(displayTitle);
            return true;
        }
        return false;
    }

    @Override
    public final void refreshHeaders() {
        UsrInfo.Ins().tokenExpired();
        // Runs only with a valid login, an unexpired token and a view. The headers stay on the
        // view for later players and are pushed into the current one.
        if (UsrInfo.Ins().isLoginOK() && !UsrInfo.Ins().tokenExpired() && videoView != null) {
            // Headers stay on the view for every player it opens, and are pushed to the current one.
            Map<String, String> headers = AppConfig.get().getHeaders(hostContext(), false);
            videoView.headers = headers;
            IMediaPlayer player = videoView.mediaPlayer;
            if (player != null && headers != null) {
                player.updateHeader(headers);
            }
            // Needs loaded detail. Both flags are cleared before the reload, so one refresh
            // triggers at most one reload.
            if (detail != null && (resumeOnStart || needResume)) {
                resumeOnStart = false;
                needResume = false;
                reloadPlayback();
            }
        }
    }

    // ── Player Control ──

    public final void startPlayback(long delayMs) {
        // Drops any pending load first, so one chain at a time feeds the player. The chain saves
        // history, scans the url, then holds the result for delayMs. With 20000 from a retry or an
        // error, the save and scan run at subscription and only the result waits 20 s.
        cancelPlayUrlLoad();
        Observable request = VodTagHelper.get().saveHistory(hostContext(), movie).flatMap(new Function() {
            @Override
            public final Object apply(Object o) {
                return VodTagHelper.get().scanPlayUrl(MovieDetailsPage.this.movie);
            }
        }).delay(delayMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
        Consumer onPlayUrl = new Consumer() {
            @Override
            public final void accept(Object o) {
                VODPlayUrl url = (VODPlayUrl) o;
                // Sets the episode buttons for the new position. With 5 urls, position 0 shows
                // only next, 4 shows only previous, and 2 shows both; with one url or none, both
                // hide.
                int playUrlNum = MovieDetailsPage.this.detail.getPlayUrlNum();
                if (1 >= playUrlNum) {
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else {
                    int playPos = MovieDetailsPage.this.movie.getPlayPos();
                    if (playPos == 0) {
                        previousButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                    } else if (playPos + 1 == playUrlNum) {
                        previousButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                    } else {
                        previousButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                    }
                }
                // Marks the outgoing url as over, so the saveProgress call below deletes its cache
                // entry instead of writing a position.
                VODPlayUrl current = MovieDetailsPage.this.playUrl;
                if (current != null) {
                    current.setPlayOver(true);
                }
                // Stops the save loop and any pending control show, and hides the controls.
                Utils.removeMsg(handler, MSG_SAVE_PROGRESS);
                Utils.removeMsg(handler, MSG_CONTROL_SHOW);
                Utils.sendMsg(handler, MSG_CONTROL_HIDE);
                saveProgress();
                // Resets the bar and labels to zero and marks the player not ready (duration 0)
                // before the new url opens.
                resetProgress(MovieDetailsPage.this, false);
                setPlayerReady(MovieDetailsPage.this, false);
                updateBackground(false);
                updateTitle();
                showLoading(MovieDetailsPage.this);
                MovieDetailsPage.this.playUrl = url;
                // The old player is released before the new url is set.
                releasePlayer();
                // With an expired token nothing opens. needResume stays true, and refreshHeaders
                // reloads once the headers are valid.
                if (!(needResume = UsrInfo.Ins().tokenExpired())) {
                    int playProgress = MovieDetailsPage.this.playUrl.getPlayProgress();
                    // Saved progress above 0 arms the resume prompt. Calling seekTo before start
                    // makes playback begin at that position.
                    resumeSeekPending = playProgress > 0;
                    // The full url is the current VOD host followed by the url's path.
                    videoView.setVideoPath(String.format("%s%s", HostUtil.Ins().getCurVodHost(), MovieDetailsPage.this.playUrl.getUrl()));
                    videoView.seekTo(playProgress);
                    videoView.start();
                    // Arms a 20 s reload, which onPrepared or buffering end disposes through
                    // cancelPlayUrlLoad. If neither event comes, the reload runs startPlayback
                    // again.
                    retryPlayback(MovieDetailsPage.this);
                }
            }
        };
        // A failed chain is passed to ThrowableConsumer, which ignores it.
        ThrowableConsumer onError = new ThrowableConsumer();
        LambdaObserver observer = new LambdaObserver<>(onPlayUrl, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        request.subscribe(observer);
        loadUrlSubscriber = observer;
    }

    // Reloads the play url after 20 s unless playback gets going before
    public static void retryPlayback(MovieDetailsPage page) {
        page.startPlayback(20000L);
    }

    public final void reloadPlayback() {
        // Reloads the url for the current playPos at once. Episode changes, decoder changes and
        // header refreshes go through here.
        startPlayback(0L);
    }

    public final void cancelPlayUrlLoad() {
        // Disposing stops a delayed result from arriving, so a pending 20 s reload is dropped.
        // Does nothing when no load is stored.
        LambdaObserver observer = loadUrlSubscriber;
        if (observer != null) {
            DisposableHelper.dispose(observer);
            loadUrlSubscriber = null;
        }
    }

    public final void saveProgress() {
        // Needs a current url and a ready player; otherwise nothing is written.
        if (playUrl == null || !playerReady) return;
        int position = videoView.getCurrentPosition();
        // A finished url, or a position outside 0 up to duration, counts as 0. Example: with
        // duration 3600000, position 3600000 gives 0 and deletes the cache entry, while position
        // 90000 stores 90000 with a total of 3600000.
        if (playUrl.isPlayOver() || position < 0 || position >= duration) {
            position = 0;
        }
        if (position == 0) {
            // The cache entry is keyed by the vodId and the url's path.
            VodTagDBMgr.Ins().deleteCachePlayUrl(movie.getVodId(), playUrl.getUrl());
            return;
        }
        playUrl.setPlayProgress(position);
        playUrl.setPlayTotalProgress((int) duration);
        VodTagDBMgr.Ins().insertCachePlayUrl(playUrl);
    }

    public final void releasePlayer() {
        // Cleared first, so save loops and handler cases that check playerReady stop acting.
        playerReady = false;
        IjkVideoView view = this.videoView;
        if (view != null) {
            IMediaPlayer player = view.mediaPlayer;
            if (player != null) {
                // Stops and releases the player, clears the view's player and both state fields,
                // and gives up audio focus. clearPlayer runs whenever the view exists, with or
                // without a player.
                player.stop();
                view.mediaPlayer.release();
                view.mediaPlayer = null;
                view.currentState = 0;
                view.targetState = 0;
                ((AudioManager) view.appContext.getSystemService("audio")).abandonAudioFocus(null);
            }
            Objects.requireNonNull(this.videoView);
            MediaPlayerService.clearPlayer();
        }
    }

    // ── Actions ──

    public final void switchEpisode(boolean previous) {
        // Steps one episode and wraps at the ends. With 5 urls, previous from 0 gives 4 and next
        // from 4 gives 0. With one url, next from 0 gives 1, which wraps to 0, so selectEpisode
        // sees no change and does nothing.
        if (movie == null || detail == null) return;
        int playPos = movie.getPlayPos();
        int pos = playPos + (previous ? -1 : 1);
        int playUrlNum = detail.getPlayUrlNum();
        if (pos < 0) {
            pos = playUrlNum - 1;
        } else if (pos >= playUrlNum) {
            pos = 0;
        }
        String.format("nextPlayPos=%d curPlayPos=%d", pos, playPos);
        selectEpisode(pos);
    }

    public final void togglePlayPause() {
        // The label shows the action the button takes next: pause while playing, play while
        // paused.
        if (videoView.isPlaying()) {
            videoView.pause();
            updatePauseText(false);
        } else {
            videoView.start();
            updatePauseText(true);
        }
    }

    public final void selectEpisode(int index) {
        // Changes playPos and reloads only when the index differs, so clicking the episode already
        // playing does nothing.
        if (index != movie.getPlayPos()) {
            movie.setPlayPos(index);
            reloadPlayback();
        }
    }

    // ── Static state queries ──

    public static boolean isLastEpisode(MovieDetailsPage page) {
        // True when playPos is the last url index, for example 10 urls and playPos 9. False while
        // detail or movie is null.
        return page.detail != null && page.movie != null
                && page.detail.getPlayUrlNum() == page.movie.getPlayPos() + 1;
    }

    /**
     * With initialPlay, reads the live position and duration from the view; otherwise both are 0.
     * It hides subtitles, writes the total as "/" plus formatted seconds, and clears seeking so
     * MSG_CONTROL_UPDATE can move the bar again.
     */
    public static void resetProgress(MovieDetailsPage page, boolean initialPlay) {
        int currentPos = initialPlay ? page.videoView.getCurrentPosition() : 0;
        int totalDuration = initialPlay ? page.videoView.getDuration() : 0;
        page.subtitleView.setVisibility(View.GONE);
        page.totalTimeText.setText(Strings.builder("/").append(TimeFormat.format(totalDuration / 1000)).toString());
        page.seekListener.seeking = false;
        page.updateSeekBar(currentPos);
        page.updatePauseText(initialPlay);
    }

    /**
     * Going ready records the duration and writes it to playUrl as the total, so playUrl must be
     * set first. It also replaces the progress stream: DetailsDataBinder is the source on the
     * single scheduler and SwitchStateConsumer runs on the main thread. Going not ready only
     * zeroes duration.
     */
    public static void setPlayerReady(MovieDetailsPage page, boolean ready) {
        page.playerReady = ready;
        if (ready) {
            page.duration = page.videoView.getDuration();
            page.playUrl.setPlayTotalProgress((int) page.duration);
            LambdaObserver previous = page.progressSubscriber;
            if (previous != null) {
                DisposableHelper.dispose(previous);
                page.progressSubscriber = null;
            }
            DetailsDataBinder setter = new DetailsDataBinder(page);
            Observable request = new ObservableCreate<>(setter).subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread());
            SwitchStateConsumer updateSeek = new SwitchStateConsumer(page);
            LambdaObserver observer = new LambdaObserver<>(updateSeek, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            request.subscribe(observer);
            page.progressSubscriber = observer;
        } else {
            page.duration = 0L;
        }
    }

    public static void showLoading(MovieDetailsPage page) {
        // Starts the ring only if the panel was hidden, so repeated calls do not restart the
        // animation.
        if (page.loadingRoot.getVisibility() != View.VISIBLE) {
            page.loadingRoot.setVisibility(View.VISIBLE);
            page.loadingRing.startAnim();
        }
        LambdaObserver current = page.channelSubscriber;
        // A SpeedSource stream starts only when none is live. TextBuilderConsumer takes its items
        // on the main thread until hideLoading disposes it.
        if (current == null || current.isDisposed()) {
            Objects.requireNonNull(VodTagHelper.get());
            SpeedSource source = new SpeedSource();
            Observable request = new ObservableCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            TextBuilderConsumer onLoading = new TextBuilderConsumer(page);
            PageNavigator onError = new PageNavigator();
            LambdaObserver observer = new LambdaObserver<>(onLoading, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            request.subscribe(observer);
            page.channelSubscriber = observer;
        }
    }

    public static void hideLoading(MovieDetailsPage page) {
        // Mirror of showLoading: stops the ring, hides the panel and disposes the stream. A second
        // call does nothing more.
        if (page.loadingRoot.getVisibility() == View.VISIBLE) {
            page.loadingRing.stopAnim();
            page.loadingRoot.setVisibility(View.GONE);
        }
        LambdaObserver current = page.channelSubscriber;
        if (current != null) {
            DisposableHelper.dispose(current);
            page.channelSubscriber = null;
        }
    }

    // ══════════════════════════════════════════════════════════════════
    //  Helpers
    // ══════════════════════════════════════════════════════════════════

    public static void scheduleHideInfo(MovieDetailsPage page) {
        // Posts MSG_INFO_HIDE 5 s later unless the panel has already been hidden once. Key
        // handlers call this on each press.
        if (!page.infoHidden) {
            Utils.sendMsg(page.handler, MSG_INFO_HIDE, AUTO_HIDE_TIMEOUT);
        }
    }

    public final void updatePauseText(boolean playing) {
        pauseButton.setText(playing ? dream.tube.R.string.pause : dream.tube.R.string.play);
    }

    public final void updateSeekBar(float position) {
        // Maps milliseconds onto the bar: max 1000, duration 600000 and position 150000 give
        // progress 250 and a time of 150 s. Because the division is in float, duration 0 with
        // position 0 gives NaN, which the int cast turns into 0.
        int progress = (int) (seekBar.getMax() * position / duration);
        seekBar.setProgress(progress);
        seekBar.setSecondaryProgress(progress);
        currentTimeText.setText(TimeFormat.format((int) (position / 1000.0F)));
    }

    // ══════════════════════════════════════════════════════════════════
    //  Handler
    // ══════════════════════════════════════════════════════════════════

    public static final class PlayHandler extends Handler {
        /**
         * Cleared by onReleaseView, after which handleMessage ignores every message.
         */
        public MovieDetailsPage page;

        public PlayHandler(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final void handleMessage(Message msg) {
            if (page == null) return;
            int what = msg.what;
            int arg1 = msg.arg1;
            switch (what) {
                // Hiding the info panel is the moment the resume prompt may appear, so a seek-show
                // message follows.
                case MSG_INFO_HIDE: {
                    page.infoHidden = true;
                    Utils.sendMsg(this, MSG_SEEK_SHOW);
                    if (page.infoRoot.getVisibility() == View.VISIBLE) {
                        page.infoRoot.setVisibility(View.GONE);
                    }
                    break;
                }
                case MSG_INFO_SHOW: {
                    if (page.infoRoot.getVisibility() != View.VISIBLE) {
                        page.infoRoot.setVisibility(View.VISIBLE);
                        // Showing info scrolls the episode grid to the episode now playing.
                        page.playUrlPresenter.scrollToPosition(page.channelGrid, page.movie.getPlayPos());
                    }
                    break;
                }
                case MSG_SEEK_HIDE: {
                    page.seekPrompt.setVisibility(View.GONE);
                    break;
                }
                case MSG_SEEK_SHOW: {
                    // The prompt appears only for a resumed start with a ready player, and then
                    // hides after 10 s. The flag is cleared either way, so the prompt shows at
                    // most once per url opened.
                    if (page.resumeSeekPending && page.playerReady) {
                        page.seekPrompt.setVisibility(View.VISIBLE);
                        Utils.sendMsg(this, MSG_SEEK_HIDE, CONTROL_HIDE_TIMEOUT);
                    }
                    page.resumeSeekPending = false;
                    break;
                }
                case MSG_CONTROL_HIDE: {
                    // Hiding the controls also stops the progress refresh loop.
                    page.controlLayout.setVisibility(View.GONE);
                    Utils.removeMsg(this, MSG_CONTROL_UPDATE);
                    break;
                }
                case MSG_CONTROL_SHOW: {
                    // Controls stay hidden until the player is ready. arg1 comes from the key
                    // handler (1 for select, 0 for left or right) and is handed to
                    // DeferredFocusRunnable.
                    if (!page.playerReady) break;
                    page.controlLayout.setVisibility(View.VISIBLE);
                    page.seekBar.post(new DeferredFocusRunnable(this, arg1, 2));
                    // Sets the auto-hide for 10 s later and starts the once-a-second bar refresh.
                    Utils.sendMsg(this, MSG_CONTROL_HIDE, CONTROL_HIDE_TIMEOUT);
                    Utils.sendMsg(this, MSG_CONTROL_UPDATE);
                    break;
                }
                case MSG_CONTROL_UPDATE: {
                    // Loops each second only while not seeking, ready and shown. Once any of these
                    // fails the loop ends, and MSG_CONTROL_SHOW or buffering end starts it again.
                    if (!page.seekListener.seeking && page.playerReady && page.controlLayout.isShown()) {
                        page.updateSeekBar(page.videoView.getCurrentPosition());
                        sendEmptyMessageDelayed(MSG_CONTROL_UPDATE, PROGRESS_INTERVAL);
                    }
                    break;
                }
                case MSG_SAVE_PROGRESS: {
                    // Saves and re-posts itself every 10 s while a url not yet over is playing.
                    // Pausing or seeking ends the loop until onPrepared or buffering end sends the
                    // message again.
                    if (page.seekListener.seeking || !page.playerReady || !page.videoView.isPlaying()) break;
                    if (page.playUrl == null || page.playUrl.isPlayOver()) break;
                    page.saveProgress();
                    Utils.sendMsg(this, MSG_SAVE_PROGRESS, PROGRESS_SAVE_INTERVAL);
                    break;
                }
                case MSG_SEEK_PREVIEW: {
                    // Handles a target at or past the end. On the last episode it seeks 10 s
                    // earlier, so arg1 3600000 with duration 3600000 becomes 3590000. Otherwise
                    // the url is marked over and the next episode loads.
                    if (arg1 >= page.duration) {
                        if (isLastEpisode(page)) {
                            arg1 = (int) (arg1 - 10000L);
                        } else {
                            if (page.playUrl != null) {
                                page.playUrl.setPlayOver(true);
                            }
                            page.switchEpisode(false);
                            return;
                        }
                    }
                    // The seek also resumes a paused player and updates the label.
                    page.videoView.seekTo(arg1);
                    if (!page.videoView.isPlaying()) {
                        page.videoView.start();
                        page.updatePauseText(true);
                    }
                    break;
                }
                case MSG_SETTING_SHOW: {
                    if (page.setLayout.getVisibility() != View.VISIBLE) {
                        // The subtitle row shows only when detail has subtitles, and the audio row
                        // only when tracks are listed; before detail loads there is no subtitle row.
                        page.subtitleLayout.setVisibility(page.detail != null && page.detail.isHaveSub() ? View.VISIBLE : View.GONE);
                        page.audioLayout.setVisibility(page.audioAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                        page.setLayout.setVisibility(View.VISIBLE);
                        // Posted after the panel is made visible, so the DelayedAction runs on a
                        // later pass of the main loop, after the visibility change.
                        page.setLayout.post(new DelayedAction(this, 14));
                    }
                    break;
                }
                case MSG_SETTING_HIDE: {
                    if (page.setLayout.getVisibility() == View.VISIBLE) {
                        page.setLayout.setVisibility(View.GONE);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════
    //  Player Listeners
    // ══════════════════════════════════════════════════════════════════

    public static final class PreparedListener implements IMediaPlayer.OnPreparedListener {
        public MovieDetailsPage page;

        public PreparedListener(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final void onPrepared(IMediaPlayer mp) {
            // Order matters here. The 20 s reload is cancelled first, then setPlayerReady stores
            // the duration that resetProgress and updateSeekBar divide by.
            if (page == null) return;
            page.cancelPlayUrlLoad();
            hideLoading(page);
            setPlayerReady(page, true);
            resetProgress(page, true);
            // The subtitle engine is handed the new player.
            page.subtitleView.engine.mediaPlayer = mp;
            // Starts the 10 s save loop.
            Utils.sendMsg(page.handler, MSG_SAVE_PROGRESS);
            // With info already hidden, the prompt check runs now; otherwise it waits for
            // MSG_INFO_HIDE.
            if (page.infoRoot.getVisibility() != View.VISIBLE) {
                Utils.sendMsg(page.handler, MSG_SEEK_SHOW);
            }
        }
    }

    public static final class InfoListener implements IMediaPlayer.OnInfoListener {
        public MovieDetailsPage page;

        public InfoListener(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (page == null) return false;
            switch (what) {
                // The first frame hides the background art and starts the 5 s info countdown.
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                    page.updateBackground(true);
                    scheduleHideInfo(page);
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START: {
                    // A stall stops the bar refresh, shows loading and arms the 20 s reload in
                    // case buffering never ends.
                    Utils.removeMsg(page.handler, MSG_CONTROL_UPDATE);
                    showLoading(page);
                    retryPlayback(page);
                    break;
                }
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END: {
                    // Buffering end cancels that reload, clears seeking, and restarts the refresh
                    // and save loops. Visible controls get a new 5 s hide.
                    page.cancelPlayUrlLoad();
                    page.seekListener.seeking = false;
                    hideLoading(page);
                    if (page.controlLayout != null && page.controlLayout.isShown()) {
                        Utils.sendMsg(page.handler, MSG_CONTROL_HIDE, AUTO_HIDE_TIMEOUT);
                    }
                    Utils.sendMsg(page.handler, MSG_CONTROL_UPDATE);
                    Utils.sendMsg(page.handler, MSG_SAVE_PROGRESS);
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    }

    public static final class ErrorListener implements IMediaPlayer.OnErrorListener {
        public MovieDetailsPage page;

        public ErrorListener(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final boolean onError(IMediaPlayer mp, int what, int extra) {
            if (page == null) return false;
            // An error marks the player not ready and reloads after 20 s. The history save and url
            // scan start now, and only their result waits.
            page.playerReady = false;
            page.startPlayback(20000L);
            return false;
        }
    }

    public static final class CompletionListener implements IMediaPlayer.OnCompletionListener {
        public MovieDetailsPage page;

        public CompletionListener(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final void onCompletion(IMediaPlayer mp) {
            if (page == null) return;
            // The finished url is marked over, so later saves delete its cache entry.
            if (page.playUrl != null) {
                page.playUrl.setPlayOver(true);
            }
            // After the last episode, the movie is reset to episode 0, history is saved on the
            // single scheduler without waiting for it, and the page goes back. Otherwise the next
            // episode starts.
            if (isLastEpisode(page)) {
                page.movie.setPlayPos(0);
                VodTagHelper.get()
                        .saveHistory(page.hostContext(), page.movie)
                        .subscribeOn(Schedulers.single()).subscribe();
                PageNavigator.goBack(page.hostContext());
            } else {
                page.switchEpisode(false);
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════
    //  Click Listener
    // ══════════════════════════════════════════════════════════════════

    public static final class ClickListener implements View.OnClickListener {
        public MovieDetailsPage page;

        public ClickListener(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final void onClick(View v) {
            if (page == null) return;
            int id = v.getId();
            if (dream.tube.R.id.info == id) {
                // Info toggles the detail panel, and full toggles the whole info overlay.
                page.detailLayout.setVisibility(page.detailLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else if (dream.tube.R.id.collect == id) {
                // The icon flips at once, before the store write. The write runs on the single
                // scheduler with no error consumer.
                page.favorite = !page.favorite;
                page.collectImage.setImageResource(page.favorite ? dream.tube.R.drawable.id_collect : dream.tube.R.drawable.lean_vod_play_collect_src);
                VodTagHelper repository = VodTagHelper.get();
                Context ctx = page.hostContext();
                VodMovie movie = page.movie;
                boolean fav = page.favorite;
                Objects.requireNonNull(repository);
                AddFavOpt favOpt = new AddFavOpt(fav, movie, ctx);
                ObservableCreate favRequest = new ObservableCreate<>(favOpt);
                Function favSaver = new Function() {
                    @Override
                    public final Object apply(Object o) {
                        VodMovie saved = (VodMovie) o;
                        // Stamps the saved movie with its insert time as yyyy-MM-dd text, updates
                        // the favorites table, and records the action and the movie in
                        // favoriteArgs.
                        saved.setExDesc(new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(saved.getInsertTs())));
                        VodTagDBMgr.Ins().updateFavMovies(saved);
                        MovieDetailsPage current = ClickListener.this.page;
                        current.favoriteArgs.putBoolean(KEY_FAV_ADD_DEL, current.favorite);
                        ClickListener.this.page.favoriteArgs.putParcelable(KEY_FAV_MOVIE, MovieParcels.toParcel(saved));
                        return saved;
                    }
                };
                new ObservableMap<>(favRequest, favSaver).subscribeOn(Schedulers.single()).subscribe();
            } else if (dream.tube.R.id.full == id) {
                page.infoRoot.setVisibility(page.infoRoot.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else if (dream.tube.R.id.back == id) {
                PageNavigator.goBack(page.hostContext());
            } else if (dream.tube.R.id.pause == id) {
                page.togglePlayPause();
            } else if (dream.tube.R.id.previous == id) {
                page.switchEpisode(true);
            } else if (dream.tube.R.id.next == id) {
                page.switchEpisode(false);
            } else if (dream.tube.R.id.setting == id) {
                // Settings opens from the controls: the controls hide and the panel shows.
                Utils.sendMsg(page.handler, MSG_CONTROL_HIDE);
                Utils.sendMsg(page.handler, MSG_SETTING_SHOW);
            } else if (dream.tube.R.id.speed == id) {
                // Each option row hides the controls and tags setLayout with the grid being opened
                // and optionLayout with the clicked row. It then hides the option list, adds the
                // option's name to the heading through the title format, and shows its grid
                // focused on the saved index.
                Utils.sendMsg(page.handler, MSG_CONTROL_HIDE);
                page.setLayout.setTag(page.speedGrid);
                page.optionLayout.setTag(v);
                page.optionLayout.setVisibility(View.GONE);
                Resources r = page.hostResources();
                CharSequence name = page.optionName.getText();
                String title = r.getString(dream.tube.R.string.speed);
                page.optionName.setText(r.getString(dream.tube.R.string.movie_details_page_set_title_fmt, name, title));
                page.speedGrid.setVisibility(View.VISIBLE);
                page.speedPresenter.focusPosition(page.speedGrid, page.speedIndex);
            } else if (dream.tube.R.id.decode == id) {
                Utils.sendMsg(page.handler, MSG_CONTROL_HIDE);
                page.setLayout.setTag(page.decodeGrid);
                page.optionLayout.setTag(v);
                page.optionLayout.setVisibility(View.GONE);
                Resources r = page.hostResources();
                CharSequence name = page.optionName.getText();
                String title = r.getString(dream.tube.R.string.decode);
                page.optionName.setText(r.getString(dream.tube.R.string.movie_details_page_set_title_fmt, name, title));
                page.decodeGrid.setVisibility(View.VISIBLE);
                page.decodePresenter.focusPosition(page.decodeGrid, page.decodeIndex);
            } else if (page.aspectRatioLayout == v) {
                Utils.sendMsg(page.handler, MSG_CONTROL_HIDE);
                page.setLayout.setTag(page.aspectRatioGrid);
                page.optionLayout.setTag(v);
                page.optionLayout.setVisibility(View.GONE);
                Resources r = page.hostResources();
                CharSequence name = page.optionName.getText();
                String title = r.getString(dream.tube.R.string.aspect_ratio);
                page.optionName.setText(r.getString(dream.tube.R.string.movie_details_page_set_title_fmt, name, title));
                page.aspectRatioGrid.setVisibility(View.VISIBLE);
                page.aspectPresenter.focusPosition(page.aspectRatioGrid, page.aspectIndex);
            } else if (dream.tube.R.id.subtitle == id) {
                Utils.sendMsg(page.handler, MSG_CONTROL_HIDE);
                page.setLayout.setTag(page.subtitleGrid);
                page.optionLayout.setTag(v);
                page.optionLayout.setVisibility(View.GONE);
                Resources r = page.hostResources();
                CharSequence name = page.optionName.getText();
                String title = r.getString(dream.tube.R.string.set_subtitle);
                page.optionName.setText(r.getString(dream.tube.R.string.movie_details_page_set_title_fmt, name, title));
                page.subtitleGrid.setVisibility(View.VISIBLE);
                page.subtitlePresenter.focusPosition(page.subtitleGrid, page.subtitleIndex);
            } else if (dream.tube.R.id.audio == id) {
                Utils.sendMsg(page.handler, MSG_CONTROL_HIDE);
                page.setLayout.setTag(page.audioGrid);
                page.optionLayout.setTag(v);
                page.optionLayout.setVisibility(View.GONE);
                Resources r = page.hostResources();
                CharSequence name = page.optionName.getText();
                String title = r.getString(dream.tube.R.string.set_audio);
                page.optionName.setText(r.getString(dream.tube.R.string.movie_details_page_set_title_fmt, name, title));
                page.audioGrid.setVisibility(View.VISIBLE);
                page.audioPresenter.focusPosition(page.audioGrid, page.audioIndex);
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════
    //  Key Listener
    // ══════════════════════════════════════════════════════════════════

    public static final class KeyListener implements View.OnKeyListener {
        public MovieDetailsPage page;

        public KeyListener(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down events count. Any press on a wired view restarts the info countdown
            // and, while controls show, posts a 5 s hide.
            if (event.getAction() != KeyEvent.ACTION_DOWN || page == null) return false;
            scheduleHideInfo(page);
            if (page.controlLayout != null && page.controlLayout.isShown()) {
                Utils.sendMsg(page.handler, MSG_CONTROL_HIDE, AUTO_HIDE_TIMEOUT);
            }
            int id = v.getId();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                    if (dream.tube.R.id.vod_ijkPlayView == id) {
                        if (!page.playerReady) return false;
                        // With the resume prompt up, select starts the movie from the top:
                        // progress 0 becomes seek position 0 after the one-second preview delay.
                        // Otherwise select toggles play and shows the controls.
                        if (page.seekPrompt.getVisibility() == View.VISIBLE) {
                            Utils.sendMsg(page.handler, MSG_SEEK_HIDE);
                            page.seekListener.onProgressChanged(page.seekBar, 0, true);
                        } else {
                            page.togglePlayPause();
                            Utils.sendMsgArg1(page.handler, 1, MSG_CONTROL_SHOW);
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    if (dream.tube.R.id.vod_ijkPlayView == id) {
                        // Up or down on the video brings back the info panel and cancels its
                        // pending hide.
                        Utils.removeMsg(page.handler, MSG_INFO_HIDE);
                        Utils.sendMsg(page.handler, MSG_INFO_SHOW);
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD: {
                    if (dream.tube.R.id.vod_ijkPlayView == id) {
                        // Left, right and the media seek keys show the controls and drop the
                        // prompt. The event is not consumed, so normal key handling continues.
                        Utils.removeMsg(page.handler, MSG_CONTROL_HIDE);
                        Utils.sendMsgArg1(page.handler, 0, MSG_CONTROL_SHOW);
                        Utils.sendMsg(page.handler, MSG_SEEK_HIDE);
                    }
                    break;
                }
                case KeyEvent.KEYCODE_MEDIA_NEXT: {
                    // Media next and previous act only when the matching button is visible, so
                    // they follow the end rules set in startPlayback.
                    if (dream.tube.R.id.vod_ijkPlayView == id && page.nextButton.getVisibility() == View.VISIBLE) {
                        page.nextButton.performClick();
                    }
                    break;
                }
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                    if (dream.tube.R.id.vod_ijkPlayView == id && page.previousButton.getVisibility() == View.VISIBLE) {
                        page.previousButton.performClick();
                    }
                    break;
                }
                case KeyEvent.KEYCODE_BACK: {
                    if (dream.tube.R.id.vod_ijkPlayView == id) {
                        // The first back press shows an exit tip and is consumed. Another press
                        // within 2 s falls through unconsumed, so the host handles back. Example:
                        // presses at 0, 1500 and 4000 ms give tip, pass-through, tip.
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - page.lastBackTime >= BACK_CONFIRM_MS) {
                            page.lastBackTime = currentTime;
                            AppMain.showToast(page.hostContext(),
                                    dream.tube.R.layout.movies_details_page_exit_tips_layout,
                                    80, 0, DisplayUtils.toPx(30.0f), 0);
                            return true;
                        }
                    }
                    break;
                }
                case KeyEvent.KEYCODE_MENU: {
                    // Menu opens settings from any wired view.
                    Utils.sendMsg(page.handler, MSG_CONTROL_HIDE);
                    Utils.sendMsg(page.handler, MSG_SETTING_SHOW);
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    }

    // ══════════════════════════════════════════════════════════════════
    //  Seek Bar Listener
    // ══════════════════════════════════════════════════════════════════

    public static final class SeekListener implements OnSeekBarChangeListener {
        /**
         * True from a user seek until resetProgress or buffering end clears it. While it is set,
         * the bar refresh and save loops stand down.
         */
        public boolean seeking;
        public MovieDetailsPage page;

        public SeekListener(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
        }

        // Shows the target time and seeks there after a second
        public final void updatePreview(int pos) {
            // Keeps the controls from hiding while the user is seeking.
            Utils.removeMsg(page.handler, MSG_CONTROL_HIDE);
            page.currentTimeText.setText(TimeFormat.format(pos / 1000));
            Utils.sendMsgArg1(page.handler, pos, MSG_SEEK_PREVIEW, PROGRESS_INTERVAL);
        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user changes with a ready player count.
            if (page == null || !fromUser) return;
            if (!page.playerReady) return;
            seeking = fromUser;
            // Scales bar progress to milliseconds: duration 600000, progress 250 and max 1000 give
            // 150000. Doing the math in long keeps the product from overflowing int.
            long pos = page.duration * progress / seekBar.getMax();
            String.format("onProgressChanged progress=%d seekPos=%d duration=%d increment=%d max=%d",
                    progress, pos, page.duration,
                    seekBar.getKeyProgressIncrement(), seekBar.getMax());
            updatePreview((int) pos);
        }
    }

    // ══════════════════════════════════════════════════════════════════
    //  Channel Item Listener
    // ══════════════════════════════════════════════════════════════════

    public static final class ChannelItemListener implements OnAdapterItemListener {
        /**
         * Time of the last edge press, shared by left and right. It is reset to 0 after a wrap, so
         * a third press does not wrap again.
         */
        public long lastKeyTime;
        public MovieDetailsPage page;

        public ChannelItemListener(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final void onItemSelected(View view, int pos) {
        }

        @Override
        public final void onItemClick(View view, int pos) {
            if (page == null) return;
            // Clicking an episode plays it, unless it is already the one playing.
            page.selectEpisode(pos);
        }

        @Override
        public final void onItemLongClick(View view, int pos) {
        }

        @Override
        public final void onItemKeyCode(View view, int keyCode, KeyEvent event, int pos) {
            if (page == null) return;
            scheduleHideInfo(page);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP: {
                    // Up moves the paging grid to the page holding this episode. Pages hold 20
                    // episodes, so episode 45 gives page 2.
                    int offset = pos / 20;
                    page.pagingPresenter.scrollToPosition(page.pagingGrid, offset);
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    page.focusMover.onVerticalEdge(view);
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    ItemBridgeAdapter adapter = (ItemBridgeAdapter) page.channelGrid
                            .getAdapter();
                    if (adapter == null) return;
                    // At the first episode, a second left press within 2 s wraps to the last. A
                    // single press hands the edge to focusMover and records the time. Right at the
                    // last episode mirrors this.
                    if (pos == 0) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastKeyTime < 2000L) {
                            page.playUrlPresenter.scrollToPosition(page.channelGrid, adapter.getItemCount() - 1);
                            lastKeyTime = 0L;
                            return;
                        }
                        page.focusMover.onHorizontalEdge(view);
                        lastKeyTime = currentTime;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    ItemBridgeAdapter adapter = (ItemBridgeAdapter) page.channelGrid
                            .getAdapter();
                    if (adapter == null) return;
                    if (pos == adapter.getItemCount() - 1) {
                        long pressTime = System.currentTimeMillis();
                        if (pressTime - lastKeyTime < 2000L) {
                            page.playUrlPresenter.scrollToPosition(page.channelGrid, 0);
                            lastKeyTime = 0L;
                            return;
                        }
                        page.focusMover.onHorizontalEdge(view);
                        lastKeyTime = pressTime;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════
    //  Paging Item Listener
    // ══════════════════════════════════════════════════════════════════

    public static final class PagingItemListener implements OnAdapterItemListener {
        /**
         * Same role as in ChannelItemListener, but for the paging grid.
         */
        public long lastKeyTime;
        public MovieDetailsPage page;

        public PagingItemListener(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final void onItemSelected(View view, int pos) {
            if (page == null) return;
            // Maps a page to its first episode index as pos * 20. Example: page 2 gives 40, and the
            // episode selection moves only when it lies outside 40 to 59.
            int pagePos = pos * 20;
            int grid = page.channelGrid.getSelectedPosition();
            if (pagePos > grid || grid >= pagePos + 20) {
                page.channelGrid.setSelectedPosition(pagePos);
            }
        }

        @Override
        public final void onItemClick(View view, int pos) {
        }

        @Override
        public final void onItemLongClick(View view, int pos) {
        }

        @Override
        public final void onItemKeyCode(View view, int keyCode, KeyEvent event, int pos) {
            if (page == null) return;
            scheduleHideInfo(page);
            switch (keyCode) {
                // Same double-press wrap as the episode grid: pressing left twice within 2 s on
                // the first page goes to the last, and pressing right on the last page goes to the
                // first.
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    ItemBridgeAdapter adapter = (ItemBridgeAdapter) page.pagingGrid.getAdapter();
                    if (adapter == null) return;
                    if (pos == 0) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastKeyTime < 2000L) {
                            page.pagingPresenter.scrollToPosition(page.pagingGrid, adapter.getItemCount() - 1);
                            lastKeyTime = 0L;
                            return;
                        }
                        page.focusMover.onHorizontalEdge(view);
                        lastKeyTime = currentTime;
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    ItemBridgeAdapter adapter = (ItemBridgeAdapter) page.pagingGrid.getAdapter();
                    if (adapter == null) return;
                    if (pos == adapter.getItemCount() - 1) {
                        long pressTime = System.currentTimeMillis();
                        if (pressTime - lastKeyTime < 2000L) {
                            page.pagingPresenter.scrollToPosition(page.pagingGrid, 0);
                            lastKeyTime = 0L;
                            return;
                        }
                        page.focusMover.onHorizontalEdge(view);
                        lastKeyTime = pressTime;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════
    //  Settings Listeners (Speed, Decode, Aspect, Audio, Subtitle)
    // ══════════════════════════════════════════════════════════════════

    public static final class SpeedItemListener implements OnAdapterItemListener {
        public MovieDetailsPage page;

        public SpeedItemListener(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final void onItemClick(View view, int pos) {
            // Repeat clicks on the selected row do nothing. The old row gets status 2 and the new
            // row 0, and each is refreshed; bounds checks skip an index past the list. The item's
            // value is parsed as a float speed, so it must be numeric.
            if (page == null || page.speedIndex == pos) return;
            if (page.speedIndex < page.speedItems.size()) {
                ((DetailsRvItem) page.speedItems.get(page.speedIndex)).setStatus(2);
                page.speedAdapter.notifyItemChanged(page.speedIndex);
            }
            if (pos < page.speedItems.size()) {
                DetailsRvItem item = (DetailsRvItem) page.speedItems.get(pos);
                item.setStatus(0);
                page.speedAdapter.notifyItemChanged(pos);
                page.videoView.setSpeed(Float.parseFloat(item.getVal()));
            }
            // The index moves even when pos is out of range.
            page.speedIndex = pos;
        }

        @Override
        public final void onItemSelected(View view, int pos) {
        }

        @Override
        public final void onItemLongClick(View view, int pos) {
        }

        @Override
        public final void onItemKeyCode(View view, int keyCode, KeyEvent event, int pos) {
        }
    }

    public static final class DecodeItemListener implements OnAdapterItemListener {
        public MovieDetailsPage page;

        public DecodeItemListener(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final void onItemClick(View view, int pos) {
            if (page == null || page.decodeIndex == pos) return;
            if (page.decodeIndex < page.decodeItems.size()) {
                ((DetailsRvItem) page.decodeItems.get(page.decodeIndex)).setStatus(2);
                page.decodeAdapter.notifyItemChanged(page.decodeIndex);
            }
            if (pos < page.decodeItems.size()) {
                DetailsRvItem item = (DetailsRvItem) page.decodeItems.get(pos);
                item.setStatus(0);
                page.decodeAdapter.notifyItemChanged(pos);
                IjkVideoView videoView = page.videoView;
                // parseBoolean gives true only for "true" in any letter case, so any other value
                // turns all three hardware options off.
                boolean hardware = Boolean.parseBoolean(item.getVal());
                PlayerOptions options = videoView.settings;
                if (options != null) {
                    options.enableHwDecode(hardware);
                    videoView.settings.enableHwRotate(hardware);
                    videoView.settings.enableHwResize(hardware);
                }
                // The setting needs a new player to take effect. Progress is saved while
                // playerReady still holds, then the player is released and the url reopened.
                page.saveProgress();
                page.releasePlayer();
                page.reloadPlayback();
            }
            page.decodeIndex = pos;
        }

        @Override
        public final void onItemSelected(View view, int pos) {
        }

        @Override
        public final void onItemLongClick(View view, int pos) {
        }

        @Override
        public final void onItemKeyCode(View view, int keyCode, KeyEvent event, int pos) {
        }
    }

    public static final class AspectItemListener implements OnAdapterItemListener {
        public MovieDetailsPage page;

        public AspectItemListener(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final void onItemClick(View view, int pos) {
            if (page == null || page.aspectIndex == pos) return;
            if (page.aspectIndex < page.aspectItems.size()) {
                ((DetailsRvItem) page.aspectItems.get(page.aspectIndex)).setStatus(2);
                page.aspectAdapter.notifyItemChanged(page.aspectIndex);
            }
            if (pos < page.aspectItems.size()) {
                DetailsRvItem item = (DetailsRvItem) page.aspectItems.get(pos);
                item.setStatus(0);
                page.aspectAdapter.notifyItemChanged(pos);
                IjkVideoView videoView = page.videoView;
                int ratio = Integer.parseInt(item.getVal());
                // Only a changed ratio is stored, in the preferences, the view field and the
                // render view. The item value must parse as an int.
                if (videoView.aspectRatio != ratio) {
                    PlayerOptions options = videoView.settings;
                    String key = options.context.getString(dream.tube.R.string.pref_key_aspect_ratio);
                    options.prefs.edit().putInt(key, ratio).apply();
                    videoView.aspectRatio = ratio;
                    AspectRatioView renderView = videoView.renderView;
                    if (renderView != null) {
                        renderView.setAspectRatio(ratio);
                    }
                }
            }
            page.aspectIndex = pos;
        }

        @Override
        public final void onItemSelected(View view, int pos) {
        }

        @Override
        public final void onItemLongClick(View view, int pos) {
        }

        @Override
        public final void onItemKeyCode(View view, int keyCode, KeyEvent event, int pos) {
        }
    }

    public static final class AudioItemListener implements OnAdapterItemListener {
        public MovieDetailsPage page;

        public AudioItemListener(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final void onItemClick(View view, int pos) {
            if (page == null || page.audioIndex == pos) return;
            if (page.audioIndex < page.audioItems.size()) {
                ((DetailsRvItem) page.audioItems.get(page.audioIndex)).setStatus(2);
                page.audioAdapter.notifyItemChanged(page.audioIndex);
            }
            if (pos < page.audioItems.size()) {
                DetailsRvItem item = (DetailsRvItem) page.audioItems.get(pos);
                item.setStatus(0);
                page.audioAdapter.notifyItemChanged(pos);
                // The track number comes from the item, and the track is selected only when the
                // view's player can be had as an IjkMediaPlayer. Unlike the other grids,
                // audioIndex moves only when pos is in range.
                int track = Integer.parseInt(item.getVal());
                IjkMediaPlayer ijk = MovieParcels.asIjkPlayer(page.videoView.mediaPlayer);
                if (ijk != null) {
                    ijk.selectTrack(track);
                }
                page.audioIndex = pos;
            }
        }

        @Override
        public final void onItemSelected(View view, int pos) {
        }

        @Override
        public final void onItemLongClick(View view, int pos) {
        }

        @Override
        public final void onItemKeyCode(View view, int keyCode, KeyEvent event, int pos) {
        }
    }

    public static final class SubtitleItemListener implements OnAdapterItemListener {
        public MovieDetailsPage page;

        public SubtitleItemListener(MovieDetailsPage page) {
            this.page = page;
        }

        @Override
        public final void onItemClick(View view, int pos) {
            if (page == null || page.subtitleIndex == pos) return;
            if (page.subtitleIndex < page.subtitleItems.size()) {
                ((DetailsRvItem) page.subtitleItems.get(page.subtitleIndex)).setStatus(2);
                page.subtitleAdapter.notifyItemChanged(page.subtitleIndex);
            }
            if (pos < page.subtitleItems.size()) {
                DetailsRvItem item = (DetailsRvItem) page.subtitleItems.get(pos);
                item.setStatus(0);
                page.subtitleAdapter.notifyItemChanged(pos);
                // The choice is stored per vodId before anything else, because loadPlayUrl reads
                // it back from PlayHistoryStore for the request.
                page.subtitleIndex = pos;
                String val = item.getVal();
                PlayHistoryStore.get().putSubtitle(page.movie.getVodId(), val);
                // Row 0 turns subtitles off: the view hides, its subtitles clear, and the engine's
                // pending messages of that code are removed. Other rows fetch the play url again
                // with the new choice.
                if (pos == 0) {
                    View subtitle = page.subtitleView;
                    if (subtitle != null) {
                        subtitle.setVisibility(View.GONE);
                        page.subtitleView.setSubtitles(null);
                        Handler handler = page.subtitleView.engine.handler;
                        if (handler != null) {
                            handler.removeMessages(2184);
                        }
                    }
                } else {
                    loadPlayUrl(page);
                }
            }
        }

        @Override
        public final void onItemSelected(View view, int pos) {
        }

        @Override
        public final void onItemLongClick(View view, int pos) {
        }

        @Override
        public final void onItemKeyCode(View view, int keyCode, KeyEvent event, int pos) {
        }
    }
}
