/*
 * A separately named activity class that takes all its behavior from HornConfigActivity and adds
 * only a static patch hook field and a static initializer.
 */
package com.sankuai.meituan.dev.horn.processes;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.dev.horn.HornConfigActivity;

/**
 * <p>HornConfigActivityMain</p>
 * <p>主进程 Horn</p>
 */
public class HornConfigActivityMain extends HornConfigActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("2934a5e9e96c3e8e0b9e3d83e762a320");
    }
}
