/*
 * Sends page-view and click analytics through the Statistics library, picking the reporting
 * channel from the page id. The public reporters read page ids and event ids from the AppConfig6
 * singleton and pass them to one of three routines: reportPage for activities, writePageState for
 * appear and disappear records, and sendEvent for click events. Each of these three quietly drops
 * the report when its id is empty or its target object is null. Ids that begin with
 * "c_techportal_" go to the techportal channel, or to the auto-channel sender for clicks. All
 * other ids go to waimai, or to the default sender. Most methods first offer their arguments to
 * PatchProxy and skip their own body when it takes the call.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class ExportReporter {
    /**
     * Patch hook read by the PatchProxy.isSupport calls below. It is a non-final static reference,
     * so it starts as null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8868011321678835695L);
    }

    /**
     * Labels the activity's page and registers pageKey for it, but only when pageKey is non-empty
     * and activity is non-null. The map may be null, as reportPageDefault passes. Both Statistics
     * calls share one try block, so an exception from setValLab also skips setPageInfo, and
     * nothing is rethrown.
     */
    public static void reportPage(Activity activity, String pageKey, Map<String, Object> map) {
        Object[] objArr = {activity, pageKey, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The arguments are packed into an array and PatchProxy is asked with this method's own
        // constant. If it accepts, the call is forwarded there and the body below is skipped
        // entirely.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14689212)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14689212);
            return;
        }
        if (!TextUtils.isEmpty(pageKey) && activity != null) {
            try {
                // Labels are keyed by the page-info key that the library generates from the
                // activity, not by pageKey.
                Statistics.setValLab(AppUtil.generatePageInfoKey(activity), map);
                // techportal page ids report to their own channel
                StatisticsUtils2.setPageInfo(pageKey, activity, pageKey.startsWith("c_techportal_") ? "techportal" : "waimai");
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Reports the custom page with a single label, "custom", which holds the config's custom info.
     * A null activity still reaches reportPage, which then drops the report.
     */
    public static void reportPageWithCustom(Activity obj) {

        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1215221)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1215221);
            return;
        }
        AppConfig6 config = AppConfig6.getInstance();
        HashMap hashMap = new HashMap();
        hashMap.put("custom", AppConfig6.getInstance().getCustomInfo());
        reportPage(obj, config.customPageCid, hashMap);
    }

    /**
     * Reports the default page with no labels, so setValLab receives a null map.
     */
    public static void reportPageDefault(Activity obj) {

        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4213300)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4213300);
            return;
        }
        reportPage(obj, AppConfig6.getInstance().defaultPageCid, null);
    }

    /**
     * Reports the preview page with previewFrom as a string label; for example, 3 becomes
     * {"previewFrom": "3"}. The config is fetched first, and a null activity then returns before
     * the map is built.
     */
    public static void reportPreview(Activity obj, int previewFrom) {

        Object[] objArr = {obj, Integer.valueOf(previewFrom)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12852044)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12852044);
            return;
        }
        AppConfig6 config = AppConfig6.getInstance();
        if (obj == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("previewFrom", String.valueOf(previewFrom));
        reportPage(obj, config.previewPageCid, map);
    }

    /**
     * Builds one click event from key (callers pass a config bid) and cid, then sends it. The
     * event is skipped without error if key or cid is empty or obj is null. A cid such as
     * "c_techportal_home" goes through sendWithAutoChannel, and any other cid, such as "c_shop",
     * goes through sendDefault. The labels are passed as given, including the null that the fixed
     * reporters use.
     */
    private static void sendEvent(String key, String cid, Map<String, Object> map, Object obj) {
        Object[] objArr = {key, cid, map, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11914815)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11914815);
            return;
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(cid) && obj != null) {
            if (cid.startsWith("c_techportal_")) {
                StatisticsUtils2.createClickEvent(key, cid, obj).putLabels(map).sendWithAutoChannel();
            } else {
                StatisticsUtils2.createClickEvent(key, cid, obj).putLabels(map).sendDefault();
            }
        }
    }

    /**
     * Pairs a bid and a cid read from the AppConfig6 singleton at call time and sends a click with
     * no labels through sendEvent. The reporters below follow the same shape.
     */
    public static void reportEventS(Object obj) {

        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14607201)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14607201);
            return;
        }
        AppConfig6 config = AppConfig6.getInstance();
        // reportEventS and reportEventT share customPageCid and differ only in the bid:
        // customPageBid here, customPageExtraBid there.
        sendEvent(config.customPageBid, config.customPageCid, null, obj);
    }

    public static void reportEventU(Object obj) {

        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10297192)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10297192);
            return;
        }
        AppConfig6 config = AppConfig6.getInstance();
        // Uses the fragment-appear pair. reportEventI sends under the same cid with
        // fragmentAppearExtraBid.
        sendEvent(config.fragmentAppearBid, config.fragmentAppearCid, null, obj);
    }

    public static void reportEventV(Object obj) {

        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13565341)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13565341);
            return;
        }
        AppConfig6 config = AppConfig6.getInstance();
        // fragmentViewCid is also the page id that reportFragmentView writes its page view under.
        sendEvent(config.fragmentViewBid, config.fragmentViewCid, null, obj);
    }

    public static void reportEventI(Object obj) {

        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8874502)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8874502);
            return;
        }
        AppConfig6 config = AppConfig6.getInstance();
        sendEvent(config.fragmentAppearExtraBid, config.fragmentAppearCid, null, obj);
    }

    public static void reportEventT(Object obj) {

        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14316045)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14316045);
            return;
        }
        AppConfig6 config = AppConfig6.getInstance();
        sendEvent(config.customPageExtraBid, config.customPageCid, null, obj);
    }

    public static void reportEventG(Object obj) {

        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8039521)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8039521);
            return;
        }
        AppConfig6 config = AppConfig6.getInstance();
        // Sends the event-page bid under the event-page cid, with no labels.
        sendEvent(config.eventPageBid, config.eventPageCid, null, obj);
    }

    /**
     * Reports leaving a preview page without submitting; obj is the page.
     */
    public static void reportExit(Object obj) {
        // Sends previewExitBid under previewPageCid, the same page id that reportPreview reports
        // the page view with. There is no PatchProxy step, so the call always reaches sendEvent.
        AppConfig6 config = AppConfig6.getInstance();
        sendEvent(config.previewExitBid, config.previewPageCid, null, obj);
    }

    /**
     * Sends a click whose only label is "video_filters", set to the given string, which may be
     * null. A null obj still drops the event in sendEvent.
     */
    public static void reportVideoFilters(String video_filters, Object obj) {

        Object[] objArr = {video_filters, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 910788)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 910788);
            return;
        }
        AppConfig6 config = AppConfig6.getInstance();
        HashMap hashMap = new HashMap();
        hashMap.put("video_filters", video_filters);
        sendEvent(config.videoFiltersBid, config.videoFiltersCid, hashMap, obj);
    }

    /**
     * Records that obj's page appeared or disappeared, on the channel picked by the prefix of str.
     * For example, "c_techportal_x" writes to techportal and "c_home" writes to waimai. An appear
     * writes a page view with map as its labels, while a disappear ignores map. Nothing happens
     * when str is empty or obj is null.
     */
    public static void writePageState(Object obj, String str, boolean isAppear, Map<String, Object> map) {
        // The boolean reaches PatchProxy as a Byte: 1 for true, 0 for false.
        Object[] objArr = {obj, str, Byte.valueOf(isAppear ? (byte) 1 : (byte) 0), map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4459217)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4459217);
            return;
        }
        if (!TextUtils.isEmpty(str) && obj != null) {
            // Both branches key their record by the same page-info key generated from obj.
            String generatePageInfoKey = AppUtil.generatePageInfoKey(obj);
            String channel = str.startsWith("c_techportal_") ? "techportal" : "waimai";
            if (isAppear) {
                Statistics.getChannel(channel).writePageView(generatePageInfoKey, str, map);
            } else {
                Statistics.getChannel(channel).writePageDisappear(generatePageInfoKey, str);
            }
        }
    }

    /**
     * Writes a page view for the fragment under fragmentViewCid. No method in this class passes
     * false to writePageState.
     */
    public static void reportFragmentView(Fragment fragment) {

        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4978152)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4978152);
            return;
        }
        writePageState(fragment, AppConfig6.getInstance().fragmentViewCid, true, null);
    }

    /**
     * Also writes an appear (a page view), here under fragmentAppearCid and with no labels.
     */
    public static void reportFragmentAppear(Fragment fragment) {

        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3790962)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3790962);
            return;
        }
        writePageState(fragment, AppConfig6.getInstance().fragmentAppearCid, true, null);
    }

    /**
     * The argument order differs from sendEvent's: str becomes the key, str2 the cid, obj moves to
     * last, and the labels are null.
     */
    public static void reportEvent(Object obj, String str, String str2) {
        Object[] objArr = {obj, str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7016749)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7016749);
        } else {
            sendEvent(str, str2, null, obj);
        }
    }

    /**
     * Same mapping as reportEvent, but the caller's map is sent as the click labels.
     */
    public static void reportEventWithParams(Object obj, String str, String str2, Map<String, Object> map) {
        Object[] objArr = {obj, str, str2, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11993179)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11993179);
        } else {
            sendEvent(str, str2, map, obj);
        }
    }

    /**
     * Counts one capture of the camera page, whatever the tracking switch says.
     */
    public static void recordCapture(Object obj) {
        // Sends captureClickId as the key with pageName as the cid. Like reportExit, it has no
        // PatchProxy step.
        AppConfig6 config = AppConfig6.getInstance();
        sendEvent(config.captureClickId, config.pageName, null, obj);
    }
}
