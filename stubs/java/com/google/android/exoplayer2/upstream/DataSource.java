/* Stand-in for ExoPlayer 2's DataSource and DataSource.Factory, which are not served: reads a stream's text. */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    String read(Uri uri) throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
