/*
 * Runs the live TV screen. Channel lists load on a background chain, then the chosen channel plays
 * in the IjkVideoView or the ExoPlayer view, and its EPG feeds the list popup and the time-shift
 * bar. Channel state lives in LiveHelper's static fields; key handlers, voice results and list
 * controllers change its indexes and then post message 16, whose playChal reads them. The static
 * handler runs delayed UI work on the main thread and drops it once destroy detaches the page.
 */
package com.models.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.LiveBottomChalBinding;
import app.binding.LiveEpgBinding;
import app.binding.LiveMenuBinding;
import app.binding.LivePlayerBinding;
import app.binding.LiveTimeShiftBinding;
import app.dialog.RechargeDialog;
import app.dialog.RechargeImplDialog;
import app.epg.EpgManager;
import app.live.adapter.ChanAdapter;
import app.live.adapter.EpgAdapter;
import app.live.adapter.KindAdapter;
import app.live.adapter.MovieListAdapter;
import app.live.chal.ChalInitAction;
import app.live.chal.ChalNumberParser;
import app.live.chal.ChalSearch;
import app.live.chal.LiveHelper;
import app.live.controller.ChalListLoader;
import app.live.controller.LiveActionRunnable;
import app.live.controller.LiveChannelInitializer;
import app.live.controller.LiveCommandSubscriber;
import app.live.controller.LiveEpgScroller;
import app.live.controller.LiveEventDispatcher;
import app.live.controller.LivePopupDismissHandler;
import app.live.controller.LiveTouchBlocker;
import app.voice.SpeechManager;

import com.linklib.data.UsrInfo;
import com.linklib.utils.AppAdapter;
import com.linklib.utils.HostUtil;
import com.linklib.utils.NetType;
import com.linklib.utils.Utils;
import com.models.live.datas.Chal;
import com.models.live.datas.PlayBackData;
import com.models.live.datas.SamedayEpgBean;
import com.models.vod.db.gens.EpgObjDao;
import com.models.vod.base.BaseActivity;
import com.voiceprj.datas.CmdDatas;

import config.AppConfig;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import db.DbHolder;
import dream.tube.R;
import epg.EpgObj;
import epg.MovieItem;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import media.StreamMediaSource;
import model.ChannelKind;
import playback.PlaybackRepository;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Player;
import range.PlayRange;
import retry.RetryPolicy;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The live TV page: plays the current channel (IjkVideoView for the soft decoder, the ExoPlayer view
 * for the hard one), with popups for the kind / channel / EPG lists (OK), the menu (MENU) and the
 * time-shift bar (LEFT / RIGHT). UP / DOWN change channel, digits pick a channel by its number.
 * Prefs: CUR-KIND, CUR-CHAL, FAV-LIST, LIVE-DECODER (unset or 0 as the channel says, 1 hard, 2 soft).
 */
public class LivePage extends BaseActivity {
    /**
     * Messages: 0 hide the time bar and the info bar, 1 EPG failed, 2 typed number complete, 3 list or
     * time bar closed, 4 load the focused kind's channels, 6 refresh the list selections, 7 close all
     * popups, 12 play the URL in obj, 13 EPG days (Bundle "load_datas"), 16 play the current channel.
     */
    public static LivePageHolder mHandler;
    /**
     * Shared by the ExoPlayer track selector and the data source factory that EpgManager builds in
     * onCreate.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    public LivePlayerBinding playerBinding;
    public LiveEpgBinding listLayoutBinding;
    public LiveMenuBinding menuLayoutBinding;
    public LiveTimeShiftBinding timeLayoutBinding;
    public LiveBottomChalBinding numLayoutBinding;
    public PopupWindow listPopup, menuPopup, timePopup, numPopup;
    public KindAdapter kindAdapter;
    public ChanAdapter chanAdapter;
    public ChanAdapter favAdapter;
    public EpgAdapter foldEpgAdapter;
    public MovieListAdapter timeAdapter;
    public SimpleExoPlayer exoPlayer;
    public DataSource.Factory dataSourceFactory;
    /**
     * Catch-up URL of the clicked programme. playReviewItem sets it, and startPlayBackVideo
     * prefixes it with the data host when it is not absolute.
     */
    public String clickCurrentUrl;
    /**
     * Holds the digits typed so far; message 2 plays the number and then empties it.
     */
    public final StringBuilder numText = new StringBuilder();
    /**
     * The channel loading chain from onCreate. It is disposed in execExDestroy so a late result
     * cannot reach a destroyed page.
     */
    public Disposable initTask;
    /** Voice commands while the page is on top: UP / DOWN change channel, SWITCH n plays number n. */
    public final BroadcastReceiver speechReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CmdDatas cmd = intent.getParcelableExtra("extra.action.op.data");
            // A command is acted on only when it has arguments and a channel is playing; any other
            // broadcast is ignored.
            if (cmd != null && cmd.args != null && cmd.args.length > 0 && LiveHelper.curChal != null) {
                Observable.create(new LiveCommandSubscriber(LivePage.this, cmd)).subscribe();
            }
        }
    };

    /**
     * Main-looper handler reached through the static mHandler. Its page is set by each onCreate
     * and cleared in execExDestroy.
     */
    public static final class LivePageHolder extends Handler {
        public LivePage page;

        public LivePageHolder(LivePage page) {
            super(Looper.getMainLooper());
            this.page = page;
        }

        @Override
        public void handleMessage(Message msg) {
            LivePage page = this.page;
            // After execExDestroy the page is null, so any messages still queued do nothing.
            if (page == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    page.timePopup.dismiss();
                    ((View) page.playerBinding.channelNoText.getParent()).setVisibility(View.GONE);
                    break;
                case 1:
                    page.foldEpgAdapter.setList(null);
                    page.listLayoutBinding.noDataText.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    page.numPopup.dismiss();
                    page.startNumPlayTask(page.numText.toString());
                    page.numText.setLength(0);
                    break;
                case 3:
                    // Closing the list or the time bar schedules message 0, which hides the time
                    // bar and the info bar 5 seconds later.
                    Utils.sendMsg(this, 0, 5000L);
                    break;
                case 4:
                    page.listLayoutBinding.noDataText.setVisibility(View.GONE);
                    // The channel list highlights the playing channel only when the focused kind
                    // is the playing kind; any other kind starts at row 0.
                    page.chanAdapter.setSelectedPosition(LiveHelper.focusedKindIndex == LiveHelper.kindIndex ? LiveHelper.chalIndex : 0);
                    new ChalListLoader(page.listLayoutBinding.chalLayout, LiveHelper.focusedKindIndex, page.chanAdapter,
                            page.listLayoutBinding.chalLayout, page.listLayoutBinding.noDataText).run();
                    break;
                case 6:
                    page.kindAdapter.setSelectedPosition(LiveHelper.kindIndex);
                    page.chanAdapter.setSelectedPosition(LiveHelper.chalIndex);
                    refreshKindSelection(page);
                    refreshChalSelection(page);
                    break;
                case 7:
                    page.listPopup.dismiss();
                    page.menuPopup.dismiss();
                    page.timePopup.dismiss();
                    break;
                case 12:
                    page.playUrl((String) msg.obj, null, 0L);
                    break;
                case 13:
                    page.onEpgLoaded(((Bundle) msg.obj).<SamedayEpgBean>getParcelableArrayList("load_datas"));
                    break;
                case 16:
                    page.playChal();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new LivePageHolder(this);
        setContentView(R.layout.live_my_anim);
        // The binding is built from the content view's top-level children, collected in order.
        ViewGroup content = findViewById(android.R.id.content);
        View[] roots = new View[content.getChildCount()];
        for (int i = 0; i < roots.length; i++) {
            roots[i] = content.getChildAt(i);
        }
        playerBinding = new LivePlayerBinding(roots);
        playerBinding.videoView.setOnPreparedListener(mp -> playerBinding.loadingLayout.setVisibility(View.GONE));
        exoPlayer = new SimpleExoPlayer(new DefaultRenderersFactory(this), new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(BANDWIDTH_METER)), new DefaultLoadControl());
        exoPlayer.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // The loading overlay follows ExoPlayer's buffering state; for the soft decoder,
                // the prepared listener above hides it instead.
                playerBinding.loadingLayout.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
            }
        });
        // With auto-play on, every prepare in playUrl starts playback without a separate play
        // call.
        exoPlayer.setAutoPlay(true);
        playerBinding.playerView.setUseController(false);
        playerBinding.playerView.setPlayer(exoPlayer);
        dataSourceFactory = EpgManager.createHttpDataSourceFactory(this, BANDWIDTH_METER);

        listLayoutBinding = new LiveEpgBinding(getLayoutInflater().inflate(R.layout.live_list_layout, null));
        // Built by popup(), so this popup is focusable and takes the D-pad keys while it is shown.
        listPopup = popup(listLayoutBinding.rootLayout, ViewGroup.LayoutParams.MATCH_PARENT, LivePopupDismissHandler.DISMISS_HIDE_LIST);
        listLayoutBinding.rootLayout.setOnTouchListener(LiveTouchBlocker.TOUCH_BLOCKER);
        // The root takes the shown list's first focus: a kind row taking it would load that kind's channels.
        listLayoutBinding.rootLayout.setFocusable(true);
        listLayoutBinding.noDataText.setText(R.string.live_no_data);
        kindAdapter = new KindAdapter(listLayoutBinding.kindList);
        listLayoutBinding.kindList.setLayoutManager(new LinearLayoutManager(this));
        listLayoutBinding.kindList.setAdapter(kindAdapter);
        kindAdapter.setOnItemFocusChangeListener(LiveChannelInitializer.FOCUS_HANDLER);
        kindAdapter.setOnItemClickListener(new LiveEventDispatcher(this, 1));
        kindAdapter.setOnItemKeyListener(new LiveEventDispatcher(this, 2));
        chanAdapter = new ChanAdapter(listLayoutBinding.chalList);
        listLayoutBinding.chalList.setLayoutManager(new LinearLayoutManager(this));
        listLayoutBinding.chalList.setAdapter(chanAdapter);
        chanAdapter.setOnItemFocusChangeListener(new LiveEventDispatcher(this, 0));
        chanAdapter.setOnItemKeyListener(new LiveEventDispatcher(this, 3));
        foldEpgAdapter = new EpgAdapter(listLayoutBinding.epgList);
        listLayoutBinding.epgList.setLayoutManager(new LinearLayoutManager(this));
        listLayoutBinding.epgList.setAdapter(foldEpgAdapter);
        foldEpgAdapter.setOnItemClickListener(new LiveEventDispatcher(this, 0));
        foldEpgAdapter.setOnItemKeyListener(new LiveEventDispatcher(this, 4));

        // Menu rows (binding field = id): favText live_menu_fav, voiceText live_menu_voice, rankText live_text_pay,
        // hardDecodeText live_text_hard, softDecodeText live_text_soft, statusText live_switch_account, endText live_num_usr,
        // titleText live_last_day, versionText live_now_menu_ver; favList live_menu_fav_ls (in favListLayout) the favourites.
        menuLayoutBinding = new LiveMenuBinding(getLayoutInflater().inflate(R.layout.live_menu_layout, null));
        menuPopup = popup(menuLayoutBinding.menuRoot, ViewGroup.LayoutParams.MATCH_PARENT, LivePopupDismissHandler.DISMISS_SHOW_MENU);
        menuLayoutBinding.voiceText.setText(R.string.live_voice);
        menuLayoutBinding.rankText.setText(R.string.live_pay);
        menuLayoutBinding.statusText.setText(R.string.live_switch_account);
        menuLayoutBinding.voiceText.setOnClickListener(v -> startVoice());
        menuLayoutBinding.rankText.setOnClickListener(v -> {
            menuPopup.dismiss();
            new RechargeDialog(this).show();
        });
        menuLayoutBinding.statusText.setOnClickListener(v -> {
            menuPopup.dismiss();
            new RechargeImplDialog(this).show();
        });
        favAdapter = new ChanAdapter(menuLayoutBinding.favList);
        menuLayoutBinding.favList.setLayoutManager(new LinearLayoutManager(this));
        menuLayoutBinding.favList.setAdapter(favAdapter);
        favAdapter.setOnItemClickListener((adapter, view, position) -> playFound(favAdapter.getItem(position)));
        menuLayoutBinding.hardDecodeText.setText(R.string.hw_dec);
        menuLayoutBinding.softDecodeText.setText(R.string.sf_dec);
        menuLayoutBinding.favText.setOnClickListener(v -> toggleFav());
        menuLayoutBinding.hardDecodeText.setOnClickListener(v -> setDecoder(1));
        menuLayoutBinding.softDecodeText.setOnClickListener(v -> setDecoder(2));

        View timeRoot = getLayoutInflater().inflate(R.layout.live_time_layout, null);
        timeLayoutBinding = new LiveTimeShiftBinding(timeRoot);
        timePopup = popup(timeRoot, ViewGroup.LayoutParams.WRAP_CONTENT, LivePopupDismissHandler.DISMISS_HIDE_PLAYER);
        timeLayoutBinding.loadingIndicator.setVisibility(View.GONE);
        timeAdapter = new MovieListAdapter(timeLayoutBinding.timeRecyclerView);
        timeLayoutBinding.timeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        timeLayoutBinding.timeRecyclerView.setAdapter(timeAdapter);
        LiveEventDispatcher timeDispatcher = new LiveEventDispatcher(this, 0);
        timeDispatcher.timeLine = timeLayoutBinding.timeRecyclerView;
        timeLayoutBinding.timeShiftView.livePage = this;
        timeLayoutBinding.timeShiftView.timeAdapter = timeAdapter;
        timeLayoutBinding.timeShiftView.setOnProgChange(timeDispatcher);
        timeLayoutBinding.timeShiftView.setOnKeyListener(timeLayoutBinding.timeShiftView);

        numLayoutBinding = new LiveBottomChalBinding(getLayoutInflater().inflate(R.layout.live_bottom_layout, null));
        // Unlike the other popups this one is not focusable, so digit keys keep reaching onKeyDown
        // while the typed number is shown.
        numPopup = new PopupWindow(numLayoutBinding.chalRoot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        playerBinding.startLoadText.setText(R.string.live_loading);
        LiveHelper.InstanceHolder.INSTANCE.scheduleClearEpg();
        // Two ChalInitAction stages run on the io scheduler, and SWITCH_HANDLER runs only when the
        // second yields true. The final value, or false on any error, reaches onChannelsReady on
        // the main thread.
        initTask = Observable.create(new ChalInitAction(this, 0)).flatMap(new ChalInitAction(this, 1))
                .concatMap(ok -> (Boolean) ok ? Observable.create(LiveChannelInitializer.SWITCH_HANDLER) : Observable.just(false))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> onChannelsReady((Boolean) ok), e -> onChannelsReady(false));
    }

    /**
     * Builds a full-width focusable popup of the given height; it is used for the list, menu and
     * time-shift popups.
     */
    private PopupWindow popup(View view, int height, PopupWindow.OnDismissListener listener) {
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        window.setOnDismissListener(listener);
        return window;
    }

    /** With channels: fills the kind list and plays the voice search's first hit or the restored channel. */
    public final void onChannelsReady(boolean ok) {
        // Without channels, the start text reports it and the progress layout stays on screen.
        if (!ok) {
            playerBinding.startLoadText.setText(R.string.live_no_chal);
            return;
        }
        playerBinding.startProgressLayout.setVisibility(View.GONE);
        kindAdapter.setList(LiveHelper.groups);
        ArrayList<Chal> found = getIntent().getParcelableArrayListExtra("extra.action.op.data");
        // A channel passed in with the intent is looked up in the first kind's list. A miss (-1)
        // or a missing extra falls back to message 16, which plays the current indexes.
        int index = found == null || found.isEmpty() ? -1
                : LiveHelper.chalsByGroup.get(LiveHelper.groups.get(0).name).indexOf(found.get(0));
        if (index >= 0) {
            new IndexSelector().accept(index);
        } else {
            Utils.sendMsg(mHandler, 16);
        }
    }

    /** Plays the channel at chalIndex of the kind at kindIndex and loads its EPG of today. */
    public final void playChal() {
        ChannelKind kind = LiveHelper.groups.get(LiveHelper.kindIndex);
        ArrayList<Chal> list = LiveHelper.chalsByGroup.get(kind.name);
        // Refreshes chalCount for the UP/DOWN wrap in onKeyDown. An empty kind leaves playback as
        // it is.
        LiveHelper.chalCount = list.size();
        if (LiveHelper.chalCount == 0) {
            return;
        }
        // An index past the end of the list, such as 12 in a kind of 10 channels, restarts at the
        // first channel.
        if (LiveHelper.chalIndex >= LiveHelper.chalCount) {
            LiveHelper.chalIndex = 0;
        }
        Chal chal = list.get(LiveHelper.chalIndex);
        LiveHelper.curChal = chal;
        // Saved so that a later start can restore this kind and channel.
        AppAdapter.Ins().saveStr("CUR-KIND", kind.name);
        AppAdapter.Ins().saveStr("CUR-CHAL", chal.name);
        playerBinding.channelNoText.setText(String.valueOf(chal.id));
        playerBinding.channelNameText.setText(chal.showName);
        // The programme fields stay empty until onEpgLoaded fills them for this channel.
        playerBinding.nowChannelText.setText("");
        playerBinding.nowTimeText.setText("");
        playerBinding.nextProgramText.setText("");
        playerBinding.nowDateText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
        ((View) playerBinding.channelNoText.getParent()).setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the timer, so the bar stays 5 seconds after the
        // last channel change.
        Utils.removeMsg(mHandler, 0);
        Utils.sendMsg(mHandler, 0, 5000L);
        // Empties the previous channel's time-shift list; LEFT/RIGHT then open nothing until the
        // new EPG arrives.
        timeAdapter.items.clear();
        timeAdapter.notifyDataSetChanged();
        LiveHelper helper = LiveHelper.InstanceHolder.INSTANCE;
        // Cancels the previous channel's pending loads before this channel's loads start.
        helper.cancelPendingLoads();
        // A URL containing "youtube" goes to a PlaylistFetcher on AppConfig's executor, which is
        // given mHandler; any other URL plays at once.
        if (chal.url.contains("youtube")) {
            helper.playlistFetcher = new LiveHelper.PlaylistFetcher(chal.url, mHandler);
            helper.playlistFuture = AppConfig.get().submit(helper.playlistFetcher);
        } else {
            playUrl(chal.url, null, 0L);
        }
        helper.loadEpg(this, chal.foreshow, new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(new Date()), mHandler);
    }

    /**
     * Plays url with the chosen decoder; a range (catch-up) limits it to a programme, from seekMs on,
     * in the ExoPlayer view, whose HLS source is the one that takes a range.
     */
    public final void playUrl(String url, PlayRange range, long seekMs) {
        int decoder = AppAdapter.Ins().getInt("LIVE-DECODER");
        // A range always uses ExoPlayer. Otherwise pref 2 means soft, 1 means hard, and unset or 0
        // follows the channel's isSoft. For example, pref 0 with an isSoft channel and no range
        // plays in the IjkVideoView.
        boolean soft = range == null && (decoder == 2 || decoder <= 0 && LiveHelper.curChal != null && LiveHelper.curChal.isSoft);
        // Both players are stopped first so the previous stream does not keep playing behind the
        // new one.
        if (playerBinding.videoView.mediaPlayer != null) {
            playerBinding.videoView.mediaPlayer.release();
            playerBinding.videoView.mediaPlayer = null;
        }
        exoPlayer.stop(true);
        playerBinding.videoView.setVisibility(soft ? View.VISIBLE : View.GONE);
        playerBinding.playerView.setVisibility(soft ? View.GONE : View.VISIBLE);
        playerBinding.loadingLayout.setVisibility(View.VISIBLE);
        if (soft) {
            playerBinding.videoView.setVideoPath(url);
            playerBinding.videoView.seekTo((int) seekMs);
            playerBinding.videoView.start();
        } else {
            // Prepares with position reset but state kept, then seeks window 0 to seekMs.
            exoPlayer.prepare(new StreamMediaSource(Uri.parse(url), new DefaultHlsDataSourceFactory(dataSourceFactory), HlsExtractorFactory.DEFAULT,
                    new RetryPolicy(3), 3, mHandler, null, range), true, false);
            exoPlayer.seekTo(0, seekMs);
        }
    }

    /** Plays clickCurrentUrl (the channel's catch-up) over the programme, from fraction of its length on. */
    public final void startPlayBackVideo(MovieItem item, float fraction) {
        // A relative catch-up URL is prefixed with the current data host.
        String url = clickCurrentUrl.startsWith("http") ? clickCurrentUrl : HostUtil.Ins().getCurDataHost() + clickCurrentUrl;
        PlayRange range = new PlayRange();
        // Programme bounds are timestamps in seconds, which showProgramme multiplies by 1000; here
        // they are passed as strings.
        range.start = String.valueOf(item.startTimestamp);
        range.end = String.valueOf(item.endTimestamp);
        listPopup.dismiss();
        timePopup.dismiss();
        showProgramme(item);
        // The seek offset is in ms. For example, a 3600 s programme at fraction 0.25 starts at
        // 900000 ms.
        playUrl(url, range, (long) ((item.endTimestamp - item.startTimestamp) * 1000L * fraction));
    }

    /** The bottom bar's programme: its title and its start-end time. */
    private void showProgramme(MovieItem item) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        playerBinding.nowChannelText.setText(item.title);
        playerBinding.nowTimeText.setText(format.format(new Date(item.startTimestamp * 1000L)) + "-" + format.format(new Date(item.endTimestamp * 1000L)));
    }

    /** The EPG of a channel: days in the list; for the playing channel also the time-shift list and now playing. */
    public final void onEpgLoaded(ArrayList<SamedayEpgBean> days) {
        // The EPG list shows the loaded days for whichever channel was loaded, even one that is
        // focused but not playing.
        foldEpgAdapter.setExpandedHolder(null);
        foldEpgAdapter.setList(days);
        listLayoutBinding.noDataText.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
        // Only the playing channel's EPG updates the time-shift list and the bottom bar. It is
        // recognised when its first programme's channelTimeId matches curChal.foreshow.
        if (days.isEmpty() || LiveHelper.curChal == null
                || !days.get(0).epgList.get(0).channelTimeId.equals(LiveHelper.curChal.foreshow)) {
            return;
        }
        timeAdapter.items.clear();
        for (SamedayEpgBean day : days) {
            timeAdapter.items.addAll(day.epgList);
        }
        // The last programme of the days is the one on air now.
        MovieItem now = timeAdapter.items.get(timeAdapter.items.size() - 1);
        showProgramme(now);
        // The next programme has not started, so it is not in the days: the loader stored it with the others.
        EpgObj next = (EpgObj) DbHolder.getInstance().daoSession.epgObjDao.queryBuilder()
                .where(EpgObjDao.Properties.ForeId.eq(now.channelTimeId), EpgObjDao.Properties.PlayTimestamp.ge(now.endTimestamp))
                .orderAsc(EpgObjDao.Properties.PlayTimestamp).limit(1).unique();
        playerBinding.nextProgramText.setText(next == null ? "" : next.title);
        // Adds a final entry spanning no time for the live stream. LEFT/RIGHT open the time bar on
        // this last position.
        MovieItem live = new MovieItem();
        live.title = getString(R.string.live_broadcast);
        live.startTimestamp = now.endTimestamp;
        live.endTimestamp = now.endTimestamp;
        timeAdapter.items.add(live);
        timeAdapter.notifyDataSetChanged();
    }

    public final void startNumPlayTask(String number) {
        // The number is looked up among the first kind's channels. The parse runs on the calling
        // thread, and a failure shows a toast.
        ArrayList<Chal> all = LiveHelper.chalsByGroup.get(LiveHelper.groups.get(0).name);
        Observable.create(new ChalNumberParser(number, all))
                .subscribe(index -> new IndexSelector().accept(index), e -> showToast(getString(R.string.live_bad_number)));
    }

    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public LivePageHolder getLiveHandler() {
        return mHandler;
    }

    private void toggleFav() {
        Chal chal = LiveHelper.curChal;
        // The favourites are the kind named by R.string.sc_tv. After each toggle they are saved by
        // channel name under FAV-LIST.
        ArrayList<Chal> favs = LiveHelper.chalsByGroup.get(getString(R.string.sc_tv));
        chal.isFav = !chal.isFav;
        if (chal.isFav) {
            favs.add(chal);
        } else {
            favs.remove(chal);
        }
        ArrayList<String> names = new ArrayList<>();
        for (Chal fav : favs) {
            names.add(fav.name);
        }
        AppAdapter.Ins().saveObj("FAV-LIST", names);
        menuPopup.dismiss();
    }

    private void setDecoder(int decoder) {
        // The new decoder takes effect when message 16 replays the current channel.
        AppAdapter.Ins().saveInt("LIVE-DECODER", decoder);
        listPopup.dismiss();
        menuPopup.dismiss();
        Utils.sendMsg(mHandler, 16);
    }

    /** Plays a channel of the favourites list or of the voice search as a voice hit handed in is played. */
    private void playFound(Chal chal) {
        menuPopup.dismiss();
        // indexOf gives -1 for a channel that is not in the first kind.
        new IndexSelector().accept(LiveHelper.chalsByGroup.get(LiveHelper.groups.get(0).name).indexOf(chal));
    }

    /** The menu's voice entry: recognition as the voice key starts it, in the language of the settings. */
    private void startVoice() {
        menuPopup.dismiss();
        // If the recognizer is not ready, speech output is stopped and no recognition starts.
        if (!SpeechManager.getInstance().isRecognizerReady()) {
            SpeechManager.getInstance().stopSpeaking();
            return;
        }
        String lan = getString(R.string.voice_extra_language);
        // The language pref is keyed by the resource string's text. When unset it becomes the
        // array's first value, and the array's last value passes null as the language.
        String saved = AppAdapter.Ins().getStr(lan);
        String[] arr = getResources().getStringArray(R.array.voice_set_val_arr);
        if (TextUtils.isEmpty(saved)) {
            AppAdapter.Ins().saveStr(lan, saved = arr[0]);
        }
        SpeechManager.getInstance().startRecognition(this, arr[arr.length - 1].equals(saved) ? null : saved);
    }

    /** The spoken text is searched among the channels; the first hit plays. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> said = data == null ? null : data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // Only results under request code 65534 with at least one phrase are searched. The search
        // runs on the io scheduler, and the result plays or is reported on the main thread.
        if (requestCode == 65534 && said != null && !said.isEmpty()) {
            Observable.create(new ChalSearch(said.get(0))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(found -> {
                        if (found.isEmpty()) {
                            showToast(getString(R.string.live_no_chal));
                        } else {
                            playFound(found.get(0));
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until a channel is playing, keys get the default handling.
        if (LiveHelper.curChal == null) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Each digit restarts the 2-second wait, and message 2 plays the number once no new
            // digit has come. For example, 1 then 2 within 2 s plays channel 12.
            numText.append(keyCode - KeyEvent.KEYCODE_0);
            ((TextView) numLayoutBinding.chalRoot.findViewById(R.id.live_bottom_chal_id_v)).setText(numText);
            if (!numPopup.isShowing()) {
                numPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.END, 0, 0);
            }
            Utils.removeMsg(mHandler, 2);
            Utils.sendMsg(mHandler, 2, 2000L);
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (LiveHelper.chalCount == 0) {
                    return true;
                }
                // UP is the next channel, DOWN the previous one, both wrapping around the kind.
                int step = keyCode == KeyEvent.KEYCODE_DPAD_UP ? 1 : LiveHelper.chalCount - 1;
                LiveHelper.chalIndex = (LiveHelper.chalIndex + step) % LiveHelper.chalCount;
                Utils.sendMsg(mHandler, 16);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // OK opens the list on the playing kind. The focused kind is reset to it and
                // message 4 loads its channels before the delayed runnable.
                LiveHelper.focusedKindIndex = LiveHelper.kindIndex;
                kindAdapter.setSelectedPosition(LiveHelper.kindIndex);
                kindAdapter.notifyDataSetChanged();
                listPopup.showAtLocation(getWindow().getDecorView(), Gravity.START, 0, 0);
                Utils.sendMsg(mHandler, 4);
                listLayoutBinding.chalList.postDelayed(new LiveActionRunnable(this, 0), 100L);
                return true;
            case KeyEvent.KEYCODE_MENU:
                menuLayoutBinding.favText.setText(LiveHelper.curChal.isFav ? R.string.live_fav_del : R.string.live_fav_add);
                menuLayoutBinding.endText.setText(getString(R.string.live_usr_no, NetType.ETH.getMac(this)));
                menuLayoutBinding.titleText.setText(getString(R.string.live_days_left,
                        Math.max(0L, (UsrInfo.Ins().getExpire() - System.currentTimeMillis()) / 86400000L)));
                menuLayoutBinding.versionText.setText(getString(R.string.live_version, Utils.getVerName(this)));
                ArrayList<Chal> favs = LiveHelper.chalsByGroup.get(getString(R.string.sc_tv));
                favAdapter.setList(favs);
                // The favourites row is hidden when that kind has no channels.
                menuLayoutBinding.favListLayout.setVisibility(favs.isEmpty() ? View.GONE : View.VISIBLE);
                menuPopup.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
                menuLayoutBinding.menuRoot.post(new LiveActionRunnable(this, 2));
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Opens only with an EPG loaded, on the list's last entry (the live entry from
                // onEpgLoaded). The time-shift view then takes the focus for its keys.
                if (timeAdapter.getItemCount() > 0) {
                    timeLayoutBinding.chanNameText.setText(LiveHelper.curChal.showName);
                    timeLayoutBinding.timeShiftView.curPosition = timeAdapter.getItemCount() - 1;
                    timePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    timeLayoutBinding.timeRecyclerView.post(new LiveEpgScroller(mHandler, 1));
                    timeLayoutBinding.timeShiftView.requestFocus();
                    Utils.sendMsg(mHandler, 0, 5000L);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in execExStop. It is not exported, so other apps cannot
        // deliver to it.
        ContextCompat.registerReceiver(this, speechReceiver, new IntentFilter("action.op.handle.speech.result"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void execExStop() {
        unregisterReceiver(speechReceiver);
    }

    @Override
    public void execExDestroy() {
        // Tears down in order: first the init chain and pending loads, then the handler is cleared
        // and detached so nothing queued reaches the page, then the popups close and both players
        // are released.
        if (initTask != null) {
            initTask.dispose();
        }
        LiveHelper.InstanceHolder.INSTANCE.cancelPendingLoads();
        mHandler.removeCallbacksAndMessages(null);
        mHandler.page = null;
        listPopup.dismiss();
        menuPopup.dismiss();
        timePopup.dismiss();
        numPopup.dismiss();
        if (playerBinding.videoView.mediaPlayer != null) {
            playerBinding.videoView.mediaPlayer.release();
        }
        exoPlayer.release();
    }

    // ---- entry points of the list controllers ----

    public static LiveEpgBinding getListLayoutBinding(LivePage page) {
        return page.listLayoutBinding;
    }

    public static EpgAdapter getFoldEpgAdapter(LivePage page) {
        return page.foldEpgAdapter;
    }

    public static MovieListAdapter getTimeAdapter(LivePage page) {
        return page.timeAdapter;
    }

    public static void showListFocus(LivePage page) {
        page.chanAdapter.focusPosition(page.chanAdapter.getSelectedPosition());
    }

    public static void refreshFirstEpgHolder(LivePage page) {
        new LiveEpgScroller(mHandler, 0).run();
    }

    public static void resetChalFocus(LivePage page) {
        page.chanAdapter.focusPosition(0);
    }

    public static void refreshChalSelection(LivePage page) {
        page.chanAdapter.notifyDataSetChanged();
    }

    public static void refreshKindSelection(LivePage page) {
        page.kindAdapter.notifyDataSetChanged();
    }

    public static void focusEpgList(LivePage page) {
        // Only the first visible row takes the focus; with an empty EPG list the focus stays where
        // it is.
        View first = page.listLayoutBinding.epgList.getChildAt(0);
        if (first != null) {
            first.requestFocus();
        }
    }

    /** A channel row got the focus: its EPG of today fills the EPG list. */
    public static void onChalFocusChanged(LivePage page, View view, int position, boolean hasFocus) {
        // Loads only on a gained focus for a channel with an EPG id. focusedChalIndex lets LEFT
        // from the EPG list return to this row.
        Chal chal = hasFocus && position >= 0 ? page.chanAdapter.getItem(position) : null;
        if (chal != null && chal.foreshow != null) {
            LiveHelper.focusedChalIndex = position;
            LiveHelper.InstanceHolder.INSTANCE.loadEpg(page, chal.foreshow,
                    new SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(new Date()), mHandler);
        }
    }

    public static void selectKind(LivePage page, int index) {
        // Moves the focused kind and loads its channels through message 4, then runs the runnable
        // 100 ms later.
        LiveHelper.focusedKindIndex = index;
        Utils.sendMsg(mHandler, 4);
        page.listLayoutBinding.chalList.postDelayed(new LiveActionRunnable(page, 3), 100L);
    }

    /** A programme row was clicked: plays its catch-up. */
    public static void playReviewItem(LivePage page, int index) {
        SamedayEpgBean row = index < 0 ? null : page.foldEpgAdapter.getItem(index);
        // Only rows of item type 1 are played. Their item sits in epgList at index minus
        // getExpandStart(); for example, index 5 with expandStart 3 gives item 2.
        if (row == null || row.itemType != 1) {
            return;
        }
        MovieItem item = row.epgList.get(index - page.foldEpgAdapter.getExpandStart());
        PlayBackData playBack = PlaybackRepository.getInstance().findPlayBack(item.channelTimeId);
        // Without catch-up data a toast asks to try again and the EPG is scheduled to clear.
        if (playBack == null) {
            page.showToast(page.getString(R.string.live_no_review_data_try_again));
            LiveHelper.InstanceHolder.INSTANCE.scheduleClearEpg();
            return;
        }
        page.clickCurrentUrl = playBack.url;
        page.startPlayBackVideo(item, 0f);
    }

    public static void handleKindKey(LivePage page, int keyCode, int position) {
        // RIGHT from a kind moves to its selected channel, but only if the kind has channels.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && page.chanAdapter.getItemCount() > 0) {
            showListFocus(page);
        }
    }

    /** LEFT back to the kinds, RIGHT to the EPG, OK plays the channel (or, in the decoder tab, picks the decoder). */
    public static void handleChalKey(LivePage page, int keyCode, int position) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            page.kindAdapter.focusPosition(LiveHelper.focusedKindIndex);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            focusEpgList(page);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // In the decoder kind, row 0 sets pref 1 (hard) and row 1 sets pref 2 (soft).
            if (LiveHelper.groups.get(LiveHelper.focusedKindIndex).name.equals(page.getString(R.string.live_decoder))) {
                page.setDecoder(position + 1);
                return;
            }
            // Commits the focused kind and row as the playing channel before message 16 plays it.
            LiveHelper.kindIndex = LiveHelper.focusedKindIndex;
            LiveHelper.chalIndex = position;
            page.listPopup.dismiss();
            Utils.sendMsg(mHandler, 16);
        }
    }

    public static void handleEpgKey(LivePage page, int keyCode, int position) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // LEFT returns to the channel whose EPG is shown.
            page.chanAdapter.focusPosition(LiveHelper.focusedChalIndex);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // The row's key listener consumes OK, so a programme row is played from here.
            playReviewItem(page, position);
        }
    }

    /** Moves the time-shift list's current entry one left (2) or right (3); returns it. */
    public static int handleTimeTouch(RecyclerView timeLine, int focusX, int direction) {
        MovieListAdapter adapter = (MovieListAdapter) timeLine.getAdapter();
        // Clamps the step to the list. With 5 entries, LEFT at 0 stays at 0 and RIGHT at 4 stays
        // at 4.
        int position = Math.max(0, Math.min(adapter.getItemCount() - 1, adapter.currentIndex + (direction == 2 ? -1 : 1)));
        adapter.scrollTo(position, true);
        Utils.sendMsg(mHandler, 0, 5000L);
        return position;
    }
}
