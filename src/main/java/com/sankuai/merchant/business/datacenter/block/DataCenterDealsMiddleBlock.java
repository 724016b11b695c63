/*
 * Builds a vertical card that shows how one quota's values split between the mt and dp sources, in
 * one of two layouts. setData validates the input, stores the platform data and dimension index,
 * and clears old rows. It then picks a layout from the quota code: a summary layout with two bars
 * compared against each other, or a detail layout with one stacked bar per detail entry. In the
 * detail layout, bars are scaled against maxValue, which showDetailBlock must compute before any
 * row is added. Only the first visibleCount rows are shown at first; a footer row appends the rest
 * when tapped.
 */
package com.sankuai.merchant.business.datacenter.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.data.BusinessDetailDataPlatform;
import com.sankuai.merchant.business.datacenter.data.DetailInfo;
import com.sankuai.merchant.business.datacenter.data.QuotaEnum;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.ui.widget.ProgressBarChart.RoundCornerProgressBar;

public class DataCenterDealsMiddleBlock extends LinearLayout {
    /**
     * Hook slot checked by every PatchProxy guard below; when a patch claims a method, the call is
     * dispatched to the patch and the body that follows is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Kept after setData so the footer's click listener can read the full detail list later.
     */
    public BusinessDetailDataPlatform platformData;
    /**
     * Number of detail rows inflated before the footer appears; public, so other code can change
     * it before setData is called.
     */
    public int visibleCount;
    private LayoutInflater inflater;
    /**
     * Row index into ChartFormatUtils.DIMENSION_NAMES; its first column supplies the title prefix.
     */
    private int dimensionIndex;
    /**
     * Largest mt+dp sum over all detail entries, used as 100% for every detail bar.
     */
    private float maxValue;

    private QuotaEnum quota;

    /**
     * Starting value for visibleCount, set to 5 in both constructors.
     */
    private int defaultCount;

    public DataCenterDealsMiddleBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "e6cdb059902e9bcc72d610057fb2116d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "e6cdb059902e9bcc72d610057fb2116d", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Both constructors apply the same defaults and then initView, so the block behaves the
        // same whether built in code or inflated from XML.
        this.maxValue = 0.0f;
        this.defaultCount = 5;
        this.visibleCount = this.defaultCount;
        initView();
    }

    public DataCenterDealsMiddleBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeRedirect, false, "c2403d1c6a5a3d58dad9ea7516ded5fc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeRedirect, false, "c2403d1c6a5a3d58dad9ea7516ded5fc", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.maxValue = 0.0f;
        this.defaultCount = 5;
        this.visibleCount = this.defaultCount;
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "3583d0f3a8e8a9a6f11be32fc617ede5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "3583d0f3a8e8a9a6f11be32fc617ede5", new Class[0], Void.TYPE);
            return;
        }
        // Value 1 passed to setShowDividers below is LinearLayout.SHOW_DIVIDER_BEGINNING, so the
        // gray separator is drawn only before the first child.
        setOrientation(LinearLayout.VERTICAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.gray_horizontal_separator));
        setBackgroundColor(getResources().getColor(com.sankuai.merchant.h5.R.color.biz_business_detail_line_chart_bg));
        setShowDividers(1);
        // Starts hidden; only setData with valid input makes it visible.
        setVisibility(View.GONE);
        // The inflater is reused by every row builder, so initView must run before any of them.
        this.inflater = LayoutInflater.from(getContext());
    }

    /**
     * i is the detail type that QuotaEnum maps to a quota, and i2 is the dimension row used for
     * titles; the quota is assigned inside the null check, so a type with no mapping hides the
     * block.
     */
    public void setData(BusinessDetailDataPlatform businessDetailDataPlatform, int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{businessDetailDataPlatform, new Integer(i), new Integer(i2)}, this, changeRedirect, false, "c2ecdc663aeb93fd84111c29ff895e30", 4611686018427387904L, new Class[]{BusinessDetailDataPlatform.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{businessDetailDataPlatform, new Integer(i), new Integer(i2)}, this, changeRedirect, false, "c2ecdc663aeb93fd84111c29ff895e30", new Class[]{BusinessDetailDataPlatform.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (businessDetailDataPlatform == null || businessDetailDataPlatform.getSummary() == null || (this.quota = QuotaEnum.getQuotaByDetailType(i)) == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            this.platformData = businessDetailDataPlatform;
            this.dimensionIndex = i2;
            // Rows from an earlier setData call are cleared first, so calling it again rebuilds
            // the block instead of stacking a second copy.
            removeAllViews();
            // Codes 1, 8, 9, 12 and 18 use the two-bar summary layout; every other code lists
            // detail rows.
            switch (this.quota.code) {
                case 1:
                case 8:
                case 9:
                case 12:
                case 18:
                    showSummaryBlock();
                    return;
                default:
                    showDetailBlock();
                    return;
            }
        }
    }

    private void showDetailBlock() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "52ae97efa198be72e5e63cfd3e21b374", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "52ae97efa198be72e5e63cfd3e21b374", new Class[0], Void.TYPE);
        } else if (CollectionUtils.isEmpty(this.platformData.getDetail())) {
        } else {
            // Reset first so a value from earlier data cannot set the scale; entries where mt or
            // dp is null are left out of the maximum.
            this.maxValue = 0.0f;
            for (int i = 0; i < this.platformData.getDetail().size(); i++) {
                Number mt = this.platformData.getDetail().get(i).getMt();
                Number dp = this.platformData.getDetail().get(i).getDp();
                if (!(mt == null || dp == null)) {
                    // Example: entries with (mt 50, dp 30) and (mt 120, dp 80) give sums 80 and
                    // 200, so maxValue becomes 200.
                    float floatValue = mt.floatValue() + dp.floatValue();
                    if (this.maxValue < floatValue) {
                        this.maxValue = floatValue;
                    }
                }
            }
            // Header shows the summary totals for mt and dp, formatted by formatValue.
            View inflate = this.inflater.inflate(R.layout.distribution_block_title_a, this, false);
            ((TextView) inflate.findViewById(R.id.header_title)).setText(ChartFormatUtils.DIMENSION_NAMES[this.dimensionIndex][0] + this.quota.quota + "分布");
            ((TextView) inflate.findViewById(R.id.mt_num)).setText(getContext().getString(com.sankuai.merchant.R.string.business_detail_sum_mt, new Object[]{formatValue(this.platformData.getSummary().getMt())}));
            ((TextView) inflate.findViewById(R.id.dp_num)).setText(getContext().getString(com.sankuai.merchant.R.string.business_detail_sum_dp, new Object[]{formatValue(this.platformData.getSummary().getDp())}));
            addView(inflate);
            // The scale covers all entries, not only visible ones, so rows added later by the
            // footer share the same 100% mark.
            int size = this.platformData.getDetail().size();
            // Example: with visibleCount 5 and 8 entries, rows 0 to 4 are added and the footer
            // follows; with 3 entries, all 3 are added and no footer.
            int i2 = this.visibleCount > size ? size : this.visibleCount;
            for (int i3 = 0; i3 < i2; i3++) {
                addDetailItem(this.platformData.getDetail().get(i3));
            }
            if (size > this.visibleCount) {
                addFooter();
            }
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a single row naming the quota, with the summary totals as text and as two bars sized
     * against each other.
     */
    private void showSummaryBlock() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "bc285186ae909ce4532766fc5a08a1c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "bc285186ae909ce4532766fc5a08a1c5", new Class[0], Void.TYPE);
            return;
        }
        View inflate = this.inflater.inflate(R.layout.distribution_block_title_b, this, false);
        ((TextView) inflate.findViewById(R.id.header_title)).setText(ChartFormatUtils.DIMENSION_NAMES[this.dimensionIndex][0] + this.quota.quota + "分布");
        addView(inflate);
        View inflate2 = this.inflater.inflate(R.layout.distribution_block_body_item_b, this, false);
        ((TextView) inflate2.findViewById(R.id.deal_title)).setText(this.quota.quota);
        String string;
        String string2;
        // Both branches currently build the same strings; for code 9 the percent sign is added by
        // formatValue.
        if (this.quota.code == 9) {
            string = getContext().getString(com.sankuai.merchant.R.string.business_detail_data_num_mt, new Object[]{formatValue(this.platformData.getSummary().getMt())});
            string2 = getContext().getString(com.sankuai.merchant.R.string.business_detail_data_num_dp, new Object[]{formatValue(this.platformData.getSummary().getDp())});
        } else {
            string = getContext().getString(com.sankuai.merchant.R.string.business_detail_data_num_mt, new Object[]{formatValue(this.platformData.getSummary().getMt())});
            string2 = getContext().getString(com.sankuai.merchant.R.string.business_detail_data_num_dp, new Object[]{formatValue(this.platformData.getSummary().getDp())});
        }
        ((TextView) inflate2.findViewById(R.id.deal_data_num_mt)).setText(string);
        ((TextView) inflate2.findViewById(R.id.deal_data_num_dp)).setText(string2);
        // Called before addView, so the bars are already sized when the row is attached.
        setQuotaStyleBBarChart(inflate2);
        addView(inflate2);
    }

    /**
     * Decimal places depend on the quota code, so the caller must set quota first. Codes 1, 2, 4,
     * 5, 7, 8, 14 and 17 get no decimals, code 9 gets two decimals and a "%" suffix, and any other
     * code gets two decimals.
     */
    private String formatValue(Number number) {
        String format;
        if (PatchProxy.isSupport(new Object[]{number}, this, changeRedirect, false, "ad0c5ce710f2aaaa7dd1e567934560f3", 4611686018427387904L, new Class[]{Number.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{number}, this, changeRedirect, false, "ad0c5ce710f2aaaa7dd1e567934560f3", new Class[]{Number.class}, String.class);
        }
        switch (this.quota.code) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 7:
            case 8:
            case 14:
            case 17:
                format = ChartFormatUtils.formatNumber(number.doubleValue(), 0);
                break;
            case 9:
                format = ChartFormatUtils.formatNumber(number.doubleValue(), 2) + "%";
                break;
            default:
                format = ChartFormatUtils.formatNumber(number.doubleValue(), 2);
                break;
        }
        return format;
    }

    /**
     * Appends one row at the end of the layout; the footer listener relies on this to show the
     * hidden entries after the footer.
     */
    public void addDetailItem(DetailInfo detailInfo) {
        if (PatchProxy.isSupport(new Object[]{detailInfo}, this, changeRedirect, false, "8da6a000a8958e8c8044493830dbb2f3", 4611686018427387904L, new Class[]{DetailInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailInfo}, this, changeRedirect, false, "8da6a000a8958e8c8044493830dbb2f3", new Class[]{DetailInfo.class}, Void.TYPE);
            return;
        }
        View inflate = this.inflater.inflate(R.layout.distribution_block_body_item_a, this, false);
        ((TextView) inflate.findViewById(R.id.deal_title)).setText(detailInfo.getName());
        ((TextView) inflate.findViewById(R.id.deal_data_num)).setText(getContext().getString(com.sankuai.merchant.R.string.business_detail_data_num_mt, new Object[]{detailInfo.getMt() == null ? "-" : formatValue(detailInfo.getMt())}) + "/" + getContext().getString(com.sankuai.merchant.R.string.business_detail_data_num_dp, new Object[]{detailInfo.getDp() == null ? "-" : formatValue(detailInfo.getDp())}));
        // Depends on maxValue, which showDetailBlock computes before any row is added.
        updateProgress(detailInfo, (RoundCornerProgressBar) inflate.findViewById(R.id.progressBar_mtdp));
        addView(inflate);
    }

    /**
     * Tap-to-expand row shown only when there are more entries than visibleCount.
     */
    private void addFooter() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "7bded9ded164e91d2c90aade43442312", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "7bded9ded164e91d2c90aade43442312", new Class[0], Void.TYPE);
            return;
        }
        final View inflate = this.inflater.inflate(R.layout.business_multy_compare_block_footer, this, false);
        inflate.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "be4decef4571e734e6f3f6cd26ee9b1e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "be4decef4571e734e6f3f6cd26ee9b1e", new Class[]{View.class}, Void.TYPE);
                } else if (DataCenterDealsMiddleBlock.this.platformData != null) {
                    // The footer hides itself before appending rows, so it can be used once per
                    // setData call; the loop starts at visibleCount because the rows before it are
                    // already shown.
                    inflate.setVisibility(View.GONE);
                    for (int i = DataCenterDealsMiddleBlock.this.visibleCount; i < DataCenterDealsMiddleBlock.this.platformData.getDetail().size(); i++) {
                        DataCenterDealsMiddleBlock.this.addDetailItem(DataCenterDealsMiddleBlock.this.platformData.getDetail().get(i));
                    }
                }
            }
        });
        addView(inflate);
    }

    /**
     * Draws a stacked bar: primary progress is mt's share of maxValue, and secondary progress
     * reaches mt+dp, so the dp part shows as the gap between the two.
     */
    private void updateProgress(DetailInfo detailInfo, RoundCornerProgressBar roundCornerProgressBar) {
        if (PatchProxy.isSupport(new Object[]{detailInfo, roundCornerProgressBar}, this, changeRedirect, false, "9af30ca5bd0a56550820e97820459493", 4611686018427387904L, new Class[]{DetailInfo.class, RoundCornerProgressBar.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailInfo, roundCornerProgressBar}, this, changeRedirect, false, "9af30ca5bd0a56550820e97820459493", new Class[]{DetailInfo.class, RoundCornerProgressBar.class}, Void.TYPE);
            return;
        }
        Number mt = detailInfo.getMt();
        Number dp = detailInfo.getDp();
        // If mt or dp is null, or maxValue is 0, the bar keeps its inflated state, which also
        // avoids dividing by zero.
        if (mt != null && dp != null && this.maxValue != 0.0f) {
            // Example: maxValue 200, mt 50, dp 30 gives progress 25 and secondary progress 40.
            roundCornerProgressBar.setProgress((mt.floatValue() * 100.0f) / this.maxValue);
            roundCornerProgressBar.setSecondaryProgress(((dp.floatValue() + mt.floatValue()) * 100.0f) / this.maxValue);
        }
    }

    /**
     * Sizes the mt and dp bars against each other, so the larger total fills its bar and the
     * smaller is drawn as a share of it.
     */
    private void setQuotaStyleBBarChart(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "bec6984313d4c8ce689ef1d80ce47beb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "bec6984313d4c8ce689ef1d80ce47beb", new Class[]{View.class}, Void.TYPE);
            return;
        }
        Number mt = this.platformData.getSummary().getMt();
        Number dp = this.platformData.getSummary().getDp();
        RoundCornerProgressBar roundCornerProgressBar = (RoundCornerProgressBar) view.findViewById(R.id.progressBar_mt);
        RoundCornerProgressBar roundCornerProgressBar2 = (RoundCornerProgressBar) view.findViewById(R.id.progressBar_dp);
        // Skipped only when mt and dp are both 0, so neither bar is set and no division by zero
        // occurs.
        if (Float.compare(mt.floatValue(), dp.floatValue()) != 0 || Float.compare(mt.floatValue(), 0.0f) != 0) {
            // Example: mt 80, dp 20 sets the mt bar to 100 and the dp bar to 20*100/80 = 25.
            if (Float.compare(mt.floatValue(), dp.floatValue()) > 0) {
                roundCornerProgressBar.setProgress(100.0f);
                roundCornerProgressBar2.setProgress((dp.floatValue() * 100.0f) / mt.floatValue());
                return;
            }
            // Equal values or dp larger: dp fills its bar; for example mt 30, dp 60 gives the mt
            // bar 50.
            roundCornerProgressBar2.setProgress(100.0f);
            roundCornerProgressBar.setProgress((mt.floatValue() * 100.0f) / dp.floatValue());
        }
    }
}
