/* Stand-in for ExoPlayer 2's HlsExtractorFactory.DEFAULT (renamed media.Extractors.DEFAULT), which is not
 * served. */
package media;

public final class Extractors {
    public static final ExtractorFactory DEFAULT = new ExtractorFactory() {
    };
}
