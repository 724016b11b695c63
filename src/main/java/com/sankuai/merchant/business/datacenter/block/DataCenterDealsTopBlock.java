/*
 * Fills an overview card of quota figures for one detail page and wires an optional instruction
 * icon. bindOverview looks up a QuotaEnum from pageCode and hides the block when there is none.
 * Otherwise it inflates one of two layouts on the first call and fills the main figure and the
 * left and right sub-figures, prefixing names with a period label picked by position. setTipInfo
 * may run before or after binding: before, it only stores the tip, and bindOverview applies it at
 * its end.
 */
package com.sankuai.merchant.business.datacenter.block;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.data.BusinessDetailDataOverview;
import com.sankuai.merchant.business.datacenter.data.QuotaEnum;
import com.sankuai.merchant.business.datacenter.data.TipInfo;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;

import java.util.HashMap;

/**
 * Card view whose content comes from bindOverview; pageCode and tipInfo are read later by the
 * click listener.
 */
public class DataCenterDealsTopBlock extends RelativeLayout {
    /**
     * 引导tip的信息
     */
    public TipInfo tipInfo;
    /**
     * 模块的内容
     */
    private BusinessDetailDataOverview overview;
    /**
     * 模块的内容视图
     */
    private View overviewView;
    /**
     * 详情类型，同时作为埋点的页面代码
     */
    public int pageCode = 0;
    /**
     * 引导信息的视图
     */
    private View instructionView;

    private int position = 0;

    private QuotaEnum quota;

    public DataCenterDealsTopBlock(Context context) {
        super(context);
    }

    public DataCenterDealsTopBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The position argument indexes ChartFormatUtils.periodLabels, so it must be a valid row;
     * column 0 prefixes each quota name and column 1 goes into the ring text.
     */
    public void bindOverview(BusinessDetailDataOverview businessDetailDataOverview, int pageCode, int position) {

        // A null result hides the card and returns early, leaving earlier bound fields and text as
        // they were.
        this.quota = QuotaEnum.getQuotaByDetailType(pageCode);
        if (quota == null) {
            this.setVisibility(View.GONE);
            onEmptyQuota();
            return;
        }
        this.setVisibility(View.VISIBLE);

        this.position = position;
        this.pageCode = pageCode;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflation happens only once, so the layout chosen on the first bind stays for the view's
        // lifetime even if a later pageCode differs.
        if (overviewView == null) {

            if (pageCode == 9) {
                // Because the layout is attached to this block, inflate returns the block itself,
                // so overviewView is this view and later lookups search the whole card.
                overviewView = inflater.inflate(R.layout.business_detail_conversion_rate_overview, this);
            } else {
                overviewView = inflater.inflate(R.layout.business_detail_sale_and_visit_overview, this);
            }
        }
        overviewView.setBackgroundColor(getResources().getColor(com.sankuai.merchant.R.color.biz_business_middle_bottom_content_bg));
        this.overview = businessDetailDataOverview;
        // For pageCode 9 the value becomes the top line with one decimal and a "%" suffix, and the
        // quota name moves to the bottom line; other codes show the name over the value and a ring
        // line.
        if (pageCode == 9) {
            ((TextView) overviewView.findViewById(R.id.mid_sub_quote_top)).setText(ChartFormatUtils.formatValue(businessDetailDataOverview.getValue(), 1) + "%");
            ((TextView) overviewView.findViewById(R.id.mid_sub_quote_bottom)).setText(ChartFormatUtils.periodLabels[this.position][0] + quota.quota);
        } else {
            ((TextView) overviewView.findViewById(R.id.mid_sub_quote_top)).setText(ChartFormatUtils.periodLabels[this.position][0] + quota.quota);
            ((TextView) overviewView.findViewById(R.id.mid_sub_quote_top_num)).setText(ChartFormatUtils.formatValue(businessDetailDataOverview.getValue(), quota.homePointStyle));
            ((TextView) overviewView.findViewById(R.id.mid_sub_quote_bottom)).setText(ChartFormatUtils.formatRing(getContext(), businessDetailDataOverview.getRing(), ChartFormatUtils.periodLabels[this.position][1]));
        }
        ((TextView) overviewView.findViewById(R.id.left_sub_quota_num)).setText(ChartFormatUtils.formatValue(businessDetailDataOverview.getRelatedDataA(), quota.leftSubQuotaStyle));
        ((TextView) overviewView.findViewById(R.id.left_sub_quota_name)).setText(ChartFormatUtils.periodLabels[this.position][0] + quota.leftSubQuotaName);
        String num;
        if (quota.rightSubQuotaName.equals(getResources().getString(com.sankuai.merchant.R.string.business_detail_visit_times_per_consumer))) {//人均访问次数
            num = ChartFormatUtils.formatValue(businessDetailDataOverview.getRelatedDataB(), quota.rightSubQuotaStyle);
        } else {
            num = ChartFormatUtils.formatValue(businessDetailDataOverview.getRelatedDataB(), quota.rightSubQuotaStyle);
        }
        ((TextView) overviewView.findViewById(R.id.right_sub_quota_num)).setText(num);
        ((TextView) overviewView.findViewById(R.id.right_sub_quota_name)).setText(ChartFormatUtils.periodLabels[this.position][0] + quota.rightSubQuotaName);

        // A tip stored before the first bind could not be wired because overviewView was null
        // then, so it is applied here once.
        if (tipInfo != null && instructionView == null) {
            setTipInfo(tipInfo);
        }
    }

    private void onEmptyQuota() {
        //TODO 错误的quota值？
    }

    /**
     * Only acts when the hosting context is a FragmentActivity; it opens the instruction text and
     * logs the click with the current pageCode.
     */
    private OnClickListener tipClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getContext() instanceof FragmentActivity) {
                ChartFormatUtils.showInstruction((FragmentActivity) getContext(), tipInfo.getInstruction());
                HashMap<String, Object> params = new HashMap<>();
                params.put("pagecode", pageCode);
                AnalyticsReporter.logEvent(null, "detaildatapage", params, "clickintro", null);
            }
        }
    };

    /**
     * A null tip or empty instruction hides the icon; otherwise the icon is shown and given the
     * shared click listener.
     */
    public void setTipInfo(TipInfo tipInfo) {
        this.tipInfo = tipInfo;
        if (overviewView != null) {
            instructionView = overviewView.findViewById(R.id.instruction);
            if (tipInfo == null || TextUtils.isEmpty(tipInfo.getInstruction())) {
                instructionView.setVisibility(View.GONE);
            } else {
                instructionView.setVisibility(View.VISIBLE);
                instructionView.setOnClickListener(tipClickListener);
            }
        }
    }
}
