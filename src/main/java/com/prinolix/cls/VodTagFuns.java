package com.prinolix.cls;

import android.content.Context;
import android.text.TextUtils;

import com.linklib.utils.HostUtil;
import com.linklib.utils.OKHttpUtils;
import com.prinolix.cfgs.VodVoiceCfg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.MovieTagEncoder;
import okhttp3.ResponseBody;

/**
 * The server's VOD API, GET <vod host>/api/vod/<op> with the encoder's fields as parameters (see
 * stubserver.StubServer). Each call answers the reply's text, or null when the request failed.
 */
public class VodTagFuns {

    private static String url(String op) {
        return HostUtil.Ins().getCurVodHost() + "/api/vod/" + op;
    }

    private static void put(Map<String, String> params, String name, Object value) {
        if (value != null && !TextUtils.isEmpty(value.toString())) {
            params.put(name, value.toString());
        }
    }

    /** The encoder's query as parameters: list, filters, keyword, movie, voice names and paging. */
    private static Map<String, String> params(MovieTagEncoder cfg) {
        Map<String, String> params = new HashMap<>();
        put(params, "tagName", cfg.tagName);
        put(params, "tagValue", cfg.tagValue);
        for (Map.Entry<String, List<String>> field : cfg.fieldMap.entrySet()) {
            put(params, field.getKey(), TextUtils.join(",", field.getValue()));
        }
        put(params, "keyword", cfg.keyword);
        put(params, "keywordType", cfg.keywordType);
        put(params, "vodId", cfg.vodId > 0 ? cfg.vodId : null);
        VodVoiceCfg voice = cfg.voiceConfig;
        if (voice != null) {
            put(params, "voiceRequestType", voice.getVoiceRequestType());
            put(params, "searchName", voice.getSearchName());
            put(params, "searchNameDirectorActor", voice.getSearchNameDirectorActor());
        }
        put(params, "offset", cfg.offset);
        put(params, "pageSize", cfg.pageSize > 0 ? cfg.pageSize : null);
        return params;
    }

    private static String get(String op, MovieTagEncoder cfg) {
        return OKHttpUtils.getIns().getUrlStr(url(op), params(cfg));
    }

    /** A kind's list; with queryMode 2 the list answering the keyword. */
    public static String getListRawDatas(Context context, MovieTagEncoder cfg) {
        return get(cfg.queryMode == 2 ? "search" : "list", cfg);
    }

    public static String getSearchListRawDatas(Context context, MovieTagEncoder cfg) {
        return get("search", cfg);
    }

    public static String getVoiceListRawDatas(Context context, MovieTagEncoder cfg) {
        return get("voice", cfg);
    }

    /** The voice list as a body to read as a stream (closed by the reader), or null. */
    public static ResponseBody getVoiceListRawDatasStream(Context context, MovieTagEncoder cfg) {
        return OKHttpUtils.getIns().getUrlBody(url("voice"), params(cfg));
    }

    /** The topics of the kind tagValue (all without one). */
    public static String getTopicsRawDatas(Context context, MovieTagEncoder cfg) {
        return get("topics", cfg);
    }

    public static String getTagsRawDatas(Context context, MovieTagEncoder cfg) {
        return get("tags", cfg);
    }

    /** The detail of the movie vodId. */
    public static String getVideosRawDatas(Context context, MovieTagEncoder cfg) {
        return get("videos", cfg);
    }

    /** The movies of the topic tagValue. */
    public static String getTopicMoviesRawDatas(Context context, MovieTagEncoder cfg) {
        Map<String, String> params = params(cfg);
        put(params, "topicId", cfg.tagValue);
        return OKHttpUtils.getIns().getUrlStr(url("topicMovies"), params);
    }
}
