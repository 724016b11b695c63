/*
 * Loads one store's message list off the main thread. The constructor records a store id and a
 * message type. loadInBackground, which the BizAsyncTaskLoader base invokes, delegates to
 * loadMessageList. That method asks HomeApiProvider for the list request and runs it through
 * ApiCaller.execute. The two public fields are the only state and are read when the load runs, so
 * they must be set before it starts.
 */
package com.sankuai.merchant.home.message.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.message.data.Message;

import java.util.List;

/**
 * Each instance is bound to one poiId/messageType pair, so a different store or type needs a new
 * loader or updated fields.
 */
public class BizMessageListLoader extends BizAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String poiId;
    public int messageType;

    @Override
    public Object loadInBackground() {
        return loadMessageList();
    }

    public BizMessageListLoader(Context context, String poiId, int messageType) {
        super(context);
        // When PatchProxy reports a redirect for this constructor, the patch runs instead, and the
        // early return skips both assignments. That leaves poiId null and messageType 0 unless the
        // patch sets them.
        if (PatchProxy.isSupport(new Object[]{context, poiId, new Integer(messageType)}, this, changeQuickRedirect, false, "cca83ff2487b353ae8349ce2835cc3d9", 4611686018427387904L, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, poiId, new Integer(messageType)}, this, changeQuickRedirect, false, "cca83ff2487b353ae8349ce2835cc3d9", new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.poiId = poiId;
        this.messageType = messageType;
    }

    public ApiResponse<List<Message>> loadMessageList() {
        // If PatchProxy reports a redirect, the patched result is returned. Otherwise the request
        // is built from the current poiId and messageType, and the ApiResponse from
        // ApiCaller.execute is returned as is.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f85c74f0f4131ce9dfd6223d27926f38", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f85c74f0f4131ce9dfd6223d27926f38", new Class[0], ApiResponse.class) : ApiCaller.execute(HomeApiProvider.getInstance().getMessageList(this.poiId, this.messageType));
    }
}
