/*
 * Holds precompiled regular expressions that recognise spoken commands: durations, numerals,
 * categories, playback, full-screen, seeking, paging and episode selection.
 */
package app.voice;

import java.util.regex.Pattern;

public final class VoicePatterns {

    public static final Pattern digits = Pattern.compile("^\\d+$");

    /**
     * Group 1 is the amount and group 2 the unit. Any number of 个 may come before 小时; 分 may
     * stand alone, as the seek patterns allow.
     */
    public static final Pattern duration = Pattern.compile("^(\\d+)((个*小时|分钟*|毫秒|秒))");

    /**
     * The anchors bind only to the outer alternatives: ^ applies to 直播 and $ to 应用市场, so 点播 and 回看
     * can match anywhere under find().
     */
    public static final Pattern category = Pattern.compile("^直播|点播|回看|应用市场$");

    public static final Pattern chineseNumber = Pattern.compile("^[零一二两三四五六七八九十百千万亿]+$");

    static final Pattern playVideo = Pattern.compile("^(播放)$");

    static final Pattern stopVideo = Pattern.compile("^(退出)$");

    static final Pattern exitFullScreen = Pattern.compile("(退出|取消)全屏");

    static final Pattern enterFullScreen = Pattern.compile("(恢复|进入)*全屏");

    static final Pattern pauseVideo = Pattern.compile("(暂停|扇平)(播放)?");

    static final Pattern stopPlayVideo = Pattern.compile("(停止|结束)(播放)?");

    static final Pattern resumePlayVideo = Pattern.compile("(开始|恢复)(播放)?");

    /**
     * Group 1 is the keyword and groups 2, 4 and 6 the hour, minute and second parts, which must
     * come in that order; 会退所 precedes 会退 so it is consumed whole. For 快退1分30秒, group 4 is 1分 and
     * group 6 is 30秒.
     */
    static final Pattern backVideo = Pattern.compile("(快退|会退所|会退)(\\d+(个*小时))*(\\d+(分钟*))*(\\d+(秒))*");

    static final Pattern forwardVideo = Pattern.compile("(快进|会进|外径|爱静|会计)(\\d+(个*小时))*(\\d+(分钟*))*(\\d+(秒))*");

    static final Pattern prev = Pattern.compile("(上一)(页|部|个|台|频道|节目|影片|集)");

    static final Pattern next = Pattern.compile("(下一)(页|部|个|台|频道|节目|影片|集)");

    /**
     * Group 6 holds the number and group 7 the unit; the verb may match empty, so 第3集 alone
     * matches.
     */
    public static final Pattern[] selectEpisode = {
            Pattern.compile("^(看|打开|搜(索*)|(切换|跳转)(到*)|(播?放?))第*(\\d+)(集|个|页|台|部|频道)"),
            Pattern.compile("^(看|打开|搜(索*)|(切换|跳转)(到*)|(播?放?))第*([零一(二|两)三四五六七八九十百千万亿]+)(集|个|页|台|部|频道)")
    };
}
