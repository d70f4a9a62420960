package com.prinolix.utils;

import android.content.Context;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import java.util.List;

/**
 * The pinyin names a movie is found by in a voice search, as the voice search sends them: each
 * Chinese character as its upper-case pinyin followed by a space, other characters upper-cased.
 */
public class SearchNames {

    /** A title is first turned into simplified characters; names of people are taken as written. */
    public static String convert(Context context, String text, boolean titleMode) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String name = titleMode ? ChineseConverter.convert(text.trim(), ConversionType.T2S, context) : text.trim();
        StringBuilder b = new StringBuilder();
        for (char c : name.toCharArray()) {
            if ('一' <= c && c <= '龥') {
                b.append(Pinyin.toPinyin(String.valueOf(c), "")).append(' ');
            } else {
                b.append(Character.toUpperCase(c));
            }
        }
        return b.toString().trim();
    }

    /** Adds the name to the list unless it is empty or there already. */
    public static List<String> merge(String name, List<String> names) {
        if (!TextUtils.isEmpty(name) && !names.contains(name)) {
            names.add(name);
        }
        return names;
    }

    /** The first count names joined by "|", built in the given builder. */
    public static String join(List<String> names, int count, StringBuilder b) {
        b.setLength(0);
        for (int i = 0; i < count && i < names.size(); i++) {
            b.append(i > 0 ? "|" : "").append(names.get(i));
        }
        return b.toString();
    }
}
