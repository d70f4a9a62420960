/* Stand-in for SubtitleForAndroid's SimpleSubtitleView (com.widget.subtitle.widget), which is not served:
 * loads the SRT file it is given (an http(s) URL or a local path) on a worker thread, parses it with the
 * app's SrtSubtitleParser and, every 200 ms (engine message 2184 on the main looper), shows the cue at the
 * position of engine.mediaPlayer, over the backup background while a cue shows. */
package com.widget.subtitle.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import app.subtitle.SubtitleSource;
import app.subtitle2.SrtSubtitleParser;
import devices.PlayerDevice;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SimpleSubtitleView extends TextView {
    private static final int MSG_REFRESH = 2184;
    public final Engine engine = new Engine();
    private Drawable backupBackground;
    private Subtitle subtitles;
    private int generation;

    public SimpleSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackupBackground(Drawable background) {
        backupBackground = background;
    }

    public void setSubtitles(Subtitle subtitles) {
        this.subtitles = subtitles;
        engine.handler.removeMessages(MSG_REFRESH);
        engine.handler.sendEmptyMessage(MSG_REFRESH);
    }

    public void setSubtitlePath(SubtitleSource source) {
        int gen = ++generation;
        setSubtitles(null);
        new Thread(() -> {
            Subtitle parsed = null;
            try {
                byte[] data = source.path.startsWith("http")
                        ? PlayerDevice.get(source.path, null).getBytes(StandardCharsets.UTF_8)
                        : Files.readAllBytes(Paths.get(source.path));
                parsed = new SrtSubtitleParser().decode(data, data.length, false);
            } catch (IOException | RuntimeException e) {
                Log.w("SimpleSubtitleView", "no subtitles from " + source.path, e);
            }
            Subtitle result = parsed;
            engine.handler.post(() -> {
                if (gen == generation) {
                    setSubtitles(result);
                }
            });
        }, "subtitle-load").start();
    }

    public final class Engine implements Handler.Callback {
        public IMediaPlayer mediaPlayer;
        public final Handler handler = new Handler(Looper.getMainLooper(), this);

        @Override
        public boolean handleMessage(Message msg) {
            List<Cue> cues = subtitles == null || mediaPlayer == null
                    ? Collections.emptyList() : subtitles.getCues(mediaPlayer.getCurrentPosition() * 1000);
            CharSequence text = cues.isEmpty() ? "" : cues.get(0).text;
            if (!TextUtils.equals(getText(), text)) {
                setText(text);
                setBackground(TextUtils.isEmpty(text) ? null : backupBackground);
            }
            if (subtitles != null) {
                handler.sendEmptyMessageDelayed(MSG_REFRESH, 200);
            }
            return true;
        }
    }
}
