/*
 * Acts as one process-wide printer status hub. It owns a privacy-wrapped Bluetooth adapter and
 * forwards connection changes from the PrintQueue singleton to callbacks registered by id. It also
 * reports printers online or offline to the server through status requests. initialize must be
 * called with a non-null context before queue events reach any registered callback, because it is
 * what installs the status listener on the queue. Connection checks combine the default-Bluetooth
 * check in PrinterConfig, the queue state and the channel recorded in SdkConfig2. Most members
 * begin with a patch check and, when it applies, return the patch's result instead of running
 * their own body.
 */
package com.sankuai.merchant.platform.base.bluetooth.print

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.meituan.android.paladin.a
import com.meituan.android.privacy.interfaces.MtBluetoothAdapter
import com.meituan.android.privacy.interfaces.Privacy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.base.bluetooth.print.bean.PrinterStatusParams
import com.sankuai.merchant.platform.base.bluetooth.print.bean.TPrinter
import com.sankuai.merchant.platform.base.bluetooth.print.listener.PrinterLifeCycleListener
import com.sankuai.merchant.platform.net.ApiResponse
import com.sankuai.merchant.platform.net.request.MerchantRequest
import kotlin.LazyThreadSafetyMode
import unnamed.AppEnvironment
import unnamed.BaseController
import unnamed.LogUtils
import unnamed.MerchantLifeCycleObserver
import unnamed.PairCallback2
import unnamed.PrinterConfig
import unnamed.PrintQueue
import unnamed.PrintSdk
import unnamed.ErrorCallback3
import unnamed.RequestSuccessCallback
import unnamed.SdkConfig2
import unnamed.ServiceLocator3
import unnamed.ToastUtils
import unnamed.UiUtils2
import unnamed.PrinterStatusCallback

class PrinterStatusManager {
    /**
     * Stays null until the init block at the end of the class assigns it, and stays null on the
     * patched path. When it is null, openPrinterSelection only shows the no-Bluetooth toast.
     */
    private var bluetoothAdapter: MtBluetoothAdapter? = null
    /**
     * 打印队列连接状态
     */
    private val statusListener = object : PrintQueue.PrintStatusListener {
        // listeners is read only when this fires, which is after construction, so its later
        // declaration is not a problem. Every registered callback gets onFirst on connect and
        // onSecond on disconnect.
        override fun onStatusChanged(connected: Boolean) {
            LogUtils.warnFormat("%s %s %s", "[PrinterStatus]", "connected:", connected)
            for (listener in listeners.values) {
                if (connected) {
                    listener.onFirst()
                } else {
                    listener.onSecond()
                }
            }
        }
    }
    /**
     * LinkedHashMap keeps registration order for notifications. Re-registering an existing id
     * replaces its callback but keeps its original place in that order.
     */
    private val listeners: MutableMap<String, PairCallback2> = LinkedHashMap()

    /**
     * 更新打印机连接
     *
     * @param address 打印机蓝牙地址
     * @param connect 是否连接
     */
    fun updateDeviceConnection(address: String?, connect: Boolean) {
        // The patch receives the Boolean connect as a Byte, 1 or 0.
        if (PatchProxy.isSupport(
                arrayOf(address, if (connect) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                4634110
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(address, if (connect) 1.toByte() else 0.toByte()),
                this,
                changeQuickRedirect,
                4634110
            )
            return
        }
        LogUtils.warn("[PrinterStatus] address:$address")
        if (TextUtils.isEmpty(address)) {
            return
        }
        // Leaves the queue untouched when this address is already the current channel and the
        // queue reports connected, whatever connect is.
        if (isCurrentDevice(address) && isPrinterConnected) {
            return
        }
        // Any exception from the device lookup or from connect is caught and only logged at debug
        // level, so the caller gets no failure signal.
        try {
            val device = bluetoothAdapter?.getRemoteDevice(address)
            PrintQueue.getInstance().connect(device, connect)
        } catch (e: Exception) {
            LogUtils.debug("[PrinterStatus] " + e.message)
        }
    }

    /**
     * @return 当前打印机是否已连接
     */
    val isPrinterConnected: Boolean
        get() {
            if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 10478560)) {
                return PatchProxy.accessDispatch(
                    emptyArray(),
                    this,
                    changeQuickRedirect,
                    10478560
                ) as Boolean
            }
            var result = false
            // Returns false without reading the queue state when PrinterConfig finds no default
            // Bluetooth printer. Each read also writes a warning log.
            if (PrinterConfig.hasDefaultBluetooth(
                    AppEnvironment.getApplication(),
                    bluetoothAdapter
                )
            ) {
                // 队列状态 3 表示已连接
                result = PrintQueue.getInstance().state == 3
            }
            LogUtils.warn("[PrinterStatus] :hasBTPrinterConnected result:$result")
            return result
        }

    fun initialize(context: Context?) {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, 16615603)) {
            PatchProxy.accessDispatch(
                arrayOf(context),
                this,
                changeQuickRedirect,
                16615603
            )
            return
        }
        // A null context makes this a no-op, so no queue listener, SDK callback or lifecycle
        // listener is installed.
        if (context != null) {
            SdkConfig2.init(context)
            PrintQueue.getInstance().setListener(statusListener)
            PrintSdk.getInstance().setStatusCallback(PrinterStatusCallback())
            MerchantLifeCycleObserver.registerListener(
                "[PrinterStatus]",
                PrinterLifeCycleListener()
            )
            LogUtils.warnFormat("%s %s", "[PrinterStatus]", ":init")
        }
    }

    /**
     * 进入打印机选择页面
     *
     * @param activity Activity
     */
    fun openPrinterSelection(activity: Activity) {
        if (PatchProxy.isSupport(
                arrayOf(activity),
                this,
                changeQuickRedirect,
                3962790
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(activity),
                this,
                changeQuickRedirect,
                3962790
            )
            return
        }
        // There are three outcomes: no adapter shows an error toast, a disabled adapter triggers
        // an enable request, and only an enabled adapter opens the printer list.
        if (bluetoothAdapter == null) {
            ToastUtils.show(activity, R.string.error_no_bluetooth)
            return
        }
        if (!bluetoothAdapter!!.isEnabled) {
            try {
                // 请求打开蓝牙
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                // Uses request code 100. The list is not opened in this call, so after enabling
                // Bluetooth the user has to come back through this method again.
                @Suppress("DEPRECATION")
                activity.startActivityForResult(intent, 100)
                // 给用户一些提示
                ToastUtils.show(activity, R.string.print_opening)
            } catch (e: Exception) {
                ToastUtils.show(activity, R.string.print_open_failed)
            }
            return
        }
        PrintSdk.getInstance().openBluetoothList(activity)
    }

    /**
     * 是否是当前打印机
     *
     * @param address 打印机蓝牙地址
     * @return 是否是当前打印机
     */
    fun isCurrentDevice(address: String?): Boolean {
        if (PatchProxy.isSupport(arrayOf(address), this, changeQuickRedirect, 3206394)) {
            return PatchProxy.accessDispatch(
                arrayOf(address),
                this,
                changeQuickRedirect,
                3206394
            ) as Boolean
        }
        // Compares against the SDK channel. A null or empty address is always false, even if the
        // channel is also empty.
        return !TextUtils.isEmpty(address) && SdkConfig2.channel == address
    }

    /**
     * 获取打印机列表
     *
     * @param owner    请求Owner
     * @param rdMtPoiId poiId
     * @param success  获取打印机列表成功回调
     * @param error    获取打印机列表错误回调
     */
    fun getPrinterList(
        owner: Any?,
        rdMtPoiId: Long,
        success: RequestSuccessCallback<List<TPrinter>>,
        error: ErrorCallback3<ApiResponse.Error>
    ) {
        if (PatchProxy.isSupport(
                arrayOf(owner, rdMtPoiId, success, error),
                this,
                changeQuickRedirect,
                7341057
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(owner, rdMtPoiId, success, error),
                this,
                changeQuickRedirect,
                7341057
            )
            return
        }
        // owner is passed to MerchantRequest, and both callbacks are handed straight to the
        // request, so this method returns before any result arrives.
        MerchantRequest<List<TPrinter>>(owner).setCall(
            ServiceLocator3.getService().getPrinterListV3(
                rdMtPoiId
            )
        )
            .setSuccessListener(success)
            .setErrorListener(error)
            .execute()
    }

    /**
     * 上报打印机在线状态
     *
     * @param address 打印机蓝牙地址
     * @param name    打印机名称
     */
    fun reportPrinterOnline(address: String?, name: String?) {
        if (PatchProxy.isSupport(
                arrayOf(address, name),
                this,
                changeQuickRedirect,
                10917861
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(address, name),
                this,
                changeQuickRedirect,
                10917861
            )
            return
        }
        if (TextUtils.isEmpty(address)) {
            return
        }
        // merchantType is fixed at 4 for both online and offline reports.
        val params = PrinterStatusParams()
        params.deviceNumber = address
        params.name = name
        params.merchantType = 4
        // An empty poi id is sent as 0. A non-numeric one makes Long.parseLong throw
        // NumberFormatException out of this method.
        params.poiId = UiUtils2.getPoiId().let {
            if (TextUtils.isEmpty(it)) 0L else java.lang.Long.parseLong(it)
        }
        // Status 1 marks online and status 2 marks offline (see reportPrinterOffline). The
        // appDevice field carries the app's unique id.
        params.status = 1
        params.appDevice = AppEnvironment.getUniqueId()
        // No controller is passed, so a failed report only gets logged.
        sendPrinterStatus(params, null)
    }

    /**
     * 上报离线状态
     *
     * @param address 打印机蓝牙地址
     */
    fun reportPrinterOffline(address: String?) {
        if (PatchProxy.isSupport(arrayOf(address), this, changeQuickRedirect, 12573293)) {
            PatchProxy.accessDispatch(
                arrayOf(address),
                this,
                changeQuickRedirect,
                12573293
            )
            return
        }
        if (TextUtils.isEmpty(address)) {
            return
        }
        // Unlike the online report, no name is set here.
        val params = PrinterStatusParams()
        params.deviceNumber = address
        params.merchantType = 4
        params.poiId = UiUtils2.getPoiId().let {
            if (TextUtils.isEmpty(it)) {
                0L
            } else {
                java.lang.Long.parseLong(it)
            }
        }
        params.status = 2
        params.appDevice = AppEnvironment.getUniqueId()
        sendPrinterStatus(params, null)
    }

    /**
     * 上报打印机状态
     *
     * @param params     PrinterStatusParams
     * @param controller 上报失败时通知的控制器
     */
    fun sendPrinterStatus(params: PrinterStatusParams, controller: BaseController?) {
        if (PatchProxy.isSupport(
                arrayOf(params, controller),
                this,
                changeQuickRedirect,
                4402490
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(params, controller),
                this,
                changeQuickRedirect,
                4402490
            )
            return
        }
        LogUtils.verbose("[PrinterStatus] sendPrinterStatus params:$params")
        // Every call shares the single success listener, which only logs. A new error listener
        // wraps this call's controller, so the controller gets a stop or start depending on how
        // the request fails.
        MerchantRequest<String>()
            .setCall(
                ServiceLocator3.getService().updatePrinterStatus(
                    params
                )
            )
            .setSuccessListener(StatusUpdateSuccessListener.instance)
            .setErrorListener(
                StatusUpdateErrorListener(
                    controller
                ),
            )
            .execute()
    }

    /**
     * 注册打印状态变化监听
     *
     * @param id       TAG
     * @param callback 状态监听
     */
    fun registerListener(id: String, callback: PairCallback2) {
        if (PatchProxy.isSupport(
                arrayOf(id, callback),
                this,
                changeQuickRedirect,
                14974520
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(id, callback),
                this,
                changeQuickRedirect,
                14974520
            )
            return
        }
        // Replaces any callback already registered under the same id.
        listeners[id] = callback
    }

    /**
     * 取消打印状态变化监听
     *
     * @param id TAG
     */
    fun unregisterListener(id: String) {
        if (PatchProxy.isSupport(arrayOf(id), this, changeQuickRedirect, 329696)) {
            PatchProxy.accessDispatch(
                arrayOf(id),
                this,
                changeQuickRedirect,
                329696
            )
            return
        }
        // Removing an id that was never registered does nothing.
        listeners.remove(id)
    }

    fun clearPrintQueue() {
        if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 5440902)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 5440902)
            return
        }
        PrintQueue.getInstance().disconnect()
    }

    fun isCurrentDeviceConnected(address: String?): Boolean {
        if (PatchProxy.isSupport(arrayOf(address), this, changeQuickRedirect, 1327845)) {
            return PatchProxy.accessDispatch(
                arrayOf(address),
                this,
                changeQuickRedirect,
                1327845
            ) as Boolean
        }
        // Uses the same condition that makes updateDeviceConnection return early.
        // isPrinterConnected is evaluated first, so its log is written even when the address does
        // not match.
        return isPrinterConnected && isCurrentDevice(address)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(-8952079591575126572L)
        }

        /**
         * SYNCHRONIZED makes concurrent first access build exactly one manager.
         */
        private val lazyInstance: Lazy<PrinterStatusManager> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PrinterStatusManager() }
        /**
         * instance and getLazyInstance return the same object. getLazyInstance exposes it as a
         * static method for Java callers.
         */
        val instance: PrinterStatusManager
            get() {
                if (PatchProxy.isSupport(
                        emptyArray(),
                        this,
                        changeQuickRedirect,
                        10110461
                    )
                ) {
                    return PatchProxy.accessDispatch(
                        emptyArray(),
                        this,
                        changeQuickRedirect,
                        10110461
                    ) as PrinterStatusManager
                }
                return lazyInstance.value
            }

        @JvmStatic
        fun getLazyInstance(): PrinterStatusManager = instance
    }

    /**
     * Runs after the property initializers, so the adapter created here replaces the initial null.
     */
    init {
        if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 7322814)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 7322814)
        } else {
            bluetoothAdapter = Privacy.createBluetoothAdapter("dd-ac515e91aa03fc38")
        }
    }
}
