/*
 * Passes focus changes on a MovieListAdapter row to that adapter's itemFocusListener, with the
 * row's layout position; does nothing when no listener is set.
 */
package app.live.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TimeItemFocusListener(val adapter: MovieListAdapter, val holder: BaseViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        adapter.itemFocusListener?.onFocusChanged(view,holder.layoutPosition,hasFocus)
    }
}
