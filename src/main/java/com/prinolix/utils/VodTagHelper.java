/*
 * Fetches video catalogue data from server requests in VodTagFuns, parses the JSON, stores it
 * through the shared VodTagDBMgr and exposes each job as an RxJava Observable. The data covers
 * kinds, paged movie lists, topics, topic movies, a movie's detail with play URLs and subtitles,
 * and voice-search names. Several of the fetches wrap an onError in retryWhen(RetryWithDelay),
 * which subscribes again and reruns the whole block, deletes and resets included. The caller's
 * MovieTagEncoder is mutable request state: paging fields are read and written by
 * scanMoviesFromSer, and vodId, searchName and voiceConfig are set before the request calls that
 * use them.
 */
package com.prinolix.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;

import app.util.Strings;

import config.AppConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.linklib.utils.JsonHelper;
import com.linklib.utils.Utils;
import com.prinolix.cfgs.VodVoiceCfg;
import com.prinolix.cls.VodTagFuns;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VODDetail;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.db.datas.VodSub;
import com.prinolix.db.datas.VodTopic;
import com.prinolix.parsers.KindTagParser;
import com.prinolix.parsers.MovieTagParser;
import com.prinolix.parsers.TopicMovieTagParser;

import dream.tube.R;

import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import core.MovieTagEncoder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VodTagHelper {
    private static final String TAG = "VodTagHelper";
    /**
     * Eager singleton; getInstance() and get() both return this one instance.
     */
    private static final VodTagHelper INS = new VodTagHelper();

    public static VodTagHelper getInstance() {
        return INS;
    }

    public static VodTagHelper get() {
        return INS;
    }

    /** Emits the movies cached under the encoder's key, as scanMovies reads them first. */
    public static void queryMoviesForObserver(MovieTagEncoder cfg, ObservableEmitter<List<VodMovie>> emitter) {
        // Runs on the subscribing thread and emits a single list, which can be empty, without
        // signalling completion.
        loadMoviesFromDb(cfg, emitter);
    }

    /** Stores the movie as the newest history entry and emits it. */
    public Observable<VodMovie> saveHistory(Context ctx, VodMovie movie) {
        // No scheduler is set, so the database write runs on whichever thread subscribes.
        return Observable.create((ObservableEmitter<VodMovie> emitter) -> {
            VodTagDBMgr.Ins().updateHistoryMovies(movie);
            emitter.onNext(movie);
            emitter.onComplete();
        });
    }
    /**
     * Only read and replaced through getSalt and setSalt in this class.
     */
    private String salt ="YOUR_SALT_HERE";
    /**
     * Deletes every row of the data database and then emits true; the work is moved to the io
     * scheduler.
     */
    public Observable<Boolean> init() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter)  {
                VodTagDBMgr dbMgr = VodTagDBMgr.Ins();
                dbMgr.deleteAllForDB(dbMgr.getDataDB());
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io());
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }
    /**
     * Reads false from the start of a scanKinds run until that run has stored fresh kinds or found
     * stored ones; an error leaves it false.
     */
    private AtomicBoolean initKindDataOver = new AtomicBoolean(false);


    /**
     * The cache key is the string from cfg.encode(), so two encoders that encode to the same
     * string read the same stored list.
     */
    private static void loadMoviesFromDb(MovieTagEncoder cfg, ObservableEmitter<List<VodMovie>> emitter) {
        String cache = cfg.encode();
        List<VodMovie> movies = VodTagDBMgr.Ins().queryMovies(cache,0, 0);
        movies.size();
        if (!emitter.isDisposed()) {
            emitter.onNext(movies);
        }
    }

    /**
     * Chooses the source for scanMovies: a non-empty cached list is emitted again unchanged, and
     * an empty one starts a server fetch.
     */
    private ObservableSource<List<VodMovie>> pickMovieSource(final AppConfig srcEntry, final Context ctx, final MovieTagEncoder cfg, List<VodMovie> movies) {
        return movies.isEmpty() ? scanMoviesFromSer(srcEntry,ctx,cfg) : Observable.just(movies);
    }
    /**
     * Fetches one page of movies, stores it and updates the encoder's paging fields; an empty
     * response is turned into an error so that RetryWithDelay fetches again.
     */
    private Observable<List<VodMovie>> scanMoviesFromSer(final AppConfig srcEntry,final Context ctx,final MovieTagEncoder cfg) {
        Observable<List<VodMovie>> ret = Observable.create(new ObservableOnSubscribe<List<VodMovie>>(){

            @Override
            public void subscribe(ObservableEmitter<List<VodMovie>> emitter) {
                VodTagDBMgr dbMgr = VodTagDBMgr.Ins();
                // On reset, this source's stored movies are cleared and paging goes back to page 1
                // before the request is built. The request then uses those zeroed fields.
                if (cfg.reset) {
                    dbMgr.clearMoviesDatas(cfg.sourceId);
                    cfg.currentPage = 1;
                    cfg.offset = 0 ;
                    cfg.pageCount = 0;
                    cfg.totalCount = 0;
                }
                final String allDats;
                // mode 1 requests a search list and mode 2 a voice list. Any other value,
                // including 0, falls to the default branch and requests the plain list.
                switch (cfg.mode) {
                    default:
                    {
                        allDats = VodTagFuns.getListRawDatas(ctx,cfg);
                    }
                    break;
                    case 1:
                    {
                        allDats = VodTagFuns.getSearchListRawDatas(ctx,cfg);
                    }
                    break;
                    case 2:
                    {
                        allDats = VodTagFuns.getVoiceListRawDatas(ctx,cfg);
                    }
                    break;
                }
                // The raw response is written to a fixed file on external storage before the
                // emptiness check, so even an empty reply overwrites it.
                Utils.saveFileContentForPath("/sdcard/vod_tags_movies.txt",allDats);
                final MovieTagParser parser = new MovieTagParser();

                final List<VodMovie> movies;
                // On an empty response, cfg.reset is still true if it was set, because it is
                // cleared only on success. The retried run therefore clears the stored movies
                // again.
                if (!TextUtils.isEmpty(allDats)) {
                    movies = parser.parse(allDats,cfg);
                    dbMgr.insertMovies(movies);
                    final int count = movies.size();
                    int total = parser.getTotalCount();
                    // A positive limit caps the total: limit 50 with a server total of 120 gives
                    // 50; a limit of 0 or less keeps the server total.
                    if(cfg.limit>0){
                        total = Math.min(cfg.limit,total);
                    }
                    // Paging is recomputed only on reset or when the total changes. pageCount is
                    // rounded up: total 45 with pageSize 20 gives 2 plus 1 for the remainder of 5,
                    // so 3. With pageSize 0, pageCount keeps its old value.
                    if (cfg.reset||total != cfg.totalCount) {
                        cfg.totalCount = total;
                        cfg.currentPage = 1;
                        cfg.offset = 0;
                        if (cfg.pageSize > 0) {
                            cfg.pageCount = total/cfg.pageSize;
                            if (total%cfg.pageSize != 0) {
                                cfg.pageCount += 1;
                            }
                        }
                        cfg.reset = false;
                    }
                    parser.getTotalCount();
                    // offset advances by the number of movies parsed. After a recompute it was
                    // just set to 0, so a first page of 20 leaves offset 20. The next call then
                    // continues from there.
                    cfg.offset += count;
                    if (!emitter.isDisposed()) {
                        emitter.onNext(movies);
                        emitter.onComplete();
                    }
                } else {
                    if (!emitter.isDisposed()) emitter.onError(new Throwable());
                }
            }
        });
        // retryWhen sits before subscribeOn, so retried runs also execute on the io scheduler.
        return ret.retryWhen(new RetryWithDelay()).subscribeOn(Schedulers.io());
    }
    public boolean initKindDataOver() {
        return initKindDataOver.get();
    }
    public void release() {
    }
    public Observable<List<VodTopic>> getTopics(Context ctx, MovieTagEncoder cfg) {
        // Fetches the topic list, maps each data.data_list entry to a VodTopic and emits the whole
        // list once.
        Observable<List<VodTopic>> ret = Observable.create(new ObservableOnSubscribe<List<VodTopic>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VodTopic>> emitter)  {
                String allDats = VodTagFuns.getTopicsRawDatas(ctx,cfg);
                // An empty response becomes an error, which RetryWithDelay turns into another
                // fetch.
                if(TextUtils.isEmpty(allDats)){
                    if (!emitter.isDisposed()) emitter.onError(new Throwable());
                    return;
                }
                Utils.saveFileContentForPath("/sdcard/vod_topics.txt",allDats);
                // If data or data_list is missing, count is 0 and an empty list is emitted.
                final JsonObject root = JsonHelper.getAsObject(allDats);
                final JsonObject data = JsonHelper.getAsObject(root,"data");
                final JsonArray dataList = JsonHelper.getAsArray(data,"data_list");
                final int count = (dataList == null)? 0:dataList.size();
                final List<VodTopic> topics = new ArrayList<>();
                for (int i=0;i<count;++i) {
                    // Disposal stops the loop early. The partial list still goes to onNext, which
                    // a disposed RxJava create emitter drops.
                    if (emitter.isDisposed()) break;
                    JsonObject topic = dataList.get(i).getAsJsonObject();
                    VodTopic vodTopic = new VodTopic();
                    // topic_id is read as an int and stored as its decimal string.
                    vodTopic.setTopicId(String.valueOf(JsonHelper.getAsInt(topic, "topic_id")));
                    vodTopic.setTopicEn(JsonHelper.getAsString(topic, "topic_en"));
                    vodTopic.setTopicSub(JsonHelper.getAsString(topic, "topic_sub"));
                    vodTopic.setTopicPic(JsonHelper.getAsString(topic, "topic_pic"));
                    vodTopic.setTopicPicThumb(JsonHelper.getAsString(topic, "topic_pic_thumb"));
                    vodTopic.setTopicType(JsonHelper.getAsString(topic, "topic_type"));
                    vodTopic.setTopicReMarks(JsonHelper.getAsString(topic, "topic_remarks"));
                    vodTopic.setTopicRelVod(JsonHelper.getAsString(topic, "topic_rel_vod"));
                    vodTopic.setName(JsonHelper.getAsString(topic, "name"));
                    topics.add(vodTopic);
                }

                emitter.onNext(topics);
            }
        });
        // No subscribeOn is applied here, so the request runs on the subscriber's thread unless
        // the caller picks a scheduler.
        return ret.retryWhen(new RetryWithDelay());
    }
    /**
     * Prefixes a relative URL with basePath and inserts a "/" when the URL lacks one. With base
     * "B", "v/1.m3u8" becomes "B/v/1.m3u8" and "/v" becomes "B/v". A URL starting with "http",
     * including "https", is returned unchanged, as is any URL when either argument is empty.
     */
    public String makeAbsUrl(String basePath,String videoUrl) {
        if (!TextUtils.isEmpty(basePath) && !TextUtils.isEmpty(videoUrl)) {
            if (!videoUrl.startsWith("http")) {
                if (!videoUrl.startsWith("/")) {
                    videoUrl = Strings.concat("/",videoUrl);
                }
                videoUrl = Strings.concat(basePath, videoUrl);
            }
        }
        return videoUrl;
    }
    public Observable<String> refreshSerVoiceDatas(Context ctx, MovieTagEncoder cfg) {
        // Downloads the full voice catalogue and then, item by item, builds search-name strings
        // and sends a per-item voice request. Progress text is emitted as it goes; exceptions
        // thrown from subscribe reach onError and trigger a retry of the whole run.
        Observable<String> ret = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws IOException {
                String msg = ctx.getString(R.string.voice_downloading);
                emitter.onNext(msg);
                VodVoiceCfg vodVoiceCfg = new VodVoiceCfg();
                // Request type 1 is for the bulk download. cfg.voiceConfig is pointed at this
                // object, so later changes to it, such as type 2 and the search names, are carried
                // by the per-item requests.
                vodVoiceCfg.setVoiceRequestType(1);
                cfg.voiceConfig = vodVoiceCfg;
                ResponseBody resp = VodTagFuns.getVoiceListRawDatasStream(ctx,cfg);
                if (resp != null) {

                    if (!emitter.isDisposed()) {
                        msg = ctx.getString(R.string.voice_get_data_ok);
                        emitter.onNext(msg);
                    }
                    // The body is copied in 1024-byte chunks to a file in the app's files
                    // directory and then parsed from that file. The copy loop ends when read
                    // returns -1 at end of stream.
                    File dst = new File(ctx.getFilesDir(),"src_vod_datas.txt");
                    try (BufferedInputStream inputStream = new BufferedInputStream(resp.byteStream());
                         FileOutputStream fos = new FileOutputStream(dst)) {
                        byte[] buf = new byte[1024];
                        int len = 0;
                        while ((len = inputStream.read(buf)) > 0) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                    }
                    InputStreamReader streamReader = new InputStreamReader(new FileInputStream(dst));

                    final JsonObject root = JsonHelper.getAsObject(streamReader);
                    streamReader.close();
                    final JsonObject data = JsonHelper.getAsObject(root,"data");
                    final JsonArray dataList = JsonHelper.getAsArray(data,"data_list");

                    // A missing data_list emits a format-error message, and an empty one emits an
                    // empty-data message. Both cases then complete normally rather than erroring.
                    if (dataList == null) {
                        msg = ctx.getString(R.string.voice_get_data_fmt_err);
                        emitter.onNext(msg);
                    } else if (!dataList.isEmpty()) {
                        // Switched to type 2 before the loop so every per-item request goes out as
                        // the second kind.
                        vodVoiceCfg.setVoiceRequestType(2);
                        final int count = dataList.size();
                        msg = ctx.getString(R.string.voice_handle_total,count);
                        emitter.onNext(msg);
                        List<String> searchNames = new ArrayList<>();
                        List<String> searchNameDirectorActor = new ArrayList<>();
                        StringBuilder stringBuilder = new StringBuilder();
                        // Per item: title forms from vod_name, vod_name_en, vod_name_ms and each
                        // "/"-separated part of vod_sub are converted with true and merged into
                        // searchNames. Director and actor names are converted with false.
                        for (int i=0;i<count;++i) {
                            if (emitter.isDisposed()) {
                                emitter.onComplete();
                                break;
                            }
                            JsonObject dat = dataList.get(i).getAsJsonObject();
                            String nameType = JsonHelper.getAsString(dat,"vod_name");
                            // Items without vod_name are skipped whole and send no request; the
                            // progress message for them is skipped too.
                            if (TextUtils.isEmpty(nameType)) continue;
                            String pinyinType = SearchNames.convert(ctx,nameType,true);
                            searchNames = SearchNames.merge(pinyinType, searchNames);
                            nameType = JsonHelper.getAsString(dat,"vod_name_en");
                            if (!TextUtils.isEmpty(nameType)) {
                                pinyinType = SearchNames.convert(ctx,nameType,true);
                                searchNames = SearchNames.merge(pinyinType, searchNames);
                            }
                            nameType = JsonHelper.getAsString(dat,"vod_name_ms");
                            if (!TextUtils.isEmpty(nameType)) {
                                pinyinType = SearchNames.convert(ctx,nameType,true);
                                searchNames = SearchNames.merge(pinyinType, searchNames);
                            }
                            //sub search names
                            nameType = JsonHelper.getAsString(dat,"vod_sub");
                            if (!TextUtils.isEmpty(nameType)) {
                                String[] subType = nameType.split("/");
                                for (String name : subType) {
                                    pinyinType = SearchNames.convert(ctx,name,true);
                                    searchNames = SearchNames.merge(pinyinType,searchNames);
                                }
                            }
                            // The second list starts from the title names, so it ends up holding
                            // titles plus the comma-separated directors and actors.
                            searchNameDirectorActor.addAll(searchNames);
                            //director
                            nameType = JsonHelper.getAsString(dat,"vod_director");
                            if (!TextUtils.isEmpty(nameType)) {
                                String[] arr = nameType.split(",");
                                for (String person : arr) {
                                    pinyinType = SearchNames.convert(ctx,person,false);
                                    searchNameDirectorActor = SearchNames.merge(pinyinType,searchNameDirectorActor);
                                }
                            }
                            //actor
                            nameType = JsonHelper.getAsString(dat,"vod_actor");
                            if (!TextUtils.isEmpty(nameType)) {
                                String[] arr = nameType.split(",");
                                for (String person : arr) {
                                    pinyinType = SearchNames.convert(ctx,person,false);
                                    searchNameDirectorActor = SearchNames.merge(pinyinType,searchNameDirectorActor);
                                }
                            }

                            // The item's id and name are written into cfg, and the joined strings
                            // into vodVoiceCfg, before the request, which reads them from these
                            // shared objects.
                            cfg.vodId = JsonHelper.getAsInt(dat,"vod_id");
                            cfg.searchName = JsonHelper.getAsString(dat,"vod_name");
                            nameType = SearchNames.join(searchNames,searchNames.size(),stringBuilder);
                            vodVoiceCfg.setSearchName(nameType);
                            nameType = SearchNames.join(searchNameDirectorActor,searchNameDirectorActor.size(),stringBuilder);
                            vodVoiceCfg.setSearchNameDirectorActor(nameType);
                            vodVoiceCfg.getSearchName();
                            vodVoiceCfg.getSearchNameDirectorActor();
                            // Both lists are cleared so the next item starts empty. The
                            // StringBuilder is reused by every join call.
                            searchNames.clear();
                            searchNameDirectorActor.clear();
                            VodTagFuns.getVoiceListRawDatas(ctx,cfg);
                            if (!emitter.isDisposed()) {
                                // Progress is 1-based, so the third of ten items reports 3 and 10.
                                msg = ctx.getString(R.string.voice_handle_progress,(i+1),count);
                                emitter.onNext(msg);
                            }
                        }
                    } else {
                        msg = ctx.getString(R.string.voice_get_data_empty);
                        emitter.onNext(msg);
                    }
                    if (!emitter.isDisposed()) emitter.onComplete();
                } else {
                    // A null response emits an error message and then onError. The retry reruns
                    // everything from the downloading message.
                    if (!emitter.isDisposed()) {
                        msg = ctx.getString(R.string.voice_get_data_err);
                        emitter.onNext(msg);
                        emitter.onError(new Throwable());

                    }
                }
            }
        });
        return ret.retryWhen(new RetryWithDelay()).subscribeOn(Schedulers.io());
    }
    public Observable<Boolean> scanKinds(AppConfig srcEntry,final Context ctx, final MovieTagEncoder cfg, final boolean reuserCacheTags) {
        // Ensures kinds are stored locally, either by fetching and parsing them or by keeping the
        // ones already stored. It emits true once they are available.
        return Observable.create((ObservableEmitter<Boolean> emitter) -> {
            // With no source entry, the stream completes without emitting and the flag keeps its
            // previous value.
            if (srcEntry == null) {
                emitter.onComplete();
                return;
            }
            // The flag reads false while kinds are reloading and turns true once kinds are
            // stored.
            initKindDataOver.set(false);
            VodTagDBMgr dbMgr = VodTagDBMgr.Ins();
            List<VodKind> kinds = dbMgr.queryKinds();
            // The kinds are fetched again when the flag is set or nothing is stored. Otherwise
            // the stored kinds are used.
            if (reuserCacheTags||kinds == null || kinds.isEmpty()) {
                // Both kind tables are emptied before the fetch, so a failed fetch leaves nothing
                // stored and the retried run also takes this branch.
                dbMgr.clearKindDatas();
                dbMgr.clearKindCache();
                String allDats = VodTagFuns.getTagsRawDatas(ctx,cfg);
                Utils.saveFileContentForPath("/sdcard/vod_tags.txt",allDats);
                kinds = KindTagParser.parse(ctx,allDats);
                // An empty parse result becomes an error; RetryWithDelay then runs the whole block
                // again, flag reset included.
                if (kinds.isEmpty()) {
                    Throwable throwable = new Throwable();
                    emitter.onError(throwable);
                } else {
                    dbMgr.insertKinds(kinds);
                    initKindDataOver.set(true);
                    emitter.onNext(true);
                    emitter.onComplete();
                }

            } else {
                initKindDataOver.set(true);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).retryWhen(new RetryWithDelay());
    }

    public Observable<String> scanMediaStreamSpeed() {
        // Samples the device's total received bytes about once a second and emits a speed string
        // until disposed.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws InterruptedException {
                StringBuilder speedText = new StringBuilder();
                long lastRxBytes = 0L;
                long lastTime = 0L;
                while (!emitter.isDisposed()) {
                    long totalRxBytes = TrafficStats.getTotalRxBytes();
                    long now = System.currentTimeMillis();
                    long rxDiff = totalRxBytes - lastRxBytes;
                    // When no time passed, or the counter went back, the builder keeps its last
                    // text, and that same text is emitted again below; no new bytes read 0KB/S.
                    if (rxDiff >= 0L) {
                        long timeDiff = now - lastTime;
                        if (timeDiff != 0L) {
                            speedText.setLength(0);
                            // received bytes per millisecond converted to KB per second
                            long kbPerSecond = rxDiff / timeDiff * 1000L / 1024L;
                            // Example: 2,048,000 bytes over 1000 ms gives 2048 per ms, then
                            // 2,048,000 / 1024 = 2000 KB/s. Since 2000 ≥ 1000 it prints 2000/1024
                            // as "1.95MB/S". Division by timeDiff comes first and truncates, so
                            // 500 bytes over 1000 ms reads 0KB/S.
                            if (kbPerSecond >= 1000L) {
                                speedText.append(new DecimalFormat("#.##").format(kbPerSecond / 1024.0));
                                speedText.append("MB/S");
                            } else {
                                speedText.append(kbPerSecond);
                                speedText.append("KB/S");
                            }
                        }
                    }
                    emitter.onNext(speedText.toString());
                    Thread.sleep(1000L);
                    // The previous sample is recorded after the sleep, so each difference spans
                    // the sleep plus the loop's own work.
                    lastRxBytes = totalRxBytes;
                    lastTime = now;
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Serves the movies cached in the database first and falls back to the server when the cache is empty.
     * */
    public Observable<List<VodMovie>> scanMovies(AppConfig srcEntry, final Context ctx, final MovieTagEncoder cfg) {
        // The cache read runs first and its list feeds the flatMap. Only the server branch carries
        // retryWhen, so a failed fetch repeats the fetch and not the cache read.
        Observable<List<VodMovie>> ret = Observable.create((ObservableEmitter<List<VodMovie>> emitter) -> loadMoviesFromDb(cfg, emitter))
                .flatMap(movies -> pickMovieSource(srcEntry,ctx,cfg,movies));
        return ret.subscribeOn(Schedulers.io());
    }
    public Observable<VODPlayUrl> scanPlayUrl(VodMovie movie) {
        // Loads the play URL at the movie's play position and carries over the saved progress from
        // the cached entry with the same vod id and URL.
        return Observable.create(new ObservableOnSubscribe<VODPlayUrl>() {
            @Override
            public void subscribe(ObservableEmitter<VODPlayUrl> emitter)  {
                VodTagDBMgr dbMgr = VodTagDBMgr.Ins();
                final int vodId = movie.getVodId();
                final int playPos = movie.getPlayPos();
                // The result is used without a null check, so a play URL must exist for this id
                // and position.
                VODPlayUrl playUrl = dbMgr.queryPlayUrl(vodId,playPos);
                VODPlayUrl cachePlayUrl = dbMgr.queryCachePlayUrl(playUrl.getVodId(),playUrl.getUrl());
                if (cachePlayUrl != null) {
                    playUrl.setPlayProgress(cachePlayUrl.getPlayProgress());
                }
                dbMgr.detachPlayUrls();
                if (!emitter.isDisposed()) {
                    emitter.onNext(playUrl);
                }
            }
        }).subscribeOn(Schedulers.io());
    }
    public Observable<VODDetail> scanVODTagDetail(AppConfig srcEntry, final Context ctx, final VodMovie movie, final MovieTagEncoder cfg) {
        Observable<VODDetail> ret = Observable.create(new ObservableOnSubscribe<VODDetail>() {
            @Override
            public void subscribe(ObservableEmitter<VODDetail> emitter)  {
                // Fetches a movie's detail and replaces its stored play URLs and subtitles, then
                // stores related movies and emits the built VODDetail.
                final VodTagDBMgr dbMgr = VodTagDBMgr.Ins();
                final int vodId = movie.getVodId();
                // Old play URLs and subtitles for this id are deleted before the fetch. A retry
                // repeats the deletes, and a failed run leaves none stored.
                dbMgr.deletePlayUrls(vodId);
                dbMgr.deleteVodTagSubs(vodId);
                // The request reads the id from cfg, so it must be set before getVideosRawDatas.
                cfg.vodId = vodId;
                String allDats = VodTagFuns.getVideosRawDatas(ctx,cfg);
                if (TextUtils.isEmpty(allDats)) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable(""));
                    }
                    return;
                }
                Utils.saveFileContentForPath("/sdcard/vod_tags_details.txt",allDats);
                final JsonObject root = JsonHelper.getAsObject(allDats);
                final JsonObject data = JsonHelper.getAsObject(root,"data");
                final JsonObject dataMap = JsonHelper.getAsObject(data,"data_map");
                JsonArray dataList = JsonHelper.getAsArray(dataMap,"play_url");
                // A detail without play URLs is treated as a failure and retried like an empty
                // response.
                if (dataList == null || dataList.isEmpty()) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable(""));
                    }
                    return;
                }
                VODDetail vodDetail = new VODDetail();
                vodDetail.setVodId(JsonHelper.getAsInt(dataMap,"vod_id"));
                vodDetail.setTypeId(String.valueOf(JsonHelper.getAsInt(dataMap,"type_id_1")));
                vodDetail.setTitle(JsonHelper.getAsString(dataMap,"name"));
                vodDetail.setTitleEx(JsonHelper.getAsString(dataMap,"vod_sub"));
                vodDetail.setContent(JsonHelper.getAsString(dataMap,"content"));
                vodDetail.setImgUrl(JsonHelper.getAsString(dataMap,"vod_pic"));
                vodDetail.setBgImgUrl(JsonHelper.getAsString(dataMap,"vod_pic_thumb"));
                vodDetail.setHfImg(JsonHelper.getAsString(dataMap,"vod_pic_slide"));
                vodDetail.setDirector(JsonHelper.getAsString(dataMap,"vod_director"));
                vodDetail.setActor(JsonHelper.getAsString(dataMap,"vod_actor"));
                vodDetail.setYear(JsonHelper.getAsString(dataMap,"vod_year"));
                vodDetail.setvClass(JsonHelper.getAsString(dataMap,"vod_class"));
                vodDetail.setvVserion(JsonHelper.getAsString(dataMap,"vod_version"));
                vodDetail.setDuration(JsonHelper.getAsString(dataMap,"vod_duration"));
                vodDetail.setScore(JsonHelper.getAsString(dataMap,"vod_score"));
                vodDetail.setArea(JsonHelper.getAsString(dataMap,"vod_area"));
                vodDetail.setLanguage(JsonHelper.getAsString(dataMap,"vod_lang"));
                vodDetail.setvDesc(JsonHelper.getAsString(dataMap,"vod_remarks"));
                vodDetail.setvState(JsonHelper.getAsString(dataMap,"vod_state"));
                vodDetail.setVideoNum(JsonHelper.getAsInt(dataMap,"vod_serial"));
                vodDetail.setVideoTotal(JsonHelper.getAsInt(dataMap,"vod_total"));

                final int vodId1 = vodDetail.getVodId();
                // Finds every JSON key in the raw text that starts with "subtitles", such as
                // "subtitles_zh". Each is looked up in data_map, and keys missing there give null
                // and are skipped.
                Pattern pattern = Pattern.compile("\\\"(subtitles.*?)\\\":");
                List<VodSub> vodSubs = new ArrayList<>();
                List<String> subLangs = new ArrayList<>();
                Matcher matcher = pattern.matcher(allDats);
                while (matcher.find()) {
                    String subtitlesName = matcher.group(matcher.groupCount());
                    JsonArray subtitles = JsonHelper.getAsArray(dataMap,subtitlesName);
                    final int subTotal = subtitles == null? 0:subtitles.size();
                    if (subTotal <= 0) {
                        continue;
                    }
                    final int nameLen = subtitlesName.length();
                    // The language is the key's last two characters: "subtitles_zh" gives "zh-CN",
                    // "subtitles_tw" gives "zh-TW", and other codes such as "en" are kept as they
                    // are. subLangs keeps each language once.
                    String lang = nameLen < 2 ? null:subtitlesName.substring(nameLen-2,nameLen);
                    if (!TextUtils.isEmpty(lang)) {
                        if (lang.equalsIgnoreCase("zh")) {
                            lang = "zh-CN";
                        } else if (lang.equalsIgnoreCase("tw")) {
                            lang = "zh-TW";
                        }
                        if (!subLangs.contains(lang)) {
                            subLangs.add(lang);
                        }
                        for (int i=0;i<subTotal;++i) {
                            final JsonObject subInfo = subtitles.get(i).getAsJsonObject();
                            final String orderStr = JsonHelper.getAsString(subInfo,"setOrder");
                            final String subUrl = JsonHelper.getAsString(subInfo,"play_subtitle");
                            if (!TextUtils.isEmpty(orderStr) && !TextUtils.isEmpty(subUrl)) {
                                VodSub vodSub = new VodSub();
                                // setOrder must be numeric. parseInt throws on any other text,
                                // which ends the run in onError and brings a retry.
                                vodSub.setAssociatedNo(Integer.parseInt(orderStr));
                                vodSub.setUrl(subUrl);
                                vodSub.setLang(lang);
                                vodSub.setVodId(vodId1);
                                vodSubs.add(vodSub);
                            }
                        }
                    }
                }
                dbMgr.insertVodTagSubs(vodSubs);
                vodDetail.setSubLangs(subLangs);
                final int count = dataList.size();
                List<VODPlayUrl> playUrls = new ArrayList<>(count);
                for (int i=0;i<count;++i) {
                    final JsonObject playUrlDat = dataList.get(i).getAsJsonObject();
                    final String orderStr = JsonHelper.getAsString(playUrlDat,"setOrder");
                    final String title = JsonHelper.getAsString(playUrlDat,"title");
                    final String url = JsonHelper.getAsString(playUrlDat,"play_url");
                    if (!TextUtils.isEmpty(orderStr) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                        VODPlayUrl playUrl = new VODPlayUrl();
                        playUrl.setUrl(url);
                        playUrl.setTitle(title);
                        // urlIndex is the position in the JSON array, not in the kept list. If
                        // entries 0 and 2 are kept and 1 is skipped, the indexes are 0 and 2.
                        playUrl.setUrlIndex(i);
                        playUrl.setPlayProgress(0);
                        playUrl.setPlayTotalProgress(0);
                        playUrl.setVodId(vodId1);
                        playUrl.setOrder(Integer.parseInt(orderStr));
                        playUrls.add(playUrl);
                    }
                }
                dbMgr.insertPlayUrls(playUrls);
                // Counts only the entries that had order, title and URL.
                vodDetail.setPlayUrlNum(playUrls.size());
                vodDetail.setPlayUrls(playUrls);

                // Related movies are parsed with the encoder's source id, null results are
                // dropped, and the rest are stored but not attached to the detail.
                dataList = JsonHelper.getAsArray(dataMap,"vod_rel_vod");
                final int relTotal = (dataList == null)? 0:dataList.size();
                List<VodMovie> vodMovies = new ArrayList<>(relTotal);
                for (int i=0;i<relTotal;++i) {
                    final JsonElement vod_rel_vod = dataList.get(i);
                    VodMovie vodMovie = MovieTagParser.parseMovie(vod_rel_vod,cfg.sourceId);
                    if (vodMovie != null) {
                        vodMovies.add(vodMovie);
                    }
                }
                dbMgr.insertMovies(vodMovies);
                if (!emitter.isDisposed()) {
                    emitter.onNext(vodDetail);
                    emitter.onComplete();
                }
            }
        });
        return ret.retryWhen(new RetryWithDelay()).subscribeOn(Schedulers.io());
    }
    public Observable<List<VodMovie>> getTopicMovies(final Context ctx, final MovieTagEncoder cfg) {
        Observable<List<VodMovie>> ret = Observable.create(new ObservableOnSubscribe<List<VodMovie>>() {
            @Override
            public void subscribe(ObservableEmitter<List<VodMovie>> emitter)  {
                // The response is handed to the parser without an emptiness check, and no retry or
                // scheduler is applied here; the parsed list is emitted once.
                String allDats = VodTagFuns.getTopicMoviesRawDatas(ctx,cfg);
                Utils.saveFileContentForPath("/sdcard/vod_topic_movies.txt",allDats);
                List<VodMovie> movies = TopicMovieTagParser.parse(allDats,cfg);
                if (!emitter.isDisposed()) {
                    emitter.onNext(movies);
                }
            }
        });
        return ret;
    }

}
