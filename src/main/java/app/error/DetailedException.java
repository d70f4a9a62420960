/*
 * Keeps the detail text it was built with and, when a location is known, reports it under that
 * text. Wrapping another throwable copies that throwable's message as the detail and makes sure it
 * is recorded as the cause.
 */
package app.error;

import exceptions.LocatedException;
import exceptions.Location;

public class DetailedException extends LocatedException {
    public final String detail;

    public DetailedException(String detail) {
        super(detail);
        this.detail = detail;
    }

    @Override // LocatedException, java.lang.Throwable
    public final String getMessage() {
        Location location = this.location;
        String locationText = location == null ? null : location.toString();
        // Example: detail "bad value" with location text "x:3" yields "bad value", a newline, then
        // " at x:3".
        if (locationText == null) {
            return super.getMessage();
        }
        StringBuilder sb = new StringBuilder(locationText.length() + String.valueOf(detail).length() + 20);
        sb.append(detail);
        sb.append('\n');
        sb.append(" at ").append(locationText);
        return sb.toString();
    }

    public DetailedException(Throwable th) {
        super(th.getMessage(), th);
        this.detail = th.getMessage();
        Throwable cause = getCause();
        // initCause runs only if the super constructor left no cause, because Throwable lets a
        // cause be set just once.
        if (cause == null) {
            initCause(th);
        }
    }

    @Override // java.lang.Throwable
    public final String toString() {
        return getClass().getName() + ": " + getMessage();
    }
}
