/*
 * Defines an event that carries a SessionId plus one of two action codes, JOIN (1) or LEAVE (2).
 * The join and leave factories build the event with the matching code, and each first defers to a
 * PatchProxy redirect when one is registered for that method.
 */
package com.sankuai.xm.im.session.listener;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.entity.Event;
import com.sankuai.xm.im.session.SessionId;

public class CurrentSessionStateEvent extends Event<SessionId> {

    public static final int JOIN = 1;

    public static final int LEAVE = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-893771875063778749L);
    }

    /**
     * The action code and session reach the Event base before the redirect check, so they are set
     * even when a redirect runs. Any int is accepted, not only JOIN or LEAVE.
     */
    public CurrentSessionStateEvent(int action, SessionId value) {
        super(action, value);
        Object[] objArr = {new Integer(action), value};
        ChangeQuickRedirect changeQuickRedirect = CurrentSessionStateEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2109459)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2109459);
        }
    }

    /**
     * Returns the redirect's result when PatchProxy supports this method id, otherwise a new event
     * built with JOIN (1). leave works the same way with LEAVE (2).
     */
    public static CurrentSessionStateEvent join(SessionId value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = CurrentSessionStateEvent.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3778888) ? (CurrentSessionStateEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3778888) : new CurrentSessionStateEvent(JOIN, value);
    }

    public static CurrentSessionStateEvent leave(SessionId value) {
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = CurrentSessionStateEvent.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13239936) ? (CurrentSessionStateEvent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13239936) : new CurrentSessionStateEvent(LEAVE, value);
    }
}
