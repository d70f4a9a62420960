package com.prinolix.db.cls;

import android.content.Context;

import com.prinolix.db.datas.VODPlayUrl;
import com.prinolix.db.datas.VodKind;
import com.prinolix.db.datas.VodMovie;
import com.prinolix.db.datas.VodSub;
import com.prinolix.db.datas.VodTopic;
import com.prinolix.db.gens.VODPlayUrlDao;
import com.prinolix.db.gens.VodKindDao;
import com.prinolix.db.gens.VodMovieDao;
import com.prinolix.db.gens.VodSubDao;
import com.prinolix.db.gens.VodTopicDao;
import com.prinolix.helpers.KindHelper;
import com.utils.AppMain;

import java.util.List;

import core.MovieTagEncoder;
import daos.DaoMaster;
import daos.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The VOD database. The data database caches what the server gave: movie lists by key, kinds,
 * the episodes and subtitles of the detail last loaded, topics; it is emptied at each start. The
 * user database keeps the history, the favourites (movies under MovieTagEncoder's tags) and the
 * saved progress of episodes.
 */
public class VodTagDBMgr {
    private static VodTagDBMgr ins;
    private final Context context;
    private final Database dataDb;
    private final Database userDb;
    private final DaoSession data;
    private final DaoSession user;

    private VodTagDBMgr(Context context) {
        this.context = context;
        dataDb = new DaoMaster.OpenHelper(context, "vod_data.db").getWritableDb();
        userDb = new DaoMaster.OpenHelper(context, "vod_user.db").getWritableDb();
        data = new DaoMaster(dataDb).newSession(IdentityScopeType.None);
        user = new DaoMaster(userDb).newSession(IdentityScopeType.None);
    }

    /** The databases of the running application (opened again for a new one). */
    public static synchronized VodTagDBMgr Ins() {
        if (ins == null || ins.context != AppMain.ctx()) {
            ins = new VodTagDBMgr(AppMain.ctx());
        }
        return ins;
    }

    public Database getDataDB() {
        return dataDb;
    }

    public void deleteAllForDB(Database db) {
        for (AbstractDao<?, ?> dao : (db == userDb ? user : data).getAllDaos()) {
            dao.deleteAll();
        }
    }

    // ---- movie lists ----

    public List<VodMovie> queryMovies(String key) {
        return queryMovies(key, 0, 0);
    }

    /** The movies stored under key in their order, from offset; a limit of 0 takes all. */
    public List<VodMovie> queryMovies(String key, int offset, int limit) {
        QueryBuilder<VodMovie> qb = data.vodMovieDao.queryBuilder()
                .where(VodMovieDao.Properties.QueryKey.eq(key)).orderAsc(VodMovieDao.Properties.Id);
        return limit > 0 ? qb.offset(offset).limit(limit).list() : qb.list();
    }

    /** Deletes every cached page of the list sourceId. */
    public void clearMoviesDatas(String sourceId) {
        data.vodMovieDao.queryBuilder().where(VodMovieDao.Properties.SourceId.eq(sourceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void insertMovies(List<VodMovie> movies) {
        for (VodMovie movie : movies) {
            movie.setId(null);
        }
        data.vodMovieDao.insertInTx(movies);
    }

    // ---- kinds ----

    public List<VodKind> queryKinds() {
        return data.vodKindDao.queryBuilder().orderAsc(VodKindDao.Properties.Id).list();
    }

    /** Deletes the kinds and their children. */
    public void clearKindDatas() {
        data.vodKindDao.queryBuilder().where(VodKindDao.Properties.JsonFieldName.in("type_id", "type_class"))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** Deletes the filter values (areas, languages, years) and KindHelper's copy of the kinds. */
    public void clearKindCache() {
        data.vodKindDao.queryBuilder().where(VodKindDao.Properties.JsonFieldName.notIn("type_id", "type_class"))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        KindHelper.Ins().clearCache();
    }

    public void insertKinds(List<VodKind> kinds) {
        data.vodKindDao.insertInTx(kinds);
        KindHelper.Ins().clearCache();
    }

    // ---- episodes, saved progress and subtitles ----

    /** The episode at position pos (0 is the first) of the movie's stored episodes. */
    public VODPlayUrl queryPlayUrl(int vodId, int pos) {
        List<VODPlayUrl> urls = data.vODPlayUrlDao.queryBuilder().where(VODPlayUrlDao.Properties.VodId.eq(vodId))
                .orderAsc(VODPlayUrlDao.Properties.UrlIndex).offset(pos).limit(1).list();
        return urls.isEmpty() ? null : urls.get(0);
    }

    public void detachPlayUrls() {
        data.vODPlayUrlDao.detachAll();
    }

    public void deletePlayUrls(int vodId) {
        data.vODPlayUrlDao.queryBuilder().where(VODPlayUrlDao.Properties.VodId.eq(vodId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void insertPlayUrls(List<VODPlayUrl> playUrls) {
        data.vODPlayUrlDao.insertInTx(playUrls);
    }

    /** The saved progress of an episode, or null. */
    public VODPlayUrl queryCachePlayUrl(int vodId, String url) {
        return user.vODPlayUrlDao.queryBuilder().where(VODPlayUrlDao.Properties.VodId.eq(vodId),
                VODPlayUrlDao.Properties.Url.eq(url)).limit(1).unique();
    }

    /** Saves the episode's progress in place of any earlier one. */
    public void insertCachePlayUrl(VODPlayUrl playUrl) {
        deleteCachePlayUrl(playUrl.getVodId(), playUrl.getUrl());
        playUrl.setId(null);
        user.vODPlayUrlDao.insert(playUrl);
    }

    public void deleteCachePlayUrl(int vodId, String url) {
        user.vODPlayUrlDao.queryBuilder().where(VODPlayUrlDao.Properties.VodId.eq(vodId),
                VODPlayUrlDao.Properties.Url.eq(url)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteVodTagSubs(int vodId) {
        data.vodSubDao.queryBuilder().where(VodSubDao.Properties.VodId.eq(vodId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void insertVodTagSubs(List<VodSub> subs) {
        data.vodSubDao.insertInTx(subs);
    }

    /** The subtitle of episode associatedNo (from 1) in lang, or null. */
    public VodSub queryVodTagSub(int vodId, int associatedNo, String lang) {
        return data.vodSubDao.queryBuilder().where(VodSubDao.Properties.VodId.eq(vodId),
                VodSubDao.Properties.AssociatedNo.eq(associatedNo), VodSubDao.Properties.Lang.eq(lang)).limit(1).unique();
    }

    // ---- topics ----

    public void insertVodTopics(List<VodTopic> topics) {
        data.vodTopicDao.insertInTx(topics);
    }

    /** The topics of the kind (its topic_remarks). */
    public List<VodTopic> queryVodTopicsForReMarks(String kind) {
        return data.vodTopicDao.queryBuilder().where(VodTopicDao.Properties.TopicReMarks.eq(kind))
                .orderAsc(VodTopicDao.Properties.Id).list();
    }

    // ---- history and favourites, newest first ----

    private List<VodMovie> userMovies(String tag) {
        return user.vodMovieDao.queryBuilder().where(VodMovieDao.Properties.QueryKey.eq(tag))
                .orderDesc(VodMovieDao.Properties.InsertTs).list();
    }

    private VodMovie userMovie(String tag, int vodId) {
        return user.vodMovieDao.queryBuilder().where(VodMovieDao.Properties.QueryKey.eq(tag),
                VodMovieDao.Properties.VodId.eq(vodId)).limit(1).unique();
    }

    private void deleteUserMovie(String tag, int vodId) {
        user.vodMovieDao.queryBuilder().where(VodMovieDao.Properties.QueryKey.eq(tag),
                VodMovieDao.Properties.VodId.eq(vodId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** Stores the movie under tag in place of its earlier entry, stamped now unless it has a time. */
    private void updateUserMovie(String tag, VodMovie movie) {
        deleteUserMovie(tag, movie.getVodId());
        movie.setId(null);
        movie.setQueryKey(tag);
        if (movie.getInsertTs() <= 0) {
            movie.setInsertTs(System.currentTimeMillis());
        }
        user.vodMovieDao.insert(movie);
    }

    public List<VodMovie> queryHistoryMovies() {
        return userMovies(MovieTagEncoder.HISTORY_TAG);
    }

    public VodMovie queryHistoryMovie(String tag, int vodId) {
        return userMovie(tag, vodId);
    }

    /** The newest history entries opened under the kind, at most limit. */
    public List<VodMovie> queryHistoryMoviesReMarks(String kind, int limit) {
        return user.vodMovieDao.queryBuilder().where(VodMovieDao.Properties.QueryKey.eq(MovieTagEncoder.HISTORY_TAG),
                VodMovieDao.Properties.ReMarks.like("%," + kind + ",%"))
                .orderDesc(VodMovieDao.Properties.InsertTs).limit(limit).list();
    }

    /** Makes the movie the newest history entry. */
    public void updateHistoryMovies(VodMovie movie) {
        movie.setInsertTs(0);
        updateUserMovie(MovieTagEncoder.HISTORY_TAG, movie);
    }

    public void deleteHistoryMovie(int vodId) {
        deleteUserMovie(MovieTagEncoder.HISTORY_TAG, vodId);
    }

    public List<VodMovie> queryFavMovies() {
        return userMovies(MovieTagEncoder.FAVORITE_TAG);
    }

    public VodMovie queryFavMovie(String tag, int vodId) {
        return userMovie(tag, vodId);
    }

    /** Stores the movie as a favourite, keeping the time it was first added. */
    public void updateFavMovies(VodMovie movie) {
        updateUserMovie(MovieTagEncoder.FAVORITE_TAG, movie);
    }

    public void deleteFavMovie(int vodId) {
        deleteUserMovie(MovieTagEncoder.FAVORITE_TAG, vodId);
    }
}
