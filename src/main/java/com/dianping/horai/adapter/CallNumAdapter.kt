/*
 * Shows table types in a RecyclerView, inflating a horizontal or vertical row layout according to
 * mode, and passes taps on a row to an optional listener. Items live in an internal list that
 * setData replaces.
 */
package com.dianping.horai.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.model.TableTypeInfo

class CallNumAdapter(initData: List<Any>, mode: Int) : RecyclerView.Adapter<CallNumAdapter.CallNumViewHolder>() {

    interface OnItemClickListener {
        fun onClick(item: Any)
    }

    var listener: OnItemClickListener? = null

    private val items = mutableListOf<Any>()
    var mode = MODE_HORIZONTAL

    val data: List<Any>
        get() = items

    init {
        items.addAll(initData)
        this.mode = mode
    }

    fun setData(list: List<Any>) {
        items.clear()
        items.addAll(list)
    }

    override fun onBindViewHolder(holder: CallNumViewHolder, position: Int) {
        holder?.bindData(data[position])
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): CallNumViewHolder {
        var view: View
        // Any mode other than MODE_HORIZONTAL gets the vertical layout.
        if (mode == MODE_HORIZONTAL) {
            view = LayoutInflater.from(group?.context).inflate(R.layout.callnum_adapter_horizontal_item, group, false)
        } else {
            view = LayoutInflater.from(group?.context).inflate(R.layout.callnum_adapter_vertical_item, group, false)
        }
        return CallNumViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CallNumViewHolder(view:View):RecyclerView.ViewHolder(view){

        fun bindData(obj:Any){
            // Only TableTypeInfo items get text and a click handler; other types are left unbound.
            when(obj){
                is TableTypeInfo->{
                    // A table type with minPeople 2 and maxPeople 4 shows "2-4人".
                    itemView.findViewById<TextView>(R.id.peopleNum).text = "${obj.minPeople}-${obj.maxPeople}人"
                    itemView.findViewById<TextView>(R.id.tableInfo).text = obj.tableName
                    // The listener is read at tap time, so one set after binding is still called.
                    itemView.setOnClickListener {
                        listener?.onClick(obj)
                    }
                }
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener){
        this.listener = listener
    }

    companion object {
        /**
         * Outside code can read these mode values but cannot reassign them.
         */
        var MODE_HORIZONTAL = 1
            private set
        var MODE_VERTICAL = 2
            private set
    }
}
