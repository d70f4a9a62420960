// Stand-in for the maker's com.linklib.listeners.OnAdapterItemListener: item events of the app's
// lists, with the item's adapter position.
package com.linklib.listeners;

import android.view.KeyEvent;
import android.view.View;

public interface OnAdapterItemListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

    void onItemSelected(View view, int position);

    void onItemKeyCode(View view, int keyCode, KeyEvent event, int position);
}
