/*
 * Fetches the notification count for one message type. The type is given to the constructor and
 * kept in msgType. loadInBackground forwards to fetchMsgCount, which passes that type to
 * HomeApiProvider's getMsgCount call and returns the result of ApiCaller.execute.
 */
package com.sankuai.merchant.home.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.data.TabNotify;

public class MsgCountLoader extends MTAsyncTaskLoader<ApiResponse<TabNotify>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and read by every fetch; it is null if the caller passes null.
     */
    private String msgType;

    @Override
    public ApiResponse<TabNotify> loadInBackground() {
        return fetchMsgCount();
    }

    public MsgCountLoader(Context context, String str) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, str}, this, changeQuickRedirect, false, "0eb2a37b18398a9fb51c4654c0160301", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, this, changeQuickRedirect, false, "0eb2a37b18398a9fb51c4654c0160301", new Class[]{Context.class, String.class}, Void.TYPE);
        } else {
            // Only the non-dispatched path stores the type, so when construction is redirected
            // this body leaves msgType null.
            this.msgType = str;
        }
    }

    public ApiResponse<TabNotify> fetchMsgCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9666201a0da8e7f7d35e20e417675f65", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            // A redirected fetch returns the dispatched response, and msgType is not read here.
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9666201a0da8e7f7d35e20e417675f65", new Class[0], ApiResponse.class);
        }
        return ApiCaller.execute(HomeApiProvider.getInstance().getMsgCount(this.msgType));
    }
}
