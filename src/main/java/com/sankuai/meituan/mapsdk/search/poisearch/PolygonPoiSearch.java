/*
 * Offers polygon POI search as a thin wrapper. The constructor builds a delegate from the Context,
 * and every other method forwards to it. A synchronous call returns a PolygonPoiResult or throws
 * MTMapException. An asynchronous call reports through the OnSearchListener given to
 * setOnSearchListener, whose onPoiSearched receives the query, the result and a result code. If
 * the delegate is null, searchPolygon returns null and the other methods do nothing.
 */
package com.sankuai.meituan.mapsdk.search.poisearch;

import android.content.Context;
import com.sankuai.meituan.mapsdk.search.poisearch.PolygonPoiSearch.OnSearchListener;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.internal.k;
import com.sankuai.meituan.mapsdk.search.core.MTMapException;
import com.sankuai.meituan.mapsdk.search.interfaces.IPolygonPoiSearch;

/**
 * 多边形搜索接口类
 */
public final class PolygonPoiSearch implements IPolygonPoiSearch {

    /**
     * Static and shared across instances; passed into each PatchProxy.isSupport check in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(5729939048583401952L);
    }

    /** 多边形搜具体实现类 */
    public IPolygonPoiSearch mPolygonSearch;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public PolygonPoiSearch(@NonNull Context context) {
        // If a redirect handles construction, the method returns before mPolygonSearch is created,
        // leaving it null unless the dispatched code assigns it; every later call then takes its
        // null fallback.
        if (PatchProxy.isSupport(
                new Object[]{context}, this, changeQuickRedirect, 11200444)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11200444);
            return;
        }
        // The field has no initializer, so it is null here and the delegate is created on each
        // construction that reaches this point.
        if (null == mPolygonSearch) {
            /* 完成注入真正的多边形搜索具体类 */
            mPolygonSearch = new k(context);
        }
    }

    /**
     * 多边形搜（同步）
     *
     * @param pq 多边形查询对象
     * @return 多边形搜查询结果
     */
    @Override
    public PolygonPoiResult searchPolygon(
            @NonNull PolygonPoiQuery pq)
            throws MTMapException {
        if (PatchProxy.isSupport(
                new Object[]{pq}, this, changeQuickRedirect, 10769904)) {
            return (PolygonPoiResult) PatchProxy.accessDispatch(new Object[]{pq}, this,
                    changeQuickRedirect, 10769904);
        }
        // A null return means no delegate exists; callers must treat it separately from an empty
        // result and from MTMapException.
        return null != mPolygonSearch ? mPolygonSearch.searchPolygon(pq)
                : null;
    }

    /**
     * 多边形搜（异步）
     *
     * @param pq 多边形查询对象
     */
    @Override
    public void searchPolygonAsync(@NonNull
                                          PolygonPoiQuery pq) {
        if (PatchProxy.isSupport(
                new Object[]{pq}, this, changeQuickRedirect, 7547655)) {
            PatchProxy.accessDispatch(new Object[]{pq}, this, changeQuickRedirect, 7547655);
            return;
        }
        if (null != mPolygonSearch) {
            // With no delegate the async request is ignored and no callback is triggered through
            // this object.
            mPolygonSearch.searchPolygonAsync(pq);
        }
    }

    /**
     * 设置搜索回调监听器
     *
     * @param onSearchListener 搜索回调监听器
     */
    @Override
    public void setOnSearchListener(OnSearchListener onSearchListener) {
        if (PatchProxy.isSupport(
                new Object[]{onSearchListener}, this, changeQuickRedirect, 14633802)) {
            PatchProxy.accessDispatch(new Object[]{onSearchListener}, this,
                    changeQuickRedirect, 14633802);
            return;
        }
        if (null != mPolygonSearch) {
            // Forwarded as given, including null; the listener is kept only by the delegate, not
            // by this class.
            mPolygonSearch.setOnSearchListener(onSearchListener);
        }
    }

    /**
     * 多边形搜索回调接口
     */
    public static interface OnSearchListener {
        /**
         * 多边形搜
         *
         * @param pq     多边形查询对象
         * @param result 多边形查询结果
         * @param code   结果码
         */
        void onPoiSearched(final PolygonPoiQuery pq,
                           final PolygonPoiResult result, int code);
    }
}
