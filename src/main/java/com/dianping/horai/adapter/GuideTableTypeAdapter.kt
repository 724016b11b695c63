/*
 * Shows a list of table types, each row with a checkbox image and a label built from the name and
 * the people range. Rows come from a mutable copy of initData. Clicking a row hands it to the
 * listener's onCheck along with a callback. The callback value then decides whether that row's
 * checkbox image shows checked or unchecked.
 */
package com.dianping.horai.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.horai.common.R
import com.dianping.horai.model.TableTypeInfo
import kotlinx.android.synthetic.main.guide_table_type_list_item.view.*

class GuideTableTypeAdapter(initData: List<TableTypeInfo>, val context: Context) : RecyclerView.Adapter<GuideTableTypeAdapter.TableTypeViewHolder>() {

    // Items are typed Any, so anything that is not a TableTypeInfo binds no click handler or text.
    val data: MutableList<Any> = ArrayList<Any>().apply {
        clear()
        addAll(initData)
    }

    var listener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: TableTypeViewHolder, i: Int) {
        holder?.bindData(data[i])
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(group: ViewGroup, i: Int): TableTypeViewHolder {
        return TableTypeViewHolder(LayoutInflater.from(group?.context).inflate(R.layout.guide_table_type_list_item, group, false))
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onClick(action: String, obj: Any)

        fun onCheck(action: String, tableType: TableTypeInfo, callback: ((Int) -> Unit))
    }

    inner class TableTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(o: Any) {
            when (o) {
                is TableTypeInfo -> {
                    // The listener is read at click time, so one set after binding still applies;
                    // while it is null, clicks do nothing.
                    itemView.setOnClickListener {
                        // A callback value of 1 shows the checked image and any other value shows
                        // unchecked; o.status is not changed here, so a rebind falls back to it.
                        listener?.onCheck("selectTable", o) { i ->
                            itemView.checkBox.setImageResource(if (i == 1) R.drawable.table_checkbox_checked else R.drawable.table_checkbox_unchecked)
                        }
                    }
                    itemView.checkBox.setImageResource(if (o.status == 1) R.drawable.table_checkbox_checked else R.drawable.table_checkbox_unchecked)
                    // For example, tableName "A", minPeople 2 and maxPeople 4 give "A (2~4人)".
                    itemView.tableTypeName.text = o.tableName + " (" + o.minPeople + "~" + o.maxPeople + "人)"
                }
            }
        }
    }
}
