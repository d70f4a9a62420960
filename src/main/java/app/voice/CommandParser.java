/*
 * Turns the first recognized speech text into at most one CmdDatas command for an RxJava
 * Observable, then completes. subscribe converts the text to simplified Chinese and strips a
 * leading 我/想/要 prefix. It then tries stages in a fixed order: launching an app or category,
 * selecting an episode, fixed player controls, rewind or fast-forward with a duration, and finally
 * a search query. Each stage runs only if every earlier one failed, which four boolean flags
 * track. In the result, type 2 means launch, 4 player control or seek, and 1 search, and args
 * carries the details.
 */
package app.voice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.voiceprj.datas.CmdDatas;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import support.TextConverter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommandParser implements ObservableOnSubscribe<CmdDatas> {

    /**
     * Only element 0 is read, and it is cast to String. An empty list makes get(0) throw, which
     * Observable.create delivers as onError.
     */
    public final List texts;
    public final Context context;

    public CommandParser(List texts, Context context) {
        super();
        this.texts = texts;
        this.context = context;
    }

    @Override
    public final void subscribe(ObservableEmitter<CmdDatas> emitter) {
        // Converting to simplified first lets every pattern below use simplified characters only.
        // App labels get the same conversion before they are compared.
        final String source = ChineseConverter.convert((String) texts.get(0), ConversionType.T2S, context);

        final Pattern digitPattern = VoicePatterns.digits;

        // The greedy 我* and [想要]* swallow those characters at the start, so 我想看新闻 leaves 看新闻 in
        // the last group. (.+) needs at least one character, so an empty text skips every stage
        // and only completes.
        final Pattern pattern = Pattern.compile("我*[想要]*(.+)");
        final Matcher matcher = pattern.matcher(source);

        final CmdDatas info = new CmdDatas();
        // At most one flag becomes true, because each later stage checks all the earlier ones, so
        // the first stage to match wins.
        boolean launchMatched = false, controlMatched = false, seekMatched = false, searchMatched = false;
        if (matcher.find()) {
            // group(index)内容为第index个括号匹配到的结果，从1开始
            final String orderText = matcher.group(matcher.groupCount()).trim();
            // 先使用运行打开启动提取软件名
            final Pattern regexStr = Pattern.compile("(运行|打开|启动|进入)(.*)");
            // The keyword may sit anywhere, and everything after it becomes the name, so 打开设置
            // gives 设置. A bare 打开 leaves an empty name, and this stage is skipped.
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
                // A category hit stores only the spoken name. The label match below adds the
                // package name as a second element.
                if (categoryPattern.matcher(softName).find()) {
                    info.type = 2;
                    info.args = new String[]{softName};
                    launchMatched = true;
                } else {//按应用名称匹配
                    final PackageManager pm = this.context.getPackageManager();
                    // MAIN/LAUNCHER activities are the apps shown in the launcher. Each label is
                    // converted to simplified and compared case-insensitively, and the first equal
                    // label wins.
                    final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    final List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(mainIntent, 0);
                    final int len = resolveInfoList == null ? 0 : resolveInfoList.size();
                    for (int i = 0; i < len; i++) {
                        final ResolveInfo launcherInfo = resolveInfoList.get(i);
                        final String labelName = launcherInfo.loadLabel(pm).toString();
                        final String appLabel = ChineseConverter.convert(labelName, ConversionType.T2S, this.context);
                        if (appLabel.equalsIgnoreCase(softName)) {
                            info.type = 2;
                            info.args = new String[] { softName , launcherInfo.activityInfo.packageName};
                            launchMatched = true;
                            break;
                        }
                    }

                }
            }

            // Only the first selectEpisode pattern that finds a match is examined. If it yields no
            // number, the stage fails and the fixed controls are tried next.
            if (!launchMatched) {
                final Pattern[] patterns = VoicePatterns.selectEpisode;
                for (int i = 0, size = patterns.length; i < size; i++) {
                    final Matcher episodeMatcher = patterns[i].matcher(orderText);
                    if (!episodeMatcher.find()) {
                        continue;
                    }
                    // 只使用第一个匹配的规则
                    String episodeStr = null;
                    // Groups are scanned from 0, the whole match, upward. The first non-empty
                    // group holding a Chinese numeral or a digit decides. A Chinese numeral is
                    // converted by TextConverter, while digits are kept as written.
                    for (int j = 0, count = episodeMatcher.groupCount(); j <= count; j++) {
                        final String str = episodeMatcher.group(j);
                        if (!TextUtils.isEmpty(str)) {
                            final Matcher chineseNumberMatcher = VoicePatterns.chineseNumber.matcher(str);
                            if (chineseNumberMatcher.find()) {
                                // 如果有中文数字则先转化成阿拉伯数字
                                final TextConverter converter = new TextConverter();
                                converter.parse(str);
                                episodeStr = converter.toDigits();
                                break;
                            }
                            final Matcher digitMatcher = digitPattern.matcher(str);
                            if (digitMatcher.find()) {
                                episodeStr = str;
                                break;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(episodeStr)) {
                        // 选择集数
                        info.type = 4;
                        info.args = new String[]{"SWITCH", episodeStr};
                        controlMatched = true;
                    }
                    break;
                }
            }

            if (!launchMatched && !controlMatched) {
                // The anchored patterns require the whole text to be exactly 播放 or 退出, so 退出全屏
                // falls through to the fullscreen checks.
                final Pattern playPatt = Pattern.compile("^(播放)$");
                final Matcher playMatcher = playPatt.matcher(orderText);

                if (playMatcher.find()) {
                    // 播放
                    info.args = new String[]{"PLAY"};
                } else {
                    final Pattern exitPatt = Pattern.compile("^(退出)$");
                    final Matcher exitMatcher = exitPatt.matcher(orderText);

                    if (exitMatcher.find()) {
                        // 退出
                        info.args = new String[]{"EXIT"};
                    } else {
                        // This must stay before the enter-fullscreen test, because (恢复|进入)* can
                        // match nothing and would also find 全屏 inside 退出全屏.
                        final Pattern exitFullPatt = Pattern.compile("(退出|取消)全屏");
                        final Matcher exitFullMatcher = exitFullPatt.matcher(orderText);

                        if (exitFullMatcher.find()) {
                            // 退出全屏
                            info.args = new String[]{"NON_FULLSCRENN"};
                        } else {
                            final Pattern fullPatt = Pattern.compile("(恢复|进入)*全屏");
                            final Matcher fullMatcher = fullPatt.matcher(orderText);
                            if (fullMatcher.find()) {
                                // 全屏
                                info.args = new String[]{"FULLSCRENN"};
                            } else {
                                final Pattern pausePatt = Pattern.compile("(暂停|扇平)(播放)?");
                                final Matcher pauseMatcher = pausePatt.matcher(orderText);
                                if (pauseMatcher.find()) {
                                    // 暂停
                                    info.args = new String[]{"PAUSE"};
                                } else {
                                    final Pattern stopPatt = Pattern.compile("(停止|结束)(播放)?");
                                    final Matcher stopMatcher = stopPatt.matcher(orderText);
                                    if (stopMatcher.find()) {
                                        // 停止
                                        info.args = new String[]{"STOP"};
                                    } else {
                                        final Pattern resumePatt = Pattern.compile("(开始|恢复)(播放)?");
                                        final Matcher resumeMatcher = resumePatt.matcher(orderText);
                                        if (resumeMatcher.find()) {
                                            // 恢复播放
                                            info.args = new String[]{"RE_PLAY"};
                                        } else {
                                            // Any listed noun after 上一 gives UP, and after 下一
                                            // gives DOWN, whether it names a page, channel or
                                            // episode.
                                            final Pattern prevPatt = Pattern.compile("(上一)(页|部|个台|台|个|频道|节目|影片|集)");
                                            final Matcher prevMatcher = prevPatt.matcher(orderText);
                                            if (prevMatcher.find()) {
                                                // 上一页
                                                info.args = new String[]{"UP"};
                                            } else {
                                                final Pattern nextPatter = Pattern.compile("(下一)(页|部|个台|台|个|频道|节目|影片|集)");
                                                final Matcher nextMatcher = nextPatter.matcher(orderText);
                                                if (nextMatcher.find()) {
                                                    // 下一页
                                                    info.args = new String[]{"DOWN"};
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Every branch above that matched stored args, so its presence marks this stage as
                // matched, and only then is type set to 4.
                controlMatched = info.args != null;
                if (controlMatched) {
                    info.type = 4;
                }
            }

            if (!launchMatched && !controlMatched) {
                // Rewind is tested before fast-forward. After the keyword come optional hour,
                // minute and second amounts. Groups 2, 4 and 6 hold a number with its unit, such
                // as 30秒, and groups 3, 5 and 7 hold the unit alone.
                final Pattern fastForward = Pattern.compile("(快退|会退所|会退){1}(\\d+(个*小时))*(\\d+(分钟*))*(\\d+(秒))*");
                Matcher seekMatcher = fastForward.matcher(orderText);

                final String cmd;
                if (seekMatcher.find()) {
                    // 快退
                    info.type = 4;
                    cmd = "REWIND";
                } else {
                    final Pattern fastAdvance = Pattern.compile("(快进|会进|外径|爱静|会计){1}(\\d+(个*小时))*(\\d+(分钟*))*(\\d+(秒))*");
                    // Reassigning seekMatcher lets the duration loop read the groups of whichever
                    // pattern matched.
                    seekMatcher = fastAdvance.matcher(orderText);
                    if (seekMatcher.find()) {
                        // 快进
                        info.type = 4;
                        cmd = "FORWARD";
                    } else {
                        cmd = null;
                    }
                }

                if (!TextUtils.isEmpty(cmd)) {
                    // total is in milliseconds, and duration is the pending multiplier. It is 1
                    // for 毫秒 or when no unit was seen, 1000 for 秒, 60000 for a unit starting with
                    // 分, and 3600000 for a unit ending in 小时.
                    long total = 0, duration = 1;
                    for (int i = 0, end = seekMatcher.groupCount(); i < end; i++) {
                        final String group = seekMatcher.group(i);
                        if (!TextUtils.isEmpty(group)) {
                            final Matcher durationMatcher = VoicePatterns.duration.matcher(group);
                            if (durationMatcher.find()) {
                                // Groups are walked from last to first, so a unit is met before
                                // the number that precedes it. For example, if the groups are 30
                                // then 秒, the walk sets 1000 on 秒 and then adds 1000*30=30000,
                                // resetting the multiplier to 1.
                                for (int j = durationMatcher.groupCount() - 1; j >= 0; j--) {
                                    final String msec = durationMatcher.group(j);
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

                    // If no amount was added, the command still goes out with total 0.
                    info.args = new String[]{cmd, String.valueOf(total)};
                    seekMatched = true;
                }
            }

            // Text that reaches this stage always becomes a type 1 query. The last alternative
            // (播?放?) can match nothing, so text without a leading keyword passes whole. For
            // example, 看新闻 gives 新闻, while 新闻联播 stays 新闻联播.
            if (!launchMatched && !controlMatched && !seekMatched) {
                // 剩余筛选
                final Pattern filter = Pattern.compile("(看|打开|搜(索*)|(切换|跳转)(到*)|(播?放?))(.*)");
                final Matcher finder = filter.matcher(orderText);

                final String filterString = finder.find() ? finder.group(finder.groupCount()) : source;
                info.type = 1;
                info.args = new String[]{filterString};
                searchMatched = true;
            }

            // One flag is always true here, since the search stage sets its own whenever the
            // others failed, so a matched text emits exactly one command.
            if (launchMatched || controlMatched || seekMatched || searchMatched) {
                emitter.onNext(info);
            }
        }

        // Completion happens even when the top-level pattern found nothing, so subscribers then
        // see an empty sequence.
        emitter.onComplete();
    }

}
