/*
 * Fills the top summary card of a detail page: a main metric value with its ring comparison, two
 * related metrics, and an optional instruction icon that opens a tip dialog. bindData resolves the
 * metric from the type code, inflates one of two layouts on the first call only, then fills the
 * texts using the dimensionTexts row for the chosen time dimension. Tip info may arrive before or
 * after bindData. setTipInfo wires the icon only once contentView exists, and bindData re-applies
 * a stored tipInfo if the icon was not found yet. Type 9 uses the conversion-rate layout and a
 * percent main value.
 */
package com.sankuai.merchant.food.datacenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.business.datacenter.data.BusinessDetailDataOverview;
import com.sankuai.merchant.food.datacenter.data.DataTypeInfo;
import com.sankuai.merchant.business.datacenter.data.TipInfo;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;

import java.util.HashMap;

public class DataCenterDealsTopBlock extends RelativeLayout {
    private View contentView;

    /**
     * Stored so the click listener can read the instruction at tap time, and so bindData can apply
     * it later.
     */
    private TipInfo tipInfo;
    private View tipView;
    private int dimensionIndex = 0;
    private int pageCode = 0;
    private BusinessDetailDataOverview overviewData;
    private DataTypeInfo metric;
    /**
     * The tip dialog needs a FragmentActivity context, so in any other context the tap does
     * nothing. Each shown dialog is tracked with the current pageCode.
     */
    private View.OnClickListener instructionClickListener = new OnClickListener() {
        public void onClick(View v) {
            if (getContext() instanceof FragmentActivity) {
                KeyboardUtils.showTipDialog((FragmentActivity) getContext(), tipInfo.getInstruction());
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("pagecode", pageCode);
                AnalyticsTracker2.trackEvent(null, "detaildatapage", params, "clickintro", null);
            }
        }
    };

    /**
     * precent is the metric type code and datetime is the dimension row index. An unknown type
     * hides the card.
     */
    public void bindData(BusinessDetailDataOverview data, int precent, int datetime) {
        metric= DataTypeInfo.fromType(precent);
        if(metric==null){
            this.setVisibility(GONE);
            resetView();
            return;
        }
        this.setVisibility(VISIBLE);
        dimensionIndex = datetime;
        pageCode = precent;
        LayoutInflater infalterView = LayoutInflater.from(getContext());
        // Inflating with a parent attaches the layout and returns the parent, so contentView is
        // this block itself. The layout is chosen once, and later calls with another type reuse
        // it.
        if (contentView == null) {
            // Type 9 shows the rate with one decimal and "%" on top and the label below. Other
            // types show the label, the value and a ring comparison instead.
            if (pageCode==9) {   //转化率
                contentView = infalterView.inflate(ResIds.LayoutRes.business_detail_conversion_rate_overview,this);
            } else {
                contentView = infalterView.inflate(ResIds.LayoutRes.business_detail_sale_and_visit_overview, this);
            }
        }
        contentView.setBackgroundColor(getResources().getColor(ResIds.ColorRes.biz_business_middle_bottom_content_bg));
        overviewData = data;
        //ring value
        if(pageCode== 9){
            ((TextView)contentView.findViewById(ResIds.IdRes.mid_sub_quote_top)).setText(KeyboardUtils.formatNumber(data.getValue(),1)+"%");
            ((TextView)contentView.findViewById(ResIds.IdRes.mid_sub_quote_bottom)).setText(KeyboardUtils.dimensionTexts[dimensionIndex][0] + metric.name);
        }
        else{
            ((TextView)contentView.findViewById(ResIds.IdRes.mid_sub_quote_top)).setText(KeyboardUtils.dimensionTexts[dimensionIndex][0] + metric.name);
            ((TextView)contentView.findViewById(ResIds.IdRes.mid_sub_quote_top_num)).setText(KeyboardUtils.formatNumber(data.getValue(), metric.valueDecimals));
            ((TextView) contentView.findViewById(ResIds.IdRes.mid_sub_quote_bottom)).setText(KeyboardUtils.formatRing(getContext(), data.getRing(), KeyboardUtils.dimensionTexts[dimensionIndex][1]));

        }
        ((TextView) contentView.findViewById(ResIds.IdRes.left_sub_quota_num)).setText(KeyboardUtils.formatNumber(data.getRelatedDataA(), metric.relatedDecimalsA));
        ((TextView) contentView.findViewById(ResIds.IdRes.left_sub_quota_name)).setText(KeyboardUtils.dimensionTexts[dimensionIndex][0] + metric.relatedNameA);
        String text2;
        if (metric.relatedNameB.equals(getResources().getString(ResIds.StringRes.business_detail_visit_times_per_consumer))) {
            text2 = KeyboardUtils.formatNumber(data.getRelatedDataB(), metric.relatedDecimalsB);
        } else {
            text2 = KeyboardUtils.formatNumber(data.getRelatedDataB(), metric.relatedDecimalsB);
        }
        ((TextView) contentView.findViewById(ResIds.IdRes.right_sub_quota_num)).setText(text2);
        ((TextView) contentView.findViewById(ResIds.IdRes.right_sub_quota_name)).setText(KeyboardUtils.dimensionTexts[dimensionIndex][0] + metric.relatedNameB);
        //tip
        if(tipInfo!=null&&tipView==null) {
            // A null tipView means an earlier setTipInfo ran before contentView existed, so the
            // icon is wired now.
            setTipInfo(tipInfo);
        }
    }

    /**
     * The info is always stored. The icon is shown and made clickable only when the instruction is
     * non-empty, and otherwise it is hidden.
     */
    public void setTipInfo(TipInfo info) {
        this.tipInfo = info;
        if (contentView != null) {
            tipView = contentView.findViewById(ResIds.IdRes.instruction);
            if (info != null && !TextUtils.isEmpty(info.getInstruction())) {
                tipView.setVisibility(VISIBLE);
                tipView.setOnClickListener(instructionClickListener);
            } else {
                tipView.setVisibility(GONE);
            }
        }
    }

    private void resetView() {
    }

    /**
     * Neither constructor inflates anything; the layout waits for bindData.
     */
    public DataCenterDealsTopBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataCenterDealsTopBlock(Context context) {
        super(context);
    }
}
