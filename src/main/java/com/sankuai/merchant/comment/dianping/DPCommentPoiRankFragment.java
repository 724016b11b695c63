/*
 * A list fragment for MTCommentPoiRank.Rank entries that shows no data. It inflates its layout,
 * gives the base list an empty list, binds nothing per row and never requests data. Its empty
 * state uses show type 3, with the minor button text 敬请期待 (coming soon). Item clicks are cast to
 * Rank and passed to onRankClick, which is public and empty here.
 */
package com.sankuai.merchant.comment.dianping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.data.MTCommentPoiRank;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.platform.base.component.ui.BaseListFragment;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.Collections;

public class DPCommentPoiRankFragment extends BaseListFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DPCommentPoiRankFragment() {
        // Unlike the other guards, this one does not return, but the constructor has no further
        // body, so nothing else runs either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34f99ae526e72ab671a35dc195770585", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34f99ae526e72ab671a35dc195770585", new Class[0], Void.TYPE);
        }
    }

    /**
     * The request hook is empty, so any call from the base list fetches nothing and the list stays
     * as onViewCreated set it.
     */
    @Override
    public void requestData(boolean b) {
    }

    @Override
    public void onItemClick(View view, Object item) {
        // The cast assumes every item is a Rank. An item of any other type would throw
        // ClassCastException here.
        onRankClick(view, (MTCommentPoiRank.Rank) item);

    }

    public void onRankClick(View view, MTCommentPoiRank.Rank item) {
    }

    /**
     * Takes and sets no arguments, so the fragment receives no Bundle and all its state comes from
     * code.
     */
    public static DPCommentPoiRankFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a76c74e0629e046fb17ce8881872b1e3", 4611686018427387904L, new Class[0], DPCommentPoiRankFragment.class)) {
            return (DPCommentPoiRankFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a76c74e0629e046fb17ce8881872b1e3", new Class[0], DPCommentPoiRankFragment.class);
        }
        return new DPCommentPoiRankFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "524f643f5f7b6801deef1299f17008f5", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "524f643f5f7b6801deef1299f17008f5", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        return createView(inflater, container, R.layout.comment_mt_poi_rank_fragment);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{v, savedInstanceState}, this, changeQuickRedirect, false, "f766b88ad63da51ab7dd6dcf2bcd0d87", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, savedInstanceState}, this, changeQuickRedirect, false, "f766b88ad63da51ab7dd6dcf2bcd0d87", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Calls super first, then gives the list a typed empty list, so no rows are ever bound.
        super.onViewCreated(v, savedInstanceState);
        setupRecyclerList(Collections.<MTCommentPoiRank.Rank>emptyList());
    }

    @Override
    public ListAdapter2<MTCommentPoiRank.Rank> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16eb608a524859aa97d8bfca42ae595f", 4611686018427387904L, new Class[0], ListAdapter2.class)) {
            return (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16eb608a524859aa97d8bfca42ae595f", new Class[0], ListAdapter2.class);
        }
        // convert is empty, so any row using comment_dp_poi_rank_item would show its layout
        // unchanged.
        return new ListAdapter2<MTCommentPoiRank.Rank>(R.layout.comment_dp_poi_rank_item, null) {
            @Override
            public void convert(ViewHolder holder, MTCommentPoiRank.Rank rank, int position) {
            }
        };
    }

    @Override
    public void showEmptyView(EmptyLayout emptyLayout) {
        if (PatchProxy.isSupport(new Object[]{emptyLayout}, this, changeQuickRedirect, false, "fd5527f026adacda2594ca2f98b7fd5b", 4611686018427387904L, new Class[]{EmptyLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{emptyLayout}, this, changeQuickRedirect, false, "fd5527f026adacda2594ca2f98b7fd5b", new Class[]{EmptyLayout.class}, Void.TYPE);
            return;
        }
        emptyLayout.setShowType(3);
        // The button text is set directly as a string literal, not read from string resources.
        emptyLayout.setMinorButtonText("敬请期待");
    }
}
