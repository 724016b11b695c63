/*
 * Shows the shop's waiting queue as tabs over a ViewPager: an optional "全部" tab, one tab per
 * available table type, and a closing history tab. setupData reads queue rows from the local DAO,
 * sorts and renumbers them, and hands them to QueueDataService. It then reloads table types and
 * builds tab headers, and initTabs turns those headers into the adapter pages and TabLayout tabs.
 * While started, the fragment listens on EventBus: config events choose between a full tab reset
 * and a label refresh, and heartbeat events refresh the tab counts. The tabHeaders list is passed
 * to the adapter and read by the tab views, so it must be rebuilt before initTabs or
 * updateTabLabels runs.
 */
package com.dianping.horai.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dianping.horai.HoraiApp
import com.dianping.horai.adapter.FragmentViewPageAdapter
import com.dianping.horai.common.R
import com.dianping.horai.constants.HeartBeatEvent
import com.dianping.horai.dataservice.DataRefreshEvent
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.manager.SingleBackService
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.model.QueueInfoDao
import com.dianping.horai.model.TableTypeInfo
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.RequestUtils
import kotlinx.android.synthetic.main.fragment_queue_main_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

open class QueueMainFragment : HoraiBaseFragment() {
    /**
     * Stays null until the first initTabs call; that null check makes sure the adapter and page
     * listener are set up only once.
     */
    private var pageAdapter: FragmentViewPageAdapter? = null
    /**
     * Index of the selected page, kept in step by both the page-change and the tab-selected
     * listeners; resetTabs puts it back to 0.
     */
    var currentPage = 0
    private var queueInfos = mutableListOf<QueueInfo>()  //等位列表
    private var tableTypes = emptyList<TableTypeInfo>() //餐桌类型列表
    private val tabHeaders = mutableListOf<TabHeaderData>() //TAB头部
    /**
     * Goes between a tab's name and its count, so a phone tab wraps onto a second line (addTab
     * allows two lines).
     */
    private var separator = ""   //'\n'
    /**
     * Value of getShowAllTab when the tabs were last built; computeMode compares against it to
     * detect a config change.
     */
    private var shopMode = 1
    /**
     * resetMode and reloadMode are the two results computeMode can return.
     */
    private var resetMode = 1
    private var reloadMode = 2

    override fun onBaseCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_queue_main_layout, container, false)

        return view
    }

    override fun onBaseViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onBaseViewCreated(view, savedInstanceState)
        // Must be set before setupData, because buildTabHeaders puts it into every tab label.
        separator = if (DeviceUtils.isPad()) "" else "\n"
        setupData()
    }

    /**
     * Order matters: queue data first, then table types and headers, then initTabs, which needs
     * the headers. If shop config is not loaded yet, an is_sync_order argument starts an order
     * sync; otherwise the user is logged in if needed.
     */
    open fun setupData() {
        loadQueueData()
        reloadTableTypes()
        initTabs()
        shopMode = ShopConfigManager.getInstance().getShowAllTab()

        if (!ShopConfigManager.getInstance().isConfigLoaded()) {
            var is_sync_order = false
            if (arguments != null) {
                arguments?.let {
                    is_sync_order = it.getBoolean("is_sync_order", false)
                }
            }
            if (is_sync_order) {
                syncOrders()
            } else {
                if (!HoraiApp.isLoggedIn()) {
                    HoraiApp.login()
                }
            }
        }
    }

    fun loadQueueData() {
        // Skips all work while the fragment is not attached.
        if (isAdded == false) {
            return
        }
        // Loads this shop's rows whose Available is 0.
        queueInfos = DeviceUtils.queueInfoDao()
                .queryBuilder()
                .where(QueueInfoDao.Properties.ShopId.eq(DeviceUtils.getShopId()),
                       QueueInfoDao.Properties.Available.eq(0))
                .list()
        if (queueInfos.size > 0) {
            val handCount = queueInfos.filter { it.sortNum == 0 }.count()
            // One row with sortNum 0, or skipCallNum 0 in the config, means sort by addTime;
            // otherwise sort by sortNum. Example: sortNums 2, 0, 1 give handCount 1, so rows are
            // ordered by addTime.
            if (handCount > 0 || ShopConfigManager.getInstance().getConfig().skipCallNum == 0) {
                if(queueInfos.size > 1) {
                    queueInfos.sortWith(AddTimeComparator())
                }
            } else {
                if(queueInfos.size > 1) {
                    queueInfos.sortWith(SortNumComparator())
                }
            }
            // groupBy keeps the sorted order within each table type. Status 3 rows are numbered
            // from 1 separately for each type. Example: one type with statuses 3, 1, 3 gets
            // sortNums 1, unchanged, 2.
            queueInfos.groupBy { it.tableType }.forEach {
                var num = 1
                it.value.forEach {
                    // status 3: renumber these entries in order
                    if (it.status == 3) {
                        it.sortNum = num
                        num++
                    }
                }
                QueueDataService.getInstance().updateQueueIndexListByType(it.key)
            }
        }
        // Runs even when no rows were found, so the service also receives an empty list.
        QueueDataService.getInstance().updateQueueData(queueInfos)

        // Each load also queues removal of old rows through SingleBackService.
        SingleBackService.getInstance().handleEvent(ClearOldQueueTask)
    }

    /**
     * The fetch runs on the IO thread. SyncStatusAction runs there too, since doOnNext comes
     * before observeOn. Results are then handled on the main thread, where the progress dialog is
     * closed on success or on error.
     */
    private fun syncOrders() {
        showProgressDialog("拉取订单中，请稍后...")
        RequestUtils.fetchOrders(activity!!)
                .subscribeOn(Schedulers.io())
                .doOnNext(SyncStatusAction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onNext(b: Any) {
                        // Assumes fetchOrders emits a Boolean; handleResult does not use the
                        // value.
                        handleResult((b as Boolean))
                    }

                    override fun onError(e: Throwable?) {
                        dismissProgressDialog()
                        shortToast(e?.message)
                    }

                    private fun handleResult(b: Boolean) {
                        // A connected heartbeat event goes through this fragment's own handler,
                        // which rebuilds the headers and relabels the tabs after a sync.
                        EventBus.getDefault().post(HeartBeatEvent(true))
                        dismissProgressDialog()
                    }

                    override fun onCompleted() {
                    }
                })
    }

    override fun onStart() {
        super.onStart()
        // Matched by unregister in onStop, so events arrive only while the fragment is started.
        EventBus.getDefault().register(this)
        refreshByMode()
    }

    fun refreshByMode() {
        // A reset rebuilds the tabs and returns to page 0; a reload only updates the labels.
        val mode = computeMode()
        if (mode == resetMode) {
            resetTabs()
        } else if (mode == reloadMode) {
            reloadTabs()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        when (event) {
            "get_shop_config_success" -> refreshByMode()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HeartBeatEvent) {
        // Disconnected heartbeats are ignored, so the labels keep their last counts.
        if (event.isConnected) {
            //心跳包成功则刷新TAB上的信息
            buildTabHeaders()
            updateTabLabels()
        }
    }

    /**
     * The first call creates the adapter and listeners; later calls only notify the adapter. Tabs
     * are always cleared and rebuilt from tabHeaders.
     */
    fun initTabs() {
        if (pageAdapter == null) {
            pageAdapter = FragmentViewPageAdapter(childFragmentManager, tabHeaders)
            fragmentViewPager.adapter = pageAdapter
            // Keeps up to seven pages on each side of the current page alive instead of destroying
            // them.
            fragmentViewPager.offscreenPageLimit = 7
            fragmentViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // Moves the tab indicator along while the user swipes between pages.
                    tabHeader.setScrollPosition(position, positionOffset, true)
                }

                override fun onPageSelected(position: Int) {
                    currentPage = position
                    val tab = tabHeader.getTabAt(currentPage)
                    tab?.select()
                    updateTabColors()
                }
            })
        } else {
            fragmentViewPager?.adapter?.notifyDataSetChanged()
        }
        tabHeader.removeAllTabs()
        for (tabHeaderData in tabHeaders) {
            addTab(tabHeaderData)
        }

        tabHeader.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    if (fragmentViewPager.adapter != null) {
                        // Each tab's tag is its TabHeaderData, and mark is its position in
                        // tabHeaders, used as the page index. A mark outside the adapter's range
                        // refreshes the adapter instead of changing pages.
                        val position = (it.tag as QueueMainFragment.TabHeaderData).mark
                        if (position >= 0 && position < (fragmentViewPager?.adapter?.count ?: 0)) {
                            fragmentViewPager.setCurrentItem(position, true)
                            updateTabColors()
                            currentPage = position
                        } else {
                            fragmentViewPager?.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
    }

    /**
     * Theme color goes to the selected tab and light gray to the rest. The TextView cast assumes
     * every tab was made by addTab.
     */
    fun updateTabColors() {
        HoraiApp.updateStatus()
        activity?.resources?.let {
            for (tabIndex in 0 until tabHeader.tabCount) {
                val tab = tabHeader.getTabAt(tabIndex)
                val tabText = tab?.customView as TextView
                if (tab!!.isSelected) {
                    tabText.setTextColor(it.getColor(R.color.theme_color))
                } else {
                    tabText.setTextColor(it.getColor(R.color.light_gray))
                }
            }
        }
    }

    private fun addTab(tabHeaderData: TabHeaderData) {
        activity?.let {
            val textView = TextView(it)
            textView.maxLines = 2
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.text = tabHeaderData.text
            textView.gravity = Gravity.CENTER
            // Only the first tab starts in the theme color. Later selections recolor tabs through
            // updateTabColors.
            if(tabHeaderData.mark == 0) {
                it.resources?.let {
                    textView.setTextColor(it.getColor(R.color.theme_color))
                }
            }
            it.resources?.let {
                // Text size is set in pixels from the dimension resource, so it is not scaled
                // again as sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.ts_tab))
            }

            val tab = tabHeader.newTab()
            tab.customView = textView
            tab.tag = tabHeaderData
            tabHeader.addTab(tab)
        }
    }

    /**
     * Returns a reset when getShowAllTab changed, or when the table type list differs in length or
     * in type at any position; otherwise a reload. Example: stored types [1, 2] and current [1, 3]
     * give a reset. Reordered types also count as a change.
     */
    private fun computeMode(): Int {
        if (shopMode != ShopConfigManager.getInstance().getShowAllTab()) {
            return resetMode
        }

        val tempTableType = getTableTypes()
        if (tempTableType.size != tableTypes.size) {
            return resetMode
        }

        for (index in tempTableType.indices) {
            if (tempTableType[index].type != tableTypes[index].type) {
                return resetMode
            }
        }
        return reloadMode
    }

    private fun resetTabs() {
        currentPage = 0
        reloadTableTypes()
        initTabs()
        shopMode = ShopConfigManager.getInstance().getShowAllTab()
        // Runs after shopMode is recorded, so the next computeMode compares against the tabs that
        // were just built.
        pageAdapter?.updateTabs(tabHeaders)
    }

    private fun reloadTabs() {
        reloadTableTypes()
        updateTabLabels()
    }

    fun loadQueueList() {
        // Replaces the DAO result with the service's in-queue list, so tab counts reflect the
        // service.
        queueInfos = QueueDataService.getInstance().allInQueueList
    }

    /**
     * 构建TAB头部
     */
    private fun buildTabHeaders() {
        loadQueueList()
        tabHeaders.clear()
        var index = 0
        // When getShowAllTab is 1, an "all" tab with the total count comes first with mark 0. Each
        // header's mark is the next index in turn.
        val prevPayModel = ShopConfigManager.getInstance().getShowAllTab() == 1
        var tabName = "全部$separator(${queueInfos.count()})"
        if (prevPayModel) {
            val tabPrepay = TabHeaderData(queueInfos.count(), tabName, 0, index++)
            tabHeaders.add(tabPrepay)
        }
        tableTypes.forEach {
            val typeId = it.type
            // Example: with five rows, three of them of this type, a phone label reads
            // "<name>\n(3)".
            val count = queueInfos.filter { info -> info.tableType == typeId }.count()
            tabName = "${it.tableName}$separator($count)"
            val tab = TabHeaderData(count, tabName, typeId, index++)
            tabHeaders.add(tab)
        }

        val historyTabName = "历史订单"
        // The history tab always comes last, with type 99 and a count of 0.
        val tabHistory = TabHeaderData(0, historyTabName, 99, index++)
        tabHeaders.add(tabHistory)
    }

    /**
     * 更新各个TAB的标签
     */
    private fun updateTabLabels() {
        var index = 0
        tabHeaders.forEach {
            // Labels are matched to tabs by position. Headers beyond the current tab count are
            // skipped, so new tabs appear only after a reset.
            if (index <= tabHeader.tabCount - 1) {
                val tab = tabHeader.getTabAt(index)
                val tabText = tab?.customView as TextView
                tabText.text = it.text
            }
            index++
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    fun reloadTableTypes() {
        // Updates only the data and headers; no views are touched here.
        tableTypes = getTableTypes()
        buildTabHeaders()
    }

    override fun onResume() {
        super.onResume()
        // A DataRefreshEvent is posted on every resume.
        EventBus.getDefault().post(DataRefreshEvent())
    }

    /**
     * mark is the header's position in tabHeaders and also its page index.
     */
    data class TabHeaderData(private var count: Int, val text: String, val type: Int, val mark: Int)

    fun getTableTypes(): List<TableTypeInfo> {
        return TableDataService.getInstance().availableTableList
    }

    override fun initActionBar() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    public class AddTimeComparator<T> : Comparator<T> {
        /**
         * Casts both arguments to QueueInfo whatever T is, so it only works on QueueInfo lists.
         */
        override fun compare(a: T, b: T): Int = compareValues((a as QueueInfo).addTime, (b as QueueInfo).addTime)
    }

    object ClearOldQueueTask : Runnable {
        override fun run() {
            // The query keeps this shop's rows with IsUpdate 0 and Available 1 whose addTime is
            // older than that cutoff, and deletes them through the service.
            val old = System.currentTimeMillis() - 604_800_000L  //一周以前的数据
            val oldQueues =
                    DeviceUtils.queueInfoDao()
                            .queryBuilder()
                            .where(QueueInfoDao.Properties.ShopId.eq(DeviceUtils.getShopId()),
                                   QueueInfoDao.Properties.IsUpdate.eq(0),
                                   QueueInfoDao.Properties.Available.eq(1),
                                   QueueInfoDao.Properties.AddTime.lt(old))
                            .list()
            QueueDataService.getInstance().deleteQueueInfos(oldQueues)
        }
    }

    public class SortNumComparator<T> : Comparator<T> {
        /**
         * Same casting rule as AddTimeComparator; orders rows by ascending sortNum.
         */
        override fun compare(a: T, b: T): Int = compareValues((a as QueueInfo).sortNum, (b as QueueInfo).sortNum)
    }

    object SyncStatusAction : Action1<Any> {
        /**
         * Runs on the IO thread for each sync result and logs in if no user is logged in; the
         * Boolean is cast but not used otherwise.
         */
        override fun call(b: Any) {
            handleSyncResult(b as Boolean)
        }

        private fun handleSyncResult(b: Boolean) {
            if(!HoraiApp.isLoggedIn()){
                HoraiApp.login()
            }
        }
    }

}
