/*
 * Handles remote keys on both guide row types. Each key-down goes to the adapter's itemKeyListener
 * first, then left is consumed, Enter or centre expands or collapses a day row, and down is
 * consumed on the last row.
 */
package app.live.adapter

import android.view.KeyEvent
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.models.live.datas.SamedayEpgBean

class EpgItemKeyListener(val adapter: EpgAdapter, val holder: BaseViewHolder, val item: SamedayEpgBean) : View.OnKeyListener {
    override fun onKey(view: View, keyCode : Int, keyEvent: KeyEvent): Boolean {
        // Unlike the other row key listeners, this one consumes key-up instead of passing it on.
        if (keyEvent.action == KeyEvent.ACTION_UP) return true
        adapter.itemKeyListener?.dispatchKeyEvent(view, holder.layoutPosition, keyEvent, keyCode)
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                true
            }
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {

                // Only day rows expand; programme rows still consume Enter and do nothing more
                // here.
                if (item.itemType == 0) {
                    adapter.toggleExpand(item, holder)
                }
                true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Down on the last row is consumed so focus stays in the list; on other rows it
                // returns false, so focus moves down normally.
                return holder.absoluteAdapterPosition == adapter.itemCount - 1
            }

            else -> {
                false
            }
        }
    }
}
