package cache.keys;

import cache.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {

    /**
     * Single shared instance; it adds nothing to a digest.
     */
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public final void updateDigest( MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
