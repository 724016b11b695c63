/*
 * Shows a list of BroadcastInfo rows followed by one select-all footer. The backing list mixes
 * types, with the string "all" marking the footer. Construction or setData rebuilds that list and
 * computes allSelected from the items' isLooping flags. getItemViewType maps the marker to
 * TYPE_FOOTER, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * Holders only forward taps to the listener set through setItemClickListener; nothing here changes
 * isLooping or allSelected in response to a tap.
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

class BroadcastLoopListSettingAdapter(initData: List<BroadcastInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the BroadcastInfo items, then the "all" marker as the last element when there are any
     * items; empty input leaves the list empty with no footer.
     */
    val data = mutableListOf<Any>()
    /**
     * True only when every item is looping: 3 items with 3 looping gives true, 2 of 3 gives false.
     * For empty input init leaves it false, while setData keeps whatever value it had before.
     */
    var allSelected = false

    init {
        data.addAll(initData)
        if (initData.isNotEmpty()) {
            // the trailing "all" entry is shown as the select-all footer
            data.add("all")
            // Counts looping items so the count can be compared with the item total.
            var index = 0
            initData.forEach {
                if (it.isLooping) {
                    index ++
                }
            }
            allSelected = index == initData.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            holder.bindData()
        } else if (holder is VoiceViewHolder) {
            // Only the final position gets false; when items exist the footer fills that slot, so
            // item rows normally receive true.
            if (position >= data.size - 1) {
                holder.bindData(data[position], false)
            } else {
                holder.bindData(data[position], true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FOOTER -> {
                val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_broadcast_loop_select_all, parent, false)
                FooterViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent?.context ?: null).inflate(R.layout.item_broadcast_loop_edit_layout, parent, false)
                VoiceViewHolder(view)
            }
        }
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int): Int {
        // Matches by equality with the marker string, and the other entries are BroadcastInfo
        // objects, so only the footer entry gets TYPE_FOOTER.
        return if (data[position] == "all") { TYPE_FOOTER } else { TYPE_ITEM }
    }

    /**
     * Applies the same rebuild as init but issues no notify call, so the caller must refresh the
     * view.
     */
    fun setData(data: List<BroadcastInfo>) {
        this.data.clear()
        this.data.addAll(data)
        if (data.isNotEmpty()) {
            this.data.add("all")
            var index = 0
            data.forEach {
                if (it.isLooping) {
                    index ++
                }
            }
            allSelected = index == data.size
        }
    }

    /**
     * Removes only that entry; allSelected is not recomputed and the footer entry stays in place.
     */
    fun removeAt(position: Int) {
        data.removeAt(position)
    }

    var listener: OnItemClickListener? = null

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    companion object {
        const val TYPE_ITEM = 1
        const val TYPE_FOOTER = 2
    }

    inner class VoiceViewHolder(view: View): RecyclerView.ViewHolder(view) {
        fun bindData(obj: Any, line: Boolean) {
            // The "all" marker, or any other non-BroadcastInfo value, leaves the row untouched.
            if (obj !is BroadcastInfo) { return }

            itemView.findViewById<TextView>(R.id.titleTextView).run {
                text = obj.title
            }
            // Type 1 shows the text icon; any other type shows the voice icon.
            if (obj.type == 1) {
                itemView.findViewById<ImageView>(R.id.playTypeView).setImageResource(R.drawable.icon_text)
            } else {
                itemView.findViewById<ImageView>(R.id.playTypeView).setImageResource(R.drawable.icon_voice)
            }
            if (obj.isLooping) {
                itemView.findViewById<ImageView>(R.id.select).setImageResource(R.drawable.table_checkbox_checked)
            } else {
                itemView.findViewById<ImageView>(R.id.select).setImageResource(R.drawable.table_checkbox_unchecked)
            }
            // Tapping the row and tapping its checkbox both report onSelect with this item.
            itemView.setOnClickListener {
                listener?.onSelect(obj)
            }
            itemView.findViewById<ImageView>(R.id.select).setOnClickListener {
                listener?.onSelect(obj)
            }
            itemView.findViewById<TextView>(R.id.playBtn).run {
                text = "试听"
                setTextColor(itemView.context.resources.getColor(R.color.theme_color))
            }
            itemView.findViewById<TextView>(R.id.playBtn).setOnClickListener {
                listener?.onPlay(obj)
            }
        }
    }

    inner class FooterViewHolder(view: View): RecyclerView.ViewHolder(view) {
        fun bindData() {
            itemView.findViewById<ImageView>(R.id.selectAll).run {
                // Both click handlers pass the current allSelected value, leaving it to the
                // listener to decide the new state.
                isSelected = allSelected
                setImageResource(if (allSelected) R.drawable.table_checkbox_checked else R.drawable.table_checkbox_unchecked)
            }
            itemView.findViewById<ImageView>(R.id.selectAll).setOnClickListener {
                listener?.onSelectAll(allSelected)
            }
            itemView.setOnClickListener {
                listener?.onSelectAll(allSelected)
            }
        }
    }

    interface OnItemClickListener {
        fun onSelect(info: BroadcastInfo)
        fun onSelectAll(selectAll: Boolean)
        fun onPlay(info: BroadcastInfo)
    }
}
