/* Stand-in for ExoPlayer 2's util.LongArray, which is not served: a growable list of
 * longs, values[0..size). */
package com.google.android.exoplayer2.util;

import java.util.Arrays;

public final class LongArray {
    public long[] values;
    public int size;

    public LongArray(int initialCapacity) {
        values = new long[initialCapacity];
    }

    public void add(long value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2 + 1);
        }
        values[size++] = value;
    }
}
