/*
 * Binds channel entries into list rows and moves focus between them for remote-control navigation.
 * Each row shows "id.showName", a logo loaded with Glide, a play marker when the entry equals
 * LiveHelper.curChal, and a favourite marker when isFav is set. Every bind attaches a
 * ChanItemKeyListener and a ChanItemFocusListener, which pass the row's events to the
 * itemKeyListener and itemFocusListener held here. The key listener calls focusPosition to wrap
 * focus from the last row to the first and from the first to the last.
 */
package app.live.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.linklib.utils.HostUtil
import com.models.live.datas.Chal
import dream.tube.R
import listener.ItemFocusListener
import listener.ItemKeyListener
import app.live.chal.LiveHelper
import com.chad.library.adapter.base.BaseQuickAdapter

class ChanAdapter(chanRv: RecyclerView): BaseQuickAdapter<Chal, BaseViewHolder>(R.layout.live_channel_item, null){
    var itemKeyListener: ItemKeyListener? = null
    var itemFocusListener: ItemFocusListener? = null
    var selectedPosition: Int = 0


    override fun convert(holder: BaseViewHolder, item: Chal) {
        val chanName = holder.getView<TextView>(R.id.live_chan_name)
        val chanImg = holder.getView<ImageView>(R.id.live_chan_img)
        val playTag = holder.getView<ImageView>(R.id.live_imgPlayTag)
        val favTag = holder.getView<ImageView>(R.id.live_imgFavTag)

        val chanNameStr = "${item.id}.${item.showName}"
        chanName.text = chanNameStr
        // Both branches set visibility because recycled holders keep the previous row's state, so
        // a row that no longer matches curChal must hide the marker again.
        if (LiveHelper.curChal != null && LiveHelper.curChal == item){
            playTag.visibility = View.VISIBLE
        }else{
            playTag.visibility = View.GONE
        }
        if (item.isFav){
            favTag.visibility = View.VISIBLE
        }else{
            favTag.visibility = View.GONE
        }

        // The logo address is curDataHost and logoUrl joined directly, with no separator added
        // between them.
        Glide.with(holder.itemView.context).load(HostUtil.Ins().curDataHost + item.logoUrl).dontAnimate().fitCenter().into(chanImg)

        // New listeners are made on every bind, and they read the holder's position only when an
        // event arrives, so they report the row's current position rather than its position at
        // bind time.
        holder.itemView.setOnKeyListener(ChanItemKeyListener(this,holder))
        holder.itemView.setOnFocusChangeListener(ChanItemFocusListener(this,holder))
    }

    /**
     * Out-of-range positions fall back to row 0. For example, with 10 rows both 12 and -1 become
     * 0. With an empty list nothing is found, so nothing gets focus.
     */
    fun focusPosition(position: Int){
        var validPosition = position
        if (validPosition <0 || validPosition >=itemCount){
            validPosition = 0
        }

        // The lookup returns null for rows that are not laid out, such as rows scrolled off
        // screen.
        val holder = recyclerView.findViewHolderForAdapterPosition(validPosition) as BaseViewHolder?
        if (holder != null){
            println("itemView.requestFocus")
            holder.itemView.requestFocus()
        }else{//未获取到holder时手动获取focus
            recyclerView.scrollToPosition(validPosition)//当前很大可能是未知的
            // scrollToPosition lays out only on a later pass, so the second lookup is posted to
            // run after that layout.
            recyclerView.post {
                val target = recyclerView.findViewHolderForAdapterPosition(validPosition) as BaseViewHolder?
                target?.itemView?.requestFocus()
            }
        }
    }

    fun setOnItemFocusChangeListener(listener: ItemFocusListener?) {
        itemFocusListener = listener
    }

    fun setOnItemKeyListener(listener: ItemKeyListener?) {
        itemKeyListener = listener
    }
}
