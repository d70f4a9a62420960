package com.models.vod.views.medias;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Holds the player that {@link IjkVideoView} opened last; clearPlayer releases it and lets it go.
 */
public final class MediaPlayerService {
    public static IMediaPlayer mediaPlayer;

    public static void clearPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }
}
