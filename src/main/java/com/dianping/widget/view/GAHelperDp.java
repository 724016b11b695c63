/*
 * Keeps a per-page registry of tracked views, held in the map from GAPageInfoProvider.getGAViews()
 * from each View to its key, and reports a "view" event for a view the first time it is found on
 * screen within the current Statistics request id. addGAView builds a key of the form
 * _prefix_title[_hash]_index and stores it, then may check the view at once or 500 ms later.
 * showGAView and showGAViewExact walk the registry, filter by page-name prefix, test the view's
 * screen position and consult the provider's marked list before calling statisticsEvent. The
 * marked list is shared state: slot 0 holds the request id it belongs to, and a new id resets it.
 * contextStatisticsEvent separately builds an EventInfo from a GAUserInfo and writes a click or
 * view to a Statistics channel.
 */
package com.dianping.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dianping.judas.interfaces.GAViewDotter;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GAPageInfoProvider;
import unnamed.GALog;
import unnamed.GAViewUtils;
import unnamed.ServiceDispatcher;
import unnamed.ContentInfo;

/**
 * GA数据埋点：记录页面上的GA View，并在其曝光或点击时上报。
 */
public class GAHelperDp {

    /**
     * Each method first asks PatchProxy whether this redirect handles its method id; if so, the
     * call is dispatched there and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7432252744445790400L);
    }

    /**
     * Static, so shared by every instance; setRequestId passes this value to ServiceDispatcher. It
     * starts as null.
     */
    public static String gaPageName = null;

    public String appType;

    public GAUserInfo mDefaultGAUserInfo;

    /**
     * Optional callback; contextStatisticsEvent notifies it after a write, and setGAProcessor and
     * removeGAProcessor replace it. Null means no callback.
     */
    public GAProcessor gaProcessor;

    public GAHelperDp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 859654)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 859654);
            return;
        }
        this.appType = "1";
        this.mDefaultGAUserInfo = new GAUserInfo();
    }

    /**
     * 获取GA规则key, key必须具备唯一性。规则为 _pagename_gatitle[_hash]_index
     */
    private String getGAHashKey(GAPageInfoProvider gaActivityInfo, View view, int fallbackIndex, String prefixTitle) {
        Object[] objArr = {gaActivityInfo, view, new Integer(fallbackIndex), prefixTitle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 7348153)) {
            return (String) PatchProxy.accessDispatch(objArr, this, redirect, 7348153);
        }
        // A null prefix falls back to the page name, e.g. page "home", title "shop", hash enabled
        // with hash "ab12", index 3 gives "_home_shop_ab12_3". The index always comes last, so the
        // text after the final underscore parses back to it. A prefix other than the page name
        // makes isKeyContainsPagename fail against that page, so showGAViewInternal will not
        // report the view.
        if (prefixTitle == null) {
            prefixTitle = gaActivityInfo.getPageName();
        }
        String gaTitle = GAViewUtils.getGATitle(view);
        String gaHashKey = "_" + prefixTitle + "_" + gaTitle;
        GAUserInfo gaUserInfo = GAViewUtils.getGAUserInfo(view);
        if (gaUserInfo != null && gaUserInfo.isHashEnabled()) {
            gaHashKey = gaHashKey + "_" + gaUserInfo.getHash();
        }
        return gaHashKey + "_" + fallbackIndex;
    }

    /**
     * 检查view是否已经显示过了
     * @param gaViewKey 用以检查重复的key
     * @return true 已经记录，false 未记录
     */
    private boolean isViewShowedBefore(String gaViewKey, GAPageInfoProvider gaInterface) {
        Object[] objArr = {gaViewKey, gaInterface};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 2100802)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 2100802)).booleanValue();
        } else if (gaInterface == null || Statistics.getRequestId() == null) {
            return true;
        } else {
            // An empty list or a different id in slot 0 means a new request: the list is cleared
            // and restarted as [id, key]. E.g. ["r1", "_home_a_0"] with current id "r2" becomes
            // ["r2", key] and the result is false.
            if (gaInterface.getGAViewMarked().size() == 0 || !Statistics.getRequestId().equals(gaInterface.getGAViewMarked().get(0))) {
                gaInterface.getGAViewMarked().clear();
                gaInterface.getGAViewMarked().add(0, Statistics.getRequestId());
                gaInterface.getGAViewMarked().add(gaViewKey);
                return false;
            } else if (!gaInterface.getGAViewMarked().contains(gaViewKey)) {
                gaInterface.getGAViewMarked().add(gaViewKey);
                return false;
            } else {
                return true;
            }
        }
    }

    private Map<String, Object> parseVal_lab(Activity gaActivityInfo) {
        Object[] objArr = {gaActivityInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 12350677)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, redirect, 12350677);
        }
        Map<String, Object> eventMap = new HashMap<>();
        Map<String, String> tempMap = new HashMap<>();
        Uri uri = null;
        try {
            uri = gaActivityInfo.getIntent().getData();
        } catch (Throwable ignored) {
        }
        if (!(uri == null || TextUtils.isEmpty(uri.getEncodedQuery()))) {
            String[] temp = uri.getEncodedQuery().split("&");
            int firstPos;
            try {
                for (String tempString : temp) {
                    firstPos = tempString.indexOf("=");
                    tempMap.put(firstPos > 0 ? URLDecoder.decode(tempString.substring(0, firstPos), "UTF-8") : tempString, (firstPos <= 0 || tempString.length() <= firstPos + 1) ? "" : URLDecoder.decode(tempString.substring(firstPos + 1), "UTF-8"));
                }
            } catch (Throwable ignored) {
            }
        }
        try {
            eventMap.putAll(tempMap);
        } catch (Throwable ignored) {
        }
        return eventMap;
    }

    private static String removeDpHost(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 5768625)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, 5768625);
        }
        if (!TextUtils.isEmpty(url)) {
            return url.replaceFirst("dianping://", "");
        }
        return null;
    }

    private void showGAViewInternal(GAPageInfoProvider gaActivityInfo, View view, String gaViewKey) {
        Object[] objArr = {gaActivityInfo, view, gaViewKey};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 16383279)) {
            // The checks run in order: the key must belong to the provider's page, the view must
            // be on screen, and only then is the marked list consulted. The marked-list check also
            // records the key, so a view that is off screen is not recorded and can still be
            // reported later. Key "_home_shop_3" gives index 3, and a key ending in 2147483647
            // passes Integer.MAX_VALUE, which statisticsEvent treats as no index.
            PatchProxy.accessDispatch(objArr, this, redirect, 16383279);
        } else if (isKeyContainsPagename(gaViewKey, gaActivityInfo.getPageName()) && isViewOnScreen(gaActivityInfo, view) && !isViewShowedBefore(gaViewKey, gaActivityInfo)) {
            // key的最后一段是index
            statisticsEvent(view, Integer.valueOf(gaViewKey.substring(gaViewKey.lastIndexOf("_") + 1)), "view");
        }
    }

    private void showGAViewInternalExact(GAPageInfoProvider gaActivityInfo, View view, String gaViewKey) {
        Object[] objArr = {gaActivityInfo, view, gaViewKey};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 64276)) {
            // Same sequence as showGAViewInternal, but with the stricter isViewOnScreenExact test.
            PatchProxy.accessDispatch(objArr, this, redirect, 64276);
        } else if (isKeyContainsPagename(gaViewKey, gaActivityInfo.getPageName()) && isViewOnScreenExact(gaActivityInfo, view) && !isViewShowedBefore(gaViewKey, gaActivityInfo)) {
            statisticsEvent(view, Integer.valueOf(gaViewKey.substring(gaViewKey.lastIndexOf("_") + 1)), "view");
        }
    }

    private synchronized void uploadGA(View gaView, Context context, String gaTitle, String gaAction, GAUserInfo gaUserInfo, boolean changeRequestId) {
        Object[] objArr = {gaView, context, gaTitle, gaAction, gaUserInfo, new Byte(changeRequestId ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 5060791)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 5060791);
            return;
        }
        if (context != null) {
            context.getApplicationContext();
        }
        GALog.error("invalid application, must implements GAApplicationInfo interface");
    }

    /**
     * 增加GA View，默认添加GA View后延迟尝试上报
     * @see #addGAView(GAPageInfoProvider, View, int, String, boolean) prexTitle:null
     */
    public void addGAView(GAPageInfoProvider gaActivityInfo, View view, int index) {
        Object[] objArr = {gaActivityInfo, view, new Integer(index)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 12742919)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 12742919);
        } else {
            // Equivalent to the six-argument form with no prefix and with reflection and delay
            // both on.
            addGAView(gaActivityInfo, view, index, null, true, true);
        }
    }

    public synchronized void contextStatisticsEvent(Context mainContext, String attachedUrl, String defaultTitle, int fallbackIndex, GAUserInfo gaUserInfo, String gaAction) {
        Object[] objArr = {mainContext, attachedUrl, defaultTitle, new Integer(fallbackIndex), gaUserInfo, gaAction};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 11649700)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 11649700);
            return;
        }
        // A missing GAUserInfo is replaced by a fresh one carrying defaultTitle and fallbackIndex.
        // A supplied one is used as is, and both of those arguments are then ignored.
        GAUserInfo userInfo = gaUserInfo;
        if (userInfo == null) {
            userInfo = new GAUserInfo();
            userInfo.title = defaultTitle;
            userInfo.index = fallbackIndex;
        }
        EventInfo eventInfo = new EventInfo();
        Map<String, Object> eventMap = eventInfo.val_lab;
        // val_lab may start out null, so a new map is created to give the later puts a target.
        if (eventMap == null) {
            HashMap hashMap = new HashMap();
            eventInfo.val_lab = hashMap;
            eventMap = hashMap;
        }
        String statisticsEvent = convertActionToLx(gaAction);
        Integer num = userInfo.index;
        // Integer.MAX_VALUE stands for no index, so eventInfo.index is set only for a real value.
        if (!(num == null || num.intValue() == Integer.MAX_VALUE)) {
            eventInfo.index = String.valueOf(userInfo.index);
        }
        Map<String, String> valLab = new HashMap<>();
        // updateGAUserInfo fills a flat string map. lx_channel is taken out to choose the channel,
        // and index is removed because it travels in eventInfo.index instead of val_lab.
        userInfo.updateGAUserInfo(valLab, null);
        String channelKey = valLab.get("lx_channel");
        valLab.remove("index");
        valLab.remove("lx_channel");
        for (Map.Entry<String, String> entry : valLab.entrySet()) {
            // Entries with an empty key or value are skipped. "custom" is parsed into a
            // JSONObject, and an unparsable value is logged and dropped without stopping the
            // event.
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                if (entry.getKey().equals("custom")) {
                    try {
                        eventMap.put(entry.getKey(), new JSONObject(entry.getValue()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        GALog.info("Invalid custom field!");
                    }
                } else {
                    eventMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        eventInfo.val_lab = eventMap;
        // Nothing is written, and gaProcessor is not called, unless val_bid is non-empty.
        if (!TextUtils.isEmpty(eventInfo.val_bid)) {
            eventInfo.isAuto = 1;
            // Only "tap" maps to "click". Any other action is written as a model view.
            boolean isClickLx = TextUtils.equals("click", statisticsEvent);
            // A non-empty lx_channel selects that named channel, otherwise the default one; a null
            // channel only produces a log line.
            Channel chnlMgr = TextUtils.isEmpty(channelKey) ? Statistics.getChannel() : Statistics.getChannel(channelKey);
            if (chnlMgr != null) {
                if (isClickLx) {
                    chnlMgr.writeModelClick(null, eventInfo.val_bid, eventInfo.val_lab);
                } else {
                    chnlMgr.writeModelView(null, eventInfo.val_bid, eventInfo.val_lab);
                }
            } else {
                GALog.info(" ChannelManager is null: " + eventInfo.toJson().toString());
            }
            GALog.info("In Method[contextStatisticsEvent], Event: " + eventInfo.toJson().toString());
            if (this.gaProcessor != null) {
                this.gaProcessor.onUploadGA("", "", userInfo, gaAction);
            }
        }
    }

    private String convertActionToLx(String gaAction) {
        Object[] objArr = {gaAction};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 7578638)) {
            return (String) PatchProxy.accessDispatch(objArr, this, redirect, 7578638);
        }
        // gaAction must be non-null, because a switch on a null String throws
        // NullPointerException. "tap" becomes "click", "view" stays "view", and anything else
        // gives null.
        switch (gaAction) {
            case "tap":
                return "click";
            case "view":
                return "view";
            default:
                return null;
        }
    }

    public Context getGAContext(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 8019600)) {
            return (Context) PatchProxy.accessDispatch(objArr, this, redirect, 8019600);
        }
        // Unwraps ContextWrapper layers until one implements GAPageInfoProvider. If none does, it
        // returns the innermost context that is not a ContextWrapper, or the input itself when
        // that is not a wrapper; a null input returns null.
        Context ctx = context;
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof GAPageInfoProvider) {
                return ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return ctx;
    }

    public boolean isViewOnScreen(GAPageInfoProvider gaActivityInfo, View view) {
        Object[] objArr = {gaActivityInfo, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 3517335)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 3517335)).booleanValue();
        }
        boolean z = false;
        if (view == null || gaActivityInfo == null) {
            return false;
        }
        int[] location = new int[2];
        location[1] = 0;
        try {
            view.getLocationOnScreen(location);
        } catch (Exception e) {
            return false;
        }
        // Only the vertical position of the view's top-left corner is tested: it must be at or
        // below the header and leave room for the footer. E.g. with header 100, footer 130 and
        // screen height 2000, y = 80 fails, y = 1870 passes because 1870 + 130 = 2000 ≤ 2000, and
        // y = 1900 fails. Visibility, size and x are ignored.
        if (location[1] >= gaActivityInfo.getGAHeaderHeight() && location[1] + gaActivityInfo.getGAFooterHeight() <= gaActivityInfo.getGAScreenHeight()) {
            z = true;
        }
        return z;
    }

    public boolean isViewOnScreenExact(GAPageInfoProvider gaActivityInfo, View view) {
        Object[] objArr = {gaActivityInfo, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 10726438)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 10726438)).booleanValue();
        }
        boolean z = false;
        if (view == null || gaActivityInfo == null) {
            return false;
        }
        int[] location = new int[2];
        try {
            view.getLocationOnScreen(location);
        } catch (Exception e) {
            return false;
        }
        // Also requires VISIBLE, a non-zero measured width or height, and x in [0, screen
        // width). The bottom bound is strict: with the numbers above, y = 1870 passes
        // isViewOnScreen but fails here.
        if (view.getVisibility() == View.VISIBLE && (view.getMeasuredHeight() > 0 || view.getMeasuredWidth() > 0)
                && location[0] >= 0 && location[0] < gaActivityInfo.getGAScreenWidth() && location[1] >= gaActivityInfo.getGAHeaderHeight() && location[1] + gaActivityInfo.getGAFooterHeight() < gaActivityInfo.getGAScreenHeight()) {
            z = true;
        }
        return z;
    }

    @Deprecated
    public void removeGAView(GAPageInfoProvider gaActivityInfo, String pageName) {
        Object[] objArr = {gaActivityInfo, pageName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 14673907)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 14673907);
        } else if (!TextUtils.isEmpty(pageName)) {
            Iterator<Map.Entry<View, String>> it = gaActivityInfo.getGAViews().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<View, String> entry = it.next();
                if (entry.getKey() == null || isKeyContainsPagename(entry.getValue(), pageName)) {
                    it.remove();
                }
            }
            Iterator<String> it2 = gaActivityInfo.getGAViewMarked().iterator();
            while (it2.hasNext()) {
                if (isKeyContainsPagename(it2.next(), pageName)) {
                    it2.remove();
                }
            }
        }
    }

    public synchronized void setRequestId(Context context, String uuid, GAUserInfo gaUserInfo, boolean mandatory) {
        Object[] objArr = {context, uuid, gaUserInfo, new Byte(mandatory ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 10195935)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 10195935);
            return;
        }
        // Forwards the static gaPageName together with the user info from toDTUserInfo, which is
        // null when gaUserInfo is null.
        ContentInfo contentInfo = gaUserInfo == null ? null : gaUserInfo.toDTUserInfo();
        ServiceDispatcher.setRequestId(context, gaPageName, contentInfo);
    }

    /**
     * 展示已经增加进来的GA View
     */
    public void showGAView(GAPageInfoProvider gaActivityInfo, String pageName) {
        Object[] objArr = {gaActivityInfo, pageName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1594358)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 1594358);
            return;
        }
        // Entries whose view is null are pruned during the walk. With a non-empty pageName only
        // keys starting with _pageName_ are tried. With an empty one every entry is tried, but
        // showGAViewInternal still requires each key to match the provider's own page name.
        Iterator<Map.Entry<View, String>> it = gaActivityInfo.getGAViews().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<View, String> entry = it.next();
            if (entry.getKey() == null) {
                it.remove();
            } else if (!TextUtils.isEmpty(pageName)) {
                if (isKeyContainsPagename(entry.getValue(), pageName)) {
                    showGAViewInternal(gaActivityInfo, entry.getKey(), entry.getValue());
                }
            } else {
                showGAViewInternal(gaActivityInfo, entry.getKey(), entry.getValue());
            }
        }
    }

    public void showGAViewExact(GAPageInfoProvider gaActivityInfo, String pageName) {
        Object[] objArr = {gaActivityInfo, pageName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 12869920)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 12869920);
            return;
        }
        // Same walk as showGAView, but each entry goes through the stricter
        // showGAViewInternalExact.
        Iterator<Map.Entry<View, String>> it = gaActivityInfo.getGAViews().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<View, String> entry = it.next();
            if (entry.getKey() == null) {
                it.remove();
            } else if (!TextUtils.isEmpty(pageName)) {
                if (isKeyContainsPagename(entry.getValue(), pageName)) {
                    showGAViewInternalExact(gaActivityInfo, entry.getKey(), entry.getValue());
                }
            } else {
                showGAViewInternalExact(gaActivityInfo, entry.getKey(), entry.getValue());
            }
        }
    }

    private boolean isKeyContainsPagename(String gaViewKey, String pageName) {
        Object[] objArr = {gaViewKey, pageName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The whole first segment must match because the trailing underscore is part of the
        // prefix: "_home_shop_3" matches "home" but not "hom". An empty key or page name never
        // matches.
        return PatchProxy.isSupport(objArr, this, redirect, 5362729) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, 5362729)).booleanValue() : !TextUtils.isEmpty(gaViewKey) && !TextUtils.isEmpty(pageName) && gaViewKey.startsWith("_" + pageName + "_");
    }

    @Deprecated
    public void removeGAProcessor() {
        this.gaProcessor = null;
    }

    @Deprecated
    public void setGAProcessor(GAProcessor gaProcessor) {
        this.gaProcessor = gaProcessor;
    }

    @Deprecated
    public synchronized void statisticsEvent(View gaView, int fallbackIndex, String gaAction) {
        Object[] objArr = {gaView, new Integer(fallbackIndex), gaAction};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1450127)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 1450127);
            return;
        }
        // A view for which GAViewUtils returns no GAUserInfo is rejected with an error log.
        GAUserInfo gaUserInfo = GAViewUtils.getGAUserInfo(gaView);
        if (gaUserInfo == null) {
            GALog.error("invalid gaView, must implements GAViewDotter interface");
            return;
        }
        // MAX_VALUE means the caller has no index. In that case a stored MAX_VALUE is cleared to
        // null and any other stored index is kept, while a real fallbackIndex overwrites the
        // stored one. E.g. fallback 3 sets 3; fallback MAX with stored MAX gives null; fallback
        // MAX with stored 5 keeps 5.
        if (fallbackIndex == Integer.MAX_VALUE) {
            if (!(gaUserInfo.index == null || Integer.MAX_VALUE != gaUserInfo.index.intValue())) {
                gaUserInfo.index = null;
            }
        } else {
            gaUserInfo.index = Integer.valueOf(fallbackIndex);
        }
        String gaTitle = GAViewUtils.getGATitle(gaView);
        uploadGA(gaView, gaView.getContext(), gaTitle, gaAction, gaUserInfo, false);
    }

    /**
     * 增加GA View，默认index:Integer.MAX_VALUE，prexTitle:null，添加GA View后延迟尝试上报
     * @param gaActivityInfo 发起action的Activity
     * @param view 发起action的Activity上的View
     * @see #addGAView(GAPageInfoProvider, View, int, String, boolean) prexTitle:null
     */
    public void addGAView(GAPageInfoProvider gaActivityInfo, View view) {
        Object[] objArr = {gaActivityInfo, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 10224748)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 10224748);
        } else {
            // No index (Integer.MAX_VALUE) and no prefix, with reflection and delay on.
            addGAView(gaActivityInfo, view, Integer.MAX_VALUE, null, true, true);
        }
    }

    /**
     * 增加GA View，默认添加GA View后延迟尝试上报
     */
    public void addGAView(GAPageInfoProvider gaActivityInfo, View view, int index, String prexTitle, boolean reflection) {
        Object[] objArr = {gaActivityInfo, view, new Integer(index), prexTitle, new Byte(reflection ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 3494847)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 3494847);
        } else {
            // Same as the six-argument form with delay on.
            addGAView(gaActivityInfo, view, index, prexTitle, reflection, true);
        }
    }

    public void addGAView(GAPageInfoProvider gaActivityInfo, View view, int index, String prexTitle, boolean reflection, boolean delay) {
        Object[] objArr = {gaActivityInfo, view, new Integer(index), prexTitle, new Byte(reflection ? (byte) 1 : 0), new Byte(delay ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 5770781)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 5770781);
            return;
        }
        // A null view or provider is ignored without a log; a view that does not implement
        // GAViewDotter is logged and ignored.
        if (view != null && gaActivityInfo != null) {
            if (!(view instanceof GAViewDotter)) {
                GALog.error("view must inplements GAViewDotter interface");
                return;
            }
            // -1 is treated like no index: both become Integer.MAX_VALUE, so such keys end in
            // _2147483647.
            if (index == -1) {
                index = Integer.MAX_VALUE;
            }
            final String key = getGAHashKey(gaActivityInfo, view, index, prexTitle);
            // Map.put replaces the key of a view that was added before, so adding it again with a
            // new index re-keys it instead of adding a second entry.
            gaActivityInfo.getGAViews().put(view, key);
            // The check runs here only when the page wants it and reflection is true. Otherwise
            // the view waits for a later showGAView call.
            if (gaActivityInfo.needShowGAView() && reflection) {
                if (delay) {
                    // With delay, the check is posted to the view and runs 500 ms later, so the
                    // position is read then and not during this call; key, view and provider are
                    // captured by the runnable.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GAHelperDp.this.showGAViewInternal(gaActivityInfo, view, key);
                        }
                    }, 500);
                } else {
                    showGAViewInternal(gaActivityInfo, view, key);
                }
            }
        }
    }
}
