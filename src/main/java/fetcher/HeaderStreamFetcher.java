/*
 * Fetches an image as a stream for Glide over OkHttp. loadData builds the request, runs it
 * synchronously and passes the body's stream to the callback. cleanup closes that body after Glide
 * has read it, and cancel aborts the call from another thread. The call and body fields are what
 * these methods share.
 */
package fetcher;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads an image URL over OkHttp with the URL's own headers plus the loader's header map. Glide
 * calls loadData on its worker thread, so the call runs there.
 */
public final class HeaderStreamFetcher implements DataFetcher<InputStream> {
    public final Call.Factory callFactory;
    public final GlideUrl url;
    public final Map<String, String> headers;
    public volatile Call call;
    public ResponseBody body;

    public HeaderStreamFetcher(Call.Factory callFactory, GlideUrl url, Map<String, String> headers) {
        this.callFactory = callFactory;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder().url(url.toStringUrl());
        for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header replaces a value while addHeader above appends one. A name in the
                // loader's map therefore overrides the URL's value for that name; for example, the
                // URL's User-Agent gives way to the map's.
                builder.header(header.getKey(), header.getValue());
            }
        }
        call = callFactory.newCall(builder.build());
        try {
            Response response = call.execute();
            // The body is kept before the status check so cleanup can close it even when the
            // request failed.
            body = response.body();
            if (!response.isSuccessful() || body == null) {
                // HttpException is an IOException, so the catch below turns a non-success status
                // or a missing body into onLoadFailed carrying the code.
                throw new HttpException(response.message(), response.code());
            }
            callback.onDataReady(body.byteStream());
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (body != null) {
            body.close();
        }
    }

    @Override
    public void cancel() {
        // The volatile field is read once, so the null check and the cancel act on the same Call.
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
