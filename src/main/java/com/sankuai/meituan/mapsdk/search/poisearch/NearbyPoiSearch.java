/*
 * Exposes nearby POI search by forwarding each call to a delegate that the constructor builds from
 * the Context. Results come back in one of two ways. searchNearby returns them, and it may also
 * throw MTMapException. Otherwise they go to the OnSearchListener set through setOnSearchListener,
 * which is handed straight to the delegate; onPoiSearched receives the query, the result and a
 * result code. When the delegate is null, the methods return null or do nothing.
 */
package com.sankuai.meituan.mapsdk.search.poisearch;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.internal.i;
import com.sankuai.meituan.mapsdk.search.core.MTMapException;
import com.sankuai.meituan.mapsdk.search.interfaces.INearbyPoiSearch;

/**
 * 周边搜索接口类
 */
public final class NearbyPoiSearch implements INearbyPoiSearch {

    /**
     * Shared by all instances and passed to each PatchProxy.isSupport check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-4520191763756456458L);
    }

    /** 周边搜具体实现类 */
    public INearbyPoiSearch mNearbySearch;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public NearbyPoiSearch(@NonNull Context context) {
        // On a redirect the constructor returns before creating the delegate, so mNearbySearch
        // stays null unless the dispatched code sets it, and the search methods then return null
        // or do nothing.
        if (PatchProxy.isSupport(
                new Object[]{context}, this, changeQuickRedirect, 12325345)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12325345);
            return;
        }
        // A new instance starts with the field null, so this branch runs on every constructor call
        // that gets this far.
        if (null == mNearbySearch) {
            /* 完成注入真正的周边搜索具体类 */
            mNearbySearch = new i(context);
        }
    }

    /**
     * 周边搜（同步）
     *
     * @param pq 周边查询对象
     * @return 周边搜查询结果
     */
    @Override
    public NearbyPoiResult searchNearby(
            @NonNull NearbyPoiQuery pq)
            throws MTMapException {
        if (PatchProxy.isSupport(
                new Object[]{pq}, this, changeQuickRedirect, 10929888)) {
            return (NearbyPoiResult) PatchProxy.accessDispatch(new Object[]{pq}, this,
                    changeQuickRedirect, 10929888);
        }
        // Callers must handle a null result as well as MTMapException.
        return null != mNearbySearch ? mNearbySearch.searchNearby(pq)
                : null;
    }

    /**
     * 周边搜（异步）
     *
     * @param pq 周边查询对象
     */
    @Override
    public void searchNearbyAsync(@NonNull
                                          NearbyPoiQuery pq) {
        if (PatchProxy.isSupport(
                new Object[]{pq}, this, changeQuickRedirect, 2690226)) {
            PatchProxy.accessDispatch(new Object[]{pq}, this, changeQuickRedirect, 2690226);
            return;
        }
        // Without a delegate the request is dropped silently and nothing is reported through this
        // object.
        if (null != mNearbySearch) {
            mNearbySearch.searchNearbyAsync(pq);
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
                new Object[]{onSearchListener}, this, changeQuickRedirect, 7663891)) {
            PatchProxy.accessDispatch(new Object[]{onSearchListener}, this,
                    changeQuickRedirect, 7663891);
            return;
        }
        if (null != mNearbySearch) {
            // The listener, null included, is handed over unchanged; this class keeps no reference
            // to it.
            mNearbySearch.setOnSearchListener(onSearchListener);
        }
    }

    /**
     * 周边搜索回调接口
     */
    public static interface OnSearchListener {

        /**
         * 周边搜
         *
         * @param pq     周边查询对象
         * @param result 周边查询结果
         * @param code   结果码
         */
        void onPoiSearched(final NearbyPoiQuery pq,
                           final NearbyPoiResult result, int code);
    }
}
