package com.prinolix.utils;

import android.content.Context;

import java.util.Locale;

/**
 * VOD helpers.
 */
public class VodUtils {

    /**
     * The system language as subtitle languages are named: "zh-CN", "zh-TW" or the plain language
     * code ("en"). The context may be null.
     */
    public static String getSysLanguage(Context context) {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return locale.getLanguage();
        }
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "Hant".equals(locale.getScript()) ? "zh-TW" : "zh-CN";
    }
}
