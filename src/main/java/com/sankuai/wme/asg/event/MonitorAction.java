/*
 * Forwards guide page lifecycle events to the host app, using the host adapter held by the
 * AsgMonitor2 singleton. Nothing is stored here, so each call simply delegates.
 */
package com.sankuai.wme.asg.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wme.asg.monitor.AsgMonitor2;

public class MonitorAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("0bc9e68c4d89d97476f5127035a45dc5");
    }

    public void openPage(String pageId) {
        if (PatchProxy.isSupport(new Object[]{pageId}, this, changeQuickRedirect, 13139507)) {
            PatchProxy.accessDispatch(new Object[]{pageId}, this, changeQuickRedirect, 13139507);
            return;
        }
        // Every page id goes out with the same fixed second argument, "tuanmijia".
        AsgMonitor2.getInstance().getWrapper().getHostAdapter().openPage(pageId, "tuanmijia");
    }


    public void closePage() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3566281)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3566281);
            return;
        }
        // Takes no page id, so the host adapter alone decides which page is being closed.
        AsgMonitor2.getInstance().getWrapper().getHostAdapter().closePage();
    }
}
