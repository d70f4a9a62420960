/*
 * Binds channel categories into list rows that show a name, an optional icon, and a highlight
 * background on the row at selectedPosition. The background is chosen in convert when the row is
 * bound. setSelectedBackground and resetBackground repaint the on-screen row at selectedPosition,
 * and focusPosition moves focus and updates selectedPosition without repainting. Each bind
 * attaches click, key and focus listeners that pass events to the listeners held here.
 */
package app.live.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import dream.tube.R
import listener.ItemClickListener
import listener.ItemFocusListener
import listener.ItemKeyListener
import model.ChannelKind
import com.chad.library.adapter.base.BaseQuickAdapter

class KindAdapter(kindRv: RecyclerView): BaseQuickAdapter<ChannelKind, BaseViewHolder>(R.layout.live_new_kind_item, null) {
    var itemKeyListener: ItemKeyListener? = null
    var itemFocusListener: ItemFocusListener? = null
    var itemClickListener: ItemClickListener? = null
    var selectedPosition: Int = 0


    override fun convert(holder: BaseViewHolder, item: ChannelKind) {
        val kindName = holder.getView<TextView>(R.id.live_kind_name)
        val kindImg = holder.getView<ImageView>(R.id.live_kind_img)
        // The highlight depends on the row's position at bind time compared with selectedPosition,
        // so after selectedPosition changes, rows show the new highlight only when they are
        // rebound or repainted.
        if (holder.absoluteAdapterPosition !=selectedPosition){
            holder.itemView.background = context.getDrawable(R.drawable.new_kind_item_bg)
        }else{
            holder.itemView.background = context.getDrawable(R.drawable.kind_item_activte_bg)
        }
        val kindNameStr = item.showName
        println("kindName = $kindNameStr")
        kindName.text = kindNameStr

        // Icons are chosen by matching the displayed name: the sc_tv string resource gets the
        // favourite icon, and the literal "全部" gets the all-channels icon. Every other name hides
        // the icon.
        if (kindNameStr == context.resources.getString(R.string.sc_tv)){
            kindImg.visibility = View.VISIBLE
            kindImg.setImageDrawable(context.resources.getDrawable(R.drawable.fav_icon,null))
        }else if (kindNameStr == "全部"){
            kindImg.visibility = View.VISIBLE
            kindImg.setImageDrawable(context.resources.getDrawable(R.drawable.all_live_icon,null))
        }else{
            kindImg.visibility = View.GONE
        }

        holder.itemView.setOnClickListener(KindItemClickListener(this,holder))
        holder.itemView.setOnKeyListener(KindItemKeyListener(this,holder))
        holder.itemView.setOnFocusChangeListener(KindItemFocusListener(this,holder))
    }

    /**
     * Only a row that is currently laid out is repainted; an off-screen row picks up the right
     * background when convert binds it again.
     */
    fun setSelectedBackground(){
        val holder: BaseViewHolder? = recyclerView.findViewHolderForAdapterPosition(selectedPosition) as BaseViewHolder?
        if (holder!=null){
            holder.itemView.background = context.getDrawable(R.drawable.kind_item_activte_bg)
        }
    }

    /**
     * Clears the row at the current selectedPosition, so it has to be called before
     * selectedPosition changes to remove the old highlight.
     */
    fun resetBackground(){
        val holder: BaseViewHolder? = recyclerView.findViewHolderForAdapterPosition(selectedPosition) as BaseViewHolder?
        if (holder!=null){
            holder.itemView.background = context.getDrawable(R.drawable.new_kind_item_bg)
        }
    }

    /**
     * Unlike ChanAdapter.focusPosition, out-of-range positions are ignored instead of falling back
     * to 0. selectedPosition changes only once a holder is found and asked to take focus.
     */
    fun focusPosition(position: Int) {
        if (position >= 0 && position < itemCount) {
            val holder = recyclerView.findViewHolderForAdapterPosition(position) as BaseViewHolder?
            if (holder != null) {
                selectedPosition = position
                holder.itemView.requestFocus()
            } else { //未获取到holder时手动获取focus
                recyclerView.scrollToPosition(position) //当前很大可能是未知的
                recyclerView.post {
                    val target = recyclerView.findViewHolderForAdapterPosition(position) as BaseViewHolder?
                    if (target != null) {
                        selectedPosition = position
                        target.itemView.requestFocus()
                    }
                }
            }
        }

    }


    fun setOnItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * Each of the two setter pairs assigns the same field, so whichever is called last wins.
     */
    fun setOnItemFocusChange(listener: ItemFocusListener?) {
        itemFocusListener = listener
    }
    fun setOnItemFocusChangeListener(listener: ItemFocusListener?) {
        itemFocusListener = listener
    }

    fun setOnItemKey(listener: ItemKeyListener?) {
        itemKeyListener = listener
    }
    fun setOnItemKeyListener(listener: ItemKeyListener?) {
        itemKeyListener = listener
    }
}
