package listener;

import android.view.View;

/**
 * Focus changes of a list item at a position.
 */
public interface ItemFocusListener {
    void onItemFocusChanged(View view, int position, boolean hasFocus);

    default void onFocusChanged(View view, int position, boolean hasFocus) {
        onItemFocusChanged(view, position, hasFocus);
    }
}
