package com.dianping.horai.adapter

import android.content.Context
import com.dianping.horai.model.TableTypeInfo

/**
 * The table type list of the settings screen: a TableTypeAdapter whose check and edit taps go to
 * an OnTableActionListener, as "selectTable" and "editTable".
 */
class TableTypeListAdapter(initData: List<TableTypeInfo>, context: Context) : TableTypeAdapter(initData, context) {

    interface OnTableActionListener {
        fun onItemAction(action: String, data: Any)
        fun onSelectTable(action: String, info: TableTypeInfo, handler: (status: Int) -> Unit)
    }

    fun setOnTableActionListener(actionListener: OnTableActionListener) {
        setItemClickListener(object : OnItemClickListener {
            override fun onCheck(status: String, info: TableTypeInfo, callback: (num: Int) -> Unit) {
                actionListener.onSelectTable(status, info, callback)
            }

            override fun onClick(action: String, item: Any) {
                actionListener.onItemAction(action, item)
            }
        })
    }
}
