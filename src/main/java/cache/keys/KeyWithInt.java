/*
 * Wraps another Glide key with an int so one source key can produce separate cache entries per
 * int; digest, equality and hash combine both parts.
 */
package cache.keys;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

public final class KeyWithInt implements Key {

    public final int version;
    public final Key key;

    public KeyWithInt(int version, Key sourceKey) {
        this.version = version;
        this.key = sourceKey;
    }

    @Override
    public final void updateDiskCacheKey( MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // The int goes in as four big-endian bytes after the wrapped key's bytes, so keys that
        // differ only in the int still get different digests.
        messageDigest.update(ByteBuffer.allocate(4).putInt(version).array());
    }

    @Override
    public final boolean equals( Object o) {
        if (o instanceof KeyWithInt) {
            KeyWithInt other = (KeyWithInt) o;
            return version == other.version && key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(key, version);
    }
}
