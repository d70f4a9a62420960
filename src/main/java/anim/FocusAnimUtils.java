package anim;

/**
 * The focus animation helper that the tile views accept (MovieItemView.setFocusAnimUtils); they
 * scale themselves, so it carries nothing.
 */
public class FocusAnimUtils {
}
