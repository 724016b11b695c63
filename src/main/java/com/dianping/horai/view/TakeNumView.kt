/*
 * A queue ticket screen where staff enter a party size on the keypad or tap a table-type button.
 * The entry is turned into a queue record, which is stored, printed and uploaded. A keypad entry
 * is matched against the available table types by people range. One match goes straight on, and
 * several open a selection dialog. When the shop has remarks configured, a remark dialog comes
 * next, and then takeNumber. With a printer connected, the record is inserted first and then
 * updated from the printer callbacks. Otherwise it is inserted and uploaded at once. The fields
 * lastPrintTime, progressDialog, tableTypeList and selectTableDialog carry state between these
 * steps.
 */
package com.dianping.horai.view

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dianping.horai.adapter.CallNumAdapter
import com.dianping.horai.common.R
import com.dianping.horai.constants.AppConstants.CallNumType
import com.dianping.horai.constants.HeartBeatEvent
import com.dianping.horai.dataservice.QueueChangedEvent
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.dataservice.TableDataService
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.QueueManager
import com.dianping.horai.manager.config.DefaultSettings
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.model.PrintInfo
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.model.QueueTableInfo
import com.dianping.horai.model.TableTypeInfo
import com.dianping.horai.printer.HoraiPrinterException
import com.dianping.horai.printer.PrinterCallback
import com.dianping.horai.utils.DeviceUtils
import com.dianping.horai.utils.KeyboardUtils
import com.dianping.horai.utils.PageTracker
import com.dianping.horai.utils.RequestUtils
import com.dianping.horai.utils.PreferencesUtils
import com.dianping.horai.utils.ThreadUtils
import com.dianping.znct.holy.printer.core.PrinterManager
import org.greenrobot.eventbus.EventBus

/**
 * Covers ProgressDialog and resources.getDrawable(Int), which are both used below.
 */
@Suppress("DEPRECATION")
class TakeNumView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned by setupAdapter during init; refreshTables and resetView need it to be set already.
     */
    lateinit var callNumadapter: CallNumAdapter
    private var lowerLayout: LinearLayout? = null
    private var callNumRecyclerView: RecyclerView? = null
    private var callNumTip: LinearLayout? = null
    private var tipCloseButton: Button? = null
    private var tipBar: RelativeLayout? = null
    private var showKeyboard: TextView? = null
    private var numInputLayout: LinearLayout? = null
    /**
     * Built in initView with the listener that turns keypad input into tickets.
     */
    var keyboardUtils: KeyboardUtils? = null

    /**
     * Created on the first multi-match submit and reused after that, getting fresh rows through
     * updateData.
     */
    var selectTableDialog: SelectTableTypeDialog? = null
    /**
     * Time in milliseconds of the last accepted takeNumber call, used for the one-second tap
     * filter.
     */
    var lastPrintTime: Long = 0
    /**
     * Holds only the most recent dialog; showProgress replaces it and dismissProgress closes it.
     */
    private var progressDialog: Dialog? = null

    /**
     * Reloaded on every keypad submit; the selection dialog's listener looks up the chosen type
     * here when the user picks.
     */
    private var tableTypeList: List<TableTypeInfo> = mutableListOf()

    /**
     * initView must run first, because setupAdapter writes to callNumRecyclerView and the later
     * calls use the adapter it creates.
     */
    init {
        initView()
        setupAdapter()
    }

    fun initView() {
        // The layout is inflated with attachToRoot set to true, so the call returns this view, and
        // the lookups below search the inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_take_num_layout, this, true)
        callNumRecyclerView = view.findViewById(R.id.callNumRecyclerView)
        lowerLayout = view.findViewById(R.id.lowerLayout)
        callNumTip = view.findViewById(R.id.callNumTip)
        tipCloseButton = view.findViewById(R.id.tipCloseButton)
        tipBar = view.findViewById(R.id.tipBar)
        showKeyboard = view.findViewById(R.id.showKeyboard)
        numInputLayout = view.findViewById(R.id.numInputLayout)

        // A stored value of 0, which is also the default, shows the tip bar; the close button
        // stores 1 so the bar stays hidden on later inflations.
        tipBar?.visibility = if (PreferencesUtils.getInt(DeviceUtils.getApplication(), "tip_status", 0) == 0) View.VISIBLE else View.GONE

        tipCloseButton?.setOnClickListener {
            tipBar?.visibility = View.GONE
            PreferencesUtils.putInt(DeviceUtils.getApplication(), "tip_status", 1)
        }

        keyboardUtils = KeyboardUtils(this@TakeNumView.context, this@TakeNumView,
                object : KeyboardUtils.KeyboardListener {
                    override fun onSubmit(number: Int, phoneNum: String) {
                        PageTracker.trackClick(this, pageId, "queue_number_click")
                        // Ranges are inclusive. For example, 4 people against tables of 1–2, 3–4
                        // and 4–6 matches the last two, which opens the selection dialog.
                        val list = mutableListOf<TableTypeInfo>()
                        tableTypeList = TableDataService.getInstance().availableTableList
                        for (tableInfo in tableTypeList) {
                            if (number >= tableInfo.minPeople && number <= tableInfo.maxPeople) {
                                list.add(tableInfo)
                            }
                        }
                        when (list.size) {
                            0 -> showToast("未匹配到桌型，请输入正确的就餐人数")
                            1 -> printTicketAsync(list[0], number, phoneNum)
                            else -> {
                                val tableList = mutableListOf<QueueTableInfo>()
                                for (complexTable in list) {
                                    // Each candidate gets its current wait count so the dialog can
                                    // show it; the entered number and phone go into every row.
                                    val waitCount = QueueDataService.getInstance().getWaitNum(complexTable.type)
                                    tableList.add(QueueTableInfo(complexTable.tableName,
                                            complexTable.type, complexTable.minPeople,
                                            complexTable.maxPeople, waitCount, number, phoneNum))
                                }
                                // The listener is attached only once. It reads tableTypeList at
                                // pick time, which holds the list from the latest submit.
                                if (selectTableDialog == null && this@TakeNumView.context != null) {
                                    selectTableDialog = SelectTableTypeDialog(this@TakeNumView.context!!, tableList)
                                    selectTableDialog?.setOpearteButton(object : SelectTableTypeDialog.OnOperateListener {
                                        override fun onSubmit(data: QueueTableInfo) {
                                            for (tableInfo in tableTypeList) {
                                                // The first table whose type matches the picked row
                                                // is printed, and the break stops any further print.
                                                if (tableInfo.type == data.tableType) {
                                                    val map = HashMap<String, Any>()
                                                    map["type"] = tableInfo.type
                                                    PageTracker.trackClick(this, pageId, "queue_table_choose_click", map)
                                                    printTicketAsync(tableInfo, data.peopleCount,
                                                            data.phoneNo)
                                                    break
                                                }
                                            }
                                        }
                                    })
                                } else {
                                    selectTableDialog?.updateData(tableList)
                                }

                                // An exception thrown while showing the dialog is dropped, and the
                                // dialog simply does not appear.
                                try {
                                    selectTableDialog?.show()
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }

                    override fun onChangeKeyborad(visible: Int) {
                        updateTipArrow(visible)
                    }

                    override fun onError(content: String?) {
                        // A null message falls back to a fixed error text.
                        showToast(if (content == null) "发送错误" else content)
                    }
                })

        // The stored value uses the state code of applyKeyboardState: 0, the default, opens the
        // keypad and any other value closes it.
        applyKeyboardState(PreferencesUtils.getInt(DeviceUtils.getApplication(), "sp_keyboard_status", 0))
        showKeyboard?.tag = 1
        showKeyboard?.setOnClickListener {
            // The tag holds the state to apply on the next click. Tag 1 hides the keypad and sets
            // the tag to 0. Tag 0 shows it and sets the tag to 1.
            applyKeyboardState(showKeyboard?.tag as Int)
            // This branch runs only when the click has just opened the keypad, since the tag is
            // then 1.
            if (showKeyboard?.tag != 0) {
                if (!DeviceUtils.isHD()) {
                    // On non-HD devices the hint is shown until the flag is written as 1 just
                    // below, so it appears once.
                    val needShowTip = PreferencesUtils.getInt(this@TakeNumView.context, "SP_SHOW_KEYBOARD_TIP", 0) != 1
                    if (needShowTip) {
                        val confirmDialog = ConfirmDialog("", "您可点击下方人数快速取号哦", this@TakeNumView.context)
                        confirmDialog.setSingleButton("知道了") { confirmDialog.dismiss() }
                        confirmDialog.show()
                    }
                    PreferencesUtils.putInt(DeviceUtils.getApplication(), "SP_SHOW_KEYBOARD_TIP", 1)
                }
            }
        }
    }

    /**
     * The argument is a state code and not a View visibility. The tag is set to the opposite code
     * so the next click toggles, and the button label depends on isHD.
     */
    private fun applyKeyboardState(visibility: Int) {
        if (visibility == 0) {
            keyboardUtils?.showKeyboard()
            showKeyboard?.tag = 1
            showKeyboard?.text = if (DeviceUtils.isHD()) "切换【快速取号】模式" else "收起"
        } else {
            keyboardUtils?.hideKeyboard()
            showKeyboard?.tag = 0
            showKeyboard?.text = if (DeviceUtils.isHD()) "切换【普通】模式" else "展开"
        }
    }

    /**
     * Forces the keypad open and removes the toggle, so the user cannot collapse it again.
     */
    fun hideKeyboardTip() {
        applyKeyboardState(0)
        showKeyboard?.visibility = View.GONE
    }

    /**
     * Cancel does nothing, so no ticket is taken. An empty answer and the "无需备注" option both go
     * through the overload without a remark.
     */
    private fun showRemarkDialog(tableInfo: TableTypeInfo, number: Int, phoneNum: String?) {
        val dialog = SelectOrderRemarkDialog(context)
        dialog.setOpearteButton(object : SelectOrderRemarkDialog.OnOperateListener {
            override fun onCancel() {}

            override fun onSubmit(content: String) {
                if (TextUtils.isEmpty(content) || content == "无需备注") {
                    takeNumber(tableInfo, number, phoneNum)
                } else {
                    takeNumber(tableInfo, number, phoneNum, content)
                    // The event is posted right after the call, as the three-argument overload
                    // does, so both branches notify once.
                    EventBus.getDefault().post(QueueChangedEvent())
                }
            }
        })
        dialog.show()
    }


    fun takeNumber(tableInfo: TableTypeInfo, number: Int, phoneNum: String?) {
        // An empty remark is ignored by the four-argument overload, because of its isEmpty check.
        takeNumber(tableInfo, number, phoneNum, "")
        EventBus.getDefault().post(QueueChangedEvent())
    }

    /**
     * Tap filter example: a call is accepted at 10000 ms. A call at 10600 ms gives a gap of 600,
     * which is under 1000, so it is rejected. lastPrintTime stays unchanged, so a call at 11000 ms
     * passes. The toast is shown only when the context is an Activity.
     */
    fun takeNumber(tableInfo: TableTypeInfo, number: Int, phoneNum: String?, orderRemark: String?) {
        // Ignore repeated taps within one second
        if (System.currentTimeMillis() - lastPrintTime < 1000) {
            if (context is Activity) {
                ToastUtils2.show(context as Activity, "操作太快了，休息一下吧")
            }
            return
        }
        lastPrintTime = System.currentTimeMillis()
        // Copied into a local so the callbacks measure totalTime from this tap even if
        // lastPrintTime moves later.
        val clickTime = lastPrintTime
        // A number of 0 marks the table-button path (see takeNumberForTable), so the record is
        // built without party size or phone.
        val queueInfo = if (number == 0) RequestUtils.createQueueInfo(tableInfo) else RequestUtils.createQueueInfo(tableInfo, number, phoneNum)
        if (!TextUtils.isEmpty(orderRemark)) queueInfo.orderRemark = orderRemark
        if (HoraiInitApp.getInstance().printerService.isConnected()) {
            // The record is stored with status 1 before printing, so it exists even if printing
            // never completes. The callbacks later set status 3.
            queueInfo.status = 1
            QueueDataService.getInstance().insertQueue(queueInfo)
            // Collects timestamps from the callbacks; it is only reported when a successful print
            // takes more than 300 ms.
            var timeLog = "click $clickTime\n db ${System.currentTimeMillis()}"
            val tableQueueCount = QueueDataService.getInstance().getWaitNum(tableInfo.type)
            // Stays 0 until onPrePrint runs; printNoteTime, printTime and the failure time all
            // subtract it.
            var startPrintTime: Long = 0
            // The view must be hosted in a FragmentActivity, or this cast throws.
            HoraiInitApp.getInstance().printerService.print(context as FragmentActivity,
                    PrintInfo(queueInfo, tableQueueCount, QueueManager.buildPrintData(queueInfo)),
                    object : PrinterCallback {
                        override fun onPrintLog(logTs: Long, log: String) {
                            timeLog += "\n$log $logTs"
                        }

                        override fun onPrePrint(startTs: Long) {
                            showProgress("取号中")
                            startPrintTime = startTs
                            timeLog += "\nonPrePrint $startTs"
                            DeviceUtils.logDebug(TakeNumView::class.java, "onPrePrint", "${queueInfo.orderViewId} startPrintTime")
                        }

                        override fun onPrintFinished(endTs: Long) {
                            // Example: click at 1000, onPrePrint at 1050 and finish at 1250 give
                            // printNoteTime 200 and totalTime 250.
                            queueInfo.printNoteTime = endTs - startPrintTime
                            queueInfo.totalTime = endTs - clickTime
                            DeviceUtils.logDebug(TakeNumView::class.java, "onPrintFinished", "${queueInfo.orderViewId} printNoteTime = ${queueInfo.printNoteTime}")
                            QueueDataService.getInstance().updateQueueInfo(queueInfo)
                        }

                        override fun onPrintSuccess(successTs: Long) {
                            val printTime = successTs - startPrintTime
                            // Building or reporting LogData may throw; catching here keeps the
                            // record update below running.
                            try {
                                LogData(queueInfo.orderViewId, printTime, DeviceUtils.getChannel(DeviceUtils.getApplication()), PrinterManager.getConnectedPrinterType()).let {
                                    DeviceUtils.logReport(TakeNumView::class.java, "succ", it.toString())
                                }
                            } catch (ignored: Exception) {
                            }
                            queueInfo.apply {
                                status = 3
                                printStatus = 1
                                this.printTime = printTime
                                // Example: start at 1050 and success at 1400 give 350, which is
                                // above 300, so the full timeLog is reported.
                                if (this.printTime > 300) {
                                    DeviceUtils.logReport(TakeNumView::class.java, "printTime 大于 300 ms", "orderviewid = ${queueInfo.orderViewId}, printTimeLog = $timeLog")
                                }
                            }
                            // The order is: persist the record, rebuild the index list for its
                            // table type, upload, then notify listeners.
                            QueueDataService.getInstance().updateQueueInfo(queueInfo)
                            QueueDataService.getInstance().updateQueueIndexListByType(queueInfo.tableType)
                            RequestUtils.uploadQueue(queueInfo)
                            EventBus.getDefault().post(QueueChangedEvent())
                            // Without a context, only the UI steps below are skipped; the data
                            // work above has already been done.
                            context ?: return
                            showToast("取号成功")
                            dismissProgress()
                            PageTracker.trackClick(context, "c_f8wgd9p5", "b_59zqeqox")
                        }

                        override fun onPrintFailure(failureTs: Long, printException: HoraiPrinterException) {
                            val printTime = failureTs - startPrintTime
                            try {
                                LogData(queueInfo.orderViewId, printTime, DeviceUtils.getChannel(DeviceUtils.getApplication()), PrinterManager.getConnectedPrinterType()).let {
                                    DeviceUtils.logReport(TakeNumView::class.java, "fail", it.toString())
                                }
                            } catch (ignored: Exception) {
                            }
                            // Same persistence as on success, but with printStatus 2 and the
                            // printer's error code; the user then sees the error dialog.
                            queueInfo.apply {
                                status = 3
                                printStatus = 2
                                printErrorCode = printException.code
                            }
                            QueueDataService.getInstance().updateQueueInfo(queueInfo)
                            QueueDataService.getInstance().updateQueueIndexListByType(queueInfo.tableType)
                            RequestUtils.uploadQueue(queueInfo)
                            EventBus.getDefault().post(QueueChangedEvent())
                            context ?: return
                            dismissProgress()
                            showPrintError(printException)
                            PageTracker.trackClick(context, "c_f8wgd9p5", "b_3ill81oo")
                        }

                        // The message is the ticket flag, the formatted number and the exception
                        // text. Retryable codes get a reprint button, and the other codes only get
                        // a dismiss button.
                        private fun showPrintError(e: HoraiPrinterException) {
                            val dialog = ConfirmDialog(context)
                            dialog.setContentText(queueInfo.flag + RequestUtils.formatNum(queueInfo.num) + " " + e.message)
                            if (isRetryableError(e)) {
                                dialog.setPositiveButton("重新打印") {
                                    dialog.dismiss()
                                    // The reprint reuses the same queueInfo and tableQueueCount.
                                    // Its own failure calls showPrintError again, so retries can
                                    // chain. Its success only sets printStatus to 1 and updates
                                    // the record, without uploading or posting an event.
                                    HoraiInitApp.getInstance().printerService.print(context as FragmentActivity,
                                            PrintInfo(queueInfo, tableQueueCount, QueueManager.buildPrintData(queueInfo)),
                                            object : PrinterCallback {
                                        override fun onPrintLog(logTs: Long, log: String) {}

                                        override fun onPrePrint(startTs: Long) {
                                            showProgress("取号中")
                                        }

                                        override fun onPrintFinished(endTs: Long) {}

                                        override fun onPrintSuccess(successTs: Long) {
                                            dismissProgress()
                                            queueInfo.printStatus = 1
                                            QueueDataService.getInstance().updateQueueInfo(queueInfo)
                                        }

                                        override fun onPrintFailure(failureTs: Long, printException: HoraiPrinterException) {
                                            dismissProgress()
                                            showPrintError(printException)
                                        }
                                    })
                                }
                                dialog.setNegativeButton("知道了") { dialog.dismiss() }
                            } else {
                                dialog.setSingleButton("知道了") { dialog.dismiss() }
                            }
                            // If showing the dialog fails, it is silently skipped.
                            try {
                                dialog.show()
                            } catch (ignored: Exception) {
                            }
                        }
                    })
        } else {
            // Without a printer, the status from createQueueInfo is kept as is. The record is
            // uploaded, inserted and indexed at once, and a HeartBeatEvent is posted here instead
            // of a QueueChangedEvent.
            showToast("取号成功")
            RequestUtils.uploadQueue(queueInfo)
            QueueDataService.getInstance().insertQueue(queueInfo)
            QueueDataService.getInstance().updateQueueIndexListByType(queueInfo.tableType)
            EventBus.getDefault().post(HeartBeatEvent(true))
        }
    }

    // Printer error codes for which a reprint is offered
    private fun isRetryableError(e: HoraiPrinterException): Boolean {
        // Any code not in this list, including unknown ones, returns false.
        return when (e.code) {
            3000,
            3001,
            3003,
            3004,
            3007,
            3009,
            3010,
            4000 -> true
            else -> false
        }
    }

    private fun printTicketAsync(tableInfo: TableTypeInfo, number: Int, phoneNum: String?) {

        // This config write runs on the caller's thread, before the UI-thread work is queued.
        com.dianping.util.ConfigStore.put("temPrintDecode", "1")

        // The remark dialog or takeNumber is run through ThreadUtils.runOnUiThread. A remark list
        // with at least one entry inserts the dialog step.
        ThreadUtils.runOnUiThread(object : Runnable {
            override fun run() {
                val shopConfigInfo = ShopConfigManager.getInstance()
                if (shopConfigInfo.remarkList.size > 0) {
                    showRemarkDialog(tableInfo, number, phoneNum)
                } else {
                    takeNumber(tableInfo, number, phoneNum)
                }
            }
        })

    }

    /**
     * Rebuilds the buttons and picks the quick or standard layout from the shop's takeNoPattern.
     * It also clears any typed digits and refreshes QueueManager.
     */
    fun resetView() {
        refreshTables()
        if (ShopConfigManager.getInstance().shopConfig.takeNoPattern == CallNumType.quickMode()) {
            showQuickMode()
        } else {
            showStandardMode()
        }
        keyboardUtils?.clearInput()
        QueueManager.refresh()
    }

    private fun setupAdapter() {
        // When no table is available, types 1, 2 and 3 are marked with status 1 and all others
        // with 0. Each table is then saved, so the list read next is no longer empty.
        if (TableDataService.getInstance().availableTableList.size == 0) {
            val tableTypeInfoList = TableDataService.getInstance().tableList
            for (tableTypeInfo in tableTypeInfoList) {
                tableTypeInfo.setStatus(if (tableTypeInfo.type == 1 || tableTypeInfo.type == 2 || tableTypeInfo.type == 3) 1 else 0)
                TableDataService.getInstance().updateTable(tableTypeInfo)
            }
        }
        var callTables: List<TableTypeInfo>? = TableDataService.getInstance().availableTableList

        // Fallback chain: first the available tables, then config tables with status 1, then the
        // default list. An empty config list leaves only the let block, so callTables stays empty.
        if (callTables == null || callTables.isEmpty()) {
            ShopConfigManager.getInstance().let {
                val configTables = it.tableList
                if (configTables.isEmpty()) return@let
                callTables = configTables.filter { info -> info.status == 1 }
            }
        }
        val list = mutableListOf<Any>()
        list.addAll(if (callTables == null || callTables!!.isEmpty()) DefaultSettings().getDefaultTableTypeInfoList() else callTables!!)
        // The span count equals the item count, so on non-HD devices all buttons share one row.
        // For example, 3 tables give 3 columns.
        callNumRecyclerView?.layoutManager = createLayoutManager(list.size)
        callNumadapter = CallNumAdapter(list,
                if (DeviceUtils.isHD()) CallNumAdapter.MODE_VERTICAL else CallNumAdapter.MODE_HORIZONTAL)
        callNumadapter.setOnItemClickListener(object : CallNumAdapter.OnItemClickListener {
            override fun onClick(item: Any) {
                // Items are held as Any, so only TableTypeInfo entries react to taps.
                if (item is TableTypeInfo) {
                    val map1 = HashMap<String, Any>()
                    map1["type"] = item.type
                    PageTracker.trackClick(this, pageId, "queue_table_click", map1)
                    takeNumberForTable(item)
                }
            }
        })
        callNumRecyclerView?.adapter = callNumadapter
    }

    /**
     * Unlike setupAdapter, this skips the status seeding and the config fallback: an empty
     * available list goes straight to the defaults. The layout manager is rebuilt because the span
     * count follows the item count.
     */
    private fun refreshTables() {
        val callTables = TableDataService.getInstance().availableTableList

        val list = mutableListOf<Any>()
        list.addAll(if (callTables == null || callTables.isEmpty()) DefaultSettings().getDefaultTableTypeInfoList() else callTables)
        callNumRecyclerView?.layoutManager = createLayoutManager(list.size)
        callNumadapter.setData(list)
        callNumadapter.notifyDataSetChanged()
    }

    private fun takeNumberForTable(tableInfo: TableTypeInfo) {
        // A party size of 0 and an empty phone select the no-party-size branch of takeNumber.
        printTicketAsync(tableInfo, 0, "")
    }

    /**
     * The whole if/else runs only on non-HD devices. GONE shows an up arrow, any other value a
     * down arrow, and each case is tracked separately.
     */
    fun updateTipArrow(visible: Int) {
        if (!DeviceUtils.isHD())
            if (visible == View.GONE) {
                PageTracker.trackClick(context, "c_f8wgd9p5", "b_hntpyo4t")
                showKeyboard?.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.icon_up_arrow), null)
            } else {
                PageTracker.trackClick(context, "c_f8wgd9p5", "b_26z11r4z")
                showKeyboard?.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.icon_down_arrow), null)
            }
    }

    /**
     * Recomputed on every read from isHD.
     */
    val pageId: String
        get() = if (DeviceUtils.isHD()) "horai_queue_hd" else "horai_queue"


    /**
     * Shows the number input and hides the lower button area and its tip, then logs a page view
     * tagged with the mode; showQuickMode does the reverse.
     */
    fun showStandardMode() {
        lowerLayout?.visibility = View.GONE
        callNumTip?.visibility = View.GONE
        numInputLayout?.visibility = View.VISIBLE
        val map = HashMap<String, Any>()
        map["call_mode"] = "StandardCallNum"
        PageTracker.trackPageView(this, pageId, map)
    }

    private fun showQuickMode() {
        lowerLayout?.visibility = View.VISIBLE
        callNumTip?.visibility = View.VISIBLE
        numInputLayout?.visibility = View.GONE
        val map = HashMap<String, Any>()
        map["call_mode"] = "QuickCallNum"
        PageTracker.trackPageView(this, pageId, map)
    }

    /**
     * HD devices get a vertical list and spanCount is ignored; other devices get a grid.
     * GridLayoutManager extends LinearLayoutManager, so both fit the return type.
     */
    private fun createLayoutManager(spanCount: Int): LinearLayoutManager {
        return if (DeviceUtils.isHD()) LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        else GridLayoutManager(context, spanCount)
    }

    fun showToast(content: String) {
        try {
            // Any exception from creating or showing the bar is dropped, so the message may not
            // appear.
            com.sankuai.meituan.android.ui.widget.MessageBar(this, content, -1).show()
        } catch (ignored: Exception) {
        }
    }

    fun showProgress(message: String?) {
        // Any earlier dialog is closed first, so the field refers only to the newest one. A null
        // message falls back to a default text, and touches outside the dialog do not close it.
        dismissProgress()
        progressDialog = ProgressDialog(context).apply {
            setCanceledOnTouchOutside(false)
            setMessage(if (message == null) "载入中..." else message)
        }

        try {
            progressDialog?.show()
        } catch (ignored: Exception) {
        }
    }

    fun dismissProgress() {
        // The field is not cleared; the next showProgress replaces it.
        if (progressDialog != null && context != null) {
            try {
                progressDialog?.dismiss()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Being a data class, its toString lists all four fields, which is the text sent to logReport;
     * printer may be null.
     */
    data class LogData(val id: String, val long: Long, val channel: String, val printer: String?)
}
