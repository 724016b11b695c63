/*
 * Keeps one process-wide object that drives a Bluetooth printer through the print library and
 * reports printer state to the server. init loads saved print settings, hooks the queue status
 * listener and registers the print-status and lifecycle listeners. Until init runs, listeners
 * added by key get no queue events. After it, connect and disconnect events fan out to every
 * registered listener, while openPrinter, connectDevice and disconnectPrinter act on the shared
 * PrintQueue. Status reports build a PrinterStatusParams, send it through MerchantRequest and
 * route the outcome to an optional BaseController.
 */
package com.sankuai.merchant.platform.base.bluetooth.print

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.text.TextUtils
import com.meituan.android.privacy.interfaces.MtBluetoothAdapter
import com.meituan.android.privacy.interfaces.Privacy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.base.api.PrintApi
import com.sankuai.merchant.platform.base.bluetooth.controllerv2.BaseController
import com.sankuai.merchant.platform.base.bluetooth.print.bean.PrinterStatusParams
import com.sankuai.merchant.platform.base.bluetooth.print.bean.TPrinter
import com.sankuai.merchant.platform.base.bluetooth.print.listener.PrinterConnectionListener
import com.sankuai.merchant.platform.base.bluetooth.print.listener.PrinterLifecycleListener
import com.sankuai.merchant.platform.base.bluetooth.print.listener.PrintStatusListener
import com.sankuai.merchant.platform.base.lifecycle.MerchantLifeCycleObserver
import com.sankuai.merchant.platform.base.util.ShopIdProvider
import com.sankuai.merchant.enviroment.MerchantEnv
import com.sankuai.merchant.platform.net.ApiResponse
import com.sankuai.merchant.platform.net.listener.ResultListener
import com.sankuai.merchant.platform.net.listener.SuccessListener
import com.sankuai.merchant.platform.net.request.MerchantRequest
import com.sankuai.merchant.platform.utils.LogUtils2
import com.sankuai.merchant.platform.utils.ToastUtils2
import com.sankuai.meituan.print.PrintManager
import com.sankuai.meituan.print.connect.PrintPrefs
import com.sankuai.meituan.print.connect.PrintSettings
import com.sankuai.meituan.print.service.queue.PrintQueue

class PrinterManager2 {

    companion object {
        const val TAG = "[PrinterStatus]"

        /**
         * SYNCHRONIZED creates the manager once, on first read of instance, even when several
         * threads read it at the same moment.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PrinterManager2()
        }
        val instance by lazyInstance
    }

    /**
     * Reads listeners only when the queue calls back, so its place above the map does not matter;
     * each event reaches every listener present at that moment.
     */
    private val queueListener: PrintQueue.StatusListener = object : PrintQueue.StatusListener {
        override fun onStatusChanged(connected: Boolean) {
            LogUtils2.debug("%s %s %s", TAG, "connected:", connected)
            listeners.values.forEach {
                if (connected) {
                    it.onConnect()
                } else {
                    it.onDisconnect()
                }
            }
        }
    }
    /**
     * Keyed by a caller-chosen string, so adding under an existing key replaces the earlier
     * listener and removal needs the same key.
     */
    private val listeners: MutableMap<String, PrinterConnectionListener> = mutableMapOf()
    private var bluetoothAdapter: MtBluetoothAdapter? = null

    /**
     * The adapter may be null; openPrinter reports that with a toast, and the other methods use
     * safe calls.
     */
    init {
        bluetoothAdapter = Privacy.createBluetoothAdapter("dd-ac515e91aa03fc38")
    }

    fun addListener(key: String, l: PrinterConnectionListener) {
        listeners[key] = l
    }

    fun removeListener(key: String) {
        listeners.remove(key)
    }

    /**
     * Three cases: with no adapter it shows an error toast. With a disabled adapter it asks the
     * system to enable Bluetooth and returns without opening the list, so the caller must call
     * again once Bluetooth is on. With an enabled adapter it opens the library's device list.
     */
    fun openPrinter(activity: Activity) {
        if (bluetoothAdapter == null) {
            ToastUtils2.show(activity, R.string.error_no_bluetooth)
            return
        }
        if (!bluetoothAdapter?.isEnabled()!!) {
            try {
                // 100 is the request code the Activity gets back in onActivityResult; a failed
                // launch lands in the catch and shows the open-failed toast.
                activity.startActivityForResult(
                    android.content.Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    100
                )
                ToastUtils2.show(activity, R.string.print_opening)
            } catch (e: Exception) {
                ToastUtils2.show(activity, R.string.print_open_failed)
            }
            return
        }
        PrintManager.getInstance().openBluetoothList(activity)
    }

    /**
     * Skips null or empty addresses, and the saved default address when that printer is already
     * connected. With default A connected, connectDevice(A, true) does nothing, while
     * connectDevice(B, true) goes on to the queue.
     */
    fun connectDevice(address: String?, immediately: Boolean) {
        LogUtils2.debug("$TAG address:${address}")
        if(TextUtils.isEmpty(address)) {
            return
        }
        if (isSpecialAddress(address) && isBtPrinterConnected()) {
            return
        }
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address; that, like
            // any queue failure, is only logged.
            val remoteDevice: BluetoothDevice? = bluetoothAdapter?.getRemoteDevice(address)
            PrintQueue.getQueue().connectDevice(remoteDevice, immediately)
        } catch (e: Exception) {
            LogUtils2.error("$TAG ${e.message}")
        }
    }

    fun disconnectPrinter() {
        PrintQueue.getQueue().disconnect()
    }

    /**
     * True only when the print preferences hold a default device and the shared queue is also in
     * state 3; either one alone gives false.
     */
    fun isBtPrinterConnected() : Boolean {
        var result = false;
        if (PrintPrefs.hasDefaultDevice(
                MerchantEnv.getApplication(),
                bluetoothAdapter
            )
        ) {
            val queue = PrintQueue.getQueue()
            // state 3: the print queue is connected
            if (queue.state == 3) {
                result = true
            }
        }
        LogUtils2.debug("$TAG :hasBTPrinterConnected result:$result")
        return result;
    }

    /**
     * Null or empty input always yields false, whatever default is saved.
     */
    fun isSpecialAddress(address: String?): Boolean {
        return if(!TextUtils.isEmpty(address)) PrintSettings.defaultAddress == address else false
    }

    /**
     * Needs both a connected queue and a matching default, so a saved but unconnected printer
     * gives false.
     */
    fun isConnectedTo(address: String?): Boolean {
        return isBtPrinterConnected() && isSpecialAddress(address)
    }

    /**
     * A null context does nothing; otherwise this is where queueListener is attached, which is
     * what makes addListener callbacks fire.
     */
    fun init(context: Context?) {
        if (context != null){
            PrintSettings.loadSettings(context)
            PrintQueue.getQueue().setListener(queueListener)
            PrintManager.getInstance().setPrintService(PrintStatusListener())
            MerchantLifeCycleObserver.registerListener(TAG, PrinterLifecycleListener())
            LogUtils2.debug("%s %s", TAG, ":init")
        }
    }

    /**
     * Fetches the printer list for poiId; tag goes to MerchantRequest, responses to onSuccess and
     * errors to onFailure.
     */
    fun requestPrinterList(tag: Any?, poiId: Long, onSuccess: SuccessListener<List<TPrinter?>?>,
                           onFailure: ResultListener<ApiResponse.Error?>) {
        MerchantRequest<List<TPrinter>>(tag)
            .setCall(PrintApi.getInstance().getPrinterListV3(poiId))
            .setSuccessListener(onSuccess)
            .setErrorListener(onFailure).enqueue()
    }

    /**
     * Empty device numbers are dropped. The poi id falls back to 0 for an empty shop id, so "1024"
     * gives 1024 and "" gives 0. With no controller, the outcome is only logged.
     */
    fun reportPrinterOffline(deviceNumber: String?) {
        if (TextUtils.isEmpty(deviceNumber)) {
            return
        }
        val params = PrinterStatusParams()
        params.deviceNumber = deviceNumber
        params.merchantType = 4
        val shopId = ShopIdProvider.getPoiId()
        params.poiId = if (TextUtils.isEmpty(shopId)) 0 else shopId.toLong()
        // Status 2 here, against 1 in reportPrinterOnline, is the only difference apart from the
        // missing name.
        params.status = 2
        params.appDevice = MerchantEnv.getUuid()
        sendPrinterStatus(params, null)
    }

    /**
     * Same steps as reportPrinterOffline, adding the printer name and sending status 1.
     */
    fun reportPrinterOnline(deviceNumber: String?, name: String?) {
        if (TextUtils.isEmpty(deviceNumber)) {
            return
        }
        val params = PrinterStatusParams()
        params.deviceNumber = deviceNumber
        params.name = name
        params.merchantType = 4
        val shopId = ShopIdProvider.getPoiId()
        params.poiId = if (TextUtils.isEmpty(shopId)) 0 else shopId.toLong()
        params.status = 1
        params.appDevice = MerchantEnv.getUuid()
        sendPrinterStatus(params, null)
    }

    /**
     * With a null controller, only logging happens. Otherwise a success response calls
     * controller.onSuccess, and both an error response and a thrown error call
     * controller.onFailure.
     */
    fun sendPrinterStatus(params: PrinterStatusParams, controller: BaseController?) {
        LogUtils2.info("$TAG sendPrinterStatus params:$params")
        MerchantRequest<String>()
            .setCall(PrintApi.getInstance().updatePrinterStatus(params))
            .setSuccessListener(object : SuccessListener<String> {
                override  fun onSuccess(response: String) {
                    LogUtils2.info("$TAG updatePrinterStatus response:$response")
                    controller?.onSuccess()
                }
            })
            .setErrorListener(object : ResultListener<ApiResponse.Error?> {
                // This onSuccess receives the API error object, so it counts as a failure just
                // like onError.
                override fun onSuccess(e: ApiResponse.Error?) {
                    LogUtils2.info("$TAG updatePrinterStatus failure:$e")
                    controller?.onFailure()
                }
                override fun onError(e: Throwable?) {
                    LogUtils2.info("$TAG updatePrinterStatus error:${e?.message}")
                    controller?.onFailure()
                }
            }).enqueue()
    }
}
