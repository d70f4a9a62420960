/*
 * Handles remote keys on a channel row. Key-down events go to the adapter's itemKeyListener first.
 * Then left and right are consumed, and up and down wrap around the ends of the list through
 * ChanAdapter.focusPosition.
 */
package app.live.adapter

import android.view.KeyEvent
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ChanItemKeyListener(val adapter: ChanAdapter, val holder: BaseViewHolder) :
    View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Key-up is left unconsumed, so only key-down reaches the external listener and the wrap
        // logic.
        if (keyEvent.action == KeyEvent.ACTION_UP) return false
        adapter.itemKeyListener?.dispatchKeyEvent(view, holder.layoutPosition, keyEvent, keyCode)
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Consuming left and right keeps focus from moving sideways out of the channel
                // list.
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                println("ChanAdapter KEYCODE_DPAD_DOWN adapterPosition${holder.adapterPosition}")
                println("ChanAdapter KEYCODE_DPAD_DOWN itemCount ${adapter.itemCount}")
                // With 5 rows, down on row 4 calls focusPosition(0). On other rows it returns
                // false, and the default focus search moves to the next row.
                if (holder.absoluteAdapterPosition == adapter.itemCount - 1){
                    adapter.focusPosition(0)
                    return true
                }
                return false
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (holder.absoluteAdapterPosition == 0){
                    // With 5 rows, up on row 0 calls focusPosition(4).
                    adapter.focusPosition(adapter.itemCount-1)
                    return true
                }else return false
            }
            else -> {
                false
            }
        }
    }
}
