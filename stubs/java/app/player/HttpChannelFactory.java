/* Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory (renamed app.player.HttpChannelFactory), which is
 * not served: its sources GET the stream over HTTP (devices.PlayerDevice) with the user agent. */
package app.player;

import java.util.Collections;

import devices.PlayerDevice;
import upstream.StreamSource;

public final class HttpChannelFactory implements StreamSource.Factory {
    private final String userAgent;

    public HttpChannelFactory(String userAgent, TransferCallback<? super StreamSource> listener) {
        this.userAgent = userAgent;
    }

    @Override
    public StreamSource createDataSource() {
        return uri -> PlayerDevice.get(uri.toString(), Collections.singletonMap("User-Agent", userAgent));
    }
}
