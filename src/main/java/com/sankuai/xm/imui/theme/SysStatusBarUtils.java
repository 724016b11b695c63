/*
 * Applies a status bar color to an activity's window and switches the status bar icons between
 * light and dark so they stay readable on that color. setStatusBarColor judges lightness from a
 * weighted RGB sum. On API 23+ it uses the platform light-status-bar flag. On older systems it can
 * change lightness only through a per-ROM handler picked by getROMCode, which checks MIUI, then
 * Flyme, then OPPO (the last also through the system build.prop read by BuildProperties). The
 * handlers reach vendor flags by reflection and report false on failure, and then the color is
 * left unchanged. addTranslucentView keeps one tagged view of status bar height in the content
 * area as a colored strip behind the status bar.
 */
package com.sankuai.xm.imui.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.base.util.IOUtils;
import com.sankuai.xm.base.util.JavaFileUtils;
import com.sankuai.xm.imui.common.util.IMUILog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

import unnamed.RomUtils;

public class SysStatusBarUtils {

    /**
     * 默认,未知
     */
    public static final int ROM_CODE_UNKNOWN = 0;

    /**
     * 小米ROM
     */
    public static final int ROM_CODE_MIUI = 1;

    /**
     * 魅族ROM
     */
    public static final int ROM_CODE_FLYME = 4;

    /**
     * oppo ROM
     */
    public static final int ROM_CODE_OPPO = 6;


    /**
     * OPPO 在 6.0 以下系统用于明亮状态栏的标志位
     */
    public static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;


    /**
     * Resource id tag that lets addTranslucentView find the view it added earlier, so repeated
     * calls recolor one view instead of stacking new ones.
     */
    public static final int FAKE_TRANSLUCENT_VIEW_ID;

    static {
        FAKE_TRANSLUCENT_VIEW_ID = R.id.xm_sdk_status_bar_util_translucent_view;
    }

    /**
     * 设置状态栏颜色，只支持部分ROM版本
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // Activities that ActivityUtils reports as not valid are left untouched.
        if (!ActivityUtils.isValidActivity(activity)) {
            return;
        }
        Window window = activity.getWindow();
        boolean isLightColor = isLightColor(color);
        int sysVersion = Build.VERSION.SDK_INT;
        // 由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Below API 23 the color is applied directly only when its lightness matches the current
        // bar color. For example, a dark bar asked to turn white (light true, current false) goes
        // through the ROM handler, and if that returns false the bar keeps its old color.
        if (sysVersion >= Build.VERSION_CODES.M) {
            // 6.0以上SDK支持代码实现修改字体颜色和背景色
            window.setStatusBarColor(color);
            // On API 23+ the whole visibility mask is replaced, so any other system UI flags on
            // the decor view are cleared. Only LAYOUT_STABLE remains, plus LIGHT_STATUS_BAR for
            // light colors.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (isLightColor) {
                window.getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(flags);
            }
        } else {
            // 比较状态栏颜色，与需要设置的颜色明暗程度
            if (isLightColor == isLightColor(window.getStatusBarColor())) {
                // 明暗程度相同，直接将状态栏设置为该颜色即可
                window.setStatusBarColor(color);
                // 刷新状态栏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                // 需要设置明暗模式
                if (handleStatusBarLightMode(window, isLightColor)) {
                    // 能设置明暗模式，设置状态栏颜色
                    window.setStatusBarColor(color);
                    // The ROM handler may have just set its own bits on the decor view, as the
                    // OPPO one does, so the current flags are read and LAYOUT_STABLE is OR-ed in
                    // rather than overwriting them.
                    int flags = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    // 刷新状态栏
                    window.getDecorView().setSystemUiVisibility(flags);
                }
            }
        }
    }

    /**
     * 判断颜色是否是明亮的
     */
    private static boolean isLightColor(int color) {
        // Weighted channel sum with 192 as the threshold. White gives 0.991 × 255 ≈ 252.7, so it
        // is light; mid gray 128 gives about 126.8, so it is dark. Alpha is ignored.
        return (0.299f * Color.red(color) + 0.578f * Color.green(color) + 0.114f * Color.blue(color)) >= 192;
    }

    /**
     * 处理明暗模式
     */
    private static boolean handleStatusBarLightMode(Window window, boolean isLightMode) {
        boolean result = false;
        // Unknown ROMs fall through with result false, so the caller leaves the color untouched.
        int romCode = getROMCode();
        // 明确支持的ROM才进行处理
        if (romCode == ROM_CODE_MIUI) {
            result = MIUISetStatusBarLightMode(window, isLightMode);
        } else if (romCode == ROM_CODE_FLYME) {
            result = FlymeSetStatusBarLightMode(window, isLightMode);
        } else if (romCode == ROM_CODE_OPPO) {
            result = OPPOSetStatusBarLightMode(window, isLightMode);
        }
        return result;
    }

    /**
     * 获取ROM 对应的编码
     *
     * @return ROM 编码
     */
    private static int getROMCode() {
        // Order matters: a device that matches MIUI is never tested for Flyme or OPPO. Any
        // exception, including one from reading build.prop, is logged and yields ROM_CODE_UNKNOWN.
        try {
            if (RomUtils.isMiui() || "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                return ROM_CODE_MIUI;
            } else if (RomUtils.isFlyme() || "Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
                return ROM_CODE_FLYME;
            } else {
                // build.prop is read again on every call that gets this far. If it can't be read,
                // the properties stay empty and only the manufacturer test can select OPPO.
                final BuildProperties prop = BuildProperties.newInstance();
                if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)
                        || !TextUtils.isEmpty(prop.getProperty("ro.build.version.opporom", null))) {
                    return ROM_CODE_OPPO;
                } else {
                    return ROM_CODE_UNKNOWN;
                }
            }
        } catch (final Exception e) {
            IMUILog.e(e);
        }
        return ROM_CODE_UNKNOWN;
    }


    /**
     * 为不支持明亮模式的设备添加一个兼容状态栏的透明view
     */
    private static void addTranslucentView(Activity activity, int color) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View fakeTranslucentView = contentView.findViewById(FAKE_TRANSLUCENT_VIEW_ID);
        // Only on the first call are the ViewGroup children of the content view set to fit system
        // windows, so they get top padding for the status bar. A full-width view of status bar
        // height is then added under the tag id, and later calls reuse it.
        if (fakeTranslucentView == null) {
            int childCount = contentView.getChildCount();
            //内容区域布局预留padding
            for (int i = 0; i < childCount; i++) {
                View childView = contentView.getChildAt(i);
                if (childView instanceof ViewGroup) {
                    childView.setFitsSystemWindows(true);
                    ((ViewGroup) childView).setClipToPadding(true);
                }
            }
            //加状态栏高度view
            fakeTranslucentView = new View(activity);
            fakeTranslucentView.setId(FAKE_TRANSLUCENT_VIEW_ID);
            contentView.addView(fakeTranslucentView, ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        }

        // 需要先将 View 设置显示，否则无法更新颜色
        if (fakeTranslucentView.getVisibility() == View.GONE) {
            fakeTranslucentView.setVisibility(View.VISIBLE);
        }
        fakeTranslucentView.setBackgroundColor(color);
    }

    /**
     * 适配小米的状态栏明亮模式
     */
    private static boolean MIUISetStatusBarLightMode(Window window, boolean lightStatusBar) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag;
                // MIUI's extra flag constant is looked up at runtime; a missing class, field or
                // method throws, which is logged, and the method returns false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask. Passing the dark-mode flag as the mask,
                // and either that flag or 0 as the value, sets or clears only that bit, turning on
                // dark icons for a light bar.
                extraFlagField.invoke(window, lightStatusBar ? darkModeFlag : 0, darkModeFlag);
                result = true;
            } catch (Exception e) {
                IMUILog.e(e);
            }
        }
        return result;
    }

    /**
     * 适配oppo的状态栏明亮模式
     */
    private static boolean OPPOSetStatusBarLightMode(Window window, boolean lightStatusBar) {
        boolean result = false;
        // Both branches end with result true, so this handler reports success on any device routed
        // here. It edits only the icon bit of the current visibility and keeps the other bits.
        // Below API 23 the vendor tint bit 0x10 takes the place of the platform flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int vis = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lightStatusBar) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            result = true;
        } else {
            if (lightStatusBar) {
                vis |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            } else {
                vis &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            }
            result = true;
        }
        window.getDecorView().setSystemUiVisibility(vis);
        return result;
    }

    /**
     * 适配魅族flyme的状态栏明亮模式
     */
    private static boolean FlymeSetStatusBarLightMode(Window window, boolean lightStatusBar) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The dark-icon constant is static, hence the null receiver, while meizuFlags is
                // an instance field of this window's attributes. The change takes effect only once
                // setAttributes hands the attributes back to the window.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (lightStatusBar) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                IMUILog.e(e);
            }
        }
        return result;
    }


    /**
     * 获取状态栏高度
    */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name and converts it to whole pixels for the current
        // display density.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Loads build.prop from the directory named by ANDROID_ROOT, or from /system when that
     * variable is empty or unset. Read errors are logged and leave an empty property set, and the
     * stream is closed in every case.
     */
    private static class BuildProperties extends Properties {

        public BuildProperties() {
            InputStream in = null;
            try {
                String androidRoot = System.getenv("ANDROID_ROOT");
                in = JavaFileUtils.inputStream(JavaFileUtils.makePath(TextUtils.isEmpty(androidRoot) ? "/system" : androidRoot, "build.prop"));
                this.load(in);
            } catch (final IOException e) {
                IMUILog.e(e);
            } finally {
                IOUtils.closeQuietly(in);
            }
        }

        /**
         * @return 系统 build.prop 属性
         * @throws IOException
         */
        public static BuildProperties newInstance() throws IOException {
            return new BuildProperties();
        }
    }

}
