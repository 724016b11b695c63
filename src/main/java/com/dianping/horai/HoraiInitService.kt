/*
 * Connects the Horai queue module to the merchant host app at startup. initHorai gives
 * HoraiInitApp the host Application and initialises it. It then registers the host-side
 * implementations through initHoraiApp: account and UI identity, a heartbeat publisher, printing
 * backed by PrinterManager and the printer helpers, and speech credentials. Last, initMapiService
 * configures the network layer. Members that call into other code open with a PatchProxy guard;
 * when the guard reports support, it runs the dispatched body and skips the rest. The only mutable
 * state is isCreate and changeQuickRedirect.
 */
package com.dianping.horai

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.util.Log
import android.widget.Toast
import com.dianping.apache.http.NameValuePair
import com.dianping.apache.http.message.BasicNameValuePair
import com.dianping.codelog.NovaCodeLog
import com.dianping.dataservice.mapi.MApiServiceConfig
import com.dianping.dataservice.mapi.MApiServiceProvider
import com.dianping.dataservice.mapi.impl.DefaultMApiService
import com.dianping.horai.activity.HoraiWebActivity
import com.dianping.horai.base.HoraiServiceManager
import com.dianping.horai.dataservice.QueueLogoutEvent
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.initapplication.IService
import com.dianping.horai.initapplication.IServicePublish
import com.dianping.horai.initapplication.iTTsInfo
import com.dianping.horai.mapimodel.OQWStatisticalDataResponse
import com.dianping.horai.model.PrintInfo
import com.dianping.horai.model.PromotionPrinterData
import com.dianping.horai.printer.IHoraiPrintCallback
import com.dianping.horai.printer.IHoraiPrintConnectCallback
import com.dianping.horai.printer.IPrinterService
import com.dianping.horai.utils.ActivityUtils
import com.dianping.horai.manager.config.IGlobalConfig
import com.dianping.horai.utils.app
import com.dianping.horai.utils.getScreenConfig
import com.dianping.horai.utils.printer.initMyPrinterService
import com.dianping.horai.utils.printer.printQueueOrder
import com.dianping.horai.utils.printer.printQueuePromotion
import com.dianping.horai.utils.printer.printQueueTodayData
import com.dianping.horaibase.permission.PermissionCheckHelper
import com.dianping.util.PermissionUtils
import com.dianping.znct.holy.printer.core.PrinterDevice
import com.dianping.znct.holy.printer.core.PrinterManager
import com.meituan.android.common.statistics.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.enviroment.MerchantEnv
import com.sankuai.merchant.enviroment.router.Router
import com.sankuai.merchant.platform.base.util.PoiUtil
import freemarker.template.Template
import org.greenrobot.eventbus.EventBus

object HoraiInitService {
    val WNS_ID = 0

    // The big- or small-screen config that HoraiInitApp chose for this device.
    val screenConfig: IGlobalConfig
        get() = getScreenConfig()

    // Robust hotfix redirect, set when a patch is loaded
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Set to true by the first initHorai call that gets past the patch guard. While it is true,
     * later initHorai calls log an error through NovaCodeLog and return without touching
     * HoraiInitApp, the services or the network config again.
     */
    var isCreate = false

    fun initHorai() {
        // Patch guard: when PatchProxy reports that a loaded patch covers this method,
        // accessDispatch runs the patched version with the same arguments and the original body is
        // skipped. The same shape recurs in the members below, each with its own method key string
        // and with parameter and return types matching the signature it covers.
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "60f4ee53f99c54db339cabc568efdfb8", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "60f4ee53f99c54db339cabc568efdfb8", arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        if (isCreate) {
            NovaCodeLog.e(HoraiInitService::class.java, "HoraiInitService has been inited")
            return
        } else {
            isCreate = true
        }
        Log.e("horai", "initHorai")
        // setApplication is called before getInstance().init, and both receive the same
        // MerchantEnv application, so the instance holds the host context before initHoraiApp adds
        // services to it.
        HoraiInitApp.setApplication(MerchantEnv.getApplication())
        HoraiInitApp.getInstance().init(MerchantEnv.getApplication())
        // Host services are registered first and the MApi service second. initMapiService is
        // public and can also be called on its own, in which case the isCreate check does not
        // apply to it.
        initHoraiApp()
        initMapiService()
        // Registers a callback with MerchantEnv; each uuid it supplies is passed to a.b unless a
        // patch redirects the lambda. Inside the lambda the guard passes this@HoraiInitService as
        // its receiver, the same receiver initHorai's own guard uses.
        MerchantEnv.setUuidCallback(MerchantEnv.UuidCallback { uuid ->
            if (PatchProxy.isSupport(arrayOf<Any?>(uuid), this@HoraiInitService, changeQuickRedirect, false, "23d05bb71d2d36069b3ceb581435343b", 4611686018427387904L, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(uuid), this@HoraiInitService, changeQuickRedirect, false, "23d05bb71d2d36069b3ceb581435343b", arrayOf<Class<*>>(String::class.java), Void.TYPE)
            } else {
                a.b(uuid)
            }
        })
    }

    /**
     * Registers four anonymous implementations on the HoraiInitApp instance: host identity and UI,
     * heartbeat publishing, printing and speech credentials. Being private, it is called only from
     * initHorai, after HoraiInitApp.init.
     */
    private fun initHoraiApp() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "d89feb0b5d65173ad0ce137510bacef6", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "d89feb0b5d65173ad0ce137510bacef6", arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        // Host identity for the queue module. The URI scheme, guide finish scheme and container
        // name are fixed literals. The account fields are read from shopId, PoiUtil and the
        // MerchantEnv user service on each access rather than cached here.
        HoraiInitApp.getInstance().addIService(object : IService {

            override val isFreeLogin: Boolean
                get() = false

            override fun guideFinishUriScheme(): String {
                return "horaimain"
            }

            override val uriScheme: String
                get() = "horai_merchant://"
            override val bizAcctId: String
                get() = if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "cc5ae669efceb0961484c572d5e51258", 4611686018427387904L, arrayOf<Class<*>>(), String::class.java)) {
                    PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "cc5ae669efceb0961484c572d5e51258", arrayOf<Class<*>>(), String::class.java) as String
                } else shopId
            override val container: String
                get() = "horai_merchant"

            override val userAccountId: Int
                get() = if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "5633b8744a94cdb027833d6b6901c6c5", 4611686018427387904L, arrayOf<Class<*>>(), Int::class.javaPrimitiveType!!)) {
                    (PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "5633b8744a94cdb027833d6b6901c6c5", arrayOf<Class<*>>(), Int::class.javaPrimitiveType!!) as Int)
                } else PoiUtil.getAccountId()

            override val userAccountName: String
                get() = if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "479323170d8c099c465bc9f786100e42", 4611686018427387904L, arrayOf<Class<*>>(), String::class.java)) {
                    PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "479323170d8c099c465bc9f786100e42", arrayOf<Class<*>>(), String::class.java) as String
                } else MerchantEnv.getUserService().userName

            override val icLauncher: Int
                get() = R.drawable.ic_share_meituan_logo

            // Returns true together with commonActionBar, which supplies
            // R.layout.actionbar_horai_merchant_common_layout as the bar layout.
            override fun forceCusActionbar(): Boolean {
                return true
            }

            override val commonActionBar: Int
                get() = R.layout.actionbar_horai_merchant_common_layout

            // Opens HoraiWebActivity with the given url under the extra key "url". startActivity
            // goes through a safe call, so a null activity starts nothing.
            override fun openWebActivity(activity: Activity?, url: String?) {
                if (PatchProxy.isSupport(arrayOf<Any?>(activity, url), this, changeQuickRedirect, false, "02da9bbb01d0669b3b225df7a0742ff9", 4611686018427387904L, arrayOf<Class<*>>(Activity::class.java, String::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(activity, url), this, changeQuickRedirect, false, "02da9bbb01d0669b3b225df7a0742ff9", arrayOf<Class<*>>(Activity::class.java, String::class.java), Void.TYPE)
                    return
                }
                val intent: Intent = Intent(activity, HoraiWebActivity::class.java)
                intent.putExtra("url", url)
                activity?.startActivity(intent)
            }

            // Logout runs in a fixed order: the queue service is stopped first, then
            // ActivityUtils.finishAllActivity runs. Next the message is shown as a long toast on
            // the app() context instead of an activity that was just finished. Finally
            // QueueLogoutEvent is posted on the default EventBus.
            override fun callLogout(msg: String) {
                if (PatchProxy.isSupport(arrayOf<Any>(msg), this, changeQuickRedirect, false, "a9398d70903bd59770e699cac0865927", 4611686018427387904L, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any>(msg), this, changeQuickRedirect, false, "a9398d70903bd59770e699cac0865927", arrayOf<Class<*>>(String::class.java), Void.TYPE)
                    return
                }
                HoraiInitApp.getInstance().stopQueueService()
                ActivityUtils.finishAllActivity()
                Toast.makeText(app(), msg, Toast.LENGTH_LONG).show()
                EventBus.getDefault().post(QueueLogoutEvent())
            }

            // Passes the key "poi_id" with the current shopId to a.a each time the module asks for
            // the statistics environment to be refreshed.
            override fun updateStatisticsEnv() {
                if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "0dc38119a50482d779e90fa90a14975e", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "0dc38119a50482d779e90fa90a14975e", arrayOf<Class<*>>(), Void.TYPE)
                    return
                }
                a.a("poi_id", shopId)
            }

            override fun freeLoginClick(context: Context?) {

            }

            // Requests the four permissions needed here for speech: INTERNET,
            // ACCESS_NETWORK_STATE, WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE.
            override fun requestTtsPermission(context: Context?) {
                if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, false, "0e4f5780b8c350ca0cee315f54ec3b9c", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, false, "0e4f5780b8c350ca0cee315f54ec3b9c", arrayOf<Class<*>>(Context::class.java), Void.TYPE)
                    return
                }
                val ttsPermission = arrayOf("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                // User-facing explanations matched to ttsPermission by index, so the two arrays
                // must keep the same length and order; the first two entries share one text.
                val ttsCitation = arrayOf("使用网络访问互联网数据", "使用网络访问互联网数据", "写文件至手机上", "读取手机状态")
                // The four checks cover the same permissions as ttsPermission. If any one is
                // missing, all four are requested together; if all are granted, nothing happens.
                if (!PermissionUtils.isPermissionGranted(context, "android.permission.INTERNET") || !PermissionUtils
                                .isPermissionGranted(context, "android.permission.ACCESS_NETWORK_STATE") || !PermissionUtils
                                .isPermissionGranted(context, "android.permission" +
                                        ".WRITE_EXTERNAL_STORAGE") || !PermissionUtils
                                .isPermissionGranted(context, "android.permission" + "" + "" + "" + "" + "" + "" + ".READ_PHONE_STATE")) {
                    // Request code 0 is passed and the callback body is empty, so the grant result
                    // is not acted on here.
                    PermissionCheckHelper.instance().requestPermissions(context, 0, ttsPermission, ttsCitation, object : PermissionCheckHelper.PermissionCallbackListener {
                        override fun onPermissionCheckCallback(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {

                        }
                    })
                }
            }

            // Builds a router request for the merchant-printer module's NewPrinterConnectFragment
            // with the activity as context. It returns the runtime class of the object create()
            // yields, not the created object itself.
            override fun getPrinterFragment(activity: Activity?): Class<out Fragment> {
                return if (PatchProxy.isSupport(arrayOf<Any?>(activity), this, changeQuickRedirect, false, "7c2dfa7deec59aa8669dde3639cba59b", 4611686018427387904L, arrayOf<Class<*>>(Activity::class.java), Class::class.java)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(activity), this, changeQuickRedirect, false, "7c2dfa7deec59aa8669dde3639cba59b", arrayOf<Class<*>>(Activity::class.java), Class::class.java) as Class<out Fragment>
                } else Router.RouteBuilder().context(activity).module("merchant-printer").type("fragment")
                        .className("com.sankuai.merchant.printer.fragment.NewPrinterConnectFragment").create()
                        .javaClass
            }

            // Template printing is reported as unsupported, which goes with temPrintDecode below
            // ignoring its template and parameter.
            override fun supportTemPrint(): Boolean {
                return false
            }

            override fun temPrintDecode(template: Template?, param: Any?): String {
                return ""
            }
        })

        // 是否开启排队心跳
        HoraiInitApp.getInstance().addIServicePublish(object : IServicePublish {

            override fun startBeatHeartNotify() {

            }

            override fun beatHeartOnce() {

            }
        })

        // 开启排队打印
        HoraiInitApp.getInstance().addPrintService(object : IPrinterService {

            // Print service backed by PrinterManager and the printQueue helpers. isPos,
            // isConnectPrinter and getBlueToothDevice forward to PrinterManager on each call, and
            // isSupportConnectPrinter is fixed at true.
            override fun isPos(): Boolean =
                    if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "851a33505d9a8d535ac68139fde48e68", 4611686018427387904L, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!)) {
                        PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "851a33505d9a8d535ac68139fde48e68", arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!) as Boolean
                    } else PrinterManager.isPos()

            override fun isSupportConnectPrinter(): Boolean = true

            override fun isConnectPrinter(): Boolean = if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "081947236904f777ca630c057e4e1ae5", 4611686018427387904L, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!)) {
                    PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "081947236904f777ca630c057e4e1ae5", arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!) as Boolean
                } else PrinterManager.hasConnectedPrinter()

            override fun getBlueToothDevice(): BluetoothDevice? = if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "deae8a6325396f3bc38dc9bfb3aafa0d", 4611686018427387904L, arrayOf<Class<*>>(), BluetoothDevice::class.java)) {
                    PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "deae8a6325396f3bc38dc9bfb3aafa0d", arrayOf<Class<*>>(), BluetoothDevice::class.java) as BluetoothDevice?
                } else PrinterManager.getBluetoothDevice(app())

            // Delegates to initMyPrinterService from the printer utils; this object keeps no
            // printer state of its own.
            override fun initPrinterService() {
                if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "6b5ce3913b9b7b8c4e57f99479134189", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "6b5ce3913b9b7b8c4e57f99479134189", arrayOf<Class<*>>(), Void.TYPE)
                    return
                }
                initMyPrinterService()
            }

            override fun releasePrinterService() {

            }

            override fun connectPrinter(device: PrinterDevice, connectCallback: IHoraiPrintConnectCallback) {
                if (PatchProxy.isSupport(arrayOf<Any>(device, connectCallback), this, changeQuickRedirect, false, "14e7c8f4aaafc8f0ba1e31d69242a44e", 4611686018427387904L, arrayOf<Class<*>>(PrinterDevice::class.java, IHoraiPrintConnectCallback::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any>(device, connectCallback), this, changeQuickRedirect, false, "14e7c8f4aaafc8f0ba1e31d69242a44e", arrayOf<Class<*>>(PrinterDevice::class.java, IHoraiPrintConnectCallback::class.java), Void.TYPE)
                    return
                }
            }

            override fun disconnectPrinter() {

            }

            override fun printOrder(activity: FragmentActivity?, info: PrintInfo?, callback: IHoraiPrintCallback?) {
                if (PatchProxy.isSupport(arrayOf<Any?>(activity, info, callback), this, changeQuickRedirect, false, "5e23e4898c485b2f240d3fc4d19d9721", 4611686018427387904L, arrayOf<Class<*>>(FragmentActivity::class.java, PrintInfo::class.java, IHoraiPrintCallback::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(activity, info, callback), this, changeQuickRedirect, false, "5e23e4898c485b2f240d3fc4d19d9721", arrayOf<Class<*>>(FragmentActivity::class.java, PrintInfo::class.java, IHoraiPrintCallback::class.java), Void.TYPE)
                    return
                }
                // Printing happens only when an activity is given. With a null activity the call
                // returns without printing, and the callback is not invoked.
                if (activity != null) {
                    printQueueOrder(activity, info, callback)
                }
            }

            override fun printPromotion(fragment: Fragment?, data: PromotionPrinterData?, callback: IHoraiPrintCallback?) {
                if (PatchProxy.isSupport(arrayOf<Any?>(fragment, data, callback), this, changeQuickRedirect, false, "3f78a094e6303b5e08714ddfca3e7bb0", 4611686018427387904L, arrayOf<Class<*>>(Fragment::class.java, PromotionPrinterData::class.java, IHoraiPrintCallback::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(fragment, data, callback), this, changeQuickRedirect, false, "3f78a094e6303b5e08714ddfca3e7bb0", arrayOf<Class<*>>(Fragment::class.java, PromotionPrinterData::class.java, IHoraiPrintCallback::class.java), Void.TYPE)
                    return
                }
                // Same rule as printOrder: a null fragment means nothing is printed and the
                // callback is not called. A null data value is passed through unchanged.
                if (fragment != null) {
                    printQueuePromotion(fragment, data, callback)
                }
            }

            override fun printTodayData(response: OQWStatisticalDataResponse?, name: String?, time: String?, callback: IHoraiPrintCallback?) {
                if (PatchProxy.isSupport(arrayOf<Any?>(response, name, time, callback), this, changeQuickRedirect, false, "3302228bfbf929e1e7f0c5aee157a192", 4611686018427387904L, arrayOf<Class<*>>(OQWStatisticalDataResponse::class.java, String::class.java, String::class.java, IHoraiPrintCallback::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(response, name, time, callback), this, changeQuickRedirect, false, "3302228bfbf929e1e7f0c5aee157a192", arrayOf<Class<*>>(OQWStatisticalDataResponse::class.java, String::class.java, String::class.java, IHoraiPrintCallback::class.java), Void.TYPE)
                    return
                }
                // A null name or time is turned into an empty string before the call, while
                // response and callback are passed as they are, so printQueueTodayData always
                // receives non-null text for both.
                printQueueTodayData(response, name ?: "", time ?: "", callback)
            }
        })

        // 开启语音
        HoraiInitApp.getInstance().addTTsInfo(object : iTTsInfo {
            // Speech credentials: appId, appKey and secretKey each return a fixed string literal
            // on every read.
            override val appId: String
                get() = "YOUR_TTS_APP_ID"

            override val appKey: String
                get() = "YOUR_TTS_APP_KEY"

            override val secretKey: String
                get() = "YOUR_TTS_SECRET_KEY"
        })

    }

    /**
     * Builds the DefaultMApiService subclass and installs the global MApiServiceProvider that
     * supplies identity and headers. Only then does it hand the service to HoraiServiceManager, so
     * the provider is in place before the service is registered.
     */
    fun initMapiService() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "f3f811669795ab223b18d123402cacae", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "f3f811669795ab223b18d123402cacae", arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        val serviceEx = object : DefaultMApiService(app()) {

            // Every request passes through here before super.transferRequest. If the system
            // property horai.mapi.host is set and non-empty, the URL's scheme and host are swapped
            // for its value. Otherwise, or when request is null, the request goes to super
            // unchanged.
            override fun transferRequest(request: com.dianping.nvnetwork.Request?): com.dianping.nvnetwork.Request {
                if (PatchProxy.isSupport(arrayOf<Any?>(request), this, changeQuickRedirect, false, "dd392db25be22d41702afc0d8c7a8662", 4611686018427387904L, arrayOf<Class<*>>(com.dianping.nvnetwork.Request::class.java), com.dianping.nvnetwork.Request::class.java)) {
                    return PatchProxy.accessDispatch(arrayOf<Any?>(request), this, changeQuickRedirect, false, "dd392db25be22d41702afc0d8c7a8662", arrayOf<Class<*>>(com.dianping.nvnetwork.Request::class.java), com.dianping.nvnetwork.Request::class.java) as com.dianping.nvnetwork.Request
                }
                // A setting, so that no run calls a fixed address: -Dhorai.mapi.host (e.g.
                // http://127.0.0.1:8080) takes the place of the queue server's scheme and host.
                val host = System.getProperty("horai.mapi.host")
                if (request != null && !host.isNullOrEmpty()) {
                    // The pattern is anchored at the start and stops before the first slash after
                    // the host, so path and query stay. For example, a URL made of https, a host
                    // and /queue/list?id=1 keeps /queue/list?id=1 with the property's value in
                    // front. A URL not starting with http or https is left as is. The value is
                    // used as a regex replacement string, so a $ or backslash in it is read as a
                    // group reference or escape.
                    return super.transferRequest(request.newBuilder().url(request.url().replaceFirst(Regex("^https?://[^/]+"), host)).build())
                }
                return super.transferRequest(request)
            }
        }

        MApiServiceConfig.config(object : MApiServiceProvider() {

            override fun unionid(): String {
                return if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "5e422905557d395e18efa8e7ec1ba045", 4611686018427387904L, arrayOf<Class<*>>(), String::class.java)) {
                    PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "5e422905557d395e18efa8e7ec1ba045", arrayOf<Class<*>>(), String::class.java) as String
                } else getUUID()
            }

            override fun token(): String {
                return if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "abb1a8b334689ebcca61d3776ba85af8", 4611686018427387904L, arrayOf<Class<*>>(), String::class.java)) {
                    PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "abb1a8b334689ebcca61d3776ba85af8", arrayOf<Class<*>>(), String::class.java) as String
                } else token
            }

            // A new list is built on every call, so shopId, token and the uuid are read afresh
            // each time instead of being fixed when the provider is created.
            override fun defaultHeaders(): List<NameValuePair> {
                if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "ac13de8e37582845d7e9607d0127e354", 4611686018427387904L, arrayOf<Class<*>>(), MutableList::class.java)) {
                    return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "ac13de8e37582845d7e9607d0127e354", arrayOf<Class<*>>(), MutableList::class.java) as MutableList<com.dianping.apache.http.NameValuePair>
                }
                val headers = ArrayList<NameValuePair>()
                // top-level helpers from this package, not the provider's own members
                headers.add(BasicNameValuePair("User-Agent", com.dianping.horai.mapiUserAgent()))
                headers.add(BasicNameValuePair("pragma-os", com.dianping.horai.mapiUserAgent()))
                headers.add(BasicNameValuePair("pragma-device", com.dianping.horai.imei()))
                headers.add(BasicNameValuePair("pragma-appid", "14"))
                headers.add(BasicNameValuePair("pragma-uuid", getUUID()))
                headers.add(BasicNameValuePair("pragma-token", token))
                headers.add(BasicNameValuePair("pragma-shopid", shopId))
                headers.add(BasicNameValuePair("pragma-bluetoothdeviceid", ""))
                // Declares form-url-encoded bodies for requests that take these default headers.
                headers.add(BasicNameValuePair("Content-Type", "application/x-www-form-urlencoded"))
                return headers
            }

            override fun newToken(): String {
                return ""
            }
        })
        // Registers the rewriting service built above with HoraiServiceManager, after
        // MApiServiceConfig has already been given the provider.
        HoraiServiceManager.initMapiService(serviceEx)
    }

}
