// Stand-in for the maker's com.googletranslationer.db.GoogleTranslationer (a translation service):
// it translates nothing, so callers keep their source text.
package com.googletranslationer.db;

import androidx.collection.ArrayMap;

import java.util.Map;

public final class GoogleTranslationer {
    private static final GoogleTranslationer INS = new GoogleTranslationer();

    public static GoogleTranslationer Ins() {
        return INS;
    }

    /** Needs no setup, so it is always ready. */
    public boolean isInited() {
        return true;
    }

    /** Source line to translated line for the lines of text split at separator: none here. */
    public Map<String, String> translation(String text, String srcLang, String dstLang, String separator) {
        return new ArrayMap<>();
    }
}
