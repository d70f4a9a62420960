package listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key presses on a list item: the item's view, its position in the list, the event and its key
 * code.
 */
public interface ItemKeyListener {
    void dispatchKeyEvent(View view, int position, KeyEvent event, int keyCode);
}
