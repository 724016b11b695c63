/*
 * Dev tools helper whose two callbacks, the ready notice and message dispatch, have empty bodies,
 * so calling them has no effect.
 */
package unnamed;

import com.meituan.msc.devsupport.interfaces.IMSCDevToolsHelper;
import com.meituan.robust.ChangeQuickRedirect;

public class NoopDevToolsHelper implements IMSCDevToolsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2598070969045459764L);
    }

    @Override
    public void onDevToolsReady() {

    }

    @Override
    public void dispatchMessage(int appId, ViewConfig viewConfig) {

    }

}
