/*
 * Passes focus changes on a day row to the adapter's itemFocusListener, with the layout position;
 * convert attaches it only to type-0 rows.
 */
package app.live.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EpgItemFocusListener(val adapter: EpgAdapter, val holder: BaseViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        adapter.itemFocusListener?.onFocusChanged(view, holder.layoutPosition ,hasFocus)
    }
}
