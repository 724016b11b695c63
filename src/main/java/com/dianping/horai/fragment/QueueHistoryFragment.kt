/*
 * Shows past queue entries in a vertical list. processData builds the list from the data service's
 * history list plus this shop's stored records that the service does not already hold, and
 * initView wires the list to the adapter. The list reloads each time the page becomes visible.
 * Deleting an entry drops it from the adapter's list at once and runs the stored-record removal on
 * a background task.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.horai.HoraiApp
import com.dianping.horai.adapter.QueueHistoryAdapter
import com.dianping.horai.common.R
import com.dianping.horai.dataservice.QueueChangedEvent
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.model.QueueInfoDao
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.QueueOperationUtils
import com.dianping.horai.utils.ThreadUtils
import kotlinx.android.synthetic.main.fragment_queue_history.*
import org.greenrobot.eventbus.EventBus

/**
 * 拿号历史列表
 */
open class QueueHistoryFragment : HoraiBaseFragment() {
    lateinit var adapter: QueueHistoryAdapter

    override fun onBaseCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context).inflate(R.layout.fragment_queue_history, container, false)
    }

    open var queueInfos: MutableList<QueueInfo> = mutableListOf()
    /**
     * Single list refilled by every processData call; its contents become the adapter's items.
     */
    val items: ArrayList<Any> = ArrayList()
    override fun onBaseViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onBaseViewCreated(view, savedInstanceState)
        initView()
        processData()
        PageTracker.trackPage(this, "horai_history")
    }

    /**
     * Clears items first, so repeated calls rebuild the list rather than append to it.
     */
    open fun processData() {
        items.clear()
        queueInfos = QueueDataService.getInstance().historyQueueList

        // 本店状态为 5、8、6 的记录，按更新时间排序，最多 100 条
        val historyList = DeviceUtils.getDao().queryBuilder()
                .where(QueueInfoDao.Properties.ShopId.eq(DeviceUtils.getShopId()))
                .whereOr(QueueInfoDao.Properties.Status.eq(5),
                        QueueInfoDao.Properties.Status.eq(8),
                        QueueInfoDao.Properties.Status.eq(6))
                .orderDesc(QueueInfoDao.Properties.UpdateTime).limit(100).list()

        for (queueInfo in historyList) {
            // Records the data service already knows by orderViewId are skipped, so an entry is
            // not listed twice.
            if (QueueDataService.getInstance().queryQueueInfo(queueInfo.orderViewId) == null) {
                queueInfos.add(queueInfo)
            }
        }
        items.addAll(queueInfos)
        // adapter is lateinit, so this guard lets processData run before initView without
        // throwing.
        if (this::adapter.isInitialized) {
            adapter.items = items
        }
    }

    override fun initActionBar(){

    }

    open fun initView() {
        historyRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = QueueHistoryAdapter(items) {
            if (it is QueueInfo) {
                removeItem(it)
            }
        }
        historyRecyclerView.adapter = adapter
    }

    /**
     * Called from the adapter's item callback; only QueueInfo items reach here.
     */
    open fun removeItem(queueInfo: QueueInfo) {
        adapter.items.remove(queueInfo)
        // The removal, timestamp update and event post happen off the calling thread, after the
        // row is already gone from the list.
        ThreadUtils.execute(RemoveQueueTask(queueInfo))
        adapter.notifyDataSetChanged()

    }

    private class RemoveQueueTask(private val queueInfo: QueueInfo) : Runnable {
        override fun run() {
            QueueOperationUtils.removeQueue(queueInfo)
            // Marks the login status as changed at the moment of removal.
            HoraiApp.loginStatus.timestamp = System.currentTimeMillis()
            EventBus.getDefault().post(QueueChangedEvent())
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility hints can arrive before the view is created; the adapter check skips the
        // reload until initView has run.
        if (isVisibleToUser && this::adapter.isInitialized) {
            processData()
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
