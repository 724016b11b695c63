/*
 * Holds startup data in static fields: a config service reference, a timestamp taken when this
 * class is first initialized, and an enabled flag that starts true.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 记录启动过程相关数据
 */
@Deprecated
public class StartupState {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4961746423586006657L);
    }

    public static MApiService2 startupConfig;
    public static final long startTimeMillis = System.currentTimeMillis();
    public static boolean enabled = true;
}
