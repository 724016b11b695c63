/*
 * Installs one instance of this class as the ImageLoaderHornDelegate, at most once, using
 * double-checked locking on the volatile sIsInitialized flag. It answers the Venus image quality
 * switch from ImageConfig on every call.
 */
package com.meituan.android.mrn.config;

import com.facebook.react.views.horn.IImageLoaderHornConfigInterface;
import com.facebook.react.views.horn.ImageLoaderHornDelegate;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * MRN 图片配置 Horn 的代理实现
 *
 * 该类作为 ImageLoaderHornDelegate 的委托类，封装了图片配置相关的 Horn 配置读取逻辑
 *
 * @see ImageLoaderHornDelegate
 * @see ImageConfig
 */
public class MRNImageLoaderHornConfigDelegate implements IImageLoaderHornConfigInterface {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 单例初始化标记，volatile保证多线程环境下的可见性
    public static volatile boolean sIsInitialized;

    static {
        Paladin.record(2905853250149559179L);
        sIsInitialized = false;
    }

    public static void init() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7161247)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7161247);
            return;
        }
        // Lock-free fast path once initialization has finished.
        if (sIsInitialized) {
            return;
        }
        synchronized (MRNImageLoaderHornConfigDelegate.class) {
            // Checked again under the class lock, since another thread may have finished init
            // between the first check and taking the lock.
            if (sIsInitialized) {
                return;
            }
            ImageLoaderHornDelegate.setImageLoaderHornDelegate(new MRNImageLoaderHornConfigDelegate());
            // Set only after the delegate is installed, so a thread that sees true skips a
            // registration that is already complete.
            sIsInitialized = true;
        }
    }

    @Override
    public boolean enableSetVenusImageQuality() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1526599)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1526599);
        }
        // Read from ImageConfig on each call rather than cached here.
        return ImageConfig.getInstance().isEnableSetVenusImageQuality();
    }
}
