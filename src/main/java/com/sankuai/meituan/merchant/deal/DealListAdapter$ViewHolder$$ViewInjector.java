/*
 * Binds and unbinds the fourteen views of a deal list row for DealListAdapter$ViewHolder through
 * the ButterKnife finder. inject looks up each view by resource id in the given source object,
 * casts it to the field's widget type and stores it on the holder; reset sets the same fields back
 * to null. The field-name strings passed along are what the finder reports when a required view is
 * missing or has the wrong type.
 */
package com.sankuai.meituan.merchant.deal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

/**
 * The type bound lets one injector serve the holder class or any subclass of it.
 */
public class DealListAdapter$ViewHolder$$ViewInjector<T extends DealListAdapter$ViewHolder>
    implements ButterKnife.Injector<T>
{

    /**
     * obj is the row root that the holder constructor passes to ButterKnife.inject. Every lookup
     * is required, so a layout that lacks any of these ids fails here at bind time rather than
     * later through a null field.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T viewholder, Object obj)
    {
        // Each line follows one pattern: find the view by id, then cast it to the field's class.
        // For example, deal_title_tv must be a TextView, and deal_detail_ll must be a
        // RelativeLayout rather than any other layout.
        viewholder.mDealTitleTv = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.deal_title_tv, "field 'mDealTitleTv'"), R.id.deal_title_tv, "field 'mDealTitleTv'");
        viewholder.mDealStatusTv = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.deal_status_tv, "field 'mDealStatusTv'"), R.id.deal_status_tv, "field 'mDealStatusTv'");
        viewholder.mDealDetailImageIv = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.deal_detail_image_iv, "field 'mDealDetailImageIv'"), R.id.deal_detail_image_iv, "field 'mDealDetailImageIv'");
        viewholder.mDealDetailTimeTv = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.deal_detail_time_tv, "field 'mDealDetailTimeTv'"), R.id.deal_detail_time_tv, "field 'mDealDetailTimeTv'");
        viewholder.mDealDetailSalesTv = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.deal_detail_sales_tv, "field 'mDealDetailSalesTv'"), R.id.deal_detail_sales_tv, "field 'mDealDetailSalesTv'");
        viewholder.mDealDetailHintTv = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.deal_detail_hint_tv, "field 'mDealDetailHintTv'"), R.id.deal_detail_hint_tv, "field 'mDealDetailHintTv'");
        viewholder.mDealDetailLl = (RelativeLayout)finder.castView((View)finder.findRequiredView(obj, R.id.deal_detail_ll, "field 'mDealDetailLl'"), R.id.deal_detail_ll, "field 'mDealDetailLl'");
        // The seven buttons bound from here down are the action buttons that bindButtons hides and
        // then shows per deal.
        viewholder.mDealDelay = (Button)finder.castView((View)finder.findRequiredView(obj, R.id.deal_delay, "field 'mDealDelay'"), R.id.deal_delay, "field 'mDealDelay'");
        viewholder.mDealSetDisable = (Button)finder.castView((View)finder.findRequiredView(obj, R.id.deal_set_disable, "field 'mDealSetDisable'"), R.id.deal_set_disable, "field 'mDealSetDisable'");
        viewholder.mDealShare = (Button)finder.castView((View)finder.findRequiredView(obj, R.id.deal_share, "field 'mDealShare'"), R.id.deal_share, "field 'mDealShare'");
        viewholder.mDealModify = (Button)finder.castView((View)finder.findRequiredView(obj, R.id.deal_modify, "field 'mDealModify'"), R.id.deal_modify, "field 'mDealModify'");
        viewholder.mDealDelete = (Button)finder.castView((View)finder.findRequiredView(obj, R.id.deal_delete, "field 'mDealDelete'"), R.id.deal_delete, "field 'mDealDelete'");
        viewholder.mDealBackOnline = (Button)finder.castView((View)finder.findRequiredView(obj, R.id.deal_back_online, "field 'mDealBackOnline'"), R.id.deal_back_online, "field 'mDealBackOnline'");
        // Adding a field to the holder needs a matching line here and in reset, with the same id
        // and field name.
        viewholder.mDealConfirm = (Button)finder.castView((View)finder.findRequiredView(obj, R.id.deal_confirm, "field 'mDealConfirm'"), R.id.deal_confirm, "field 'mDealConfirm'");
    }

    /**
     * Clears all fourteen references so the holder no longer points at the row's views; any field
     * read after this is null.
     */
    @Override
    public void reset(T viewholder)
    {
        viewholder.mDealTitleTv = null;
        viewholder.mDealStatusTv = null;
        viewholder.mDealDetailImageIv = null;
        viewholder.mDealDetailTimeTv = null;
        viewholder.mDealDetailSalesTv = null;
        viewholder.mDealDetailHintTv = null;
        viewholder.mDealDetailLl = null;
        viewholder.mDealDelay = null;
        viewholder.mDealSetDisable = null;
        viewholder.mDealShare = null;
        viewholder.mDealModify = null;
        viewholder.mDealDelete = null;
        viewholder.mDealBackOnline = null;
        viewholder.mDealConfirm = null;
    }
}
