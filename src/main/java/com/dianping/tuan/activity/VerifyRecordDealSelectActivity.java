/*
 * Shows a paged, pull-to-refresh list of the account's deals, with a fixed header row above it,
 * and returns the row the user taps to the calling screen. Pages come from one POST endpoint: the
 * adapter asks for the next page through loadNextData, which calls loadDealList. The response
 * callbacks match the reply by identity against dealRequest and append its result to the adapter.
 * The selection passed in by the caller sets selectedDealId, and the adapter marks the matching
 * row from that field.
 */
package com.dianping.tuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.BasePtrListActivity;
import com.dianping.widget.PullToRefreshBase;
import com.dianping.widget.view.BaseDPAdapter;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.DPObjectUtils;
import unnamed.DensityUtils5;

/**
 * Lets the user pick one deal of the current account. The pick goes back to the caller under
 * "TuandanDetail" with result code RESULT_OK.
 */
public class VerifyRecordDealSelectActivity extends BasePtrListActivity {
    /**
     * Static hook that every method below checks first: when PatchProxy.isSupport reports a
     * redirect for the method's id, accessDispatch runs in place of the body and the body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The page request in flight, or null when none is pending; callbacks compare against it by
     * reference, so a reply to any other request is ignored.
     */
    public CacheableResource dealRequest;
    /**
     * DealId of the deal to mark as chosen; it stays null when the caller passed nothing or passed
     * the all-deals entry, and then only the header is marked.
     */
    public String selectedDealId;
    public BaseDPAdapter dealAdapter;

    static {
        a.c(7678467802146652098L);
    }

    /**
     * Issues the request for the page that starts at index i and keeps the handle in dealRequest,
     * so that onRequestFinish and onRequestFailed can recognise the reply.
     */
    public void loadDealList(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = VerifyRecordDealSelectActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8166750)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8166750);
            return;
        }
        // The account's edper and the start index go as string pairs, with the index turned into
        // text by concatenation (for example 20 becomes "20").
        dealRequest = mapiPost(Uri.parse("https://apie.merchant.example/mtuangou/transaction/mgetdeallist.mp").buildUpon().build().toString(), this, new String[]{"edper", accountService().getEdper(), "nextstartindex", "" + i});
        mapiService().exec(dealRequest, this);
    }

    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = VerifyRecordDealSelectActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 423750)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 423750);
            return;
        }
        super.onCreate(bundle);
        // The header reuses the deal row layout, so it looks like a list row, but it is inflated
        // with no parent and given a 50dp minimum height.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(a.d(R.layout.verify_recond_deal_item), null);
        relativeLayout.setMinimumHeight(DensityUtils5.dipToPx(this, 50.0f));
        TextView textView = (TextView) relativeLayout.findViewById(R.id.title);
        textView.setText("所有套餐");
        textView.setTextColor(getResources().getColor(R.color.text_color_orange));
        // The header handles its own click and returns a synthetic TuandanDetail object, so it
        // never goes through onItemClick.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                // DealId "-1" stands for all deals
                intent.putExtra("TuandanDetail", new DPObject("TuandanDetail").o().putString("Title", "所有套餐").putString("DealId", "-1").generate());
                VerifyRecordDealSelectActivity.this.setResult(Activity.RESULT_OK, intent);
                VerifyRecordDealSelectActivity.this.finish();
            }
        });
        ImageView imageView = (ImageView) relativeLayout.findViewById(R.id.image);
        imageView.setVisibility(View.GONE);
        DPObject dPObject = (DPObject) getIntent().getParcelableExtra("TuandanDetail");
        // A missing extra and the "-1" DealId are both treated as all deals, which puts the
        // checkmark on the header; otherwise the id is stored for the adapter to match.
        if (dPObject == null || dPObject.B("DealId").equals("-1")) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(a.d(R.drawable.list_item_selected_new));
        } else {
            this.selectedDealId = dPObject.B("DealId");
        }
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        this.listView.getRefreshableView().addHeaderView(relativeLayout);
        // Only pull-from-top refresh is enabled; further pages come through the adapter's
        // loadNextData.
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        DealSelectAdapter dealSelectAdapter = new DealSelectAdapter();
        this.dealAdapter = dealSelectAdapter;
        this.listView.setAdapter(dealSelectAdapter);
    }

    /**
     * Returns the tapped deal object itself as the result; a position whose item fails the
     * TuandanDetail check leaves the screen open.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object[] objArr = {adapterView, view, new Integer(i), new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = VerifyRecordDealSelectActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8050923)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8050923);
            return;
        }
        Object itemAtPosition = adapterView.getItemAtPosition(i);
        if (DPObjectUtils.hasField(itemAtPosition, "TuandanDetail")) {
            Intent intent = new Intent();
            intent.putExtra("TuandanDetail", (DPObject) itemAtPosition);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * On failure the request is only cleared and the refresh indicator stopped, so no page data
     * reaches the adapter.
     */
    public void onRequestFailed(CacheableResource apiRequest, MsgResponse apiResponse) {
        Object[] objArr = {apiRequest, apiResponse};
        ChangeQuickRedirect changeQuickRedirect = VerifyRecordDealSelectActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2899471)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2899471);
            return;
        }
        if (apiRequest == this.dealRequest) {
            this.dealRequest = null;
            PullToRefreshBase pullToRefreshListView = this.listView;
            if (pullToRefreshListView != null) {
                pullToRefreshListView.onRefreshComplete();
            }
        }
    }

    public void onRequestFinish(CacheableResource apiRequest, MsgResponse apiResponse) {
        Object[] objArr = {apiRequest, apiResponse};
        ChangeQuickRedirect changeQuickRedirect = VerifyRecordDealSelectActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8926560)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8926560);
            return;
        }
        if (apiRequest == this.dealRequest) {
            this.dealRequest = null;
            // The whole response object goes to the adapter with a null message, and
            // BaseDPAdapter's appendList is left to extract the rows.
            this.dealAdapter.appendList((DPObject) apiResponse.result(), null);
            PullToRefreshBase pullToRefreshListView = this.listView;
            if (pullToRefreshListView != null) {
                pullToRefreshListView.onRefreshComplete();
            }
        }
    }

    public void finish() {
        ChangeQuickRedirect changeQuickRedirect = VerifyRecordDealSelectActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4943082)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4943082);
        } else {
            super.finish();
        }
    }

    /**
     * Refresh is delegated to the adapter's reset; this class starts no request here itself.
     */
    public void onPullToRefresh() {
        ChangeQuickRedirect changeQuickRedirect = VerifyRecordDealSelectActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12417322)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12417322);
        } else {
            this.dealAdapter.reset();
        }
    }

    class DealSelectAdapter extends BaseDPAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Binds one deal row, reusing a recycled view when one is given; the views are looked up
         * on each call because no holder is kept.
         */
        public View getDPItemView(int i, View view, ViewGroup viewGroup) {
            Object[] objArr = {new Integer(i), view, viewGroup};
            ChangeQuickRedirect changeQuickRedirect = DealSelectAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13409048)) {
                return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13409048);
            }
            DPObject dPObject = (DPObject) getItem(i);
            if (view == null) {
                view = LayoutInflater.from(VerifyRecordDealSelectActivity.this).inflate(a.d(R.layout.verify_recond_deal_item), viewGroup, false);
            }
            TextView textView = (TextView) view.findViewById(R.id.title);
            TextView textView2 = (TextView) view.findViewById(R.id.price);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            // The title width shrinks as the price text grows: a Price of "99.9" has 4 characters,
            // so the title gets 18 - 4 = 14 ems.
            textView.setMaxEms(18 - dPObject.B("Price").length());
            // OnlineStatus 1 shows an orange price and the plain title; OnlineStatus 0 shows a
            // black price and puts a prefix before the title.
            if (dPObject.v("OnlineStatus") == 1) {
                textView2.setTextColor(VerifyRecordDealSelectActivity.this.getResources().getColor(R.color.text_color_orange));
                textView.setText(dPObject.B("Title"));
            } else if (dPObject.v("OnlineStatus") == 0) {
                textView2.setTextColor(VerifyRecordDealSelectActivity.this.getResources().getColor(R.color.text_color_black));
                textView.setText("(已下线)" + dPObject.B("Title"));
            }
            // The checkmark is hidden first because rows are recycled; it is shown again only when
            // the row's DealId equals selectedDealId.
            imageView.setVisibility(View.GONE);
            if (VerifyRecordDealSelectActivity.this.selectedDealId != null && VerifyRecordDealSelectActivity.this.selectedDealId.equals(dPObject.B("DealId"))) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(a.d(R.drawable.list_item_selected_new));
            }
            textView2.setText("￥" + dPObject.B("Price"));
            return view;
        }

        /**
         * Called by BaseDPAdapter when it needs more rows; i is passed through unchanged as the
         * start index.
         */
        public void loadNextData(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect = DealSelectAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5664643)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5664643);
                return;
            }
            VerifyRecordDealSelectActivity.this.loadDealList(i);
        }
    }
}
