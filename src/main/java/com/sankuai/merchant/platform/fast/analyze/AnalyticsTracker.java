package com.sankuai.merchant.platform.fast.analyze;

import android.view.View;

import java.util.Map;

import unnamed.Analytics2;

/**
 * The screens' statistics calls, all written through Analytics2 to the app's statistics channel.
 * One event stands under the several names the screens use for it: a click or a view of a bid on
 * a page (with its channel, page object, lab and target view), a bid tagged with its page id, an
 * event log of the older form (bid, cid, lab, view tag, extra params, view), a page view (of a
 * page object, or of a page name with its lab) and a page disappearing. trackPage(page) takes the
 * page out of the automatic page views, for pages that report their own.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class AnalyticsTracker {
    protected AnalyticsTracker() {
    }

    public static void trackClick(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void logClick(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void moduleClick(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void reportClick(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void trackModuleClick(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void trackEvent(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void track(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void logEvent(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void trackModuleEvent(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void trackViewEvent(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void logModuleClick(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void onEvent(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void onEventWithMap(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void reportModuleClick(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void sendClick(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeClick(channel, page, bid, lab, cid, view);
    }

    public static void trackView(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeView(channel, page, bid, lab, cid, view);
    }

    public static void logView(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeView(channel, page, bid, lab, cid, view);
    }

    public static void moduleView(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeView(channel, page, bid, lab, cid, view);
    }

    public static void reportView(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeView(channel, page, bid, lab, cid, view);
    }

    public static void trackModuleView(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeView(channel, page, bid, lab, cid, view);
    }

    public static void trackExposure(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeView(channel, page, bid, lab, cid, view);
    }

    public static void trackPageView(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeView(channel, page, bid, lab, cid, view);
    }

    public static void logModelView(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeView(channel, page, bid, lab, cid, view);
    }

    public static void logModuleView(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeView(channel, page, bid, lab, cid, view);
    }

    public static void reportModuleView(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeView(channel, page, bid, lab, cid, view);
    }

    public static void sendPageView(String channel, Object page, String bid, Map lab, String cid, View view) {
        Analytics2.writeView(channel, page, bid, lab, cid, view);
    }

    public static void logClick(String bid, String cid, Map lab, String viewTag, Map additional, View view) {
        Analytics2.sendEventLog(bid, cid, lab, viewTag, additional, view);
    }

    public static void logEvent(String bid, String cid, Map lab, String viewTag, Map additional, View view) {
        Analytics2.sendEventLog(bid, cid, lab, viewTag, additional, view);
    }

    public static void track(String bid, String cid, Map lab, String viewTag, Map additional, View view) {
        Analytics2.sendEventLog(bid, cid, lab, viewTag, additional, view);
    }

    public static void trackEvent(String bid, String cid, Map lab, String viewTag, Map additional, View view) {
        Analytics2.sendEventLog(bid, cid, lab, viewTag, additional, view);
    }

    public static void trackClick(String bid, String cid, Map lab, String viewTag, Map additional, View view) {
        Analytics2.sendEventLog(bid, cid, lab, viewTag, additional, view);
    }

    public static void reportViewClick(String bid, String cid, Map lab, String viewTag, Map additional, View view) {
        Analytics2.sendEventLog(bid, cid, lab, viewTag, additional, view);
    }

    public static void logEvent(String bid, String cid, Map lab, String viewTag, Map additional) {
        Analytics2.sendEventLog(bid, cid, lab, viewTag, additional, null);
    }

    public static void track(String bid, String cid, Map lab, String viewTag, Map additional) {
        Analytics2.sendEventLog(bid, cid, lab, viewTag, additional, null);
    }

    public static void trackEvent(String bid, String cid, Map lab, String viewTag, Map additional) {
        Analytics2.sendEventLog(bid, cid, lab, viewTag, additional, null);
    }

    public static void trackPageView(String channel, Object page, String cid) {
        Analytics2.writePageView(channel, page, cid, null);
    }

    public static void trackPageView(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageView(channel, page, cid, lab);
    }

    public static void logPageView(String channel, Object page, String cid) {
        Analytics2.writePageView(channel, page, cid, null);
    }

    public static void logPageView(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageView(channel, page, cid, lab);
    }

    public static void track(String channel, Object page, String cid) {
        Analytics2.writePageView(channel, page, cid, null);
    }

    public static void track(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageView(channel, page, cid, lab);
    }

    public static void trackEvent(String channel, Object page, String cid) {
        Analytics2.writePageView(channel, page, cid, null);
    }

    public static void trackEvent(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageView(channel, page, cid, lab);
    }

    public static void trackPage(String channel, Object page, String cid) {
        Analytics2.writePageView(channel, page, cid, null);
    }

    public static void trackPage(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageView(channel, page, cid, lab);
    }

    public static void pageStart(String channel, Object page, String cid) {
        Analytics2.writePageView(channel, page, cid, null);
    }

    public static void pageStart(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageView(channel, page, cid, lab);
    }

    public static void onPageView(String channel, Object page, String cid) {
        Analytics2.writePageView(channel, page, cid, null);
    }

    public static void onPageView(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageView(channel, page, cid, lab);
    }

    public static void trackPageInfo(String channel, Object page, String cid) {
        Analytics2.writePageView(channel, page, cid, null);
    }

    public static void trackPageInfo(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageView(channel, page, cid, lab);
    }

    public static void trackPageShow(String channel, Object page, String cid) {
        Analytics2.writePageView(channel, page, cid, null);
    }

    public static void trackPageShow(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageView(channel, page, cid, lab);
    }

    public static void trackPageStart(String channel, Object page, String cid) {
        Analytics2.writePageView(channel, page, cid, null);
    }

    public static void trackPageStart(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageView(channel, page, cid, lab);
    }

    public static void reportPageView(String channel, Object page, String cid) {
        Analytics2.writePageView(channel, page, cid, null);
    }

    public static void reportPageView(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageView(channel, page, cid, lab);
    }

    public static void logEvent(String channel, String pageName, Map lab) {
        Analytics2.writePageView(channel, null, pageName, lab);
    }

    public static void logPageView(String channel, String pageName, Map lab) {
        Analytics2.writePageView(channel, null, pageName, lab);
    }

    public static void track(String channel, String pageName, Map lab) {
        Analytics2.writePageView(channel, null, pageName, lab);
    }

    public static void reportEvent(String channel, String pageName, Map lab) {
        Analytics2.writePageView(channel, null, pageName, lab);
    }

    public static void logPageDisappear(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageDisappear(channel, page, cid, lab);
    }

    public static void pageEnd(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageDisappear(channel, page, cid, lab);
    }

    public static void trackPageDisappear(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageDisappear(channel, page, cid, lab);
    }

    public static void trackPageLeave(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageDisappear(channel, page, cid, lab);
    }

    public static void trackEnd(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageDisappear(channel, page, cid, lab);
    }

    public static void trackPageEnd(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageDisappear(channel, page, cid, lab);
    }

    public static void trackPageHide(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageDisappear(channel, page, cid, lab);
    }

    public static void reportPageDisappear(String channel, Object page, String cid, Map lab) {
        Analytics2.writePageDisappear(channel, page, cid, lab);
    }

    public static void trackClick(String bid, String cid) {
        Analytics2.writeClickTagWithParams(bid, null, cid);
    }

    public static void trackClick(String bid, Map lab, String cid) {
        Analytics2.writeClickTagWithParams(bid, lab, cid);
    }

    public static void logClick(String bid, String cid) {
        Analytics2.writeClickTagWithParams(bid, null, cid);
    }

    public static void logClick(String bid, Map lab, String cid) {
        Analytics2.writeClickTagWithParams(bid, lab, cid);
    }

    public static void reportClick(String bid, String cid) {
        Analytics2.writeClickTagWithParams(bid, null, cid);
    }

    public static void reportClick(String bid, Map lab, String cid) {
        Analytics2.writeClickTagWithParams(bid, lab, cid);
    }

    public static void trackModuleClick(String bid, String cid) {
        Analytics2.writeClickTagWithParams(bid, null, cid);
    }

    public static void trackModuleClick(String bid, Map lab, String cid) {
        Analytics2.writeClickTagWithParams(bid, lab, cid);
    }

    public static void reportEvent(String bid, String cid) {
        Analytics2.writeClickTagWithParams(bid, null, cid);
    }

    public static void reportEvent(String bid, Map lab, String cid) {
        Analytics2.writeClickTagWithParams(bid, lab, cid);
    }

    public static void trackView(String bid, String cid) {
        Analytics2.writeViewTagWithParams(bid, null, cid);
    }

    public static void trackView(String bid, Map lab, String cid) {
        Analytics2.writeViewTagWithParams(bid, lab, cid);
    }

    public static void logView(String bid, String cid) {
        Analytics2.writeViewTagWithParams(bid, null, cid);
    }

    public static void logView(String bid, Map lab, String cid) {
        Analytics2.writeViewTagWithParams(bid, lab, cid);
    }

    public static void trackModuleView(String bid, String cid) {
        Analytics2.writeViewTagWithParams(bid, null, cid);
    }

    public static void trackModuleView(String bid, Map lab, String cid) {
        Analytics2.writeViewTagWithParams(bid, lab, cid);
    }

    public static void trackPage(Object page) {
        Analytics2.disableAutoPageView(page);
    }
}
