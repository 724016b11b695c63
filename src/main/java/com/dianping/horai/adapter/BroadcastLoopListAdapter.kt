/*
 * Shows a list of broadcast entries followed by one marker row, which is a plain string stored in
 * the same list as the entries. getItemViewType turns each element into a view type.
 * onCreateViewHolder uses that type to pick the layout, and onBindViewHolder picks the binding by
 * holder class. Taps on the marker rows are forwarded to the listener. isPlaying is only read when
 * the play row binds, so a changed value shows only after that row binds again.
 */
package com.dianping.horai.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dianping.horai.common.R
import com.dianping.horai.model.BroadcastInfo

class BroadcastLoopListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    companion object {
        const val TYPE_ITEM = 1
        const val TYPE_FOOTER = 2
        const val TYPE_PLAY = 3
    }

    /**
     * Holds BroadcastInfo entries and String markers together; after the constructor or setData,
     * exactly one marker sits at the end.
     */
    val data = mutableListOf<Any>()
    var listener: OnItemClickListener? = null
    var isPlaying = false

    constructor(initData: MutableList<BroadcastInfo>) {
        data.addAll(initData)
        // The trailing marker item is "add" for an empty list, "play" otherwise
        if (initData.isEmpty()) {
            data.add("add")
        } else {
            data.add("play")
        }
    }

    /**
     * Voice rows get true for every position before the final element. For example, with two
     * entries plus "play" the size is 3, so positions 0 and 1 get true.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = if (holder is FooterViewHolder) {
        holder.bindData()
    } else if (holder is VoiceViewHolder) {
        if (position < data.count() - 1) {
            holder.bindData(data[position], true)
        } else {
            holder.bindData(data[position], false)
        }
    } else if (holder is PlayViewHolder) {
        holder.bindData()
    } else {
    }

    /**
     * Any view type other than footer or play inflates the voice layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_FOOTER -> FooterViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_broadcast_loop_add, parent, false))
        TYPE_PLAY -> PlayViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_broadcast_loop_play, parent, false))
        else -> VoiceViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_broadcast_loop_layout, parent, false))
    }

    override fun getItemCount() = data.size

    /**
     * Markers are matched by string equality; every other element yields TYPE_ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        val obj = data[position]
        return if (obj == "play") {
            TYPE_PLAY
        } else if (obj == "add") {
            TYPE_FOOTER
        } else {
            TYPE_ITEM
        }
    }

    /**
     * Rebuilds the list the same way the constructor does, so an empty list leaves data as just
     * ["add"].
     */
    fun setData(list: List<BroadcastInfo>) {
        data.clear()
        data.addAll(list)
        if (list.isEmpty()) {
            data.add("add")
        } else {
            data.add("play")
        }
    }

    /**
     * The index counts the marker too, and removing entries leaves the marker where it is.
     */
    fun removeAt(i: Int) {
        data.removeAt(i)
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onAddClick()
        fun onPlay()
    }

    inner class PlayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData() {
            itemView.findViewById<ImageView>(R.id.playBtn).setImageResource(if (isPlaying) {
                R.drawable.icon_pause_hd
            } else {
                R.drawable.icon_play_s_hd
            })
            itemView.setOnClickListener {
                listener?.onPlay()
            }
        }
    }

    inner class VoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(obj: Any, lastPosition: Boolean) {
            // Elements that are not BroadcastInfo leave the row's views untouched.
            if (obj is BroadcastInfo) {
                itemView.findViewById<TextView>(R.id.titleTextView).text = obj.title
                // Type 1 shows the text icon; any other value shows the voice icon.
                if (obj.type == 1) {
                    itemView.findViewById<ImageView>(R.id.playTypeView).setImageResource(R.drawable.icon_text)
                } else {
                    itemView.findViewById<ImageView>(R.id.playTypeView).setImageResource(R.drawable.icon_voice)
                }
            }
        }
    }

    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData() {
            // The listener is read at click time, so one set after binding still gets the tap;
            // while it is null the tap does nothing.
            itemView.setOnClickListener {
                listener?.onAddClick()
            }
        }
    }
}
