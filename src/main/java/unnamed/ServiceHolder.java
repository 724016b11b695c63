/*
 * Plain holder whose only state is a public PipExitCallback field that callers assign and read
 * directly.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class ServiceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1806167346459915752L);
    }

    public PipExitCallback helper;
}
