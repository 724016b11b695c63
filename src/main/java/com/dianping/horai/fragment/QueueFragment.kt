/*
 * Shows a shop's waiting queue in a RecyclerView and handles call, repast, skip and detail actions
 * on each entry. On resume, on becoming visible, or on a HeartBeatEvent (throttled to 30 seconds
 * unless forced), rebuildItems reloads queue and promotion data from the data services, sorts it
 * and flattens it into the shared items list behind QueueAdapter, and the adapter is then
 * notified. Clicks arrive through ActionListener, which may ask for confirmation via canOperate,
 * changes the QueueInfo, and posts the stored operation through ThreadUtils.post. A
 * QueueChangedEvent is broadcast afterwards. Promotion rules choose the texts shown in the detail
 * dialog and printed when a number is skipped. EventBus registration lasts from onStart to onStop.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dianping.horai.adapter.QueueAdapter
import com.dianping.horai.common.R
import com.dianping.horai.constants.HeartBeatEvent
import com.dianping.horai.dataservice.QueueChangedEvent
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.PromotionManager
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.model.PromotionInfo
import com.dianping.horai.model.PromotionPrinterData
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.model.QueueMutilInfo
import com.dianping.horai.model.TableTypeInfo
import com.dianping.horai.printer.HoraiPrinterException
import com.dianping.horai.printer.PrinterCallback
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.QueueOperationUtils
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.utils.TableTypeUtils
import com.dianping.horai.utils.ThreadUtils
import com.dianping.horai.view.ConfirmDialog
import com.dianping.horai.view.ToastUtils2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 排队fragment
 */

open class QueueFragment : HoraiBaseFragment() {
    companion object {
        /**
         * Stores the tab type under "select_tab", which onBaseViewCreated reads back; 0 selects
         * the all-tables tab.
         */
        fun createFragment(selectedTabType: Int): QueueFragment {
            val fragment = QueueFragment()
            val bundle = Bundle()
            bundle.putInt("select_tab", selectedTabType)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Section tags placed on each QueueMutilInfo; a click reports its tag through
     * RequestUtils.report, and the confirmation check compares getCurrentIndex against
     * otherSubIndex.
     */
    private val baseSubIndex = 0
    private var tableSubIndex = 1
    private var otherSubIndex = 2

    /**
     * This exact list instance is handed to QueueAdapter, so it is cleared and refilled, never
     * replaced.
     */
    private val items: ArrayList<QueueMutilInfo> = arrayListOf()
    private var queueList: MutableList<QueueInfo> = mutableListOf()
    private var promotionList: List<PromotionInfo>? = null

    /**
     * 0 means every in-queue entry grouped by table type; any other value is a table type passed
     * to QueueDataService.query.
     */
    private var tabTypeSelected: Int = 0
    private lateinit var adapter: QueueAdapter

    /**
     * Wall-clock millis of the last heartbeat-driven refresh, used for the 30-second throttle.
     */
    private var lastRefreshTime = 0L
    private var visibleToUser: Boolean = true

    /**
     * Created lazily by findCachedView and emptied in onDestroyView, so views from a destroyed
     * hierarchy are not handed out.
     */
    private var viewCache: HashMap<Int, View?>? = null  //view缓存

    fun getOtherSubIndex(): Int {
        return otherSubIndex
    }

    /**
     * The adapter is lateinit; getAdapter throws UninitializedPropertyAccessException if called
     * before setupRecyclerView or this setter.
     */
    fun setAdapter(adapter: QueueAdapter) {
        this.adapter = adapter
    }

    fun getAdapter(): QueueAdapter {
        return adapter
    }

    fun getTabTypeSelected(): Int {
        return tabTypeSelected
    }

    /**
     * Any list set here is overwritten by the next loadQueueList, which rebuildItems always calls
     * first.
     */
    fun setQueueList(queueList: MutableList<QueueInfo>) {
        this.queueList = queueList
    }

    override fun onBaseCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_queue, container, false)
        return view
    }

    override fun onBaseViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onBaseViewCreated(view, savedInstanceState)

        // Falls back to 0 (all tables) when there are no arguments.
        tabTypeSelected = arguments?.getInt("select_tab", 0) ?: 0

        // refreshList and refreshPromotionView do nothing until this has initialized the adapter.
        setupRecyclerView()
    }

    @Subscribe
    fun onEvent(event: HeartBeatEvent) {
        if (!visibleToUser) {
            return
        }

        val now = System.currentTimeMillis()
        if (event.isForceRefresh() || now > lastRefreshTime + 30 * 1000) {
            lastRefreshTime = now
            refreshList()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.visibleToUser = isVisibleToUser
        if (isVisibleToUser) {
            // Calls onResume directly so that switching to this tab reloads the list and the
            // promotion threshold.
            onResume()
        }
    }

    fun refreshList() {
        if (::adapter.isInitialized) {
            rebuildItems()
            adapter.notifyDataSetChanged()
        }
    }

    fun refreshPromotionView() {
        System.out.print("refrshxxxxxx");
        if (::adapter.isInitialized) {
            updateMinCondition()
            adapter.notifyDataSetChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        refreshList()
        refreshPromotionView();
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    open fun loadQueueList() {
        // Open so subclasses can supply another source. It also reloads promotionList, which
        // buildPromotionTexts relies on.
        this.queueList = if (tabTypeSelected == 0) {
            QueueDataService.getInstance().allInQueueList
        } else {
            QueueDataService.getInstance().query(tabTypeSelected)
        }
        loadPromotions()
    }

    open fun getAvailableTableTypes(): MutableList<TableTypeInfo> {
        return TableDataService.getInstance().availableTableList
    }

    private fun rebuildItems() {
        loadQueueList()

        // Walks entries in data-service order and gives each leading entry with no positive
        // sortNum its num as sortNum, saving each one. It stops at the first entry that already
        // has a positive sortNum.
        for (info in queueList) {
            if (info.sortNum > 0) {  //第一次根据num进行排
                break
            }
            info.sortNum = info.num
            QueueDataService.getInstance().updateQueueInfo(info)
        }

        // With skipCallNum 0 the order is by time added; otherwise it is by sortNum.
        if (ShopConfigManager.getInstance().shopConfig.skipCallNum == 0) {
            queueList.sortWith(kotlin.Comparator { p1, p2 -> compareValues(p1.addTime, p2.addTime) })  //按照时间进行排序
        } else {
            queueList.sortWith(kotlin.Comparator { p1, p2 -> compareValues(p1.sortNum, p2.sortNum) })  //按照sortnum进行排序
        }

        // Cleared before the empty check, so an empty queue leaves the adapter with no rows.
        items.clear()
        if (queueList.size <= 0) {
            return
        }

        // All-tables layout: a header, then at most one entry per available table type (the first
        // of that type in sorted order), then an "other" header followed by every leftover entry.
        if (tabTypeSelected == 0) {
            items.add(QueueMutilInfo(0, "即将叫号顾客", baseSubIndex))

            //根据不同类型的餐桌进行分组展示
            val remains = mutableListOf<QueueInfo>()
            remains.addAll(queueList)

            // Example: types A and B with sorted queue A1, A2, B1, C1 gives header, A1, B1,
            // header, A2, C1.
            getAvailableTableTypes().forEach { tableTypeInfo ->
                for (info in remains) {
                    if (tableTypeInfo.type == info.tableType) {
                        items.add(QueueMutilInfo(1, info, this.tableSubIndex))
                        // Removing and then breaking at once keeps the for-each iteration over
                        // remains valid.
                        remains.remove(info)
                        break
                    }
                }
            }

            if (remains.size > 0) { //其他排队顾客
                // The header's subIndex is items.size - 1 taken before it is added, which is the
                // position of the last row so far; header plus two table rows gives 2.
                items.add(QueueMutilInfo(0, "其他排队顾客", items.size - 1))
                remains.forEach {
                    items.add(QueueMutilInfo(1, it, this.otherSubIndex))
                }
            }
        } else {
            // On a single-type tab every entry is a plain row tagged baseSubIndex, with no
            // headers.
            queueList.forEach {
                items.add(QueueMutilInfo(1, it, baseSubIndex))
            }
        }
    }

    private fun setupRecyclerView() {
        val queueList = findCachedView(R.id.queueList) as RecyclerView
        queueList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The adapter wraps the shared items list, so rebuildItems plus notifyDataSetChanged is
        // enough to update it.
        adapter = QueueAdapter(items)
        adapter.setItemClickListener(ActionListener())

        val recyclerView = findCachedView(R.id.queueList) as RecyclerView
        recyclerView.adapter = adapter
    }

    inner class ActionListener : QueueAdapter.OnItemClickListener {
        /**
         * index is the clicked row's position in items.
         */
        override fun onClick(action: String, index: Int, info: QueueMutilInfo, view: View) {

            RequestUtils.report(info.subIndex)

            val queueInfo = info.queueInfo
            // Header rows carry no QueueInfo and are ignored.
            if (queueInfo is QueueInfo) {
                val context = view.context
                // The dialog is built for every click but shown only when confirmation is needed;
                // each action sets its own positive button.
                val dialog = ConfirmDialog(context)
                dialog.setTitle("提示")
                dialog.setMessage("当前排号前仍有其他号码未处理，请核对该操作。")
                dialog.setNegativeButton("取消") { dialog.dismiss() }

                // callTimes is raised in memory before the stored call runs, which canOperate's
                // uncalled check then sees.
                val callOperate = {
                    queueInfo.callTimes = queueInfo.callTimes + 1

                    ThreadUtils.post(Runnable {
                        callQueueInfo(queueInfo)
                    })
                }

                // Status 5 is set and rows are rebuilt before repastQueueInfo is posted.
                val repastOperate = {
                    queueInfo.status = 5
                    rebuildItems()

                    ThreadUtils.post(Runnable { repastQueueInfo(queueInfo) })
                }

                // Same pattern as repast, using status 6 and skipQueueInfo.
                val skipNumberOperate = {
                    queueInfo.status = 6
                    rebuildItems()

                    ThreadUtils.post(Runnable { skipQueueInfo(queueInfo) })
                }

                when (action) {
                    "callnum" -> {
                        // Confirmation is considered when the current index is the "other"
                        // section, or on a single-type tab at a position beyond 1 (tab 2, index 2
                        // qualifies; index 1 does not). canOperate then has the final say.
                        if (RequestUtils.getCurrentIndex() == otherSubIndex || (index > 1 && tabTypeSelected > 0)) {
                            // true enables the same-table-type uncalled check; repast and skip
                            // pass false, so only invokeTime and the shop setting decide for them.
                            if (canOperate(queueInfo, true)) {
                                dialog.setPositiveButton("确认") {
                                    callOperate()
                                    dialog.dismiss()
                                }
                                dialog.show()
                            } else {
                                callOperate()
                            }
                        } else {
                            callOperate()
                        }
                    }

                    "repast" -> {
                        if (RequestUtils.getCurrentIndex() == otherSubIndex || (index > 1 && tabTypeSelected > 0)) {
                            if (canOperate(queueInfo, false)) {
                                dialog.setPositiveButton("确认") {
                                    repastOperate()
                                    dialog.dismiss()
                                }
                                dialog.show()
                            } else {
                                repastOperate()
                            }
                        } else {
                            repastOperate()
                        }
                    }

                    "skipnum" -> {
                        if (RequestUtils.getCurrentIndex() == otherSubIndex || (index > 1 && tabTypeSelected > 0)) {
                            if (canOperate(queueInfo, false)) {
                                dialog.setPositiveButton("确认") {
                                    skipNumberOperate()
                                    dialog.dismiss()
                                }
                                dialog.show()
                            } else {
                                skipNumberOperate()
                            }
                        } else {
                            skipNumberOperate()
                        }
                    }

                    "tableinfo" -> {
                        showInfoDialog(queueInfo)
                    }
                }

                // Runs after every action on a queue entry, even while the confirmation dialog is
                // still open.
                getAdapter().notifyDataSetChanged()
            }
        }
    }

    /**
     * true means confirmation should be shown. An entry with a non-zero invokeTime, or a shop that
     * turns off the in-queue dialog, never asks.
     */
    fun canOperate(info: QueueInfo, urgeCall: Boolean): Boolean {
        if (info.invokeTime != 0L) {
            return false
        }

        if (!ShopConfigManager.getInstance().isNeedShowDialogInQueue) {
            return false
        }

        if (urgeCall) {
            // 找到同桌型中第一个未叫过号的排号，若就是当前排号则无需确认
            val tableType = info.tableType
            // Scans rows of the same table type in order. Reaching the clicked entry first means
            // no confirmation. Reaching another entry with callTimes 0 first means confirmation.
            // Example: X called, Y uncalled, Z: clicking Z asks, clicking Y or X does not.
            for (item in items) {
                val itemInfo = item.queueInfo
                if (itemInfo == null || itemInfo.tableType != tableType) {
                    continue
                }
                if (TextUtils.equals(itemInfo.orderViewId, info.orderViewId)) {
                    return false
                }
                if (itemInfo.callTimes > 0) {
                    continue
                }
                break
            }
        }

        return true
    }

    /**
     * Each operation hook runs the QueueOperationUtils step, then broadcasts QueueChangedEvent so
     * listeners reload.
     */
    open fun callQueueInfo(info: QueueInfo) {
        QueueOperationUtils.call(info)
        EventBus.getDefault().post(QueueChangedEvent())
    }

    open fun repastQueueInfo(info: QueueInfo) {
        QueueOperationUtils.repast(info)
        EventBus.getDefault().post(QueueChangedEvent())
    }

    open fun skipQueueInfo(info: QueueInfo) {
        QueueOperationUtils.skip(info)
        // Printing happens between the skip and the broadcast, using the entry's callTime or the
        // current time.
        printPromotion(info)
        EventBus.getDefault().post(QueueChangedEvent())
    }

    open fun createInfoDialog(): QueueInfoFragmentDialog {
        return QueueInfoFragmentDialog()
    }

    open fun showInfoDialog(info: QueueInfo) {
        val dialog = createInfoDialog()

        val args = Bundle()
        // Returns before building arguments when the fragment has a negative id.
        if (getId() < 0) {
            return
        }

        args.putString("queue_info", DeviceUtils.getGson().toJson(info))

        val queueInList = QueueDataService.getInstance().query(info.tableType)
        var count = 0

        // Counts entries of the same table type and flag with a smaller sortNum; sortNums 3, 5, 7
        // with info at 7 give 2 ahead.
        queueInList.forEach {
            if (it.flag == info.flag && (it.sortNum < info.sortNum)) {
                count++
            }
        }
        args.putInt("queue_waitnumm", count)

        // Uncalled entries use minutes waited so far. Called ones use add-to-call time with the
        // cut-off wording, e.g. 1530000 ms gives 25 minutes after integer division.
        if (info.callTime == 0L) {
            args.putStringArrayList("promotion",
                    getPromotionTexts(((System.currentTimeMillis() - info.addTime) / 1000 / 60).toInt(), true))
        } else {
            args.putStringArrayList("promotion",
                    buildPromotionTexts((((info.callTime - info.addTime)) / 1000 / 60).toInt(), true, true))
        }

        // Dismissal refreshes the list, save stores and broadcasts the entry, and delete sets
        // status 8.
        dialog.listener = (object : QueueInfoFragmentDialog.Callback2 {
            override fun onDismissed() {
                refreshList()
            }

            override fun onSave(info: QueueInfo) {
                updateQueueInfo(info)
            }

            override fun onDelete(info: QueueInfo) {
                QueueDataService.getInstance().updateStatus(info, 8)
            }
        })

        // An unknown table type sends 0 for both limits.
        val tableInfo = getTableTypeInfo(info.tableType)
        args.putInt("table_max_people", tableInfo?.maxPeople ?: 0)

        val tableInfo2 = getTableTypeInfo(info.tableType)
        args.putInt("table_min_people", tableInfo2?.minPeople ?: 0)

        dialog.arguments = args
        // Shown only while attached, because fragmentManager is needed.
        if (isAdded) {
            dialog.show(fragmentManager, "queueInfoDialog")
        }
    }

    open fun updateQueueInfo(queueInfo: QueueInfo) {
        QueueDataService.getInstance().updateQueueInfo(queueInfo)
        EventBus.getDefault().post(QueueChangedEvent())
    }

    open fun getTableTypeInfo(type: Int): TableTypeInfo? {
        return TableTypeUtils.getTableTypeInfo(type)
    }

    fun printPromotion(info: QueueInfo) {
        // Minutes run from addTime to callTime, or to now if the entry was never called.
        val timeInMinutes = ((if (info.callTime == 0L) System.currentTimeMillis() - info.addTime else info.callTime - info.addTime) / 1000 / 60).toInt()
        val promotions = getPromotionTexts(timeInMinutes, false)

        // Nothing is printed when no auto-print promotion applies. The label is flag plus the
        // formatted number.
        if (promotions.size > 0) {

            val printData = PromotionPrinterData(
                    ShopConfigManager.getInstance().shopName, info.flag + RequestUtils.formatNum(info.num), timeInMinutes, promotions)

            // Success and failure only show a toast; the other callbacks are empty.
            HoraiInitApp.getInstance().printerService.print(this, printData, object : PrinterCallback {
                override fun onPrintLog(sequence: Long, log: String) {

                }

                override fun onPrintStart(sequence: Long) {
                }

                override fun onPrintSuccess(sequence: Long) {
                    ToastUtils2.show(activity, "优惠打印成功")
                }

                override fun onPrintError(sequence: Long, error: HoraiPrinterException) {
                    ToastUtils2.show(activity, "优惠打印失败")
                }

                override fun onPrintEnd(sequence: Long) {
                }

            })
        }
    }

    fun setPromotionList(list: List<PromotionInfo>?) {
        this.promotionList = list
    }

    open fun loadPromotions() {
        this.promotionList = PromotionManager.getInstance().promotionInfos
    }

    private fun updateMinCondition() {
        loadPromotions()

        // Stays Int.MAX_VALUE when promotionList is null or empty; otherwise it becomes the
        // smallest condition, which the adapter receives.
        var minCondition = Int.MAX_VALUE
        promotionList?.forEach {
            minCondition = Math.min(minCondition, it.condition)
        }

        adapter.setPromotionCondition(minCondition)
    }

    private fun getPromotionTexts(timeInMinutes: Int, waiting: Boolean): ArrayList<String> {
        return buildPromotionTexts(timeInMinutes, waiting, false)
    }

    /**
     * Picks the largest condition not above timeInMinutes, then collects every promotion with
     * exactly that condition. Waiting adds the minutes suffix, with timeout choosing the call-time
     * wording; non-waiting keeps only autoPrint == 1 content. Example: conditions 10, 20, 30 with
     * 25 minutes select 20.
     */
    private fun buildPromotionTexts(timeInMinutes: Int, waiting: Boolean, timeout: Boolean): ArrayList<String> {
        val promotions = ArrayList<String>()
        if (promotionList?.size == 0) {
            return promotions
        }

        // 取不超过等位时长的最大条件
        var condition = -1
        promotionList?.forEach {
            if (it.condition <= timeInMinutes) {
                condition = Math.max(it.condition, condition)
            }
        }

        // No promotion has a condition within the wait time, so the list stays empty.
        if (condition == -1) {  // 没有满足条件的优惠
            return promotions
        }

        promotionList?.forEach {
            if (it.condition == condition) {
                if (waiting) {
                    if (timeout) {
                        promotions.add(it.content + "(截止叫号时已等位" + timeInMinutes + "分钟)")
                    } else {
                        promotions.add(it.content + "(已等位" + timeInMinutes + "分钟)")
                    }
                } else {
                    if (it.autoPrint == 1) {
                        promotions.add(it.content)
                    }
                }
            }
        }

        return promotions
    }

    /**
     * Returns null when the fragment has no view. Otherwise it looks up the id once and caches it,
     * and retries the lookup while the cached value is null.
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![id]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun initActionBar() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed makes the next view hierarchy look up fresh views.
        clearViewCache()
    }
}
