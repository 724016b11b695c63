/*
 * Feeds a RecyclerView with a queue list in which title rows and queue-entry rows share one
 * ArrayList, and each entry's viewType picks its row kind. onCreateViewHolder inflates the title
 * or queue layout, and onBindViewHolder hands each entry to the matching holder. The queue holder
 * fills in the order number, waiting time, tags, source label and the promotion or delay marker,
 * and sends button taps to the shared OnItemClickListener. Every bind reads the promotion
 * threshold and the data list from the adapter; setPromotionCondition refreshes all rows, but
 * assigning data does not. Each method first asks PatchProxy, through the shared
 * changeQuickRedirect, whether a replacement applies, and if so runs accessDispatch instead of its
 * own body.
 */
package com.dianping.horai.adapter

import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.horai.common.R
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.model.QueueMutilInfo
import com.dianping.horai.utils.numberFormat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.android.synthetic.main.queue_adapter_item.view.*
import kotlinx.android.synthetic.main.queue_adapter_title_item.view.*

class QueueAdapter(initData:ArrayList<QueueMutilInfo>): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    // Threshold in minutes for showing promotionView; at Int.MAX_VALUE no real wait reaches it, so
    // the marker stays hidden until setPromotionCondition lowers it.
    var minPromotionCondition = Int.MAX_VALUE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.isSupport(arrayOf(holder, position), this, changeQuickRedirect, false, "a8513a98c7ccaea5dae474efa0994796", 4611686018427387904L, arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Integer.TYPE), Void.TYPE)!!) {
            PatchProxy.accessDispatch(arrayOf(holder, position), this, changeQuickRedirect, false, "a8513a98c7ccaea5dae474efa0994796", arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Integer.TYPE), Void.TYPE)
        } else {
            // The holder type, not the entry, decides which bindData runs, so a row's holder must
            // match the viewType that getItemViewType reported for it.
            if(holder is QueueAdapter.TitleViewHolder){
                holder.bindData(data[position])
            }else if(holder is QueueAdapter.QueueViewHolder){
                // A queue row gets a divider only when a next entry exists and its title is empty.
                // For example, with [title A, q1, q2, title B, q3], q1 gets a divider, q2 does not
                // because title B follows, and q3 does not because it is last.
                if(position < data.size - 1 && TextUtils.isEmpty(data[position+1].title)){
                    holder.bindData(data[position] , true)
                }else {
                    holder.bindData(data[position], false)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (PatchProxy.isSupport(arrayOf(parent, viewType), this, changeQuickRedirect, false, "4aed3715851b8a5f14b70a28e30d288f", 4611686018427387904L, arrayOf<Class<*>>(ViewGroup::class.java, Integer.TYPE), RecyclerView.ViewHolder::class.java)!!) {
            return PatchProxy.accessDispatch(arrayOf(parent, viewType), this, changeQuickRedirect, false, "4aed3715851b8a5f14b70a28e30d288f", arrayOf<Class<*>>(ViewGroup::class.java, Integer.TYPE), RecyclerView.ViewHolder::class.java) as RecyclerView.ViewHolder
        } else {
            // Only TITLE_VIEW_TYPE gets the title layout; any other viewType, not just
            // QUEUE_VIEW_TYPE, gets a queue row.
            when(viewType){
                TITLE_VIEW_TYPE -> {
                    val view = LayoutInflater.from(parent?.context).inflate(R.layout.queue_adapter_title_item,parent,false)
                    return TitleViewHolder(view)
                }

                else -> {
                    val view = LayoutInflater.from(parent?.context).inflate(R.layout.queue_adapter_item,parent,false)
                    return QueueViewHolder(view)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "63fda72707fe02248b061113a6fa204c", 4611686018427387904L, arrayOf<Class<*>>(), Integer.TYPE)!!) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "63fda72707fe02248b061113a6fa204c", arrayOf<Class<*>>(), Integer.TYPE) as Int
        } else data.size
    }

    // The row kind comes straight from the stored entry, so an out-of-range position throws here
    // just as it would in onBindViewHolder.
    override fun getItemViewType(position: Int): Int {
        return if (PatchProxy.isSupport(arrayOf<Any>(position), this, changeQuickRedirect, false, "bc94430a0845facae2fd2ab12800951f", 4611686018427387904L, arrayOf<Class<*>>(Integer.TYPE), Integer.TYPE)!!) {
            PatchProxy.accessDispatch(arrayOf(position), this, changeQuickRedirect, false, "bc94430a0845facae2fd2ab12800951f", arrayOf<Class<*>>(Integer.TYPE), Integer.TYPE) as Int
        } else data[position].viewType
    }

    // Because the threshold is read inside every queue bind, the whole list is redrawn so that
    // visible rows pick up the new value.
    fun setPromotionCondition(minPromotionCondition:Int){
        if (PatchProxy.isSupport(arrayOf(minPromotionCondition), this, changeQuickRedirect, false, "5f82d3087f0eeafd65f8860d611456e5", 4611686018427387904L, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE)!!) {
            PatchProxy.accessDispatch(arrayOf(minPromotionCondition), this, changeQuickRedirect, false, "5f82d3087f0eeafd65f8860d611456e5", arrayOf<Class<*>>(Integer.TYPE), Void.TYPE)
        } else {
            this.minPromotionCondition = minPromotionCondition
            notifyDataSetChanged()
        }
    }

    companion object {
        const val TITLE_VIEW_TYPE = 0
        const val QUEUE_VIEW_TYPE = 1

        /**
         * One static hook is shared by all adapter and holder instances; while it is null or
         * unsupported, every method runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // The setter only swaps the reference, so the caller has to notify the adapter itself after
    // assigning a new list.
    var data:ArrayList<QueueMutilInfo> = initData
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, false, "4a3a18e59d5e67a531fd3dbd2ce483ac", 4611686018427387904L, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, "4a3a18e59d5e67a531fd3dbd2ce483ac", arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE)
            } else {
                field = value
            }
        }

    // This is read when a click happens, not when a row is bound, so a listener set after binding
    // still receives taps from rows already on screen.
    var listener:OnItemClickListener?=null

    fun setItemClickListener(listener: OnItemClickListener){
        if (PatchProxy.isSupport(arrayOf<Any>(listener), this, changeQuickRedirect, false, "c5344ceabc3b327b89d66c2c250b93ce", 4611686018427387904L, arrayOf<Class<*>>(QueueAdapter.OnItemClickListener::class.java), Void.TYPE)!!) {
            PatchProxy.accessDispatch(arrayOf(listener), this, changeQuickRedirect, false, "c5344ceabc3b327b89d66c2c250b93ce", arrayOf<Class<*>>(QueueAdapter.OnItemClickListener::class.java), Void.TYPE)
        } else{
            this.listener = listener
        }
    }

    // The text argument identifies the tapped control ("tableinfo", "callnum", "repast" or
    // "skipnum"), and position carries the row's computed order number, not its adapter position.
    interface OnItemClickListener{
        fun onClick(text:String , position:Int, info: QueueMutilInfo,view:View)
    }

    // Holds a title row; its only work is to copy the entry's title into the title view.
    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view){
        init {
            if (PatchProxy.isSupport(arrayOf(this@QueueAdapter, view), this, changeQuickRedirect, false, "3b77bf9f7da44937e92d7d6b9ce2fb7e", 4611686018427387904L, arrayOf<Class<*>>(QueueAdapter::class.java, View::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(this@QueueAdapter, view), this, changeQuickRedirect, false, "3b77bf9f7da44937e92d7d6b9ce2fb7e", arrayOf<Class<*>>(QueueAdapter::class.java, View::class.java), Void.TYPE)
            }
        }

        /**
         * The text is set only when the entry's own viewType is TITLE_VIEW_TYPE; otherwise the
         * view keeps whatever text the recycled row already had.
         */
        fun bindData(info: QueueMutilInfo){
            if (PatchProxy.isSupport(arrayOf<Any>(info), this, changeQuickRedirect, false, "05080282344839e326dc7291b5480434", 4611686018427387904L, arrayOf<Class<*>>(QueueMutilInfo::class.java), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf(info), this, changeQuickRedirect, false, "05080282344839e326dc7291b5480434", arrayOf<Class<*>>(QueueMutilInfo::class.java), Void.TYPE)
            } else {
                when(info.viewType){
                    TITLE_VIEW_TYPE -> {
                        itemView.title.text = info.title
                    }
                }
            }
        }
    }

    // Holds a queue-entry row and rebuilds all of its visible state and click handlers on each
    // bind, so nothing from a recycled row carries over.
    inner class QueueViewHolder(view: View) : RecyclerView.ViewHolder(view){
        init {
            if (PatchProxy.isSupport(arrayOf(this@QueueAdapter, view), this, changeQuickRedirect, false, "439aac8e454ec0344e778e4ebd83a597", 4611686018427387904L, arrayOf<Class<*>>(QueueAdapter::class.java, View::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(this@QueueAdapter, view), this, changeQuickRedirect, false, "439aac8e454ec0344e778e4ebd83a597", arrayOf<Class<*>>(QueueAdapter::class.java, View::class.java), Void.TYPE)
            }
        }

        /**
         * Nothing is drawn unless info.viewType is QUEUE_VIEW_TYPE.
         */
        fun bindData(info: QueueMutilInfo , showDivider:Boolean){
            if (PatchProxy.isSupport(arrayOf(info, if (showDivider) java.lang.Byte.valueOf(1) else java.lang.Byte.valueOf(0)), this, changeQuickRedirect, false, "78eb940544be4bd736690b70cc6e970c", 4611686018427387904L, arrayOf<Class<*>>(QueueMutilInfo::class.java, java.lang.Boolean.TYPE), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf(info, if (showDivider) java.lang.Byte.valueOf(1) else java.lang.Byte.valueOf(0)), this, changeQuickRedirect, false, "78eb940544be4bd736690b70cc6e970c", arrayOf<Class<*>>(QueueMutilInfo::class.java, java.lang.Boolean.TYPE), Void.TYPE)
            } else {
                when(info.viewType){
                    QUEUE_VIEW_TYPE -> {
                        val currentTime = System.currentTimeMillis()
                        // Turns the adapter position into a number counted within the entry's
                        // group. For example, adapterPosition 4 with subIndex 2 gives 3. The value
                        // is computed at bind time and captured by the click handlers below.
                        val realOrder = adapterPosition - info.subIndex + 1
                        itemView.orderNum.text = realOrder.toString()
                        itemView.num.text = info.queueInfo.flag + numberFormat(info.queueInfo.num)
                        val callTime:Long
                        // A callTime of 0 is treated as not yet called, so the wait counts up to
                        // now.
                        if(info.queueInfo.callTime == 0L)
                            callTime = currentTime
                        else
                            callTime = info.queueInfo.callTime

                        //显示延时标记时不再提醒推广
                        if(ShopConfigManager.getInstance().configDetail.skipCallNum > 0 && info.queueInfo.invokeTime > 0
                                && info.queueInfo.lastStatus == 6){
                            // Delay and promotion markers never show together; the delay branch
                            // takes priority.
                            itemView.tableDelayView.visibility = View.VISIBLE
                            itemView.promotionView.visibility = View.GONE
                        }else{
                            // Despite its name, this value is in whole minutes, truncated. For
                            // example, callTime 1,800,000 ms after addTime gives 30; with a
                            // threshold of 20, promotionView is shown.
                            val second = (callTime - info.queueInfo.addTime)/1000/60
                            if(minPromotionCondition <= second){
                                itemView.promotionView.visibility = View.VISIBLE
                            }else{
                                itemView.promotionView.visibility = View.GONE
                            }
                            itemView.tableDelayView.visibility = View.GONE
                        }

                        // Cleared first so that the recycled row's old text is gone before the new
                        // summary is built.
                        itemView.msg.text = ""
                        var sb = SpannableStringBuilder("")
                        // This counts to the current time even for an entry that has been called,
                        // unlike the promotion check above. Truncation means 119,999 ms shows as
                        // 1.
                        val minute = ((currentTime - info.queueInfo.addTime)/1000/60).toInt()
                        sb.append("$minute"+"分钟")
                        // Tags are appended in a fixed order (minutes, keep, scanned, then remark
                        // or phone), each separated by " | ".
                        if(info.queueInfo.keepQueue == 1){
                            sb.append(" | 留")
                        }
                        if(info.queueInfo.scannedQrcode > 0){
                            sb.append(" | 扫")
                        }
                        if(info.queueInfo.peopleCount <= 0){
                            itemView.peopleCount.visibility = View.GONE
                        } else {
                            itemView.peopleCount.text = info.queueInfo.peopleCount.toString() +"人"
                            itemView.peopleCount.visibility = View.VISIBLE
                        }
                        // A remark wins over the phone tag; the phone tag is appended only when
                        // the remark is empty.
                        if(!TextUtils.isEmpty(info.queueInfo.orderRemark)){
                            itemView.remarkOrPhoneTv.visibility = View.VISIBLE
                            sb.append(" | ")
                            val sps = SpannableString(info.queueInfo.orderRemark)
                            // The color covers the whole remark and is exclusive at both ends, so
                            // any later appends would stay uncolored.
                            sps.setSpan(ForegroundColorSpan(itemView.context.resources.getColor(R.color.meituan_color)), 0, sps.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            sb.append(sps)
                        }else {
                            itemView.remarkOrPhoneTv.visibility = View.GONE
                            itemView.remarkOrPhoneTv.text = ""
                            if(!TextUtils.isEmpty(info.queueInfo.phoneNo)){
                                itemView.remarkOrPhoneTv.visibility = View.VISIBLE
                                sb.append(" | 手机号")
                            }else{
                                itemView.remarkOrPhoneTv.visibility = View.GONE
                            }
                        }
                        // Assigning the builder keeps the colored span that plain string
                        // concatenation would lose.
                        itemView.msg.text = sb

                        //vip标记
                        if(info.queueInfo.isMember == 1) {
                            itemView.memberVip.visibility = View.VISIBLE
                        }else{
                            itemView.memberVip.visibility = View.GONE
                        }

                        // The badge shows callTimes only when it is positive, so zero or negative
                        // counts hide it.
                        if(info.queueInfo.callTimes > 0){
                            itemView.badgeNum.visibility = View.VISIBLE
                            itemView.badgeNum.text = info.queueInfo.callTimes.toString()
                        }else{
                            itemView.badgeNum.visibility = View.GONE
                        }

                        // Handlers are replaced on every bind so that they point at the info and
                        // realOrder of the current entry, not at those of a recycled row;
                        // tableInfo and orderNum both report "tableinfo".
                        itemView.tableInfo.setOnClickListener {
                            listener?.onClick("tableinfo", realOrder,info,itemView)
                        }

                        itemView.orderNum.setOnClickListener {
                            listener?.onClick("tableinfo", realOrder,info,itemView)
                        }

                        itemView.callNum.setOnClickListener {
                            listener?.onClick("callnum", realOrder, info, itemView)
                        }

                        itemView.repast.setOnClickListener {
                            listener?.onClick("repast", realOrder, info, itemView)
                        }

                        itemView.skipNum.setOnClickListener {
                            listener?.onClick("skipnum", realOrder, info, itemView)
                        }

                        /*
                        来源标签：
                        美团4,点评3,5,8,扫码2,7,公众号6
                         */
                        when(info.queueInfo.source){
                            // Each branch sets visibility, text, color and background together,
                            // because a recycled row may still hold another source's styling;
                            // codes 6 and 2 or 7 share the same color and border but show
                            // different text.
                            4 -> {
                                itemView.source.visibility = View.VISIBLE
                                itemView.source.text = "美团"
                                itemView.source.setTextColor(itemView.context.resources.getColor(R.color.meituan_color))
                                itemView.source.setBackgroundResource(R.drawable.bg_meituan_border)
                            }

                            3,5,8 -> {
                                itemView.source.visibility = View.VISIBLE
                                itemView.source.text = "点评"
                                itemView.source.setTextColor(itemView.context.resources.getColor(R.color.dianping_color))
                                itemView.source.setBackgroundResource(R.drawable.bg_dianping_border)
                            }

                            2,7 ->{
                                itemView.source.visibility = View.VISIBLE
                                itemView.source.text = "扫码"
                                itemView.source.setTextColor(itemView.context.resources.getColor(R.color.weixin_color))
                                itemView.source.setBackgroundResource(R.drawable.bg_weixin_border)
                            }

                            6 -> {
                                itemView.source.visibility = View.VISIBLE
                                itemView.source.text = "公众号"
                                itemView.source.setTextColor(itemView.context.resources.getColor(R.color.weixin_color))
                                itemView.source.setBackgroundResource(R.drawable.bg_weixin_border)
                            }

                            //其他来源不显示来源标签
                            else -> {
                                itemView.source.visibility = View.GONE
                            }
                        }

                        // The flag computed in onBindViewHolder from the next entry decides the
                        // divider; the holder itself does not look at neighboring rows.
                        itemView.divideLine.visibility = if(showDivider) View.VISIBLE else View.GONE
                    }

                }
            }
        }
    }
}
