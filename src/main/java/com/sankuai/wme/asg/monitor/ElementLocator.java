/*
 * Finds the on-screen rectangle of one guide target described by a RectDataBean and reports it
 * through a LocateCallback, as either a RectF or an error message. locate picks a strategy from
 * nodeType: running a JavaScript query in the page's WebView, asking the shared wrapper for
 * Flutter, searching the native view tree with NativeViewFinder, or matching a template image
 * against a screenshot. The strategies read the node fields copied from the bean in the
 * constructor and the wrapper fetched from AsgMonitor2 at that time. Image matching runs on a
 * background thread and posts its outcome back to the main thread.
 */
package com.sankuai.wme.asg.monitor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.sankuai.wme.asg.ASGSmartManager;
import com.sankuai.wme.asg.model.LocateCallback;
import com.sankuai.wme.asg.model.RectDataBean;
import com.sankuai.wme.asg.util.AsgExecutor;
import com.sankuai.wme.asg.util.DisplayUtil;
import com.sankuai.wme.asg.util.GuideLogger;
import com.sankuai.wme.asg.util.JsScripts;
import com.sankuai.wme.asg.util.NativeViewFinder;
import com.sankuai.wme.asg.util.ScriptFileUtils;
import com.sankuai.wme.asg.wrapper.AsgPageWrapper;
import com.sankuai.wme.asg.wrapper.CaptureRequest2;
import com.sankuai.wme.asg.wrapper.StatusListener;
import com.sankuai.wme.asg.wrapper.WrapperListener;
import com.sankuai.wme.asg.wrapper.WrapperMeta;
import com.sankuai.wme.asg.record.bitmap.ArgbBitmapTransform;
import com.sankuai.wme.asg.debug.DebugBitmapSaver;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class ElementLocator {

    /**
     * Built in the constructor as logPrefix plus nodeType, e.g. "Find Element -web", and put in
     * front of every error message.
     */
    public String logTag;
    public String logPrefix = "Find Element -";
    public String nodeReg;
    public String nodeRef;
    public String nodeHelp;
    public String nodeType;
    public RectDataBean rectData;
    /**
     * Taken from the AsgMonitor2 singleton once, at construction; the strategies go through its
     * getWrapper() for the WebView, screenshots, the Flutter lookup and reporting.
     */
    public WrapperMeta wrapper;

    /**
     * Copies the bean's node fields so the strategies can read them directly; the bean itself is
     * kept for getReg, the flags and the image data.
     */
    public ElementLocator(RectDataBean rectDataBean) {
        this.rectData = rectDataBean;
        nodeType = rectDataBean.nodeType;
        nodeReg = rectDataBean.nodeReg;
        nodeRef = rectDataBean.nodeRef;
        nodeHelp = rectDataBean.nodeHelp;
        logTag = logPrefix + nodeType;
        wrapper = AsgMonitor2.getInstance().getWrapper();
    }

    /**
     * Dispatches on nodeType, compared case-insensitively; "native" and "rn" share the view-tree
     * search, and a null or unknown type falls through to onError without locating anything.
     */
    public void locate(Context context, Activity activity, final LocateCallback callback) {
        GuideLogger.debug("start Find" + nodeType + nodeReg);

        if ("web".equalsIgnoreCase(nodeType)) {
            locateInWebView(activity, context, callback);
        } else if ("flutter".equalsIgnoreCase(nodeType)) {
            locateInFlutter(context, callback);
        } else if ("native".equalsIgnoreCase(nodeType) || "rn".equalsIgnoreCase(nodeType)) {
            locateOnAndroid(activity, callback);
        } else if ("ai".equalsIgnoreCase(nodeType)) {
            locateByImage(context, activity, callback);
        } else {
            callback.onError(logTag + "暂时不支持的类型");
        }
    }

    /**
     * Fails through the callback, not by exception, when nodeReg is null or empty; callers return
     * at once on false, so only that one callback is sent.
     */
    private boolean validateNodeReg(LocateCallback callback) {
        if (TextUtils.isEmpty(nodeReg)) {
            callback.onError(logTag + "nodeReg 为空");
            return false;
        }
        return true;
    }

    /**
     * Same pattern as validateNodeReg, but for the image path, which checks the image URL instead
     * of nodeReg.
     */
    private boolean checkTargetImageUrl(String imageUrl, LocateCallback callback) {
        if (TextUtils.isEmpty(imageUrl)) {
            callback.onError(logTag + "targetImageUrl 为空");
            return false;
        }
        return true;
    }

    /**
     * Injects nodeReg into a script, runs it in the wrapper's WebView, and turns the returned box,
     * treated as dp values inside the WebView, into screen pixels.
     */
    private void locateInWebView(final Activity activity, final Context context,
                                 final LocateCallback callback) {

        if (!validateNodeReg(callback)) {
            return;
        }

        // A script served under AsgPageWrapper.CODE_NOT_READY takes precedence; the bundled
        // JsScripts.SCROLL_TO_MATCH_SCRIPT is used only when that lookup comes back empty.
        String reqScript = ASGSmartManager.getInstance().getScriptContent(AsgPageWrapper.CODE_NOT_READY);
        if (TextUtils.isEmpty(reqScript)) {
            reqScript = JsScripts.SCROLL_TO_MATCH_SCRIPT;
            GuideLogger.debug("run reqScript in local... ");
        } else {
            GuideLogger.debug("run reqScript in horn... ");
        }
        // Every occurrence of the #ASG_PARAM1# placeholder is replaced with nodeReg as-is, with no
        // escaping.
        reqScript = reqScript.replace("#ASG_PARAM1#", nodeReg);
        evaluateScript(wrapper.getWrapper().createWebView(activity), reqScript,
                new StatusListener() {
                    // In this listener onLoad carries failures from evaluateScript (a missing
                    // WebView or a thrown exception), and onLoadFailed carries the script's return
                    // value.
                    @Override
                    public void onLoad(String data) {
                        GuideLogger.debug(nodeReg + " - onError: " + data);
                        callback.onError(logTag + nodeReg + data);
                    }

                    @Override
                    public void onLoadFailed(String data) {
                        GuideLogger.debug(nodeReg + " - onDataReceived: " + data);
                        try {
                            // The WebView's own screen position is added below, because the script
                            // reports coordinates inside the WebView.
                            int[] offset = getViewLocation(wrapper.getWrapper().createWebView(activity));

                            int offsetX = offset[0];
                            int offsetY = offset[1];
                            // evaluateJavascript returns the result JSON-encoded, so a string
                            // result arrives quoted and escaped; keeping the span from the first {
                            // to the last } and unescaping it leaves a plain JSON object. With no
                            // brace in the data, substring throws and the catch reports an error.
                            data = data.substring(data.indexOf("{"), data.lastIndexOf("}") + 1);
                            JSONObject object = new JSONObject(StringEscapeUtils.unescapeJava(data));
                            // optDouble yields NaN for a missing key, and the int cast below turns
                            // NaN into 0.
                            double x = object.optDouble("x");
                            double y = object.optDouble("y");
                            double width = object.optDouble("width");
                            double height = object.optDouble("height");

                            // Fractions are truncated before conversion, e.g. an x of 12.9 becomes
                            // 12.
                            int currentX = (int) x;
                            int currentY = (int) y;
                            int currentWidth = (int) width;
                            int currentHeight = (int) height;

                            // Example: with an offset of (0, 200), x 10, y 20 and dp2px giving
                            // three times its input, the rect gets left 30 and top 260.
                            currentX = offsetX + DisplayUtil.dp2px(context, currentX);
                            currentY = offsetY + DisplayUtil.dp2px(context, currentY);
                            currentWidth = DisplayUtil.dp2px(context, currentWidth);
                            currentHeight = DisplayUtil.dp2px(context, currentHeight);

                            RectF rectF = new RectF(currentX, currentY, currentX + currentWidth, currentY
                                    + currentHeight);
                            GuideLogger.debug("init currentX: " + currentX + " | currentY： " + currentY);
                            callback.onResult(rectData.getReg(), rectF);
                        } catch (Exception e) {
                            callback.onError(logTag + "- onDataReceived: Error");
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * method to get script result from Web View
     */
    private void evaluateScript(final WebView webView, final String script, final StatusListener listener) {

        // A null WebView is reported through onLoad, the failure channel of this listener.
        if (webView == null) {
            if (listener != null) {
                listener.onLoad(logTag + "This activity will destroy ...");
            }
            return;
        }

        try {
            // The result is delivered later through the ValueCallback; an exception thrown while
            // starting evaluation is reported through onLoad instead.
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (listener != null) {
                        listener.onLoadFailed(value);
                    }
                }
            });
        } catch (Exception e2) {
            if (listener != null) {
                listener.onLoad(logTag + e2.getLocalizedMessage());
            }
        }
    }

    /**
     * Returns {0, 0} when the WebView is null or getLocationOnScreen throws, so the coordinates
     * then stay relative to the WebView.
     */
    private int[] getViewLocation(WebView webView) {
        int[] webLocation = new int[2];
        if (webView == null) {
            return webLocation;
        }

        try {
            webView.getLocationOnScreen(webLocation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return webLocation;
    }

    /**
     * Hands nodeReg, nodeRef (null when empty) and the touchable flag to the wrapper's onResult,
     * together with a listener.
     */
    private void locateInFlutter(Context context, LocateCallback callback) {

        if (!validateNodeReg(callback)) {
            return;
        }

        boolean nodeTouchable = rectData.nodeTouchable;

        GuideLogger.debug("[runLocateElement]: " + nodeReg + "-" + nodeRef);
        wrapper.getWrapper().onResult(nodeReg, TextUtils.isEmpty(nodeRef) ? null : nodeRef, nodeTouchable,
                new WrapperListener() {

                });
    }

    /**
     * Without nodeHelp, a single view rect is searched; with nodeHelp, all matches are searched
     * and merged into one bounding box. Rects from NativeViewFinder are read as {left, top, width,
     * height}.
     */
    private void locateOnAndroid(Activity activity, LocateCallback callback) {

        if (!validateNodeReg(callback)) {
            return;
        }
        if (TextUtils.isEmpty(nodeHelp)) {
            boolean animatedScroll = rectData.animatedScroll;
            final int[] result = NativeViewFinder.findViewRect(nodeReg, nodeRef, activity, animatedScroll);
            GuideLogger.debug("[runLocateElementOnAndroid] result: " + Arrays.toString(result) + " | " + nodeReg + "-" + nodeRef);

            // A match counts as missing only when both width and height are zero; a rect with just
            // one zero side is still reported.
            if (result == null || (result[3] == 0 && result[2] == 0)) {
                callback.onError(logTag + "result is null or zero");
            } else {
                RectF rectF = new RectF(result[0], result[1], result[0] + result[2], result[1] + result[3]);
                callback.onResult(rectData.getReg(), rectF);
            }
        } else {
            boolean animatedScroll = rectData.animatedScroll;
            ArrayList<int[]> arrayList = NativeViewFinder.findViewRects(nodeReg, nodeRef, nodeHelp, activity, animatedScroll);
            // An empty list means no match.
            if (arrayList.size() == 0) {
                callback.onError(logTag + "result is null or zero");
                return;
            }
            int[] result = arrayList.get(0);
            GuideLogger.debug("[runLocateElementOnAndroid] result: " + arrayList.toString() + " | " + nodeReg + "-" + nodeRef);

            // Only the first rect is tested for null or zero size; the remaining rects only widen
            // the box.
            if (result == null || (result[3] == 0 && result[2] == 0)) {
                callback.onError(logTag + "result is null or zero");
            } else {
                // union of all matched rects
                int resx1 = result[0];
                int resy1 = result[1];
                int resx2 = result[0] + result[2];
                int resy2 = result[1] + result[3];
                // Example: {10,20,30,40} and {50,5,10,10} give left 10, top 5, right
                // max(40,60)=60, bottom max(60,15)=60.
                for (int i = 1; i < arrayList.size(); i++) {
                    result = arrayList.get(i);
                    resx1 = Math.min(resx1, result[0]);
                    resy1 = Math.min(resy1, result[1]);
                    resx2 = Math.max(resx2, result[0] + result[2]);
                    resy2 = Math.max(resy2, result[1] + result[3]);
                }
                RectF rectF = new RectF(resx1, resy1, resx2, resy2);
                callback.onResult(rectData.getReg(), rectF);
            }
        }
    }

    /**
     * Captures the screenshot on the calling thread, then hands it to AsyncRunnable, which loads
     * the template and matches in the background.
     */
    private void locateByImage(Context context, Activity activity, LocateCallback callback) {
        String imageUrl = rectData.targetImageUrl;
        if (!checkTargetImageUrl(imageUrl, callback)) {
            return;
        }
        GuideLogger.debug("start capture targetImageUrl: " + imageUrl);
        // A null capture ends the lookup at once with onError.
        Bitmap bigImage = wrapper.getWrapper().captureScreenshot(activity, (CaptureRequest2) null);

        if (bigImage == null) {
            callback.onError(logTag + "bigImage is null");
        } else {
            AsgExecutor.getInstance().runInBackground(new AsyncRunnable(context, activity, callback, bigImage, imageUrl));
        }
    }

    /**
     * Holds what the background job needs; it also reads rectData, wrapper, nodeReg and logTag
     * from the enclosing locator.
     */
    private class AsyncRunnable implements Runnable {
        private Context context;
        private Activity activity;
        private LocateCallback callback;
        private Bitmap bigImage;
        private String imageUrl;

        AsyncRunnable(Context context, Activity activity, LocateCallback callback, Bitmap bigImage, String imageUrl) {
            this.context = context;
            this.activity = activity;
            this.callback = callback;
            this.bigImage = bigImage;
            this.imageUrl = imageUrl;
        }

        @Override
        public void run() {
            Bitmap template;
            try {
                // URLs starting with "http", https included, are downloaded with Picasso's
                // blocking get, which must run off the main thread; other values are loaded as
                // local files through ScriptFileUtils.
                if (imageUrl.startsWith("http")) {
                    template = Picasso.with(activity)
                            .load(imageUrl)
                            .transform(new ArgbBitmapTransform())
                            .get();
                } else {
                    template = ScriptFileUtils.loadBitmap(imageUrl);
                }
                long matchTime = System.currentTimeMillis();
                // Densities are cast to int, so 2.75 is passed as 2; the final argument 2 is the
                // match type, forwarded unchanged to the engine.
                int[] rect1 = ImageMatcher.getInstance().matchTemplate(context, bigImage, template,
                        (int) activity.getResources().getDisplayMetrics().density,
                        (int) rectData.srcDisplayDensity(), 2);
                matchTime = System.currentTimeMillis() - matchTime;
                // The elapsed matching time in ms and the raw result are reported before the
                // success check, so misses are reported too.
                wrapper.getWrapper().reportImageProcess(rectData.asgId, matchTime, imageUrl, rect1);
                GuideLogger.debug("start capture result: " + Arrays.toString(rect1));
                // An image match needs both width and height non-zero, stricter than the native
                // check; ImageMatcher returns all zeros when the engine gives no result.
                if (rect1 != null && rect1[2] != 0 && rect1[3] != 0) {
                    GuideLogger.debug("[runLocateElement] onResult: " + rect1.toString() + " | " + nodeReg + "-" +
                            nodeRef);
                    int x1 = rect1[0];
                    int y1 = rect1[1];
                    int x2 = x1 + rect1[2];
                    int y2 = y1 + rect1[3];
                    final RectF rectF = new RectF(x1, y1, x2, y2);
                    try {
                        // Callbacks are posted to the main thread because this code runs on a
                        // background thread.
                        AsgExecutor.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(rectData.getReg(), rectF);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // In debug mode the screenshot that failed to match is saved for inspection.
                    if (ASGSmartManager.debugEnabled) {
                        DebugBitmapSaver.saveBitmap(bigImage, imageUrl, context, false);
                    }
                    AsgExecutor.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(logTag + "result is null or zero");
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception while loading the template or matching ends in one onError, posted
                // to the main thread.
                AsgExecutor.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(logTag + "ai 查找捕获异常");
                    }
                });
                e.printStackTrace();
            }
        }
    }

}
