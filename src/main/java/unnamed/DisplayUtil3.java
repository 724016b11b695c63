/*
 * Static screen helpers that convert between dp and px using one shared DisplayMetrics, measure
 * the status bar and screen size, read or change window translucency and fullscreen flags,
 * classify page renderers, parse dp position rectangles from JSON and capture activity
 * screenshots. The shared metrics start from the application's resources when the class loads.
 * updateDisplayMetrics replaces them with an activity's metrics and also fills realDisplayMetrics.
 * Most methods first ask PatchProxy whether a patch applies; if it does, they return the
 * dispatched result instead of running their own body.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import android.view.WindowManager;
import com.google.gson.JsonObject;
import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.page.render.RendererType;
import com.meituan.msc.modules.page.view.CustomNavigationBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class DisplayUtil3 {
    /**
     * Passed to each PatchProxy.isSupport check below; a method body runs only when that check
     * returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source of density and size for every dp/px conversion here; later calls to
     * updateDisplayMetrics replace it.
     */
    public static DisplayMetrics displayMetrics;
    /**
     * Physical display size including system bars, as getRealMetrics reports it.
     */
    public static DisplayMetrics realDisplayMetrics;

    public static ConcurrentHashMap<Integer, Rect> rectCache = new ConcurrentHashMap<>(4);

    /**
     * Cached result of getStatusBarHeight; 0 means it has not been computed yet.
     */
    public static int statusBarHeight = 0;

    static {
        com.meituan.android.paladin.a.c(-6628570557932321533L);
        // Runs at class load, so the application's metrics are available before any activity has
        // called updateDisplayMetrics.
        displayMetrics = MSCEnvHelper.getEnvInfo().getApplicationContext().getResources().getDisplayMetrics();
        // Left empty here, so getScreenRealHeight and getScreenRealWidth return 0 until
        // updateDisplayMetrics fills this instance.
        realDisplayMetrics = new DisplayMetrics();
    }


    /**
     * Divides by density and rounds to the nearest int; 100 px at density 3.0 gives 33.33,
     * returned as 33. With no metrics, the pixel value comes back unchanged.
     */
    public static int pxToDpRound(int px) {
        Object[] objArr = {new Integer(px)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2022634)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2022634);
        } else if (displayMetrics == null) {
            return px;
        } else {
            float pxF = px;
            return (int) Math.round((double) (pxF / displayMetrics.density));
        }
    }

    /**
     * Same as pxToDpRound but rounds up, so 100 px at density 3.0 gives 34.
     */
    public static int pxToDpCeil(int px) {
        Object[] objArr = {new Integer(px)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3507076)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3507076);
        } else if (displayMetrics == null) {
            return px;
        } else {
            float pxF = px;
            return (int) Math.ceil(pxF / displayMetrics.density);
        }
    }

    /**
     * Keeps the fraction; 90 px at density 2.0 gives 45.0.
     */
    public static float pxToDp(float px) {
        return px / displayMetrics.density;
    }

    /**
     * Unrounded product; the int variants below differ only in how they turn it into an integer.
     */
    public static float dpToPx(float dp) {
        return dp * displayMetrics.density;
    }

    /**
     * Truncates toward zero; 10.5 dp at density 2.75 is 28.875 px and yields 28, where
     * dpFloatToPxRound yields 29.
     */
    public static int dpToPxInt(float dp) {
        Object[] objArr = {new Float(dp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12956781)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12956781);
        }
        return (int) dpToPx(dp);
    }

    /**
     * Rounds to the nearest int; 10 dp at density 2.625 is 26.25 px and gives 26.
     */
    public static int roundIntDpToPx(int dp) {
        Object[] objArr = {new Integer(dp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6622730)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6622730);
        }
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * Takes a double but truncates like dpToPxInt; the float density is widened to double for the
     * product.
     */
    public static int dpToPxDouble(double dp) {
        Object[] objArr = {new Double(dp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10779927)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10779927);
        }
        return (int) (dp * displayMetrics.density);
    }

    /**
     * Math.round on a float rounds half up, so a product of exactly 0.5 px becomes 1.
     */
    public static int dpFloatToPxRound(float dp) {
        Object[] objArr = {new Float(dp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4967812)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4967812);
        }
        return Math.round(dp * displayMetrics.density);
    }

    /**
     * Gives the same result as dpFloatToPxRound, going through dpToPx first.
     */
    public static int dpFloatToPxRoundVia(float dp) {
        Object[] objArr = {new Float(dp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6961662)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6961662);
        }
        return Math.round(DisplayUtil3.dpToPx(dp));
    }

    public static int getStatusBarHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1335114)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1335114);
        } else {
            // A positive cached value is reused; the value is looked up again only while the cache
            // is still 0.
            if (statusBarHeight > 0) {
                return statusBarHeight;
            }
            Resources resources = Resources.getSystem();
            // getIdentifier returns 0 when the system dimen does not exist, and then the read is
            // skipped.
            int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarId > 0) {
                statusBarHeight = resources.getDimensionPixelOffset(statusBarId);
            }
            // Fallback when the resource is missing or reads 0: 25 dp, e.g. 75 px at density 3.0,
            // which is then cached like a real value.
            if (statusBarHeight == 0) {
                statusBarHeight = DisplayUtil3.roundIntDpToPx(25);
            }
            return statusBarHeight;
        }
    }

    public static int getTopBarHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Inherits getStatusBarHeight's caching and its 25 dp fallback.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6930566) ? (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6930566) : DisplayUtil3.getStatusBarHeight() + CustomNavigationBar.getFixedHeight();
    }

    public static DisplayMetrics getDisplayMetrics4() {
        // Returns the shared instance itself, so any change a caller makes to it affects every
        // conversion here.
        return displayMetrics;
    }

    /**
     * 获取真实屏幕像素 getHeight
     */
    public static int getScreenRealHeight() {
        return realDisplayMetrics.heightPixels;
    }

    /**
     * 获取真实屏幕像素 getWidth
     */
    public static int getScreenRealWidth() {
        return realDisplayMetrics.widthPixels;
    }

    public static void updateDisplayMetrics(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1209021)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1209021);
        } else {
            // Later conversions use this activity's density instead of the application's.
            displayMetrics = activity.getResources().getDisplayMetrics();
            // Writes into the existing realDisplayMetrics object instead of allocating a new one.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(realDisplayMetrics);
        }
    }

    public static boolean isWindowTranslucent(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7182799)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7182799);
        } else if (activity == null) {
            return false;
        } else {
            Window window = activity.getWindow();
            if (window == null) {
                return false;
            } else if (window.getAttributes().format == -1) {
                return false;
            } else if (window.getAttributes().alpha < 1.0f) {
                return true;
            } else {
                Drawable activityBackground = activity.getWindow().getDecorView().getBackground();
                // A decor view with no background drawable counts as translucent.
                if (activityBackground == null) {
                    return true;
                } else if (activityBackground instanceof ColorDrawable) {
                    // Any colour alpha below 255, e.g. 0x80000000, counts as translucent.
                    return Color.alpha(((ColorDrawable) activityBackground).getColor()) < 255;
                } else if (activityBackground instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) activityBackground).getBitmap();
                    // With this config check on, a missing or recycled bitmap counts as opaque and
                    // is not read.
                    if (MSCHornRollbackConfig.isBitmapCheckEnabled()) {
                        if (bitmap == null || bitmap.isRecycled()) {
                            return false;
                        }
                    }
                    return bitmap.hasAlpha();
                } else if (activityBackground instanceof GradientDrawable) {
                    return ((GradientDrawable) activityBackground).getAlpha() < 255;
                } else {
                    // Other drawable types are translucent unless getOpacity reports OPAQUE (-1).
                    return activityBackground.getOpacity() != -1;
                }
            }
        }
    }

    public static void setWindowTranslucent(Context activity, Window window) {
        Object[] objArr = {activity, window};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13562273)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13562273);
        } else if (activity != null && window != null) {
            try {
                window.setFormat(PixelFormat.OPAQUE);
                window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            } catch (Throwable e) {
                // Failures are logged, not thrown, so callers carry on.
                Logger10.error("DisplayUtil", e, "setWindowFromTranslucent");
            }
        }
    }

    public static void convertActivityFromTranslucent(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8531667)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8531667);
        } else if (activity.isTaskRoot()) {
        } else {
            // Reached only for activities that are not the task root; a task-root activity is left
            // as it is.
            try {
                // convertFromTranslucent is not public, so it is found with getDeclaredMethod and
                // made accessible before it is invoked; any reflection failure is logged.
                Method convertFromTranslucent = Activity.class.getDeclaredMethod("convertFromTranslucent");
                convertFromTranslucent.setAccessible(true);
                convertFromTranslucent.invoke(activity);
            } catch (Throwable e) {
                Logger10.error("DisplayUtil", e, "convertFromTranslucent");
            }
        }
    }

    public static boolean isNativeRenderer(PageRenderHost pageRenderHost) {
        Object[] objArr = {pageRenderHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A null host gives false; otherwise the host's renderer type is compared with NATIVE. The
        // WEBVIEW and RN checks below follow the same pattern.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4800094) ? (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4800094) : pageRenderHost != null && pageRenderHost.getRendererType() == RendererType.NATIVE;
    }

    public static boolean isWebViewRenderer(PageRenderHost pageRenderHost) {
        Object[] objArr = {pageRenderHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8814076) ? (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8814076) : pageRenderHost != null && pageRenderHost.getRendererType() == RendererType.WEBVIEW;
    }

    public static boolean isRnRenderer(PageRenderHost pageRenderHost) {
        Object[] objArr = {pageRenderHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5408919) ? (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5408919) : pageRenderHost != null && pageRenderHost.getRendererType() == RendererType.RN;
    }

    // true if the page is rendered by WebView
    public static boolean isPageWebView(AppEngine appEngine, String pagePath) {
        Object[] objArr = {appEngine, pagePath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Decides by page path from the engine's render config rather than from a host, and
        // dereferences appEngine directly.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1939022) ? (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1939022) : appEngine.getRenderConfig().getRendererType(pagePath) == RendererType.WEBVIEW;
    }

    public static float[] parsePositionRect(JsonObject jsonObject) {
        Object[] objArr = {jsonObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 362719)) {
            return (float[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 362719);
        }
        // Returns {left, top, width, height} in px from a "position" object given in dp; a missing
        // object or key gives 0. For example, {left:10, width:100} at density 2 gives {20, 0, 200,
        // 0}.
        try {
            JsonObject position = null;
            if (jsonObject.has("position")) {
                position = jsonObject.get("position").getAsJsonObject();
            }
            float left = 0, top = 0, width = 0, height = 0;
            if (position != null) {
                left = DisplayUtil3.dpToPx((float) getJsonDouble(position, "left"));
                top = DisplayUtil3.dpToPx((float) getJsonDouble(position, "top"));
                width = (float) getJsonDouble(position, "width");
                // Only positive sizes are scaled, so 0 or a negative value such as -1 passes
                // through unchanged.
                if (width > 0) {
                    width = DisplayUtil3.dpToPx(width);
                }
                height = (float) getJsonDouble(position, "height");
                if (height > 0) {
                    height = DisplayUtil3.dpToPx(height);
                }
            }
            return new float[]{left, top, width, height};
        } catch (Exception e) {
            return null;
        }
    }

    public static double getJsonDouble(JsonObject jsonObject, String key) {
        Object[] objArr = {jsonObject, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A missing key gives 0; a present key must hold a number or a numeric string, or
        // getAsDouble throws to the caller.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12217928) ? (double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12217928) : jsonObject.has(key) ? jsonObject.get(key).getAsDouble() : 0;
    }

    public static int getScreenWidth(Context context) {
        // Follows the shared metrics, so it reflects the last activity passed to
        // updateDisplayMetrics.
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5845054)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5845054);
        }
        // Queried fresh on each call with getMetrics, which can leave out areas such as the
        // navigation bar, so the result can be smaller than getScreenRealHeight.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int enterFullScreen(Context mContext) {
        Object[] objArr = {mContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 648755)) {
            return (int) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 648755);
        } else if (!(mContext instanceof Activity)) {
            return -1;
        } else {
            final Activity activity = (Activity) mContext;
            final Window window = activity.getWindow();
            if (window == null) {
                return -1;
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The old flags are read after the window flag is added but before the decor flags
                // are replaced with sticky immersive mode, which hides both the status bar and the
                // navigation bar.
                int lastSystemUiVis = window.getDecorView().getSystemUiVisibility();
                int flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                window.getDecorView().setSystemUiVisibility(flag);
                return lastSystemUiVis;
            }
        }
    }

    public static void restoreSystemUiVisibility(Context mContext, int lastSystemUiVis) {
        Object[] objArr = {mContext, new Integer(lastSystemUiVis)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3325444)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3325444);
        } else if (!(mContext instanceof Activity)) {
        } else {
            final Activity activity = (Activity) mContext;
            final Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            window.getDecorView().setSystemUiVisibility(lastSystemUiVis);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void captureActivityScreen(Activity activity, ScreenshotCallback callback) {
        Object[] objArr = {activity, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9906919)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9906919);
        } else if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && callback != null) {
            // On API 26 and above, the window's pixels are copied with PixelCopy; older versions
            // use the drawing-cache fallback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final View rootView = activity.getWindow().getDecorView().getRootView();
                int width = rootView.getWidth();
                int height = rootView.getHeight();
                // If the root view has no size yet, only a warning is logged and the callback is
                // not invoked.
                if (width > 0 && height > 0) {
                    // ARGB_4444 uses 2 bytes per pixel, so a 1080x2340 view needs about 5 MB.
                    final Bitmap bitmap = FontBitmapUtils.createBitmapSafely(width, height, Bitmap.Config.ARGB_4444);
                    PixelCopy.OnPixelCopyFinishedListener listener = new PixelCopy.OnPixelCopyFinishedListener() {
                        @Override
                        public void onPixelCopyFinished(int copyResult) {
                            if (copyResult == PixelCopy.SUCCESS) {
                                callback.onCaptured(bitmap);
                            } else {
                                callback.onCaptureFailed();
                            }
                        }
                    };
                    try {
                        // The result arrives on the main thread through the main-looper handler;
                        // if the request itself throws, the fallback captures synchronously
                        // instead.
                        PixelCopy.request(activity.getWindow(), bitmap, listener, new Handler(Looper.getMainLooper()));
                    } catch (Throwable e) {
                        Logger10.error("DisplayUtil", e, "captureActivityScreen");
                        captureScreenFallback(activity, callback);
                    }
                } else {
                    Logger10.warn("DisplayUtil", "captureActivityScreen width or height <= 0");
                }
            } else {
                captureScreenFallback(activity, callback);
            }
        }
    }


    private static void captureScreenFallback(Activity activity, ScreenshotCallback callback) {
        Object[] objArr = {activity, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10449414)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10449414);
        } else {
            // Always reports through onCaptured, passing whatever captureWindowBitmap returns,
            // which may be null.
            callback.onCaptured(DisplayUtil3.captureWindowBitmap(activity, MSCConfig.getScreenshotScale()));
        }
    }

    public static Bitmap captureWindowBitmap(Activity activity, float scale) {
        Object[] objArr = {activity, new Float(scale)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7794401)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7794401);
        }
        Bitmap result = null;
        // Returns null for a missing activity, window or decor view.
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        final View rootView = window.getDecorView();
        if (rootView == null) {
            return null;
        }
        try {
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();

            Bitmap drawingCache = rootView.getDrawingCache();
            int width = rootView.getMeasuredWidth();
            int height = rootView.getMeasuredHeight();
            // Scales below 1 are raised to 1, so the result is never larger than the view:
            // 1080x2340 with scale 2 gives 540x1170, and with scale 0.5 it stays 1080x2340.
            if (scale < 1) {
                scale = 1;
            }
            result = FontBitmapUtils.createScaledBitmapSafely(drawingCache, (int) (width / scale), (int) (height / scale), true);

            // The cache is turned off and destroyed only after the scaled bitmap has been made
            // from it.
            rootView.setDrawingCacheEnabled(false);
            rootView.destroyDrawingCache();
        } catch (Throwable e) {
            // Errors are logged rather than thrown; the result stays null if the failure came
            // before scaling.
            Logger10.error("DisplayUtil", e, "screenshot");
        }
        return result;
    }

    /**
     * Receives the outcome of captureActivityScreen; onCaptureFailed comes only from an
     * unsuccessful PixelCopy.
     */
    public interface ScreenshotCallback {
        void onCaptured(Bitmap capturedBitmap);

        void onCaptureFailed();
    }
}
