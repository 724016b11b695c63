/*
 * Resolves, at run time, the integer ids of four array resources held in a plugin package: small
 * and big smiley texts and icons. It does this by handing a package name and a resource name
 * string to ReflectUtils.getArrayResId. The names are static strings set once in the static
 * initializer, and callers reach a shared instance through a lazily loaded holder class. Each
 * SmileyManager constructor and method, and the static initializer, first asks PatchProxy whether
 * a patch takes over, and if so uses the patch's result instead of its own body.
 */
package com.sankuai.xm.ui.smiley;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.util.ReflectUtils;

public class SmileyManager {

    /**
     * Patch hook handed to every PatchProxy check in this class; when isSupport reports a match,
     * accessDispatch runs and the code after the check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //小表情文本
    private static String SMALL_SMILEY_TEXT;
    //小表情图片
    private static String SMALL_SMILEY_ICON;
    //大表情文本
    private static String BIG_SMILEY_TEXT;
    //大表情图片
    private static String BIG_SMILEY_ICON;
    //插件中表情package
    private static String PLUGIN_PACKAGE_NAME;

    public SmileyManager() {
        // Apart from the patch check the constructor does nothing, so instances carry no state of
        // their own and all data lives in the static fields.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f7a9e5fb0dfd5290505cb4c02cf6c26", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f7a9e5fb0dfd5290505cb4c02cf6c26", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns the holder's instance unless a patch supplies one. The holder class, and with it the
     * instance, is initialized on the first read of sINSTANCE, and the JVM runs that
     * initialization once even when first calls are concurrent.
     */
    public static SmileyManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "889f9098fca715eaae8dcc53b02a095b", 4611686018427387904L, new Class[0], SmileyManager.class)) {
            return (SmileyManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "889f9098fca715eaae8dcc53b02a095b", new Class[0], SmileyManager.class);
        }
        return SmileyManagerHolder.sINSTANCE;
    }

    /**
     * Each of the four getters pairs the same PLUGIN_PACKAGE_NAME with one resource name and
     * returns whatever ReflectUtils.getArrayResId yields for that pair; nothing is cached here, so
     * each call repeats the lookup.
     */
    public int getSmallSmileyTextResId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d1b8844c8a1bd641a1d08d254899a57", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d1b8844c8a1bd641a1d08d254899a57", new Class[0], Integer.TYPE)).intValue();
        }
        return ReflectUtils.getArrayResId(PLUGIN_PACKAGE_NAME, SMALL_SMILEY_TEXT);
    }

    public int getSmallSmileyIconResId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e94a72f081c9a1df0378a6b149c540c8", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e94a72f081c9a1df0378a6b149c540c8", new Class[0], Integer.TYPE)).intValue();
        }
        return ReflectUtils.getArrayResId(PLUGIN_PACKAGE_NAME, SMALL_SMILEY_ICON);
    }

    public int getBigSmileyTextResId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c31050007f68776e101a53241fbaacaf", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c31050007f68776e101a53241fbaacaf", new Class[0], Integer.TYPE)).intValue();
        }
        return ReflectUtils.getArrayResId(PLUGIN_PACKAGE_NAME, BIG_SMILEY_TEXT);
    }

    public int getBigSmileyIconResId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c8bd4696ed6b38e4aa16d807481fbae", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c8bd4696ed6b38e4aa16d807481fbae", new Class[0], Integer.TYPE)).intValue();
        }
        return ReflectUtils.getArrayResId(PLUGIN_PACKAGE_NAME, BIG_SMILEY_ICON);
    }

    static {
        // Runs once at class initialization, before any getter can be called. The names are
        // assigned only on the else branch, so if a patch handles the initializer the fields hold
        // whatever the patch sets, and null if it sets nothing.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c0ea8ec4d92a37083f64f5c1ad1ad257", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c0ea8ec4d92a37083f64f5c1ad1ad257", new Class[0], Void.TYPE);
        } else {
            SMALL_SMILEY_TEXT = "R.array.xmui_default_smiley_texts_plugin";
            SMALL_SMILEY_ICON = "R.array.xmui_default_smiley_icons_plugin";
            BIG_SMILEY_TEXT = "R.array.xmui_xiaotuan_smiley_texts_plugin";
            BIG_SMILEY_ICON = "R.array.R.array.xmui_xiaotuan_smiley_icons_plugin";
            PLUGIN_PACKAGE_NAME = "com.sankuai.xm.smiley";
        }
    }

    private static class SmileyManagerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when the holder class initializes, which happens on the first read from
         * getInstance rather than when SmileyManager itself loads.
         */
        public static final SmileyManager sINSTANCE = new SmileyManager();

        public SmileyManagerHolder() {
        }
    }
}
