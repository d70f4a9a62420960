/*
 * Runs VodTagHelper's reactive jobs against a local server: kind lists, paged and filtered movie
 * lists, keyword and initials search, details with episodes, play URLs with saved progress,
 * history and favourites, and sign-in. Each call is made blocking with a timeout, so a stalled
 * request fails the test instead of hanging it. A MovieTagEncoder carries the query in and the
 * paging totals back out, so passing the same encoder twice fetches successive pages. Detail calls
 * also store data in VodTagDBMgr, which the later database queries read.
 */
package com.prinolix.utils;

import static java.util.Arrays.asList;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.linklib.data.UsrInfo;
import com.linklib.interfaces.OnActListener;
import com.linklib.listeners.OnSimpleActListener;
import com.linklib.utils.NetType;
import com.prinolix.db.cls.VodTagDBMgr;
import com.prinolix.db.datas.VODDetail;
import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.helpers.KindHelper;

import config.AppConfig;
import core.MovieTagEncoder;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The VOD data jobs through VodTagHelper, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VodTagHelperTest {
    /**
     * The helper and config are shared singletons, so state such as the kind cache persists across
     * calls within a test.
     */
    private final VodTagHelper helper = VodTagHelper.get();
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final AppConfig cfg = AppConfig.getInstance();

    @Before
    public void startServer() throws Exception {
        // The URL ends with the value that StubServer.start() returns. It is set before any helper
        // call so those calls go to this server.
        System.setProperty("dreamtube.server", "http://127.0.0.1:" + StubServer.start());
        UsrInfo.Ins().setInnerHost("http://vod.example/api/main");
    }

    private List<VodMovie> scan(MovieTagEncoder enc) {
        // blockingFirst waits for the first emission; the 10 second timeout turns a stalled
        // request into a TimeoutException.
        return helper.scanMovies(cfg, ctx, enc).timeout(10, SECONDS).blockingFirst();
    }

    private static MovieTagEncoder list(String field, String value) {
        MovieTagEncoder enc = new MovieTagEncoder();
        enc.reset();
        // A page size of 4 splits the six movies of type 1 into pages of 4 and 2.
        enc.pageSize = 4;
        enc.putField(field, value);
        return enc;
    }

    private List<VodMovie> search(String keyword, int keywordType) {
        MovieTagEncoder enc = list(null, null);
        enc.keyword = keyword;
        enc.keywordType = keywordType;
        // queryMode 2 turns the scan into a search. Going by searchByKeywordAndInitials,
        // keywordType 1 matches a title keyword and 2 matches initials.
        enc.queryMode = 2;
        return scan(enc);
    }

    private static List<Object> ids(List<?> items) {
        List<Object> ids = new ArrayList<>();
        for (Object o : items) {
            // Movies are compared by id and kinds by name, so one helper serves both. Any other
            // element type fails the cast.
            ids.add(o instanceof VodMovie ? (Object) ((VodMovie) o).getVodId() : ((VodKind) o).getName());
        }
        return ids;
    }

    private VODDetail detail(VodMovie movie, MovieTagEncoder enc) {
        return helper.scanVODTagDetail(cfg, ctx, movie, enc).timeout(10, SECONDS).blockingFirst();
    }

    private static VodMovie movie(int vodId) {
        VodMovie movie = new VodMovie();
        movie.setVodId(vodId);
        return movie;
    }

    @Test
    public void kindsLoadAndAreCached() {
        // True means success; afterwards KindHelper holds the parent kinds, plus child kinds and
        // areas for each parent.
        assertTrue(helper.scanKinds(cfg, ctx, new MovieTagEncoder(), false).timeout(10, SECONDS).blockingFirst());
        assertEquals(asList("movie", "series", "anime"), ids(KindHelper.Ins().getPKinds()));
        assertEquals(asList("动作", "科幻", "喜剧", "爱情"), ids(KindHelper.Ins().getCKinds("movie")));
        assertEquals(asList("大陆", "美国", "香港"), ids(KindHelper.Ins().getAreaCache("movie")));
        // With the server stopped, the second scan still succeeds within 5 seconds, so the kinds
        // come from the cache and not the network.
        StubServer.stop();
        assertTrue(helper.scanKinds(cfg, ctx, new MovieTagEncoder(), false).timeout(5, SECONDS).blockingFirst());
        assertTrue(helper.initKindDataOver());
    }

    @Test
    public void kindMoviesLoadPageByPage() {
        MovieTagEncoder enc = list("type_id", "1");
        // The first page holds 4 of the 6 movies, so pageCount is ceil(6 / 4) = 2.
        assertEquals(asList(101, 102, 103, 104), ids(scan(enc)));
        assertEquals(6, enc.totalCount);
        assertEquals(2, enc.pageCount);
        // The encoder from the first call now points at page 2, which holds the remaining two
        // movies.
        assertEquals(asList(105, 106), ids(scan(enc)));
    }

    @Test
    public void filterNarrowsTheList() {
        MovieTagEncoder enc = list("type_id", "1");
        enc.putField("area", "美国");
        // Adding area on top of type narrows the list to two, and totalCount becomes the filtered
        // count rather than six.
        assertEquals(asList(105, 106), ids(scan(enc)));
        assertEquals(2, enc.totalCount);
    }

    @Test
    public void searchByKeywordAndInitials() {
        assertEquals(asList(101), ids(search("星河", 1)));
        assertEquals(asList(101), ids(search("xhyh", 2)));
        // No match gives an empty list, not an error or a missing emission.
        assertTrue(search("不存在", 1).isEmpty());
    }

    @Test
    public void detailBringsEpisodesSubtitlesAndRelated() {
        MovieTagEncoder enc = new MovieTagEncoder();
        VODDetail detail = detail(movie(201), enc);
        assertEquals(8, detail.getPlayUrlNum());
        // Episodes are titled in order, so index 7 is episode 8.
        assertEquals("第8集", detail.getPlayUrls().get(7).getTitle());
        assertEquals(asList("zh-CN", "en"), detail.getSubLangs());
        // The detail call stores related movies under the source id it wrote into the encoder, so
        // this database query returns them without a request.
        assertEquals(asList(203, 204), ids(VodTagDBMgr.Ins().queryMovies(enc.sourceId)));
    }

    @Test
    public void playUrlKeepsSavedProgress() {
        VodMovie movie = movie(201);
        movie.setPlayPos(2);
        detail(movie, new MovieTagEncoder());
        VODPlayUrl url = helper.scanPlayUrl(movie).timeout(10, SECONDS).blockingFirst();
        // Play position is zero-based: position 2 asks for episode 3, hence 3.m3u8.
        assertEquals("/media/vod/201/3.m3u8", url.getUrl());
        url.setPlayProgress(95000);
        // Progress is saved in the play URL cache. The second detail call keeps it, as the next
        // scan returns 95000.
        VodTagDBMgr.Ins().insertCachePlayUrl(url);
        detail(movie, new MovieTagEncoder());
        assertEquals(95000, helper.scanPlayUrl(movie).timeout(10, SECONDS).blockingFirst().getPlayProgress());
    }

    @Test
    public void historyAndFavouritesAddAndRemove() {
        VodTagDBMgr db = VodTagDBMgr.Ins();
        VodMovie movie = movie(105);
        // The remark files the history entry under "movie", which queryHistoryMoviesReMarks
        // filters on, with a limit of 20.
        movie.addReMark("movie");
        helper.saveHistory(ctx, movie).blockingFirst();
        db.updateFavMovies(movie);
        assertEquals(asList(105), ids(db.queryHistoryMoviesReMarks("movie", 20)));
        assertEquals(asList(105), ids(db.queryFavMovies()));
        db.deleteHistoryMovie(105);
        db.deleteFavMovie(105);
        // History is looked up by the encoder's history tag and the id; null shows the delete took
        // effect.
        assertNull(db.queryHistoryMovie(new MovieTagEncoder().getHistoryTag(ctx), 105));
        assertTrue(db.queryFavMovies().isEmpty());
    }

    private boolean login() throws InterruptedException {
        // Either callback releases the latch, so the wait ends on success or failure, and the
        // result is read from UsrInfo.
        CountDownLatch done = new CountDownLatch(1);
        OnActListener listener = new OnSimpleActListener() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onFailed() {
                done.countDown();
            }
        };
        cfg.addActListener(listener);
        cfg.startLogin(true, true);
        // Idling the main looper every 50 ms runs anything posted to it, such as the listener
        // callbacks, while the latch waits.
        while (!done.await(50, java.util.concurrent.TimeUnit.MILLISECONDS)) {
            ShadowLooper.idleMainLooper();
        }
        // Removing the listener keeps it from firing again on the second login in the same test.
        cfg.delActListener(listener);
        return UsrInfo.Ins().isLoginOK();
    }

    @Test
    public void unpaidAccountFailsAndPaidOneSignsIn() throws InterruptedException {
        assertFalse(login());
        // The unpaid device gets server code 1002, which UsrInfo reports as an expiry error.
        assertEquals(1002, UsrInfo.Ins().getSerResponseCode());
        assertTrue(UsrInfo.Ins().isExpireErr());
        // Marking this device's Ethernet MAC as paid makes the next sign-in succeed.
        StubServer.markPaid(NetType.ETH.getMac(ctx));
        assertTrue(login());
        assertFalse(UsrInfo.Ins().tokenExpired());
    }
}
