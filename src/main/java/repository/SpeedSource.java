package repository;

import android.net.TrafficStats;

import java.text.DecimalFormat;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The download speed while a video loads: once a second, the bytes the device received in that
 * second, as "NNNKB/S" or "x.xxMB/S", until disposed.
 */
public final class SpeedSource implements ObservableOnSubscribe<StringBuilder> {

    @Override
    public void subscribe(ObservableEmitter<StringBuilder> emitter) {
        long lastRxBytes = TrafficStats.getTotalRxBytes();
        long lastTime = System.currentTimeMillis();
        while (!emitter.isDisposed()) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                // Disposing the subscription interrupts the wait.
                return;
            }
            long totalRxBytes = TrafficStats.getTotalRxBytes();
            long now = System.currentTimeMillis();
            long kbPerSecond = (totalRxBytes - lastRxBytes) * 1000L / Math.max(1L, now - lastTime) / 1024L;
            StringBuilder speedText = new StringBuilder();
            if (kbPerSecond >= 1000L) {
                speedText.append(new DecimalFormat("#.##").format(kbPerSecond / 1024.0)).append("MB/S");
            } else {
                speedText.append(Math.max(0L, kbPerSecond)).append("KB/S");
            }
            emitter.onNext(speedText);
            lastRxBytes = totalRxBytes;
            lastTime = now;
        }
    }
}
