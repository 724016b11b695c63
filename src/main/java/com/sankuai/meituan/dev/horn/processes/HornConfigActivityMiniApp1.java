/*
 * Another distinct activity class that inherits everything from HornConfigActivity and declares
 * only a static patch hook field plus a static initializer.
 */
package com.sankuai.meituan.dev.horn.processes;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.dev.horn.HornConfigActivity;

/**
 * <p>HornConfigActivityMiniApp1</p>
 * <p>小程序进程1</p>
 */
public class HornConfigActivityMiniApp1 extends HornConfigActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("9e93bd8a5e9c2c9aa5eda50cec2a7ec8");
    }
}
