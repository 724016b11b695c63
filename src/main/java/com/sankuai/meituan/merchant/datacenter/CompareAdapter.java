/*
 * Fills each row of a ranked comparison list from either a CompareDeal or, for every other item, a
 * ComparePoi, using one shared row layout. getView reuses row views through a ViewHolder kept in
 * the view's tag. The metric field, changed through setMetric, chooses coupon totals and orange
 * styling for "consumption", or sales totals and blue styling for any other value. The first three
 * positions get highlighted ranks, and deal rows open a detail page in WebviewActivity when
 * tapped.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CompareDeal;
import com.sankuai.merchant.food.network.model.ComparePoi;
import com.sankuai.meituan.merchant.more.WebviewActivity;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.ScoreFormatter;

/**
 * 竞品分析排行榜数据适配器
 */
public class CompareAdapter<T> extends BaseListAdapter<T> {

	private Resources resources;
	/**
	 * Only the exact string "consumption" selects the consumption view; any other value, including
	 * a different case, selects sales.
	 */
	private String metric = "consumption";
	
	/**
	 * The adapter starts with an empty list, and the Resources are cached for colour lookups in
	 * getView.
	 */
	public CompareAdapter(Activity activity) {
		super(activity, R.layout.datacenter_compare_row, new ArrayList<T>());
		resources = activity.getResources();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 复用convertView，重复findViewById将引起性能问题
		ViewHolder viewHolder = null;
		// A new row is inflated without attaching it to the parent, and its holder is stored in
		// the tag so a recycled row skips the view lookups.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.datacenter_compare_row, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		T rowData = getItem(position);//获取数据项引用
		boolean isConsumption = metric.equals("consumption");
		//渲染数据
		if(rowData instanceof CompareDeal) {
			final CompareDeal dataItem = (CompareDeal)rowData;
			viewHolder.title.setText(dataItem.getDealTitle());
			viewHolder.price.setText(ScoreFormatter.formatPrice(dataItem.getDealPrice()));
			viewHolder.onlinedate.setText(dataItem.getOnlineDays() + "天");
			viewHolder.onlinedate.setTextColor(resources.getColor(isConsumption ? R.color.text_orange : R.color.text_blue));
			viewHolder.select.setText(AppUtils.buildSizedText(isConsumption ? dataItem.getTotalConsumption() : dataItem.getTotalSales(), AppUtils.getDimension(R.dimen.datacenter_compare_detail_coupons_textSize1), "券", AppUtils.getDimension(R.dimen.datacenter_compare_detail_coupons_textSize2)));
			// Positions 0 to 2 (ranks 1 to 3) get white text on a coloured coupon; for example,
			// position 3 shows primary text on the white coupon.
			viewHolder.select.setTextColor(resources.getColor(position > 2 ? R.color.text_primary : R.color.text_white));
			if(position <= 2){
				viewHolder.select.setBackgroundResource(isConsumption ? R.drawable.ic_coupon_orange : R.drawable.ic_coupon_blue);
			} else {
				viewHolder.select.setBackgroundResource(R.drawable.ic_coupon_white);
			}
			// Setting a background drawable can replace the view's padding with the drawable's
			// own, so the padding is applied again after it.
			viewHolder.select.setPadding(AppUtils.getDimension(R.dimen.datacenter_compare_detail_coupons_paddingLeft), 0, AppUtils.getDimension(R.dimen.datacenter_compare_detail_coupons_paddingRight), 0);
			// A recycled row gets a new listener on every bind, so the captured dataItem always
			// belongs to the row being shown.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, WebviewActivity.class);
					intent.putExtra("url", "http://www.shop.example/deal/"+dataItem.getDealid()+".html");
					intent.putExtra("title", "项目详情");
					context.startActivity(intent);
				}
			});
		} else {//ComparePoi
			ComparePoi poi = (ComparePoi)rowData;
			viewHolder.title.setText(poi.getPoiName());
			viewHolder.labelPrice.setText("接待项目：");
			viewHolder.price.setText(poi.getDealCount());
			viewHolder.labelOnlinedate.setText("消费示例券：");
			viewHolder.onlinedate.setText(poi.getTotalConsumption());
			viewHolder.onlinedate.setTextColor(resources.getColor(R.color.text_orange));
			viewHolder.select.setVisibility(View.GONE);
		}
		// Ranks are one-based, so position 0 shows "1.".
		viewHolder.rank.setText(String.valueOf(position + 1) + ".");
		if(position <= 2){
			viewHolder.rank.setTextColor(resources.getColor(isConsumption ? R.color.text_orange : R.color.text_blue));
		} else {
			viewHolder.rank.setTextColor(resources.getColor(R.color.text_primary));
		}
		//divider view 隐藏处理
		viewHolder.divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}
	
	class ViewHolder {
		@InjectView(R.id.rank) TextView rank;
		@InjectView(R.id.deal_title) TextView title;
		@InjectView(R.id.deal_price) TextView price;
		@InjectView(R.id.deal_onlinedate) TextView onlinedate;
		@InjectView(R.id.deal_select) TextView select;
		@InjectView(R.id.label_price) TextView labelPrice;
		@InjectView(R.id.label_onlinedate) TextView labelOnlinedate;
		@InjectView(R.id.divider) View divider;
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
	/**
	 * The new metric only affects rows bound after this call, because the method does not redraw
	 * existing rows.
	 */
	public void setMetric(String metric) {
		this.metric = metric;
	}
}
