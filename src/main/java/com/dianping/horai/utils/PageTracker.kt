package com.dianping.horai.utils

import com.meituan.android.common.statistics.Statistics
import com.meituan.android.common.statistics.utils.AppUtil

/**
 * Writes the queue screens' page views and clicks to the statistics channel. The first argument is
 * the page owner (an activity, a fragment, a context or a class); it only keys the page info.
 */
object PageTracker {

    private const val CHANNEL = "horai"

    private fun valLab(params: Map<String, *>?): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        params?.forEach { (k, v) -> if (v != null) map[k] = v }
        return map
    }

    @JvmStatic
    @JvmOverloads
    fun trackPageView(page: Any?, cid: String?, params: Map<String, *>? = null) {
        Statistics.getChannel(CHANNEL).writePageView(AppUtil.generatePageInfoKey(page), cid, valLab(params))
    }

    @JvmStatic
    @JvmOverloads
    fun trackPage(page: Any?, cid: String?, params: Map<String, *>? = null) = trackPageView(page, cid, params)

    @JvmStatic
    @JvmOverloads
    fun track(page: Any?, cid: String?, bid: String? = null) {
        if (bid == null) trackPageView(page, cid) else trackEvent(page, cid, bid)
    }

    @JvmStatic
    @JvmOverloads
    fun trackClick(page: Any?, cid: String?, bid: String?, params: Map<String, *>? = null) {
        Statistics.getChannel(CHANNEL).writeModelClick(AppUtil.generatePageInfoKey(page), bid, valLab(params), cid)
    }

    @JvmStatic
    fun trackClickWithParams(page: Any?, cid: String?, bid: String?, params: Map<String, *>?) = trackClick(page, cid, bid, params)

    /** Click with the page name given, with or without extra values. */
    @JvmStatic
    @JvmOverloads
    fun a(page: Any?, cid: String?, bid: String?, params: Map<String, *>? = null) = trackClick(page, cid, bid, params)

    /** Click with only the values map: the values go under the page's own id. */
    @JvmStatic
    fun a(page: Any?, cid: String?, params: Map<String, *>?) = trackClick(page, cid, cid, params)

    /** A model view, for events that no tap caused. */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(page: Any?, cid: String?, bid: String?, params: Map<String, *>? = null) {
        Statistics.getChannel(CHANNEL).writeModelView(AppUtil.generatePageInfoKey(page), bid, valLab(params), cid)
    }
}
