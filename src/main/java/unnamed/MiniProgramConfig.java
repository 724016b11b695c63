/*
 * Wraps TypedPreference with a value callback that does nothing, and adds a static helper that
 * assembles a mini program route string. Both constructors pass the key and config class to
 * TypedPreference. The two-argument constructor fixes the third argument to false, and the
 * three-argument one forwards the caller's flag.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MiniProgramConfig<Config> extends TypedPreference<Config> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6732602443692492803L);
    }

    public MiniProgramConfig(final String url, final Class<? extends Config> configClass) {
        super(url, configClass, false);
        // Java requires super to run first, so this patch check cannot skip the superclass setup;
        // it only adds a dispatch after it.
        if (PatchProxy.isSupport(new Object[]{url, configClass}, this, changeQuickRedirect, 5296143)) {
            PatchProxy.accessDispatch(new Object[]{url, configClass}, this, changeQuickRedirect, 5296143);
        }

    }


    /**
     * Empty override: any value delivered here is ignored.
     */
    @Override
    public void handleValue(final String url) {

    }

    /**
     * 生成小程序页面的跳转路径
     */
    public static String buildMiniProgramUrl(String appId, String miniProgramPath) {
        if (PatchProxy.isSupport(new Object[]{appId, miniProgramPath}, null, changeQuickRedirect, 15411599)) {
            return (String) PatchProxy.accessDispatch(new Object[]{appId, miniProgramPath}, null, changeQuickRedirect, 15411599);
        }
        // appId is inserted as given, and the path first passes through
        // PageKeys.getPathWithoutExtension. For example, appId "a1" gives "msc?appid=a1&path="
        // followed by that result.
        return "msc?appid=" + appId + "&path=" + PageKeys.getPathWithoutExtension(miniProgramPath);
    }

    /**
     * notifyAll goes unchanged to TypedPreference, and again the superclass constructor runs
     * before the patch check.
     */
    public MiniProgramConfig(final String url, final Class<? extends Config> configClass, boolean notifyAll) {
        super(url, configClass, notifyAll);
        if (PatchProxy.isSupport(new Object[]{url, configClass, new Byte(notifyAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4591117)) {
            PatchProxy.accessDispatch(new Object[]{url, configClass, new Byte(notifyAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 4591117);
        }
    }
}
