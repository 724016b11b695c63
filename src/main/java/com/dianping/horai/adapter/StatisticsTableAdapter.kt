/*
 * Feeds a RecyclerView with a statistics table whose first row is a fixed header and whose other
 * rows are StatisticsTableData items. The constructor and the data setter both build one backing
 * list, with the header object at index 0 followed by the caller's rows. getItemViewType and
 * onCreateViewHolder use the position to pick the header layout or the line layout. A single view
 * holder class binds either kind of row by checking the object's runtime type. Each method first
 * asks PatchProxy whether a loaded patch handles it and, if one does, hands the call over and
 * skips its own body.
 */
package com.dianping.horai.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dianping.horai.R
import com.dianping.horai.model.StatisticsTableData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The initData rows are copied into the backing list after the header, so the list passed in is
 * not held on to.
 */
class StatisticsTableAdapter(initData: List<Any>) : RecyclerView.Adapter<StatisticsTableAdapter.StatisticsTableViewHolder>() {
    /**
     * This is the backing list for every row, header included. getItemCount and onBindViewHolder
     * read it through data, so positions count the header: two data rows give a count of three.
     */
    private val items: MutableList<Any> = mutableListOf()

    /**
     * The getter hands out the backing list itself, header first, typed as read-only. The setter
     * replaces every row and re-inserts the header, so it relies on title having been assigned in
     * init.
     */
    var data: List<Any>
        get() = items
        set(list) {
            // When a patch handles the setter, the current rows are left untouched.
            if (PatchProxy.isSupport(arrayOf<Any>(list), this, changeQuickRedirect, false, "2ef724db2d9300e32e1b2a8a579c9674", 4611686018427387904L, arrayOf<Class<*>>(List::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(list), this, changeQuickRedirect, false, "2ef724db2d9300e32e1b2a8a579c9674", arrayOf<Class<*>>(List::class.java), Void.TYPE)
                return
            }
            // Clearing first and then re-adding title keeps exactly one header at index 0 however
            // often data is set. Setting an empty list leaves only the header.
            items.clear()
            items.add(title)
            items.addAll(list)
        }

    /**
     * The header row object is assigned once in init. Outside code can read it but cannot replace
     * it.
     */
    lateinit var title: StatisticsTableTitleData
        private set

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(initData), this, changeQuickRedirect, false, "5594e60c621275d92a23a992c8f2eee6", 4611686018427387904L, arrayOf<Class<*>>(List::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(initData), this, changeQuickRedirect, false, "5594e60c621275d92a23a992c8f2eee6", arrayOf<Class<*>>(List::class.java), Void.TYPE)
        } else {
            // The five header cells are fixed text, in the same order as the five columns that
            // bindData fills for a data row.
            title = StatisticsTableTitleData("桌型", "取号量", "就餐量", "就餐率", "平均等位")
            items.add(title)
            items.addAll(initData)
        }
    }

    override fun onBindViewHolder(holder: StatisticsTableViewHolder, position: Int) {
        if (PatchProxy.isSupport(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, "f617e030b26a4303eb7338af4dee721c", 4611686018427387904L, arrayOf<Class<*>?>(StatisticsTableViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, "f617e030b26a4303eb7338af4dee721c", arrayOf<Class<*>?>(StatisticsTableViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE)
            return
        }
        // Positions map directly onto the backing list, so position 0 binds the header object.
        holder.bindData(data[position])
    }

    override fun getItemCount(): Int {
        return if(PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "abfe21c8a80cbb0cd80aff85242a9d81", 4611686018427387904L, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "abfe21c8a80cbb0cd80aff85242a9d81", arrayOf<Class<*>>(), Int::class.javaPrimitiveType) as Int
        } else {
            // The count includes the header row, so an adapter with no data rows still reports 1.
            data.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (PatchProxy.isSupport(arrayOf<Any>(position), this, changeQuickRedirect, false, "e5ef847cb7d9364ff479a6f97d667b3a", 4611686018427387904L, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)) {
            PatchProxy.accessDispatch(arrayOf<Any>(position), this, changeQuickRedirect, false, "e5ef847cb7d9364ff479a6f97d667b3a", arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Int::class.javaPrimitiveType) as Int
        } else {
            // Position 0 is the header because init and the data setter both put title first.
            // Every other position is a table row.
            when (position) {
                0 -> TITLE_VIEW_TYPE
                else -> TABLE_VIEW_TYPE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticsTableViewHolder {
        if (PatchProxy.isSupport(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, "d578addf6ed22fc48da2153a600e6f93", 4611686018427387904L, arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), StatisticsTableViewHolder::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, "d578addf6ed22fc48da2153a600e6f93", arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), StatisticsTableViewHolder::class.java) as StatisticsTableViewHolder
        }
        // Any view type other than TITLE_VIEW_TYPE gets the line layout. bindData looks up the
        // same five TextView ids in either layout, so both layouts must contain all of them.
        return when (viewType) {
            TITLE_VIEW_TYPE -> StatisticsTableViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.statistics_title_item, parent, false))
            else -> StatisticsTableViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.statistics_line_item, parent, false))
        }
    }

    /**
     * The header cells are plain strings, so bindData writes them as they are, unlike the numeric
     * counts of a data row, which go through toString.
     */
    data class StatisticsTableTitleData(val tableTypeName: String, val totalCount: String, val repastCount: String, val repastRatio: String, val avgWaitTime: String) {
        companion object {
            @kotlin.jvm.JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * The holder is an inner class, so its patch check passes the enclosing adapter along with the
     * view. It keeps no state beyond itemView.
     */
    inner class StatisticsTableViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            if (PatchProxy.isSupport(arrayOf<Any>(this@StatisticsTableAdapter, view), this, holderChangeQuickRedirect, false, "d5a7fd7fb9f580c163d96f2a2a4cf3ec", 4611686018427387904L, arrayOf<Class<*>>(StatisticsTableAdapter::class.java, View::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(this@StatisticsTableAdapter, view), this, holderChangeQuickRedirect, false, "d5a7fd7fb9f580c163d96f2a2a4cf3ec", arrayOf<Class<*>>(StatisticsTableAdapter::class.java, View::class.java), Void.TYPE)
            }
        }

        fun bindData(obj: Any) {
            if (PatchProxy.isSupport(arrayOf<Any>(obj), this, holderChangeQuickRedirect, false, "88532d53414f045aaceb60cb7cda790d", 4611686018427387904L, arrayOf<Class<*>>(Any::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(obj), this, holderChangeQuickRedirect, false, "88532d53414f045aaceb60cb7cda790d", arrayOf<Class<*>>(Any::class.java), Void.TYPE)
                return
            }
            // An object of any other type matches neither branch and leaves the recycled view's
            // previous text in place.
            when (obj) {
                is StatisticsTableData -> {
                    itemView.findViewById<TextView>(R.id.tableTypeName).text = obj.tableTypeName
                    itemView.findViewById<TextView>(R.id.totalCount).text = obj.totalCount.toString()
                    itemView.findViewById<TextView>(R.id.repastCount).text = obj.repastCount.toString()
                    // With a repastCount of zero, the ratio and the average wait are shown as a
                    // dash. For example, totalCount 5 and repastCount 0 display "5", "0", "-",
                    // "-". Otherwise, a repastRatio of 40 becomes "40%" and the average wait gets
                    // a unit suffix.
                    if (obj.repastCount == 0) {
                        itemView.findViewById<TextView>(R.id.repastRatio).text = "-"
                        itemView.findViewById<TextView>(R.id.avgWaitTime).text = "-"
                    } else {
                        itemView.findViewById<TextView>(R.id.repastRatio).text = "${obj.repastRatio}%"
                        itemView.findViewById<TextView>(R.id.avgWaitTime).text = "${obj.avgWaitTime}分钟"
                    }
                }
                is StatisticsTableTitleData -> {
                    itemView.findViewById<TextView>(R.id.tableTypeName).text = obj.tableTypeName
                    itemView.findViewById<TextView>(R.id.totalCount).text = obj.totalCount
                    itemView.findViewById<TextView>(R.id.repastCount).text = obj.repastCount
                    itemView.findViewById<TextView>(R.id.repastRatio).text = obj.repastRatio
                    itemView.findViewById<TextView>(R.id.avgWaitTime).text = obj.avgWaitTime
                }
            }
        }
    }

    companion object {
        // Robust hot-fix hooks: when a patch is loaded, calls are dispatched to it
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @kotlin.jvm.JvmField
        var companionChangeQuickRedirect: ChangeQuickRedirect? = null
        @kotlin.jvm.JvmField
        var holderChangeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * TITLE_VIEW_TYPE must be the type returned for position 0 in getItemViewType.
         * TABLE_VIEW_TYPE can be reassigned only from inside the companion.
         */
        val TITLE_VIEW_TYPE = 0
        var TABLE_VIEW_TYPE = 1
            private set

        init {
            // The first check passes no receiver and marks the call as static. Only when no patch
            // takes it does the companion-level hook get its own check. After that,
            // TABLE_VIEW_TYPE is set to 1, the same value as its initializer.
            if (PatchProxy.isSupport(arrayOf<Any>(), null, changeQuickRedirect, true, "7caa056e304f9b93e92843beae758740", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(), null, changeQuickRedirect, true, "7caa056e304f9b93e92843beae758740", arrayOf<Class<*>>(), Void.TYPE)
            } else {
                if (PatchProxy.isSupport(arrayOf<Any>(), this, companionChangeQuickRedirect, false, "8b7db7efeceb8e812de1ca0981478b01", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any>(), this, companionChangeQuickRedirect, false, "8b7db7efeceb8e812de1ca0981478b01", arrayOf<Class<*>>(), Void.TYPE)
                }
                TABLE_VIEW_TYPE = 1
            }
        }
    }
}
