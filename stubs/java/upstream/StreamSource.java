/* Stand-in for ExoPlayer 2's DataSource and DataSource.Factory (renamed upstream.StreamSource and
 * StreamSource.Factory), which are not served: reads a stream's text. */
package upstream;

import android.net.Uri;

import java.io.IOException;

public interface StreamSource {
    String read(Uri uri) throws IOException;

    interface Factory {
        StreamSource createDataSource();
    }
}
