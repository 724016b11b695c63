/*
 * Keeps a single static GlobalHolder that setInstance overwrites; readers see null until the first
 * call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class GlobalHolder {
    public static GlobalHolder instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setInstance(GlobalHolder globalHolder) {
        instance = globalHolder;
    }
}
