/*
 * Shows broadcast entries as one kind of RecyclerView row, keeping its own list that the
 * constructor seeds and setData replaces. Each bind fills the title and a type icon, and sends
 * play and more taps to the listener. The list changes only through these methods; nothing here
 * asks the view to refresh.
 */
package com.dianping.horai.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dianping.horai.common.R
import com.dianping.horai.model.BroadcastInfo

import kotlinx.android.synthetic.main.item_broadcast_all_layout.view.*

class BroadcastAllListAdapter(initData: List<BroadcastInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnItemClickListener? = null
    // Typed as Any, but only BroadcastInfo items are added, and bindData skips anything else.
    private val dataList: MutableList<Any> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VoiceViewHolder -> {
                // Every row but the last gets true; with three items, positions 0 and 1 get true
                // and position 2 gets false.
                if (position < dataList.size - 1) {
                    holder.bindData(dataList[position], true)
                } else {
                    holder.bindData(dataList[position], false)
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VoiceViewHolder(LayoutInflater.from(viewGroup?.context).inflate(R.layout.item_broadcast_all_layout, viewGroup, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return BroadcastAllListAdapter.TYPE_ITEM
    }

    // Returns the backing list itself, so later removeAt or setData calls show through it.
    fun getData(): List<Any> {
        return dataList
    }


    /**
     * 初始化数据
     */
    fun setData(list: List<BroadcastInfo>) {
        dataList.clear()
        dataList.addAll(list)
    }

    fun removeAt(index: Int) {
        dataList.removeAt(index)
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    inner class VoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(data: Any, showLine: Boolean) {
            when (data) {
                is BroadcastInfo -> {
                    itemView.titleTextView.text = data.title
                    // Type 1 gets the text icon, and any other type gets the voice icon.
                    if (data.type == 1) {
                        itemView.playTypeView.setImageResource(R.drawable.icon_text)
                    } else {
                        itemView.playTypeView.setImageResource(R.drawable.icon_voice)
                    }
                    // Click handlers are set again on each bind, so a reused holder reports the
                    // item it now shows.
                    itemView.playBtn.setOnClickListener {
                        listener?.onPlayClick(this, data)
                    }
                    itemView.moreBtn.setOnClickListener {
                        listener?.onMoreClick(itemView, data)
                    }
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onPlayClick(voiceViewHolder: BroadcastAllListAdapter.VoiceViewHolder, info: BroadcastInfo)
        fun onMoreClick(view: View, info: BroadcastInfo)
        fun onAddClick()
    }

    companion object {
        const val TYPE_ITEM = 1
    }

    // Runs after dataList is set up because it comes later in the class body.
    init {
        dataList.addAll(initData)
    }
}
