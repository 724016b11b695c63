/*
 * Shows a pull-to-refresh list of verified coupon records, filtered by shop, deal and day, and
 * lets a row be refunded or printed. onViewCreated builds the header, sets time to today's
 * midnight and builds the calendar dialog. If no shop is known yet, it fetches the shop list and
 * picks the first entry. Choosing a shop, deal or date updates the filter fields and calls
 * onPullToRefresh, and the adapter's loadNextData requests pages through getCouponVerifiedList.
 * Responses come back through onRequestFinish and onRequestFailed, which tell requests apart by
 * comparing identity with getListReq or getShopListReq.
 */
package com.dianping.tuan.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.fragment.BasePtrListFragment;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.tuan.activity.NewVerifyRecordAndShanHuiActivity;
import com.dianping.tuan.activity.VerifyRecordAndShanHuiActivity;
import com.dianping.tuan.widget.CalendarView;
import com.dianping.widget.PullToRefreshBase;
import com.dianping.widget.view.BaseDPAdapter;
import com.dianping.widget.view.GAHelper;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.ActivityTrace;
import unnamed.CacheableResource;
import unnamed.LoadListener2;
import unnamed.MsgResponse;
import unnamed.PrintSettings;
import unnamed.RequestProgressListener;
import unnamed.VerifyPrintHelper;

public class CouponVerifiedRecordFragment extends BasePtrListFragment implements View.OnClickListener {

    /**
     * Day offset applied to today in setupCalendarView; the result, 150 days before now, is the
     * first date passed to CalendarView.setDate, and the current time is the second.
     */
    public static final int DAYAFTER = -150;

    /**
     * Each holds its in-flight request so the callbacks can recognise it, and is set to null once
     * a response or failure for it arrives.
     */
    public CacheableResource getListReq;
    public CacheableResource getShopListReq;
    public VerifiedRecordAdapter adapter;
    /**
     * Static, so the chosen shop survives this fragment and every instance sees it. While it is
     * empty, getCouponVerifiedList sends nothing and onViewCreated fetches the shop list.
     */
    public static String shop_id;
    public static String shop_name;
    /**
     * Sent as dealid until a deal is picked in onActivityResult.
     */
    public String deal_id = "-1";
    /**
     * Midnight of the filtered day in epoch milliseconds; the calendar listener compares against
     * it to skip reloading when the same day is picked again.
     */
    public long time;
    /**
     * Copied from the chosen deal's ProductType; stays 0 until a deal is chosen.
     */
    public int productType;
    public static final int REQUEST_CODE_DEAL_SELECT = 0;
    public static final int REQUEST_CODE_SHOP_SELECT = 1;
    /**
     * The current selections are sent to the picker screens as extras when those screens are
     * opened.
     */
    public DPObject current_selected_deal;
    public DPObject current_selected_shop;
    /**
     * Refreshed in onResume and read by every row bind to show or hide the print button; cleared
     * when a print attempt finds no printer.
     */
    public boolean hasPrinter = false;
    /**
     * Passed to the calendar as its marked day and replaced by whatever day the user picks.
     */
    public Calendar selectedDate = Calendar.getInstance();
    public Dialog calendarDialog;

    static {
        a.c(1023883265280898437L);
    }

    /**
     * Posts the query for one page starting at start, with the current shop, deal, day and product
     * type. The request is kept in getListReq so the callbacks can match it. No request is sent
     * while shop_id is empty.
     */
    private void getCouponVerifiedList(int start) {

        if (!TextUtils.isEmpty(shop_id)) {
            getListReq = mapiPost(this, "https://api.merchant.example" +
                            "/mtuangou/transaction/mgetcouponverifylist.mp",
                    "edper", accountService().getEdper(),
                    "shopid", shop_id,
                    "dealid", deal_id,
                    "nextstartindex", "" + start,
                    "date", time + "",
                    "producttype", "" + productType);
            mapiService().exec(getListReq, this);
        }
    }

    private void selectShop() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://verifyrecordshopselect"));
        if(current_selected_shop != null) {
            intent.putExtra("MPShop", current_selected_shop);
        }
        // The result returns to onActivityResult under REQUEST_CODE_SHOP_SELECT.
        startActivityForResult(intent, REQUEST_CODE_SHOP_SELECT);
    }

    /**
     * Applies a shop from the picker or the first shop of the fetched list. A null object, or one
     * whose shopIdStr equals shop_id, changes nothing. Otherwise the name is built as, for
     * example, ShopName "A" and BranchName "B" giving "A(B)", or just "A" when the branch is
     * empty. The header label is updated and the host activity refreshes its red dot for the new
     * shop.
     */
    private void setShopSelect(DPObject dpObject) {
        if(null != dpObject) {
            if (dpObject.getString("shopIdStr").equals(shop_id)) {
                return;
            }
            current_selected_shop = dpObject;
            String name = dpObject.getString("ShopName");
            String branch = dpObject.getString("BranchName");

            shop_name = TextUtils.isEmpty(branch) ? name : (name + "(" + branch + ")");
            shop_id = dpObject.getString("shopIdStr");
            if (getActivity() != null) {
                TextView txt_shop = (TextView) getActivity().findViewById(R.id.shop_select);
                if (txt_shop != null) {
                    txt_shop.setText(shop_name);
                }
            }

            if (getActivity() instanceof VerifyRecordAndShanHuiActivity) {
                ((VerifyRecordAndShanHuiActivity) getActivity()).requestRefundRedDot(shop_id);
            }else if(getActivity() instanceof NewVerifyRecordAndShanHuiActivity){
                ((NewVerifyRecordAndShanHuiActivity) getActivity()).requestRedDot(shop_id);
            }
            // Reloads the list for the newly selected shop.
            onPullToRefresh();
        }
    }

    /**
     * Builds the date dialog once for each view creation; onClick only shows it, so this must run
     * before the date row can be tapped.
     */
    private void setupCalendarView() {
        calendarDialog = (new Dialog(getContext(), R.style.TimeDialog));
        calendarDialog.setCanceledOnTouchOutside(true);
        CalendarView calendarView = new CalendarView(getContext());
        calendarDialog.setContentView(calendarView);
        Calendar code = Calendar.getInstance();
        code.add(Calendar.DATE, DAYAFTER);
        calendarView.setDate(code, Calendar.getInstance(), selectedDate, null);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onDateChange(Calendar date) {
                if (calendarDialog.isShowing()) {
                    calendarDialog.dismiss();
                }
                // The chosen day is cut to midnight so it can be compared with time, which
                // onViewCreated also sets to midnight; picking the day already shown returns
                // before anything changes.
                selectedDate = date;
                // 去除时分秒信息
                selectedDate.set(Calendar.HOUR_OF_DAY, 0);
                selectedDate.set(Calendar.SECOND, 0);
                selectedDate.set(Calendar.MINUTE, 0);
                selectedDate.set(Calendar.MILLISECOND, 0);

                if (selectedDate.getTimeInMillis() == time) {
                    return;
                }
                if (getActivity() != null) {
                    TextView tv_date = (TextView) getActivity().findViewById(R.id.date_select);
                    if (tv_date != null) {
                        // Calendar months are zero-based, hence the +1; no zero padding is added,
                        // so month 2 and day 5 print as "3-5".
                        tv_date.setText(selectedDate.get(Calendar.YEAR) + "-" + (selectedDate.get(Calendar.MONTH) + 1) + "-" + selectedDate.get(Calendar.DAY_OF_MONTH));
                    }
                }
                time = selectedDate.getTimeInMillis();
                // Storing time before the reload makes the new query carry the chosen day.
                onPullToRefresh();
            }
        });
    }

    /**
     * Fetches shops from index start with the CRITICAL cache type; onRequestFinish selects the
     * first shop in the returned List.
     */
    public void getShopList(int start) {
        Uri.Builder builder = Uri.parse("https://api.merchant.example/mtuangou/app/mgetreceiptshoplist.mp").buildUpon();
        builder.appendQueryParameter("edper", accountService().getEdper());
        builder.appendQueryParameter("start", start + "");
        getShopListReq = mapiGet(builder.build().toString(), this, CacheType.CRITICAL);
        mapiService().exec(getShopListReq, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityTrace.begin();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_DEAL_SELECT) {
                DPObject tuan = (DPObject) data.getParcelableExtra("TuandanDetail");

                if(null != tuan) {
                    if (tuan.getString("DealId").equals(deal_id)) {
                        ActivityTrace.end();
                        return;
                    }
                    current_selected_deal = tuan;
                    String deal_title = current_selected_deal.getString("Title");
                    deal_id = current_selected_deal.getString("DealId");
                    productType = current_selected_deal.getInt("ProductType");
                    if (getActivity() != null) {
                        TextView txt_deal = (TextView) getActivity().findViewById(R.id.deal_select);
                        if (txt_deal != null) {
                            txt_deal.setText(deal_title);
                        }
                    }
                    onPullToRefresh();
                }
            } else if (requestCode == REQUEST_CODE_SHOP_SELECT) {
               setShopSelect((DPObject) data.getParcelableExtra("MPShop"));
            }
        }
        ActivityTrace.end();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vg_deal_select) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://verifyrecorddealselect"));
            if(current_selected_deal != null) {
                intent.putExtra("TuandanDetail", current_selected_deal);
            }
            startActivityForResult(intent, REQUEST_CODE_DEAL_SELECT);
        } else if (v.getId() == R.id.vg_shop_select) {
            selectShop();
        } else if (v.getId() == R.id.vg_date_select) {
            // calendarDialog exists only after onViewCreated has called setupCalendarView.
            calendarDialog.show();
        } else if (v.getId() == R.id.iv_dismiss) {
            if (getActivity() != null) {
                // Only hides the notice in the current view; no field records that it was
                // dismissed.
                getActivity().findViewById(R.id.vg_new_feature).setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.coupon_search_header_container) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://ticketquery")));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on each resume, so rows bound afterwards match the current printer state.
        hasPrinter = hasPrinter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only pull-down refresh is enabled; further pages come through the adapter's
        // loadNextData.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ListView actualListView = listView.getRefreshableView();
        actualListView.setDivider(null);
        View headerView = LayoutInflater.from(getActivity()).inflate(a.d(R.layout.fragment_coupon_verified_record), null);
        actualListView.addHeaderView(headerView);
        headerView.findViewById(R.id.vg_deal_select).setOnClickListener(this);
        headerView.findViewById(R.id.coupon_search_header_container).setOnClickListener(this);
        headerView.findViewById(R.id.vg_shop_select).setOnClickListener(this);
        headerView.findViewById(R.id.vg_date_select).setOnClickListener(this);
        headerView.findViewById(R.id.iv_dismiss).setOnClickListener(this);
        // Both static fields must be set to reuse the earlier shop; if either is empty, the first
        // shop from the server is selected instead.
        if (TextUtils.isEmpty(shop_id) || TextUtils.isEmpty(shop_name)) {
            getShopList(0);
        } else {
            TextView shop = (TextView) headerView.findViewById(R.id.shop_select);
            shop.setText(shop_name);
        }

        TextView tvNewFeature = (TextView) headerView.findViewById(R.id.tv_new_feature);
        SpannableString ss = new SpannableString("10分钟内误验证的团购券可撤销。如超出可撤销时间，请引导会员在示例app上申请退款。");
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#ff6633"));
        // Colours characters 0 to 5, the "10分钟内" (within 10 minutes) opening of the notice.
        ss.setSpan(span1, 0, 5, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNewFeature.setMovementMethod(LinkMovementMethod.getInstance());
        tvNewFeature.setText(ss);

        // onPullToRefresh and both request callbacks dereference adapter, so they depend on this
        // assignment having run.
        actualListView.setAdapter(adapter = new VerifiedRecordAdapter());

        // Today cut to midnight, matching how the calendar listener truncates a picked day.
        Calendar code = Calendar.getInstance();
        code.setTimeInMillis((new Date()).getTime());
        code.set(Calendar.HOUR_OF_DAY, 0);
        code.set(Calendar.SECOND, 0);
        code.set(Calendar.MINUTE, 0);
        code.set(Calendar.MILLISECOND, 0);
        time = code.getTimeInMillis();

        setupCalendarView();

    }

    @Override
    public void onRequestFailed(CacheableResource resource, MsgResponse msgResponse) {
        if (resource == getListReq) {
            getListReq = null;

            adapter.appendList(null, msgResponse.message().content());
            if (listView != null) listView.onRefreshComplete();

            showToast(msgResponse.message().content());
        } else if (resource == getShopListReq) {
            getShopListReq = null;
        }
    }

    @Override
    public void onRequestFinish(CacheableResource resource,
                                MsgResponse msgResponse) {
        if (resource == getListReq) {
            getListReq = null;
            DPObject result = (DPObject) msgResponse.result();

            adapter.appendList(result, null);

            if (listView != null) {
                TextView tv_total_count = (TextView) listView.findViewById(R.id.tv_total_count);
                if (null != tv_total_count && null != result) {
                    String total_count = result.getInt("TotalCount") + "";
                    String copywritingtext = "共验券" + total_count + "张";
                    SpannableString ss = new SpannableString(copywritingtext);
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#ff6633"));
                    // Only the number is coloured: for TotalCount 12 the text is "共验券12张", indexOf
                    // finds "12" at 3, and the span covers 3 to 5.
                    ss.setSpan(span1, copywritingtext.indexOf(total_count),
                            copywritingtext.indexOf(total_count) + total_count.length(),
                            SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                    tv_total_count.setText(ss);
                }
                listView.onRefreshComplete();
            }
        } else if (resource == getShopListReq) {
            getShopListReq = null;
            DPObject result = (DPObject) msgResponse.result();
            // An empty or missing List leaves the selection unchanged.
            DPObject[] shop_list = result.getArray("List");
            if ((null != shop_list) && (shop_list.length > 0)) {
                setShopSelect(shop_list[0]);
            }
        }
    }

    /**
     * Binds each verified-record DPObject to a row and forwards requests for further pages to the
     * fragment through loadNextData.
     */
    class VerifiedRecordAdapter extends BaseDPAdapter {

        /**
         * One formatter per adapter; it renders VerifiedTime in the device's local time zone.
         */
        public SimpleDateFormat dateFormat;

        public VerifiedRecordAdapter() {
            super();
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        @Override
        public View getDPItemView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            DPObject item = (DPObject) getItem(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(com.meituan.android.paladin.a.d(R.layout.lv_verify_coupon_item), null);
                holder = new ViewHolder2();
                holder.couponNumView = (TextView) convertView.findViewById(R.id.tv_coupon_num);
                holder.verifiedTimeView = (TextView) convertView.findViewById(R.id.tv_verified_time);
                holder.verifiedTypeView = (TextView) convertView.findViewById(R.id.tv_verified_type);
                holder.descView = (TextView) convertView.findViewById(R.id.tv_des);
                holder.printButton = (Button) convertView.findViewById(R.id.btn_print);
                holder.refundButton = (Button) convertView.findViewById(R.id.btn_refund);
                holder.consumePriceView = (TextView) convertView.findViewById(R.id.tv_consume_price);
                holder.discountInfoView = (TextView) convertView.findViewById(R.id.tv_discount_info);
                holder.discountContainer = (LinearLayout) convertView.findViewById(R.id.discount_container);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            holder.couponNumView.setText("券码: " + item.getString("CouponNum"));
            // VerifiedTime arrives as a string of epoch milliseconds; a non-numeric value makes
            // Long.parseLong throw.
            long verifyTime = Long.parseLong(item.getString("VerifiedTime"));
            holder.verifiedTimeView.setText("验证时间: " + dateFormat.format(new Date(verifyTime)));
            // The price suffix is added only when CouponPrice is non-empty and not the literal
            // "null". For example, CouponDes "X" and price "30" give "套餐内容: X [¥30]", with "[¥30]"
            // coloured to the end.
            if (!TextUtils.isEmpty(item.getString("CouponPrice")) && !"null".equals(item.getString("CouponPrice"))) {
                String couponPrice = "[¥" + item.getString("CouponPrice") + "]";
                String copywritingtext = "套餐内容: " + item.getString("CouponDes") + " " + couponPrice;
                SpannableString ss = new SpannableString(copywritingtext);
                ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#ff6633"));
                ss.setSpan(span1, copywritingtext.indexOf(couponPrice), copywritingtext.length(),
                        SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.descView.setText(ss);
            } else {
                holder.descView.setText("套餐内容: " + item.getString("CouponDes"));
            }

            if (!TextUtils.isEmpty(item.getString("consumePrice"))) {
                holder.consumePriceView.setText("消费金额: " + item.getString("consumePrice"));
                holder.consumePriceView.setVisibility(View.VISIBLE);
            } else {
                holder.consumePriceView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getString("discountInfo"))) {
                holder.discountInfoView.setText(item.getString("discountInfo"));
                holder.discountContainer.setVisibility(View.VISIBLE);
            } else {
                holder.discountContainer.setVisibility(View.GONE);
            }

            holder.verifiedTypeView.setText("券类型: " + item.getString("BizTypeInfo"));

            // RefundStatus 1 shows the refund button. The reverse request is built at bind time
            // from this record's ReceiptId and ProductType and handed to RefundClickListener,
            // which sends it only after the user confirms.
            if (item.getInt("RefundStatus") == 1) {
                holder.refundButton.setVisibility(View.VISIBLE);
                CacheableResource refundReq = mapiPost("https://api.merchant.example/mtuangou/app/mreceiptreverse.mp",
                        holder.refundRequest, "shopid", shop_id,
                        "edper", accountService().getEdper(),
                        "receiptid", item.getString("ReceiptId"),
                        "producttype", "" + item.getInt("ProductType"));
                holder.refundButton.setOnClickListener(new RefundClickListener(CouponVerifiedRecordFragment.this, holder, refundReq));
            } else {
                holder.refundButton.setVisibility(View.GONE);
            }

            // Every time a row with a print button is bound, a model-view event is logged.
            if (hasPrinter) {
                holder.printButton.setVisibility(View.VISIBLE);

                String pageName = AppUtil.generatePageInfoKey(CouponVerifiedRecordFragment.this.getContext());
                Statistics.getChannel("cbg").writeModelView(pageName, "b_cbg_c8xsoohx_mv", null, "c_cbg_112950lt");

                holder.printButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showSimpleAlertDialog("打印提示", "确认要进行打印吗？", "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        String pageName = AppUtil.generatePageInfoKey(CouponVerifiedRecordFragment.this.getContext());
                                        Statistics.getChannel("cbg").writeModelClick(pageName, "b_cbg_c8xsoohx_mc", null, "c_cbg_112950lt");

                                        // The printer is checked again at confirm time because it
                                        // may have been disconnected after the row was bound;
                                        // clearing hasPrinter hides the button on later binds.
                                        if (!hasPrinter()){
                                            showToast("没有连接打印机");
                                            hasPrinter = false;
                                            return;
                                        }

                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        // Prints the shop name, the formatted verify time, the
                                        // coupon number, the price and DealTitle. The outcome is
                                        // shown as a toast, and a success also logs click and view
                                        // events.
                                        VerifyPrintHelper.printVerifyReceipt(getActivity(),
                                                shop_name, dateFormat.format(new Date(Long.parseLong(item.getString("VerifiedTime")))),
                                                item.getString("CouponNum"), item.getString("CouponPrice"), item.getString("DealTitle"), new LoadListener2() {
                                                    @Override
                                                    public void onAccept(String s) {
                                                        showToast("打印成功");
                                                        GAHelper.instance().contextStatisticsEvent(getActivity(), "print_button", null, "tap");

                                                        String pageName = AppUtil.generatePageInfoKey(CouponVerifiedRecordFragment.this.getContext());
                                                        Statistics.getChannel("cbg").writeModelView(pageName, "b_cbg_bxbpf75p_mv", null, "c_cbg_112950lt");
                                                    }

                                                    @Override
                                                    public void onReject(String s) {
                                                        showToast("打印失败");
                                                    }
                                                });
                                    }
                                }, "取消", null);

                    }
                });
            } else {
                holder.printButton.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public void loadNextData(int start) {
            getCouponVerifiedList(start);
        }

        /**
         * Caches one row's views; refundRequest is replaced with a fresh callback each time a
         * refund on the row is confirmed.
         */
        class ViewHolder2 {
            public TextView couponNumView;
            public TextView verifiedTimeView;
            public TextView verifiedTypeView;
            public TextView descView;
            public Button printButton;
            public Button refundButton;
            public TextView consumePriceView;
            public TextView discountInfoView;
            public LinearLayout discountContainer;
            public RequestProgressListener<CacheableResource, MsgResponse> refundRequest;
        }
    }

    private boolean hasPrinter() {
        return PrintSettings.canPrint(getContext());
    }

    @Override
    public void onPullToRefresh() {
        adapter.reset();
    }

}
