// Stand-in for android-opencc's com.zqc.opencc.android.lib.ChineseConverter, handing on to
// opencc4j.
package com.zqc.opencc.android.lib;

import android.content.Context;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

public final class ChineseConverter {

    public static String convert(String text, ConversionType type, Context context) {
        // Ignores context, which android-opencc uses to reach its dictionary files.
        return type == ConversionType.T2S ? ZhConverterUtil.toSimple(text) : ZhConverterUtil.toTraditional(text);
    }
}
