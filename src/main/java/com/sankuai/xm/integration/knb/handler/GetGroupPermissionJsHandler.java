/*
 * Answers a group-permission request: innerExe passes this handler's args() and methodResult() to
 * MethodLogicUtil.getGroupPermission, which reports back through that result object. Each method
 * first checks with PatchProxy whether the shared redirect supports it, and if so runs the
 * dispatched call instead of its own body.
 */
package com.sankuai.xm.integration.knb.handler;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.bridge.business.proto.im.MethodLogicUtil;

/**
 * Desc: 获取群权限
 */

public class GetGroupPermissionJsHandler extends BaseIMJsHandler {
    /**
     * Both methods read it and hand it to PatchProxy, each with a distinct numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7820803183306078054L);
    }

    @Override
    public String getSignature() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GetGroupPermissionJsHandler.changeQuickRedirect;
        // When PatchProxy does not support this call, the fixed signature string is the result.
        return (String) (PatchProxy.isSupport(params, this, changeQuickRedirect, 3219728) ? PatchProxy.accessDispatch(params, this, changeQuickRedirect, 3219728) : "kcbVyDJTTJrHWkxOYVWNqs3INu7M9xfDWwk5nXrW5rUZzglHY/Jf8HypkuEaM0XvVD0Q8uF+wUitsZZYo7JMzA==");
    }

    @Override
    public void innerExe() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GetGroupPermissionJsHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 2370455)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 2370455);
        } else {
            // The outcome is delivered only through methodResult(), not through a return value.
            MethodLogicUtil.getGroupPermission(args(), methodResult());
        }
    }

}
