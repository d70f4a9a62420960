/*
 * Shows a programme guide as one flat list with two row types: day rows (type 0) and programme
 * rows (type 1). Clicking a day row, or pressing Enter on it, calls toggleExpand. toggleExpand
 * inserts programme rows built from that day's epgList right below it, marks the first programme
 * that has not ended as on air, and records the inserted range in expandStart and expandEnd along
 * with expandedHolder. Only one day stays open, because opening another day first removes the old
 * range. convert picks each day row's arrow from those same fields, and programme-row clicks go to
 * itemClickListener.
 */
package app.live.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.models.live.datas.SamedayEpgBean
import dream.tube.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import listener.ItemClickListener
import listener.ItemFocusListener
import listener.ItemKeyListener
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter

class EpgAdapter(epgRv: RecyclerView): BaseMultiItemQuickAdapter<SamedayEpgBean, BaseViewHolder>(){
    var itemKeyListener: ItemKeyListener? = null
    var itemFocusListener: ItemFocusListener? = null
    var itemClickListener: ItemClickListener? = null
    /**
     * This is null while no day is expanded; otherwise it is the holder of the open day row.
     */
    var expandedHolder: BaseViewHolder? = null
    /**
     * expandStart and expandEnd form an inclusive range of adapter positions. A day row at 2 with
     * 3 programmes gives 3..5.
     */
    var expandStart: Int = 0//展开后的开始位置
    var expandEnd: Int = 0//展开后的结束位置

    /**
     * Formats 24-hour hour:minute in the device's default time zone.
     */
    var timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)

    init{
        // item type 0: day row, item type 1: programme row
        addItemType(0, R.layout.live_fold_epg_item)
        addItemType(1, R.layout.live_new_epg_item)
    }

    public override fun convert(holder: BaseViewHolder, item: SamedayEpgBean) {
        // Stores the holder as the view's tag, so code that has only the view can get the holder
        // back.
        holder.itemView.setTag(holder)
        when (item.itemType) {
            0 -> {
                holder.getView<TextView>(R.id.live_epg_time_text_v).text = item.sameDay
                // Only the row just above the expanded range (expandStart - 1) gets the down
                // arrow. With expandStart 3, row 2 does. Doing this at bind time keeps the arrows
                // right after views are recycled.
                holder.setImageResource(R.id.live_epg_arrow_img, if (expandedHolder != null && expandStart - 1 == holder.absoluteAdapterPosition) R.drawable.down_arrow_icon else R.drawable.up_arrow_icon)
                holder.itemView.setOnClickListener(EpgTimeClickListener(this,item,holder))
                holder.itemView.setOnFocusChangeListener(EpgItemFocusListener(this, holder))
            }
            1 -> {
                val channelNameText = holder.getView<TextView>(R.id.live_epg_name)
                val channelDescText = holder.getView<TextView>(R.id.live_epg_desc)

                // Programme rows reuse sameDay for the programme title and desc for its time
                // range.
                channelNameText.text = item.sameDay
                channelDescText.text = item.desc

                holder.itemView.setOnClickListener(EpgItemClickListener(this,holder))
            }
        }

        holder.itemView.setOnKeyListener(EpgItemKeyListener(this,holder, item))
    }

    /**
     * Works in three cases: nothing is open, so expand; the clicked day is the open one, so
     * collapse; another day is open, so collapse that one and expand the clicked day.
     */
    fun toggleExpand(clickItem: SamedayEpgBean, itemHolder: BaseViewHolder) {
        println("onClick $itemCount")
        val epgArrow = itemHolder.getView<ImageView>(R.id.live_epg_arrow_img)
        // Current time in seconds, the same unit as the programme timestamps, which are multiplied
        // by 1000 only when they are formatted.
        val epgTime = System.currentTimeMillis() / 1000

        if (expandedHolder == null) {
            //正常状态，点击的时候打开
            epgArrow.setImageDrawable(context.resources.getDrawable(R.drawable.down_arrow_icon, null))
            val data: MutableList<SamedayEpgBean> = ArrayList()
            // Each programme becomes a type-1 node whose desc reads "HH:mm-HH:mm".
            for (x in 0 until clickItem.epgList.size) {
                val newNode = SamedayEpgBean()
                newNode.itemType = 1
                newNode.sameDay = (clickItem.epgList[x].title)
                newNode.epgList = (clickItem.epgList)
                val startTime = timeFormat.format(Date(clickItem.epgList[x].startTimestamp * 1000L))
                val endTime = timeFormat.format(Date(clickItem.epgList[x].endTimestamp * 1000L))
                newNode.desc = "$startTime-$endTime"
                data.add(newNode)
            }
            for (i in 0 until data.size) {
                val epgNode = data[i]
                // Only the first programme whose end is after now gets the on-air text added, and
                // the loop stops there. With now = 1000 and end times 900, 1200 and 1500, index 1
                // is marked. If every programme has ended, none is marked.
                if (epgTime < clickItem.epgList[i].endTimestamp) {
                    epgNode.desc = (("" + timeFormat.format(Date(clickItem.epgList[i].startTimestamp * 1000L))
                            + "-" + timeFormat.format(Date(clickItem.epgList[i].endTimestamp * 1000L))
                            + context.resources.getString(R.string.live_on_air)))
                    break
                }
            }
            addData(itemHolder.absoluteAdapterPosition+1,data)
            expandStart = (itemHolder.absoluteAdapterPosition+1)
            // A day row at 2 with 3 programmes gives expandStart 3 and expandEnd 5. With an empty
            // epgList, expandEnd ends up one less than expandStart, so a later removal loop runs
            // zero times.
            expandEnd = (itemHolder.absoluteAdapterPosition + data.size)
            //展开中的item在适配器中的范围 expandStart ~ expandEnd
            println("onClick $itemCount")
            expandedHolder = itemHolder
        } else if (expandStart - 1 == itemHolder.absoluteAdapterPosition) {
             //关闭中的item即当前点击的item，此时点击关闭
            epgArrow.setImageDrawable(context.resources.getDrawable(R.drawable.up_arrow_icon, null))
            // Each removal shifts the rows after it up by one, so removing at expandStart again
            // and again clears the whole range. For 3..5 this means three removals at position 3.
            for(position in expandStart..expandEnd){
                removeAt(expandStart)
            }
            expandedHolder = null
        } else {
            //关闭上一个打开项
            val old = expandedHolder!!.getView<ImageView>(R.id.live_epg_arrow_img)
            old.setImageDrawable(context.resources.getDrawable(R.drawable.up_arrow_icon, null))
            for(position in expandStart..expandEnd){
                removeAt(expandStart)
            }

            //准备展开新的项
            epgArrow.setImageDrawable(context.resources.getDrawable(R.drawable.down_arrow_icon, null))
            val programmeRows = mutableListOf<SamedayEpgBean>()
            for (x in 0 until clickItem.epgList.size) {
                val newNode = SamedayEpgBean()
                newNode.itemType = 1
                newNode.sameDay = (clickItem.epgList[x].title)
                newNode.epgList = (clickItem.epgList)
                val startTime = timeFormat.format(Date(clickItem.epgList[x].startTimestamp * 1000L))
                val endTime = timeFormat.format(Date(clickItem.epgList[x].endTimestamp * 1000L))
                newNode.desc = "$startTime-$endTime"
                programmeRows.add(newNode)
            }
            for (i in 0 until programmeRows.size) {
                val epgNode = programmeRows[i]
                if (epgTime < clickItem.epgList[i].endTimestamp) {
                    epgNode.desc = (("" + timeFormat.format(Date(clickItem.epgList[i].startTimestamp * 1000L))
                            + "-" + timeFormat.format(Date(clickItem.epgList[i].endTimestamp * 1000L))
                            + context.resources.getString(R.string.live_on_air)))
                    break
                }
            }
            // The position is read after the removals. A day row that was below the old range
            // therefore gets its shifted position, and the new rows go directly under it.
            addData(itemHolder.absoluteAdapterPosition+1,programmeRows)
            expandStart = (itemHolder.absoluteAdapterPosition + 1)
            expandEnd = (itemHolder.absoluteAdapterPosition + programmeRows.size)
            expandedHolder = itemHolder
        }
    }

    fun setOnItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    fun setOnItemFocusChangeListener(listener: ItemFocusListener?) {
        itemFocusListener = listener
    }

    fun setOnItemKeyListener(listener: ItemKeyListener?) {
        itemKeyListener = listener
    }
}
