/*
 * Writes model-click, page-view and page-disappear events to a Statistics channel. Every path
 * resolves the channel name through getChannelName, turns the page into a key through getPageKey
 * and replaces null params through nonNullParams. When Statistics.getChannel returns null, the
 * event is dropped without notice. The shorter helpers chain downward, reportSimpleEvent to
 * reportEventWithParams to reportMerchantEvent to reportModelClick, and each passes null for what
 * it omits.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class StatisticsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4076506370059852548L);
    }

    public static void reportModelClick(String channelName, Object page, String eventId, Map<String, Object> params, String pageId, View view) {
        Object[] objArr = {channelName, page, eventId, params, pageId, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3351699)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3351699);
            return;
        }
        // The channel name is resolved before the lookup, so null or empty becomes "merchant".
        Channel channel = Statistics.getChannel(getChannelName(channelName));
        if (channel != null) {
            // The argument order for writeModelClick is page key, eventId, params, pageId.
            channel.writeModelClick(getPageKey(page), eventId, nonNullParams(params), pageId);
        }
    }

    public static void reportPageDisappearOnChannel(String channelName, Object page, String pageId, Map<String, Object> params) {
        Object[] objArr = {channelName, page, pageId, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3768831)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3768831);
            return;
        }
        Channel channel = Statistics.getChannel(getChannelName(channelName));
        if (channel != null) {
            // Same steps as reportModelClick, but writePageDisappear takes pageId before params.
            channel.writePageDisappear(getPageKey(page), pageId, nonNullParams(params));
        }
    }

    /**
     * Passes null as the channel name, so page views always go to the "merchant" channel.
     */
    public static void reportPageView(Object page, String pageId, Map<String, Object> params) {
        Object[] objArr = {page, pageId, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4143686)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4143686);
            return;
        }
        Channel channel = Statistics.getChannel(getChannelName(null));
        if (channel != null) {
            channel.writePageView(getPageKey(page), pageId, nonNullParams(params));
        }
    }

    private static String getPageKey(Object page) {
        Object[] objArr = {page};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A String page is used as its own key, so "home" stays "home"; any other object, null
        // included, goes to AppUtil.generatePageInfoKey.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10322800) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10322800) : page instanceof String ? (String) page : AppUtil.generatePageInfoKey(page);
    }

    public static void reportMerchantEvent(Object page, String eventId, Map<String, Object> params, String pageId) {
        Object[] objArr = {page, eventId, params, pageId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 215524)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 215524);
        } else {
            // "merchant" is also the default from getChannelName, so this matches passing null;
            // the view argument is null.
            reportModelClick("merchant", page, eventId, params, pageId, null);
        }
    }

    public static void reportSimpleEvent(String eventId, String pageId) {
        Object[] objArr = {eventId, pageId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16442484)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16442484);
        } else {
            // The null params become an empty map further down, in nonNullParams.
            reportEventWithParams(eventId, null, pageId);
        }
    }

    public static void reportEventWithParams(String eventId, Map<String, Object> params, String pageId) {
        Object[] objArr = {eventId, params, pageId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4288331)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4288331);
        } else {
            // A null page reaches getPageKey, which hands it to AppUtil.generatePageInfoKey.
            reportMerchantEvent(null, eventId, params, pageId);
        }
    }

    public static void reportPageDisappear(Object page, String pageId, Map<String, Object> params) {
        Object[] objArr = {page, pageId, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13577433)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13577433);
        } else {
            // Passes a null channel name, so the event goes to "merchant".
            reportPageDisappearOnChannel(null, page, pageId, params);
        }
    }

    private static String getChannelName(String channelName) {
        Object[] objArr = {channelName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Null and "" both map to "merchant"; "order" stays "order".
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14962006) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14962006) : TextUtils.isEmpty(channelName) ? "merchant" : channelName;
    }

    private static Map<String, Object> nonNullParams(Map<String, Object> params) {
        Object[] objArr = {params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Null becomes a new empty HashMap on each call; a non-null map is passed on as the same
        // instance, so the channel sees the caller's map.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11731478) ? (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11731478) : params == null ? new HashMap() : params;
    }
}
