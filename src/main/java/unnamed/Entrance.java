/*
 * Static entry point that sets up and tears down the SDK's modules through shared static fields.
 * init runs color and network setup and records the application context, guarded by an atomic
 * flag. The three initXxxConfig methods hand caller settings straight to their module holders.
 * recycle releases those configurations and then clears the page, state, tracking and cache
 * holders. Every method first asks PatchProxy whether a replacement is registered, and if so
 * dispatches to it instead of running its own body.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 职责：SDK统一入口，负责各模块的初始化与资源回收。
 *
 */
public final class Entrance {
    /**
     * Public and static, so code outside the class can assign it; every PatchProxy check in this
     * class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3824935119074864565L);
    }

    // 添加一个初始化标志位
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    // 提供一个任意代码调用的获取上下文地方
    public static Context appContext = null;

    public static ChainNode config = null;

    // 初始化
    public static void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = Entrance.changeQuickRedirect;
        // If PatchProxy reports a replacement for this method with these arguments, accessDispatch
        // runs it and the body below is skipped; the same check opens each method in this class.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16456933)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16456933);
            return;
        }
        // Once the flag is set, later calls do nothing. ColorUtils4 and NetworkHelper4 receive the
        // context exactly as passed.
        if (!initialized.get()) {
            initialized.compareAndSet(false, true); // 单实例
            ColorUtils4.init(context);
            NetworkHelper4.getInstance().init(context);

            appContext = context.getApplicationContext();
        }
    }

    // 资源回收
    public static void recycle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Entrance.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11324022)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11324022);
            return;
        }
        Logger6.log("Entrance", "recycle", true);
        // The screen, network and player configurations are released first, then the page manager,
        // state, behavior tracker and cache; initialized and appContext are left untouched.
        recycleScreenConfig();
        recycleNetworkConfig();
        recyclePlayerConfig();
        YodaPageManager.getInstance().clear();
        StateHolder.reset();
        BehaviorTracker.reset();
        CacheStore.clear();
    }

    // 初始化屏幕相关定制化配置
    public static void initScreenConfig(Context context, @Nullable ScreenParams screenParams) {
        Object[] objArr = {context, screenParams};
        ChangeQuickRedirect changeQuickRedirect = Entrance.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12717997)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12717997);
            return;
        }
        ConfigManager2.init(context, screenParams);// 初始化与设置
    }

    // 初始化网络相关定制化配置
    public static void initNetworkConfig(@Nullable EpConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = Entrance.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6137923)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6137923);
            return;
        }
        NetworkConfigHolder.init(config);
    }


    // 初始化播放器相关定制化配置
    public static void initPlayerConfig(Context context, @Nullable ChainNode config) {
        Object[] objArr = {context, config};
        ChangeQuickRedirect changeQuickRedirect = Entrance.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9975478)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9975478);
            return;
        }
        PlayerConfigManager.init(context, config);
    }

    private static void recycleScreenConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Entrance.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14260985)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14260985);
            return;
        }
        ConfigManager2.recycle();
    }

    private static void recycleNetworkConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Entrance.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16408291)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16408291);
            return;
        }
        NetworkConfigHolder.recycle();
    }

    private static void recyclePlayerConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Entrance.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10784186)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10784186);
            return;
        }
        PlayerConfigManager.recycle();
    }
}
