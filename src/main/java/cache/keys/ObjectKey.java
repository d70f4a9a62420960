/*
 * Wraps any non-null object as a Glide cache key: equality and hash come from the object, and its
 * toString text feeds the disk cache digest.
 */
package cache.keys;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements Key {

    public final Object object;

    public ObjectKey( Object object) {
        // Rejecting null here lets equals, hashCode and the digest call the object without checks.
        Objects.requireNonNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public final boolean equals( Object o) {
        if ( o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ObjectKey{object=").append(object).append('}').toString();
    }

    @Override
    public final void updateDiskCacheKey( MessageDigest messageDigest) {
        // Only the text form reaches the digest, so two objects with equal strings share a disk
        // entry even if equals tells them apart.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public final int hashCode() {
        return object.hashCode();
    }
}
