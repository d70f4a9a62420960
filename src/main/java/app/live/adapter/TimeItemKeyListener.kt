/*
 * Handles remote keys on a MovieListAdapter row. Key-down goes to the adapter's itemKeyListener,
 * then left and right are consumed, and down on the last row is consumed so focus stays put. It
 * does not wrap like the channel list does.
 */
package app.live.adapter

import android.view.KeyEvent
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TimeItemKeyListener(val adapter: MovieListAdapter, val holder: BaseViewHolder) :
    View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_UP) return false
        adapter.itemKeyListener?.dispatchKeyEvent(view, holder.layoutPosition, keyEvent, keyCode)
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                println("ChanAdapter KEYCODE_DPAD_DOWN adapterPosition${holder.adapterPosition}")
                println("ChanAdapter KEYCODE_DPAD_DOWN itemCount ${adapter.itemCount}")
                // With 5 rows, down on row 4 is consumed. On earlier rows it returns false, and
                // the default focus search moves down.
                if (holder.adapterPosition == adapter.itemCount - 1) return true
                return false
            }
            else -> {
                false
            }
        }
    }
}
