package com.views;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.linklib.listeners.OnSimpleActListener;

import java.io.InputStream;

import manager.ActManager;
import okhttp3.OkHttpClient;

/**
 * The app's Glide setup: images load over the app's image client (built by MainActivity, with the
 * sign-in headers) through HeaderUrlLoader. The app's loads (ImageLoader, on the application's
 * request manager) can be paused as a whole, and after a sign-in or a new token the loads that did
 * not finish are started again.
 */
@GlideModule
public final class MGlideModule extends AppGlideModule {

    public static OkHttpClient client;
    public static ActManager actManager;
    public static Context appContext;
    public static RequestManager requestManager;
    public static boolean paused;

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient imageClient = client != null ? client : new OkHttpClient();
        registry.replace(GlideUrl.class, InputStream.class, new HeaderUrlLoader.Factory(imageClient, null));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    /** Pauses or resumes the app's image loads as paused says. */
    public static void applyPauseState() {
        if (requestManager == null && appContext != null) {
            requestManager = Glide.with(appContext);
        }
        if (requestManager != null) {
            if (paused) {
                requestManager.pauseRequests();
            } else {
                requestManager.resumeRequests();
            }
        }
    }

    /** Images asked for before the sign-in lacked its headers: they are loaded again. */
    public static final class GlideActListener extends OnSimpleActListener {
        public final Object owner;

        public GlideActListener(Object owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess() {
            restart();
        }

        @Override
        public void onToken() {
            restart();
        }

        private void restart() {
            synchronized (MGlideModule.class) {
                if (requestManager != null && !paused) {
                    requestManager.resumeRequests(); // begins again every load not complete
                }
            }
        }

        /** All of them do the same, so the manager keeps one however often an activity adds it. */
        @Override
        public boolean equals(Object other) {
            return other instanceof GlideActListener;
        }

        @Override
        public int hashCode() {
            return GlideActListener.class.hashCode();
        }
    }
}
