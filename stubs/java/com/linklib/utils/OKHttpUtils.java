// Stand-in for the maker's com.linklib.utils.OKHttpUtils: GET requests on OkHttp 3 that return the
// response body as text (or open, as a stream), or null when the request fails or the status is not 2xx.
package com.linklib.utils;

import android.app.Application;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OKHttpUtils {
    private static final OKHttpUtils INS = new OKHttpUtils();
    private OkHttpClient client = builder().build();

    public static OKHttpUtils getIns() {
        return INS;
    }

    private static OkHttpClient.Builder builder() {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
    }

    /** Gives the client an HTTP cache in the app's cache folder. */
    public void initNetTools(Application app) {
        client = builder().cache(new Cache(new File(app.getCacheDir(), "okhttp"), 8L << 20)).build();
    }

    public String getUrlStr(String url) {
        return getUrlStr(url, null);
    }

    /** params are added to the URL's query. */
    public String getUrlStr(String url, Map<String, String> params) {
        return get(url, null, params, false);
    }

    /** A GET asking for JSON, with the given headers and query params (either may be null). */
    public String getJsonUrlStr(String url, Map<String, String> headers, Map<String, String> params) {
        return get(url, headers, params, true);
    }

    /** A GET whose body is handed over open, for the caller to read as a stream and close; null on failure. */
    public ResponseBody getUrlBody(String url, Map<String, String> params) {
        Request request = request(url, null, params, false);
        if (request == null) {
            return null;
        }
        try {
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                MLog.e("OKHttpUtils", url + " -> " + response.code());
                response.close();
                return null;
            }
            return response.body();
        } catch (Exception e) {
            MLog.e("OKHttpUtils", url + " -> " + e);
            return null;
        }
    }

    private Request request(String url, Map<String, String> headers, Map<String, String> params, boolean json) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            MLog.e("OKHttpUtils", "bad url " + url);
            return null;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.header(e.getKey(), e.getValue());
            }
        }
        if (json) {
            request.header("Accept", "application/json");
        }
        return request.build();
    }

    private String get(String url, Map<String, String> headers, Map<String, String> params, boolean json) {
        Request request = request(url, headers, params, json);
        if (request == null) {
            return null;
        }
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                MLog.e("OKHttpUtils", url + " -> " + response.code());
                return null;
            }
            return response.body().string();
        } catch (Exception e) {
            MLog.e("OKHttpUtils", url + " -> " + e);
            return null;
        }
    }
}
