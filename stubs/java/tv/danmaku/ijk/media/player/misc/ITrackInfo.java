/* Stand-in for ijkplayer's misc.ITrackInfo, which is not served: a track of the stand-in IjkMediaPlayer. */
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    IjkMediaFormat getFormat();

    int getTrackType();
}
