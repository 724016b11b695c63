/*
 * Adapts a MediaCallback to a retrying send task built on a RawClient. The callback supplies the
 * config passed to the parent and receives connection state changes and responses through a
 * listener registered in the constructor. It also hears each result before the parent handles it
 * and provides the identifier for every sender.
 */
package unnamed;

import com.dianping.sdk.pike.service.RawClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PikeConnection extends RetryingSendTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MediaCallback connectionHandler;

    static {
        com.meituan.android.paladin.a.c(-7005155922650839703L);
    }

    public PikeConnection(RawClient rawClient, MediaCallback mediaCallback, ResultListener6 resultListener6) {
        // super must run first, so mediaCallback.getConfig() is called before the patch check, and
        // a null mediaCallback fails here.
        super(rawClient, mediaCallback.getConfig(), resultListener6);
        Object[] objArr = {rawClient, mediaCallback, resultListener6};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4372891)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4372891);
            return;
        }
        // If a patch takes over above, neither the handler nor the listener is set.
        this.connectionHandler = mediaCallback;
        // The listener reads connectionHandler at each event, so reassigning that field redirects
        // later events.
        setConnectionListener(new RequestCall.ConnectionListener2() {
            @Override
            public void onStateChanged(int i) {
                PikeConnection.this.connectionHandler.onStateChanged(i);
            }

            @Override
            public void onResponse(BaseResponse baseResponse) {
                PikeConnection.this.connectionHandler.onResponse(baseResponse);
            }
        });
    }

    @Override
    public void onResult(MessageSender messageSender, BaseResponse baseResponse, String str) {
        Object[] objArr = {messageSender, baseResponse, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5565925)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5565925);
            return;
        }
        // The handler is notified first, then the parent logic runs with the same arguments.
        this.connectionHandler.onResult(baseResponse, str);
        super.onResult(messageSender, baseResponse, str);
    }

    @Override
    public String getIdentifier(MessageSender messageSender) {
        Object[] objArr = {messageSender};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The sender argument is not consulted; the identifier comes from the handler alone.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5858056) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5858056) : this.connectionHandler.getIdentifier();
    }
}
