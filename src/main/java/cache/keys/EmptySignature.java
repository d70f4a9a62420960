/*
 * A Glide cache key that adds no bytes to the disk cache digest, shared through one static
 * instance.
 */
package cache.keys;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {

    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public final void updateDiskCacheKey( MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
