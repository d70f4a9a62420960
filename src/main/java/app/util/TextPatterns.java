package app.util;

import java.util.regex.Pattern;

/**
 * TITLE_PATTERN: a title after any leading bracketed tags ("[HD]", "【独播】"); its last group is
 * the title without them.
 */
public final class TextPatterns {
    public static final Pattern TITLE_PATTERN = Pattern.compile("^(?:\\s*(?:\\[[^\\]]*\\]|【[^】]*】))+\\s*(.+)$");
}
