// Stand-in for the outside library's exception that carries where in the input it arose (the base
// of app.error.DetailedException).
package exceptions;

public class LocatedException extends Exception {
    public Location location;

    public LocatedException(String message) {
        super(message);
    }

    public LocatedException(String message, Throwable cause) {
        super(message, cause);
    }
}
