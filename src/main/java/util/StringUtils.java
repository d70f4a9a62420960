package util;

/**
 * Joins a prefix and a value into one string.
 */
public final class StringUtils {
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
