package listener;

import android.view.View;

/**
 * A list item at a position was clicked (chosen).
 */
public interface ItemClickListener {
    void dispatchIndexChanged(View view, int index);
}
