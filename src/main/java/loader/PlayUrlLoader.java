package loader;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Loads the files that go with a play url: holds the HTTP client of PlayUrlRequest's subtitle
 * downloads.
 */
public final class PlayUrlLoader {
    private static final PlayUrlLoader INS = new PlayUrlLoader();

    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public static PlayUrlLoader get() {
        return INS;
    }
}
