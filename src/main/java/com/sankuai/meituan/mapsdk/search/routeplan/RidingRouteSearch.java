/*
 * Exposes riding route planning through IRidingRouteSearch by holding one delegate, created in the
 * constructor from the given Context, and passing each call to it. The blocking searchRoute hands
 * back the delegate's RidingRouteResult. searchRouteAsync returns nothing, and its results arrive
 * through the OnSearchListener given to setOnSearchListener, which is also forwarded. A PatchProxy
 * check at the top of each method can replace the body entirely.
 */
package com.sankuai.meituan.mapsdk.search.routeplan;

import android.content.Context;
import com.sankuai.meituan.mapsdk.search.routeplan.RidingRouteSearch.OnSearchListener;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.internal.n;
import com.sankuai.meituan.mapsdk.search.core.MTMapException;
import com.sankuai.meituan.mapsdk.search.interfaces.IRidingRouteSearch;

/**
 * 骑行算路
 */
public final class RidingRouteSearch implements IRidingRouteSearch {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and mutable; each method tests it for null before forwarding, so assigning null turns
     * the calls into no-ops or null results.
     */
    public IRidingRouteSearch mRidingSearch;

    static {
        b.a(3243986627892271043L);
    }

    public RidingRouteSearch(@NonNull Context context) {
        Object[] args = {context};
        // If this branch is taken, mRidingSearch stays null for the life of the object.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5891419)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5891419);
            return;
        }
        // The field always starts null in a new object, so n is constructed exactly once per
        // instance.
        if (mRidingSearch == null) {
            mRidingSearch = new n(context);
        }
    }

    /**
     * 同步方式，调用该方法会阻塞当前线程，直接返回检索结果。
     *
     * @param query {@link RidingRouteQuery}
     * @return {@link RidingRouteResult}
     */
    @Override
    public RidingRouteResult searchRoute(@NonNull RidingRouteQuery query) throws MTMapException {
        Object[] args = {query};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8773206)) {
            return (RidingRouteResult) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8773206);
        }
        // A null return may come from a missing delegate or from the delegate itself; an
        // MTMapException from the delegate is not caught here.
        return mRidingSearch != null ? mRidingSearch.searchRoute(query) : null;
    }

    /**
     * 异步发起请求，
     * 通过监听器回调 onRouteSearched 传递算路结果。
     *
     * @param query {@link RidingRouteQuery}
     */
    @Override
    public void searchRouteAsync(@NonNull RidingRouteQuery query) {
        Object[] args = {query};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11268862)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11268862);
            return;
        }
        if (mRidingSearch != null) {
            mRidingSearch.searchRouteAsync(query);
        }
    }

    @Override
    public void setOnSearchListener(OnSearchListener listener) {
        Object[] args = {listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13361509)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13361509);
            return;
        }
        // A listener passed while no delegate exists is discarded rather than kept for later.
        if (mRidingSearch != null) {
            mRidingSearch.setOnSearchListener(listener);
        }
    }

    public interface OnSearchListener {
        /**
         * @param query       {@link RidingRouteQuery}
         * @param routeResult {@link RidingRouteResult}
         * @param rCode       结果码
         */
        void onRouteSearched(RidingRouteQuery query, RidingRouteResult routeResult, int rCode);
    }
}
