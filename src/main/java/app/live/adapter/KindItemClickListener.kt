/*
 * Passes clicks on a category row to the adapter's itemClickListener, with the row's absolute
 * adapter position.
 */
package app.live.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class KindItemClickListener(val adapter: KindAdapter, val holder: BaseViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.itemClickListener?.dispatchIndexChanged(view, holder.absoluteAdapterPosition)
    }
}
