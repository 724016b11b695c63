/*
 * Holds the views of one deal list row so getView can reuse them. The constructor injects the
 * annotated fields from the row view, and the adapter stores the holder as that view's tag. The
 * same holder is passed to click listeners and network callbacks so they can disable and re-enable
 * its buttons.
 */
package com.sankuai.meituan.merchant.deal;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;

class DealListAdapter$ViewHolder
{

    @InjectView(R.id.deal_back_online)
    Button mDealBackOnline;
    @InjectView(R.id.deal_confirm)
    Button mDealConfirm;
    @InjectView(R.id.deal_delay)
    Button mDealDelay;
    @InjectView(R.id.deal_delete)
    Button mDealDelete;
    @InjectView(R.id.deal_detail_hint_tv)
    TextView mDealDetailHintTv;
    @InjectView(R.id.deal_detail_image_iv)
    ImageView mDealDetailImageIv;
    @InjectView(R.id.deal_detail_ll)
    RelativeLayout mDealDetailLl;
    @InjectView(R.id.deal_detail_sales_tv)
    TextView mDealDetailSalesTv;
    @InjectView(R.id.deal_detail_time_tv)
    TextView mDealDetailTimeTv;
    @InjectView(R.id.deal_modify)
    Button mDealModify;
    @InjectView(R.id.deal_set_disable)
    Button mDealSetDisable;
    @InjectView(R.id.deal_share)
    Button mDealShare;
    @InjectView(R.id.deal_status_tv)
    TextView mDealStatusTv;
    @InjectView(R.id.deal_title_tv)
    TextView mDealTitleTv;

    /**
     * The view must come from a layout containing every annotated id, or injection fails.
     */
    public DealListAdapter$ViewHolder(View view)
    {
        ButterKnife.inject(this, view);
    }
}
