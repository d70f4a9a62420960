// Stand-in for android-opencc's com.zqc.opencc.android.lib.ConversionType: traditional to
// simplified Chinese and back.
package com.zqc.opencc.android.lib;

public enum ConversionType {
    T2S, S2T
}
