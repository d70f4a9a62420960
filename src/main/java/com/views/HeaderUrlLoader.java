package com.views;

import a1.h_2;

import fetcher.HeaderStreamFetcher;

import g1.f_2;
import g1.n_2;
import g1.o_2;
import g1.r_2;

import g9.d_2;

import java.io.InputStream;
import java.util.Map;

/**
 * Each request gets a new HeaderStreamFetcher that shares this loader's call factory and header
 * map.
 */
public final class HeaderUrlLoader implements n_2<f_2, InputStream> {
    public final d_2.a_2 callFactory;
    public Map<String, String> headers;

    public static final class Factory implements o_2<f_2, InputStream> {
        public final d_2.a_2 callFactory;
        public Map<String, String> headers;

        public Factory(d_2.a_2 callFactory, Map<String, String> headers) {
            this.callFactory = callFactory;
            this.headers = headers;
        }

        @Override
        public void a() {
        }

        @Override
        public n_2<f_2, InputStream> c(r_2 multiFactory) {
            // Every loader receives the same header map reference, not a copy.
            return new HeaderUrlLoader(this.callFactory, this.headers);
        }
    }

    public HeaderUrlLoader(d_2.a_2 callFactory, Map<String, String> headers) {
        this.callFactory = callFactory;
        this.headers = headers;
    }

    @Override
    public boolean a(f_2 model) {
        return true;
    }

    @Override
    public n_2.a_2<InputStream> b(f_2 model, int width, int height, h_2 options) {
        return new n_2.a_2(model, new HeaderStreamFetcher(this.callFactory, model, this.headers));
    }
}
