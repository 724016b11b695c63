/*
 * Public entry point for walking route search that forwards every call to an IWalkingRouteSearch
 * built from q in the constructor. searchRouteAsync and setOnSearchListener pass their argument to
 * that delegate, and searchRoute returns the delegate's result directly. Asynchronous results are
 * expected through the OnSearchListener handed to the delegate. Every method first checks
 * PatchProxy and skips its own body when it reports support.
 */
package com.sankuai.meituan.mapsdk.search.routeplan;

import android.content.Context;
import com.sankuai.meituan.mapsdk.search.routeplan.WalkingRouteSearch.OnSearchListener;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.internal.q;
import com.sankuai.meituan.mapsdk.search.core.MTMapException;
import com.sankuai.meituan.mapsdk.search.interfaces.IWalkingRouteSearch;

public final class WalkingRouteSearch implements IWalkingRouteSearch {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a(-5959098013725709391L);
    }

    /**
     * Set only in the constructor; if the constructor returns early through PatchProxy it stays
     * null, and the methods below then do nothing or, for searchRoute, return null.
     */
    public IWalkingRouteSearch mWalkingSearch;

    public WalkingRouteSearch(@NonNull Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = WalkingRouteSearch.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7469673)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7469673);
            return;
        }
        if (mWalkingSearch == null) {
            mWalkingSearch = new q(context);
        }
    }

    /**
     * Receives the query that was searched, its result and a status code; this class does not
     * interpret resultCode values itself.
     */
    public interface OnSearchListener {
        /**
         * @param query      查询条件
         * @param result     查询结果
         * @param resultCode 状态码
         */
        void onRouteSearched(WalkingRouteQuery query, WalkingRouteResult result, int resultCode);
    }

    /**
     * 根据query设置的起点位置和终点位置，进行异步查询。
     */
    @Override
    public void searchRouteAsync(@NonNull WalkingRouteQuery query) {
        Object[] objArr = {query};
        ChangeQuickRedirect changeQuickRedirect = WalkingRouteSearch.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9422077)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9422077);
            return;
        }
        // With no delegate the query is dropped silently, and no listener call follows.
        if (mWalkingSearch != null) {
            mWalkingSearch.searchRouteAsync(query);
        }
    }

    /**
     * 根据query设置的起点位置和终点位置，进行同步查询。
     */
    @Override
    public WalkingRouteResult searchRoute(@NonNull WalkingRouteQuery query) throws MTMapException {
        Object[] objArr = {query};
        ChangeQuickRedirect changeQuickRedirect = WalkingRouteSearch.changeQuickRedirect;
        // Returns null rather than throwing when there is no delegate; any MTMapException from the
        // delegate passes straight to the caller.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 106285) ? (WalkingRouteResult) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 106285)
                : (mWalkingSearch != null ? mWalkingSearch.searchRoute(query) : null);
    }

    /**
     * 设置接收异步查询结果的监听器。
     */
    @Override
    public void setOnSearchListener(OnSearchListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = WalkingRouteSearch.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14048582)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14048582);
            return;
        }
        // The listener is stored by the delegate, not here, so calling this before the delegate
        // exists has no lasting effect.
        if (mWalkingSearch != null) {
            mWalkingSearch.setOnSearchListener(listener);
        }
    }

}
