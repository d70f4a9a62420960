/*
 * Runs a TV catch-up screen where a channel list, a strip of days and a programme guide sit beside
 * an ExoPlayer view that plays the chosen programme's time range from the channel's stream.
 * Startup runs through the static myHandler: onCreate calls the act listener's onSuccess, which
 * posts message 3. A valid login then refreshes the session tokens and posts message 0 to load
 * channels, and message 2 fills the channel and day adapters and requests the guide for day 0.
 * Guide results arrive through EpgListener on the UI thread; clicking a programme calls playEpg,
 * and a second click on the playing programme goes full screen. Nested listener classes hold a
 * page reference that is cleared on destroy, and they reach private state through the static
 * accessors. Player errors save a resume point that the next playEpg seeks to, except when the
 * stream fell behind its live window.
 */
package com.models.playback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ItemClickAction;
import actions.KeyFocusAction;
import actions.PageAction;
import actions.WeekKeyAction;

import app.playback.ChalItemAdapter;
import app.playback.EpgAdapter;
import app.playback.PlaybackWeekAdapter;

import app.callback.ResultCallback;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Assertions;
import com.googletranslationer.db.GoogleTranslationer;
import com.linklib.data.UsrInfo;
import com.linklib.listeners.OnAdapterItemListener;
import com.linklib.listeners.OnSimpleActListener;
import com.linklib.utils.HostUtil;
import com.linklib.utils.MLog;
import com.linklib.utils.Utils;
import com.models.vod.base.BaseActivity;
import com.utils.AppMain;

import config.AppConfig;
import com.google.android.exoplayer2.DefaultRenderersFactory;

import io.reactivex.internal.disposables.DisposableHelper;

import dream.tube.R;

import app.epg.EpgManager;
import app.epg.EpgLoader;

import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import media.StreamMediaSource;

import model.ChannelItem;
import model.EpgItem;
import app.model.DayItem;

import io.reactivex.Observable;

import io.reactivex.internal.observers.LambdaObserver;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackPreparer;

import range.PlayRange;

import retry.RetryPolicy;

import io.reactivex.schedulers.Schedulers;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.TrackGroupArray;

import tasks.UiTask;

import ui.MovieParcels;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;

import com.google.android.exoplayer2.demo.EventLogger;
import util.PlayerUtil;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class PlaybackPage extends BaseActivity implements View.OnFocusChangeListener, PlaybackPreparer
{
	private static final String TAG = "PlaybackPage";
	/**
	 * Shared by every instance: it feeds adaptive track selection and the HTTP data source factory
	 * built in onCreate.
	 */
	private static final DefaultBandwidthMeter BANDWIDTH_METER =
		new DefaultBandwidthMeter();
	/**
	 * Accepts cookies only from the server that set them; onCreate installs it as the process-wide
	 * default CookieHandler when a different one is set.
	 */
	private static final CookieManager DEFAULT_COOKIE_MANAGER;
	static
	{
		DEFAULT_COOKIE_MANAGER = new CookieManager();
		DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
	}
	private EventLogger eventLogger;
	private EpgAdapter epgAdapter;
	private ChalItemAdapter chalAdapter;
	private VideoClickListener mOnClickListener;
	private PlaybackKeyListener mOnKeyListener;
	/**
	 * Static so the nested listeners and posted tasks can reach the live page; execExDestroy
	 * detaches it from the page and sets it to null.
	 */
	public static PlaybackHandler myHandler;
	private ListView chalList = null;
	private PlaybackActListener mOnExActListener;
	private EpgListener mOnEpgListener;
	private ListView epgList = null;
	private boolean shouldAutoPlay;
	private boolean inErrorState;
	private EpgManager helper;
	private RecyclerView weekRootV;
	/**
	 * Joined with selOrder as order, three spaces, then title when message 1 writes the
	 * current-channel label.
	 */
	private String selTitle = "";
	private String selOrder = "";
	private ImageView videoShadow;
	/**
	 * The day strip item currently marked selected; it is unmarked before focus leaves the strip
	 * so the mark does not linger on a stale view.
	 */
	private View selView;
	/**
	 * Original title of the row held in selHolder, kept so that row's text can be put back when
	 * another programme is chosen.
	 */
	private String selText;
	private boolean isPlaying;
	/**
	 * Guide row of the programme last started by a click, whose title carries the click-again hint
	 * and the playing icon; null means no row is decorated.
	 */
	private EpgAdapter.ViewHolder selHolder;
	private TextView tv_back_current_channel;
	private TextView tv_back_current_tv;
	private TextView tv_back_next_tv;
	private ProgressDialog pBar;
	private ProgressBar loading;
	private int userDays;

	private PlayerView videoPlayer;
	private boolean fullScreen = false;
	private DataSource.Factory mediaDataSourceFactory;
	private SimpleExoPlayer player;
	private StreamMediaSource mediaSource;
	private DefaultTrackSelector trackSelector;
	private TrackGroupArray lastSeenTrackGroupArray;
	private int mPositionWhenPaused = -1;
	/**
	 * Set in onStart from the base class stop flag; when true, the next refreshSessionAndPlay
	 * replays the current programme once and clears it.
	 */
	private boolean needRePlay;
	private int selDateIndex;
	/**
	 * When set, the next programme click discards selHolder instead of restoring its old title and
	 * icon, then clears the flag.
	 */
	public boolean updateEpg;
	private PlaybackWeekAdapter weekAdapter;
	private AdapterItemListener mOnAdapterItemListener;
	public String link = null;

	/**
	 * Window index for the next prepare to seek to; -1 means none, and playEpg then prepares from
	 * the default position.
	 */
	private int resumeWindow;
	private long resumePosition;

	/**
	 * With an expired token the player is stopped and nothing else happens. Otherwise the server
	 * id and token are copied into PlayerUtil, a pending replay of the selected channel's current
	 * programme runs, and message 0 asks for the channel list.
	 */
	public static void refreshSessionAndPlay(PlaybackPage page)
	{
		Objects.requireNonNull(page);
		if(UsrInfo.Ins().tokenExpired())
		{
			if(page.player != null)
			{
				// stop(true) also resets the player, so the old source is dropped.
				page.player.stop(true);
			}
		}
		else
		{
			UsrInfo info = UsrInfo.Ins();
			String serId = info.getInfo("SER_ID");
			String serToken = info.getInfo("SER_TOKEN");
			
			// Copied only when both values are non-empty, so a partial answer keeps the previous
			// pair.
			if (!TextUtils.isEmpty(serId)
					&& !TextUtils.isEmpty(serToken)) 
			{
				PlayerUtil.serToken = serToken;
				PlayerUtil.serId = serId;
			}
			
			if(page.needRePlay)
			{
				// Cleared before playing so a later token refresh does not restart the programme
				// again.
				page.needRePlay = false;
				ChannelItem channel = null;
				if(page.chalAdapter != null) {
					channel = page.chalAdapter.selectedItem;
				}

				EpgAdapter epgAdapter = page.epgAdapter;
				EpgItem program = null;

				if (epgAdapter != null) {
					program = page.epgAdapter.currentProgram;
				}

				// Nothing replays until a channel is selected and a programme has been started
				// from the guide.
				if (channel != null && program != null) {
					page.playEpg(channel, program);
				}
			}

			Utils.sendMsg(PlaybackPage.myHandler, 0);
		}
	}

	public static void clearWeekSelection(PlaybackPage playbackPage) {
		if (playbackPage.weekAdapter != null) {
			playbackPage.weekAdapter.scrollAndMark(0);
		}
	}

	/**
	 * Reached from the channel list's item click. Choosing the channel already selected changes
	 * nothing but the row holder; a new channel shows the spinner, resets both day positions to
	 * -1, marks day 0 and loads its guide.
	 */
	public static void onChannelClicked(PlaybackPage playbackPage, int position) {
		ChannelItem channelItem = (ChannelItem) playbackPage.chalAdapter.getItem(position);
		playbackPage.chalAdapter.selectedItem.toString();
		if (channelItem != null && channelItem != playbackPage.chalAdapter.selectedItem) {
			playbackPage.loading.setVisibility(View.VISIBLE);
			playbackPage.chalAdapter.selectItem(position);
			playbackPage.weekAdapter.clearSelection();
			playbackPage.weekAdapter.playingDayPosition = -1;
			playbackPage.weekAdapter.selPosition = -1;
			playbackPage.weekAdapter.scrollAndMark(0);
			playbackPage.loadEpgForDay(0);
		}
		// Always dropped, so the next programme click decorates its row without touching the
		// previously decorated one.
		playbackPage.selHolder = null;
	}

	/**
	 * A click on the programme already playing goes full screen; any other programme becomes
	 * current, its row is decorated, the channel and programme labels are refreshed and playEpg
	 * starts it from its beginning.
	 */
	public static void onEpgClicked(PlaybackPage playbackPage, View view, int position) {
		EpgItem item = (EpgItem) playbackPage.epgAdapter.getItem(position);
		if (item != null) {
			EpgAdapter epgAdapter = playbackPage.epgAdapter;
			// Recorded before the comparison so the next-programme lookup below starts from the
			// clicked row.
			epgAdapter.playPosition = position;
			if (item.equals(epgAdapter.currentProgram)) {
				// a second click on the playing program switches to full screen
				playbackPage.fullScreenVideo();
			} else {
				playbackPage.loading.setVisibility(View.VISIBLE);
				playbackPage.epgAdapter.currentProgram = item;
				EpgItem nextItem = null;
				if (playbackPage.updateEpg) {
					playbackPage.selHolder = null;
					playbackPage.updateEpg = false;
				}
				EpgAdapter.ViewHolder selHolder = playbackPage.selHolder;
				// The first decoration only saves and rewrites the clicked title; later clicks
				// first put back the previous row's icon and saved title.
				if (selHolder == null) {
					playbackPage.selHolder = (EpgAdapter.ViewHolder) view.getTag();
					// The plain title is saved before it is replaced by the formatted hint, which
					// embeds it.
					playbackPage.selText = (String) playbackPage.selHolder.titleView.getText();
					playbackPage.selHolder.titleView.setText(AppMain.res()
							.getString(R.string.playback_click_again_fullscreen, playbackPage.selText));
					playbackPage.selHolder.imageView.setImageResource(R.drawable.onplay);
				} else {
					selHolder.imageView.setImageResource(R.drawable.huikan);
					selHolder.titleView.setText(playbackPage.selText);
					playbackPage.selHolder = (EpgAdapter.ViewHolder) view.getTag();
					playbackPage.selHolder.imageView.setImageResource(R.drawable.onplay);
					playbackPage.selText = (String) playbackPage.selHolder.titleView.getText();
					playbackPage.selHolder.titleView.setText(playbackPage.getString(R.string.playback_click_again_fullscreen, playbackPage.selText));
				}
				playbackPage.tv_back_current_channel.setText(playbackPage.chalAdapter.currentItem.name);
				if (playbackPage.selView != null) {
					playbackPage.selView.setSelected(false);
				}
				ChalItemAdapter chalAdapter = playbackPage.chalAdapter;
				chalAdapter.selectItem(chalAdapter.selectedIndex);
				playbackPage.weekAdapter.clearSelection();
				PlaybackWeekAdapter weekAdapter = playbackPage.weekAdapter;
				// The day being browsed becomes the playing day, and the strip scrolls to and
				// marks it.
				weekAdapter.scrollAndMark(weekAdapter.playingDayPosition = weekAdapter.selPosition);
				// a newly chosen programme starts at its beginning, not at a position saved after an error
				clearResumePosition(playbackPage);
				playbackPage.playEpg(playbackPage.chalAdapter.selectedItem, item);
				EpgAdapter playingAdapter = playbackPage.epgAdapter;
				EpgItem current = playingAdapter.currentProgram;
				int count = playingAdapter.getCount();
				// The next title is the row after the played one, clamped to the last row: with 5
				// rows and play position 4, index 5 becomes 4, so the last programme shows as its
				// own successor. With an empty list the index is -1, the lookup yields null and
				// the label is left unchanged.
				int nextPosition = playingAdapter.playPosition + 1;
				if (nextPosition >= count) {
					nextPosition = count - 1;
				}
				SparseArray<EpgItem> items = playingAdapter.programs;
				if (items != null) {
					nextItem = items.get(nextPosition);
				}
				if (current != null) {
					playbackPage.tv_back_current_tv.setText(current.title);
				}
				if (nextItem != null) {
					playbackPage.tv_back_next_tv.setText(nextItem.title);
				}
			}
		}
	}

	/**
	 * PlaybackHandler
	 */
	public final static class PlaybackHandler extends Handler {
		/**
		 * Set to null by execExDestroy; handleMessage then ignores every message.
		 */
		public PlaybackPage page;
		public PlaybackHandler(PlaybackPage page)
		{
			this.page = page;
		}

		@Override
		public final void handleMessage(Message msg)
		{
			if(this.page == null)
			{
				return;
			}

			// 0 starts the channel load, 1 hides the spinner and writes the channel label, 2
			// reveals the player once login and data are ready, and 3 reacts to the login result.
			switch (msg.what)
			{
				case 0:
				{
					// The load starts only with a valid token, an initialized translator and an
					// empty channel adapter, so a message 0 while channels exist does nothing.
					if(!UsrInfo.Ins().tokenExpired() && GoogleTranslationer.Ins().isInited() && PlaybackPage.getChalAdapter(this.page) != null && PlaybackPage.getChalAdapter(this.page).count <= 0) {
						EpgManager manager = PlaybackPage.getHelper(this.page);
						// The running flag is set on the UI thread before submitting, so duplicate
						// messages, such as the two that message 3 leads to, submit one LoadTask.
						if(!manager.running)
						{
							manager.running = true;
							manager.loadTask = AppConfig.get().submit(new EpgManager.LoadTask(manager, this.page));
						}
					}
					break;
				}
				case 1:
				{
					PlaybackPage.getLoading(this.page).setVisibility(View.GONE);
					PlaybackPage.getCurrentChannelText(this.page).setText(PlaybackPage.getSelOrder(this.page) + "   " + PlaybackPage.getSelTitle(this.page));
					break;
				}
				case 2:{
					UsrInfo.Ins().isLoginOK();
					// The background screen and load frame are hidden, and the lists filled, only
					// when login succeeded and the manager reports its data ready.
					if(UsrInfo.Ins().isLoginOK() && PlaybackPage.getHelper(this.page).ready){
						this.page.findViewById(R.id.bg_start).setVisibility(View.GONE);
						PlaybackPage.getVideoPlayer(this.page).setVisibility(View.VISIBLE);
						this.page.findViewById(R.id.load_frame).setVisibility(View.GONE);

						PlaybackPage.onChannelListLoaded(this.page);
					}
					break;
				}
				case 3: {
					// A failed login closes the page; a successful one refreshes the session,
					// requests the channel load and stores the expiry, cast to int, as userDays,
					// ignoring any exception from reading it.
					if(UsrInfo.Ins().isLoginOK()){
						PlaybackPage.refreshSessionAndPlay(this.page);
						Utils.sendMsg(PlaybackPage.myHandler, 0);
						try {
							int expire = (int) UsrInfo.Ins().getExpire();
							PlaybackPage.setUserDays(this.page, expire);
							PlaybackPage.getUserDays(this.page);
						} catch (Exception ignored) {
						}
					}else {
						this.page.finish();
					}
					break;
				}
			}
		}
	}

	/**
	 * PlaybackActListener
	 */
	public final static class PlaybackActListener extends OnSimpleActListener
	{
		/**
		 * Cleared by execExDestroy, so callbacks arriving after destruction post nothing.
		 */
		public PlaybackPage page;
		public PlaybackActListener(PlaybackPage page)
		{
			this.page = page;
		}

		@Override
		public final void onFailed()
		{
			super.onFailed();
			// Success and failure both post message 3, which decides from the login state whether
			// the page stays open.
			if(this.page != null)
			{
				Utils.sendMsg(myHandler, 3);
			}
		}

		@Override
		public final void onGetDataOver()
		{
			// Data arrival is handed to message 2, which still checks login and readiness before
			// revealing anything.
			if(this.page != null)
			{
				Utils.sendMsg(myHandler, 2);
			}
		}

		@Override
		public final void onSuccess()
		{
			super.onSuccess();
			if(this.page != null)
			{
				Utils.sendMsg(myHandler, 3);
			}
		}

		@Override
		public final void onToken()
		{
			// A token event refreshes the session directly, without going through the handler.
			if(this.page == null)
			{
				return;
			}

			PlaybackPage.refreshSessionAndPlay(this.page);
		}
	}

	public static void focusChalList(PlaybackPage page)
	{
		page.chalList.setFocusableInTouchMode(true);
		page.chalList.setFocusable(true);
		page.chalList.requestFocus();
		page.chalList.setSelection(0);
	}

	/**
	 * In full screen every key reaching the activity is consumed, and only BACK acts, restoring
	 * the windowed size and margins from dimension resources. Windowed, scan code 64 launches
	 * another app by package name and 582 starts a web-search voice input with request code 110,
	 * ignoring any failure to start it; both then get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(this.fullScreen)
		{
			switch(keyCode)
			{
				case KeyEvent.KEYCODE_BACK:
				{
					// Cleared first so onFocusChange, which ignores events in full screen, updates
					// the shadow again once focus moves.
					this.fullScreen = false;
					this.videoPlayer.setUseController(false);
					this.videoPlayer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
					FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) this.videoPlayer.getLayoutParams();
					localLayoutParams.height = ((int) AppMain.res().getDimension(R.dimen.tv_back_video_height));
					localLayoutParams.width = ((int) AppMain.res().getDimension(R.dimen.tv_back_video_width));
					localLayoutParams.setMargins((int) AppMain.res().getDimension(R.dimen.tv_back_video_marginLeft), (int) AppMain.res().getDimension(R.dimen.tv_back_video_marginTop), 0, 0);
					this.videoPlayer.setLayoutParams(localLayoutParams);
					this.videoPlayer.post(new PageAction(this, 0));
				}
			}
			return true;
		}
		else
		{
			int scanCode = event.getScanCode();
			if(scanCode != 64)
			{
				if(scanCode == 582)
				{
					try
					{
						Intent voiceInputIntent = new Intent("android.speech.action.WEB_SEARCH");
						voiceInputIntent.putExtra("calling_package", this.getPackageName());
						this.startActivityForResult(voiceInputIntent, 110);
					}
					catch(Exception localException)
					{

					}
				}

				return super.onKeyDown(keyCode, event);
			}
			else
			{
				Utils.startApp(this, "com.google.android.youtube.tv");
				return super.onKeyDown(keyCode, event);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		int keyCode = event.getKeyCode();
		boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;

		// in full screen the volume keys adjust the volume directly
		if((keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) || !this.fullScreen)
		{
			return super.dispatchKeyEvent(event);
		}

		// Both down and up events are consumed, but only the down event changes the volume, so
		// each press moves one step. FLAG_SHOW_UI shows the system volume UI.
		if(isDown)
		{
			AudioManager audiomgr = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
			int direction;

			if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
			{
				direction = AudioManager.ADJUST_RAISE;
			}else{
				direction = AudioManager.ADJUST_LOWER;
			}

			audiomgr.adjustVolume(direction, AudioManager.FLAG_SHOW_UI);
		}

		return true;
	}

	/**
	 * Receives clicks, keys and selection changes from the day strip adapter and moves focus
	 * between the strip, the player, the channel list and the guide.
	 */
	public static final class AdapterItemListener implements OnAdapterItemListener
	{
		public PlaybackPage page;
		public AdapterItemListener(PlaybackPage page)
		{
			super();
			this.page = page;
		}

		@Override
		public final void onItemClick(View view, int position)
		{
			if(this.page == null)
			{
				return;
			}

			// Clicking a day moves the selection mark to the clicked view, records the day as
			// selPosition and reloads its guide even when the same day is clicked again.
			this.page.weekAdapter.clearSelection();
			if(PlaybackPage.getSelView(this.page) != null)
			{
				PlaybackPage.getSelView(this.page).setSelected(false);
			}

			PlaybackPage.setSelView(this.page, view);
			view.setSelected(true);
			PlaybackPage.getWeekAdapter(this.page).selPosition = position;
			this.page.loadEpgForDay(position);
			PlaybackPage.clearSelHolder(this.page);
		}

		@Override
		public final void onItemKeyCode(View view, int keyCode, KeyEvent event, int position)
		{
			if(this.page == null)
			{
				return;
			}

			switch(keyCode)
			{
				// UP leaves the strip for the player; descendants are blocked after giving up
				// focus so no day item takes it back.
				case KeyEvent.KEYCODE_DPAD_UP:
				{
					if(PlaybackPage.getSelView(this.page) != null)
					{
						PlaybackPage.getSelView(this.page).setSelected(false);
					}

					MovieParcels.loseFocus(PlaybackPage.getWeekRootView(this.page));
					PlaybackPage.getWeekRootView(this.page).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
					MovieParcels.takeFocus(PlaybackPage.getVideoPlayer(this.page), true);
					break;
				}
				case KeyEvent.KEYCODE_DPAD_LEFT:
				{
					// LEFT leaves only from the first day, and other positions keep the strip's
					// own movement; the listed day is re-marked before focus goes to the channel
					// list.
					if(position == 0)
					{
						if(PlaybackPage.getSelView(this.page) != null)
						{
							PlaybackPage.getSelView(this.page).setSelected(false);
						}

						PlaybackPage.getWeekAdapter(this.page).scrollAndMark(PlaybackPage.getWeekAdapter(this.page).selPosition);
						MovieParcels.loseFocus(PlaybackPage.getWeekRootView(this.page));
						PlaybackPage.getWeekRootView(this.page).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
						MovieParcels.takeFocus(PlaybackPage.getChalList(this.page), false);
						PlaybackPage.getChalList(this.page).post(new WeekKeyAction(this, 0));
					}
					break;
				}
				case KeyEvent.KEYCODE_DPAD_DOWN:
				{
					if(PlaybackPage.getSelView(this.page) != null)
					{
						PlaybackPage.getSelView(this.page).setSelected(false);
					}

					MovieParcels.loseFocus(PlaybackPage.getWeekRootView(this.page));
					PlaybackPage.getWeekRootView(this.page).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
					// DOWN hands focus to the guide, with the listed day re-marked so the strip
					// still shows which day the guide holds.
					PlaybackPage.getWeekAdapter(this.page).scrollAndMark(PlaybackPage.getWeekAdapter(this.page).selPosition);
					MovieParcels.takeFocus(PlaybackPage.getEpgList(this.page), true);
					PlaybackPage.getEpgList(this.page).post(new WeekKeyAction(this, 1));
					break;
				}
			}
		}

		@Override
		public final void onItemLongClick(View view, int position)
		{
		}

		@Override
		public final void onItemSelected(View view, int position)
		{
			if(this.page == null)
			{
				return;
			}

			int previous = PlaybackPage.getWeekAdapter(this.page).selPosition;
			if(PlaybackPage.getSelView(this.page) != null)
			{
				PlaybackPage.getSelView(this.page).setSelected(false);
			}

			// Moving focus onto the day already listed does not reload it; only a new position
			// replaces selView and requests that day's guide.
			if(PlaybackPage.getWeekAdapter(this.page).selPosition != position)
			{
				PlaybackPage.setSelView(this.page, view);
				PlaybackPage.getWeekAdapter(this.page).selPosition = position;
				this.page.loadEpgForDay(position);
				PlaybackPage.clearSelHolder(this.page);
			}
		}
	}

	/**
	 * Both lists give up focus and the player takes it together with its
	 * controller (FOCUS_AFTER_DESCENDANTS), so D-pad keys reach the playback controls.
	 */
	public void fullScreenVideo()
	{
		this.videoPlayer.setUseController(true);
		this.fullScreen = true;
		// The layout params are edited in place and set back so the player fills its parent with
		// no margins; BACK in onKeyDown restores the windowed values.
		FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) this.videoPlayer.getLayoutParams();
		localLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		localLayoutParams.setMargins(0, 0, 0, 0);
		this.videoPlayer.setLayoutParams(localLayoutParams);
		MovieParcels.loseFocus(this.chalList);
		MovieParcels.loseFocus(this.epgList);
		this.videoPlayer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		MovieParcels.takeFocus(this.videoPlayer, true);
	}

	/**
	 * EpgListener
	 */
	public final static class EpgListener implements ResultCallback
	{
		/**
		 * Cleared on destroy, so results arriving later are dropped.
		 */
		public PlaybackPage page;
		public EpgListener(PlaybackPage page)
		{
			this.page = page;
		}

		@Override
		public final void deliver(SparseArray<EpgItem> items)
		{
			if(this.page != null)
			{
				// The items are handed to a UiTask run on the UI thread, where the adapters can be
				// touched.
				this.page.runOnUiThread(new UiTask(this, items, 5));
			}
		}	
	}

	/**
	 * Copies the manager's channels and week days into the adapters, with a null channel array
	 * giving a count of 0. It then selects the first channel, posts page actions on the list and
	 * strip, and requests the guide for day 0. Message 2 calls it only after the manager reports
	 * ready.
	 */
	public static void onChannelListLoaded(PlaybackPage page)
	{
		SparseArray<ChannelItem> items = page.helper.channels;
		page.chalAdapter.items = items;

		int num = (items == null ? 0 : items.size());
		page.chalAdapter.count = num;
		page.chalAdapter.notifyDataSetChanged();
		page.chalAdapter.selectItem(0);
		page.chalList.post(new PageAction(page, 1));
		page.weekAdapter.items = page.helper.weekDays;
		page.weekAdapter.notifyDataSetChanged();
		page.weekRootV.post(new PageAction(page, 2));
		page.loadEpgForDay(0);
	}

	/**
	 * Builds the player only when none exists, so calls from both onStart and onResume are
	 * harmless. lastSeenTrackGroupArray is reset so the first track change is recorded, and
	 * autoplay comes from shouldAutoPlay, which execExDestroy saves from the old player.
	 */
	public final void initPlayer() {
		boolean needNewPlayer = player == null;
		if (needNewPlayer) {
			AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
					new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
			trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
			lastSeenTrackGroupArray = null;
			eventLogger = new EventLogger(trackSelector);
			DefaultRenderersFactory renderersFactory =
					new DefaultRenderersFactory(this);
			DefaultLoadControl loadControl = new DefaultLoadControl();

			player = new SimpleExoPlayer(renderersFactory, trackSelector, loadControl);
			player.addListener(new PlayerEventListener());
			player.addListener(eventLogger);
			player.eventListeners.add(eventLogger);
			player.outputListeners.add(eventLogger);
			player.debugListeners.add(eventLogger);
			player.setAutoPlay(shouldAutoPlay);
			videoPlayer.setPlayer(player);
			videoPlayer.setPlaybackPreparer(this);
		}
	}

	/**
	 * Requests the guide for the current channel on the given strip day; an out-of-range day, a
	 * missing channel or a missing adapter does nothing, so with 7 days both 7 and -1 are ignored.
	 */
	public final void loadEpgForDay(int day) {
		ChalItemAdapter chalAdapter = this.chalAdapter;
		if (chalAdapter != null) {
			PlaybackWeekAdapter weekAdapter = this.weekAdapter;
			if (weekAdapter != null) {
				ChannelItem channel = chalAdapter.currentItem;
				DayItem weekDay;
				if (day >= 0 && weekAdapter.getItemCount() > day) {
					weekDay = weekAdapter.items.get(day);
				} else {
					weekDay = null;
				}
				if (channel != null && weekDay != null) {
					EpgManager helper = this.helper;
					String channelId = channel.channelId;
					String date = weekDay.date;
					LambdaObserver epgTask = helper.epgTask;
					// only the latest request stays active
					if (epgTask != null) {
						DisposableHelper.dispose(epgTask);
						helper.epgTask = null;
					}
					EpgLoader request = new EpgLoader(helper, channelId, date);
					// The loader subscribes on the io scheduler with its emissions delayed 100 ms;
					// the subscription has no handlers of its own and is kept so it can be
					// disposed.
					helper.epgTask = (LambdaObserver) Observable.create(request)
							.delay(100L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).subscribe();
				}
			}
		}
	}

	/**
	 * Builds an HLS source for the channel, limited to the programme's play and end times, and
	 * prepares the player with it. An expired token only stops and resets the player. A relative
	 * channel url gets the current data host put in front of it, so live/a.m3u8 becomes the host
	 * string followed by live/a.m3u8.
	 */
	public final void playEpg(ChannelItem channel, EpgItem currEpg) {
		if (UsrInfo.Ins().tokenExpired()) {
			if (player != null) {
				player.stop(true);
			}
			return;
		}

		String ts = currEpg.playTimes;
		String endTs = currEpg.endTimes;

		String url = channel.url;
		if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
			url = String.format("%s%s", HostUtil.Ins().getCurDataHost(), url);
		}
		// A separate thread requests the same url; playEpg does not wait for it, and its response
		// is only written to a file.
		PlaybackUrlFetcher pbUrlFetcher = new PlaybackUrlFetcher(url);
		pbUrlFetcher.start();

		Uri uri = Uri.parse(url);
		DefaultHlsDataSourceFactory mediaSourceFactory =
				new DefaultHlsDataSourceFactory(mediaDataSourceFactory);

		HlsExtractorFactory extractorsFactory = HlsExtractorFactory.DEFAULT;
		RetryPolicy loadErrorHandlingPolicy =
                new RetryPolicy(13);
		PlayRange ex = new PlayRange();
		ex.start = ts;
		ex.end = endTs;
        mediaSource = new StreamMediaSource(uri, mediaSourceFactory,
                extractorsFactory, loadErrorHandlingPolicy, 3, myHandler, eventLogger, ex);
        // With a saved point the player seeks first and prepare keeps that position; without one,
        // prepare resets to the default position.
        boolean haveResumePosition = resumeWindow != -1;
		if (player != null) {
			if (haveResumePosition) {
				player.seekTo(resumeWindow, resumePosition);
			}
			player.prepare(mediaSource, !haveResumePosition, false);
		}

		// Cleared after preparing so onPositionDiscontinuity stops saving positions until the next
		// error.
		inErrorState = false;
	}

	/**
	 * Needs a live player. The position is clamped to at least 0, and the saved point counts from
	 * then on because resumeWindow is no longer -1.
	 */
	public final void saveResumePosition() {
		resumeWindow = player.getWindowIndex();
		resumePosition = Math.max(0L, player.getPosition());
	}

	/**
	 * Drops pending handler messages and detaches both listeners so nothing reaches the stopped
	 * page; onStart registers them again.
	 */
	@Override
	public final void execExStop()
	{
		if(myHandler != null)
		{
			myHandler.removeCallbacksAndMessages(null);
		}

		AppConfig.get().delActListener(this.mOnExActListener);
		this.helper.delOnEpgListener(this.mOnEpgListener);
	}

	/**
	 * Disposes the running guide request, cancels the channel load with interruption, empties and
	 * drops the manager's listeners, channels, days and cache, and unlinks the handler and
	 * listeners from the page so late callbacks return early.
	 */
	@Override
	public final void execExDestroy()
	{
		EpgManager helper = this.helper;
		if(helper != null)
		{
			LambdaObserver epgTask = helper.epgTask;
			if (epgTask != null) {
				DisposableHelper.dispose(epgTask);
				helper.epgTask = null;
			}
			Future loadTask = helper.loadTask;
			if (loadTask != null) {
				loadTask.cancel(true);
				helper.loadTask = null;
			}
			ArrayList requests = helper.epgListeners;
			if (requests != null) {
				requests.clear();
				helper.epgListeners = null;
			}
			SparseArray<ChannelItem> channels = helper.channels;
			if (channels != null) {
				channels.clear();
				helper.channels = null;
			}
			SparseArray<DayItem> weekDays = helper.weekDays;
			if (weekDays != null) {
				weekDays.clear();
				helper.weekDays = null;
			}
			ArrayMap cache = helper.epgCache;
			if (cache != null) {
				cache.clear();
				helper.epgCache = null;
			}
			this.helper = null;
		}

		if(myHandler != null)
		{
			myHandler.page = null;
			myHandler = null;
		}

		if(this.mOnExActListener != null)
		{
			this.mOnExActListener.page = null;
			this.mOnExActListener = null;
		}

		if(this.mOnEpgListener != null)
		{
			this.mOnEpgListener.page = null;
			this.mOnEpgListener = null;
		}

		// The autoplay flag and position are read before release, since the player is unusable
		// afterwards.
		if (player != null) {
			shouldAutoPlay = player.engine.autoPlay;
			saveResumePosition();
			player.release();
			player = null;
			trackSelector = null;
			eventLogger = null;
		}
	}

	/**
	 * The manager exists before listeners register with it, and views and adapters are wired
	 * before the last line, which calls onSuccess and so posts message 3 to start the login and
	 * load chain.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		helper = new EpgManager();
		shouldAutoPlay = true;
		// No resume point at first, so the first playEpg starts at the default position.
		resumeWindow = -1;
		resumePosition = -9223372036854775807L;
		mediaDataSourceFactory =
				EpgManager.createHttpDataSourceFactory(AppMain.ctx(), BANDWIDTH_METER);
		CookieHandler currentHandler = CookieHandler.getDefault();
		if (currentHandler != DEFAULT_COOKIE_MANAGER) {
			CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
		}
		this.setContentView(R.layout.playback_page_layout);
		this.getWindow().getDecorView().setBackgroundResource(R.drawable.video_details_bg);
		// The cache and files directories are emptied on every creation.
		MovieParcels.clearDir(this.getCacheDir());
		MovieParcels.clearDir(this.getFilesDir());
		myHandler = new PlaybackHandler(this);
		this.mOnExActListener = new PlaybackActListener(this);
		AppConfig.get().addActListener(this.mOnExActListener);
		this.mOnEpgListener = new EpgListener(this);
		this.helper.addOnEpgListener(this.mOnEpgListener);
		this.mOnClickListener = new VideoClickListener(this);
		this.mOnKeyListener = new PlaybackKeyListener(this);
		this.weekRootV = ((RecyclerView) this.findViewById(R.id.week_root_v));
		this.loading = ((ProgressBar) this.findViewById(R.id.loading));
		this.videoShadow = ((ImageView) this.findViewById(R.id.video_shadow));
		this.videoShadow.setVisibility(View.GONE);
		this.videoPlayer = ((PlayerView) this.findViewById(R.id.tv_back_video));
		this.videoPlayer.setOnKeyListener(this.mOnKeyListener);
		this.videoPlayer.setOnFocusChangeListener(this);
		this.videoPlayer.setOnClickListener(this.mOnClickListener);
		this.videoPlayer.setUseController(false);
		this.mOnAdapterItemListener = new AdapterItemListener(this);
		this.weekRootV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		this.weekAdapter = new PlaybackWeekAdapter(this);
		this.weekRootV.setAdapter(this.weekAdapter);
		this.weekAdapter.addListener(this.mOnAdapterItemListener);
		this.tv_back_current_channel = (TextView) this.findViewById(R.id.tv_back_current_channel);
		this.tv_back_current_tv = (TextView) this.findViewById(R.id.tv_back_current_tv);
		this.tv_back_next_tv = (TextView) this.findViewById(R.id.tv_back_next_tv);
		this.chalList = ((ListView) this.findViewById(R.id.tv_back_list));
		this.chalList.setOnItemClickListener(new ItemClickAction(this, 0));
		this.chalList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				ChannelItem item = (ChannelItem) PlaybackPage.getChalAdapter(PlaybackPage.this).getItem(position);
				PlaybackPage.getChalAdapter(PlaybackPage.this).selectedItem.toString();
				if(item != null && item != PlaybackPage.getChalAdapter(PlaybackPage.this).selectedItem)
				{
					PlaybackPage.getLoading(PlaybackPage.this).setVisibility(View.VISIBLE);
					PlaybackPage.getChalAdapter(PlaybackPage.this).selectItem(position);
					PlaybackPage.getWeekAdapter(PlaybackPage.this).clearSelection();
					PlaybackPage.getWeekAdapter(PlaybackPage.this).playingDayPosition = -1;
					PlaybackPage.getWeekAdapter(PlaybackPage.this).selPosition = -1;
					PlaybackPage.getWeekAdapter(PlaybackPage.this).scrollAndMark(0);
					PlaybackPage.this.loadEpgForDay(0);
				}
				clearSelHolder(PlaybackPage.this);
			}

			@Override
			public final void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		this.chalList.setOnKeyListener(this.mOnKeyListener);
		this.epgList = ((ListView) this.findViewById(R.id.tv_back_videos));
		this.epgList.setOnKeyListener(this.mOnKeyListener);
		this.epgList.setOnItemClickListener(new ItemClickAction(this, 1));
		this.epgList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				PlaybackPage.getEpgAdapter(PlaybackPage.this).selPosition = position;
			}

			@Override
			public final void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		// A missing connection only shows a toast; loading still proceeds.
		if(!PlaybackPage.isNetworkAvailable(AppMain.ctx()))
		{
			MovieParcels.showToast(AppMain.ctx(), this.getString(R.string.live_netbad), Gravity.CENTER, 0);
		}

		this.chalAdapter = new ChalItemAdapter();
		this.epgAdapter = new EpgAdapter();
		this.epgAdapter.channelAdapter = this.chalAdapter;
		this.epgList.setAdapter(this.epgAdapter);
		this.chalList.setAdapter(this.chalAdapter);
		this.mOnExActListener.onSuccess();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	/**
	 * On API 23 and lower the player is built here; higher levels build it in onStart, and this
	 * call is then only a fallback for a null player.
	 */
	@Override
	public final void onResume() {
		if (mPositionWhenPaused >= 0) {
			mPositionWhenPaused = -1;
		}
		if (PlayerUtil.sdkInt <= 23 || player == null) {
			initPlayer();
		}
		super.onResume();
	}

	@Override
	public final void onStart()
	{
		// needRePlay takes the base class stop flag as it stands before super.onStart runs.
		this.needRePlay = this.execStoped;
		super.onStart();
		if (PlayerUtil.sdkInt > 23) {
			initPlayer();
		}
		// Re-registers what execExStop removed.
		AppConfig.get().addActListener(this.mOnExActListener);
		this.helper.addOnEpgListener(this.mOnEpgListener);
	}

	/**
	 * True as soon as any reported network is CONNECTED; a missing ConnectivityManager or no
	 * network array gives false.
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivity == null)
		{
			return false;

		}

		NetworkInfo[] info = connectivity.getAllNetworkInfo();
		if(info != null)
		{
			int i = 0;
			while(i < info.length)
			{
				System.out.println("info--->>> " + info[i]);
				if(NetworkInfo.State.CONNECTED == info[i].getState())
				{
					return true;
				}

				i++;
			}
		}

		return false;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		MLog.d(TAG, String.format("onFocusChange %s hasFocus %b", view, hasFocus));
		// In full screen the shadow is left as it is; windowed, it shows only while the player has
		// focus.
		if(this.fullScreen)
		{
			return;
		}
		else if(view == this.videoPlayer)
		{
			int vis = hasFocus ? View.VISIBLE : View.GONE;
			this.videoShadow.setVisibility(vis);
		}
	}

	/**
	 * PlaybackKeyListener
	 */
	public static final class PlaybackKeyListener implements
			View.OnKeyListener
	{
		/**
		 * Null makes onKey return false for every key.
		 */
		public PlaybackPage page;
		public PlaybackKeyListener(PlaybackPage page) {
			this.page = page;
		}

		@Override
		public final boolean onKey(View view, int keyCode, KeyEvent event) {
			if(this.page == null) {
				return false;
			}

			// Only key-down events are acted on. A move to the day strip is consumed: the strip takes the
			// focus with its days blocked and the posted action focuses the selected day. Other keys keep
			// the focused view's default handling.
			if(event.getAction() == KeyEvent.ACTION_UP) {
				return false;
			}

			switch (keyCode) {
				// UP from the guide's top row moves to the day strip; other UP presses keep the
				// list's default movement.
				case KeyEvent.KEYCODE_DPAD_UP: {
					if((view == PlaybackPage.getEpgList(this.page))
							&& (PlaybackPage.getEpgAdapter(this.page).selPosition == 0)) {
						if(PlaybackPage.getSelView(this.page) != null)
							PlaybackPage.getSelView(this.page).setSelected(false);

						PlaybackPage.getWeekAdapter(this.page).clearSelection();

						MovieParcels.takeFocus(PlaybackPage.getWeekRootView(this.page), true);

						if(PlaybackPage.getWeekRootView(this.page) != null) {
							PlaybackPage.getWeekRootView(this.page).post(new KeyFocusAction(this, 0));
						}
						return true;
					}
					break;
				}
				case KeyEvent.KEYCODE_DPAD_DOWN: {
					// DOWN from the player moves to the day strip; this branch returns false.
					if(view == PlaybackPage.getVideoPlayer(this.page)) {
						if(PlaybackPage.getSelView(this.page) != null) {
							PlaybackPage.getSelView(this.page).setSelected(false);
						}

						MovieParcels.loseFocus(PlaybackPage.getVideoPlayer(this.page));
						MovieParcels.takeFocus(PlaybackPage.getWeekRootView(this.page), false);
						PlaybackPage.getWeekRootView(this.page).post(new KeyFocusAction(this, 1));
						break;
					}

					break;
				}
				case KeyEvent.KEYCODE_DPAD_LEFT:{
					// LEFT from the guide or the player goes to the channel list, re-marking the
					// listed day first; it also returns false.
					if((view != PlaybackPage.getEpgList(this.page) && view != PlaybackPage.getVideoPlayer(this.page)) ||
							PlaybackPage.getChalList(this.page) == null) {
						break;
					}

					if(PlaybackPage.getSelView(this.page) != null) {
						PlaybackPage.getSelView(this.page).setSelected(false);
					}

					PlaybackPage.getWeekAdapter(this.page).scrollAndMark(PlaybackPage.getWeekAdapter(this.page).selPosition);
					MovieParcels.takeFocus(PlaybackPage.getChalList(this.page), true);
					PlaybackPage.getChalList(this.page).post(new KeyFocusAction(this, 2));
					break;
				}
				case KeyEvent.KEYCODE_DPAD_RIGHT:{
					// RIGHT from the channel list goes to the day strip and is consumed; RIGHT
					// from any other view leaves the switch and returns false.
					if(view == PlaybackPage.getChalList(this.page)) {
						if(PlaybackPage.getSelView(this.page) != null) {
							PlaybackPage.getSelView(this.page).setSelected(false);
						}
						MovieParcels.loseFocus(PlaybackPage.getChalList(this.page));

						MovieParcels.takeFocus(PlaybackPage.getWeekRootView(this.page), true);

						if(PlaybackPage.getWeekRootView(this.page) != null) {
							PlaybackPage.getWeekRootView(this.page).post(new KeyFocusAction(this, 3));
						}
						return true;
					}
				}
			}
			return false;
		}
	}

	/**
	 * These static accessors let the nested listener classes read and change the page's private
	 * state.
	 */
	public static View getSelView(PlaybackPage playbackPage) {
		return playbackPage.selView;
	}

	public static View setSelView(PlaybackPage playbackPage, View view) {
		playbackPage.selView = view;
		return view;
	}

	public static RecyclerView getWeekRootView(PlaybackPage playbackPage)
	{
		return playbackPage.weekRootV;
	}

	public static ListView getChalList(PlaybackPage playbackPage) {
		return playbackPage.chalList;
	}

	public static ListView getEpgList(PlaybackPage playbackPage) {
		return playbackPage.epgList;
	}

	public static void clearSelHolder(PlaybackPage playbackPage) {
		playbackPage.selHolder = null;
	}

	public static EpgAdapter getEpgAdapter(PlaybackPage playbackPage) {
		return playbackPage.epgAdapter;
	}

	public static int getUserDays(PlaybackPage playbackPage) {
		return playbackPage.userDays;
	}

	/**
	 * Returns the stored value, like the other setters here.
	 */
	public static int setUserDays(PlaybackPage playbackPage, int value) {
		playbackPage.userDays = value;
		return value;
	}

	public static String getSelTitle(PlaybackPage playbackPage) {
		return playbackPage.selTitle;
	}

	public static String getSelOrder(PlaybackPage playbackPage) {
		return playbackPage.selOrder;
	}

	public static void showVideoPlayer(PlaybackPage playbackPage) {
		MovieParcels.takeFocus(playbackPage.videoPlayer, true);
	}

	public static ChalItemAdapter getChalAdapter(PlaybackPage playbackPage) {
		return playbackPage.chalAdapter;
	}

	public static ProgressBar getLoading(PlaybackPage playbackPage) {
		return playbackPage.loading;
	}

	public static TextView getCurrentChannelText(PlaybackPage playbackPage) {
		return playbackPage.tv_back_current_channel;
	}

	public static EpgManager getHelper(PlaybackPage playbackPage) {
		return playbackPage.helper;
	}

	public static PlayerView getVideoPlayer(PlaybackPage playbackPage) {
		return playbackPage.videoPlayer;
	}

	public static ImageView getVideoShadow(PlaybackPage playbackPage) {
		return playbackPage.videoShadow;
	}

	public static void markPlaying(PlaybackPage playbackPage) {
		playbackPage.isPlaying = true;
	}

	public static boolean isInErrorState(PlaybackPage playbackPage) {
		return playbackPage.inErrorState;
	}

	public static void markInErrorState(PlaybackPage playbackPage) {
		playbackPage.inErrorState = true;
	}

	public static PlaybackWeekAdapter getWeekAdapter(PlaybackPage playbackPage) {
		return playbackPage.weekAdapter;
	}

	/**
	 * Resets both fields together; a resumeWindow of -1 is what playEpg checks.
	 */
	public static void clearResumePosition(PlaybackPage playbackPage) {
		playbackPage.resumeWindow = -1;
		playbackPage.resumePosition = -9223372036854775807L;
	}

	public static TrackGroupArray getLastSeenTrackGroupArray(PlaybackPage playbackPage) {
		return playbackPage.lastSeenTrackGroupArray;
	}

	public static TrackGroupArray setLastSeenTrackGroupArray(PlaybackPage playbackPage, TrackGroupArray value) {
		playbackPage.lastSeenTrackGroupArray = value;
		return value;
	}

	public static DefaultTrackSelector getTrackSelector(PlaybackPage playbackPage) {
		return playbackPage.trackSelector;
	}

	/**
	 * Inner class, so it reaches the page fields directly; it records track changes, keeps resume
	 * points on errors and drives the loading spinner.
	 */
	public final class PlayerEventListener extends Player.DefaultEventListener
	{
		@Override
		public final void onTracksChanged(TrackGroupArray tracks, TrackSelectionArray selections)
		{
			// Only a new track array is looked at and recorded, so repeated callbacks with the
			// same array do nothing.
			if(tracks != PlaybackPage.getLastSeenTrackGroupArray(PlaybackPage.this))
			{
				MappingTrackSelector.MappedTrackInfo mappedTrackInfo = PlaybackPage.getTrackSelector(PlaybackPage.this).trackInfo;
				if(mappedTrackInfo != null)
				{
					mappedTrackInfo.getTypeSupport(2);
					mappedTrackInfo.getTypeSupport(1);
				}

				PlaybackPage.setLastSeenTrackGroupArray(PlaybackPage.this, tracks);
			}
		}

		@Override
		public final void onPositionDiscontinuity() {
			// While in error, each discontinuity updates the resume point.
			if(PlaybackPage.isInErrorState(PlaybackPage.this)) {
				saveResumePosition();
			}
		}

		@Override
		public final void onPlayerError(ExoPlaybackException e) {
			markInErrorState(PlaybackPage.this);
			boolean isBehindLiveWindow = false;
			if (e.type == ExoPlaybackException.TYPE_SOURCE) {
				Assertions.checkState(e.type == ExoPlaybackException.TYPE_SOURCE);
				Throwable cause = (IOException) e.getCause();
				// The cause chain is walked for BehindLiveWindowException. Only that case clears the
				// resume point, so the stream restarts at its default position instead of the
				// stale one.
				while (cause != null) {
					if (cause instanceof BehindLiveWindowException) {
						isBehindLiveWindow = true;
						break;
					}

					cause = cause.getCause();
				}
			}
			if (isBehindLiveWindow) {
				clearResumePosition(PlaybackPage.this);
				initPlayer();
				// initPlayer keeps the existing player, so the source is prepared again here, from
				// its default position
				player.prepare(mediaSource, true, false);
				inErrorState = false;
			} else {
				// Any other error keeps the current window and position so the next playEpg seeks
				// back to them.
				saveResumePosition();
			}
		}

		@Override
		public final void onPlaybackStateChanged(int playbackState) {
			// READY marks playing and hides the spinner, BUFFERING shows it, and other states
			// leave it unchanged.
			if (playbackState == Player.STATE_READY) {
				PlaybackPage.markPlaying(PlaybackPage.this);
				PlaybackPage.getLoading(PlaybackPage.this).setVisibility(View.GONE);
			} else if (playbackState == Player.STATE_BUFFERING) {
				PlaybackPage.getLoading(PlaybackPage.this).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * VideoClickListener
	 */
	public final static class VideoClickListener implements View.OnClickListener
	{
		public PlaybackPage page;
		public VideoClickListener(PlaybackPage page)
		{
			this.page = page;
		}
		@Override
		public final void onClick(View v)
		{
			if(this.page == null)
			{
				return;
			}
			else if(v == PlaybackPage.getVideoPlayer(this.page))
			{
				if(PlaybackPage.getVideoShadow(this.page) != null)
				{
					PlaybackPage.getVideoShadow(this.page).setVisibility(View.GONE);
					this.page.fullScreenVideo();
				}
			}
		}
	}

	@Override
	public void preparePlayback() {

	}
}
