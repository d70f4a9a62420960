/* Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory, which is
 * not served: its sources GET the stream over HTTP (devices.PlayerDevice) with the user agent. */
package com.google.android.exoplayer2.upstream;

import java.util.Collections;

import devices.PlayerDevice;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener<? super DataSource> listener) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return uri -> PlayerDevice.get(uri.toString(), Collections.singletonMap("User-Agent", userAgent));
    }
}
