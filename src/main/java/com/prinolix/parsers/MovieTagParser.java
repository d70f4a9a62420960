/*
 * Turns one page of the server's movie reply into VodMovie objects keyed for the cache. parse
 * reads total into the instance, so getTotalCount answers for the last parse on the same parser.
 * Each list element goes through parseMovie, which keys it by sourceId. parse then re-keys every
 * kept movie with the encoder's page key. Elements that parseMovie rejects are skipped, so the
 * list can be shorter than data_list.
 */
package com.prinolix.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.linklib.utils.JsonHelper;
import com.prinolix.db.datas.VodMovie;

import java.util.ArrayList;
import java.util.List;

import core.MovieTagEncoder;

/**
 * Reads one page of a movie list: data{total, data_list[MOVIE]}. The movies are keyed for the
 * cache as the encoder's page (pageKey) of its list (sourceId).
 */
public class MovieTagParser {
    private int totalCount;

    public List<VodMovie> parse(String raw, MovieTagEncoder cfg) {
        JsonObject data = JsonHelper.getAsObject(JsonHelper.getAsObject(raw), "data");
        // Stored before the movies are read, so the total is set even when data_list is missing or
        // empty.
        totalCount = JsonHelper.getAsInt(data, "total");
        JsonArray list = JsonHelper.getAsArray(data, "data_list");
        List<VodMovie> movies = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            // cfg.sourceId must already be set by encode(), as TopicMovieTagParser does first;
            // otherwise movies get a stale or empty source id.
            VodMovie movie = parseMovie(list.get(i), cfg.sourceId);
            if (movie != null) {
                // Replaces the sourceId key set in parseMovie with sourceId plus "@" plus the
                // offset, so each page is stored apart.
                movie.setQueryKey(cfg.pageKey());
                movies.add(movie);
            }
        }
        return movies;
    }

    /** The server's total count of the list last parsed. */
    public int getTotalCount() {
        return totalCount;
    }

    /** A movie of the server's MOVIE form, stored under sourceId; null without an id or a name. */
    public static VodMovie parseMovie(JsonElement element, String sourceId) {
        JsonObject m = element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        String title = JsonHelper.getAsString(m, "name");
        // A vod_id of zero or below, or a missing or empty name, drops the element.
        if (JsonHelper.getAsInt(m, "vod_id") <= 0 || title == null || title.isEmpty()) {
            return null;
        }
        VodMovie movie = new VodMovie();
        movie.setQueryKey(sourceId);
        movie.setSourceId(sourceId);
        movie.setVodId(JsonHelper.getAsInt(m, "vod_id"));
        movie.setTypeId(JsonHelper.getAsString(m, "type_id_1"));
        movie.setTitle(title);
        movie.setSrcTitle(title);
        movie.setVClass(JsonHelper.getAsString(m, "vod_class"));
        movie.setVVersion(JsonHelper.getAsString(m, "vod_version"));
        movie.setLang(JsonHelper.getAsString(m, "vod_lang"));
        movie.setArea(JsonHelper.getAsString(m, "vod_area"));
        movie.setImg(JsonHelper.getAsString(m, "vod_pic"));
        movie.setBgImg(JsonHelper.getAsString(m, "vod_pic_thumb"));
        movie.setHfImg(JsonHelper.getAsString(m, "vod_pic_slide"));
        movie.setDirector(JsonHelper.getAsString(m, "vod_director"));
        movie.setActor(JsonHelper.getAsString(m, "vod_actor"));
        movie.setYear(JsonHelper.getAsString(m, "vod_year"));
        movie.setScore(JsonHelper.getAsString(m, "vod_score"));
        movie.setDesc(JsonHelper.getAsString(m, "vod_remarks"));
        movie.setVideoNum(JsonHelper.getAsInt(m, "vod_serial"));
        movie.setVideoTotal(JsonHelper.getAsInt(m, "vod_total"));
        // Any nonzero flag counts as true; the same holds for have_sub.
        movie.setHaveAudio(JsonHelper.getAsInt(m, "have_audio") != 0);
        movie.setHaveSubtitle(JsonHelper.getAsInt(m, "have_sub") != 0);
        return movie;
    }
}
