/*
 * Stateless singleton ApiHandler that creates a device API handler on demand. A patch hook is
 * consulted first, and its dispatched result is returned when it accepts the call.
 */
package com.meituan.mmp.main;

import com.meituan.mmp.lib.api.ApiHandler;
import com.meituan.mmp.lib.api.BaseApi;
import com.meituan.mmp.lib.api.device.DeviceApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeviceApiProvider implements ApiHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built eagerly at class load, so every getInstance call returns this instance.
     */
    private static final DeviceApiProvider instance = new DeviceApiProvider();

    public static ApiHandler getInstance() {
        return instance;
    }

    @Override
    public BaseApi createApi() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DeviceApiProvider.changeQuickRedirect;
        // Robust 热修复：若有补丁则转发给补丁实现
        if (PatchProxy.isSupport(args, this, redirect, false, "824173acaa06f8b68a07c830783f191d",
                4611686018427387904L)) {
            return (BaseApi) PatchProxy.accessDispatch(args, this, redirect, false,
                    "824173acaa06f8b68a07c830783f191d");
        }
        // Reached only when the patch hook declines; a new handler object is built on each call.
        return new DeviceApi.DeviceHandler();
    }
}
