// Stand-in for the outside library's input position that LocatedException carries: its text.
package exceptions;

public class Location {
    public String text;

    @Override
    public String toString() {
        return text;
    }
}
