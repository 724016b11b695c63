/*
 * Computes a dip scale factor for MSC pages from the device's shorter screen side. The side in
 * pixels is converted to a width at 320 dpi, divided by 750, and then mapped through width bands
 * to a final factor. getScreenScale computes this once, using the context resolved for an
 * AppEngine, and caches it in ScreenAdaptationNotifier; getDefaultScale only reads that cache. The
 * remaining helpers round values and write the factor, rounded to three decimals, into JSON under
 * dipScaleFactor. Every method first checks PatchProxy and, when a redirect is registered, returns
 * its result instead of running the body.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * 屏幕适配比例计算工具类。
 */
public class ScreenAdaptationUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 这些机型不优先使用 Display.Mode 的物理分辨率
    public static final Set<String> exemptModels;

    static {
        com.meituan.android.paladin.a.c(-8315579102129829043L);
        exemptModels = new HashSet<>(Arrays.asList("GRL-AL10", "GRL-AL20"));
    }

    private static Float getScaleFactor(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 6025076)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 6025076);
        }
        float screenWidthDp = getScreenWidthDp(context);
        // Example: a short side of 1080 px at 480 dpi gives 1080*320/480 = 720. Then 720/750 =
        // 0.96, and since 720 < 750, getAdaptedScale returns 0.96.
        return getAdaptedScale(screenWidthDp, roundTo(screenWidthDp / 750.0f, 3));
    }

    /**
     * 构建只包含 dipScaleFactor 字段的 JSONObject。
     *
     * @param dipScaleFactor 要写入的缩放因子；null 时返回空对象
     * @return 包含 dipScaleFactor 字段的 JSONObject，或空对象
     */
    public static JSONObject buildScaleInfo(Float dipScaleFactor) {
        if (PatchProxy.isSupport(new Object[]{dipScaleFactor}, null, changeQuickRedirect, 10879978)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{dipScaleFactor}, null, changeQuickRedirect, 10879978);
        }
        if (dipScaleFactor == null) {
            return new JSONObject();
        }
        // The value is rounded to three decimals through toRoundedDouble before it is stored.
        return JsonBuilder.toJsonObject(MapBuilder3.mapOf("dipScaleFactor", toRoundedDouble(dipScaleFactor)));
    }

    public static Float getScreenScale(com.meituan.msc.modules.engine.AppEngine appEngine) {
        if (PatchProxy.isSupport(new Object[]{appEngine}, null, changeQuickRedirect, 5883939)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{appEngine}, null, changeQuickRedirect, 5883939);
        }
        Float cachedDipScaleFactor = ScreenAdaptationNotifier.getCachedDipScaleFactor();
        // Once a value is cached, later calls return it and ignore appEngine. The computed value
        // is a boxed float, so the value stored here is never null.
        if (cachedDipScaleFactor == null) {
            Float computeScale = computeScale(appEngine);
            ScreenAdaptationNotifier.setCachedDipScaleFactor(computeScale);
            return computeScale;
        }
        return cachedDipScaleFactor;
    }

    private static Context resolveContext(com.meituan.msc.modules.engine.AppEngine appEngine) {
        if (PatchProxy.isSupport(new Object[]{appEngine}, null, changeQuickRedirect, 2326647)) {
            return (Context) PatchProxy.accessDispatch(new Object[]{appEngine}, null, changeQuickRedirect, 2326647);
        }
        // Fallback order: the top activity of the engine's page container, then the last resumed
        // activity, then the MSC environment context.
        if (appEngine == null) {
            Activity activity = com.meituan.msc.modules.container.ActivityStack.Recorder.getLastResumeActivity();
            return activity != null ? activity : MSCEnvHelper.getContext();
        }
        PageContainerManager containerManager = appEngine.getPageContainerManager();
        Context topActivity = containerManager != null ? containerManager.getTopActivity() : null;
        if (topActivity == null) {
            topActivity = com.meituan.msc.modules.container.ActivityStack.Recorder.getLastResumeActivity();
        }
        return topActivity == null ? MSCEnvHelper.getContext() : topActivity;
    }

    public static Float getDefaultScale() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 16426253)) {
            return (Float) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 16426253);
        }
        // Returns 1.0 unless MSCHornRollbackConfig.e1() is true. Even then, 1.0 is returned while
        // nothing is cached.
        if (!MSCHornRollbackConfig.e1()) {
            return Float.valueOf(1.0f);
        }
        Float cachedDipScaleFactor = ScreenAdaptationNotifier.getCachedDipScaleFactor();
        return cachedDipScaleFactor != null ? cachedDipScaleFactor : Float.valueOf(1.0f);
    }

    /**
     * 将 dipScaleFactor 写入传入的 JSONObject。
     *
     * @param baseInfo       基础信息对象，仅当为 JSONObject 时写入
     * @param dipScaleFactor 要写入的缩放因子；null 时不写入
     * @return 传入的对象
     */
    public static Object appendScaleFactor(Object baseInfo, Float dipScaleFactor) {
        if (PatchProxy.isSupport(new Object[]{baseInfo, dipScaleFactor}, null, changeQuickRedirect, 10655067)) {
            return PatchProxy.accessDispatch(new Object[]{baseInfo, dipScaleFactor}, null, changeQuickRedirect, 10655067);
        }
        if (dipScaleFactor == null) {
            return baseInfo;
        }
        // Only a JSONObject is changed, in place. Any other object, and any exception from put,
        // which is logged, leave the input as it was.
        if (baseInfo instanceof JSONObject) {
            try {
                ((JSONObject) baseInfo).put("dipScaleFactor", toRoundedDouble(dipScaleFactor));
            } catch (Exception e) {
                LogHelper.logError("ScreenAdaptationUtil", "getFinalBaseInfo error", e);
            }
        }
        return baseInfo;
    }

    public static Float computeScale(com.meituan.msc.modules.engine.AppEngine appEngine) {
        if (PatchProxy.isSupport(new Object[]{appEngine}, null, changeQuickRedirect, 9587089)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{appEngine}, null, changeQuickRedirect, 9587089);
        }
        return getScaleFactor(resolveContext(appEngine));
    }

    private static int getScreenShortSide(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 14335227)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 14335227)).intValue();
        }
        int width = 0;
        int height;
        // The display always comes from the MSC environment context; the context argument is used
        // only for the multi-window check.
        Display defaultDisplay = ((WindowManager) MSCEnvHelper.getContext().getSystemService("window")).getDefaultDisplay();
        // Display.getMode needs API 23. Exempt models skip the physical mode size here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isExemptDevice()) {
            width = defaultDisplay.getMode().getPhysicalWidth();
            height = defaultDisplay.getMode().getPhysicalHeight();
            // A zero width or height from the mode falls through to the checks below.
            if (width != 0 && height != 0) {
                return Math.min(width, height);
            }
        } else {
            // Zeroed so that, on older devices and exempt models, the multi-window check below
            // does not use a mode size.
            height = 0;
        }
        // In multi-window mode the physical mode size is read again on API 23 and above, even for
        // exempt models.
        if (DeviceTypeUtils.isMultiWindowMode(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                width = defaultDisplay.getMode().getPhysicalWidth();
                height = defaultDisplay.getMode().getPhysicalHeight();
            }
            if (!(width == 0 || height == 0)) {
                return Math.min(width, height);
            }
        }
        Point point = new Point();
        // getRealSize reports the full display size, including areas taken by system bars.
        defaultDisplay.getRealSize(point);
        return Math.min(point.x, point.y);
    }

    private static float getScreenWidthDp(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 16248458)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 16248458)).floatValue();
        }
        // Short side scaled to 320 dpi and rounded to a whole number. For example, 1440 px at 560
        // dpi gives 822.857, which becomes 823.
        return roundTo((getScreenShortSide(context) * 320.0f) / getDensityDpi(context), 0);
    }

    public static boolean isExemptDevice() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9769467)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9769467)).booleanValue();
        }
        String model = Build.MODEL;
        // Matching ignores case and uses substrings, so any model or device name that contains an
        // entry counts; a null field never matches.
        String upperModel = model != null ? model.toUpperCase() : "";
        String device = Build.DEVICE;
        String upperDevice = device != null ? device.toUpperCase() : "";
        for (String exemptModel : exemptModels) {
            if (upperModel.contains(exemptModel) || upperDevice.contains(exemptModel)) {
                return true;
            }
        }
        return false;
    }

    public static float roundTo(float f, int i) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(f), Integer.valueOf(i)}, null, changeQuickRedirect, 12302274)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{Float.valueOf(f), Integer.valueOf(i)}, null, changeQuickRedirect, 12302274)).floatValue();
        }
        // A negative digit count is treated as 0. Example: roundTo(1.13333f, 3) gives
        // Math.round(1133.33) / 1000 = 1.133. Math.round(float) returns an int, so products beyond
        // the int range saturate.
        float pow = (float) Math.pow(10.0d, i >= 0 ? i : 0);
        return Math.round(f * pow) / pow;
    }

    public static int roundProduct(float value, float factor) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(value), Float.valueOf(factor)}, null, changeQuickRedirect, 4140392)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Float.valueOf(value), Float.valueOf(factor)}, null, changeQuickRedirect, 4140392)).intValue();
        }
        return Math.round(value * factor);
    }

    /**
     * Bands: below 750, defaultScale; up to 826, 1.0; up to 880, defaultScale*0.96, so 850 gives
     * 1.133*0.96 = 1.088; below 1600, 1.03; up to 1760, 1.2; above that, 1.4. Exactly 1600 falls
     * in the 1.2 band.
     */
    private static float getAdaptedScale(float screenWidthDp, float defaultScale) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(screenWidthDp), Float.valueOf(defaultScale)}, null, changeQuickRedirect, 1707125)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{Float.valueOf(screenWidthDp), Float.valueOf(defaultScale)}, null, changeQuickRedirect, 1707125)).floatValue();
        }
        if (screenWidthDp < 750.0f) {
            return defaultScale;
        }
        if (screenWidthDp <= 826.0f) {
            return 1.0f;
        }
        if (screenWidthDp <= 880.0f) {
            return roundTo(defaultScale * 0.96f, 3);
        }
        if (screenWidthDp < 1600.0f) {
            return 1.03f;
        }
        return screenWidthDp <= 1760.0f ? 1.2f : 1.4f;
    }

    public static int roundScaledInt(int i, float f) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), Float.valueOf(f)}, null, changeQuickRedirect, 8384206)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), Float.valueOf(f)}, null, changeQuickRedirect, 8384206)).intValue();
        }
        // Example: roundScaledInt(100, 0.96f) returns 96.
        return Math.round(i * f);
    }

    private static float getDensityDpi(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 15116053)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 15116053)).floatValue();
        }
        // The int densityDpi is widened to float so that the division in getScreenWidthDp is a
        // float division.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static double toRoundedDouble(Float f) {
        if (PatchProxy.isSupport(new Object[]{f}, null, changeQuickRedirect, 3294230)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{f}, null, changeQuickRedirect, 3294230)).doubleValue();
        }
        if (f == null) {
            // A null factor is treated as 1.0.
            return 1.0d;
        }
        // Rounding in double removes float noise: 0.96f is stored as about 0.9599999, and
        // 959.99998 rounds to 960, giving 0.96.
        return Math.round(f.floatValue() * 1000.0d) / 1000.0d;
    }
}
