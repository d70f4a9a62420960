/* Stand-in for ExoPlayer 2's DefaultDataSourceFactory (renamed app.player.DefaultChannelFactory), which is
 * not served: its sources read a local file (file: or no scheme) and pass anything else to the base
 * factory's source. */
package app.player;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import upstream.StreamSource;

public final class DefaultChannelFactory implements StreamSource.Factory {
    private final StreamSource.Factory base;

    public DefaultChannelFactory(Context context, TransferCallback<? super StreamSource> listener, StreamSource.Factory base) {
        this.base = base;
    }

    @Override
    public StreamSource createDataSource() {
        return uri -> uri.getScheme() == null || "file".equals(uri.getScheme())
                ? new String(Files.readAllBytes(new File(uri.getPath()).toPath()), StandardCharsets.UTF_8)
                : base.createDataSource().read(uri);
    }
}
