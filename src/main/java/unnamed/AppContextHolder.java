package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class AppContextHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until assigned elsewhere; readers must not assume it is set.
     */
    public static Context appContext;

    static {
        com.meituan.android.paladin.a.c(6613861772202281864L);
    }
}
