/* Stand-in for the string joining of ExoPlayer 2's Util.getUserAgent (renamed app.text.TextBuilder.appendAll),
 * which is not served: appends the parts to the builder and returns its text. */
package app.text;

public final class TextBuilder {
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
