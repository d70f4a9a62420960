// Stand-in for the maker's com.googletranslationer.db.utils.TransUtils: the target language and
// the text checks of the translation cache.
package com.googletranslationer.db.utils;

import android.content.Context;

import java.util.regex.Pattern;

public final class TransUtils {
    private static final Pattern CHINESE = Pattern.compile("[\u4E00-\u9FA5]");
    private static final Pattern LOWER_CASE = Pattern.compile("[a-z]");

    /** The language of the device's first locale, else def. */
    public static String getDstLang(Context context, String def) {
        String lang = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        return lang.isEmpty() ? def : lang;
    }

    public static boolean isContainChinese(String text) {
        return CHINESE.matcher(text).find();
    }

    public static boolean isContainLowerCase(String text) {
        return LOWER_CASE.matcher(text).find();
    }
}
