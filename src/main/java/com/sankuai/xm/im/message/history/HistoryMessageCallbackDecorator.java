/*
 * Wraps a history-message callback and forwards success and failure results to it only when it is
 * non-null. It also records an integer callback type, fixed once at construction from two boolean
 * flags and read back through getHistoryCallbackType. Each method first checks PatchProxy; when
 * that dispatches, the method returns without running its own body.
 */
package com.sankuai.xm.im.message.history;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.List;

public class HistoryMessageCallbackDecorator implements HistoryController.HistoryMessageCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The wrapped callback may be null, in which case both results are silently dropped.
     */
    public HistoryController.HistoryMessageCallback mCallback;
    /**
     * This is set only in the constructor, always to 2, 3 or 4.
     */
    public int mHistoryCallbackType;

    static {
        a.c(988165276558499386L);
    }

    public HistoryMessageCallbackDecorator(HistoryController.HistoryMessageCallback historyMessageCallback, boolean z, boolean z2) {
        Object[] objArr = {historyMessageCallback, new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = HistoryMessageCallbackDecorator.changeQuickRedirect;
        // Robust hot-patch: run the patched implementation instead when one is installed
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1217889)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1217889);
            return;
        }
        this.mCallback = historyMessageCallback;
        // With z2 false the type ends as 3 whatever z is. With z2 true and z true it is 4, and
        // with z2 true and z false it stays 2. The early return on z2 is what keeps 2 or 4.
        this.mHistoryCallbackType = 2;
        if (z) {
            this.mHistoryCallbackType = 4;
        }
        if (z2) {
            return;
        }
        this.mHistoryCallbackType = 3;
    }

    @Override
    public void onFailure(int i, String str) {
        Object[] objArr = {new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect = HistoryMessageCallbackDecorator.changeQuickRedirect;
        // A patched call skips forwarding, so the wrapped callback is not invoked.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7407384)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7407384);
            return;
        }
        // Reading the field into a local makes the null check and the call use the same reference.
        HistoryController.HistoryMessageCallback historyMessageCallback = this.mCallback;
        if (historyMessageCallback != null) {
            historyMessageCallback.onFailure(i, str);
        }
    }

    @Override
    public void onSuccess(SessionId sessionId, List<IMMessage> list, boolean z) {
        Object[] objArr = {sessionId, list, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = HistoryMessageCallbackDecorator.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13004109)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13004109);
            return;
        }
        HistoryController.HistoryMessageCallback historyMessageCallback = this.mCallback;
        if (historyMessageCallback != null) {
            // The session, list and flag pass through unchanged, with no filtering or copying
            // here.
            historyMessageCallback.onSuccess(sessionId, list, z);
        }
    }

    public int getHistoryCallbackType() {
        return this.mHistoryCallbackType;
    }
}
