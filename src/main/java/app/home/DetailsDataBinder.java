/*
 * Prepares a fetched VOD detail and binds it, together with the player option lists, to the
 * details page held in fragment. apply fills in the detail: it makes the image URLs absolute,
 * trims the title with a pattern, adds labels for pages of 20 episodes, and copies metadata into
 * the page's movie when that movie has no title. accept stores the detail on the page, fills the
 * paging and episode grids, then reloads playback and shows the movie info. subscribe builds the
 * option lists for speed, decoding, aspect ratio, subtitles and audio tracks, marks each chosen
 * entry with status 0, and emits TRUE. Its subtitle list reads fragment.detail, which is set by
 * accept.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.ShadowOverlayHelper;

import com.prinolix.utils.VodTagHelper;
import androidx.leanback.system.Settings;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;
import app.home.rows.VodPlayUrlPresenter;
import ui.MovieParcels;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import app.store.PlayHistoryStore;
import app.player.PlayerOptions;
import app.util.TextPatterns;
import com.datas.DetailsRvItem;
import com.linklib.utils.HostUtil;
import com.models.vod.views.medias.IjkVideoView;
import com.prinolix.db.datas.VODDetail;
import com.prinolix.utils.VodUtils;
import dream.tube.R;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * 详情页数据绑定处理器
 */
public final class DetailsDataBinder implements Consumer, Function, ObservableOnSubscribe {
    public final MovieDetailsPage fragment;

    public DetailsDataBinder(MovieDetailsPage movieDetailsPage) {
        this.fragment = movieDetailsPage;
    }

    @Override
    public Object apply(Object obj) {
        // The detail is changed in place and the same object is returned, so later stages see the
        // absolute URLs, the trimmed title and the page labels.
        VODDetail detail = (VODDetail) obj;
        detail.toString();
        MovieDetailsPage page = this.fragment;
        page.hostResources();
        // The host is read once, so both image URLs are resolved against the same host.
        String curDataHost = HostUtil.Ins().getCurDataHost();
        detail.setImgUrl(VodTagHelper.getInstance().makeAbsUrl(curDataHost, detail.getImgUrl()));
        detail.setBgImgUrl(VodTagHelper.getInstance().makeAbsUrl(curDataHost, detail.getBgImgUrl()));
        String title = detail.getTitle();
        if (!TextUtils.isEmpty(title)) {
            Matcher matcher = TextPatterns.TITLE_PATTERN.matcher(title);
            if (matcher.find()) {
                // groupCount() is the index of the last group, so the title becomes that group's
                // text from the first match. An empty title or no match leaves the title
                // unchanged.
                detail.setTitle(matcher.group(matcher.groupCount()));
            }
        }
        // 每 20 集分一页
        int playUrlNum = detail.getPlayUrlNum();
        // This is rounding-up division. 45 episodes give 45/20 = 2 with remainder 5, so 3 pages. 0
        // episodes give 0 pages and an empty label list.
        int pageCount = playUrlNum / 20;
        if (playUrlNum % 20 != 0) {
            pageCount++;
        }
        ArrayList pageLabels = new ArrayList();
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            // The end of the last page is capped at the episode count. For 45 episodes the labels
            // are "1-20", "21-40" and "41-45".
            int min = Math.min((pageIndex * 20) + 20, playUrlNum);
            int first = (pageIndex * 20) + 1;
            // A page holding a single episode gets one number. For 41 episodes the last page has
            // first = min = 41, so its label is "41".
            if (first == min) {
                pageLabels.add(String.valueOf(min));
            } else {
                pageLabels.add(String.format("%d-%d", Integer.valueOf(first), Integer.valueOf(min)));
            }
        }
        detail.setPageTitles(pageLabels);
        MovieDetailsPage detailsPage = this.fragment;
        // Metadata is copied only when the page's movie has no title, so a movie that already has
        // one keeps all its fields. The title is stored as both title and source title.
        if (TextUtils.isEmpty(detailsPage.movie.getTitle())) {
            detailsPage.movie.setTitle(detail.getTitle());
            detailsPage.movie.setSrcTitle(detail.getTitle());
            detailsPage.movie.setTypeId(detail.getTypeId());
            detailsPage.movie.setVClass(detail.getvClass());
            detailsPage.movie.setVVersion(detail.getvVserion());
            detailsPage.movie.setLang(detail.getLanguage());
            detailsPage.movie.setArea(detail.getArea());
            detailsPage.movie.setImg(detail.getImgUrl());
            detailsPage.movie.setBgImg(detail.getBgImgUrl());
            detailsPage.movie.setHfImg(detail.getHfImg());
            detailsPage.movie.setDirector(detail.getDirector());
            detailsPage.movie.setActor(detail.getActor());
            detailsPage.movie.setYear(detail.getYear());
            detailsPage.movie.setScore(detail.getScore());
            detailsPage.movie.setDesc(detail.getvDesc());
            detailsPage.movie.setVideoNum(detail.getVideoNum());
            detailsPage.movie.setVideoTotal(detail.getVideoTotal());
        }
        return detail;
    }

    @Override
    public void accept(Object obj) {
        VODDetail detail = (VODDetail) obj;
        MovieDetailsPage page = this.fragment;
        // The detail is assigned before the null check, so a null detail clears the previous one.
        // Playback reload and info display at the end still run in that case.
        page.detail = detail;
        if (detail != null) {
            MovieDetailsPage contentPage = this.fragment;
            contentPage.contentText.setText(detail.getContent());
            // The paging grid is only made visible and filled here when there are several play
            // URLs. Otherwise its visibility is left as it was.
            if (detail.isMultiPlayUrls()) {
                MovieDetailsPage pagingPage = this.fragment;
                pagingPage.pagingGrid.setVisibility(View.VISIBLE);
                ArrayObjectAdapter pageTitleAdapter = new ArrayObjectAdapter(pagingPage.pagingPresenter);
                ItemBridgeAdapter pagingBridge = new ItemBridgeAdapter(pageTitleAdapter);
                pageTitleAdapter.addAll(0, detail.getPageTitles());
                pagingPage.pagingGrid.setAdapter(pagingBridge);
            }
            MovieDetailsPage channelPage = this.fragment;
            ArrayObjectAdapter episodeAdapter = new ArrayObjectAdapter(channelPage.playUrlPresenter);
            ItemBridgeAdapter episodeBridge = new VodPlayUrlPresenter.PlayUrlBridgeAdapter(channelPage.playUrlPresenter);
            episodeBridge.setAdapter(episodeAdapter);
            episodeAdapter.addAll(0, detail.getPlayUrls());
            VodPlayUrlPresenter vodPlayUrlPresenter = channelPage.playUrlPresenter;
            HorizontalGridView horizontalGridView = channelPage.channelGrid;
            // The setup below runs only while selectionEnabled is false and sets it to true
            // straight away. Later binds therefore skip the wrapper and focus-highlight setup for
            // the new bridge adapter.
            if (!vodPlayUrlPresenter.selectionEnabled) {
                vodPlayUrlPresenter.selectionEnabled = true;
                Context context = horizontalGridView.getContext();
                // The shadow helper is built only once per presenter. shadowWrapper is assigned
                // only when the helper needs a wrapper, and otherwise keeps its current value,
                // which is what setWrapper receives.
                if (vodPlayUrlPresenter.focusHighlight == null) {
                    ShadowOverlayHelper.Builder builder = new ShadowOverlayHelper.Builder();
                    builder.needsOverlay(vodPlayUrlPresenter.expanded);
                    builder.needsRoundedCorner(vodPlayUrlPresenter.titleEnabled);
                    builder.needsShadow(vodPlayUrlPresenter.imageEnabled);
                    // Z-order shadows are preferred exactly when the system settings do not prefer
                    // static shadows.
                    builder.preferZOrder(!Settings.getInstance(context).preferStaticShadows());
                    builder.keepForegroundDrawable(false);
                    builder.options(ShadowOverlayHelper.Options.DEFAULT);
                    ShadowOverlayHelper shadowHelper = builder.build(context);
                    vodPlayUrlPresenter.focusHighlight = shadowHelper;
                    if (shadowHelper.needsWrapper()) {
                        vodPlayUrlPresenter.shadowWrapper = new ItemBridgeAdapterShadowOverlayWrapper(shadowHelper);
                    }
                }
                episodeBridge.setWrapper(vodPlayUrlPresenter.shadowWrapper);
                vodPlayUrlPresenter.focusHighlight.prepareParentForShadow(horizontalGridView);
                // Focus drawing order is enabled for every shadow type except dynamic.
                horizontalGridView.setFocusDrawingOrderEnabled(vodPlayUrlPresenter.focusHighlight.getShadowType() != ShadowOverlayHelper.SHADOW_DYNAMIC);
                FocusHighlightHelper.setupBrowseItemFocusHighlight(episodeBridge, vodPlayUrlPresenter.numColumns, vodPlayUrlPresenter.expanded);
            }
            channelPage.channelGrid.setAdapter(episodeBridge);
            MovieDetailsPage scrollPage = this.fragment;
            // This runs after setAdapter, so the grid already holds the episode items when it
            // scrolls to the movie's saved play position.
            scrollPage.playUrlPresenter.scrollToPosition(scrollPage.channelGrid, scrollPage.movie.getPlayPos());
        }
        MovieDetailsPage playbackPage = this.fragment;
        // Runs for a null detail too, so the page always reloads playback and refreshes its info
        // after a bind.
        playbackPage.reloadPlayback();
        MovieDetailsPage infoPage = this.fragment;
        MovieDetailsPage.showMovieInfo(infoPage, infoPage.movie);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        Resources res = this.fragment.hostResources();
        String defaultSpeedKey = res.getString(R.string.movie_details_page_default_speed_key);
        String[] speedKeys = res.getStringArray(R.array.movie_details_page_speed_key_arr);
        String[] speedValues = res.getStringArray(R.array.movie_details_page_speed_val_arr);
        // Each key is paired with the value at the same index, so the value array must be at least
        // as long as the key array. The item type is always 1.
        ArrayList speedOptions = new ArrayList(speedKeys.length);
        int index = 0;
        while (true) {
            int itemType = 1;
            if (index >= speedKeys.length) {
                break;
            }
            String speedKey = speedKeys[index];
            speedOptions.add(new DetailsRvItem(speedKey, speedValues[index], itemType, null));
            if (defaultSpeedKey.equals(speedKey)) {
                // If no key equals the default key, speedIndex keeps its previous value, which
                // must still be a valid index for the lookup below.
                this.fragment.speedIndex = index;
            }
            index++;
        }
        ((DetailsRvItem) speedOptions.get(this.fragment.speedIndex)).setStatus(0);
        MovieDetailsPage speedPage = this.fragment;
        speedPage.speedItems = new ArrayObjectAdapter(speedPage.speedPresenter);
        this.fragment.speedItems.addAll(0, speedOptions);
        String[] decodeKeys = res.getStringArray(R.array.movie_details_page_dec_key_arr);
        String[] decodeValues = res.getStringArray(R.array.movie_details_page_dec_val_arr);
        ArrayList decodeOptions = new ArrayList(decodeKeys.length);
        for (int decodeItemIndex = 0; decodeItemIndex < decodeKeys.length; decodeItemIndex++) {
            decodeOptions.add(new DetailsRvItem(decodeKeys[decodeItemIndex], decodeValues[decodeItemIndex], 1, null));
        }
        MovieDetailsPage decodePage = this.fragment;
        // Hard decoding selects entry 0 and soft decoding selects entry 1, so the decode arrays
        // need at least two entries.
        decodePage.decodeIndex = !decodePage.playerOptions.isHardDecode() ? 1 : 0;
        ((DetailsRvItem) decodeOptions.get(this.fragment.decodeIndex)).setStatus(0);
        MovieDetailsPage decodeListPage = this.fragment;
        decodeListPage.decodeItems = new ArrayObjectAdapter(decodeListPage.decodePresenter);
        this.fragment.decodeItems.addAll(0, decodeOptions);
        String[] aspectKeys = res.getStringArray(R.array.movie_details_page_aspect_ratio_key_arr);
        // These values are matched by index to aspectKeys, so the key array must not have more
        // than four entries.
        String[] aspectValues = {String.valueOf(0), String.valueOf(6), String.valueOf(4), String.valueOf(5)};
        PlayerOptions playerOptions = this.fragment.playerOptions;
        String aspectPrefKey = playerOptions.context.getString(R.string.pref_key_aspect_ratio);
        // The saved ratio is stored as an int, with IjkVideoView's default used when nothing is
        // saved. It is turned into a string so it can be compared with the values above.
        String savedAspect = String.valueOf(playerOptions.prefs.getInt(aspectPrefKey, IjkVideoView.getAspectRatioDefault()));
        ArrayList aspectOptions = new ArrayList(decodeOptions.size());
        for (int aspectItemIndex = 0; aspectItemIndex < aspectKeys.length; aspectItemIndex++) {
            String aspectValue = aspectValues[aspectItemIndex];
            if (aspectValue.equals(savedAspect)) {
                // If no value matches, aspectIndex keeps its previous value.
                this.fragment.aspectIndex = aspectItemIndex;
            }
            aspectOptions.add(new DetailsRvItem(aspectKeys[aspectItemIndex], aspectValue, 1, null));
        }
        ((DetailsRvItem) aspectOptions.get(this.fragment.aspectIndex)).setStatus(0);
        MovieDetailsPage aspectPage = this.fragment;
        aspectPage.aspectItems = new ArrayObjectAdapter(aspectPage.aspectPresenter);
        this.fragment.aspectItems.addAll(0, aspectOptions);
        MovieDetailsPage subtitlePage = this.fragment;
        subtitlePage.subtitleItems = new ArrayObjectAdapter(subtitlePage.subtitlePresenter);
        MovieDetailsPage detailPage = this.fragment;
        // A subtitle list is built only when accept has stored a detail that has subtitles.
        // Otherwise subtitleItems stays an empty adapter.
        if (detailPage.detail != null && detailPage.detail.isHaveSub()) {
            // The language is chosen in this order: the one stored for this VOD id, then the
            // detail's first subtitle language, then the system language.
            String subLang = PlayHistoryStore.getInstance().getSubLang(this.fragment.movie.getVodId());
            if (TextUtils.isEmpty(subLang)) {
                if (this.fragment.detail.getSubLangs() == null || this.fragment.detail.getSubLangs().isEmpty()) {
                    subLang = VodUtils.getSysLanguage(null);
                } else {
                    subLang = (String) this.fragment.detail.getSubLangs().get(0);
                    if (subLang.equals("es")) {
                        subLang = "zh-CN";
                    }
                }
            }
            String[] subtitleTitles = res.getStringArray(R.array.sub_title_arr);
            String[] subtitleValues = res.getStringArray(R.array.sub_val_arr);
            int length = subtitleTitles == null ? 0 : subtitleTitles.length;
            ArrayList subtitleOptions = new ArrayList(decodeOptions.size());
            // Entry 0 is the close option. subtitleIndex takes the list size before each add, so
            // it counts that entry. For example, a match on the third subtitle gives index 3.
            subtitleOptions.add(new DetailsRvItem(res.getString(R.string.sub_close_key), res.getString(R.string.sub_close_val), 1, null));
            this.fragment.subtitleIndex = -1;
            for (int subItemIndex = 0; subItemIndex < length; subItemIndex++) {
                DetailsRvItem subtitleOption = new DetailsRvItem(subtitleTitles[subItemIndex], subtitleValues[subItemIndex], 1, null);
                if (subtitleOption.getVal().equals(subLang)) {
                    this.fragment.subtitleIndex = subtitleOptions.size();
                }
                subtitleOptions.add(subtitleOption);
            }
            MovieDetailsPage selectPage = this.fragment;
            if (-1 == selectPage.subtitleIndex) {
                // When nothing matched, the index is 0 if the chosen language equals the close
                // entry's value, and 1, the first subtitle entry, otherwise.
                selectPage.subtitleIndex = !((DetailsRvItem) subtitleOptions.get(0)).getVal().equals(subLang) ? 1 : 0;
            }
            DetailsRvItem selectedSubtitle = (DetailsRvItem) subtitleOptions.get(this.fragment.subtitleIndex);
            selectedSubtitle.setStatus(0);
            // The chosen value is saved for this VOD id, so the next call starts from it through
            // getSubLang.
            PlayHistoryStore.getInstance().putSubLang(this.fragment.movie.getVodId(), selectedSubtitle.getVal());
            MovieDetailsPage loadPage = this.fragment;
            // Any choice other than the close entry loads the play URL again through the page.
            if (loadPage.subtitleIndex > 0) {
                MovieDetailsPage.loadPlayUrl(loadPage);
            }
            this.fragment.subtitleItems.addAll(0, subtitleOptions);
        }
        ITrackInfo[] trackInfo = this.fragment.videoView.getTrackInfo();
        int trackCount = trackInfo == null ? 0 : trackInfo.length;
        ArrayList audioOptions = new ArrayList(trackCount);
        IjkMediaPlayer player = MovieParcels.toIjkPlayer(this.fragment.videoView.mediaPlayer);
        // Without an IJK player, selectedTrack is -1, so no track index can match it and
        // audioIndex is left unchanged.
        int selectedTrack = player != null ? player.getSelectedTrack(2) : -1;
        for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
            ITrackInfo info = trackInfo[trackIndex];
            // 只保留音轨（轨道类型 2）
            if ((info.getFormat() instanceof IjkMediaFormat) && 2 == info.getTrackType()) {
                // audioIndex is the position in the audio list, while the value stored is the
                // player's track index. For tracks [video, audio, audio] with track 2 selected,
                // audioIndex becomes 1, the values are "1" and "2", and the labels are formatted
                // with 1 and 2.
                if (selectedTrack == trackIndex) {
                    this.fragment.audioIndex = audioOptions.size();
                }
                audioOptions.add(new DetailsRvItem(this.fragment.hostString(R.string.audio_track_fmt, Integer.valueOf(audioOptions.size() + 1)), String.valueOf(trackIndex), 1, null));
            }
        }
        MovieDetailsPage audioPage = this.fragment;
        audioPage.audioItems = new ArrayObjectAdapter(audioPage.audioPresenter);
        // With one or no audio tracks the list is cleared, so no audio choice is offered.
        if (audioOptions.size() <= 1) {
            audioOptions.clear();
        }
        // This bound check covers a cleared list and an audioIndex left over from an earlier call.
        if (this.fragment.audioIndex < audioOptions.size()) {
            ((DetailsRvItem) audioOptions.get(this.fragment.audioIndex)).setStatus(0);
        }
        this.fragment.audioItems.addAll(0, audioOptions);
        // All adapters are already assigned to the page before this check, so a disposed emitter
        // only skips the signal.
        if (emitter.isDisposed()) {
            return;
        }
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }
}
