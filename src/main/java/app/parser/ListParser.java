/*
 * Builds a SparseArray of numbered ChannelItem or EpgItem objects from a JSON response and fills
 * their display text with translations. Each title first passes through translate, which answers
 * from a database query bound to the target language, or queues the title in a Chinese or a Latin
 * newline-separated buffer and returns "" to mark it pending. parse cuts those buffers into chunks
 * of about 1500 chars and sends every chunk to GoogleTranslationer. It merges the replies into one
 * map and fills each pending display text from it, falling back to the untranslated text. The
 * buffers, chunk lists, count and items are instance state that parse never resets.
 */
package app.parser;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.googletranslationer.db.GoogleTranslationer;
import com.googletranslationer.db.cls.TranslationDBMgr;
import com.googletranslationer.db.datas.TranslationEntry;
import com.googletranslationer.db.utils.TransUtils;
import com.linklib.utils.JsonHelper;
import com.linklib.utils.MLog;
import com.utils.AppMain;

import dream.tube.R;

import java.util.ArrayList;
import java.util.Map;

import model.ChannelItem;
import model.EpgItem;

import org.greenrobot.greendao.query.Query;

/**
 * Parses a channel list (mode 0) or an EPG list (any other mode) and translates the titles.
 */
public final class ListParser {

    /**
     * Full chunks of queued titles, each a StringBuilder of newline-terminated lines; the lists
     * are raw, so parse casts entries back to StringBuilder.
     */
    public ArrayList chineseChunks;
    public ArrayList latinChunks;
    /**
     * Open buffers that translate appends to; parse moves each into its chunk list once it reaches
     * 1500 chars, and again after the last entry.
     */
    public StringBuilder chineseBuffer;
    public StringBuilder latinBuffer;
    public TranslationDBMgr translationDb;

    /**
     * Number of items stored so far, which is also the next key in items; parse never resets it,
     * so a second call continues numbering after the first call's items.
     */
    public int count;
    /**
     * Keys run from 0 to count-1 with no gaps, since count only grows when an item is stored.
     */
    public SparseArray items;

    /**
     * Prepared query with two parameters, the source text and the target language, rebound by
     * translate before each lookup.
     */
    public Query entryQuery;
    /**
     * Read once at construction; it is both the lookup key for cached entries and the target of
     * every batch request.
     */
    public String dstLang;

    /**
     * In parse, 0 selects the channel branch and any other value the EPG branch; the constructor
     * and translate act the same for every mode.
     */
    public final int mode;

    public ListParser(int mode) {
        this.mode = mode;

        // Both branches set up identical state, so mode only changes behaviour in parse.
        switch (mode) {
            default:
            case 0:
                chineseChunks = new ArrayList<>(0);
                latinChunks = new ArrayList<>(0);
                chineseBuffer = new StringBuilder();
                latinBuffer = new StringBuilder();
                translationDb = TranslationDBMgr.Ins();
                count = 0;
                items = new SparseArray<>();
                entryQuery = translationDb.getTranslationEntryQuery("", "");
                dstLang = TransUtils.getDstLang(AppMain.ctx(), "");
                break;
            case 1:
                chineseChunks = new ArrayList<>(0);
                latinChunks = new ArrayList<>(0);
                chineseBuffer = new StringBuilder();
                latinBuffer = new StringBuilder();
                translationDb = TranslationDBMgr.Ins();
                items = new SparseArray<>();
                count = 0;
                entryQuery = translationDb.getTranslationEntryQuery("", "");
                dstLang = TransUtils.getDstLang(AppMain.ctx(), "");
                break;
        }
    }

    /**
     * Returns the cached translation of the text. Uncached text is queued for batch translation
     * and "" is returned, unless it has neither Chinese nor lower-case letters.
     */
    public final String translate(String text) {
        switch (this.mode) {
            default:
            case 0:
                // Binds the text and target language, overwriting the values of the previous
                // lookup.
                entryQuery.setParameter(0, text);
                entryQuery.setParameter(1, dstLang);
                // Null when no cached entry exists for this text and language.
                TranslationEntry entry = (TranslationEntry) entryQuery.unique();
                if (entry == null) {
                    // Chinese is checked first, so a title mixing Chinese and lower-case letters
                    // goes to the Chinese buffer and later uses the configured source language.
                    if (TransUtils.isContainChinese(text)) {
                        chineseBuffer.append(text).append("\n");
                    } else if (TransUtils.isContainLowerCase(text)) {
                        latinBuffer.append(text).append("\n");
                    } else {
                        // Text neither check accepts is returned as is and never queued.
                        return text;
                    }
                    // The empty string marks the title as pending; parse later replaces every
                    // empty display text with the batch result.
                    return "";
                }

                return entry.getTranslationText();
            case 1:
                entryQuery.setParameter(0, text);
                entryQuery.setParameter(1, dstLang);
                entry = (TranslationEntry) entryQuery.unique();
                if (entry == null) {
                    if (TransUtils.isContainChinese(text)) {
                        chineseBuffer.append(text).append("\n");
                    } else if (TransUtils.isContainLowerCase(text)) {
                        latinBuffer.append(text).append("\n");
                    } else {
                        return text;
                    }
                    return "";
                }

                return entry.getTranslationText();
        }
    }

    /**
     * Appends items parsed from jsonString, then translates all pending titles in batches; empty
     * input or a null parse result leaves everything unchanged.
     */
    public final void parse(String jsonString) {
        switch (this.mode) {
            case 0:
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }
                JsonElement e = JsonParser.parseString(jsonString);
                JsonObject root = e == null ? null : e.getAsJsonObject();
                if (root == null) {
                    return;
                }

                try {
                    // A missing "data" array gives size 0, so no items are added.
                    JsonArray list = root.getAsJsonArray("data");
                    int size = list == null ? 0 : list.size();
                    for (int i = 0; i < size; ++i) {
                        // Split the pending text into chunks of about 1500 chars per translation request
                        if (chineseBuffer.length() >= 1500) {
                            // The check runs before this entry's title is queued, so a chunk can
                            // pass 1500: at 1490 chars, a 30-char name plus newline makes 1521,
                            // and the next iteration moves it out.
                            chineseChunks.add(chineseBuffer);
                            chineseBuffer = new StringBuilder();
                        }
                        if (latinBuffer.length() >= 1500) {
                            latinChunks.add(latinBuffer);
                            latinBuffer = new StringBuilder();
                        }
                        JsonObject node = list.get(i).getAsJsonObject();
                        // Name, channelid and url are all required; an entry missing any of them
                        // is skipped without using up a number.
                        String name = JsonHelper.getAsString(node, "name");
                        String id = JsonHelper.getAsString(node, "channelid");
                        String url = JsonHelper.getAsString(node, "url");
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id) || TextUtils.isEmpty(url)) {
                            continue;
                        }
                        ChannelItem item = new ChannelItem();
                        item.name = name;
                        // Either the cached translation, the name itself, or "" while the name
                        // waits in a buffer.
                        item.displayName = translate(name);
                        item.channelId = id;
                        item.url = url;
                        // Numbers start at 001: count 0 gives "001", count 41 gives "042", and
                        // past 999 the field widens, as in "1000".
                        item.number = String.format("%03d", count + 1);
                        items.put(count++, item);
                    }
                    if (count <= 0) {
                        return;
                    }
                    // Flush the partly filled buffers so their last titles are sent too.
                    if (chineseBuffer.length() > 0) {
                        chineseChunks.add(chineseBuffer);
                    }
                    if (latinBuffer.length() > 0) {
                        latinChunks.add(latinBuffer);
                    }
                    // Nothing was queued, so every display name is already set.
                    if (chineseChunks.isEmpty() && latinChunks.isEmpty()) {
                        return;
                    }
                    // Chinese chunks are sent with the app's default source language; Latin chunks
                    // below pass "" as the source.
                    String srcLang = AppMain.ctx().getString(R.string.google_translation_def_src_lang);

                    // Maps original text to translated text across all chunks; for a text returned
                    // by several chunks, the last reply wins.
                    SimpleArrayMap<String, String> all = new ArrayMap<>();
                    Map<String, String> v;
                    GoogleTranslationer translationer = GoogleTranslationer.Ins();
                    int m = 0, n = chineseChunks.size();
                    for (int i = 0; i < n; ++i) {
                        // The buffer field is reused to hold each chunk in turn, so afterwards it
                        // points at the last chunk.
                        chineseBuffer = (StringBuilder) chineseChunks.get(i);
                        v = translationer.translation(chineseBuffer.toString(), srcLang, dstLang, "\n");
                        // A chunk whose request returns null adds nothing; its titles fall back to
                        // their originals below.
                        if (v != null) {
                            all.putAll((SimpleArrayMap<String, String>) v);
                        }
                    }
                    for (int i = 0, m2 = latinChunks.size(); i < m2; ++i) {
                        latinBuffer = (StringBuilder) latinChunks.get(i);
                        v = translationer.translation(latinBuffer.toString(), "", dstLang, "\n");
                        if (v != null) {
                            all.putAll((SimpleArrayMap<String, String>) v);
                        }
                    }
                    // m starts at 0, so this visits every stored item, including those from
                    // earlier calls.
                    for (; m < count; ++m) {
                        ChannelItem item = (ChannelItem) items.get(m);
                        String text = item.name;
                        // Only pending items are filled; cached or unqueued names keep their
                        // value.
                        if (TextUtils.isEmpty(item.displayName)) {
                            text = all.get(text);
                            // A title missing from the replies, or translated to empty text, shows
                            // its original name.
                            if (TextUtils.isEmpty(text)) {
                                text = item.name;
                            }
                            item.displayName = text;
                        }
                    }
                } catch (Exception ex) {
                    // An exception stops the remaining entries, but items already stored keep
                    // their values; a display name still pending translation takes the name.
                    ex.printStackTrace();
                    MLog.e("ChalListParser", "");
                    for (int j = 0; j < count; ++j) {
                        ChannelItem item = (ChannelItem) items.get(j);
                        if (TextUtils.isEmpty(item.displayName)) {
                            item.displayName = item.name;
                        }
                    }
                }
                break;
            default:
            // Every mode other than 0 parses EPG data.
            case 1:
                if (TextUtils.isEmpty(jsonString)) {
                    return;
                }
                e = JsonParser.parseString(jsonString);
                root = e == null ? null : e.getAsJsonObject();
                if (root == null) {
                    return;
                }

                try {
                    // EPG entries come from the "list" array; null gives size 0.
                    JsonArray list = JsonHelper.getAsArray(root, "list");
                    int size = list == null ? 0 : list.size();
                    for (int i = 0; i < size; ++i) {
                        JsonObject node = list.get(i).getAsJsonObject();
                        EpgItem item = new EpgItem();
                        item.title = JsonHelper.getAsString(node, "title");
                        item.playTimes = JsonHelper.getAsString(node, "playtimes");
                        item.endTime = JsonHelper.getAsString(node, "endtime");
                        item.playTime = JsonHelper.getAsString(node, "playtime");
                        item.endTimes = JsonHelper.getAsString(node, "endtimes");
                        // Title, playtimes and endtimes are required; playtime and endtime are
                        // stored even when empty.
                        boolean skip = TextUtils.isEmpty(item.title)
                                || TextUtils.isEmpty(item.playTimes)
                                || TextUtils.isEmpty(item.endTimes);
                        if (skip) {
                            continue;
                        }
                        // Unlike the channel branch, the chunk check runs only for kept entries,
                        // after the skip test.
                        if (chineseBuffer.length() >= 1500) {
                            chineseChunks.add(chineseBuffer);
                            chineseBuffer = new StringBuilder();
                        }
                        if (latinBuffer.length() >= 1500) {
                            latinChunks.add(latinBuffer);
                            latinBuffer = new StringBuilder();
                        }
                        item.displayTitle = translate(item.title);
                        items.put(count++, item);
                    }
                    if (count <= 0) {
                        return;
                    }
                    if (chineseBuffer.length() > 0) {
                        chineseChunks.add(chineseBuffer);
                    }
                    if (latinBuffer.length() > 0) {
                        latinChunks.add(latinBuffer);
                    }
                    if (chineseChunks.isEmpty() && latinChunks.isEmpty()) {
                        return;
                    }
                    String srcLang = AppMain.ctx().getString(R.string.google_translation_def_src_lang);

                    SimpleArrayMap<String, String> all = new ArrayMap<>();
                    Map<String, String> v;
                    GoogleTranslationer translationer = GoogleTranslationer.Ins();
                    int m = 0, n = chineseChunks.size();
                    for (int i = 0; i < n; ++i) {
                        chineseBuffer = (StringBuilder) chineseChunks.get(i);
                        v = translationer.translation(chineseBuffer.toString(), srcLang, dstLang, "\n");
                        if (v != null) {
                            all.putAll((SimpleArrayMap<String, String>) v);
                        }
                    }
                    for (int i = 0, m2 = latinChunks.size(); i < m2; ++i) {
                        latinBuffer = (StringBuilder) latinChunks.get(i);
                        v = translationer.translation(latinBuffer.toString(), "", dstLang, "\n");
                        if (v != null) {
                            all.putAll((SimpleArrayMap<String, String>) v);
                        }
                    }
                    // Same fill pass as for channels, keyed by the original title.
                    for (; m < count; ++m) {
                        EpgItem item = (EpgItem) items.get(m);
                        String text = item.title;
                        if (TextUtils.isEmpty(item.displayTitle)) {
                            text = all.get(text);
                            if (TextUtils.isEmpty(text)) {
                                text = item.title;
                            }
                            item.displayTitle = text;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    MLog.e("EpgParser", "");
                    // a display title still pending translation takes the title
                    for (int j = 0; j < count; ++j) {
                        EpgItem item = (EpgItem) items.get(j);
                        if (TextUtils.isEmpty(item.displayTitle)) {
                            item.displayTitle = item.title;
                        }
                    }
                }
                break;
        }
    }

}
