/*
 * Base for a host adapter that a guide runtime drives: subclasses must name the page, create its
 * WebView and handle URLs, and the other hooks have defaults that do nothing, return an empty
 * array or forward to another method (getCurrentPageUrl to getPageName, openUrl to handleUrl,
 * loadDynamicContent to onPageEvent, reportStatus to reportExecuteResult). It also supplies
 * concrete helpers for screenshots, finishing activities and analytics. The reporting methods send
 * events on the Statistics channel "ASG" and build MetricBuilder metrics from the key, token and
 * application held by the AsgManager singleton, so its page info provider must be available before
 * they run.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.dianping.networklog.Logan;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView处理器基类
 */
public abstract class BaseWebViewHandler {

    public static int CODE_501 = 501;
    public static int CODE_502 = 502;
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onVisibilityChanged(boolean visible) {
    }

    public abstract String getPageName();

    public abstract WebView createWebView(Activity activity);

    /**
     * Returns a new empty array on each call unless a subclass overrides it; the optional list
     * below does the same.
     */
    public String[] getRequiredPermissions() {
        return new String[0];
    }

    public String[] getOptionalPermissions() {
        return new String[0];
    }

    public void onEvent(String page, String eventJson) {
    }

    public void onPageEvent(String page, String event, DynamicContentCallback callback) {
    }

    public void onResult(String result, String resultJson, boolean needCheckCallback, LocateListener callback) {
    }

    public void onReset() {
    }

    public abstract boolean handleUrl(Activity activity, String url);

    /**
     * The URL of the page now shown, which guide steps match their target URLs against; the host
     * names its pages by URL.
     */
    public String getCurrentPageUrl() {
        return getPageName();
    }

    /**
     * Finds an element of a page the host draws itself (reg is its selector, ref an optional
     * reference); a host without such pages reports that it cannot.
     */
    public void locateElement(String reg, String ref, boolean touchable, LocateListener listener) {
        // A null listener makes this a no-op; otherwise the error is reported under the given
        // selector, with the concrete class name in the message.
        if (listener != null) {
            listener.onError(reg, "element locating is not supported by " + getClass().getName());
        }
    }

    /**
     * Opens a page a guide ends on or goes back to; the same as handleUrl.
     */
    public boolean openUrl(Activity activity, String url) {
        return handleUrl(activity, url);
    }

    /**
     * Asks the host for a guide script's dynamic content (url, for the script asgId); the host
     * answers through its onPageEvent handling.
     */
    public void loadDynamicContent(String url, String asgId, DynamicContentCallback callback) {
        // The script URL goes in as the page and the asgId as the event name, so an onPageEvent
        // override sees them in those two slots.
        onPageEvent(url, asgId, callback);
    }

    /**
     * Tells the host that a guide starts running (or stopped).
     */
    public void setGuideRunning(boolean running) {
    }

    /**
     * Tells the host which guide script now runs.
     */
    public void setAsgId(String asgId) {
    }

    /**
     * Names of the guide scripts bundled with the host app (as assets); none unless the host
     * lists them.
     */
    public String[] getBuiltinNames() {
        return new String[0];
    }

    /**
     * Names of every guide script the host uses, bundled or remote.
     */
    public String[] getAllResourceNames() {
        return new String[0];
    }

    /**
     * Reports how a guide ended: the steps completed and the result code (0 for success).
     */
    public void reportStatus(String asgId, int completeCount, int code, String asgType, String mindEntryId, String mindClickType) {
        // Delegates entirely, so an empty asgId is dropped there as well.
        reportExecuteResult(asgId, completeCount, code, asgType, mindEntryId, mindClickType);
    }

    /**
     * 输出警告日志（使用 Logan）
     */
    public void logWarning(String tag, String message, String exception) {
        Object[] objArr = {tag, message, exception};
        ChangeQuickRedirect changeQuickRedirect = BaseWebViewHandler.changeQuickRedirect;
        // When a Robust patch is registered for this method, the patch runs instead of the body;
        // the same guard opens each patched method below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16495349)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16495349);
        } else {
            // Message and exception are joined with a colon, and a null exception prints as
            // "null"; 4 is passed through as Logan's second argument.
            Logan.w(message + ":" + exception, 4);
        }
    }

    /**
     * 截图
     */
    public Bitmap captureScreenshot(Activity activity, ScreenshotOptions options) {
        Object[] objArr = {activity, options};
        ChangeQuickRedirect changeQuickRedirect = BaseWebViewHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16715823)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16715823);
        } else if (activity == null || activity.isFinishing()) {
            return null;
        } else {
            try {
                View decorView = activity.getWindow().getDecorView();
                // A decor view not yet laid out has width or height 0, so createBitmap throws
                // IllegalArgumentException and the catch below returns null. ARGB_8888 takes 4
                // bytes a pixel, so a 1080x2400 window needs about 10 MB. An OutOfMemoryError is
                // not an Exception and is not caught here.
                Bitmap createBitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                // As an ARGB int, -1 is opaque white, so transparent parts of the window come out
                // white in the bitmap.
                canvas.drawColor(-1);
                decorView.draw(canvas);
                return createBitmap;
            } catch (Exception e) {
                Exception e2 = e;
                e2.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 关闭当前页面
     */
    public boolean closeActivity(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = BaseWebViewHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16145806)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16145806);
        } else if (activity == null || activity.isFinishing()) {
            return false;
        } else {
            activity.finish();
            return true;
        }
    }

    /**
     * Follows the same rule as closeActivity: true only when this call invoked finish().
     */
    public boolean finishIfAlive(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = BaseWebViewHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12809947)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12809947);
        } else if (activity == null || activity.isFinishing()) {
            return false;
        } else {
            activity.finish();
            return true;
        }
    }

    /**
     * ASG 数据埋点：asg 点击
     *
     * @param asgId asgId
     */
    public void reportClickAsg(String asgId) {
        Object[] objArr = {asgId};
        ChangeQuickRedirect changeQuickRedirect = BaseWebViewHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7964918)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7964918);
            return;
        }
        // The event and page ids are fixed; asgId is put in as given, null included, since HashMap
        // accepts null values.
        Map hashMap = new HashMap();
        hashMap.put("asgId", asgId);
        hashMap.put("platform", "Android");
        Statistics.getChannel("ASG").writeModelClick("ASG", "b_waimai_e_yy91a2of_mc", hashMap, "c_waimai_e_ole7l0y7");
    }

    /**
     * 埋点：点击
     *
     * @param asgId    asgId
     * @param EventEid 事件 id
     * @param categoriId
     */
    public void reportClick(String asgId, String EventEid, String categoriId) {
        Object[] objArr = {asgId, EventEid, categoriId};
        ChangeQuickRedirect changeQuickRedirect = BaseWebViewHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13400571)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13400571);
        } else if (asgId != null && EventEid != null && categoriId != null) {
            Map hashMap = new HashMap();
            hashMap.put("asgId", asgId);
            hashMap.put("platform", "Android");
            Statistics.getChannel("ASG").writeModelClick("ASG", EventEid, hashMap, categoriId);
        }
    }

    /**
     * ASG 数据埋点：asg 执行结果
     *
     * @param asgId          asgId
     * @param completeCount  completeCount
     * @param code           不同的错误码
     * @param asgType        asg 所属业务类型
     * @param mindEntryId    入口 id
     * @param mindClickType  点击动作
     */
    public void reportExecuteResult(String asgId, int completeCount, int code, String asgType, String mindEntryId, String mindClickType) {
        Object[] objArr = {asgId, new Integer(completeCount), new Integer(code), asgType, mindEntryId, mindClickType};
        ChangeQuickRedirect changeQuickRedirect = BaseWebViewHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1365819)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1365819);
        } else if (TextUtils.isEmpty(asgId)) {
        } else {
            float f = 0.0f;
            // Both 0 and -2 count as success: code 0 or -2 gives 1.0 and code 3 gives 0.0, while
            // the raw code is still sent as a tag, so the two success codes stay distinguishable.
            if (code == 0 || code == -2) {
                f = 1.0f;
            }
            // Key, application and token come from the AsgManager singleton; if
            // getPageInfoProvider() returns null, this line throws a NullPointerException before
            // anything is sent.
            MetricBuilder metricBuilder = new MetricBuilder(AsgManager.getInstance().getPageInfoProvider().getMetricKey(), AsgManager.getInstance().getApplication(), AsgManager.getInstance().getPageInfoProvider().getMetricToken());
            metricBuilder.addValues("ASGExecuteSuccess", Collections.singletonList(Float.valueOf(f)));
            metricBuilder.addTags("asgId", asgId);
            metricBuilder.addTags("platform", "Android");
            // Numbers are sent as string tags; asgType is added even when null or empty, unlike
            // the two optional ids below.
            metricBuilder.addTags("completeCount", "" + completeCount);
            metricBuilder.addTags("code", "" + code);
            metricBuilder.addTags("asgType", asgType);
            if (!TextUtils.isEmpty(mindEntryId)) {
                metricBuilder.addTags("mindEntryId", mindEntryId);
            }
            if (!TextUtils.isEmpty(mindClickType)) {
                metricBuilder.addTags("mindClickType", mindClickType);
            }
            // The metric is sent before the Statistics event is built, so a failure while writing
            // the event cannot hold back the metric.
            metricBuilder.send();
            Map hashMap = new HashMap();
            hashMap.put("asgId", asgId);
            hashMap.put("platform", "Android");
            hashMap.put("completeCount", "" + completeCount);
            hashMap.put("code", "" + code);
            hashMap.put("asgType", asgType);
            // Unlike the metric tags, asgSuccess goes into this map as a Float, not as a string.
            hashMap.put("asgSuccess", Float.valueOf(f));
            if (!TextUtils.isEmpty(mindEntryId)) {
                hashMap.put("mindEntryId", mindEntryId);
            }
            if (!TextUtils.isEmpty(mindClickType)) {
                hashMap.put("mindClickType", mindClickType);
            }
            Statistics.getChannel("ASG").writeModelView("ASG", "b_waimai_e_pbtar6sd_mc", hashMap, "c_waimai_e_ole7l0y7");
        }
    }

    /**
     * ASG 数据埋点：asg 图片处理
     */
    public void reportImageProcessing(String asgId, long duration, String imageUrl, int[] mBitmapShape) {
        Object[] objArr = {asgId, new Long(duration), imageUrl, mBitmapShape};
        ChangeQuickRedirect changeQuickRedirect = BaseWebViewHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2619785)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2619785);
        } else if (!TextUtils.isEmpty(asgId) && !TextUtils.isEmpty(imageUrl) && mBitmapShape != null && mBitmapShape.length >= 4) {
            float f = 1.0f;
            // Success is 0.0 when entry 2 or entry 3 of the shape is zero, and 1.0 otherwise; for
            // example, {0,0,640,0} gives 0.0.
            if (mBitmapShape[2] == 0 || mBitmapShape[3] == 0) {
                f = 0.0f;
            }
            MetricBuilder metricBuilder = new MetricBuilder(AsgManager.getInstance().getPageInfoProvider().getMetricKey(), AsgManager.getInstance().getApplication(), AsgManager.getInstance().getPageInfoProvider().getMetricToken());
            metricBuilder.addValues("ASGImgProcSuccess", Collections.singletonList(Float.valueOf(f)));
            metricBuilder.addTags("asgId", asgId);
            metricBuilder.addTags("duration", String.valueOf(duration));
            metricBuilder.addTags("platform", "Android");
            metricBuilder.addTags("imageURL", imageUrl);
            // The pixels tag is the screen height, then the width, joined by a plus sign; for
            // example, 2400 and 1080 give "2400+1080".
            metricBuilder.addTags("pixels", AsgManager.getInstance().getScreenHeight() + "+" + AsgManager.getInstance().getScreenWidth());
            metricBuilder.send();
            MetricBuilder metricBuilder2 = new MetricBuilder(AsgManager.getInstance().getPageInfoProvider().getMetricKey(), AsgManager.getInstance().getApplication(), AsgManager.getInstance().getPageInfoProvider().getMetricToken());
            // This second metric carries the same tags but takes the duration, cast to float, as
            // its value.
            metricBuilder2.addValues("ASGImgProcSuccess", Collections.singletonList(Float.valueOf((float) duration)));
            metricBuilder2.addTags("asgId", asgId);
            metricBuilder2.addTags("duration", String.valueOf(duration));
            metricBuilder2.addTags("platform", "Android");
            metricBuilder2.addTags("imageURL", imageUrl);
            metricBuilder2.addTags("pixels", AsgManager.getInstance().getScreenHeight() + "+" + AsgManager.getInstance().getScreenWidth());
            metricBuilder2.send();
        }
    }
}
