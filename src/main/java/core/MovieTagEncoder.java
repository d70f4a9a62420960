package core;

import android.content.Context;
import android.text.TextUtils;

import com.prinolix.cfgs.VodVoiceCfg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One list of movies that a page asks for: what VodTagFuns sends to the server, the key its pages
 * are cached under in VodTagDBMgr, and its paging state, which VodTagHelper keeps.
 */
public class MovieTagEncoder {
    /** The queryKey of the history and favourite movies. */
    public static final String HISTORY_TAG = "vod_history";
    public static final String FAVORITE_TAG = "vod_favorite";

    // The asking page; not sent.
    public String pageCode;
    public String pageName;
    public boolean enabled;
    public boolean autoLoad;
    public boolean cacheable;
    public boolean paging;
    public int searchMode;
    public boolean pinyinSearch;

    /** 1 search, 2 voice search (voiceConfig), otherwise the lists of a kind. */
    public int mode;
    /** 2: the list is the answer to keyword (keywordType 1 text, 2 pinyin initials). */
    public int queryMode;
    public String keyword;
    public int keywordType;
    /** A named list (recommend, hot, new, update) of the kind tagValue; for topics the topic. */
    public String tagName;
    public String tagValue;
    /** Filters: field (type_id, type_class, area, vod_language, year) to the values wanted. */
    public final Map<String, List<String>> fieldMap = new TreeMap<>();
    public int vodId;
    public String searchName;
    public VodVoiceCfg voiceConfig;

    /** Asks the next scan to start the list again from its first page. */
    public boolean reset;
    public int currentPage = 1;
    public int pageSize;
    public int offset;
    public int pageCount;
    public int totalCount;
    /** A positive limit caps totalCount. */
    public int limit;
    /** The list without its paging, set by encode(). */
    public String sourceId = "";

    /** Clears the filters and the paging, and asks for a fresh first page. */
    public void reset() {
        fieldMap.clear();
        reset = true;
        currentPage = 1;
        offset = 0;
        pageCount = 0;
        totalCount = 0;
    }

    public void putField(String name, String value) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }
        List<String> values = fieldMap.get(name);
        if (values == null) {
            fieldMap.put(name, values = new ArrayList<>());
        }
        if (!values.contains(value)) {
            values.add(value);
        }
    }

    /**
     * The cache key of the page asked for: the list (also kept in sourceId) and the offset. While a
     * reset is asked it names no stored page, so the scan fetches.
     */
    public String encode() {
        sourceId = mode + "|" + queryMode + "|" + tagName + "|" + tagValue + "|" + fieldMap + "|" + keywordType + keyword
                + (voiceConfig == null ? "" : "|" + voiceConfig.getSearchName() + "|" + voiceConfig.getSearchNameDirectorActor());
        return reset ? sourceId + "@" : pageKey();
    }

    /** The key the movies of the page at offset are stored under. */
    public String pageKey() {
        return sourceId + "@" + offset;
    }

    public String getHistoryTag(Context context) {
        return HISTORY_TAG;
    }

    public String getFavoriteTag(Context context) {
        return FAVORITE_TAG;
    }
}
