package kotlinx.android.synthetic.main.fragment_queue_history

// The views of layout fragment_queue_history, found by id on the fragment that shows it (as the Kotlin Android Extensions plugin would make them).

import com.sankuai.meituan.merchant.R

val android.support.v4.app.Fragment.historyRecyclerView: android.support.v7.widget.RecyclerView
    get() = view!!.findViewById<android.support.v7.widget.RecyclerView>(R.id.historyRecyclerView)!!
