/*
 * Shows a shop's custom voice entries in a RecyclerView as one flat list: an optional title row,
 * one row per CustomVoiceInfo, and an optional add row at the end. The adapter keeps a single list
 * of Any, where the strings "title" and "add" mark the extra rows. The constructor and setData
 * build that list, getItemViewType maps each entry to a view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the entry to one of three inner holders. Voice rows
 * switch their visible controls through updateView and report clicks to the OnItemClickListener.
 * Apart from getData, each method and initializer first asks PatchProxy whether
 * changeQuickRedirect handles it, and if so dispatches there instead of running its own body.
 */
package com.dianping.horai.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dianping.horai.common.R
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.model.CustomVoiceInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Only the elements of initData are added to the internal list; the list object passed in is not
 * kept, so later changes to it are not seen.
 */
class CustomAudioListAdapter(initData: MutableList<CustomVoiceInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Runs once when the companion is initialized, giving a registered redirect the chance to
         * handle static setup.
         */
        init {
            if (PatchProxy.isSupport(arrayOf(), null, changeQuickRedirect, true, "eab8e37eadac6252eda9d988692b66fe", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(), null, changeQuickRedirect, true, "eab8e37eadac6252eda9d988692b66fe", arrayOf<Class<*>>(), Void.TYPE)
            }
        }

        /**
         * View types returned by getItemViewType and switched on in onCreateViewHolder.
         */
        const val TYPE_ITEM = 1
        const val TYPE_TITLE = 2
        const val TYPE_FOOTER = 3
        /**
         * Display states passed to VoiceViewHolder.updateView; they do not overlap the view types,
         * although the two sets are never compared with each other.
         */
        const val STATE_USING = 4
        const val STATE_DOWNLOAD = 5
        const val STATE_DOWNLOADING = 6
        const val STATE_NORMAL = 7
        const val STATE_DOWNLOAD_SUCCESS = 8
        const val STATE_DOWNLOAD_FAILED = 9
    }

    /**
     * Read inside each click lambda at click time, so a listener set after binding still receives
     * clicks; null drops them silently.
     */
    var listener: OnItemClickListener? = null

    // Voice items, preceded by a "title" marker when not empty and followed by an "add" marker while below the limit
    private var data = mutableListOf<Any>()

    /**
     * Builds the marker list, for example 3 voices with a limit of 5 give ["title", v1, v2, v3,
     * "add"] and an item count of 5; no voices give just ["add"].
     */
    init {
        if (PatchProxy.isSupport(arrayOf(initData), this, changeQuickRedirect, false, "4e234fdb3f61e60c4951911fec45bfdb", 4611686018427387904L, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(initData), this, changeQuickRedirect, false, "4e234fdb3f61e60c4951911fec45bfdb", arrayOf<Class<*>>(MutableList::class.java), Void.TYPE)
        } else {
            data = mutableListOf()
            if (initData.isNotEmpty()) {
                data.add("title")
                data.addAll(initData)
            }
            // The add row appears only while the voice count is below the shop's limit: 5 voices
            // with a limit of 5 get no add row, and 4 voices do.
            if (initData.size < ShopConfigManager.getInstance().getCustomVoiceMaxSize()) {
                data.add("add")
            }
        }
    }

    /**
     * Dispatches on the holder class created in onCreateViewHolder, not on the entry itself, so
     * data and view types must stay in step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.isSupport(arrayOf(holder, position), this, changeQuickRedirect, false, "e4c93e47da3e1623d39145c59640363c", 4611686018427387904L, arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Int::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(holder, position), this, changeQuickRedirect, false, "e4c93e47da3e1623d39145c59640363c", arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Int::class.java), Void.TYPE)
        } else {
            if (holder is FooterViewHolder) {
                holder.bindData()
            } else if (holder is VoiceViewHolder) {
                // Only the final position gets false for the flag; every earlier voice row gets
                // true.
                if (position >= data.size - 1) {
                    holder.bindData(data[position], false)
                } else {
                    holder.bindData(data[position], true)
                }
            } else if (holder is TitleViewHolder) {
                holder.bindData()
            }
        }
    }

    /**
     * The layout is inflated with attachToRoot false, because RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (PatchProxy.isSupport(arrayOf(parent, viewType), this, changeQuickRedirect, false, "d42af2f5c9b29bbdc329ad39f1d563d7", 4611686018427387904L, arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), RecyclerView.ViewHolder::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(parent, viewType), this, changeQuickRedirect, false, "d42af2f5c9b29bbdc329ad39f1d563d7", arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), RecyclerView.ViewHolder::class.java) as RecyclerView.ViewHolder
        } else {
            when (viewType) {
                TYPE_TITLE -> {
                    val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.view_subtitle_layout, parent, false)
                    return TitleViewHolder(itemView)
                }
                TYPE_FOOTER -> {
                    val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.view_add_custom_voice_layout, parent, false)
                    return FooterViewHolder(itemView)
                }
                else -> {
                    // Covers TYPE_ITEM and any unexpected view type alike, so every unknown type
                    // becomes a voice row.
                    val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.item_custom_voice_layout, parent, false)
                    return VoiceViewHolder(itemView)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "f2c6db62b3306270397d8fa680f4126b", 4611686018427387904L, arrayOf<Class<*>>(), Int::class.java)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "f2c6db62b3306270397d8fa680f4126b", arrayOf<Class<*>>(), Int::class.java) as Int
        } else {
            data.size
        }
    }

    /**
     * Indexes data directly, so position must be within 0 until getItemCount().
     */
    override fun getItemViewType(position: Int): Int {
        if (PatchProxy.isSupport(arrayOf(position), this, changeQuickRedirect, false, "599575d5e38c01634eed419f9233e328", 4611686018427387904L, arrayOf<Class<*>>(Int::class.java), Int::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(position), this, changeQuickRedirect, false, "599575d5e38c01634eed419f9233e328", arrayOf<Class<*>>(Int::class.java), Int::class.java) as Int
        } else {
            var viewType = TYPE_ITEM
            // The when matches by equality, so a CustomVoiceInfo never matches "add" or "title"
            // and stays TYPE_ITEM.
            when (data[position]) {
                "add" -> viewType = TYPE_FOOTER
                "title" -> viewType = TYPE_TITLE
            }
            return viewType
        }
    }

    /**
     * Rebuilds the marker list with the same rules as the constructor, but reuses the existing
     * list object instead of replacing it.
     */
    fun setData(data: MutableList<CustomVoiceInfo>) {
        if (PatchProxy.isSupport(arrayOf(data), this, changeQuickRedirect, false, "7937b30491eb85de492a0c9f7ba3cdc5", 4611686018427387904L, arrayOf<Class<*>>(MutableList::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(data), this, changeQuickRedirect, false, "7937b30491eb85de492a0c9f7ba3cdc5", arrayOf<Class<*>>(MutableList::class.java), Void.TYPE)
        } else {
            this.data.clear()
            if (data.isNotEmpty()) {
                this.data.add("title")
                this.data.addAll(data)
            }
            if (data.size < ShopConfigManager.getInstance().getCustomVoiceMaxSize()) {
                this.data.add("add")
            }
            // A full refresh rebinds every row, so each visible voice row recomputes its state
            // from its CustomVoiceInfo.
            notifyDataSetChanged()
        }
    }

    /**
     * position counts voices only, not rows; with the title present it is shifted by one. For
     * example, removeAt(1) on ["title", v1, v2, v3, "add"] removes v2 at index 2.
     */
    fun removeAt(position: Int) {
        if (PatchProxy.isSupport(arrayOf(position), this, changeQuickRedirect, false, "a6227f7677f2c7dd5fa3c7a09f9563ab", 4611686018427387904L, arrayOf<Class<*>>(Int::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(position), this, changeQuickRedirect, false, "a6227f7677f2c7dd5fa3c7a09f9563ab", arrayOf<Class<*>>(Int::class.java), Void.TYPE)
        } else {
            // Whether to add the offset is decided by the presence of the "title" marker, not by
            // the list size.
            if (data.contains("title")) {
                data.removeAt(position + 1)
            } else {
                data.removeAt(position)
            }
            // The +1 allows for the title row. Example: with a limit of 3, the list ["title", v1,
            // v2, v3] has no add row; removing one leaves size 3, 3 < 4 holds, and "add" is
            // appended at the end.
            if (!data.contains("add") && data.size < ShopConfigManager.getInstance().getCustomVoiceMaxSize() + 1) {
                data.add("add")
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Equivalent to assigning the public listener property directly.
     */
    fun setItemClickListener(listener: OnItemClickListener) {
        if (PatchProxy.isSupport(arrayOf(listener), this, changeQuickRedirect, false, "9751d0531662fe24321694303e7d3fdb", 4611686018427387904L, arrayOf<Class<*>>(OnItemClickListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(listener), this, changeQuickRedirect, false, "9751d0531662fe24321694303e7d3fdb", arrayOf<Class<*>>(OnItemClickListener::class.java), Void.TYPE)
        } else {
            this.listener = listener
        }
    }

    /**
     * Returns the live internal list, markers included; changing it alters what the adapter shows
     * without any notify call.
     */
    fun getData() = data

    /**
     * Callbacks from row clicks; voice callbacks receive the row's own CustomVoiceInfo, and the
     * holder where the row needs to be updated later.
     */
    interface OnItemClickListener {
        fun onSelectedClick(holder: VoiceViewHolder, data: CustomVoiceInfo)

        fun onMoreClick(view: View, data: CustomVoiceInfo)

        fun onDownloadClick(holder: VoiceViewHolder, data: CustomVoiceInfo)

        fun onAddClick()
    }

    /**
     * Binds the add row that closes the list while voices are below the limit.
     */
    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            if (PatchProxy.isSupport(arrayOf(this@CustomAudioListAdapter, view), this, changeQuickRedirect, false, "127520af25e35038c239e69f905edeb5", 4611686018427387904L, arrayOf<Class<*>>(CustomAudioListAdapter::class.java, View::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(this@CustomAudioListAdapter, view), this, changeQuickRedirect, false, "127520af25e35038c239e69f905edeb5", arrayOf<Class<*>>(CustomAudioListAdapter::class.java, View::class.java), Void.TYPE)
            }
        }

        fun bindData() {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "23807bf0d68fdb2467e0bf835e89720b", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "23807bf0d68fdb2467e0bf835e89720b", arrayOf<Class<*>>(), Void.TYPE)
            } else {
                with(itemView) {
                    // The colour depends on the total row count, markers included, not on the
                    // number of voices; the click stays active in both cases.
                    if (data.size > 20) {
                        findViewById<TextView>(R.id.addVoiceBtn).setTextColor(Color.parseColor("#999999"))
                    } else {
                        findViewById<TextView>(R.id.addVoiceBtn).setTextColor(Color.parseColor("#00BBBC"))
                    }
                    // The whole row is clickable, not only the addVoiceBtn text.
                    setOnClickListener {
                        listener?.onAddClick()
                    }
                }
            }
        }
    }

    /**
     * Binds the heading row placed before the first voice.
     */
    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            if (PatchProxy.isSupport(arrayOf(this@CustomAudioListAdapter, view), this, changeQuickRedirect, false, "a232da3cbb43f9de50429663df1c9c98", 4611686018427387904L, arrayOf<Class<*>>(CustomAudioListAdapter::class.java, View::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(this@CustomAudioListAdapter, view), this, changeQuickRedirect, false, "a232da3cbb43f9de50429663df1c9c98", arrayOf<Class<*>>(CustomAudioListAdapter::class.java, View::class.java), Void.TYPE)
            }
        }

        fun bindData() {
            if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "d7ce2c21e635a3984351fb51fb5e995e", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "d7ce2c21e635a3984351fb51fb5e995e", arrayOf<Class<*>>(), Void.TYPE)
            } else {
                itemView.apply {
                    // The heading text is a fixed literal set on every bind, not taken from the
                    // data.
                    findViewById<TextView>(R.id.titleTextView).text = "自定义语音包"
                }
            }
        }
    }

    /**
     * Binds one CustomVoiceInfo row and toggles its controls through updateView, which the
     * listener can also call from outside using the holder it receives.
     */
    inner class VoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            if (PatchProxy.isSupport(arrayOf(this@CustomAudioListAdapter, view), this, changeQuickRedirect, false, "1c2b00d851565200a8f98fed12e95686", 4611686018427387904L, arrayOf<Class<*>>(CustomAudioListAdapter::class.java, View::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(this@CustomAudioListAdapter, view), this, changeQuickRedirect, false, "1c2b00d851565200a8f98fed12e95686", arrayOf<Class<*>>(CustomAudioListAdapter::class.java, View::class.java), Void.TYPE)
            }
        }

        /**
         * Entries that are not CustomVoiceInfo are ignored, leaving the row as it was last bound.
         */
        fun bindData(obj: Any, isLine: Boolean) {
            if (PatchProxy.isSupport(arrayOf(obj, (if (isLine) 1 else 0).toByte()), this, changeQuickRedirect, false, "5a2d7596e69eefaad05b6ae6915d045d", 4611686018427387904L, arrayOf<Class<*>>(Any::class.java, Boolean::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(obj, (if (isLine) 1 else 0).toByte()), this, changeQuickRedirect, false, "5a2d7596e69eefaad05b6ae6915d045d", arrayOf<Class<*>>(Any::class.java, Boolean::class.java), Void.TYPE)
            } else {
                with(itemView) {
                    if (obj is CustomVoiceInfo) {
                        findViewById<TextView>(R.id.titleTextView).text = obj.name
                        findViewById<TextView>(R.id.selectedTextView).setOnClickListener {
                            listener?.onSelectedClick(this@VoiceViewHolder, obj)
                        }
                        // Switches the row to the downloading state immediately, before the
                        // listener runs, without waiting for a rebind.
                        findViewById<TextView>(R.id.downloadTextView).setOnClickListener {
                            updateView(STATE_DOWNLOADING)
                            listener?.onDownloadClick(this@VoiceViewHolder, obj)
                        }
                        findViewById<ImageView>(R.id.moreBtn).setOnClickListener {
                            listener?.onMoreClick(itemView, obj)
                        }
                        // Sets the base state first: not downloaded gives STATE_DOWNLOAD;
                        // downloaded with status 1 gives STATE_USING; any other status gives
                        // STATE_NORMAL.
                        if (obj.downloadComplete == 0) {
                            updateView(STATE_DOWNLOAD)
                        } else {
                            if (obj.status == 1) {
                                updateView(STATE_USING)
                            } else {
                                updateView(STATE_NORMAL)
                            }
                        }
                        when {
                            // Runs after the base state, so a downloadState of 1 or 2 overrides
                            // it. For example, downloadComplete 1, status 1 and downloadState 2
                            // end in STATE_DOWNLOAD_FAILED; any other downloadState keeps the base
                            // state.
                            obj.downloadState == 1 -> updateView(STATE_DOWNLOAD_SUCCESS)
                            obj.downloadState == 2 -> updateView(STATE_DOWNLOAD_FAILED)
                        }
                    }
                }
            }

        }

        /**
         * Each branch sets only some of the views; views a branch does not touch keep their
         * previous visibility, which on a recycled holder may come from another entry.
         */
        fun updateView(state: Int) {
            if (PatchProxy.isSupport(arrayOf(state), this, changeQuickRedirect, false, "9941d386fb6c7977924ca22ca6e8606e", 4611686018427387904L, arrayOf<Class<*>>(Int::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf(state), this, changeQuickRedirect, false, "9941d386fb6c7977924ca22ca6e8606e", arrayOf<Class<*>>(Int::class.java), Void.TYPE)
            } else {
                with(itemView) {
                    when (state) {
                        // Shows the in-use marker in the operate layout and hides the select,
                        // download and status controls.
                        STATE_USING -> {
                            findViewById<RelativeLayout>(R.id.operateLayout).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.usingTextView).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.selectedTextView).visibility = View.GONE
                            findViewById<TextView>(R.id.downloadTextView).visibility = View.GONE
                            findViewById<TextView>(R.id.loadingTextView).visibility = View.GONE
                        }
                        // Hides the operate layout and shows only the download control;
                        // usingTextView and selectedTextView are not changed.
                        STATE_DOWNLOAD -> {
                            findViewById<RelativeLayout>(R.id.operateLayout).visibility = View.GONE
                            findViewById<TextView>(R.id.downloadTextView).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.loadingTextView).visibility = View.GONE
                        }
                        // The downloading, success and failure branches differ only in the status
                        // text they show; each one also hides the operate layout and the download
                        // control.
                        STATE_DOWNLOADING -> {
                            findViewById<TextView>(R.id.loadingTextView).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.loadingTextView).text = "下载中..."
                            findViewById<RelativeLayout>(R.id.operateLayout).visibility = View.GONE
                            findViewById<TextView>(R.id.downloadTextView).visibility = View.GONE
                        }
                        STATE_DOWNLOAD_SUCCESS -> {
                            findViewById<TextView>(R.id.loadingTextView).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.loadingTextView).text = "下载成功"
                            findViewById<RelativeLayout>(R.id.operateLayout).visibility = View.GONE
                            findViewById<TextView>(R.id.downloadTextView).visibility = View.GONE
                        }
                        STATE_DOWNLOAD_FAILED -> {
                            findViewById<TextView>(R.id.loadingTextView).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.loadingTextView).text = "下载失败"
                            findViewById<RelativeLayout>(R.id.operateLayout).visibility = View.GONE
                            findViewById<TextView>(R.id.downloadTextView).visibility = View.GONE
                        }
                        else -> {
                            // STATE_NORMAL and any unrecognized value land here: the operate
                            // layout is shown with the select control instead of the in-use
                            // marker.
                            findViewById<RelativeLayout>(R.id.operateLayout).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.usingTextView).visibility = View.GONE
                            findViewById<TextView>(R.id.selectedTextView).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.downloadTextView).visibility = View.GONE
                            findViewById<TextView>(R.id.loadingTextView).visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
