/*
 * Renders each DealDetail row with its title, end date, highlighted price and a contact button.
 * Tapping the button marks it selected and requests the deal's BDInfo through ApiServiceFactory.
 * When the response arrives the button is unselected, and on success a dialog shows the info text.
 * A usable mobile number adds a call action that dials it; an empty or "0" number leaves only a
 * confirm button.
 */
package com.sankuai.meituan.merchant.more;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.BDInfo;
import com.sankuai.meituan.merchant.model.DealDetail;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.BizCallback;
import com.sankuai.meituan.merchant.network.MerchantApiService;

import java.util.ArrayList;

import retrofit.Call;

import unnamed.StringUtils;
import unnamed.UiUtil;

public class ContactBdAdapter extends BaseListAdapter<DealDetail> {

	public ContactBdAdapter(Activity activity) {
		super(activity, R.layout.more_contactbd_row, new ArrayList<DealDetail>());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactBdViewHolder holder;
		// A holder is built only when a row is first inflated and kept as the view's tag, so
		// recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.more_contactbd_row, parent, false);
			holder = new ContactBdViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.endTime = (TextView)convertView.findViewById(R.id.endtime);
			holder.price = (TextView)convertView.findViewById(R.id.price);
			holder.button = (Button)convertView.findViewById(R.id.button);
			convertView.setTag(holder);
		} else {
			holder = (ContactBdViewHolder) convertView.getTag();
		}
		final DealDetail item = getItem(position);
		
		holder.button.setText("联系业务员");
		// The listener is set again on every bind, so a recycled row's button always acts on the
		// item now shown in it.
		holder.button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				holder.button.setSelected(true);
				ApiServiceFactory.request(new BizCallback<BDInfo>() {

					@Override
					public Call<ApiResponse<BDInfo>> onCreate(MerchantApiService service) {
						// 获取业务员信息
						return service.getBDInfo(item.getDealId());
					}

					@Override
					public void onLoadFinish(ApiResponse<BDInfo> e) {
						
						holder.button.setSelected(false);
						if (e.isSuccess()) {
							final BDInfo data = e.getData();
							// The cast requires the adapter's activity to be a FragmentActivity;
							// any other Activity throws ClassCastException here.
							DialogBuilder builder = new DialogBuilder((FragmentActivity)activity);
							builder.setMessage(data.getInfo());
							// A null or empty number, or the literal "0", counts as no number and
							// gives a single confirm button with no call option.
							if (!StringUtils.isNotEmpty(data.getBdMobile()) || data.getBdMobile().equals("0")) {
								builder.setPositiveButton("确定", null);
							} else {
								builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										// ACTION_CALL can throw, for example without call
										// permission or with no handler; the toast covers that.
										// The analytics event is logged only when startActivity
										// returns normally.
										try
										{
											Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.getBdMobile()));
											activity.startActivity(intent);
											AnalyticsEvent.logEvent(AnalyticsEvent.MORE_DEALBD_DIAL);
										}
										catch (Exception ex)
										{
											MTToast.makeText(activity, activity.getString(R.string.more_dial_fail))
												.show();
										}
									}
								});
								builder.setNegativeButton("取消", null);
							}
							builder.show();
						}
					}
				});
					
			}
			
		});
		
		holder.title.setText(StringUtils.normalize(item.getDealTitle()));
		holder.endTime.setText("有效期至：" + item.getDealEndTime());
		String priceStr = "价格：￥" + item.getDealPrice();
		// Only the "￥price" part is coloured. For a price of 99 the text is "价格：￥99", and "￥99" is
		// highlighted.
		holder.price.setText(UiUtil.highlightText(priceStr, "￥" + item.getDealPrice(), R.color.text_stress));
		
		return convertView;
	}
}
