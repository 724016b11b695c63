/*
 * Shows a list of promotions in a RecyclerView, one row per PromotionInfo, and passes edit and
 * delete taps on to a registered listener. The adapter keeps the list given to its constructor,
 * and refreshData replaces that list's contents in place before asking for a full redraw. Each
 * bind formats the date fields with two shared formatters. It picks the colours and status label
 * by comparing the current time with the promotion's start and end times.
 */
package com.dianping.horai.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dianping.horai.common.R
import com.dianping.horai.model.PromotionInfo

import java.text.SimpleDateFormat

class PromotionListAdapter(data: MutableList<PromotionInfo>): RecyclerView.Adapter<PromotionListAdapter.PromotionViewHolder>() {

    /**
     * The constructor's list is held by reference, not copied, so refreshData also clears and
     * refills the caller's list.
     */
    private var couponData = data

    /**
     * Both formatters are shared by all rows: the start and end times show only the day, and the
     * add time also shows hours and minutes.
     */
    val sdf :SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    val sdfEnd :SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
        return PromotionViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_promotion_list_view, parent, false))
    }

    override fun getItemCount() = couponData.size

    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
        holder.bindView(couponData[position])
    }

    /**
     * Pass a list other than the one this adapter holds, because clear runs first and would empty
     * it before addAll copies from it.
     */
    fun refreshData(data: List<PromotionInfo>) {
        couponData.clear()
        couponData.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Read at click time, so a listener set after rows are bound still receives their taps; while
     * it is null, taps do nothing.
     */
    var listener: OnItemClickListener? = null

    inner class PromotionViewHolder(view: View): RecyclerView.ViewHolder(view) {
        fun bindView(item: PromotionInfo) {
            itemView.findViewById<TextView>(R.id.nameTextView).text = item.name
            itemView.findViewById<TextView>(R.id.couponContentTextView).text = "等位超过" + item.condition + "分钟，" + item.content
            itemView.findViewById<TextView>(R.id.shopNameTextView).text = item.shopName
            itemView.findViewById<TextView>(R.id.couponDateTextView).text = sdf.format(item.beginTime) + "至" + sdf.format(item.endTime)
            itemView.findViewById<TextView>(R.id.addTimeTextView).text = sdfEnd.format(item.addTime)
            // Click handlers are replaced on every bind, so a recycled row reports the item it
            // currently shows.
            itemView.findViewById<TextView>(R.id.delBtn).setOnClickListener (object :View.OnClickListener{
                override fun onClick(v: View?) {
                    listener?.onDeleteClick(item)
                }
            })
            itemView.findViewById<TextView>(R.id.editBtn).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    listener?.onEditClick(item)
                }
            })
            // Colours and status text depend on whether the promotion has not started, has ended or is running
            if (System.currentTimeMillis() < item.beginTime) {
                itemView.findViewById<TextView>(R.id.nameTextView).setTextColor(itemView.context.resources.getColor(R.color.deep_gray))
                itemView.setBackgroundColor(itemView.context.resources.getColor(R.color.white))
                itemView.findViewById<TextView>(R.id.statusTextView).text = "未开始"
                itemView.findViewById<TextView>(R.id.statusTextView).setTextColor(itemView.context.resources.getColor(R.color.light_gray))
            } else if (System.currentTimeMillis() > item.endTime) {
                // Each branch sets every colour and the status text, so a recycled row never keeps
                // the look of its previous item.
                itemView.findViewById<TextView>(R.id.nameTextView).setTextColor(itemView.context.resources.getColor(R.color.light_gray))
                itemView.setBackgroundColor(itemView.context.resources.getColor(R.color.unused_gray))
                itemView.findViewById<TextView>(R.id.statusTextView).text = "已结束"
                itemView.findViewById<TextView>(R.id.statusTextView).setTextColor(itemView.context.resources.getColor(R.color.light_gray))
            } else {
                itemView.findViewById<TextView>(R.id.nameTextView).setTextColor(itemView.context.resources.getColor(R.color.deep_gray))
                itemView.setBackgroundColor(itemView.context.resources.getColor(R.color.white))
                itemView.findViewById<TextView>(R.id.statusTextView).text = "进行中"
                itemView.findViewById<TextView>(R.id.statusTextView).setTextColor(itemView.context.resources.getColor(R.color.text_green))
            }
        }
    }

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Both callbacks receive the PromotionInfo bound to the tapped row.
     */
    interface OnItemClickListener {
        fun onEditClick(info: PromotionInfo)
        fun onDeleteClick(info: PromotionInfo)
    }
}
