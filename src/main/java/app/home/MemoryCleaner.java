/*
 * Kills background processes and reports the result as one tip string. It reads available memory,
 * kills every package of each process ranked less important than visible, reads available memory
 * again, and formats the package count and the freed amount into the tip.
 */
package app.home;

import android.app.ActivityManager;
import android.content.Context;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import dream.tube.R;

import java.util.List;

public final class MemoryCleaner implements ObservableOnSubscribe<String> {

    public final PersonalCenterFragment owner;

    public MemoryCleaner(PersonalCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        Context context = owner.getContext();

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
// 创建MemoryInfo对象
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
// 给MemoryInfo对象赋值
        am.getMemoryInfo(mi);
// 获取当前设备上的剩余内存大小
        long availMem = mi.availMem;

        int len = list.size();
        int pidCount = 0;
        for (int i = 0; i < len; ++i) {
            ActivityManager.RunningAppProcessInfo processInfo = list.get(i);
            // A larger importance value means a less important process, so visible and foreground
            // processes are kept.
            if (processInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                String[] pkgNames = processInfo.pkgList;
                int length = pkgNames == null ? 0 : pkgNames.length;
                for (int j = 0; j < length; ++j) {
                    manager.killBackgroundProcesses(pkgNames[j]);
                }
                // The count adds package names, not processes, so a process with three packages
                // adds 3.
                pidCount += length;
            }
        }
        am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
// 创建MemoryInfo对象
        mi = new ActivityManager.MemoryInfo();
// 给MemoryInfo对象赋值
        am.getMemoryInfo(mi);
// 清理后释放的内存大小
        long memoryDelta = mi.availMem - availMem;
        String freedText;
        // From one megabyte on the text is in MB: 5242880 gives "5.0MB" and 900 gives "0.9KB".
        // Formatting follows the default locale, so the decimal mark can be a comma.
        if (memoryDelta >= 1024L * 1024L) {
            freedText = String.format("%.1fMB", (float) memoryDelta / (1024f * 1024f));
        } else {
            freedText = String.format("%.1fKB", (float) memoryDelta / 1024f);
        }

        String tip = owner.getString(R.string.clear_memory_tips_fmt, pidCount, freedText);
        // The tip is emitted only while still subscribed; otherwise the work is done but nothing
        // is reported.
        if (!emitter.isDisposed()) {
            emitter.onNext(tip);
            emitter.onComplete();
        }
    }
}
