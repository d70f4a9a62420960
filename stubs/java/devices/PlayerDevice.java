/* Shared part of the player stand-ins (ijkplayer's IjkMediaPlayer, ExoPlayer's SimpleExoPlayer), which can't
 * be had. A player here is a device that decodes nothing: it fetches the stream over HTTP (OkHttp) to learn
 * whether it plays, takes the duration from an HLS playlist's #EXTINF lines and moves the position with the
 * clock while playing. Fetches run on a thread named "player-device"; results come on the main looper. */
package devices;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class PlayerDevice {
    public interface Listener {
        void onPrepared(PlayerDevice device);
        void onError(PlayerDevice device, IOException e);
        void onEnded(PlayerDevice device);
    }

    public interface Fetch {
        String read() throws IOException;
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Pattern EXTINF = Pattern.compile("#EXTINF:\\s*([0-9.]+)");

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Listener listener;
    public String playlist = "";
    public long durationMs;
    public boolean prepared;
    public boolean playing;
    public float speed = 1f;
    private long basePosMs;
    private long baseTimeMs;
    private int generation;
    private final Runnable end = this::ended;

    public PlayerDevice(Listener listener) {
        this.listener = listener;
    }

    /** GET with the headers; the body's first MiB, or IOException for a failed fetch or a non-2xx answer. */
    public static String get(String url, Map<String, String> headers) throws IOException {
        Request.Builder request;
        try {
            request = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                request.header(h.getKey(), h.getValue());
            }
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.peekBody(1 << 20).string();
        }
    }

    public void open(Fetch fetch, int retries) {
        close();
        int gen = generation;
        new Thread(() -> {
            String body = null;
            IOException error = null;
            for (int i = 0; i <= retries && body == null; i++) {
                try {
                    body = fetch.read();
                } catch (IOException e) {
                    error = e;
                }
            }
            String result = body;
            IOException failure = error;
            handler.post(() -> {
                if (gen != generation) {
                    return;
                }
                if (result == null) {
                    listener.onError(this, failure);
                    return;
                }
                // The duration is the sum of every #EXTINF in the fetched text. A real HLS player
                // also loads the media playlists that a master playlist names, and reports a live
                // stream's duration as unknown. Here a master playlist gives 0, and a live window
                // (3 segments of 6 s = 18000 ms) becomes the duration. scheduleEnd then calls
                // onEnded once those 18 s have played.
                playlist = result;
                long ms = 0;
                Matcher m = EXTINF.matcher(result);
                while (m.find()) {
                    ms += (long) (Double.parseDouble(m.group(1)) * 1000);
                }
                durationMs = ms;
                prepared = true;
                listener.onPrepared(this);
            });
        }, "player-device").start();
    }

    public long position() {
        long pos = basePosMs;
        if (playing) {
            pos += (long) ((SystemClock.uptimeMillis() - baseTimeMs) * speed);
        }
        return durationMs > 0 ? Math.min(pos, durationMs) : pos;
    }

    public void play(boolean on) {
        rebase();
        // A play request made before onPrepared is dropped: playing stays false and nothing in
        // this class starts it when preparation ends. ExoPlayer's play-when-ready would instead
        // start playback once the player is ready.
        playing = on && prepared;
        scheduleEnd();
    }

    public void seek(long ms) {
        basePosMs = Math.max(0, durationMs > 0 ? Math.min(ms, durationMs) : ms);
        baseTimeMs = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    public void setSpeed(float speed) {
        rebase();
        this.speed = speed;
        scheduleEnd();
    }

    public void close() {
        generation++;
        rebase();
        prepared = false;
        playing = false;
        handler.removeCallbacks(end);
    }

    private void ended() {
        basePosMs = durationMs;
        playing = false;
        listener.onEnded(this);
    }

    private void rebase() {
        basePosMs = position();
        baseTimeMs = SystemClock.uptimeMillis();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (playing && durationMs > 0) {
            handler.postDelayed(end, (long) ((durationMs - position()) / speed));
        }
    }
}
