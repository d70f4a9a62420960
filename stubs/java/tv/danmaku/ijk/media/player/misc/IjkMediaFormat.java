/* Stand-in for ijkplayer's misc.IjkMediaFormat, which is not served: the format of a stand-in track (the
 * app only tests a track's format for this type). */
package tv.danmaku.ijk.media.player.misc;

public final class IjkMediaFormat {
}
