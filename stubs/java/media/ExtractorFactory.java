/* Stand-in for ExoPlayer 2's HlsExtractorFactory (renamed media.ExtractorFactory), which is not served: the
 * stand-in player extracts nothing. */
package media;

public interface ExtractorFactory {
}
