/*
 * A distinct activity class with no behavior of its own beyond HornConfigActivity, adding only a
 * static patch hook field and a static initializer.
 */
package com.sankuai.meituan.dev.horn.processes;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.dev.horn.HornConfigActivity;

/**
 * <p>HornConfigActivityPush</p>
 * <p>推送进程 Horn</p>
 */
public class HornConfigActivityPush extends HornConfigActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("422735fe8254659e8bef41958559707c");
    }
}
