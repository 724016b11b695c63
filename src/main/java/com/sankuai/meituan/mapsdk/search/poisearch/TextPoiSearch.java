/*
 * Provides text POI search by delegating each call to an implementation built from the Context in
 * the constructor. searchText returns a TextPoiResult directly and may throw MTMapException.
 * searchTextAsync reports through the OnSearchListener given to setOnSearchListener, which the
 * delegate receives unchanged; onPoiSearched receives the query, the result and a result code.
 * When no delegate exists, searchText returns null and the other calls are no-ops.
 */
package com.sankuai.meituan.mapsdk.search.poisearch;

import android.content.Context;
import com.sankuai.meituan.mapsdk.search.poisearch.TextPoiSearch.OnSearchListener;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.internal.o;
import com.sankuai.meituan.mapsdk.search.core.MTMapException;
import com.sankuai.meituan.mapsdk.search.interfaces.ITextPoiSearch;

/**
 * 文本搜索接口类
 */
public final class TextPoiSearch implements ITextPoiSearch {

    /**
     * Shared by every instance and passed to each PatchProxy.isSupport check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-5155759607596945598L);
    }

    /** 文本搜具体实现类 */
    public ITextPoiSearch mTextSearch;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public TextPoiSearch(@NonNull Context context) {
        // A redirected constructor returns before the delegate is built, so mTextSearch stays null
        // unless the dispatched code sets it, and later calls fall back to null or no-op.
        if (PatchProxy.isSupport(
                new Object[]{context}, this, changeQuickRedirect, 6299522)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6299522);
            return;
        }
        // The field starts null in a new object, so this assignment runs whenever construction
        // reaches here.
        if (null == mTextSearch) {
            /* 完成注入真正的文本搜索具体类 */
            mTextSearch = new o(context);
        }
    }

    /**
     * 文本搜（同步）
     *
     * @param tq 文本查询对象
     * @return 文本搜查询结果
     */
    @Override
    public TextPoiResult searchText(@NonNull TextPoiQuery tq)
            throws MTMapException {
        if (PatchProxy.isSupport(
                new Object[]{tq}, this, changeQuickRedirect, 15822457)) {
            return (TextPoiResult) PatchProxy.accessDispatch(new Object[]{tq}, this,
                    changeQuickRedirect, 15822457);
        }
        // Returns null only when there is no delegate; errors from the delegate surface as
        // MTMapException.
        return null != mTextSearch ? mTextSearch.searchText(tq) : null;
    }

    /**
     * 文本搜（异步）
     *
     * @param tq 文本查询对象
     */
    @Override
    public void searchTextAsync(@NonNull TextPoiQuery tq) {
        if (PatchProxy.isSupport(
                new Object[]{tq}, this, changeQuickRedirect, 9079690)) {
            PatchProxy.accessDispatch(new Object[]{tq}, this, changeQuickRedirect, 9079690);
            return;
        }
        // Without a delegate the request is dropped and no callback arrives through this object.
        if (null != mTextSearch) {
            mTextSearch.searchTextAsync(tq);
        }
    }

    /**
     * 设置文本检索回调监听器
     *
     * @param onSearchListener 文本检索回调监听器
     */
    @Override
    public void setOnSearchListener(OnSearchListener onSearchListener) {
        if (PatchProxy.isSupport(
                new Object[]{onSearchListener}, this, changeQuickRedirect, 7117142)) {
            PatchProxy.accessDispatch(new Object[]{onSearchListener}, this,
                    changeQuickRedirect, 7117142);
            return;
        }
        if (null != mTextSearch) {
            // The listener, null or not, goes to the delegate as is; this class does not hold it.
            mTextSearch.setOnSearchListener(onSearchListener);
        }
    }

    /**
     * 文本检索回调接口
     */
    public static interface OnSearchListener {
        /**
         * 文本搜
         *
         * @param tq     文本查询对象
         * @param result 文本查询结果
         * @param code   结果码
         */
        void onPoiSearched(final TextPoiQuery tq,
                           final TextPoiResult result, int code);
    }
}
