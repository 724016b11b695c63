/*
 * Shows a customer-service floating button on the main activity, switched on or off by a remote
 * Horn config and tied to the currently selected tab. registerHornConfig registers a lifecycle
 * listener and subscribes to the config. Each config change sets enabled and, through refreshOnUi,
 * attaches or detaches the FloatViewManager on the top activity's UI thread. setCurrentTag records
 * the tab and fetches that tab's service URL into a cache. A click opens the cached URL, or shows
 * a toast and retries the fetch if none is cached. All state (enabled, currentTag, dismissed and
 * the URL cache) lives in this singleton and is shared by the nested listeners and callbacks.
 */
package com.sankuai.merchant.home.view.floatview

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.ArrayMap
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.meituan.android.aurora.AuroraApplication
import com.meituan.android.common.horn.Horn
import com.meituan.android.common.horn.HornCallback
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.h5.model.CustomServiceModel
import com.sankuai.merchant.enviroment.MerchantEnv
import com.sankuai.merchant.home.MainActivity
import com.sankuai.merchant.platform.net.ApiResponse
import com.sankuai.merchant.platform.net.request.MerchantRequest
import org.json.JSONException
import org.json.JSONObject
import unnamed.ActivityLifecycleListener2
import unnamed.ApiServices
import unnamed.ErrorCallback3
import unnamed.FloatViewConfig
import unnamed.FloatViewEdgeSnapper
import unnamed.FloatViewManager
import unnamed.LogUtils8
import unnamed.MerchantLifeCycleObserver
import unnamed.MerchantStatistics
import unnamed.PoiUriHelper
import unnamed.SuccessCallback2
import unnamed.StatusBarOverlayProvider
import unnamed.ToastUtils
import unnamed.UriRouter
import unnamed.ValueUtils

object ServiceFloatManager {

    init {
        com.meituan.android.paladin.a.c(8805213889672278997L)
    }

    /**
     * Every method first calls PatchProxy.isSupport with this field and its own numeric id. When
     * that returns true, accessDispatch runs instead and the rest of the method body is skipped.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private const val TAG_HOME = "tag_home"
    private const val TAG_MESSAGE = "tag_message"
    private const val TAG_OPERATE = "tag_operate"
    private const val TAG_BUSINESS_SERVICE = "tag_bz"
    private const val TAG_MINE = "tag_mine"

    private const val KEY_H5_HOME = "daodianShop_daocanShop_zhinengfuwu_KDBSYQJRKCS"
    private const val KEY_H5_MESSAGE = "daodianShop_daocanShop_zhinengfuwu_KDBXXYQJRKCS"
    private const val KEY_H5_OPERATE = "daodianShop_daocanShop_zhinengfuwu_JYCMQJRKCS"
    private const val KEY_H5_BUSINESS_SERVICE = "daodianShop_daocanShop_zhinengfuwu_CYKTQJRKCS"
    private const val KEY_H5_MINE = "daodianShop_daocanShop_zhinengfuwu_WDBZZXQJRKCS"

    /**
     * Maps each tab tag to the key sent to getCustomerUrl. A tag not listed here gives a null key
     * in loadCustomerUrl.
     */
    private val tagCustomerUrlKeys = ArrayMap<String, String>().apply {
        put(TAG_HOME, KEY_H5_HOME)
        put(TAG_MESSAGE, KEY_H5_MESSAGE)
        put(TAG_OPERATE, KEY_H5_OPERATE)
        put(TAG_BUSINESS_SERVICE, KEY_H5_BUSINESS_SERVICE)
        put(TAG_MINE, KEY_H5_MINE)
    }

    // Customer service URLs already loaded, keyed by tab tag
    private val tagMapHolder: ArrayMap<String, String> by lazy { ArrayMap() }

    /**
     * Built once when the object initialises. The same manager is attached to and detached from
     * every activity passed to showFloatView and hideFloatView.
     */
    private val floatView = createFloatView()

    /**
     * Written only by setAssistantEnabled. It stays false until the first config callback, so
     * before then loadCustomerUrl returns at once and shouldShowOverlay refuses.
     */
    private var enabled = false

    /**
     * Defaults to the home tab, so trackEvent and click lookups have a tag before setCurrentTag is
     * ever called.
     */
    private var currentTag: String = TAG_HOME

    /**
     * Set only by the close button and never cleared in this object. Once closed, the overlay
     * stays hidden while the object lives, even if enabled changes later.
     */
    private var dismissed = false

    private fun createFloatView(): FloatViewManager =
        FloatViewManager(
            FloatViewConfig.builder().viewProvider(FloatViewProvider())
                .clickListener(ServiceClickListener())
                .build()
        )

    /**
     * Unless patched, returns the lazily created tagMapHolder. All reads and writes of the URL
     * cache below go through this accessor.
     */
    private fun getTagUrlMap(): ArrayMap<String, String> =
        if (PatchProxy.isSupport(
                emptyArray(),
                this,
                changeQuickRedirect,
                12503370
            )
        ) PatchProxy.accessDispatch(
            emptyArray(),
            this,
            changeQuickRedirect,
            12503370
        ) as ArrayMap<String, String>
        else tagMapHolder

    private fun trackEvent(event: String) {
        if (PatchProxy.isSupport(arrayOf(event), this, changeQuickRedirect, 2074348)) {
            PatchProxy.accessDispatch(arrayOf(event), this, changeQuickRedirect, 2074348)
            return
        }
        // Every event carries the current tab. For example, a click while on the message tab sends
        // tab=tag_message.
        val params = ArrayMap<String, Any?>()
        params["tab"] = currentTag
        // Only the exposure id "b_merchant_rstwwrzn_mv" is written as a view tag. Every other id,
        // including the click and close ids used below, goes to writeClickTagWithParams.
        when (event) {
            "b_merchant_rstwwrzn_mv" -> MerchantStatistics.writeViewTagWithParams(
                event,
                params,
                "c_merchant_w2suqp8u"
            )

            else -> MerchantStatistics.writeClickTagWithParams(
                event,
                params,
                "c_merchant_w2suqp8u"
            )
        }
    }

    fun registerHornConfig() {
        if (PatchProxy.isSupport(
                emptyArray(),
                this,
                changeQuickRedirect,
                15062432
            )
        ) {
            PatchProxy.accessDispatch(
                emptyArray(),
                this,
                changeQuickRedirect,
                15062432
            )
            return
        }
        registerLifecycle()
        val params = HashMap<String, Any?>()
        // The account id is passed to Horn and also kept in the callback, which only uses it in
        // its log line.
        params["userId"] = AppShellGlobal.getAccountId()
        Horn.register("kdb_assistant_horn_config", HornConfigCallback(params), params)
    }

    fun setCurrentTag(tag: String) {
        if (PatchProxy.isSupport(arrayOf(tag), this, changeQuickRedirect, 16592516)) {
            PatchProxy.accessDispatch(arrayOf(tag), this, changeQuickRedirect, 16592516)
            return
        }
        currentTag = tag
        // loadCustomerUrl does nothing while disabled. A tab chosen before the config enables the
        // assistant is fetched only on a later setCurrentTag or a click.
        loadCustomerUrl(tag)
    }

    /**
     * 设置智能助手开关
     */
    private fun setAssistantEnabled(assistant_enable: Boolean) {
        if (PatchProxy.isSupport(
                arrayOf<Any>((if (assistant_enable) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                4625030
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any>((if (assistant_enable) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                4625030
            )
            return
        }
        enabled = assistant_enable
        val application = MerchantEnv.application()
        // topActivity is read only when the application is an AuroraApplication. Otherwise enabled
        // still changes, but nothing is redrawn until the lifecycle listener next sees a resume.
        if (application is AuroraApplication<*>) {
            val activity = application.topActivity
            refreshOnUi(activity)
        }
    }

    fun refreshOnUi(activity: Activity?) {
        if (PatchProxy.isSupport(
                arrayOf(activity),
                this,
                changeQuickRedirect,
                6623100
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(activity),
                this,
                changeQuickRedirect,
                6623100
            )
            return
        }
        // A null activity is ignored. The runnable reads enabled when it runs on the UI thread,
        // not when it is posted.
        if (activity != null) {
            activity.runOnUiThread(ShowFloatRunnable(activity))
        }
    }

    private fun loadCustomerUrl(type: String) {
        if (PatchProxy.isSupport(arrayOf(type), this, changeQuickRedirect, 15549688)) {
            PatchProxy.accessDispatch(arrayOf(type), this, changeQuickRedirect, 15549688)
            return
        }
        if (!enabled) {
            return
        }
        val existingUrl = getTagUrlMap()[currentTag]
        // A non-empty cached URL skips the request, so a tab is not fetched again once it has a
        // URL. A failure leaves no entry, so a later call retries.
        if (existingUrl.isNullOrEmpty()) {
            val key = tagCustomerUrlKeys[type]
            val poiId = PoiUriHelper.getPoiId()
            val obj = JSONObject()
            // A poiId value P gives extra {"poiId":P}. An empty poiId gives an empty JSON object,
            // and any exception drops the extra data.
            val extra = try {
                if (!ValueUtils.isEmptyValue(poiId)) {
                    obj.put("poiId", poiId)
                }
                obj.toString()
            } catch (e: Exception) {
                ""
            }
            // No result is awaited here. The success callback caches the URL under type, and the
            // error callback only logs.
            MerchantRequest<CustomServiceModel>()
                .setCall(ApiServices.getH5ApiService().getCustomerUrl(key, "", "", extra))
                .setSuccessListener(CustomerUrlLoadCallback(type))
                .setErrorListener(CustomerUrlErrorCallback())
                .execute()
        }
    }

    private fun registerLifecycle() {
        if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 6920908)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 6920908)
            return
        }
        MerchantLifeCycleObserver.registerListener("ServiceFloatView", FloatLifecycleCallback())
    }

    private fun showFloatView(activity: Activity) {
        if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, 5129647)) {
            PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, 5129647)
            return
        }
        floatView.attach(activity)
    }

    private fun hideFloatView(activity: Activity) {
        if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, 5570840)) {
            PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, 5570840)
            return
        }
        floatView.detach(activity)
    }

    /**
     * Supplies the overlay view, its placement, drag bounds and visibility rule to the
     * FloatViewManager. Each inflation of the view logs one exposure event.
     */
    private class FloatViewProvider : StatusBarOverlayProvider.DefaultOverlayProvider() {
        override fun createOverlayView(context: Context?): View? {
            trackEvent("b_merchant_rstwwrzn_mv")
            val view = View.inflate(context, com.meituan.android.paladin.a.d(R.layout.view_service_float), null)
            setupCloseButton(view)
            return view
        }

        override fun createLayoutParams(context: Context?): FrameLayout.LayoutParams {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // The button is anchored bottom-right, 12dp from the right edge and 135dp above the
            // bottom. With a null context both margins stay 0.
            params.gravity = Gravity.RIGHT or Gravity.BOTTOM
            context?.let {
                params.rightMargin = FloatViewManager.dp2px(it, 12f)
                params.bottomMargin = FloatViewManager.dp2px(it, 135f)
            }
            return params
        }

        override fun shouldShowOverlay(activity: Activity): Boolean {
            if (!enabled) return false
            if (dismissed) return false
            // The check is an exact class match, so a subclass of MainActivity does not show the
            // overlay.
            return activity::class.java == MainActivity::class.java
        }

        /**
         * For a 1080x2340 screen where dp_12, dp_49 and dp_80 resolve to 36, 147 and 240 px, the
         * rect is left 36, top 0, right 1044, bottom 2340-147-240=1953.
         */
        override fun getBounds(): Rect = Rect().apply {
            val height = MerchantEnv.application()
                .resources.displayMetrics.heightPixels
            val width = MerchantEnv.application()
                .resources.displayMetrics.widthPixels
            left = MerchantEnv.application().resources.getDimensionPixelOffset(R.dimen.dp_12)
            right = width - left
            bottom = height- MerchantEnv.application().resources.getDimensionPixelOffset(R.dimen.dp_49) -
                     MerchantEnv.application().resources.getDimensionPixelOffset(R.dimen.dp_80)
        }

        override fun getOverlayOffset(): Int = R.id.tag_service_float
    }

    private class ShowFloatRunnable(
        private val activity: Activity
    ) : Runnable {
        override fun run() {
            // Both branches go through the same FloatViewManager, so a config change on the top
            // activity attaches or detaches without recreating the view.
            if (enabled) {
                showFloatView(activity)
            } else {
                hideFloatView(activity)
            }
        }
    }

    private class ServiceClickListener : FloatViewEdgeSnapper() {
        override fun onClick(v: View) {
            if (PatchProxy.isSupport(arrayOf(v), this, changeQuickRedirect, 8800087)) {
                PatchProxy.accessDispatch(arrayOf(v), this, changeQuickRedirect, 8800087)
                return
            }
            // The click is tracked before the URL check, so a click that finds no URL is still
            // counted.
            trackEvent("b_merchant_rstwwrzn_mc")
            val customerUrl = getTagUrlMap()[currentTag]
            // If the tab's URL is missing, for example after a failed fetch, the user sees a toast
            // and one fetch for currentTag starts. A second click after it succeeds opens the
            // page.
            if (customerUrl.isNullOrEmpty()) {
                v.context?.let {
                    ToastUtils.show(it, it.getString(R.string.home_get_customer_url_error))
                }
                loadCustomerUrl(currentTag)
                return
            }
            UriRouter.openUriString(v.context, customerUrl)
        }

        /**
         * This nested class has its own changeQuickRedirect, separate from the object's field, and
         * onClick checks this one.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    private class CloseClickListener(private val closeView: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            trackEvent("b_merchant_w7xdd5de_mc")
            // Setting dismissed makes shouldShowOverlay refuse from now on. The view given by
            // setupCloseButton is the inflated root, so the whole overlay is hidden, not only the
            // icon.
            dismissed = true
            closeView.visibility = View.GONE
        }
    }

    private fun setupCloseButton(view: View) {
        if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, 6891043)) {
            PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, 6891043)
            return
        }
        // The !! throws if the inflated layout has no iv_close view.
        val closeView: ImageView = view.findViewById<ImageView>(R.id.iv_close)!!
        closeView.setOnClickListener(CloseClickListener(view))
    }

    private class HornConfigCallback(private val params: Map<String, Any?>) : HornCallback {
        override fun onChanged(state: Boolean, data: String?) {
            LogUtils8.debugFormat("kdb_assistant_horn_config :$data :uid :${params["userId"].toString()}")
            // A failed state or empty data turns the assistant off rather than keeping the
            // previous value.
            if (!state || TextUtils.isEmpty(data)) {
                setAssistantEnabled(false)
                return
            }
            try {
                val jsonObject = JSONObject(data)
                // Data {"assistant_enable":true} enables the assistant. A missing key or a
                // non-boolean value gives false, and malformed JSON reaches the catch and also
                // gives false.
                val assistant_enable = jsonObject.optBoolean("assistant_enable", false)
                setAssistantEnabled(assistant_enable)
            } catch (e: JSONException) {
                LogUtils8.debugWithFormat("%s %s", "HornServiceFloatViewEnable", e.message)
                setAssistantEnabled(false)
            }
        }
    }

    private class FloatLifecycleCallback : ActivityLifecycleListener2 {
        override fun onAppForeground() {
        }

        override fun onAppBackground() {
        }

        override fun onActivityPaused() {
        }

        /**
         * Every resumed activity is handed to showFloatView and every stopped one to
         * hideFloatView. The other lifecycle callbacks do nothing.
         */
        override fun onActivityResumed(activity: Activity) {
            showFloatView(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            hideFloatView(activity)
        }
    }

    private class CustomerUrlLoadCallback internal constructor(val key: String) :
        SuccessCallback2<CustomServiceModel> {
        override fun onSuccess(response: CustomServiceModel) {
            // The URL is stored under the tag that made the request, not under currentTag at reply
            // time. A slow reply for an earlier tab still fills that tab's slot.
            getTagUrlMap()[key] = response.url
        }
    }

    private class CustomerUrlErrorCallback : ErrorCallback3<ApiResponse.Error> {
        /**
         * Neither failure path writes the cache, so the next click or tab change for that tab
         * sends the request again.
         */
        override fun onFail(e: ApiResponse.Error?) {
            LogUtils8.debug("getCustomerUrl fail: $e")
        }

        override fun onError(throwable: Throwable) {
            LogUtils8.debug("getCustomerUrl error: $throwable")
        }
    }
}
