/* Stand-in for ExoPlayer 2's DefaultDataSourceFactory, which is
 * not served: its sources read a local file (file: or no scheme) and pass anything else to the base
 * factory's source. */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.android.exoplayer2.upstream.DataSource;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final DataSource.Factory base;

    public DefaultDataSourceFactory(Context context, TransferListener<? super DataSource> listener, DataSource.Factory base) {
        this.base = base;
    }

    @Override
    public DataSource createDataSource() {
        return uri -> uri.getScheme() == null || "file".equals(uri.getScheme())
                ? new String(Files.readAllBytes(new File(uri.getPath()).toPath()), StandardCharsets.UTF_8)
                : base.createDataSource().read(uri);
    }
}
