/*
 * Shows the media list of one TV, chosen by the "address" intent extra, and lets the user delete
 * or reorder items. Every onResume shows a progress dialog and syncs the list through
 * RequestUtils. A non-empty result refills allMedia, and the first such result builds the adapter,
 * its AdapterActionListener and drag support. AdapterActionListener edits allMedia, adapter and
 * tvConnectInfo directly, so they are public. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, and reloads the adapter when an "event_tv_medias" event arrives.
 */
package com.dianping.horai.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.webkit.ValueCallback
import android.widget.TextView
import com.dianping.horai.adapter.ItemDragCallback
import com.dianping.horai.adapter.TVSettingContentsAdapter
import com.dianping.horai.common.R
import com.dianping.horai.constants.TvConnectEvent
import com.dianping.horai.model.MediaInfo
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.utils.tvconnect.TVConnectInfo
import com.dianping.horai.utils.tvconnect.TVConnectManager
import kotlinx.android.synthetic.main.activity_tv_content_setting_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TVSettingPlayContentsActivity : BaseHoraiActivity() {
    /**
     * Cleared and refilled in place on each sync, and edited by AdapterActionListener on delete.
     */
    var allMedia = mutableListOf<MediaInfo>()
    var adapter: TVSettingContentsAdapter? = null
    var tvConnectInfo : TVConnectInfo? = null
    /**
     * Also passed on to the recycle-bin screen so it opens the same TV.
     */
    private var address = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_content_setting_layout)
        EventBus.getDefault().register(this)
        address = intent.getStringExtra("address")
        // Can be null; refreshAdapter then closes the screen.
        tvConnectInfo = TVConnectManager.getInstance().getTV(address)
        tvConnectInfo?.netMediaList ?: mutableListOf<MediaInfo>()
        initView()
    }

    private fun initView() {
        // Both views stay hidden until the sync callback picks the empty or non-empty layout.
        notEmptyView.visibility = View.GONE
        tvContentsRecyclerView.visibility = View.GONE

        initOperateBar("电视连接与播放设置")
        supportActionBar?.customView?.findViewById<TextView>(R.id.saveBtn)?.visibility = View.VISIBLE
        supportActionBar?.customView?.findViewById<TextView>(R.id.saveBtn)?.text = "回收站"
        supportActionBar?.customView?.findViewById<TextView>(R.id.cancelBtn)?.text = "返回"
        // Opens the recycle-bin screen through a scheme URI built from the DeviceUtils prefix.
        supportActionBar?.customView?.findViewById<TextView>(R.id.saveBtn)?.setOnClickListener {
            val uri = Uri.parse(DeviceUtils.getSchemePrefix() + "tvsettingdeletecontents")
            val schemeIntent = Intent(Intent.ACTION_VIEW, uri)
            schemeIntent.putExtra("address",address)
            startActivity(schemeIntent)
        }

    }

    override fun onResume() {
        super.onResume()
        // The sync runs on every resume, so coming back from the recycle bin reloads the list.
        showProgressDialog("数据同步中...")
        RequestUtils.syncMediaList(tvConnectInfo, ValueCallback { List ->
            dismissProgressDialog()
            // A null or empty result shows only the empty view; allMedia keeps its earlier items
            // but they are not shown.
            if (List.isNullOrEmpty()){
                emptyView.visibility = View.VISIBLE
                tvContentsRecyclerView.visibility = View.GONE
                notEmptyView.visibility = View.GONE
            } else {
                emptyView.visibility = View.GONE
                tvContentsRecyclerView.visibility = View.VISIBLE
                allMedia.clear()
                allMedia.addAll(List)
                refreshAdapter()
                notEmptyView.visibility = View.VISIBLE
            }
        })
    }
    private fun refreshAdapter() {
        // Reached only after a non-empty sync; with no connection info, the screen closes.
        if (tvConnectInfo == null) {
            finish()
            return
        }
        tvConnectInfo!!.restoreConfig()
        // The adapter and ItemTouchHelper are created on the first refresh only, so the touch
        // helper is attached once; later refreshes just reset the sorted list.
        if (adapter == null) {
            adapter = TVSettingContentsAdapter(allMedia)
            adapter!!.setItemClickListerner(AdapterActionListener(this))
            tvContentsRecyclerView.adapter = adapter
            val callback = ItemDragCallback(adapter)
            val itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper.attachToRecyclerView(tvContentsRecyclerView)
        } else {
            adapter?.setSortedList(allMedia)
            adapter?.notifyDataSetChanged()
        }
        // Pushes the connection info to the manager with the false flag after each refresh.
        TVConnectManager.getInstance().updateConnectInfo(tvConnectInfo,false)
    }

    /**
     * Delivered on the main thread, so the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        if (event is TvConnectEvent) {
            when (event.getEventName()) {
                "event_tv_medias" -> {
                    // Only the adapter gets the reloaded list; allMedia keeps its contents until
                    // the next sync in onResume.
                    RequestUtils.reloadMediaList(tvConnectInfo ,ValueCallback { List ->
                        adapter?.setSortedList(List)
                        adapter?.notifyDataSetChanged()
                    })
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A failure to unregister is printed rather than thrown.
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Name this screen reports for itself.
     */
    override fun pageName(): String {
        return "tv_content_setting"
    }
}
