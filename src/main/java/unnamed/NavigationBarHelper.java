/*
 * Works out how much screen height, in pixels, the system navigation bar takes on the current
 * device, and returns 0 when it judges there is none. getSystemNavigationBarHeight drives the
 * flow. isTallScreen gates on aspect ratio, and getNavigationBarMode picks a vendor-specific
 * settings key from the device brand. A mode of -1 sends the decision to hasNavigationBar, which
 * compares the real display height and the usable height against the bar height. The bar height
 * itself comes from the platform dimen navigation_bar_height, rescaled when the app's density
 * differs from the system density. The remaining public helpers expose the individual settings
 * reads, brand checks and unit conversions.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NavigationBarHelper {
    /**
     * Every method here first asks PatchProxy.isSupport, passing null as the target since all are
     * static; when it reports a redirect, the boxed value from accessDispatch is returned instead
     * of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7237905192065605197L);
    }

    /**
     * System density captured once when the class loads; dpToPx converts with it, so its results
     * follow the system density even if the app's resources use another one.
     */
    public static final float screenDensity = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Lower-cased Build.BRAND computed once; the brand checks below match it by substring, so any
     * brand string containing a keyword matches.
     */
    public static final String brand = Build.BRAND.toLowerCase();

    public static int getSystemNavigationBarHeight(@NonNull Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 16183934)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 16183934);
        }
        // A null context is logged and treated as having no bar.
        if (context == null) {
            Logger11.logError("SystemInfoUtils", "getSystemNavigationBarHeight context param is null");
            return 0;
        }

        // On a screen that is not tall enough, the mode is never read and the height is 0.
        if (!isTallScreen(context)) {
            return 0;
        }

        // A mode of 0 returns the resource height without measuring, and -1 requires measured
        // evidence of the bar. Any other value, such as 1 from a gesture setting, returns 0.
        int navigationMode = getNavigationBarMode(context);
        // -1 无法获知
        if (navigationMode == 0) {
            return getNavigationBarHeight(context);
        } else if (navigationMode == -1) {
            if (!hasNavigationBar(context)) {
                return 0;
            }
            return getNavigationBarHeight(context);
        }
        return 0;
    }

    private static boolean isTallScreen(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 5499276)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 5499276);
        }
        // Below API 24 the screen is never considered tall, so getSystemNavigationBarHeight
        // returns 0 on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }

        // Real display sizes include system bars, so the ratio does not shrink by the space those
        // bars take.
        int screenWidth = getRealScreenWidth(context);
        int screenHeight = getRealScreenHeight(context);

        float shortSide, longSide;
        // Sorting into short and long side makes the test the same in portrait and landscape.
        if (screenWidth < screenHeight) {
            shortSide = screenWidth;
            longSide = screenHeight;
        } else {
            shortSide = screenHeight;
            longSide = screenWidth;
        }

        // E.g. 1080x2340 gives about 2.17 and counts as tall, while 1080x1920 gives about 1.78 and
        // does not.
        return longSide / shortSide >= 1.86f;
    }

    public static int getNavigationBarMode(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 14967196)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 14967196);
        }
        //Vivo
        if (isVivoDevice()) {
            // Checks run in a fixed order and the first matching brand wins. The vendor getters
            // return the raw setting value, and Settings getInt yields the default 0 when the key
            // is absent, so a missing key reads as a visible bar.
            return getNavGestureOn(context);
        }
        //Oppo/Realme
        if (isOppoOrRealme()) {
            return getHideNavigationBarSetting(context);
        }
        //Xiaomi
        if (isXiaomiDevice()) {
            //通过系统来直接判断
            return -1;
        }
        //Huawei/HONOR：通过navigationbar_is_min判断
        if (isHuaweiOrHonor()) {
            return getNavBarIsMin(context);
        }
        // 一加
        if (isOnePlusDevice()) {
            return getNavigationModeSetting(context);
        }
        // 三星
        if (isSamsungDevice()) {
            return getNavBarHideBarEnabled(context);
        }
        // 锤子
        if (isSmartisanDevice()) {
            return getNavBarTriggerMode(context);
        }
        // 诺基亚
        if (isNokiaDevice()) {
            return isNavBarHideable(context);
        }
        // 谷歌
        if (isGoogleDevice()) {
            // Returning 0 makes the caller report the resource height without any measurement.
            return 0;
        }
        // Unrecognized brands, like the branch returning -1 above, leave the decision to
        // hasNavigationBar.
        return -1;
    }

    /**
     * 小米强制全屏手势开启时，content view 已延伸到屏幕底部则返回 false
     */
    private static boolean isContentFullScreen(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 405410)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 405410);
        }
        // 强制全屏手势时的兼容处理
        if (isXiaomiDevice() && getForceFsgNavBar(context) != 0) {
            // A context that is not an Activity has no content view to look at, so it is treated
            // as not full-screen.
            if (!(context instanceof Activity)) {
                return true;
            }
            Activity activity = (Activity) context;
            View contentView = activity.findViewById(android.R.id.content);
            if (contentView != null) {
                int realScreenHeight = getRealScreenHeight(activity);
                // Content whose bottom reaches the real display height leaves no room for a bar;
                // e.g. a bottom of 2400 on a 2400 px display returns false. A missing content view
                // falls through to true.
                if (contentView.getBottom() >= realScreenHeight) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns 1 if either of the navigation bar hiding settings is on, else 0
     */
    public static int isNavBarHideable(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 15894008)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 15894008);
        }
        // Reads one Secure key and one System key, each defaulting to 0;
        // getSystemNavigationBarHeight turns the resulting 1 into a height of 0.
        if (Settings.Secure.getInt(context.getContentResolver(), "swipe_up_to_switch_apps_enabled", 0) != 0
                || Settings.System.getInt(context.getContentResolver(), "navigation_bar_can_hiden", 0) != 0) {
            return 1;
        }
        return 0;
    }

    private static int getNavigationModeSetting(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 8776619)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 8776619);
        }
        int mode = Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0);
        // A mode of 2 becomes 0 when buttons_show_on_screen_navkeys is nonzero, so the caller
        // reports the bar height. E.g. mode 2 with the key at 1 gives 0, while with the key at 0
        // it stays 2 and the height is 0. Other modes pass through unchanged.
        if (mode == 2 && Settings.System.getInt(context.getContentResolver(), "buttons_show_on_screen_navkeys", 0) != 0) {
            mode = 0;
        }
        return mode;
    }

    public static int pxToDp(Context context, int size) {
        Object[] os = {context, Integer.valueOf(size)};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2838272)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2838272);
        }
        // Divides by this context's density and adds 0.5 before the cast truncates, rounding
        // positive results half up; e.g. 132 px at density 2.75 is exactly 48 dp.
        return (int) (size / context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getNavBarHideBarEnabled(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 4730316)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 4730316);
        }
        // Raw global value for the isSamsungDevice branch; 0 when the key is absent.
        return Settings.Global.getInt(context.getContentResolver(), "navigationbar_hide_bar_enabled", 0);
    }

    public static int getNavBarTriggerMode(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 5166936)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 5166936);
        }
        // Raw global value for the isSmartisanDevice branch; 0 when absent.
        return Settings.Global.getInt(context.getContentResolver(), "navigationbar_trigger_mode", 0);
    }

    public static int getNavGestureOn(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 12364424)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 12364424);
        }
        // Raw secure value for the isVivoDevice branch; 0 when absent.
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0);
    }

    public static int getForceFsgNavBar(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 1263985)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 1263985);
        }
        // Global flag read by both isContentFullScreen and adjustHeightForNavBar; any nonzero
        // value turns on their forced-gesture handling.
        return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
    }

    /**
     * dp 转 px，使用系统默认密度
     */
    public static int dpToPx(int dp) {
        Object[] os = {Integer.valueOf(dp)};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 369383)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 369383);
        }
        // Uses the system density, not a context's; e.g. 48 dp at density 3.0 is 144 + 0.5,
        // truncated to 144 px.
        return (int) (dp * screenDensity + 0.5f);
    }

    public static int getNavBarSize(Context mContext) {
        Object[] os = {mContext};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 4024981)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 4024981);
        }
        // Unlike getSystemNavigationBarHeight, this returns the resource height with no
        // tall-screen, mode or measurement checks.
        return getNavigationBarHeight(mContext);
    }

    private static int adjustHeightForNavBar(Context context, int realScreenHeight, int screenHeight, int navigationBarHeight) {
        Object[] os = {context, Integer.valueOf(realScreenHeight), Integer.valueOf(screenHeight), Integer.valueOf(navigationBarHeight)};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 12190404)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 12190404);
        }
        // 强制全屏手势时的兼容处理;
        if (getForceFsgNavBar(context) != 0 && navigationBarHeight >= 0) {
            if (screenHeight + navigationBarHeight <= realScreenHeight) {
                screenHeight += navigationBarHeight;
            }
        }
        return screenHeight;
    }

    /**
     * 获取导航条高度
     */
    public static int getNavigationBarHeight(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 15270230)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 15270230);
        }
        if (context == null) {
            return 0;
        }

        // Resources and density are taken from the application context rather than from the one
        // passed in.
        Context appContext = context.getApplicationContext();
        //获取NavigationBar的高度
        int resourceId = appContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int result = appContext.getResources().getDimensionPixelSize(resourceId);
            float currentDensity = appContext.getResources().getDisplayMetrics().density;
            // When the app density differs from the system density in screenDensity, the pixel
            // size is converted back to dp at the app density and then to px at the system
            // density; e.g. 132 px at 2.75 becomes 48 dp and then 144 px at 3.0. Equal densities
            // return the pixel size as is.
            if (screenDensity != currentDensity) {
                return dpToPx(pxToDp(appContext, result));
            }
            return result;
        }
        return 0;
    }

    public static boolean hasNavigationBar(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 7773860)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 7773860);
        }
        // The content check runs only while isNavBarContentCheckEnabled returns true; when it
        // finds content reaching the bottom, measurement is skipped and the answer is false.
        if (MSCHornRollbackConfig.isNavBarContentCheckEnabled() && !isContentFullScreen(context)) {
            return false;
        }

        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        DisplayMetrics real = new DisplayMetrics();

        // real starts as a copy of the app metrics, and getRealMetrics then overwrites it with the
        // full display size, while dm keeps the size the application reports.
        real.setTo(dm);

        //屏幕的参数与可用的大小间的差值决定是否有虚拟按键NavigationBar
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        //顾名思义，真实的分辨率
        display.getRealMetrics(real);

        int realHeight = real.heightPixels;
        int screenHeight = dm.heightPixels;

        // The height here skips the tall-screen and mode checks; a value of 0 makes hasNavBarSpace
        // return false.
        int navigationBarHeight = getNavigationBarHeight(context);

        screenHeight = adjustHeightForNavBar(context, realHeight, screenHeight, navigationBarHeight);
        // E.g. real 2400, usable 2274 and bar 126 give a gap of 126, which is at least the bar
        // height, so a bar is reported.
        return hasNavBarSpace(realHeight, screenHeight, navigationBarHeight);

    }

    public static int getRealScreenHeight(Context activity) {
        Object[] os = {activity};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2067265)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2067265);
        }
        // Full display height from getRealMetrics in the current rotation; any Context that can
        // return the window service works here.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getRealScreenWidth(Context activity) {
        Object[] os = {activity};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 12554770)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 12554770);
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    private static int getNavBarIsMin(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 4858087)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 4858087);
        }
        return Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
    }

    public static boolean isNavBarMinOff(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 7760348)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 7760348);
        }
        // True when navigationbar_is_min is 0 or absent.
        return getNavBarIsMin(context) == 0;
    }

    private static boolean hasNavBarSpace(int realHeight, int screenHeight, int navigationBarHeight) {
        Object[] os = {Integer.valueOf(realHeight), Integer.valueOf(screenHeight), Integer.valueOf(navigationBarHeight)};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 15463857)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 15463857);
        }
        // A zero or negative bar height means no bar, whatever the gap.
        if (navigationBarHeight <= 0) {
            return false;
        }

        int navigationBarSpace = realHeight - screenHeight;
        return navigationBarSpace >= navigationBarHeight;
    }

    public static boolean isGoogleDevice() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 11221535)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 11221535);
        }
        return brand.contains("google");
    }

    public static boolean isNokiaDevice() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 8817141)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 8817141);
        }
        return brand.contains("nokia");
    }

    public static boolean isOnePlusDevice() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 11198532)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 11198532);
        }
        return brand.contains("oneplus");
    }

    public static boolean isOppoOrRealme() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 4494607)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 4494607);
        }
        return brand.contains("oppo") || brand.contains("realme");
    }

    public static boolean isSamsungDevice() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 9681067)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 9681067);
        }
        return brand.contains("samsung");
    }

    public static boolean isSmartisanDevice() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 7106467)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 7106467);
        }
        return brand.contains("smartisan");
    }

    public static boolean isHuaweiOrHonor() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 1246558)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 1246558);
        }
        return brand.contains("huawei") || brand.contains("honor");
    }

    public static boolean isVivoDevice() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 10927281)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 10927281);
        }
        return brand.contains("vivo");
    }

    public static boolean isXiaomiDevice() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 10774827)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 10774827);
        }
        // Unlike the other brand checks, this one compares lower-cased Build.MANUFACTURER for
        // exact equality instead of matching Build.BRAND by substring.
        return Build.MANUFACTURER.toLowerCase().equals("xiaomi");
    }

    public static int getHideNavigationBarSetting(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = NavigationBarHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 14316404)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 14316404);
        }
        // Raw secure value for the isOppoOrRealme branch; 0 when absent, which the caller turns
        // into the bar height.
        return Settings.Secure.getInt(context.getContentResolver(), "hide_navigationbar_enable", 0);
    }
}
