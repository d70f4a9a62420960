package app.voice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.voiceprj.datas.CmdDatas;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import app.voice2.VoicePatterns;

import support.TextConverter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommandParser implements ObservableOnSubscribe<CmdDatas> {

    public final List texts;
    public final Context context;

    public CommandParser(List texts, Context context) {
        super();
        this.texts = texts;
        this.context = context;
    }

    @Override
    public final void subscribe(ObservableEmitter<CmdDatas> emitter) {
        final String source = ChineseConverter.convert((String) texts.get(0), ConversionType.T2S, context);

        final Pattern digitPattern = VoicePatterns.digits;

        final Pattern pattern = Pattern.compile("我*[想要]*(.+)");
        final Matcher matcher = pattern.matcher(source);

        final CmdDatas info = new CmdDatas();
        boolean r1 = false, r2 = false, r3 = false, r4 = false;
        if (matcher.find()) {
            // group(index)内容为第index个括号匹配到的结果，从1开始
            final String orderText = matcher.group(matcher.groupCount()).trim();
            // 先使用运行打开启动提取软件名
            final Pattern regexStr = Pattern.compile("(运行|打开|启动|进入)(.*)");
            final Matcher regexMatcher = regexStr.matcher(orderText);
            String softName = null;
            //有运行等关键字
            if (regexMatcher.find()) {
                softName = regexMatcher.group(regexMatcher.groupCount());
            } else {
                softName = orderText;
            }
            // 软件名不为空时查找要打开的软件
            if (!TextUtils.isEmpty(softName)) {
                //  如果为选择软件
                final Pattern categoryPattern = VoicePatterns.category;
                if (categoryPattern.matcher(softName).find()) {
                    info.f = 2;
                    info.s = new String[]{softName};
                    r1 = true;
                } else {//按应用名称匹配
                    final PackageManager pm = this.context.getPackageManager();
                    final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    final List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(mainIntent, 0);
                    final int len = resolveInfoList == null ? 0 : resolveInfoList.size();
                    for (int i = 0; i < len; i++) {
                        final ResolveInfo reInfo = resolveInfoList.get(i);
                        final String labelName = reInfo.loadLabel(pm).toString();
                        final String mTargetApp = ChineseConverter.convert(labelName, ConversionType.T2S, this.context);
                        if (mTargetApp.equalsIgnoreCase(softName)) {
                            info.f = 2;
                            info.s = new String[] { softName , reInfo.activityInfo.packageName};
                            r1 = true;
                            break;
                        }
                    }

                }
            }

            if (!r1) {
                final Pattern[] patterns = VoicePatterns.selectEpisode;
                for (int i = 0, size = patterns.length; i < size; i++) {
                    final Matcher emattar = patterns[i].matcher(orderText);
                    if (!emattar.find()) {
                        continue;
                    }
                    // 只使用第一个匹配的规则
                    String episodeStr = null;
                    for (int j = 0, count = emattar.groupCount(); j <= count; j++) {
                        final String str = emattar.group(j);
                        if (!TextUtils.isEmpty(str)) {
                            final Matcher cnattar = VoicePatterns.chineseNumber.matcher(str);
                            if (cnattar.find()) {
                                // 如果有中文数字则先转化成阿拉伯数字
                                final TextConverter converter = new TextConverter();
                                converter.parse(str);
                                episodeStr = converter.toDigits();
                                break;
                            }
                            final Matcher arrmtcr = digitPattern.matcher(str);
                            if (arrmtcr.find()) {
                                episodeStr = str;
                                break;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(episodeStr)) {
                        // 选择集数
                        info.f = 4;
                        info.s = new String[]{"SWITCH", episodeStr};
                        r2 = true;
                    }
                    break;
                }
            }

            if (!r1 && !r2) {
                final Pattern playPatt = Pattern.compile("^(播放)$");
                final Matcher attpr = playPatt.matcher(orderText);

                if (attpr.find()) {
                    // 播放
                    info.s = new String[]{"PLAY"};
                } else {
                    final Pattern exitPatt = Pattern.compile("^(退出)$");
                    final Matcher etr = exitPatt.matcher(orderText);

                    if (etr.find()) {
                        // 退出
                        info.s = new String[]{"EXIT"};
                    } else {
                        final Pattern exitfqPatt = Pattern.compile("(退出|取消)全屏");
                        final Matcher efqtr = exitfqPatt.matcher(orderText);

                        if (efqtr.find()) {
                            // 退出全屏
                            info.s = new String[]{"NON_FULLSCRENN"};
                        } else {
                            final Pattern fPatt = Pattern.compile("(恢复|进入)*全屏");
                            final Matcher ftr = fPatt.matcher(orderText);
                            if (ftr.find()) {
                                // 全屏
                                info.s = new String[]{"FULLSCRENN"};
                            } else {
                                final Pattern stopPatt = Pattern.compile("(暂停|扇平)(播放)?");
                                final Matcher str = stopPatt.matcher(orderText);
                                if (str.find()) {
                                    // 暂停
                                    info.s = new String[]{"PAUSE"};
                                } else {
                                    final Pattern restopPatt = Pattern.compile("(停止|结束)(播放)?");
                                    final Matcher restr = restopPatt.matcher(orderText);
                                    if (restr.find()) {
                                        // 停止
                                        info.s = new String[]{"STOP"};
                                    } else {
                                        final Pattern reppatter = Pattern.compile("(开始|恢复)(播放)?");
                                        final Matcher repatr = reppatter.matcher(orderText);
                                        if (repatr.find()) {
                                            // 恢复播放
                                            info.s = new String[]{"RE_PLAY"};
                                        } else {
                                            final Pattern prePatter = Pattern.compile("(上一)(页|部|个台|台|个|频道|节目|影片|集)");
                                            final Matcher preatr = prePatter.matcher(orderText);
                                            if (preatr.find()) {
                                                // 上一页
                                                info.s = new String[]{"UP"};
                                            } else {
                                                final Pattern nextPatter = Pattern.compile("(下一)(页|部|个台|台|个|频道|节目|影片|集)");
                                                final Matcher natr = nextPatter.matcher(orderText);
                                                if (natr.find()) {
                                                    // 下一页
                                                    info.s = new String[]{"DOWN"};
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                r2 = info.s != null;
                if (r2) {
                    info.f = 4;
                }
            }

            if (!r1 && !r2) {
                final Pattern fastForward = Pattern.compile("(快退|会退所|会退){1}(\\d+(个*小时))*(\\d+(分钟*))*(\\d+(秒))*");
                Matcher fmatr = fastForward.matcher(orderText);

                final String cmd;
                if (fmatr.find()) {
                    // 快退
                    info.f = 4;
                    cmd = "REWIND";
                } else {
                    final Pattern fastAdvance = Pattern.compile("(快进|会进|外径|爱静|会计){1}(\\d+(个*小时))*(\\d+(分钟*))*(\\d+(秒))*");
                    fmatr = fastAdvance.matcher(orderText);
                    if (fmatr.find()) {
                        // 快进
                        info.f = 4;
                        cmd = "FORWARD";
                    } else {
                        cmd = null;
                    }
                }

                if (!TextUtils.isEmpty(cmd)) {
                    long total = 0, duration = 1;
                    for (int i = 0, end = fmatr.groupCount(); i < end; i++) {
                        final String group = fmatr.group(i);
                        if (!TextUtils.isEmpty(group)) {
                            final Matcher datmtr = VoicePatterns.duration.matcher(group);
                            if (datmtr.find()) {
                                for (int j = datmtr.groupCount() - 1; j >= 0; j--) {
                                    final String msec = datmtr.group(j);
                                    if (!TextUtils.isEmpty(msec)) {
                                        if (VoicePatterns.digits.matcher(msec).find()) {
                                            total += duration * Long.parseLong(msec);
                                            duration = 1;
                                            continue;
                                        }

                                        if (!msec.equals("毫秒")) {
                                            if (msec.equals("秒")) {
                                                duration = 1000;
                                            } else if (msec.startsWith("分")) {
                                                duration = 60 * 1000;
                                            } else {
                                                if ((msec.endsWith("小时"))) {
                                                    duration = 3600 * 1000;
                                                }
                                            }
                                        } else {
                                            duration = 1;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    info.s = new String[]{cmd, String.valueOf(total)};
                    r3 = true;
                }
            }

            if (!r1 && !r2 && !r3) {
                // 剩余筛选
                final Pattern filter = Pattern.compile("(看|打开|搜(索*)|(切换|跳转)(到*)|(播?放?))(.*)");
                final Matcher finder = filter.matcher(orderText);

                final String filterString = finder.find() ? finder.group(finder.groupCount()) : source;
                info.f = 1;
                info.s = new String[]{filterString};
                r4 = true;
            }

            if (r1 || r2 || r3 || r4) {
                emitter.onNext(info);
            }
        }

        emitter.onComplete();
    }

}
