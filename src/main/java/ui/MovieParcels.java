package ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Small helpers of the pages: focus moves, highlight, toasts, emptying a folder, a snapshot copy of
 * a parcelable, the ijk player behind a player. An instance is an error consumer for page loads.
 */
public final class MovieParcels implements Consumer<Throwable> {

    /** Makes the view focusable and, when asked, gives it the focus. */
    public static void takeFocus(View view, boolean request) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        if (request) {
            view.requestFocus();
        }
    }

    /** The view can no longer take the focus. */
    public static void loseFocus(View view) {
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
    }

    public static void setHighlighted(View view, boolean highlighted) {
        view.setActivated(highlighted);
    }

    public static void showToast(Context context, String text, int gravity, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /** Deletes everything inside dir; dir itself stays. */
    public static void clearDir(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDir(file);
            }
            file.delete();
        }
    }

    /** A copy of the object as it is now, for a bundle that outlives later changes. */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T toParcel(T value) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            parcel.setDataPosition(0);
            return (T) parcel.readParcelable(value.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    /** The ijk player, or null when the player is another kind or not there. */
    public static IjkMediaPlayer toIjkPlayer(IMediaPlayer player) {
        return player instanceof IjkMediaPlayer ? (IjkMediaPlayer) player : null;
    }

    public static IjkMediaPlayer asIjkPlayer(IMediaPlayer player) {
        return toIjkPlayer(player);
    }

    @Override
    public void accept(Throwable e) {
        Log.e("MovieParcels", "load failed", e);
    }
}
