/*
 * Handles remote keys on a category row: key-down goes to the adapter's itemKeyListener, right is
 * consumed, and down on the last row is consumed so focus cannot leave below it.
 */
package app.live.adapter

import android.view.KeyEvent
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class KindItemKeyListener(val adapter: KindAdapter, val holder: BaseViewHolder) :   View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Key-up is left unconsumed; only key-down is passed on and checked.
        if (keyEvent.action == KeyEvent.ACTION_UP) return false
        adapter.itemKeyListener?.dispatchKeyEvent(view, holder.layoutPosition, keyEvent, keyCode)
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (holder.adapterPosition == adapter.itemCount - 1){
                    return true
                }
                return false
            }
            else -> {
                false
            }
        }
    }
}
