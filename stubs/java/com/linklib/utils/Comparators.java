// Stand-in for the maker's com.linklib.utils.Comparators: orders channels by their own order
// (Chal compares by id).
package com.linklib.utils;

import java.util.Comparator;

public final class Comparators {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final Comparator chalComparator = (a, b) -> ((Comparable) a).compareTo(b);
}
