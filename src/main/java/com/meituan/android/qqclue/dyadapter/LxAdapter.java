/*
 * Bridges analytics calls to LxUtils and to an event subscription. clickEvent, viewEvent and
 * pageView pass null as the first LxUtils argument and forward their ids and parameter map
 * unchanged. subscribeLXData packs four id sets into a request and registers an IEventCallback
 * that relays each received JSONObject to the caller's ILXEventCallback. Each method first offers
 * the call to PatchProxy through changeQuickRedirect and skips its own body when the call is
 * dispatched.
 */
package com.meituan.android.qqclue.dyadapter;

import android.support.annotation.Keep;

import com.meituan.android.common.statistics.dispatcher.IEventCallback;
import com.meituan.android.paladin.b;
import com.meituan.android.pin.bosswifi.spi.proxy.a;
import com.meituan.android.qqclue.baselib.LxUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

@Keep
public class LxAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-7236322992276641539L);
    }

    /**
     * Callers implement this instead of IEventCallback. subscribeLXData delivers each event
     * JSONObject to it unchanged.
     */
    @Keep
    public interface ILXEventCallback {
        void onEvent(JSONObject jsonObject);
    }

    /**
     * The cid and bid are forwarded in that order after a null first argument. The paramMap goes
     * to LxUtils as given.
     */
    public static void clickEvent(String cid, String bid, Map<String, Object> paramMap) {
        Object[] args = {cid, bid, paramMap};
        ChangeQuickRedirect redirect = LxAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9707372)) {
            PatchProxy.accessDispatch(args, null, redirect, 9707372);
            return;
        }
        LxUtils.clickEvent(null, cid, bid, paramMap);
    }

    public static void pageView(String pageId, Map<String, Object> paramMap) {
        Object[] args = {pageId, paramMap};
        ChangeQuickRedirect redirect = LxAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8496657)) {
            PatchProxy.accessDispatch(args, null, redirect, 8496657);
            return;
        }
        LxUtils.pageView(null, pageId, paramMap);
    }

    public static void viewEvent(String cid, String bid, Map<String, Object> paramMap) {
        Object[] args = {cid, bid, paramMap};
        ChangeQuickRedirect redirect = LxAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2354454)) {
            PatchProxy.accessDispatch(args, null, redirect, 2354454);
            return;
        }
        LxUtils.viewEvent(null, cid, bid, paramMap);
    }

    public static void subscribeLXData(HashSet<String> cidSet, HashSet<String> bidSet, HashSet<String> pageSet, HashSet<String> miSet, final ILXEventCallback eventCallback) {
        Object[] args = {cidSet, bidSet, pageSet, miSet, eventCallback};
        ChangeQuickRedirect redirect = LxAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7245338)) {
            PatchProxy.accessDispatch(args, null, redirect, 7245338);
            return;
        }
        // The four sets fill the first four constructor slots and the last three are passed as
        // null.
        a request = new a(cidSet, bidSet, pageSet, miSet, null, null, null);
        // The anonymous IEventCallback captures eventCallback, which is why that parameter is
        // declared final.
        com.meituan.android.pin.bosswifi.spi.proxy.b.a().a(request, new IEventCallback() {
            @Override
            public final void onEvent(JSONObject event) {
                // A null eventCallback is accepted: the subscription is still registered, and its
                // events are dropped here.
                if (eventCallback != null) {
                    eventCallback.onEvent(event);
                }
            }
        });
    }
}
