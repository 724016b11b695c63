/*
 * Shows the media items saved in one TV connection's deleted list and lets the user restore them
 * with a tap. onResume calls refresh, which restores the connection's saved config and reads the
 * deleted list on a worker thread. That list is stored in allMedia and passed back on the UI
 * thread to onDeletedListLoaded, which switches the empty view and creates or refreshes the
 * adapter. A tap removes the row, rewrites the saved deleted list, appends the item to the
 * connection's net and TV media lists and sends it to the TV.
 */
package com.dianping.horai.activity

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.ValueCallback
import android.widget.TextView
import com.dianping.horai.adapter.TVSettingContentsAdapter
import com.dianping.horai.common.R
import com.dianping.horai.model.MediaInfo
import com.dianping.horai.utils.tvconnect.TVConnectInfo
import com.dianping.horai.utils.tvconnect.TVConnectManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.Collections

/**
 * Each method first asks PatchProxy.isSupport whether a redirect is registered through
 * changeQuickRedirect; if so, the call is handed to accessDispatch and the rest of the body is
 * skipped.
 */
class TVSettingDeletedContentsActivity:BaseHoraiActivity() {

    /**
     * Read from the "address" extra in onCreate and used only to look up tvConnectInfo.
     */
    private var address: String = ""
    /**
     * Cleared at the start of each refresh and then replaced, not refilled, by the list read on
     * the worker thread.
     */
    var allMedia:MutableList<MediaInfo> = mutableListOf()
    /**
     * Built on the first load and kept; later loads only swap its list.
     */
    var adapter:TVSettingContentsAdapter? = null
    /**
     * Null when no TV is registered for the address; refresh and the tap handler then finish the
     * activity.
     */
    var tvConnectInfo: TVConnectInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "438712b3bb6d3844555f02623d241001", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "438712b3bb6d3844555f02623d241001")
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_deleted_content_setting_layout)
        address = intent.getStringExtra("address")
        tvConnectInfo = TVConnectManager.getInstance().getTV(address)

        initView()
    }

    private fun initView() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "07a7cd004ce7b3ef4e395e250177f45c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "07a7cd004ce7b3ef4e395e250177f45c")
            return
        }
        initActionBar("回收已删除的视频")
    }

    override fun onResume() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "608568b09889ffa676e9e8813946f7c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "608568b09889ffa676e9e8813946f7c5")
            return
        }
        super.onResume()
        // Reloading here reads the deleted list again each time the screen returns to the
        // foreground.
        refresh()
    }

    private fun refresh() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "9d36228c3f699622af85c6c756ff50e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "9d36228c3f699622af85c6c756ff50e9")
            return
        }
        allMedia.clear()
        if(tvConnectInfo == null) {
            finish()
            return
        }
        // The config is restored on the UI thread before the worker thread starts reading the
        // deleted list.
        tvConnectInfo?.restoreConfig()
        loadDeletedList(object : ValueCallback<List<MediaInfo>> {
            override fun onReceiveValue(value: List<MediaInfo>?) {
                onDeletedListLoaded(value)
            }
        })
    }

    /**
     * The list passed in is the same object that loadDeletedList just stored in allMedia, so the
     * checks below read the field.
     */
    private fun onDeletedListLoaded(allMedia: List<MediaInfo>?) {
        if (PatchProxy.isSupport(arrayOf(allMedia), this, changeQuickRedirect, false, "1772f942faf62f596d247a3b5ad6a8d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(allMedia), this, changeQuickRedirect, false, "1772f942faf62f596d247a3b5ad6a8d7")
            return
        }
        checkEmpty()
        notifyAdapter()

    }

    private fun notifyAdapter() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "20c1cf35ffb1d8df3af6a3064be873bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "20c1cf35ffb1d8df3af6a3064be873bc")
            return
        }
        // On the first load the adapter is built on the current allMedia and attached to the
        // RecyclerView.
        if(adapter == null){
            adapter = TVSettingContentsAdapter(false,allMedia)
            adapter!!.setItemClickListerner(object : TVSettingContentsAdapter.ItemClickListerner{
                // Outside edit mode a row shows only its recycle label, so a tap on it restores
                // the item.
                override fun onItemClick(position: Int, info: MediaInfo?) {
                    if (PatchProxy.isSupport(arrayOf(position, info), this, changeQuickRedirect, false, "09929246c47136d203cab427f1d0a5d0", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(arrayOf(position, info), this, changeQuickRedirect, false, "09929246c47136d203cab427f1d0a5d0")
                        return
                    }
                    if(info == null) {
                        return
                    }
                    // The row is taken out of the adapter's list by its position before the
                    // connection is checked.
                    adapter!!.sortedList.removeAt(position)
                    if(tvConnectInfo == null){
                        finish()
                        return
                    }

                    // Take the item out of the stored deleted list and put it back into the media lists
                    if(tvConnectInfo?.loadDeletedMediaList() != null && tvConnectInfo?.loadDeletedMediaList()!!.any{ it.displayName == info.displayName }){
                        val list: MutableList<MediaInfo> = tvConnectInfo?.loadDeletedMediaList()!!
                        list.remove(info)
                        tvConnectInfo!!.saveDeletedMediaList(list)
                    }
                    // The restored item is appended to both the net media list and the TV's media
                    // list, and each append sets its state first.
                    updateOriginList(tvConnectInfo?.netMediaList, info)
                    updateOriginList(tvConnectInfo?.tvMedias?.mediaInfos, info)
                    // The item is sent to the TV as a one-element list with the code 4.
                    TVConnectManager.getInstance().sendMediaInfos2TV(tvConnectInfo, 4, Collections.singletonList(info))
                    adapter?.notifyDataSetChanged()
                    // Re-checks allMedia, so the empty view can appear after the last restore.
                    checkEmpty()
                }

                // Drag and delete callbacks have empty bodies on this screen.
                override fun clearView() {

                }

                override fun itemMove(fromPosition: Int, toPosition: Int, mediaInfos: MutableList<MediaInfo>?) {

                }

                override fun onDelete(position: Int, info: MediaInfo?) {

                }
            })
            val recyclerview = findViewById<RecyclerView>(R.id.tvContentsRecyclerView)
            recyclerview.adapter = adapter

        } else {
            // Later loads hand the new allMedia object to the adapter, because the field was
            // replaced rather than refilled.
            adapter?.setSortedList(allMedia)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun loadDeletedList(callback: ValueCallback<List<MediaInfo>> ) {
        if (PatchProxy.isSupport(arrayOf(callback), this, changeQuickRedirect, false, "1e5717b2202c298b0f568ee68c51eda6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(callback), this, changeQuickRedirect, false, "1e5717b2202c298b0f568ee68c51eda6")
            return
        }

        // The list is read on a plain thread so the load stays off the UI thread; the callback is
        // posted back with runOnUiThread because it touches views.
        Thread(object : Runnable{
            override fun run() {
                if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "ad861c0fae456f803798b2e2e5ed8331", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "ad861c0fae456f803798b2e2e5ed8331")
                    return
                }
                // A null connection or a null stored list yields an empty list, so the screen then
                // shows the empty view.
                allMedia = tvConnectInfo?.loadDeletedMediaList()?: mutableListOf()
                runOnUiThread(object : Runnable{
                    override fun run() {
                        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "6f5aa6f3447a75053f1a90434d1a71d2", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "6f5aa6f3447a75053f1a90434d1a71d2")
                            return
                        }
                        callback.onReceiveValue(allMedia)
                    }

                })
            }

        }).start()

    }

    /**
     * Sets the item's state to 0 and appends it; a null list leaves only the state change.
     */
    private fun updateOriginList(list: MutableList<MediaInfo>?, info: MediaInfo) {
        if (PatchProxy.isSupport(arrayOf(list, info), this, changeQuickRedirect, false, "091a9c2352fd5253489affe6b5b1ea39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(list, info), this, changeQuickRedirect, false, "091a9c2352fd5253489affe6b5b1ea39")
            return
        }

        info.state = 0
        list?.add(info)
    }

    private fun checkEmpty() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "fc9a4c05bd4bbabc37011987f7b31e47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "fc9a4c05bd4bbabc37011987f7b31e47")
            return
        }

        // Exactly one of the empty text and the list is shown; for example, zero deleted items
        // shows emptyView and hides the RecyclerView.
        if(allMedia.isEmpty()){
            findViewById<TextView>(R.id.emptyView).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.tvContentsRecyclerView).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.emptyView).visibility = View.GONE
            findViewById<RecyclerView>(R.id.tvContentsRecyclerView).visibility = View.VISIBLE
        }
    }

    /**
     * Page name returned to the base activity.
     */
    override fun pageName(): String {
        return "tv_delete_content"
    }



    /**
     * Shared by all instances; each method passes it to PatchProxy.isSupport and accessDispatch.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
