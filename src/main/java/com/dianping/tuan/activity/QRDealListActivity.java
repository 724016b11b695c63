/*
 * Shows the deals that match a scanned QR code and, when one is tapped, fetches its receipt data
 * and opens a verification screen. onCreate reads the qrcode parameter and attaches the adapter.
 * The adapter's loadNextData calls loadDealList, which posts the list request. onRequestFinish
 * keeps that response as userInfo and appends its DealList. A tap calls requestReceipt, which
 * reads userIdStr from userInfo, so a list load must succeed first. The two request fields are
 * compared by reference in the callbacks to tell the responses apart, and they are set back to
 * null once handled.
 */
package com.dianping.tuan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.BasePtrListActivity;
import com.dianping.widget.view.NewBasicSingleItem;
import com.dianping.widget.view.BaseDPAdapter;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.ValidationFailureLogger;
import unnamed.DPObjectUtils;

/**
 * Every method first checks PatchProxy.isSupport with its own numeric key, and when that is true
 * it hands the arguments to accessDispatch and skips the body below.
 */
public class QRDealListActivity extends BasePtrListActivity {
    /**
     * Holds the whole deal-list response, not only user data, and is replaced by each later page.
     * It stays null until a list load succeeds, and requestReceipt and the receipt failure log
     * both read userIdStr from it.
     */
    public DPObject userInfo;
    public String qrCode;
    public int dealId, productType;
    public DealAdapter adapter;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-6019955834367703913L);
    }

    /**
     * Points to the request in flight. The callbacks match a response to its request by identity
     * against this field, so it is only set while that request is pending.
     */
    public CacheableResource dealListRequest;
    public CacheableResource receiptRequest;
    /**
     * Used only to report which page offset failed in the failure log.
     */
    private int dealListStart;

    public void loadDealList(int start) {
        Object[] objArr = {Integer.valueOf(start)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5484691)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5484691);
            return;
        }
        // Recorded before sending, because the failure callback gets no start value of its own.
        this.dealListStart = start;
        // Parameters are passed as alternating name and value strings, so numbers are turned into
        // strings with + "".
        this.dealListRequest = this.mapiPost(
                "https://service.example/mtuangou/app/mqrcodecheck.mp", this, "usertype",
                accountService().getUserType() + "", "customerid", accountService().getCustomerId() + "",
                "edper", accountService().getEdper(), "qrcode", qrCode, "start", start + "", "shopidstr",
                accountService().getShopIdStr());
        mapiService().exec(this.dealListRequest, this);
    }

    public void requestReceipt(int dealId, int productType) {
        Object[] objArr = {Integer.valueOf(dealId), Integer.valueOf(productType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10895700)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10895700);
            return;
        }
        // Kept only so the failure log can report the deal and product type that were queried.
        this.dealId = dealId;
        this.productType = productType;
        this.receiptRequest = this.mapiPost(
                "https://service.example/mtuangou/app/mnewqrcodequeryreceipt.mp", this, "userid",
                this.userInfo.getString("userIdStr"), "dealid", dealId + "", "edper",
                accountService().getEdper(), "producttype", productType + "");
        mapiService().exec(this.receiptRequest, this);
        // Both callbacks call dismissDialog, so the dialog closes whether this request succeeds or
        // fails.
        showProgressDialog("请稍候...");
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15239850)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15239850);
            return;
        }
        super.onCreate(savedInstanceState);
        this.qrCode = getStringParam("qrcode");
        // A null or empty code shows a toast and closes the screen. The adapter is never created,
        // so no request is sent.
        if (TextUtils.isEmpty(qrCode)) {
            this.showShortToast("缺少必要参数");
            finish();
            return;
        }
        // No request is made here. The adapter asks for data through loadNextData.
        adapter = new DealAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object[] objArr = {parent, view, Integer.valueOf(position), new Long(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7725707)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7725707);
            return;
        }
        Object item = parent.getItemAtPosition(position);
        // Only items that carry this field start a receipt request. Taps on any other row do
        // nothing.
        if (DPObjectUtils.hasField(item, "QRReceiptCheckDealInfo")) {
            DPObject dealInfo = ((DPObject) item).getObject("SimpleDealInfo");
            requestReceipt(dealInfo.getInt("DealId"), dealInfo.getInt("ProductType"));
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        Object[] objArr = {request, response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8664303)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8664303);
            return;
        }
        // Dismissed before the branch because only the receipt request shows a progress dialog,
        // and a list failure can arrive while it is open.
        dismissDialog();
        if (request == this.dealListRequest) {
            this.dealListRequest = null;
            // Passes null as the list and the server message as the second argument, in place of
            // new rows.
            adapter.appendList(null, response.message().content());
            // The edper value is logged only as "empty" or "set", never as its content.
            ValidationFailureLogger.logFailure(request.url(),
                    "usertype:" + accountService().getUserType() + " shopid:" + shopConfig().getShopId()
                            + " customerid:" + accountService().getCustomerId() + " edper:"
                            + (TextUtils.isEmpty(accountService().getEdper()) ? "empty" : "set") + " qrcode:" + qrCode
                            + " start:" + dealListStart,
                    response.message().content());
        } else if (request == this.receiptRequest) {
            this.receiptRequest = null;
            showShortToast(response.message().content());
            ValidationFailureLogger.logFailure(request.url(),
                    "userid:" + this.userInfo.getString("userIdStr") + " dealid:" + dealId + " producttype:"
                            + productType + " edper:" + (TextUtils.isEmpty(accountService().getEdper()) ? "empty" : "set"),
                    response.message().content());
        }
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        Object[] objArr = {request, response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2945566)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2945566);
            return;
        }
        dismissDialog();
        // Cast before the branch because both success paths read fields from the same result
        // object.
        DPObject result = (DPObject) response.result();
        if (request == this.dealListRequest) {
            this.dealListRequest = null;
            // Saved so that requestReceipt can read userIdStr from it.
            userInfo = result;
            adapter.appendList(result.getObject("DealList"), null);
        } else if (request == this.receiptRequest) {
            this.receiptRequest = null;
            // The full receipt object and several of its fields are sent as extras. finish() then
            // closes this list, so going back does not return to it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://quickverifyreceipt"));
            intent.putExtra("dealreceiptinfo", result);
            intent.putExtra("serialno", result.getString("SerialNo"));
            intent.putExtra("verifytype", 0);
            intent.putExtra("noticeMsg", result.getString("NoticeMsg"));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPullToRefresh() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14877909)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14877909);
            return;
        }
        // Refresh is handed to the adapter's reset, and no request is sent from here.
        adapter.reset(true);
    }

    /**
     * An inner, non-static class, so it can call loadDealList and use the activity as the
     * inflation context.
     */
    class DealAdapter extends BaseDPAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DealAdapter() {
        }

        @Override
        public void loadNextData(int start) {
            Object[] objArr = {Integer.valueOf(start)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2898914)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2898914);
                return;
            }
            // The adapter's offset is passed through unchanged and becomes the start parameter of
            // the request.
            loadDealList(start);
        }

        @Override
        public View getDPItemView(int position, View convertView, ViewGroup parent) {
            Object[] objArr = {Integer.valueOf(position), convertView, parent};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2823701)) {
                // Unlike the void methods, the result of the patch is returned as the row view.
                return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2823701);
            }
            // The layout root is assumed to be a NewBasicSingleItem. A recycled convertView is reused
            // as it is.
            DPObject obj = (DPObject) this.getItem(position);

            // Inflates only when no recycled view is given, so the cast below relies on the layout
            // root being a NewBasicSingleItem.
            if (convertView == null) {
                convertView = LayoutInflater.from(QRDealListActivity.this).inflate(
                        Paladin.resolveLayout(R.layout.common_basic_single_item), parent, false);
            }

            DPObject info = obj.getObject("SimpleDealInfo");

            NewBasicSingleItem item = (NewBasicSingleItem) convertView;
            // For example, DealPrice "99" and DealName "Set" give the title "￥99 Set".
            item.setTitle(
                    "￥" + info.getString("DealPrice") + " " + info.getString("DealName"));
            // For example, a TotalReceiptCount of 3 shows as "3张".
            item.setCount(obj.getInt("TotalReceiptCount") + "张");

            return convertView;
        }
    }
}
