/*
 * Glide model loader that sends every GlideUrl through a HeaderStreamFetcher built from an OkHttp
 * call factory and a header map. Glide asks the nested Factory for a loader, and the Factory hands
 * its current call factory and headers to each new loader. Each loader passes the same pair into a
 * fresh fetcher for every request.
 */
package com.views;

import com.bumptech.glide.load.Options;

import fetcher.HeaderStreamFetcher;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import okhttp3.Call;

import java.io.InputStream;
import java.util.Map;

public final class HeaderUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    public final Call.Factory callFactory;
    public Map<String, String> headers;

    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        public final Call.Factory callFactory;
        public Map<String, String> headers;

        public Factory(Call.Factory callFactory, Map<String, String> headers) {
            this.callFactory = callFactory;
            this.headers = headers;
        }

        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HeaderUrlLoader(this.callFactory, this.headers);
        }
    }

    public HeaderUrlLoader(Call.Factory callFactory, Map<String, String> headers) {
        this.callFactory = callFactory;
        this.headers = headers;
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Accepts every GlideUrl without inspecting it.
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // The model itself is the source key, so the headers and the ignored width, height and
        // options don't affect caching.
        return new ModelLoader.LoadData<>(model, new HeaderStreamFetcher(this.callFactory, model, this.headers));
    }
}
