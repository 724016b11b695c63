/*
 * Forwards driving route requests to a delegate that the constructor builds once from a Context
 * and keeps in mDrivingSearch. searchRoute returns the delegate's result on the calling thread.
 * searchRouteAsync hands the query over and returns nothing, and setOnSearchListener passes the
 * OnSearchListener on to the same delegate. Every method first asks PatchProxy whether a
 * replacement is registered for its id, and if so runs that instead of its own body.
 */
package com.sankuai.meituan.mapsdk.search.routeplan;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.internal.c;
import com.sankuai.meituan.mapsdk.search.core.MTMapException;
import com.sankuai.meituan.mapsdk.search.interfaces.IDrivingRouteSearch;

/**
 * 驾乘算路
 */
public final class DrivingRouteSearch implements IDrivingRouteSearch {
    /**
     * Static and shared by every instance; each PatchProxy.isSupport call below reads it together
     * with a method-specific id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public IDrivingRouteSearch mDrivingSearch;

    static {
        b.a(-3734864662839996634L);
    }

    public DrivingRouteSearch(@NonNull Context context) {
        Object[] args = {context};
        // When PatchProxy takes over the constructor, the delegate is never created, so every
        // later call sees a null mDrivingSearch.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15863333)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15863333);
            return;
        }
        if (mDrivingSearch == null) {
            mDrivingSearch = new c(context);
        }
    }

    /**
     * 同步方式，调用该方法会阻塞当前线程，直接返回检索结果。
     *
     * @param query {@link DrivingRouteQuery}
     * @return {@link DrivingRouteResult}
     */
    @Override
    public DrivingRouteResult searchRoute(@NonNull DrivingRouteQuery query) throws MTMapException {
        Object[] args = {query};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9723889)) {
            return (DrivingRouteResult) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9723889);
        }
        // With no delegate this returns null rather than throwing; an MTMapException thrown by the
        // delegate passes straight through to the caller.
        return mDrivingSearch != null ? mDrivingSearch.searchRoute(query) : null;
    }

    /**
     * 异步发起请求，
     * 通过监听器回调 onRouteSearched 传递算路结果。
     *
     * @param query {@link DrivingRouteQuery}
     */
    @Override
    public void searchRouteAsync(@NonNull DrivingRouteQuery query) {
        Object[] args = {query};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7139302)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7139302);
            return;
        }
        // Without a delegate the query is dropped silently, so this object produces no
        // onRouteSearched callback for it.
        if (mDrivingSearch != null) {
            mDrivingSearch.searchRouteAsync(query);
        }
    }

    @Override
    public void setOnSearchListener(OnSearchListener listener) {
        Object[] args = {listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6803034)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6803034);
            return;
        }
        if (mDrivingSearch != null) {
            mDrivingSearch.setOnSearchListener(listener);
        }
    }

    public interface OnSearchListener {
        /**
         * @param query      {@link DrivingRouteQuery}
         * @param routeResult {@link DrivingRouteResult}
         * @param rCode      结果码
         */
        void onRouteSearched(DrivingRouteQuery query, DrivingRouteResult routeResult, int rCode);
    }
}
