/* Stand-in for ExoPlayer 2's BehindLiveWindowException (renamed source.BehindWindowException), which is not
 * served. */
package source;

import java.io.IOException;

public final class BehindWindowException extends IOException {
}
