/*
 * Shows a merchant's bill account for one product and customer: a list header with balances,
 * settlement and bank details, and a paged list of payment records below it. Each page comes from
 * one API post whose response both feeds the list adapter and, if it carries a non-blank shop
 * name, refills the header and stores the shop, account and query-end values. Later page requests
 * and the withdraw and shop-picker screens read those stored values. Picking another shop or
 * finishing a withdrawal clears the header and resets the adapter so data is loaded again.
 */
package com.dianping.bill;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.fragment.BasePtrListFragment;
import com.dianping.widget.PullToRefreshBase;
import com.dianping.widget.view.BaseDPAdapter;
import com.dianping.widget.view.GAHelper;
import com.sankuai.meituan.merchant.R;

import java.text.DecimalFormat;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.PopupTipHelper;

public class Bill_Fragment extends BasePtrListFragment implements
		OnClickListener {

	public static final String PRODUCT_NAME = "product_name";
	public static final String PRODUCT_CODE = "product_code";
	public static final String CUSTOMER_ID = "costomer_id";
	public static final int REQUEST_CODE_SELECTE_SHOP = 0;
	public static final int REQUEST_CODE_WITHDRAW = 1;
	/**
	 * Stays -1 until a response or the shop picker sets it; every page request sends it as
	 * selectedshopid.
	 */
	public int current_shop_id = -1;

	public String amount;
	public String accountId;
	public String queryendtimestr;
	public String phoneNumber;
	public String selectedaccountid;

	public String bank_card_name;
	public String bank_card_num;
	public String bank_name;
	public BillAdapter adapter;

	/**
	 * Holds the request in flight, so callbacks are matched to it by identity.
	 */
	public CacheableResource getBillInfoReq;

	/**
	 * The adapter calls this with each page's start index. Shop, account and query-end values come
	 * from the last header update, so the first request sends -1 and nulls for them. Product and
	 * customer codes come from the arguments and read as 0 if the fragment was not built by
	 * newInstance.
	 */
	private void getBillInfo(int startindex) {
		getBillInfoReq = this.mapiPost(this,
				"https://apie.dianping.com/billapp/payplanrecord.mp",
				"startindex", startindex + "", "selectedaccountid",
				selectedaccountid, "selectedshopid", current_shop_id + "",
				"selectedcustomerid",
				getArguments().getInt(CUSTOMER_ID) + "", "selectedproductcode",
				getArguments().getInt(PRODUCT_CODE) + "", "queryendtimestr",
				queryendtimestr);
		// The response arrives in onRequestFinish or onRequestFailed, with this fragment as the
		// callback.
		this.mapiService().exec(getBillInfoReq, Bill_Fragment.this);
	}

	/**
	 * 价格格式化，当用户的余额是0.0元时显示0.00元
	 */
	private String moneyFormat(String money) {
		// Returned when parsing fails, such as for a null or non-numeric string.
		String result = "0.00";
		try {
			double dblResult = Double.valueOf(money);
			// The pattern puts no digit before the point, so 0.5 formats as ".50" and 1234.5 as
			// "1,234.50".
			DecimalFormat df = new DecimalFormat("#,###.00");
			String strResult = df.format(dblResult);
			// Adds the missing leading zero: ".50" becomes "0.50", and "-.50" becomes "-0.50" in
			// the next branch.
			if (strResult.startsWith(".")) {
				strResult = "0" + strResult;
			} else if (strResult.startsWith("-.")) {
				strResult = "-0" + strResult.substring(1);
			}
			result = strResult;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Use this factory so the product and customer codes that every request and screen launch read
	 * from the arguments are set.
	 */
	public static Bill_Fragment newInstance(int productCode, int customerId) {
		Bill_Fragment bill_Fragment = new Bill_Fragment();
		Bundle b = new Bundle();
		b.putInt(PRODUCT_CODE, productCode);
		b.putInt(CUSTOMER_ID, customerId);
		bill_Fragment.setArguments(b);
		return bill_Fragment;
	}

	/**
	 * Clears amounts and bank text and hides the withdraw and next-payment rows, but keeps the
	 * shop name, which the shop picker may just have set.
	 */
	private void resetUI() {
		if (listView != null) {
			((TextView) listView.findViewById(R.id.header_account_balance))
					.setText(null);
			((TextView) listView.findViewById(R.id.header_confirmed_money))
					.setText(null);
			((TextView) listView.findViewById(R.id.header_not_confirmed_money))
					.setText(null);
			((TextView) listView.findViewById(R.id.header_paying_money))
					.setText(null);
			((TextView) listView.findViewById(R.id.header_settlement_method))
					.setText(null);
			((TextView) listView.findViewById(R.id.header_closing_cycle))
					.setText(null);
			((TextView) listView.findViewById(R.id.header_bank_info))
					.setText(null);
			((TextView) listView.findViewById(R.id.header_next_payment))
					.setText(null);

			listView.findViewById(R.id.header_withdraw).setVisibility(
					View.GONE);
			listView.findViewById(R.id.heaader_ll_next_payment)
					.setVisibility(View.GONE);
			// Removes the clickable background and listener so the bank row is inert until a
			// response re-enables it.
			listView.findViewById(R.id.header_rl_bank).setBackgroundResource(0);
			listView.findViewById(R.id.header_rl_bank).setOnClickListener(null);
		}
	}

	private void updateUI(DPObject data) {

		// Does nothing before the view exists or when data is null.
		if (listView != null && data != null) {
			((TextView) listView.findViewById(R.id.header_account))
					.setText(data.B("CurrentShopName"));
			((TextView) listView.findViewById(R.id.header_account_balance))
					.setText(moneyFormat(data.B("RealBanlanceStr")));
			((TextView) listView.findViewById(R.id.header_confirmed_money))
					.setText(moneyFormat(data.B("SettledStr")));
			((TextView) listView.findViewById(R.id.header_not_confirmed_money))
					.setText(moneyFormat(data.B("UnsettledStr")));
			((TextView) listView.findViewById(R.id.header_paying_money))
					.setText(moneyFormat(data.B("PayingStr")));
			((TextView) listView.findViewById(R.id.header_settlement_method))
					.setText(data.B("SettleType"));
			// 用这些ID值重新请求所需accountid，金额等数据
			current_shop_id = data.v("CurrentShopId");
			amount = data.B("BalanceStr");
			accountId = data.B("CurrentAccountId");
			queryendtimestr = data.B("QueryEndTimeStr");
			phoneNumber = data.B("PhoneNumber");
			// Both account fields hold CurrentAccountId: one goes to the withdraw screen, the
			// other to the next page requests.
			selectedaccountid = data.B("CurrentAccountId");

			// Status 2 makes the bank row clickable with an arrow and black text prefixed with the
			// payee label. Any other status shows the raw BankAccountName text in orange with no
			// click target.
			if (data.v("BankCardStatus") == 2) {
				listView.findViewById(R.id.header_rl_bank)
						.setBackgroundResource(
								com.meituan.android.paladin.a.d(R.drawable.table_view_item));
				listView.findViewById(R.id.header_rl_bank).setOnClickListener(
						this);
				listView.findViewById(R.id.iv_arrow2).setVisibility(View.VISIBLE);

				bank_card_name = data.B("BankName");
				bank_card_num = data.B("BankNumber");
				bank_name = data.B("BankAccountName");

				TextView bankInfo = ((TextView) listView
						.findViewById(R.id.header_bank_info));
				bankInfo.setText("收款人 " + data.B("BankAccountName"));
				bankInfo.setTextColor(getResources().getColor(R.color.black));
				// Long text that wraps is left-aligned; a single line stays right-aligned.
				if ( bankInfo.getLineCount() > 1){
					bankInfo.setGravity(Gravity.LEFT);
				}else{
					bankInfo.setGravity(Gravity.RIGHT);
				}
			} else {
				listView.findViewById(R.id.header_rl_bank).setBackgroundResource(0);
				listView.findViewById(R.id.header_rl_bank).setOnClickListener(
						null);
				listView.findViewById(R.id.iv_arrow2).setVisibility(View.GONE);

				TextView bankInfo = ((TextView) listView
						.findViewById(R.id.header_bank_info));
				bankInfo.setText(data.B("BankAccountName"));
				bankInfo.setTextColor(getResources()
						.getColor(R.color.orange));
				if ( bankInfo.getLineCount() > 1){
					bankInfo.setGravity(Gravity.LEFT);
				}else{
					bankInfo.setGravity(Gravity.RIGHT);
				}
			}

			((TextView) listView.findViewById(R.id.header_closing_cycle))
					.setText(data.B("SettleCycleAndWithDrawTypeStr"));

			// Exactly one of the withdraw button and the next-payment row is visible.
			if (data.s("CanWithDrawNow")) { // 可以提现
				listView.findViewById(R.id.header_withdraw).setVisibility(
						View.VISIBLE);
				listView.findViewById(R.id.heaader_ll_next_payment)
						.setVisibility(View.GONE);
			} else {
				listView.findViewById(R.id.header_withdraw).setVisibility(
						View.GONE);
				listView.findViewById(R.id.heaader_ll_next_payment)
						.setVisibility(View.VISIBLE);
				((TextView) listView.findViewById(R.id.header_next_payment))
						.setText(data.B("NextPayDateStr"));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_CODE_SELECTE_SHOP) { // 选了新的店重新加载数据
			// An extra missing from the result reads as -1. Re-selecting the same shop skips the
			// reload.
			if (current_shop_id == data.getIntExtra("shop_id", -1)) {
				// 没有进行切换
			} else {
				// 选择了新的门店将shopid传递请求最新的数据
				current_shop_id = data.getIntExtra("shop_id", -1);
				((TextView) listView.findViewById(R.id.header_account))
						.setText(data.getStringExtra("shop_name"));
				// The new shop id is stored first, so the reload queries it.
				onPullToRefresh();
			}

		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == REQUEST_CODE_WITHDRAW) {
			// Reloads after a finished withdrawal so balances reflect it.
			onPullToRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_rl_account) {
			// The product code comes from the arguments, not from the last response.
			selectedShop(getArguments().getInt(PRODUCT_CODE));

		} else if (v.getId() == R.id.header_withdraw) {
			GAHelper.instance().contextStatisticsEvent(getActivity(),
					"shenqingtixian", null, "tap"); // gaevent
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("dpmer://withdrawmain"));
			// amount, accountId and phoneNumber are null until the first header update, but the
			// withdraw button is only shown by that update.
			intent.putExtra("amount", amount); // 您当前账户中存在的金额/实时余额
			intent.putExtra("productCode", getArguments().getInt(PRODUCT_CODE)
					+ "");
			intent.putExtra("accountId", accountId);
			intent.putExtra("phoneNum", phoneNumber);
			// The result is handled in onActivityResult.
			startActivityForResult(intent, REQUEST_CODE_WITHDRAW);
		} else if (v.getId() == R.id.header_rl_bank) {
			// Reached only when BankCardStatus was 2, since only then is this row's listener set.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("dpmer://billbankcardinfo"));
			intent.putExtra("bank_card_name", bank_card_name);
			intent.putExtra("bank_card_num", bank_card_num);
			intent.putExtra("bank_name", bank_name);
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Headers also count as positions, so the instanceof check skips the header.
		Object object = parent.getItemAtPosition(position);
		if (object instanceof DPObject) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://shanhuicurrentbilldetail"));
			intent.putExtra("PayPlanDo", (DPObject) object);
			intent.putExtra("type", getArguments().getInt(PRODUCT_CODE));
			startActivity(intent);
		}
	}

	@Override
	public void onPullToRefresh() {
		resetUI();
		// The header is cleared first, then the adapter is reset.
		adapter.reset();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// listView wraps the real ListView; header and adapter go on the inner one, while mode and
		// item clicks go on the wrapper.
		ListView lv = listView.getRefreshableView();
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setBackgroundColor(0);
		lv.setBackgroundColor(0);
		listView.setOnItemClickListener(this);
		View header = LayoutInflater.from(getActivity()).inflate(
				com.meituan.android.paladin.a.d(R.layout.fragment_bill_header), null);
		// Added before setAdapter, the order older Android ListView versions require for header
		// views.
		lv.addHeaderView(header);
		header.findViewById(R.id.header_rl_account).setOnClickListener(this);
		header.findViewById(R.id.header_withdraw).setOnClickListener(this);
		// Keeps the adapter in a field so refresh and request callbacks can reach it.
		lv.setAdapter(adapter = new BillAdapter());
		// Each question icon opens a popup explaining one header amount.
		header.findViewById(R.id.header_question_one).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						PopupTipHelper.showTopArrowPopup(v, "截止目前，待结款给商家款项");
					}
				});
		header.findViewById(R.id.header_question_two).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						PopupTipHelper.showTopArrowPopup(v,
								"从上一次结算日至昨天23:59:59期间，未结款的金额，已扣除商家应承担的退款");
					}
				});
		header.findViewById(R.id.header_question_three).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						PopupTipHelper.showTopArrowPopup(v,
								"今日用户已消费待系统确认结算款项，已扣除商家应承担费用");
					}
				});
		header.findViewById(R.id.header_question_four).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						PopupTipHelper.showTopArrowPopup(v,
								"已提交打款申请款项，待支付机构确认");
					}
				});
	}

	/***
	 * 打开门店选择页
	 */
	public void selectedShop(int productCode) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("dpmer://billshopselect"));
		// Passes the current shop id so the picker can mark it.
		intent.putExtra("shop_id", current_shop_id);

		intent.putExtra("selected_customer_id", getArguments().getInt(
				CUSTOMER_ID));
		intent.putExtra("product_code", productCode);
		startActivityForResult(intent, REQUEST_CODE_SELECTE_SHOP);
	}

	@Override
	public void onRequestFailed(CacheableResource request, MsgResponse response) {
		// Responses for other or older requests are ignored. Clearing the field means a later
		// callback for the same request is also ignored.
		if (request == getBillInfoReq) {
			getBillInfoReq = null;
			showToast(response.message().content());
			if (listView != null) {
				listView.onRefreshComplete();
				// A null list with the server's message lets the adapter show the error.
				adapter.appendList(null, response.message().content());
			}
		}
	}

	@Override
	public void onRequestFinish(CacheableResource request, MsgResponse response) {
		if (request == getBillInfoReq) {
			getBillInfoReq = null;
			if (listView != null) {
				listView.onRefreshComplete();
				// The adapter gets the response even when it is null or has no shop name.
				DPObject data = (DPObject) response.result();
				adapter.appendList(data, null);
				// The header is updated only when CurrentShopName is non-blank, so a page without
				// it leaves the stored ids and header as they were.
				if (data!=null && data.B("CurrentShopName")!=null && !TextUtils.isEmpty(data.B("CurrentShopName").trim()))
					updateUI(data);
			}
		}
	}

	/**
	 * 列表适配器
	 */
	class BillAdapter extends BaseDPAdapter {

		public BillAdapter() {
			super();
		}

		@Override
		public View getDPItemView(int position, View convertView,
				ViewGroup parent) {
			// Cast without a check: every item given to this method must be a DPObject.
			DPObject data = (DPObject) this.getItem(position);
			BillViewHolder holder;

			// Inflates and caches the three text views only for new rows; recycled rows reuse the
			// holder in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						com.meituan.android.paladin.a.d(R.layout.lv_bill_item), null);
				holder = new BillViewHolder();
				holder.dateView = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.statusView = (TextView) convertView
						.findViewById(R.id.tv_status);
				holder.moneyView = (TextView) convertView
						.findViewById(R.id.tv_money);
				convertView.setTag(holder);
			} else {
				holder = (BillViewHolder) convertView.getTag();
			}
			holder.dateView.setText(data.B("SettleTimeRangeStr"));
			holder.statusView.setText(data.B("PayStatusStr"));
			holder.moneyView.setText(data.B("AmountStr"));
			return convertView;
		}

		class BillViewHolder {
			public TextView dateView;// 日期
			public TextView statusView;// 状态
			public TextView moneyView;// 金额
		}

		@Override
		public void loadNextData(int index) {
			// Passes the index through as the startindex request parameter.
			getBillInfo(index);
		}
	}
}
