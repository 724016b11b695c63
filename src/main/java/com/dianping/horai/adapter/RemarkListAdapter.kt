/*
 * Backs a RecyclerView list of remark strings that ends with an "add" footer row while it holds
 * fewer than five remarks. The backing list mixes the strings with a private sentinel String.
 * getItemViewType spots that sentinel by identity to pick the footer layout, and every other row
 * uses the remark layout. Taps on row buttons or the footer are forwarded to the listener set on
 * the adapter.
 */
package com.dianping.horai.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dianping.horai.common.R

class RemarkListAdapter(initData: MutableList<String>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the remarks, followed by the ADD sentinel when there are fewer than five; getData
     * returns this same list rather than a copy.
     */
    private val mutableData: MutableList<Any> = arrayListOf()

    init {
        if (initData.isNotEmpty()) {
            mutableData.addAll(initData)
        }
        // For example, four remarks give five rows with the footer last, while five or more
        // remarks give no footer, so adding stops.
        if (initData.isEmpty() || initData.size < 5) {
            mutableData.add(ADD)
        }
    }

    fun getData(): List<Any> {
        return mutableData
    }

    fun setData(list: MutableList<String>) {
        mutableData.clear()
        if (list.isNotEmpty()) {
            mutableData.addAll(list)
        }
        if (list.isEmpty() || list.size < 5) {
            mutableData.add(ADD)
        }
        // Rebuilds the list by the same rule as init and then redraws every row.
        notifyDataSetChanged()
    }

    //监听
    var listener: OnItemClickListener? = null

    //声明一个回调接口
    interface OnItemClickListener {
        fun onAddClick()

        fun onEditClick(remark: String)

        fun onDeleteClick(remark: String)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    companion object {

        /**
         * Built from a char array so it is a separate object; the === check matches only this
         * instance, so a remark whose text is "add" still shows as a normal item.
         */
        private val ADD: String = String("add".toCharArray())

        // view types
        const val TYPE_ITEM = 1
        const val TYPE_TITLE = 2
        const val TYPE_FOOTER = 3
    }


    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FOOTER -> {
                val view: View = LayoutInflater.from(group?.context).inflate(R.layout.view_add_remark_layout, group, false)
                FooterViewHolder(view)
            }
            else -> {
                val itemView: View = LayoutInflater.from(group?.context).inflate(R.layout.item_remark_list_layout, group, false)
                RemarkViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FooterViewHolder -> {
                holder.bindData()
            }
            is RemarkViewHolder -> {
                holder.bindData(getData()[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return getData().size
    }


    override fun getItemViewType(position: Int): Int {
        return when {
            getData()[position] === ADD -> TYPE_FOOTER
            else -> TYPE_ITEM
        }
    }

    inner class RemarkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(obj: Any) {
            when (obj) {
                is String -> {
                    itemView.findViewById<TextView>(R.id.contentTextView).text = obj
                    // Each bind replaces the click listeners, so a recycled view reports the
                    // remark it currently shows.
                    itemView.findViewById<TextView>(R.id.deleteView).setOnClickListener { listener?.onDeleteClick(obj) }
                    itemView.findViewById<TextView>(R.id.editView).setOnClickListener { listener?.onEditClick(obj) }
                }
            }
        }
    }

    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData() {
            itemView.setOnClickListener { listener?.onAddClick() }
        }
    }
}
