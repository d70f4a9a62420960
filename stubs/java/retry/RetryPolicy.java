/* Stand-in for the maker's load error handling policy (retry.RetryPolicy) of its modified ExoPlayer, which
 * can't be had: how many times the stand-in HLS source fetches its playlist again after a failed fetch. */
package retry;

public final class RetryPolicy {
    public final int retries;

    public RetryPolicy(int retries) {
        this.retries = retries;
    }
}
