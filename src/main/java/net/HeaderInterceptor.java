package net;

import java.io.IOException;
import java.util.Map;

import config.AppConfig;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the sign-in headers of the moment (AppConfig) on each request of the image client, unless
 * the request already has them.
 */
public final class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        for (Map.Entry<String, String> e : AppConfig.getInstance().getHeaders(null, false).entrySet()) {
            if (chain.request().header(e.getKey()) == null) {
                request.header(e.getKey(), e.getValue());
            }
        }
        return chain.proceed(request.build());
    }
}
