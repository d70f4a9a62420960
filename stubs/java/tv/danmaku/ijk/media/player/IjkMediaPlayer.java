/* Stand-in for ijkplayer's IjkMediaPlayer, which is not served: a device that decodes nothing (see
 * devices.PlayerDevice). prepareAsync fetches the data source with its headers (error on a failed fetch),
 * start/pause/seekTo/setSpeed move the clock, a seek reports a buffering start and end, the duration comes
 * from an HLS playlist's #EXTINF lines. The tracks are one video track (type 1) and one audio track
 * (type 2) per "#EXT-X-MEDIA:TYPE=AUDIO" line of the playlist (at least one). There are no native
 * libraries to load. The headers and the options (by name) it is given are kept in its fields. */
package tv.danmaku.ijk.media.player;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import devices.PlayerDevice;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

public final class IjkMediaPlayer implements IMediaPlayer, PlayerDevice.Listener {
    public static final int OPT_CATEGORY_PLAYER = 4;
    private final PlayerDevice device = new PlayerDevice(this);
    private String path;
    public Map<String, String> headers;
    public final Map<String, Long> options = new HashMap<>();
    private boolean rendered;
    private int selectedAudio = 1;
    private OnPreparedListener onPrepared;
    private OnInfoListener onInfo;
    private OnErrorListener onError;
    private OnCompletionListener onCompletion;

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public void setDataSource(String path, Map<String, String> headers) {
        this.path = path;
        this.headers = headers;
    }

    public void setOption(int category, String name, long value) {
        options.put(name, value);
    }

    public void prepareAsync() {
        device.open(() -> PlayerDevice.get(path, headers), 0);
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    @Override
    public void onPrepared(PlayerDevice d) {
        if (onPrepared != null) {
            onPrepared.onPrepared(this);
        }
    }

    @Override
    public void onError(PlayerDevice d, IOException e) {
        if (onError != null) {
            onError.onError(this, 1, -1004);
        }
    }

    @Override
    public void onEnded(PlayerDevice d) {
        if (onCompletion != null) {
            onCompletion.onCompletion(this);
        }
    }

    @Override
    public void start() {
        device.play(true);
        if (device.playing && !rendered) {
            rendered = true;
            device.handler.post(() -> {
                if (onInfo != null && device.prepared) {
                    onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    @Override
    public void pause() {
        device.play(false);
    }

    @Override
    public void stop() {
        device.close();
    }

    @Override
    public void release() {
        device.close();
        onPrepared = null;
        onInfo = null;
        onError = null;
        onCompletion = null;
    }

    @Override
    public boolean isPlaying() {
        return device.playing;
    }

    @Override
    public void seekTo(long msec) {
        device.seek(msec);
        // a seek rebuffers the stream: reported as the buffering's start and end
        device.handler.post(() -> {
            if (onInfo != null && device.prepared) {
                onInfo.onInfo(this, MEDIA_INFO_BUFFERING_START, 0);
                onInfo.onInfo(this, MEDIA_INFO_BUFFERING_END, 0);
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        return device.position();
    }

    @Override
    public long getDuration() {
        return device.durationMs;
    }

    @Override
    public void setVolume(float left, float right) {
        // the device makes no sound
    }

    @Override
    public void updateHeader(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setSpeed(float speed) {
        device.setSpeed(speed);
    }

    public ITrackInfo[] getTrackInfo() {
        if (!device.prepared) {
            return null;
        }
        int audio = Math.max(1, device.playlist.split("#EXT-X-MEDIA:TYPE=AUDIO", -1).length - 1);
        ITrackInfo[] tracks = new ITrackInfo[1 + audio];
        for (int i = 0; i < tracks.length; i++) {
            int type = i == 0 ? 1 : 2;
            IjkMediaFormat format = new IjkMediaFormat();
            tracks[i] = new ITrackInfo() {
                public IjkMediaFormat getFormat() {
                    return format;
                }

                public int getTrackType() {
                    return type;
                }
            };
        }
        return tracks;
    }

    public int getSelectedTrack(int trackType) {
        if (!device.prepared) {
            return -1;
        }
        return trackType == 2 ? selectedAudio : trackType == 1 ? 0 : -1;
    }

    public void selectTrack(int track) {
        ITrackInfo[] tracks = getTrackInfo();
        if (tracks != null && track >= 0 && track < tracks.length && tracks[track].getTrackType() == 2) {
            selectedAudio = track;
        }
    }
}
