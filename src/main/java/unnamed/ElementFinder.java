/*
 * Locates one on-screen element described by a RectDataBean and reports its bounds as a RectF
 * through a LocateCallback. find chooses a strategy from nodeType: web elements are found by
 * running a script in the page's WebView, Flutter elements through the locator helper, native and
 * RN views through ViewFinder3, and "ai" elements by matching a downloaded template image against
 * a screenshot in an ImageCaptureTask. Each strategy checks its required input first and ends in
 * onError or onSuccess. On success the bean's reg is always passed on, not any reg returned by
 * lower layers. locator is fetched once at construction and is also read by ImageCaptureTask.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.model.RectDataBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

/**
 * 查找元素
 */
public class ElementFinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4644496863157242892L);
    }

    /**
     * logPrefix is this plus nodeType, e.g. "Find Element -web", and is prepended to error
     * messages.
     */
    public String logTag = "Find Element -";
    public String logPrefix;
    public String nodeType;
    public String nodeReg;
    public String nodeRef;
    public String nodeHelp;
    /**
     * Page info provider captured at construction; its helper builds WebViews, locates Flutter
     * nodes, takes screenshots and reports image timing.
     */
    public AsgEnvironment locator; // 底层处理类
    public RectDataBean elementData;

    /**
     * Copies the node description out of bean; bean must be non-null or the field reads throw.
     */
    public ElementFinder(RectDataBean bean){
        Object[] os = {bean};
        ChangeQuickRedirect changeQuickRedirect = ElementFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2529565)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2529565);
            return;
        }
        this.elementData = bean;
        this.nodeType = bean.nodeType;
        this.nodeReg = bean.nodeReg;
        this.nodeRef = bean.nodeRef;
        this.nodeHelp = bean.nodeHelp;
        this.logPrefix = logTag + this.nodeType;
        locator = AsgManager.getInstance().getPageInfoProvider();
    }

    /**
     * Without nodeHelp, asks ViewFinder3 for one view's {x, y, width, height} and turns it into a
     * rectangle; with nodeHelp, takes every matching view and reports the box that encloses them
     * all.
     */
    private void runNativeLocate(Activity activity, LocateCallback callback) {
        Object[] os = {activity, callback};
        ChangeQuickRedirect changeQuickRedirect = ElementFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16411318)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16411318);
            return;
        }
        if (!checkNodeReg(callback)) return;
        if (TextUtils.isEmpty(nodeHelp)) {
            boolean animatedScroll =elementData.animatedScroll;
            int[] result = ViewFinder3.getNearbyViewLocation(nodeReg, nodeRef, activity, animatedScroll);
            SmartGuideLog.infoMessage("[runLocateElementOnAndroid] result: " + Arrays.toString(result) + " | " + nodeReg + "-" + nodeRef);
            // A result counts as missing only when null or when width and height are both zero; a
            // view 0 wide but 30 tall still passes.
            if (result == null || ((result[3] == 0) && (result[2] == 0))) {
                callback.onError(logPrefix + "result is null or zero");
                return;
            }
            // Example: {10, 20, 100, 50} becomes left 10, top 20, right 110, bottom 70.
            RectF rectF = new RectF(result[0], result[1], result[0] + result[2], result[1] + result[3]);
            callback.onSuccess(elementData.getReg(), rectF);
        } else{
            boolean animatedScroll =elementData.animatedScroll;
            ArrayList<int[]> result = ViewFinder3.getViewLocations(nodeReg, nodeRef, nodeHelp, activity, animatedScroll);
            if(result.size() == 0) {
                callback.onError(logPrefix + "result is null or zero");
                return;
            }
            int[] bounds = result.get(0);
            SmartGuideLog.infoMessage("[runLocateElementOnAndroid] result: " + result.toString() + " | " + nodeReg + "-" + nodeRef);
            // Only the first entry can fail the lookup; later entries that are null or zero size
            // are skipped when merging.
            if (bounds == null || ((bounds[3] == 0) && (bounds[2] == 0))) {
                callback.onError(logPrefix + "result is null or zero");
                return;
            }
            int left = bounds[0];
            int top = bounds[1];
            int right = bounds[0] + bounds[2];
            int bottom = bounds[1] + bounds[3];
            // Starts at index 1 because the first rectangle seeded the bounds. Example: seed
            // {10,20,100,50} and next {0,40,30,60} give left 0, top 20, right 110, bottom 100.
            for(int i = 1; i < result.size(); i++) { // from 1
                int[] rect = result.get(i);
                if (rect == null || ((rect[3] == 0) && (rect[2] == 0))) continue;
                left = Math.min(left,rect[0]);
                top = Math.min(top, rect[1]);
                right = Math.max(right,  rect[0] + rect[2]);
                bottom = Math.max(bottom, rect[1] + rect[3]);
            }
            RectF rectF = new RectF(left, top, right, bottom);
            callback.onSuccess(elementData.getReg(), rectF);
        }
    }

    /**
     * Delegates to the helper, passing null instead of an empty nodeRef; the reg the helper
     * reports back is replaced with the bean's reg on success.
     */
    private void runFlutterLocate(Context context, final LocateCallback callback) {
        Object[] os = {context, callback};
        ChangeQuickRedirect changeQuickRedirect = ElementFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16287635)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16287635);
            return;
        }
        if (!checkNodeReg(callback)) return;
        boolean nodeTouchable = elementData.nodeTouchable;
        SmartGuideLog.infoMessage("[runLocateElement]: " + nodeReg + "-" + nodeRef);
        locator.getHelper().locateElement(nodeReg, TextUtils.isEmpty(nodeRef) ? null : nodeRef,
                nodeTouchable, new LocateListener() {
            @Override
            public void onError(String reg, String errMsg) {
                callback.onError(errMsg);
            }

            @Override
            public void onSuccess(String reg, RectF rect) {
                callback.onSuccess(elementData.getReg(), rect);
                SmartGuideLog.infoMessage("runFlutterLocate - onSuccess" + " nodeReg:" + nodeReg + " - " + rect.toString());
            }
        });
    }

    /**
     * Loads the scroll-and-locate script (the managed copy for CODE_501 if present, else the
     * bundled template), puts nodeReg in place of #ASG_PARAM1#, and runs it in the activity's
     * WebView. The script's reply gives the element's box in page units; it is converted to pixels
     * and shifted by the WebView's screen position.
     */
    private void runWebLocate(final Activity activity, final Context context, final LocateCallback callback) {
        Object[] os = {activity, context, callback};
        ChangeQuickRedirect changeQuickRedirect = ElementFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10946716)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10946716);
            return;
        }
        if (!checkNodeReg(callback)) return;
        // 滚动并定位
        String reqScript = AsgSmartManager.getInstance().getScriptContent(BaseWebViewHandler.CODE_501);
        if (TextUtils.isEmpty(reqScript)) {
            reqScript = WebScriptTemplates.scriptScrollToMatch;
            SmartGuideLog.infoMessage("run reqScript in local... ");
        }else{
            SmartGuideLog.infoMessage("run reqScript in horn... ");
        }
        // String.replace swaps every occurrence of the placeholder, not just the first.
        reqScript = reqScript.replace("#ASG_PARAM1#", nodeReg);

        StringCallback2 javaScriptListener = new StringCallback2() {
            @Override
            public void onError(String errMsg) {
                SmartGuideLog.infoMessage(nodeReg + " - onError: " + errMsg);
                callback.onError(logPrefix + nodeReg  + errMsg);
            }

            @Override
            public void onSuccess(String dataStr) {
                SmartGuideLog.infoMessage(nodeReg + " - onDataReceived: " + dataStr);
                try {

                    // A WebView is requested again here to read its screen offset after the script
                    // has run.
                    WebView webView = locator.getHelper().createWebView(activity);

                    int[] locations = readLocationOnScreen(webView);
                    int px = locations[0];
                    int py = locations[1];
                    // evaluateJavascript returns the value JSON-encoded, so an object arrives as a
                    // quoted, escaped string; the slice from the first '{' to the last '}' is
                    // unescaped and parsed. A reply with no '{' makes substring throw, which ends
                    // in onError below.
                    JSONObject jsonObject = new JSONObject(StringEscapeUtils.unescapeJava(dataStr.substring(dataStr.indexOf("{") , dataStr.lastIndexOf("}") + 1)) );
                    // optDouble gives NaN for a missing key and (int) NaN is 0, so absent fields
                    // become 0.
                    int left = (int) jsonObject.optDouble("x");
                    int top = (int) jsonObject.optDouble("y");
                    int width = (int) jsonObject.optDouble("width");
                    int height = (int) jsonObject.optDouble("height");

                    // 网页坐标转为px后再加上WebView在屏幕上的偏移
                    left = px + DensityUtil.toPx(context, left);
                    top = py + DensityUtil.toPx(context, top);
                    width = DensityUtil.toPx(context, width);
                    height = DensityUtil.toPx(context, height) ;
                    // right and bottom come from the converted origin plus the converted size.
                    RectF rectF = new RectF(left, top, left + width, top + height );
                    SmartGuideLog.infoMessage("init currentX: " + left + " | currentY： " + (top));
                    callback.onSuccess(elementData.getReg(), rectF);
                } catch (Exception e) {
                    callback.onError(logPrefix + "- onDataReceived: Error");
                    e.printStackTrace();
                }
            }
        };
        // If the helper yields no WebView, evaluateScript reports an error through the listener
        // instead of running the script.
        evaluateScript(locator.getHelper().createWebView(activity), reqScript, javaScriptListener);
    }

    /**
     * Reports an empty nodeReg as an error; callers return at once when this is false, so no
     * lookup runs.
     */
    private boolean checkNodeReg(final LocateCallback callback) {
        Object[] os = {callback};
        ChangeQuickRedirect changeQuickRedirect = ElementFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15306074)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15306074);
        }
        if (TextUtils.isEmpty(nodeReg)) {
            callback.onError(logPrefix + "nodeReg 为空");
            return false;
        }
        return true;
    }

    /**
     * Returns {0, 0} when the view is null or getLocationOnScreen throws, which leaves web
     * coordinates unshifted.
     */
    private int[] readLocationOnScreen(WebView dom) {
        Object[] os = {dom};
        ChangeQuickRedirect changeQuickRedirect = ElementFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13071068)) {
            return (int[]) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13071068);
        }
        int[] location = new int[2];
        if(dom == null){
            return location;
        }
        try {
            dom.getLocationOnScreen(location);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * Runs the script and forwards the raw result string to listener.onSuccess; a null WebView or
     * an exception from evaluateJavascript goes to onError. With a null listener the outcome is
     * dropped.
     */
    private void evaluateScript(WebView webView, String reqScript, final StringCallback2 listener) {
        Object[] os = {webView, reqScript, listener};
        ChangeQuickRedirect changeQuickRedirect = ElementFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 518751)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 518751);
            return;
        }
        if (webView == null){
            if (listener != null) {
                listener.onError(logPrefix + "This activity will destroy ...");
            }
            return;
        }
        try {
            webView.evaluateJavascript(reqScript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if(listener != null) {
                        listener.onSuccess(s);
                    }
                }
            });
        } catch (Exception e) {
            if(listener != null) {
                listener.onError(logPrefix + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Same pattern as checkNodeReg, for the template image URL of the ai path.
     */
    private boolean checkTargetUrl(String targetImageUrl, final LocateCallback callback) {
        Object[] os = {targetImageUrl, callback};
        ChangeQuickRedirect changeQuickRedirect = ElementFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9460646)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9460646);
        }
        if (TextUtils.isEmpty(targetImageUrl)) {
            callback.onError(logPrefix + "targetImageUrl 为空");
            return false;
        }
        return true;
    }

    /**
     * Takes the screenshot here, before handing off, then gives the matching work to
     * ImageCaptureTask via TaskExecutor4; a null screenshot ends the lookup with onError.
     */
    private void runAiLocate(final Context context, final Activity activity, final LocateCallback callback) {
        Object[] os = {context, activity, callback};
        ChangeQuickRedirect changeQuickRedirect = ElementFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7502428)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7502428);
            return;
        }
        final String targetImageUrl = elementData.targetImageUrl;
        if(!checkTargetUrl(targetImageUrl, callback)) return;
        SmartGuideLog.infoMessage("start capture targetImageUrl: " + targetImageUrl);
        Bitmap bigImage = locator.getHelper().captureScreenshot(activity, null);
        if(bigImage == null) {
            callback.onError(logPrefix + "bigImage is null");
            return;
        }
        TaskExecutor4.getInstance().execute(new ImageCaptureTask(this, targetImageUrl, activity, callback, context, bigImage));
    }

    /**
     * nodeType is compared case-insensitively, so "Web" and "WEB" also take the web path; a null
     * or unknown type ends in onError.
     */
    public void find(final Context context, final Activity activity, final LocateCallback callback){
        Object[] os = {context, activity, callback};
        ChangeQuickRedirect changeQuickRedirect = ElementFinder.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7633260)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7633260);
            return;
        }
        SmartGuideLog.infoMessage("start Find" + nodeType + nodeReg);
        if ("web".equalsIgnoreCase(nodeType)) {
            runWebLocate(activity,context,callback);
        } else if ("flutter".equalsIgnoreCase(nodeType)){
            runFlutterLocate(context, callback);
        } else if ("native".equalsIgnoreCase(nodeType)||"rn".equalsIgnoreCase(nodeType)) {
            runNativeLocate(activity, callback);
        }  else if ("ai".equalsIgnoreCase(nodeType)) {
            runAiLocate(context, activity, callback);
        } else {
            callback.onError(logPrefix + "暂时不支持的类型");
        }
    }

}
