/*
 * Builds a panel that inflates its own layout, fills a RecyclerView with six fixed candidate
 * labels and passes taps on any label to an outside listener. Each constructor creates the item
 * list and then calls init. The adapter shares that same list and gets an inner listener. Each
 * bound row's text view gets a handler holding that row's item, and the inner listener reads
 * clickListener only when a tap happens.
 */
package com.meituan.android.uitool.biz.mark

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.meituan.android.uitool.model.CandidateItemInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import kotlin.jvm.JvmField

class CandidateView: FrameLayout {

    /**
     * Created in every constructor before init runs; the adapter holds this same list object.
     */
    private lateinit var items: ArrayList<CandidateItemInfo>

    @JvmField
    var clickListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onClick(item: CandidateItemInfo)
    }

    constructor(context: Context?) : super(context) {
        items = ArrayList()
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        items = ArrayList()
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        items = ArrayList()
        init()
    }

    /**
     * Labels are loaded first so the list is already filled when it is handed to the adapter.
     */
    private fun init() {
        loadItems()

        setupRecyclerView()
    }

    private fun loadItems() {
        items.add(CandidateItemInfo("间距需放大"))
        items.add(CandidateItemInfo("间距需缩小"))
        items.add(CandidateItemInfo("字号"))
        items.add(CandidateItemInfo("颜色"))
        items.add(CandidateItemInfo("圆角"))
        items.add(CandidateItemInfo("字体"))
    }

    private fun setupRecyclerView() {
        // With this view as root, the inflated layout is attached here, which lets findViewById
        // below locate recyclerView.
        LayoutInflater.from(context)
                .inflate(R.layout.pxe_candidate_view, this)

        (findViewById(R.id.recyclerView) as RecyclerView).adapter = CandidateAdapter(items, object:ItemClickListener {
            // Forwards to whatever clickListener is set at the moment of the tap.
            override fun onClick(item: CandidateItemInfo) {
                clickListener?.onClick(item)
            }

        })

    }

    class CandidateAdapter(listInfo: List<CandidateItemInfo>, mListener: ItemClickListener): RecyclerView.Adapter<CandidateAdapter.ItemViewHolder>() {
        private lateinit var items: List<CandidateItemInfo>
        private lateinit var listener: ItemClickListener

        init {
            items = listInfo
            listener = mListener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.pxe_candidate_item_view, parent, false))
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // A fresh handler is set on every bind, so a recycled row reports the item for its
            // latest position.
            holder.bind(items.get(position), listener)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        class ItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            private lateinit var textView: TextView

            init {
                // The item layout must contain a TextView with id textView.
                textView = itemView.findViewById(R.id.textView)
            }

            fun bind( info: CandidateItemInfo, listener: ItemClickListener){
                textView.text = info.desc
                textView.setOnClickListener(ItemClickHandler(listener, info))
            }

            class ItemClickHandler(private val listener: ItemClickListener, private val info: CandidateItemInfo): View.OnClickListener {
                override fun onClick(view: View?) {
                    listener.onClick(info)
                }
            }
        }
    }
}
