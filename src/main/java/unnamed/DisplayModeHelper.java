/*
 * Selects one entry of PassportHosts.priorities by index and installs an IntValueProvider on
 * AppConfig5's shared instance. The provider returns that same entry on every call. The index is
 * clamped once, when applyMode runs; later reads do not check it again.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DisplayModeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2015380905428908869L);
    }

    // Out-of-range indexes fall back to the first entry.
    public static void applyMode(int  i) { if (PatchProxy.isSupport(new Object[]{i}, null, changeQuickRedirect, 4373393)){PatchProxy.accessDispatch(new Object[]{i}, null, changeQuickRedirect, 4373393);return;} final int safe = (i < 0 || i >= PassportHosts.priorities.length) ? 0 : i; AppConfig5.getInstance().setValueProvider(new IntValueProvider() { @Override
public int getValue() { return PassportHosts.priorities[safe]; } }); }
}
