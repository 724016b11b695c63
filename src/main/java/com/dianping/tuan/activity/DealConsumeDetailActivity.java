/*
 * Shows the coupons verified for one deal at one shop on one day. They load page by page from a
 * remote service into a pull-to-refresh list. onCreate runs initViews, which reads the deal, shop,
 * date and product type, puts the date in a list header and sets up the adapter. The adapter asks
 * for each page through loadNextData, which goes through loadCouponPage to requestCouponList. Only
 * one request is tracked, in couponRequest, and the two callbacks act only on a response to that
 * request. A pull from the top resets the adapter.
 */
package com.dianping.tuan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.BasePtrListActivity;
import com.dianping.widget.PullToRefreshBase;
import com.dianping.widget.view.BaseDPAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CacheableResource;
import unnamed.MsgResponse;

public class DealConsumeDetailActivity extends BasePtrListActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6811669972051583650L);
    }
    public String dealId;
    public String shopId;
    /**
     * Holds the day as read, such as "2017-10-24", until initViews replaces it with the start of
     * that day in epoch milliseconds as text. If it cannot be parsed it becomes an empty string;
     * requests send the replaced form.
     */
    public String consumeDate;
    public int productType;

    /**
     * The request in flight, or null. Callbacks compare against it by identity, so a response to
     * any other request is ignored, and they clear it once it completes.
     */
    public CacheableResource couponRequest;

    public View headerView;
    public CouponAdapter adapter;

    private void initViews() {
        // When PatchProxy reports support for this call, the work is handed to accessDispatch and
        // the rest of the method is skipped; the same guard opens each method below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4871513)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4871513);
            return;
        }
        ListView listView = super.listView.getRefreshableView();
        super.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Both the pull-to-refresh wrapper and the inner ListView are made transparent so the
        // layout behind them shows through.
        super.listView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        listView.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        headerView = LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(R.layout.lv_deal_consume_detail_header), null);

        // Fixed sample values used when opened for scheme testing
        if (getIntParam("schemetest") == 1) {
            dealId = "7923741";
            shopId = "42478951";
            consumeDate = "2017-10-24";
            productType = 4;
        } else if (this.getIntent() != null) {
            dealId = this.getIntent().getStringExtra("DealID");
            shopId = this.getIntent().getStringExtra("ShopID");
            // The date comes only from the DealInfo extra; without it consumeDate stays null and
            // the parse below fails.
            DPObject dealInfo = (DPObject) this.getIntent().getParcelableExtra("DealInfo");
            if (dealInfo != null) {
                consumeDate = dealInfo.getString("Date");
            }
            productType = this.getIntent().getIntExtra("producttype", 0);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ((TextView) headerView.findViewById(R.id.tv_date)).setText(consumeDate);
        try {
            // For "2017-10-24" this gives midnight at the start of that day in the device's
            // default time zone, as a millisecond count turned into digits.
            consumeDate = sdf.parse(consumeDate).getTime() + "";
        } catch (Exception e) {
            // A null or malformed date lands here, and the empty value makes the check below
            // finish the activity.
            consumeDate = "";
        }
        // The deal id, shop id and converted date are all sent with every request, so an empty one
        // ends the screen.
        if (TextUtils.isEmpty(dealId) || TextUtils.isEmpty(shopId) || TextUtils.isEmpty(consumeDate)) {
            finish();
        }

        listView.addHeaderView(headerView);
        // The adapter is created only here, and both callbacks and onPullToRefresh use it, so
        // initViews must run in onCreate before any of them.
        listView.setAdapter(adapter = new CouponAdapter());
        listView.setDivider(null);
        listView.setHeaderDividersEnabled(false);
    }

    private void requestCouponList(int nextStartIndex) {
        if (PatchProxy.isSupport(new Object[]{nextStartIndex}, this, changeQuickRedirect, 12060615)) {
            PatchProxy.accessDispatch(new Object[]{nextStartIndex}, this, changeQuickRedirect, 12060615);
            return;
        }

        // Posts the account token, shop and deal ids, the page start index, the date in
        // milliseconds and the product type, all as strings, with this activity as the callback
        // target.
        couponRequest = mapiPost(this, "https://apie.dianping.com/mtuangou/transaction/mgetcouponverifylist.mp",
                "edper", accountService().token(),
                "shopid", shopId,
                "dealid", dealId,
                "nextstartindex", nextStartIndex + "",
                "date", "" + consumeDate,
                "producttype", productType + "");
        mapiService().exec(couponRequest, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7768259)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7768259);
            return;
        }
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onRequestFailed(CacheableResource req, MsgResponse res) {
        if (PatchProxy.isSupport(new Object[]{req, res}, this, changeQuickRedirect, 16252207)) {
            PatchProxy.accessDispatch(new Object[]{req, res}, this, changeQuickRedirect, 16252207);
            return;
        }
        if (req == couponRequest) {
            couponRequest = null;
            // Passes no data but the server's message to the adapter, so the list can end its
            // loading state with that text.
            adapter.appendList(null, res.message().content());
            super.listView.onRefreshComplete();
            showShortToast(res.message().content());
        }
    }

    @Override
    public void onRequestFinish(CacheableResource req, MsgResponse res) {
        if (PatchProxy.isSupport(new Object[]{req, res}, this, changeQuickRedirect, 15457585)) {
            PatchProxy.accessDispatch(new Object[]{req, res}, this, changeQuickRedirect, 15457585);
            return;
        }
        if (req == couponRequest) {
            couponRequest = null;
            DPObject dpObject = (DPObject) res.result();
            // The page result goes to the adapter as is; it may be null, which the count update
            // below guards against.
            adapter.appendList(dpObject, null);

            TextView tvCouponCount = (TextView) findViewById(R.id.tv_consume_deal_ammount);
            if (tvCouponCount != null && dpObject != null) {
                // With a TotalCount of 12, count is "12" and text is "消费12张".
                String count = dpObject.getInt("TotalCount") + "";
                String text = "消费" + count + "张";

                SpannableString sp = new SpannableString(text);
                // indexOf finds the count at index 2 of that text, so characters 2 to 4 are
                // coloured and the words around them keep the default colour.
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6633")), text.indexOf(count), text.indexOf(count) + count.length(), 18);
                tvCouponCount.setText(sp);
            }
            super.listView.onRefreshComplete();
        }
    }

    /**
     * Builds one row per verified coupon from the DPObjects the base adapter holds, and asks the
     * activity for the next page when the base adapter calls loadNextData.
     */
    class CouponAdapter extends BaseDPAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Formats only the time of day, since the date is already shown in the header.
         */
        public SimpleDateFormat timeFormat;

        public CouponAdapter() {
            if (PatchProxy.isSupport(new Object[]{DealConsumeDetailActivity.this}, this, changeQuickRedirect, 3041554)) {
                PatchProxy.accessDispatch(new Object[]{DealConsumeDetailActivity.this}, this, changeQuickRedirect, 3041554);
                return;
            }
            timeFormat = new SimpleDateFormat("HH:mm:ss");
        }

        @Override
        public View getDPItemView(int position, View view, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{position, view, parent}, this, changeQuickRedirect, 10607084)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, view, parent}, this, changeQuickRedirect, 10607084);
            }
            CouponViewHolder viewHolder;
            DPObject dpObject = (DPObject) getItem(position);

            // Rows are inflated once and their three text views cached in a holder stored as the
            // view tag; recycled rows reuse that holder.
            if (view == null) {
                view = LayoutInflater.from(DealConsumeDetailActivity.this).inflate(com.meituan.android.paladin.a.d(R.layout.lv_deal_consume_detail_item), null);
                viewHolder = new CouponViewHolder();
                viewHolder.numberView = (TextView) view.findViewById(R.id.tv_id);
                viewHolder.timeView = (TextView) view.findViewById(R.id.tv_consume_time);
                viewHolder.couponNumView = (TextView) view.findViewById(R.id.tv_coupon_num);
                view.setTag(viewHolder);
            } else {
                viewHolder = (CouponViewHolder) view.getTag();
            }

            viewHolder.couponNumView.setText(dpObject.getString("CouponNum"));
            // VerifiedTime arrives as a string of epoch milliseconds and must parse as a long.
            long timeStamp = Long.parseLong(dpObject.getString("VerifiedTime"));
            viewHolder.timeView.setText(timeFormat.format(new Date(timeStamp)));
            // Rows are numbered from 1 by list position.
            viewHolder.numberView.setText((position + 1) + "");
            return view;
        }

        @Override
        public void loadNextData(int nextStartIndex) {
            if (PatchProxy.isSupport(new Object[]{nextStartIndex}, this, changeQuickRedirect, 5035037)) {
                PatchProxy.accessDispatch(new Object[]{nextStartIndex}, this, changeQuickRedirect, 5035037);
                return;
            }
            // Passes the start index on to the activity, which builds and runs the page request.
            loadCouponPage(DealConsumeDetailActivity.this, nextStartIndex);
        }

        class CouponViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;

            public CouponViewHolder() {
                if (PatchProxy.isSupport(new Object[]{CouponAdapter.this}, this, changeQuickRedirect, 10291937)) {
                    PatchProxy.accessDispatch(new Object[]{CouponAdapter.this}, this, changeQuickRedirect, 10291937);
                }
            }

            public TextView timeView;
            public TextView numberView;
            public TextView couponNumView;
        }
    }

    public static void loadCouponPage(DealConsumeDetailActivity activity, int start) {
        activity.requestCouponList(start);
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5790810)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5790810);
        } else {
            // A pull from the top only resets the adapter; any reload that follows goes back
            // through loadNextData.
            adapter.reset();
        }
    }
}
