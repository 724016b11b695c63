/*
 * Shows a scrolling list of shops with a fixed header row at the top and a footer row at the
 * bottom. The constructor places the given items between the marker strings "header" and "footer"
 * in one list. getItemViewType turns those markers into header and footer types and treats every
 * other element as a shop row. onCreateViewHolder inflates the large-screen or normal layout for
 * each type, choosing by isBigScreen(), and only shop rows are bound to data and report clicks
 * through the listener.
 */
package com.dianping.horai.adapter

import android.content.Context
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.dianping.horai.R
import com.dianping.horai.mapimodel.OQWShopOpen
import com.dianping.horai.utils.isBigScreen

class ShopListAdapter(initData: Array<Parcelable>, context: Context?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * View-type codes: 0 header, 1 shop, 2 footer. getItemViewType returns them and
         * onCreateViewHolder matches on them.
         */
        val TYPE_HEADER = 0
        var TYPE_BODY = 1
            private set
        var TYPE_FOOTER = 2
            private set
    }

    /**
     * Holds mixed element types: index 0 is "header", the last index is "footer", and the shops
     * sit between them, so the first shop is at position 1.
     */
    val data: MutableList<Any> = ArrayList()
    /**
     * Compared with a holder's layoutPosition, which counts the header row, so this is a list
     * position rather than an index into initData; the default 0 is the header, so no shop shows
     * the icon until it is set.
     */
    var selectedIndex = 0

    /**
     * With an empty initData the list becomes just header and footer, size 2.
     */
    init {
        data.clear()
        data.add("header")
        data.addAll(initData)
        data.add("footer")
    }

    interface OnItemClickListener {
        fun onClick(view: View, position: Int, shopOpen: OQWShopOpen)
    }

    var listener: OnItemClickListener? = null

    fun setItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            TYPE_HEADER -> {
                val header = LayoutInflater.from(parent.context).inflate(if (isBigScreen()) R.layout.shop_list_header_item_hd else R.layout.shop_list_header_item, parent, false)
                HeaderViewHolder(header)
            }
            TYPE_BODY -> {
                val shop = LayoutInflater.from(parent.context).inflate(if (isBigScreen()) R.layout.shop_list_body_item_hd else R.layout.shop_list_body_item, parent, false)
                ShopViewHolder(shop)
            }
            else -> {
                val footer = LayoutInflater.from(parent.context).inflate(if (isBigScreen()) R.layout.shop_list_footer_item_hd else R.layout.shop_list_footer_item, parent, false)
                FooterViewHolder(footer)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Markers are matched by equality, so only the two strings get the header or footer type.
        return when (data[position]) {
            "header" -> ShopListAdapter.TYPE_HEADER
            "footer" -> ShopListAdapter.TYPE_FOOTER
            else -> ShopListAdapter.TYPE_BODY
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and footer holders need no binding because their content comes entirely from the
        // inflated layout.
        if(holder is ShopViewHolder) {
            // the shop right before the footer gets no divider line
            if (position + 1 <= data.size - 1 && data[position+1] is String) {
                holder.bindData(data[position] as OQWShopOpen, false)
            } else {
                holder.bindData(data[position] as OQWShopOpen, true)
            }
        }
    }

    /**
     * This and the following overrides only delegate to the RecyclerView.Adapter defaults.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
    }

    /**
     * Includes the two marker rows, so an empty shop list still reports 2.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return super.onFailedToRecycleView(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    /**
     * Looks up its child views with findViewById on every bind instead of caching them.
     */
    inner class ShopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(obj: OQWShopOpen, showDivideLine: Boolean) {
            itemView.findViewById<TextView>(R.id.shopName).text = obj.shopName
            itemView.findViewById<TextView>(R.id.openTag).visibility = if(obj.open) View.VISIBLE else View.GONE
            val selectedIcon = itemView.findViewById<ImageView>(R.id.selectedIcon)
            selectedIcon.visibility = if (layoutPosition == selectedIndex) View.VISIBLE else View.INVISIBLE
            // A new listener is attached on each bind, capturing this row's shop; the position is
            // read when the click happens.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    listener?.onClick(v!!, layoutPosition, obj)
                }
            })
            val divideLine = itemView.findViewById<View>(R.id.divideLine)
            // GONE drops the line's space from the layout instead of leaving a blank gap.
            divideLine.visibility = if (showDivideLine) View.VISIBLE else View.GONE
        }
    }

    inner class HeaderViewHolder(view: View): RecyclerView.ViewHolder(view) {

    }

    inner class FooterViewHolder(view: View): RecyclerView.ViewHolder(view) {

    }

}
