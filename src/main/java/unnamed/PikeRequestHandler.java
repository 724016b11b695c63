/*
 * Adapts an AggReleaseCallback to RetryableRequest. The callback's target and content become the
 * request's arguments, the callback receives the request's connection status and responses, and it
 * also decides how a MessageSender's result becomes a code and a message. Every step is forwarded
 * to the stored handler, so the class adds only this wiring.
 */
package unnamed;

import com.dianping.sdk.pike.service.RawClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PikeRequestHandler extends RetryableRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AggReleaseCallback handler;

    static {
        com.meituan.android.paladin.a.c(1016777701202511584L);
    }

    public PikeRequestHandler(RawClient rawClient, AggReleaseCallback callback, ResultListener listener) {
        // super runs before the patch check, so callback must be non-null even when a patch takes
        // over. The third argument is always an empty string.
        super(rawClient, callback.getTarget(), "", callback.getContent(), listener);
        Object[] objArr = {rawClient, callback, listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 827992)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 827992);
            return;
        }
        this.handler = callback;
        // The listener reads the handler field when each event arrives, so assigning a new handler
        // later redirects both events.
        setConnectionListener(new RequestCall.ConnectionListener() {
            @Override
            public void onStatus(int status) {
                PikeRequestHandler.this.handler.onStatus(status);
            }

            @Override
            public void onResponse(BaseResponse rsp) {
                PikeRequestHandler.this.handler.onResponse(rsp);
            }
        });
    }

    @Override
    public int resolveCode(MessageSender msgSender) {
        Object[] objArr = {msgSender};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 14514877)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, 14514877)).intValue();
        }
        // Passes the sender's callback field, not the sender itself, to the handler;
        // resolveMessage does the same.
        return this.handler.resolveCode(msgSender.callback);
    }

    @Override
    public String resolveMessage(MessageSender msgSender) {
        Object[] objArr = {msgSender};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 12384)) {
            return (String) PatchProxy.accessDispatch(objArr, this, redirect, 12384);
        }
        return this.handler.resolveMessage(msgSender.callback);
    }
}
