/*
 * Builds the middle section of a business detail page as a vertical stack of inflated rows taken
 * from a BusinessDetailDataPlatform. setData resolves the metric through DataTypeInfo.fromType,
 * stores the data and the time-dimension index, and clears old rows. It then builds one of two
 * things: a single summary row with two comparison bars for single-metric types, or a header plus
 * one stacked bar per detail entry. Detail bars are scaled against maxValue, the largest mt+dp
 * sum, which is computed before any row is drawn. At most visibleCount detail rows appear at
 * first, and a footer appends the rest when tapped.
 */
package com.sankuai.merchant.food.datacenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.business.datacenter.data.BusinessDetailDataPlatform;
import com.sankuai.merchant.food.datacenter.data.DataTypeInfo;
import com.sankuai.merchant.business.datacenter.data.DetailInfo;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.food.widget.ProgressBarChart.RoundCornerProgressBar;

/*
* 生意详情页面 中部各块数据集合（包含 多个PROGRESS BAR 和各自title信息）
* */
public class DataCenterDealsMiddleBlock extends LinearLayout {



    /**
     * Number of detail rows drawn before the expand footer. Both constructors set it to
     * defaultVisibleCount (5). It is read when the first rows are drawn and again by the footer
     * click, which resumes from this index.
     */
    private int visibleCount;
    private final int defaultVisibleCount = 5;

    /**
     * title is the metric type code handed to DataTypeInfo.fromType, and dp is a row index into
     * KeyboardUtils.dimensionTexts. The view is hidden and nothing is rebuilt when the data or its
     * summary is null or the type is unknown.
     */
    public void setData(BusinessDetailDataPlatform data,int title,int dp){
        // Because of short-circuiting, detailMetric is reassigned only after both null checks
        // pass, so an early return on null data keeps the previous metric.
        if(data ==null || (data.getSummary()==null )
                || (detailMetric= DataTypeInfo.fromType(title))==null){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        this.platformData=data;
        this.dimensionIndex=dp;
        // Clearing first makes repeated calls replace the rows instead of appending to them.
        removeAllViews();
        // Types 1, 8, 9, 12 and 18 are drawn from the summary totals as a single row. Every other
        // type goes to the per-entry detail list.
        switch (detailMetric.type){
            case 1:
            case 8:
            case 9:
            case 12:
            case 18:
                bindSingleQuotaItem();  //单指标类型
                break;
            default:
                bindDetailList();   //多指标类型
                break;
        }

    }

    private  void bindDetailList(){
        // With a null or empty detail list the method returns before adding anything, so the block
        // stays visible but empty, because setData has already cleared it and shown it.
        if(ListUtil.isEmpty(platformData.getDetail())){
            return;
        }
        // Reset so the previous data set cannot inflate the scale. Entries missing either side are
        // skipped. For example, entries (30, 20), (10, null) and (40, 5) give maxValue 50.
        maxValue=0;
        for (int i=0;i<platformData.getDetail().size();i++){
            Number mt=platformData.getDetail().get(i).getMt();
            Number dp=platformData.getDetail().get(i).getDp();
            if(mt==null||dp==null){
                continue;
            }
            float newValue=mt.floatValue()+dp.floatValue();
            if(maxValue<newValue){
                maxValue=newValue;
            }
        }
        View titleView=inflater.inflate(ResIds.LayoutRes.distribution_block_title_a,this,false);
        TextView headerTile=((TextView)titleView.findViewById(ResIds.IdRes.header_title));
        // The header is the first column of the dimension row, followed by the metric name and the
        // "分布" suffix. dimensionIndex must therefore be a valid row of dimensionTexts.
        headerTile.setText(KeyboardUtils.dimensionTexts[dimensionIndex][0]+detailMetric.name+"分布");//时间维度文字 + 指标名称 + 分布
        TextView mtSum=((TextView)titleView.findViewById(ResIds.IdRes.mt_num));
        mtSum.setText(getContext().getString(ResIds.StringRes.business_detail_sum_mt,formatValue(platformData.getSummary().getMt())));

        TextView dpSum=((TextView)titleView.findViewById(ResIds.IdRes.dp_num));
        dpSum.setText(getContext().getString(ResIds.StringRes.business_detail_sum_dp,formatValue(platformData.getSummary().getDp())));
        addView(titleView);
        int itemSize=platformData.getDetail().size();
        // For example, 8 entries with visibleCount 5 draw 5 rows plus a footer, while 3 entries
        // draw all 3 rows and no footer.
        int displayCount=visibleCount;
        if(visibleCount>itemSize){          //数据少于可见项时只显示全部数据
            displayCount=itemSize;
        }
        for (int i=0;i<displayCount;i++){
            addDetailItem(platformData.getDetail().get(i));
        }

        // The footer is added only when entries strictly exceed visibleCount, so exactly 5 entries
        // show no footer.
        if(itemSize>visibleCount) {
            addExpandFooter();
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Uses only the summary mt and dp totals. The detail list is ignored for these types.
     */
    private void bindSingleQuotaItem(){
        View titleView=inflater.inflate(ResIds.LayoutRes.distribution_block_title_b,this,false);
        TextView headerTile=((TextView)titleView.findViewById(ResIds.IdRes.header_title));
        headerTile.setText(KeyboardUtils.dimensionTexts[dimensionIndex][0]+detailMetric.name+"分布");
        addView(titleView);

        View quotaItem=inflater.inflate(ResIds.LayoutRes.distribution_block_body_item_b, this, false);
        // Both branches fill the same views from the summary. For type 9 the percent sign comes
        // from formatValue.
        if(detailMetric.type==9) {
            TextView title = (TextView) quotaItem.findViewById(ResIds.IdRes.deal_title);
            title.setText(detailMetric.name);
            String valueMt = getContext().getString(ResIds.StringRes.business_detail_data_num_mt, formatValue(platformData.getSummary().getMt()));
            String valueDp = getContext().getString(ResIds.StringRes.business_detail_data_num_dp, formatValue(platformData.getSummary().getDp()));
            ((TextView) quotaItem.findViewById(ResIds.IdRes.deal_data_num_mt)).setText(valueMt);
            ((TextView) quotaItem.findViewById(ResIds.IdRes.deal_data_num_dp)).setText(valueDp);
        }
        else{
            TextView title=((TextView)quotaItem.findViewById(ResIds.IdRes.deal_title));
            title.setText(detailMetric.name);
            String valueMt=getContext().getString(ResIds.StringRes.business_detail_data_num_mt,formatValue(platformData.getSummary().getMt()));
            String valueDp=getContext().getString(ResIds.StringRes.business_detail_data_num_dp,formatValue(platformData.getSummary().getDp()));
            ((TextView)quotaItem.findViewById(ResIds.IdRes.deal_data_num_mt)).setText(valueMt);
            ((TextView)quotaItem.findViewById(ResIds.IdRes.deal_data_num_dp)).setText(valueDp);
        }
        //处理特殊progress 通用不能用的单独处理
        setQuotaStyleBBarChart(quotaItem);
        addView(quotaItem);
    }

    /**
     * The number of decimals depends on detailMetric.type. Types 1, 2, 4, 5, 7, 8, 14 and 17 get 0
     * decimals. Type 9 gets 2 decimals plus "%", so 12.345 becomes formatNumber(12.345, 2)
     * followed by "%". All other types get 2 decimals.
     */
    private String formatValue(Number value){
        String result;
        switch (detailMetric.type){
            case 1:
            case 2:
            case 4:
            case 5:
            case 7:
            case 8:
            case 14:
            case 17:{
                result = KeyboardUtils.formatNumber(value.doubleValue(), 0);
                break;
            }
            case 9:{
                result = KeyboardUtils.formatNumber(value.doubleValue(), 2) + "%";
                break;
            }
            default: {
                result = KeyboardUtils.formatNumber(value.doubleValue(), 2);
                break;
            }
        }
        return result;
    }

    //创建多指标item
    private void addDetailItem(DetailInfo itemInfo) {
        // A null mt or dp shows "-" in the text, and updateProgressBars then leaves the bar unset
        // for that row.
        View itemView=inflater.inflate(ResIds.LayoutRes.distribution_block_body_item_a, this, false);
        TextView title=((TextView)itemView.findViewById(ResIds.IdRes.deal_title));
        title.setText(itemInfo.getName());
        TextView value=(TextView)itemView.findViewById(ResIds.IdRes.deal_data_num);
        String valueMt=getContext().getString(ResIds.StringRes.business_detail_data_num_mt, itemInfo.getMt()==null?"-":formatValue(itemInfo.getMt()));
        String valueDp=getContext().getString(ResIds.StringRes.business_detail_data_num_dp,itemInfo.getDp()==null?"-":formatValue(itemInfo.getDp()));
        // Both sides are joined as mt text, "/", then dp text, inside one TextView.
        value.setText(valueMt+"/"+valueDp);
        RoundCornerProgressBar progressBar=(RoundCornerProgressBar)itemView.findViewById(ResIds.IdRes.progressBar_mtdp);
        updateProgressBars(itemInfo,progressBar);
        addView(itemView);
    }

    /**
     * Tapping the footer reveals the entries that bindDetailList held back.
     */
    private void addExpandFooter() {
        final View footView = inflater.inflate(ResIds.LayoutRes.business_multy_compare_block_footer, this, false);
        footView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                 // Guards the click arriving when no data has been stored.
                 if(platformData==null){
                     return;
                 }
                // Hiding the footer keeps a second tap from appending the same rows again. The new
                // rows go after the hidden footer, continuing from index visibleCount, where the
                // first pass stopped. They reuse the current maxValue.
                footView.setVisibility(GONE);
                for(int i=visibleCount;i<platformData.getDetail().size();i++){
                    addDetailItem(platformData.getDetail().get(i));
                }
            }
        });
        addView(footView);
    }

    /**
     * Primary progress is mt's share of maxValue and secondary progress is the mt+dp share, so the
     * bar shows mt stacked under dp. For example, mt 30, dp 20 and maxValue 50 give 60 and 100. A
     * row with a null side, or a maxValue of 0, gets no progress, which also avoids dividing by
     * zero.
     */
    private void updateProgressBars(DetailInfo itemInfo, RoundCornerProgressBar progressBar) {
        Number mt = itemInfo.getMt();
        Number dp = itemInfo.getDp();
        if(mt==null||dp==null||maxValue==0){
            return;
        }
        progressBar.setProgress(mt.floatValue() * 100 / maxValue);
        progressBar.setSecondaryProgress((dp.floatValue() + mt.floatValue()) * 100 / maxValue);
    }

    /**
     * The larger of the summary mt and dp fills its bar to 100, and the other is drawn as a ratio
     * of it. For example, mt 80 and dp 20 give mt 100 and dp 25.
     */
    private void setQuotaStyleBBarChart(View quotaItem){
        Number mtDouble=platformData.getSummary().getMt();
        Number dpDouble=platformData.getSummary().getDp();
        RoundCornerProgressBar mtRCPB=((RoundCornerProgressBar)quotaItem.findViewById(ResIds.IdRes.progressBar_mt));
        RoundCornerProgressBar dpRCPB=((RoundCornerProgressBar)quotaItem.findViewById(ResIds.IdRes.progressBar_dp));
        // This is false only when both totals are 0, in which case both bars are left untouched.
        if(Float.compare(mtDouble.floatValue(),dpDouble.floatValue())!=0 ||Float.compare(mtDouble.floatValue(),0.0f)!=0 ){
            if(Float.compare(mtDouble.floatValue(),dpDouble.floatValue())>0){
                mtRCPB.setProgress(100);
                dpRCPB.setProgress((dpDouble.floatValue()*100/ mtDouble.floatValue()));
            }else{
                // This branch also takes equal nonzero totals, which puts both bars at 100. When
                // mt is 0 and dp is positive, mt gets 0.
                dpRCPB.setProgress(100);
                mtRCPB.setProgress((mtDouble.floatValue()*100/ dpDouble.floatValue()));
            }
        }
    }

    /**
     * visibleCount must be set before any data arrives. initView prepares the layout and the
     * inflater.
     */
    public DataCenterDealsMiddleBlock(Context context) {
        super(context);
        visibleCount= defaultVisibleCount;
        initView();
    }

    public DataCenterDealsMiddleBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        visibleCount= defaultVisibleCount;
        initView();
    }

    private LayoutInflater inflater;
    private DataTypeInfo detailMetric;
    /**
     * Recomputed on each bindDetailList and shared with rows added later by the footer.
     */
    private float maxValue=0;
    private BusinessDetailDataPlatform platformData;
    private int dimensionIndex; //时间维度下标
     /**
      * The block starts hidden until setData shows it, draws a divider only above its first child,
      * and caches the inflater that every row uses.
      */
     private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setDividerDrawable(this.getResources().getDrawable(ResIds.DrawableRes.gray_horizontal_separator)); //设置分隔线的图片
        setBackgroundColor(this.getResources().getColor(ResIds.ColorRes.biz_business_detail_line_chart_bg));
        setShowDividers(SHOW_DIVIDER_BEGINNING);
        setVisibility(GONE);
        inflater = LayoutInflater.from(getContext());
    }
}
