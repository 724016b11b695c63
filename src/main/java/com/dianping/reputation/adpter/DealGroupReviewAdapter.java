/*
 * Binds one deal-group review summary, held in a DPObject, into a row of a BaseItemAdapter built
 * with a PageLoader. The row shows the average score, review count, short title, price and sale
 * start date, plus a detail arrow whose visibility follows the review count. Each method first
 * offers its arguments to PatchProxy, so an installed redirect can take over its body.
 */
package com.dianping.reputation.adpter;

import android.content.Context;

import android.view.View;
import com.dianping.archive.DPObject;
import com.dianping.merchant.trade.adpter.BaseItemAdapter;
import com.dianping.merchant.trade.iterface.PageLoader;
import com.dianping.merchant.trade.utils.ViewHolder;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class DealGroupReviewAdapter extends BaseItemAdapter {
    static {
        PaladinLoader.register("909e9a2fff15f12782d4bdf804c9f39d");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public DealGroupReviewAdapter(Context context, int i, PageLoader pageLoader) {
        super(context, i, pageLoader);
        // The patch check runs after super, so the base adapter is already set up when a redirect
        // is dispatched; no further constructor code exists for it to skip.
        Object[] objArr = {context, new Integer(i), pageLoader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f6a0ea642204d3601a5ce7937c94bf33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f6a0ea642204d3601a5ce7937c94bf33");
        }
    }

    @Override // com.dianping.merchant.trade.adpter.BaseItemAdapter
    public void bindView(ViewHolder viewHolder, Object obj) {
        Object[] objArr = {viewHolder, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dfad474e76d2ad70f58bc8a16a8edc9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dfad474e76d2ad70f58bc8a16a8edc9d");
            return;
        }
        // The cast is unchecked, so an item that is not a DPObject throws ClassCastException here.
        DPObject dPObject = (DPObject) obj;
        // Each setText returns the holder, which allows the chain. The count gets the suffix 条评价
        // and the price a full-width yen prefix: ReviewAmount 12 shows as 12条评价 and Price "59" as
        // ￥59.
        viewHolder.setText(R.id.score_textView, dPObject.getString("AvgScore")).setText(R.id.comment_count_textView, dPObject.getInt("ReviewAmount") + "条评价").setText(R.id.comment_quan_title, dPObject.getString("DealGroupShortTitle")).setText(R.id.comment_quan_price, "￥" + dPObject.getString("Price")).setText(R.id.comment_quan_date, dPObject.getString("SaleBeginDate"));
        // With no reviews the arrow is INVISIBLE, not GONE, so the row keeps its layout. This
        // is the same rule the list fragment uses to decide whether a click opens the detail
        // screen.
        if (dPObject.getInt("ReviewAmount") <= 0) {
            viewHolder.findView(R.id.arrow_imageview).setVisibility(View.INVISIBLE);
        } else {
            // This branch is needed because a reused row view may still have the arrow hidden from
            // an earlier item with no reviews.
            viewHolder.findView(R.id.arrow_imageview).setVisibility(View.VISIBLE);
        }
    }
}
