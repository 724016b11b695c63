/*
 * Sends analytics events (page start and end, element views, clicks, and turning off automatic
 * page views) for the epassport screens. The event-sending methods follow the same order. First
 * they check for a runtime redirect. Next they log in debug builds. Then they hand the event to
 * the TrackListener registered on EPassportManager, if there is one. Otherwise they fall back to
 * the Statistics channel, but only once Statistics is initialized. The listener and the Statistics
 * channel never both receive the same event, and an event with neither target is dropped silently.
 */
package com.meituan.epassport.base.track;

import android.support.annotation.NonNull;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.paladin.b;
import com.meituan.epassport.base.utils.LogUtil;
import com.meituan.epassport.base.EPassportManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class StatTracker {
    /**
     * Shared by all methods and normally null. Each method passes it to PatchProxy.isSupport, and
     * when that returns true the call goes to accessDispatch with the same arguments, skipping the
     * method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("2b7ceba46a1e4f9c575535ddd6122316");
    }

    public static void disableAutoPv(@NonNull String pageInfoKey) {
        Object[] os = {pageInfoKey};
        ChangeQuickRedirect changeQuickRedirect = StatTracker.changeQuickRedirect;
        // The redirect check comes before everything else, so a redirected call does no logging
        // and no dispatch.
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "ec3c9f6a056aab5dde983817c544a4cb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "ec3c9f6a056aab5dde983817c544a4cb");
            return;
        }
        // Unlike the other methods, this calls Statistics directly, with no listener check and no
        // initialization check.
        Statistics.disableAutoPVPD(pageInfoKey);
    }

    public static void onClick(@NonNull String pageInfoKey, @NonNull String cid, @NonNull String bid) {
        Object[] os = {pageInfoKey, cid, bid};
        ChangeQuickRedirect changeQuickRedirect = StatTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "f28667ef61f6c89f9d21b5ac7a002e9e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "f28667ef61f6c89f9d21b5ac7a002e9e");
            return;
        }
        // Logging runs before routing, so it fires whether the event then reaches the listener,
        // Statistics, or nowhere.
        if (EPassportManager.isDebug()) {
            LogUtil.log("StatUtil", String.format("Click Tracker : pageInfoKey=[%s], bid=[%s], cid=[%s]",
                    pageInfoKey, bid, cid));
        }

        // The return makes the listener the only receiver, so Statistics never also records this
        // click. Arguments go as bid then cid, the reverse of this method's parameter order,
        // matching TrackListener.onClick.
        if (EPassportManager.getTrackListener() != null) {
            EPassportManager.getTrackListener().onClick(pageInfoKey, bid, cid);
            return;
        }

        // With no listener and Statistics not yet initialized, the click is discarded without any
        // error or retry.
        if (Statistics.isInitialized()) {
            Statistics.getChannel().writeModelClick(pageInfoKey, bid, buildParams(), cid);
        }
    }

    public static void view(@NonNull String pageInfoKey, @NonNull String cid, @NonNull String bid) {
        Object[] os = {pageInfoKey, cid, bid};
        ChangeQuickRedirect changeQuickRedirect = StatTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "3d3abc425970831375900ce1509dd051",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "3d3abc425970831375900ce1509dd051");
            return;
        }
        if (EPassportManager.isDebug()) {
            LogUtil.log("StatUtil", String.format("View Tracker : pageInfoKey=[%s], bid=[%s], cid=[%s]",
                    pageInfoKey, bid, cid));
        }

        // The precedence is the same as in onClick: the listener wins, and Statistics is used only
        // as the fallback.
        if (EPassportManager.getTrackListener() != null) {
            EPassportManager.getTrackListener().onView(pageInfoKey, bid, cid);
            return;
        }

        if (Statistics.isInitialized()) {
            Statistics.getChannel().writeModelView(pageInfoKey, bid, buildParams(), cid);
        }
    }

    public static void pageStart(@NonNull String pageInfoKey, @NonNull String cid) {
        Object[] os = {pageInfoKey, cid};
        ChangeQuickRedirect changeQuickRedirect = StatTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "2d3aeb89290d884a0dbf4dac3827b95a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "2d3aeb89290d884a0dbf4dac3827b95a");
            return;
        }
        if (EPassportManager.isDebug()) {
            LogUtil.log("StatUtil", String.format("PageStart Tracker : pageInfoKey=[%s], cid=[%s]",
                    pageInfoKey, cid));
        }

        if (EPassportManager.getTrackListener() != null) {
            EPassportManager.getTrackListener().onPageStart(pageInfoKey, cid);
            return;
        }

        if (Statistics.isInitialized()) {
            // The page info is added before the page-view write on each start. pageEnd does not
            // add it again and only writes the disappear event.
            Statistics.addPageInfo(pageInfoKey, cid);
            Statistics.getChannel().writePageView(pageInfoKey, cid, buildParams());
        }
    }

    public static void pageEnd(@NonNull String pageInfoKey, @NonNull String cid) {
        Object[] os = {pageInfoKey, cid};
        ChangeQuickRedirect changeQuickRedirect = StatTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "d4ad2cd6a91d67d03b0568c619a15b10",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "d4ad2cd6a91d67d03b0568c619a15b10");
            return;
        }
        if (EPassportManager.isDebug()) {
            LogUtil.log("StatUtil", String.format("PageEnd Tracker : pageInfoKey=[%s], cid=[%s]",
                    pageInfoKey, cid));
        }

        if (EPassportManager.getTrackListener() != null) {
            EPassportManager.getTrackListener().onPageEnd(pageInfoKey, cid);
            return;
        }

        if (Statistics.isInitialized()) {
            Statistics.getChannel().writePageDisappear(pageInfoKey, cid, buildParams());
        }
    }

    /**
     * Supplies the extra-parameter map for every channel write. Unless redirected, it returns a
     * new empty HashMap per call, so separate writes never share one map.
     */
    private static Map<String, Object> buildParams() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StatTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "76afe2a13fcab921e4fe2fac2c00405f",
                4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(os, null, changeQuickRedirect, true,
                    "76afe2a13fcab921e4fe2fac2c00405f");
        }
        return new HashMap<>();
    }
}
