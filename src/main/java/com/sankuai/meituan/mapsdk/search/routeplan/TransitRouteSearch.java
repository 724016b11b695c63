/*
 * Passes transit route requests to a single delegate that the constructor creates from a Context
 * and stores in mTransitSearch. searchRoute returns the delegate's TransitRouteResult directly.
 * searchRouteAsync forwards the query for a later OnSearchListener callback, and
 * setOnSearchListener hands the listener to the delegate. Before doing its own work, the
 * constructor and every method consult PatchProxy with a fixed id and return early when it
 * dispatches.
 */
package com.sankuai.meituan.mapsdk.search.routeplan;

import android.content.Context;
import com.sankuai.meituan.mapsdk.search.routeplan.TransitRouteSearch.OnSearchListener;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.internal.p;
import com.sankuai.meituan.mapsdk.search.core.MTMapException;
import com.sankuai.meituan.mapsdk.search.interfaces.ITransitRouteSearch;

/**
 * 交通算路
 */
public final class TransitRouteSearch implements ITransitRouteSearch {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null only when PatchProxy takes over the constructor or the public field is reassigned; the
     * methods below then do nothing or return null.
     */
    public ITransitRouteSearch mTransitSearch;

    static {
        b.a(-2589223185161065579L);
    }

    public TransitRouteSearch(@NonNull Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6177555)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6177555);
            return;
        }
        // The null test always passes in a new object, so p is built once per TransitRouteSearch.
        if (mTransitSearch == null) {
            mTransitSearch = new p(context);
        }
    }

    /**
     * 同步方式，调用该方法会阻塞当前线程，直接返回检索结果。
     *
     * @param query {@link TransitRouteQuery}
     * @return {@link TransitRouteResult}
     */
    @Override
    public TransitRouteResult searchRoute(@NonNull TransitRouteQuery query) throws MTMapException {
        Object[] args = {query};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5507988)) {
            return (TransitRouteResult) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5507988);
        }
        // An MTMapException comes straight from the delegate; this class adds no handling of its
        // own.
        return mTransitSearch != null ? mTransitSearch.searchRoute(query) : null;
    }

    /**
     * 异步发起请求，
     * 通过监听器回调 onRouteSearched 传递算路结果。
     *
     * @param query {@link TransitRouteQuery}
     */
    @Override
    public void searchRouteAsync(@NonNull TransitRouteQuery query) {
        Object[] args = {query};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15618045)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15618045);
            return;
        }
        if (mTransitSearch != null) {
            mTransitSearch.searchRouteAsync(query);
        }
    }

    @Override
    public void setOnSearchListener(OnSearchListener listener) {
        Object[] args = {listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12941181)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12941181);
            return;
        }
        // A listener set while the delegate is missing is discarded, not stored here for later.
        if (mTransitSearch != null) {
            mTransitSearch.setOnSearchListener(listener);
        }
    }

    /**
     * Callback for async transit requests; it receives the original query, its result and the
     * integer result code.
     */
    public interface OnSearchListener {
        /**
         * @param query      {@link TransitRouteQuery}
         * @param routeResult {@link TransitRouteResult}
         * @param rCode      结果码
         */
        void onRouteSearched(TransitRouteQuery query, TransitRouteResult routeResult, int rCode);
    }
}
