/*
 * Wraps a map from SessionId to JSONObject in a single Event, so extension data for several
 * sessions travels together in one event.
 */
package com.sankuai.xm.im.session.listener;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.entity.Event;
import com.sankuai.xm.im.session.SessionId;

import java.util.Map;

import org.json.JSONObject;

public class SessionExtensionEvent extends Event<Map<SessionId, JSONObject>> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7450458003943249714L);
    }

    /**
     * The map is passed to the single-argument Event constructor before the redirect check, and
     * this constructor neither copies it nor checks it for null.
     */
    public SessionExtensionEvent(Map<SessionId, JSONObject> value) {
        super(value);
        Object[] objArr = {value};
        ChangeQuickRedirect changeQuickRedirect = SessionExtensionEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11875295)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11875295);
        }
    }
}
