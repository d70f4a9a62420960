package util;

/**
 * The string joins that the compiled app outlined into one helper.
 */
public final class StringUtils {
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
