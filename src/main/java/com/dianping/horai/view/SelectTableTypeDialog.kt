/*
 * Shows a centered dialog listing queue table types in a vertical RecyclerView. Tapping a row
 * hands that table info to the registered OnOperateListener and then closes the dialog. The rows
 * come from the constructor list and can be replaced later through updateData.
 */
package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import com.dianping.horai.adapter.QueueTableTypeAdapter
import com.dianping.horai.common.R
import com.dianping.horai.model.QueueTableInfo

class SelectTableTypeDialog(context: Context, initData: MutableList<QueueTableInfo>): Dialog(context, R.style.CenterDialog) {

    var onOprateListener: OnOperateListener? = null
    fun setOpearteButton(onOperateListener: OnOperateListener){
        onOprateListener=onOperateListener
    }

    private var clickHandler:(QueueTableInfo)->Unit

    private var adapter: QueueTableTypeAdapter

    fun getAdapter():QueueTableTypeAdapter {
        return adapter
    }

    /**
     * onCreate binds the adapter to the list only once, so a replacement set after the dialog is
     * first shown is not displayed.
     */
    fun setAdapter(value: QueueTableTypeAdapter) {
        adapter = value
    }


    init {
        clickHandler = {_->
            dismiss()
        }
        adapter = QueueTableTypeAdapter(initData,context)

    }
    public fun setOpearteButton(handler:(QueueTableInfo)->Unit){
        clickHandler = handler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(1)
        setContentView(R.layout.dialog_table_select_layout)
        val listView: RecyclerView = findViewById(R.id.tableListView)
        listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The listener is read when a row is tapped, so one registered after showing still works;
        // with none registered, a tap only dismisses.
        getAdapter().setItemClickListener(object : QueueTableTypeAdapter.OnItemClickListener {
            override fun onClick(data: QueueTableInfo) {
                if(onOprateListener != null){
                    onOprateListener?.onSubmit(data)

                }
                dismiss()
            }

        })
        findViewById<RecyclerView>(R.id.tableListView).adapter = getAdapter()

        window?.setGravity(Gravity.CENTER)

    }

    /**
     * The whole list is replaced, so every row is redrawn rather than only changed ones.
     */
    fun updateData(list:MutableList<QueueTableInfo>){
        adapter.updateData(list)
        adapter.notifyDataSetChanged()
    }

    public interface OnOperateListener{
        fun onSubmit(info:QueueTableInfo)
    }
}
