/* Stand-in for the maker's modified ExoPlayer 2 HlsMediaSource (media.StreamMediaSource), which can't be had:
 * the stand-in player fetches its playlist through the data source (again after a failure, as many times as
 * the retry policy says), and a valid play range (end after start) gives the duration, end - start. The
 * extractor factory, the minimum retry count, the event handler and listener are kept by nothing: the
 * stand-in loads no segments. */
package media;

import android.net.Uri;
import android.os.Handler;

import java.io.IOException;

import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import range.PlayRange;
import retry.RetryPolicy;
import com.google.android.exoplayer2.demo.EventLogger;

public final class StreamMediaSource {
    public final Uri uri;
    public final DefaultHlsDataSourceFactory dataSourceFactory;
    public final RetryPolicy retryPolicy;
    public final PlayRange range;

    public StreamMediaSource(Uri uri, DefaultHlsDataSourceFactory dataSourceFactory, HlsExtractorFactory extractorFactory,
                             RetryPolicy retryPolicy, int minLoadableRetryCount, Handler eventHandler,
                             EventLogger eventListener, PlayRange range) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.retryPolicy = retryPolicy;
        this.range = range;
    }

    public String load() throws IOException {
        return dataSourceFactory.dataSourceFactory.createDataSource().read(uri);
    }

    public long rangeMs() {
        try {
            long start = Long.parseLong(range.start);
            long end = Long.parseLong(range.end);
            return end > start ? (end - start) * 1000 : 0;
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
