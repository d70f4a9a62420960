/* Stand-in for ExoPlayer 2's DefaultHlsDataSourceFactory (renamed media.ChunkSourceFactory), which is not
 * served: gives the HLS source its data source factory. */
package media;

import upstream.StreamSource;

public final class ChunkSourceFactory {
    public final StreamSource.Factory dataSourceFactory;

    public ChunkSourceFactory(StreamSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
