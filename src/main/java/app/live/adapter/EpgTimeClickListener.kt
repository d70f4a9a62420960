/*
 * Expands or collapses a day row when it is clicked, taking the same path as pressing Enter on it.
 */
package app.live.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.models.live.datas.SamedayEpgBean

class EpgTimeClickListener(val adapter: EpgAdapter, val item: SamedayEpgBean, val holder: BaseViewHolder) : View.OnClickListener{
    override fun onClick(view: View) {
        adapter.toggleExpand(item,holder)
    }
}
