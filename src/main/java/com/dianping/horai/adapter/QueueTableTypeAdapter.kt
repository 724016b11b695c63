/*
 * Shows queue table types in a RecyclerView, one row per QueueTableInfo with its name, people
 * range and waiting count. The adapter copies the given list into its own mutable list, which
 * updateData refills in place. onBindViewHolder tells each row whether it is the final entry, so
 * only that row shows its divider. Row clicks go to whichever OnItemClickListener is set when the
 * click happens.
 */
package com.dianping.horai.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.model.QueueTableInfo

class QueueTableTypeAdapter(
    initData: List<QueueTableInfo>,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Always the same list object; both init and updateData change only its contents.
     */
    val data: MutableList<QueueTableInfo>

    var listener: OnItemClickListener? = null


    interface OnItemClickListener {

        fun onClick(info: QueueTableInfo)
    }

    init {
        data = mutableListOf()
        data.clear()
        data.addAll(initData)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is TableTypeViewHolder) {
            return
        }

        // True for every row except the final one; with 3 items, position 2 gives 3 <= 2, which is
        // false, so that row is bound as last.
        if (position + 1 <= this.data.size - 1) {
            holder.bindData(this.data.get(position), false)
        } else {
            holder.bindData(this.data.get(position), true)
        }
    }

    /**
     * Replaces the contents of the existing list instead of assigning a new one.
     */
    fun updateData(list: List<QueueTableInfo>) {
        this.data.clear()
        this.data.addAll(list)
    }

    override fun getItemCount(): Int {
        return this.data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_queue_table_type_list_view, parent, false)
        return TableTypeViewHolder(view)
    }

    fun setItemClickListener(listener: OnItemClickListener) {

        this.listener = listener
    }

    inner class TableTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindData(info: QueueTableInfo, isLast: Boolean) {

            this.itemView.findViewById<RelativeLayout>(R.id.tableTypeHotspot).setOnClickListener {

                // The listener is read on each click, so one set after binding still applies; if
                // it is null, the click does nothing.
                this@QueueTableTypeAdapter.listener?.onClick(info)
            }

            val tableName = itemView.findViewById<TextView>(R.id.tableTypeName)
            // A table named A with minPeople 2 and maxPeople 4 shows as "A (2~4人)".
            tableName.text = info.tableName + " (" + info.minPeople + "~" + info.maxPeople + "人)"

            val waitCount = itemView.findViewById<TextView>(R.id.waitCount)
            waitCount.text = "当前" + info.waitCount + "桌等位"

            // the divide line is shown only on the last item
            val divideLine = itemView.findViewById<View>(R.id.divideLine)
            divideLine.visibility = if (isLast) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
