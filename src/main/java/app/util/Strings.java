/*
 * Thin helpers that start a StringBuilder from given text, or join a string with any object's
 * string form.
 */
package app.util;

/**
 * String building shortcuts.
 */
public final class Strings {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return newBuilder(start);
    }

    public static String concat(String start, Object end) {
        return start + end;
    }
}
