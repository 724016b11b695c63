/*
 * Shows a scrollable history of queue records as a RecyclerView list framed by a header row and a
 * footer hint row. setData copies the caller's list into one backing list, adding a placeholder
 * object before the records and the hint string after them. getItemViewType picks each row's kind
 * from the runtime type of its element, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills record rows and the footer, and the cancel button on a record row hands
 * that record to the constructor callback.
 */
package com.dianping.horai.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.utils.numberFormat
import java.text.SimpleDateFormat

/**
 * buttonClick receives the QueueInfo of the row whose cancel button was tapped.
 */
class QueueHistoryAdapter(initData: List<Any>, val buttonClick: (Any) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Single backing list that data, items and every adapter callback read, so positions index it
     * directly.
     */
    private val dataList = mutableListOf<Any>()
    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        const val HEADER_VIEW_TYPE = 0
        const val QUEUE_HISTORY_VIEW_TYPE = 1
        const val FOOTER_VIEW_TYPE = 2
    }

    /**
     * Returns the live backing list rather than a snapshot, so it reflects later setData calls.
     */
    val data: List<Any>
        get() = dataList

    /**
     * The same framed list, for callers that edit rows in place; assigning a plain list frames it
     * again (see setData).
     */
    var items: MutableList<Any>
        get() = dataList
        set(value) {
            setData(value)
        }

    /**
     * Runs setData so the header and footer framing exists before the first layout pass.
     */
    init {
        setData(initData)
    }

    // The list is framed by a header placeholder and a footer hint; an empty list shows only the hint
    fun setData(list: List<Any>) {
        // The copy is taken before clearing, because items = items passes dataList itself and
        // clearing first would empty the source.
        val list = list.toList()
        dataList.clear()
        // With no records the list holds one element, the hint string, so the header placeholder
        // is left out.
        if (list.isEmpty()) {
            dataList.add("您可使用电脑端的“云店助手”查看全部历史排队订单")
        } else {
            // A bare Any() is neither QueueInfo nor String, so getItemViewType classifies it as
            // the header.
            dataList.add(Any())
            dataList.addAll(list)
            dataList.add("您可使用电脑端的“云店助手”查看全部历史排队订单")
        }
    }

    override fun getItemCount()= dataList.size

    /**
     * Classification is by type alone: any String in the data becomes a footer row, and any
     * element that is neither QueueInfo nor String becomes a header row.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType: Int = when(dataList[position]) {
            is QueueInfo -> QUEUE_HISTORY_VIEW_TYPE
            is String -> FOOTER_VIEW_TYPE
            else -> HEADER_VIEW_TYPE
        }
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With three records, dataList is header 0, records 1 to 3 and footer 4, so only position
        // 3 is followed by a String and binds with last set to false.
        when (holder) {
            is HistoryViewHolder -> {
                // The item right before the footer hides its divider line
                if (position + 1 <= dataList.size - 1 && dataList[position + 1] is String) {
                    // The bounds check on the previous line keeps position + 1 inside the list;
                    // the footer itself never reaches this branch because it gets a
                    // FooterViewHolder.
                    holder.bindData(dataList[position], false)
                } else {
                    holder.bindData(dataList[position], true)
                }
            }
            is FooterViewHolder -> holder.bindData(dataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            QUEUE_HISTORY_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent?.context).inflate(R.layout.queue_history_adapter_item, parent, false)
                HistoryViewHolder(view)
            }

            FOOTER_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent?.context).inflate(R.layout.queue_history_footer_item, parent, false)
                FooterViewHolder(view)
            }

            else -> {
                // This branch catches HEADER_VIEW_TYPE and any unexpected view type value.
                val view = LayoutInflater.from(parent?.context).inflate(R.layout.queue_history_header_item, parent, false)
                HeaderViewHolder(view)
            }
        }
        return holder
    }

    inner class HistoryViewHolder(view: View): RecyclerView.ViewHolder(view) {

        /**
         * Elements that are not QueueInfo are ignored, leaving the recycled views as they were.
         */
        fun bindData(bindData: Any, last: Boolean) {
            if (bindData is QueueInfo) {
                // The cancel button is shown only when available is 0; the status-8 branch below
                // hides it again, so that later step must stay after this one.
                if (bindData.available == 0) {
                    itemView.findViewById<Button>(R.id.cancel).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<Button>(R.id.cancel).visibility = View.GONE
                }
                // The listener is set again on every bind, so a recycled row reports its current
                // record rather than an earlier one.
                itemView.findViewById<Button>(R.id.cancel).setOnClickListener {
                    buttonClick.invoke(bindData)
                }
                itemView.findViewById<TextView>(R.id.num).text = bindData.flag + numberFormat(bindData.num)
                // Hidden by default on each bind because holders are recycled, and only the
                // status-6 branch shows it again.
                itemView.findViewById<TextView>(R.id.passTime).visibility = View.GONE
                // Waiting time in minutes
                var long: Long = 0
                // Statuses other than 5, 6 and 8 leave the minutes at 0 and an empty status
                // text.
                itemView.findViewById<TextView>(R.id.status).text = ""
                if (bindData.status == 5) {
                    // Integer division truncates: a difference of 1,530,000 ms becomes 1530 s and
                    // then 25 minutes, not 25.5.
                    long = (bindData.mealTime - bindData.addTime) / 1000 / 60
                    itemView.findViewById<TextView>(R.id.status).text = "已就餐"
                } else if (bindData.status == 6) {
                    long = (bindData.passTime - bindData.addTime) / 1000 / 60
                    itemView.findViewById<TextView>(R.id.status).text = "已过号"

                    itemView.findViewById<TextView>(R.id.passTime).visibility = View.VISIBLE
                    // format receives the epoch-millisecond Long and renders it with the device's
                    // default locale and time zone.
                    val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                    itemView.findViewById<TextView>(R.id.passTime).text = "过号时间：" + simpleDateFormat.format(bindData.passTime)
                } else if (bindData.status == 8) {
                    long = (bindData.updateTime - bindData.addTime) / 1000 / 60
                    if (bindData.ignoreQueue == 1) {
                        itemView.findViewById<TextView>(R.id.status).text = "已放弃"
                    } else {
                        itemView.findViewById<TextView>(R.id.status).text = "顾客已取消"
                    }
                    // Status 8 hides the cancel button whatever available holds.
                    itemView.findViewById<Button>(R.id.cancel).visibility = View.GONE
                }
                // Every branch sets visibility explicitly, because a recycled row may still hold
                // the previous record's label and colours.
                when (bindData.source) {
                    2 -> {
                        itemView.findViewById<TextView>(R.id.source).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.source).text = "扫码"
                        itemView.findViewById<TextView>(R.id.source).setTextColor(itemView.context.resources.getColor(R.color.weixin_color))
                        itemView.findViewById<TextView>(R.id.source).setBackgroundResource(R.drawable.bg_weixin_border)
                    }

                    // These three codes share one label and style.
                    3, 5, 8 -> {
                        itemView.findViewById<TextView>(R.id.source).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.source).text = "点评"
                        itemView.findViewById<TextView>(R.id.source).setTextColor(itemView.context.resources.getColor(R.color.dianping_color))
                        itemView.findViewById<TextView>(R.id.source).setBackgroundResource(R.drawable.bg_dianping_border)
                    }

                    4 -> {
                        itemView.findViewById<TextView>(R.id.source).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.source).text = "美团"
                        itemView.findViewById<TextView>(R.id.source).setTextColor(itemView.context.resources.getColor(R.color.meituan_color))
                        itemView.findViewById<TextView>(R.id.source).setBackgroundResource(R.drawable.bg_meituan_border)
                    }

                    6 -> {
                        itemView.findViewById<TextView>(R.id.source).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.source).text = "公众号"
                        itemView.findViewById<TextView>(R.id.source).setTextColor(itemView.context.resources.getColor(R.color.weixin_color))
                        itemView.findViewById<TextView>(R.id.source).setBackgroundResource(R.drawable.bg_weixin_border)
                    }

                    // Code 7 gets the same label and styling as code 2.
                    7 -> {
                        itemView.findViewById<TextView>(R.id.source).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.source).text = "扫码"
                        itemView.findViewById<TextView>(R.id.source).setTextColor(itemView.context.resources.getColor(R.color.weixin_color))
                        itemView.findViewById<TextView>(R.id.source).setBackgroundResource(R.drawable.bg_weixin_border)
                    }

                    else -> {
                        // INVISIBLE rather than GONE, so the label's space stays reserved and the
                        // row layout does not shift.
                        itemView.findViewById<TextView>(R.id.source).visibility = View.INVISIBLE
                    }
                }
                // The value is 0 for statuses that the chain above does not handle.
                itemView.findViewById<TextView>(R.id.msg).text = "共等待${long.toInt()}分钟"

                // The badge shows only when isMember is exactly 1.
                if (bindData.isMember == 1) {
                    itemView.findViewById<ImageView>(R.id.memberVip).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(R.id.memberVip).visibility = View.GONE
                }
                // A count of zero or less hides both the count text and its separator.
                if (bindData.callTimes > 0) {
                    itemView.findViewById<View>(R.id.callTimesDivide).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.callTimes).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.callTimes).text = "叫号" + bindData.callTimes + "次"
                } else {
                    itemView.findViewById<View>(R.id.callTimesDivide).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.callTimes).visibility = View.GONE
                }
                // A true last keeps the divider visible, and a false one hides it.
                itemView.findViewById<View>(R.id.divideLine).visibility = if (last) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Has no binding logic; the header layout is static.
     */
    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Copies the hint string into the footer text; elements that are not Strings are ignored.
         */
        fun bindData(bindData: Any) {
            if (bindData is String) {
                itemView.findViewById<TextView>(R.id.footerText).text = bindData
            }
        }

    }

}
