/* Stand-in for ExoPlayer 2's util.LongArray (renamed util.EventBus), which is not served: a growable list of
 * longs, values[0..size). */
package util;

import java.util.Arrays;

public final class EventBus {
    public long[] values;
    public int size;

    public EventBus(int initialCapacity) {
        values = new long[initialCapacity];
    }

    public void add(long value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2 + 1);
        }
        values[size++] = value;
    }
}
