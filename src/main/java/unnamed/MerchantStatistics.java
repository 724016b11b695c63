package unnamed;

import android.view.View;

import java.util.Map;

/**
 * 埋点: the statistics entry the screens call. Analytics2 does the writing; the names here are the
 * forms the callers use, each handing on to the Analytics2 writer of the same kind (click, view,
 * page view, page disappear).
 */
public class MerchantStatistics extends Analytics2 {

    public static void click(String bid, String cid) {
        writeClickTag(bid, cid);
    }

    public static void click(String bid, Map<String, Object> lab, String cid) {
        writeClickTagWithParams(bid, lab, cid);
    }

    public static void click(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeClick(channel, page, bid, lab, cid, view);
    }

    public static void clickEvent(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeClick(channel, page, bid, lab, cid, view);
    }

    public static void customEvent(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeView(channel, page, bid, lab, cid, view);
    }

    public static void logClick(String bid, String cid) {
        writeClickTag(bid, cid);
    }

    public static void logClick(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeClick(channel, page, bid, lab, cid, view);
    }

    /** A click of the older event-log form: bid, page (cid), lab, view tag and extra params. */
    public static void logClick(String bid, String cid, Map<String, Object> lab, String viewTag, Map<String, Object> additional, View view) {
        Analytics2.sendEventLog(bid, cid, lab, viewTag, additional, view);
    }

    public static void logClickWithValues(String bid, Map<String, Object> lab, String cid) {
        writeClickTagWithParams(bid, lab, cid);
    }

    public static void logEvent(String clickTag, String pageTag, Map<String, Object> lab, String viewTag,
                                Map<String, Object> additional, View view) {
        sendEventLog(clickTag, pageTag, lab, viewTag, additional, view);
    }

    public static void logModuleView(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeView(channel, page, bid, lab, cid, view);
    }

    public static void logPageDisappear(String channel, Object page, String cid, Map<String, Object> lab) {
        writePageDisappear(channel, page, cid, lab);
    }

    public static void logPageView(String channel, Object page, String cid) {
        writePageView(channel, page, cid, null);
    }

    public static void logPageView(String channel, Object page, String cid, Map<String, Object> lab) {
        writePageView(channel, page, cid, lab);
    }

    public static void logSimpleClick(String bid, String cid) {
        writeClickTag(bid, cid);
    }

    public static void logSimpleView(String bid, String cid) {
        writeViewTag(bid, cid);
    }

    public static void logView(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeView(channel, page, bid, lab, cid, view);
    }

    public static void logViewWithParams(String bid, Map<String, Object> lab, String cid) {
        writeViewTagWithParams(bid, lab, cid);
    }

    public static void logViewWithValues(String bid, Map<String, Object> lab, String cid) {
        writeViewTagWithParams(bid, lab, cid);
    }

    public static void moduleClick(Object page, String bid, Map<String, Object> lab, String cid) {
        writeMerchantClick(page, bid, lab, cid);
    }

    public static void moduleClick(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeClick(channel, page, bid, lab, cid, view);
    }

    public static void moduleClickView(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeClick(channel, page, bid, lab, cid, view);
    }

    public static void moduleView(Object page, String bid, Map<String, Object> lab, String cid) {
        writeMerchantView(page, bid, lab, cid);
    }

    public static void moduleView(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeView(channel, page, bid, lab, cid, view);
    }

    /**
     * A view event bound to no page object.
     */
    public static void moduleViewGlobal(String bid, Map<String, Object> lab, String cid) {
        writeViewTagWithParams(bid, lab, cid);
    }

    public static void moduleViewOnView(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeView(channel, page, bid, lab, cid, view);
    }

    public static void pageDisappear(String channel, Object page, String cid, Map<String, Object> lab) {
        writePageDisappear(channel, page, cid, lab);
    }

    public static void pageView(String channel, Object page, String cid) {
        writePageView(channel, page, cid, null);
    }

    public static void pageView(String channel, Object page, String cid, Map<String, Object> lab) {
        writePageView(channel, page, cid, lab);
    }

    public static void reportClick(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeClick(channel, page, bid, lab, cid, view);
    }

    public static void reportView(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeView(channel, page, bid, lab, cid, view);
    }

    public static void reportViewEvent(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeView(channel, page, bid, lab, cid, view);
    }

    public static void trackClick(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeClick(channel, page, bid, lab, cid, view);
    }

    public static void trackEvent(String bid, Map<String, Object> lab, String cid) {
        writeClickTagWithParams(bid, lab, cid);
    }

    public static void trackEvent(String clickTag, String pageTag, Map<String, Object> lab, String viewTag,
                                  Map<String, Object> additional, View view) {
        sendEventLog(clickTag, pageTag, lab, viewTag, additional, view);
    }

    public static void trackPageView(String channel, Object page, String cid) {
        writePageView(channel, page, cid, null);
    }

    public static void trackView(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeView(channel, page, bid, lab, cid, view);
    }

    public static void viewEvent(String channel, Object page, String bid, Map<String, Object> lab, String cid, View view) {
        writeView(channel, page, bid, lab, cid, view);
    }
}
