/*
 * A RecyclerView adapter that lists table types between one header row and one footer row. Each
 * body row shows a name, a people range and a flag, with a checkbox and an edit area. The backing
 * list mixes the marker strings "header" and "footer" with TableTypeInfo items. getItemViewType
 * maps each entry to a view type, and onCreateViewHolder inflates the matching layout. Taps go to
 * the listener set through setItemClickListener.
 */
package com.dianping.horai.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.model.TableTypeInfo

open class TableTypeAdapter(initData: List<TableTypeInfo>, val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_BODY = 1
        const val TYPE_FOOTER = 2
    }

    // The table types are framed by the marker strings "header" and "footer"
    val data = mutableListOf<Any>()
    var listener: OnItemClickListener? = null

    /**
     * Fills the list with the same header, items, footer layout that setData rebuilds.
     */
    init {
        data.clear()
        data.add("header")
        data.addAll(initData)
        data.add("footer")

    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        // The when compares entries by equality, so a TableTypeInfo never matches a marker and
        // becomes TYPE_BODY.
        return when (data[position]) {
            "header" -> TYPE_HEADER
            "footer" -> TYPE_FOOTER
            else -> TYPE_BODY
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // The literals 0 and 2 equal TYPE_HEADER and TYPE_FOOTER; any other view type gets a body
        // row.
        0 -> {
            val itemView: View = LayoutInflater.from(group?.context).inflate(R.layout.table_type_list_header_item, group, false)
            HeaderViewHolder(itemView)
        }
        2 -> {
            val itemView: View = LayoutInflater.from(group?.context).inflate(R.layout.table_type_list_footer_item, group, false)
            FooterViewHolder(itemView)
        }
        else -> {
            val itemView: View = LayoutInflater.from(group?.context).inflate(R.layout.table_type_list_body_item, group, false)
            TableTypeViewHolder(itemView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TableTypeViewHolder) {
            // The divider is hidden only when the next entry is a String. For data [header, A, B,
            // footer], A at position 1 shows it because B follows, but B at position 2 hides it
            // because "footer" follows.
            if (position + 1 <= data.size - 1) {
                if (data[position + 1] is String) {
                    holder.bindData(data[position], false)
                } else {
                    holder.bindData(data[position], true)
                }
            } else {
                holder.bindData(data[position], true)
            }
        }
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Header stays at index 0 and footer last, so positions in onBindViewHolder keep lining up
     * with the markers.
     */
    fun setData(newdata: List<TableTypeInfo>) {
        data.clear()
        data.add("header")
        data.addAll(newdata)
        data.add("footer")
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class TableTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(obj: Any, showDivider: Boolean) {
            if (obj is TableTypeInfo) {
                (itemView.findViewById(R.id.checkBox) as ImageView).setOnClickListener {
                    // The listener decides the new status and calls back with it: 1 draws the
                    // checked box, any other number draws the unchecked one.
                    listener?.onCheck("selectTable", obj) {
                        (itemView.findViewById(R.id.checkBox) as ImageView).setImageResource(when (it) {
                            1 -> R.drawable.table_checkbox_checked
                            else -> R.drawable.table_checkbox_unchecked
                        })
                    }
                }
                (itemView.findViewById(R.id.checkBox) as ImageView).setImageResource(when (obj.status) {
                    1 -> R.drawable.table_checkbox_checked
                    else -> R.drawable.table_checkbox_unchecked
                })
                (itemView.findViewById(R.id.editTableTypeHotspot) as RelativeLayout).setOnClickListener {
                    listener?.onClick("editTable", obj)
                }
                (itemView.findViewById(R.id.tableTypeName) as TextView).text = "${obj.tableName} (${obj.minPeople}~${obj.maxPeople}人)"
                // An empty flag shows a fixed placeholder text instead of a blank.
                if (obj.flag == "") {
                    (itemView.findViewById(R.id.alphabet) as TextView).text = "无"
                } else {
                    (itemView.findViewById(R.id.alphabet) as TextView).text = obj.flag
                }
                itemView.findViewById<View>(R.id.divideLine).visibility = if (showDivider) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * onCheck receives the action, the item and a callback that takes the resulting status.
     * onClick receives the action and the item.
     */
    interface OnItemClickListener {
        fun onCheck(status: String, info: TableTypeInfo, callback: (num: Int) -> Unit)
        fun onClick(action: String, item: Any)
    }
}
