package app.vodtags;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a poster or background image from a URL into a view, through Glide on the application's
 * request manager (so the app's image client and pause state, see com.views.MGlideModule).
 */
public final class ImageLoader {

    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context.getApplicationContext()).load(url).into(view);
    }
}
