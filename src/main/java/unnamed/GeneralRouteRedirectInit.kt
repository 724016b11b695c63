/*
 * Registers, at startup, an intent hook and two route handlers that rewrite outgoing intents
 * before they are launched. The companion holds a fixed table from incoming route strings to app
 * routes, plus a list of share-route strings. onInit installs the ArbiterHook instrumentation and
 * its two instrumentations, then registers WebRouteFilter and an anonymous handler that looks up
 * each intent's scheme-and-host string in that table and swaps in the target. When the same string
 * matches a share route, handleShareIntent strips bizlogintoken from the share payload's link
 * through removeQueryParam. Both tables are also reported through uriWithoutQueryFilter, and
 * WebRouteFilter reads routeMap directly.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import com.meituan.doraemon.sdk.utils.CommonUtils
import com.sankuai.android.share.bean.ShareBaseBean
import com.sankuai.meituan.arbiter.hook.ArbiterHook

class GeneralRouteRedirectInit : AbstractStartupTask {

    companion object {
        // 对方路由 --> 美团路由
        // 不要使用 to 写法，要使用 put
        val routeMap = HashMap<String, String>()

        init {
            routeMap.let {
                // 模块
                it.put("dpmer://web", "merchant://e.meituan.com/webview")
                it.put("dpmer://mrn", "merchant://e.meituan.com/mrn")
                it.put("dpmer://doraemon", "merchant://e.meituan.com/doraemon")
                it.put("dpmer://mtapicasso", "merchant://e.meituan.com/general/mtapicasso")
                it.put("dpmer://mlivemrn", "merchant://e.meituan.com/general/mlivemrn")
                it.put("dpmer://simulateland", "merchant://e.meituan.com/general/simulateland")

                // 账户信息
                it.put("dpmer://myaccount", "merchant://e.meituan.com/general/myaccount")
                it.put("dpmer://modifyaccountinfo", "merchant://e.meituan.com/general/modifyaccountinfo")
                // 门店管理
                it.put("dpmer://homeguide", "merchant://e.meituan.com/general/homeguide")
                it.put("dpmer://homead", "merchant://e.meituan.com/general/homead")
                it.put("dpmer://managesuggestion", "merchant://e.meituan.com/general/managesuggestion")
                // 首页
                it.put("dpmer://home", "merchant://e.meituan.com/general/home")
                it.put("dpmer://biz", "merchant://e.meituan.com/general/home")
                it.put("dpmer://my", "merchant://e.meituan.com/general/home")
                it.put("dpmer://logout", "merchant://e.meituan.com/general/home")
                // ktv
                it.put("dpmer://ktvreserve", "merchant://e.meituan.com/general/ktvreserve")
                // keepalive
                it.put("dpmer://keepalive", "merchant://e.meituan.com/general/keepalive")
                // 设置
                it.put("dpmer://about", "merchant://e.meituan.com/general/about")
                it.put("dpmer://chatlist", "merchant://e.meituan.com/general/chatlist")
                it.put("dpmer://printsettings", "merchant://e.meituan.com/general/printsettings")
                it.put("dpmer://setting", "merchant://e.meituan.com/general/setting")
                it.put("dpmer://bluetooth", "merchant://e.meituan.com/general/bluetooth")
                it.put("dpmer://networkdiagnose", "merchant://e.meituan.com/general/networkdiagnose")
                // 评价
                it.put("dpmer://newreputation", "merchant://e.meituan.com/general/newreputation")
                // 消息
                it.put("dpmer://messagecenter", "merchant://e.meituan.com/general/messagecenter")
                // 账单
                it.put("dpmer://billshopselect", "merchant://e.meituan.com/general/billshopselect")
                it.put("dpmer://payment", "merchant://e.meituan.com/general/payment")
                it.put("dpmer://billmainentry", "merchant://e.meituan.com/general/billmainentry")
                // 核销
                it.put("dpmer://consumelist", "merchant://e.meituan.com/general/consumelist")
                it.put("dpmer://consumecouponverifylist", "merchant://e.meituan.com/general/consumecouponverifylist")
                it.put("dpmer://quickverifyreceipt", "merchant://e.meituan.com/general/quickverifyreceipt")
                it.put("dpmer://quickverifyresult", "merchant://e.meituan.com/general/quickverifyresult")
                it.put("dpmer://quickverifyresulterror", "merchant://e.meituan.com/general/quickverifyresulterror")
                it.put("dpmer://selectshop", "merchant://e.meituan.com/general/selectshop")
                it.put("dpmer://ticketquery", "merchant://e.meituan.com/general/ticketquery")
                it.put("dpmer://verifyrecordshopselect", "merchant://e.meituan.com/general/verifyrecordshopselect")
                it.put("dpmer://tuanverify", "merchant://e.meituan.com/general/tuanverify")
                it.put("dpmer://verifyrecorddealselect", "merchant://e.meituan.com/general/verifyrecorddealselect")
                it.put("dpmer://consumedailylist", "merchant://e.meituan.com/general/consumedailylist")
                it.put("dpmer://verifyrecord", "merchant://e.meituan.com/general/verifyrecord")
                it.put("dpmer://dealpreviewpage", "merchant://e.meituan.com/general/dealpreviewpage")
                it.put("dpmer://qrdeallist", "merchant://e.meituan.com/general/qrdeallist")
                it.put("dpmer://consumedetailshoplist", "merchant://e.meituan.com/general/consumedetailshoplist")
                it.put("dpmer://newshopsettledin", "merchant://e.meituan.com/general/newshopsettledin")

                // 其他
                it.put("dpmer://unifylogin", "merchant://e.meituan.com/login")
                it.put("dpmer://launch", "merchant://e.meituan.com/splash")

                // 商家通小程序
                it.put("merchant://e.meituan.com/orderCenter/orderList", "merchant://e.meituan.com/doraemon?miniappid=merchant-kdb-mc-order-manage-biz")
                it.put("merchant://e.meituan.com/feedbacks", "merchant://e.meituan.com/doraemon?miniappid=merchant-customer-evaluation&mc_component=customer-evaluation")
                it.put("merchant://e.meituan.com/pushFeedback", "merchant://e.meituan.com/doraemon?miniappid=merchant-customer-evaluation&mc_component=comment-push")
                it.put("merchant://e.meituan.com/appeal/newFeedbackList", "merchant://e.meituan.com/doraemon?miniappid=merchant-customer-evaluation&mc_component=new-reviews")
                it.put("merchant://e.meituan.com/appeal/edit", "merchant://e.meituan.com/doraemon?miniappid=merchant-customer-evaluation&mc_component=appeal-edit")
                it.put("merchant://e.meituan.com/appeal/result", "merchant://e.meituan.com/doraemon?miniappid=merchant-customer-evaluation&mc_component=appeal-result")
                it.put("merchant://e.meituan.com/appeal/history", "merchant://e.meituan.com/doraemon?miniappid=merchant-customer-evaluation&mc_component=appeal-history")
                it.put("merchant://e.meituan.com/detailFeedback", "merchant://e.meituan.com/doraemon?miniappid=merchant-customer-evaluation&mc_component=comment-analysis")
                it.put("merchant://e.meituan.com/albummanager/freemainphoto", "merchant://e.meituan.com/doraemon?miniappid=merchant-poi-main-photo")
            }
        }

        // 可能是分享链接的集合
        val shareActivityUris: ArrayList<String> = arrayListOf(
            "imeituan://www.meituan.com/shareActivity",
            "iMeituan://www.meituan.com/shareActivity",
            "imeituan://www.meituan.com/common/share",
        )
    }

    constructor() : super("GeneralRouteRedirectInitTask") {
    }

    override fun onInit(application: Application) {
        // A failure here is only logged; the route handlers below are still registered, and
        // isReady reports whether the hook is in place.
        try {
            // 仅在尚未注入时注入 Instrumentation hook
            if(!ArbiterHook.isReady()) {
                ArbiterHook.injectInstrumentationHook(application);
            }
            // Both instrumentations are added on every onInit call, even when the hook was already
            // injected; if injection throws, neither is added.
            ArbiterHook.addMTInstrumentation(ShopInfoInstrumentation(application, application))
            ArbiterHook.addMTInstrumentation(MpRouteInterceptor(application))
        } catch (e: Exception) {
            LogUtils8.debug(e.message)
        }

        // WebRouteFilter gets code -5 and the table handler below gets code 0; each ends by
        // calling super.processIntent with the intent it changed in place.
        HookRouteManager.registerRouteHandler(WebRouteFilter(-5))
        HookRouteManager.registerRouteHandler(object : HookRouteManager.HookRouteWrapper(0) {

            override fun processIntent(who: Context?, intent: Intent?, requestCode: Int, options: Bundle?): Boolean {
                // Intents with no data or opaque data skip all rewriting and go straight to super.
                // The key is computed once from the original data, so the share check below still
                // sees the incoming route after intent.data has been replaced.
                intent?.data?.let {
                    if (it.isHierarchical) {
                        val urlAsString = getSchemeAndHostString(it!!)
                        // Every value put above is non-null, so in practice a matching key is
                        // enough for the replacement.
                        if (routeMap.keys.contains(urlAsString) && routeMap.get(urlAsString) != null) {
                            // 替换 Scheme 和 Host
                            intent.data = replaceSchemeAndHost(it, routeMap.get(urlAsString)!!)

                            // 特殊处理首页路由
                            if (CommonUtils.getDefaultMiniAppPageUrl() == routeMap.get(urlAsString)!!) {
                                CommonUtils.verifyIntent(who, requestCode, intent)
                            }
                        }
                        shareActivityUris.run {
                            // List contains is an exact, case-sensitive string match, so each
                            // capitalisation of the share route needs its own entry, as the list
                            // has.
                            if (this.contains(urlAsString)) {
                                // 处理 share intent，去掉分享链接中的 bizlogintoken
                                handleShareIntent(intent)
                            }
                        }
                    }
                }
                return super.processIntent(who, intent, requestCode, options)
            }

            override fun uriWithoutQueryFilter(): Array<String> {
                // Array.plus with a collection yields a new array: every routeMap key, in HashMap
                // iteration order, followed by the share strings.
                return routeMap.keys.toTypedArray() + shareActivityUris
            }
        })
    }

    /**
     * Check if Arbiter has been hooked.
     */
    override fun isReady(): Boolean {
        return ArbiterHook.isReady()
    }

    /**
     * Looks for the share payload under extra_share_data in this order: a Bundle holding the same
     * key, then a Serializable, then a Parcelable. Without that extra it falls back to getData(),
     * a Uri, which matches neither check below and leaves the intent untouched.
     */
    fun handleShareIntent(intent: Intent?) {
        intent?.run {
            var data: Any?
            if (hasExtra("extra_share_data")) {
                // getBundleExtra yields null when the extra is not a Bundle, which sends the
                // lookup on to the Serializable and Parcelable reads.
                val bd = getBundleExtra("extra_share_data")
                if (null != bd) {
                    data = bd.get("extra_share_data")
                } else {
                    data = getSerializableExtra("extra_share_data")
                    if (null != data) {
                    } else {
                        data = getParcelableExtra<Parcelable>("extra_share_data")
                    }
                }
            } else {
                data = getData()
            }

            // A SparseArray payload is reduced to its value at index 0, the entry with the
            // smallest key; anything there that is not a ShareBaseBean becomes null, and nothing
            // is changed.
            if (data != null && data is SparseArray<*> && data.size() > 0) {
                data = data.get(data.keyAt(0)) as? ShareBaseBean
            }

            if (data != null && data is ShareBaseBean) {

                val shareBaseBean = data as ShareBaseBean

                // A null or blank p0() leaves the bean alone; otherwise r1 is called with p0()
                // minus its bizlogintoken parameter.
                shareBaseBean.p0()?.takeIf { it.isNotBlank() }?.run {
                    shareBaseBean.r1(removeQueryParam(shareBaseBean.p0(), "bizlogintoken"))
                }
            }
        }
    }

    /**
     * 移除 url 中指定的查询参数，保留 fragment。
     */
    private fun removeQueryParam(url: String?, removeKey: String?): String? {
        // Null or empty inputs are returned exactly as passed.
        if (url.isNullOrEmpty() || removeKey.isNullOrEmpty()) {
            return url
        }
        var result = url
        try {
            // Scheme, authority and path are copied as decoded values and re-encoded by
            // Uri.Builder. Any failure, such as getQueryParameterNames throwing on an opaque URI,
            // returns the original url through result.
            val uri = Uri.parse(url)
            val oldFragment = uri.encodedFragment
            val newUriBuilder = Uri.Builder()
                .scheme(uri.scheme)
                .authority(uri.authority)
                .path(uri.path)
            // Names are unique here and getQueryParameters returns every value, so repeated
            // parameters are kept: a=1&a=2&bizlogintoken=x becomes a=1&a=2.
            for (key in uri.queryParameterNames) {
                // Names come back in order of first appearance, with all of a name's values
                // grouped together, so a=1&b=2&a=3 becomes a=1&a=3&b=2.
                if (removeKey == key) continue  // skip key to delete
                for (value in uri.getQueryParameters(key)) {
                    newUriBuilder.appendQueryParameter(key, value)
                }
            }
            var fragment = if (oldFragment.isNullOrEmpty()) "" else "#$oldFragment"
            result = newUriBuilder.toString() + fragment
        } catch (e: Throwable) {
        }
        return result
    }
}
