/*
 * A separately named activity class whose behavior is entirely inherited from HornConfigActivity,
 * with only a static patch hook field and a static initializer added.
 */
package com.sankuai.meituan.dev.horn.processes;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.dev.horn.HornConfigActivity;

/**
 * <p>HornConfigActivityMiniApp0</p>
 * <p>小程序进程0</p>
 */
public class HornConfigActivityMiniApp0 extends HornConfigActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("726c073a8d4db4bb08a7e2a263d0a52d");
    }
}
