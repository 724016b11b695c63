/*
 * Answers a group-member request: innerExe hands this handler's args() and methodResult() to
 * MethodLogicUtil.getGroupMembers, which reports back through that result object. Each method
 * first asks PatchProxy whether the shared redirect supports it, and if so uses the dispatched
 * call in place of its own body.
 */
package com.sankuai.xm.integration.knb.handler;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.bridge.business.proto.im.MethodLogicUtil;

/**
 * Desc: 获取群成员action
 */

public class GetGroupMembersJsHandler extends BaseIMJsHandler {
    /**
     * Shared by both methods, which pass it to PatchProxy along with their own numeric id to
     * choose between patched and local code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1637501749611917573L);
    }

    @Override
    public String getSignature() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GetGroupMembersJsHandler.changeQuickRedirect;
        // With no supporting redirect, the fixed signature string is returned as is.
        return (String) (PatchProxy.isSupport(params, this, changeQuickRedirect, 12913109) ? PatchProxy.accessDispatch(params, this, changeQuickRedirect, 12913109) : "Tk3Zpwid0KrnMe4xQXNrpY8dh3PKcBSFWsRpQJDJh+qbVseZyUk3/9ceji4jZ8qJ3iD2BQJB+goUdkiT9QrGFg==");
    }

    @Override
    public void innerExe() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GetGroupMembersJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 16683972)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 16683972);
        } else {
            // Nothing is returned here, so any outcome reaches the caller only through
            // methodResult().
            MethodLogicUtil.getGroupMembers(args(), methodResult());
        }
    }

}
