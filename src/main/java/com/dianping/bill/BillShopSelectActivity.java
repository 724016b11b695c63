/*
 * Shop picker screen. It reads a shop id, product code and customer id from the launching intent
 * and fills its list through a SettleShopListCell. When a row is tapped, it returns that shop's id
 * and name to the caller with RESULT_OK. onIndexChanged, the IndexListener callback handed to that
 * cell, issues a GET built from the product code and customer id and keeps the request in
 * pendingRequest. The finish and failure callbacks act only when the response belongs to
 * pendingRequest; they clear it and hand either the data or the error text to the adapter.
 * searchShop replaces the adapter's rows with the cached dpShopList entries whose names contain
 * the query.
 */
package com.dianping.bill;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.merchant.t.widget.BaseShopListActivity;
import com.dianping.widget.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import unnamed.IndexListener;
import unnamed.SettleShopListCell;
import unnamed.CacheableResource;
import unnamed.MsgResponse;

public class BillShopSelectActivity extends BaseShopListActivity implements IndexListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the request currently in flight. A new onIndexChanged call overwrites it, so replies
     * to earlier requests no longer match and are ignored.
     */
    public CacheableResource pendingRequest;
    public int productCode;
    public int selectedCustomerId;

    static {
        com.meituan.android.paladin.a.c(3943859763629467660L);
    }

    @Override
    public void onIndexChanged(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1678135)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 1678135);
            return;
        }
        // The index argument is unused; each call rebuilds the same query. For example, product 5
        // and customer 12 give selectedproductcode=5&selectedcustomerid=12.
        Uri.Builder buildUpon = Uri.parse("https://api.bill.example/billapp/settleaccountshoplist.mp").buildUpon();
        buildUpon.appendQueryParameter("selectedproductcode", "" + this.productCode);
        buildUpon.appendQueryParameter("selectedcustomerid", "" + this.selectedCustomerId);
        this.pendingRequest = mapiGet(this, buildUpon.build().toString(), CacheType.CRITICAL);
        // Passing this as the handler routes the reply to onRequestFinish or onRequestFailed
        // below.
        mapiService().exec(this.pendingRequest, this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 16519255)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 16519255);
            return;
        }
        super.onCreate(bundle);
        // Pull-to-refresh gestures are disabled for this list.
        this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Each extra defaults to 0 when absent. The shop id is passed only to the cell.
        int intExtra = getIntent().getIntExtra("shop_id", 0);
        this.productCode = getIntent().getIntExtra("product_code", 0);
        this.selectedCustomerId = getIntent().getIntExtra("selected_customer_id", 0);
        setAdapter(new SettleShopListCell(this, intExtra, this));
        this.listView.setAdapter(getAdapter());
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object[] objArr = {adapterView, view, new Integer(i), new Long(j)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 11430582)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 11430582);
            return;
        }
        // The tapped item is cast to DPObject. SettleShopName is the same key searchShop matches
        // against.
        DPObject dPObject = (DPObject) adapterView.getItemAtPosition(i);
        Intent intent = new Intent();
        intent.putExtra("shop_id", dPObject.getInt("SettleShopId"));
        intent.putExtra("shop_name", dPObject.getString("SettleShopName"));
        // The caller reads shop_id and shop_name from this intent.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestFailed(CacheableResource cacheableResource, MsgResponse msgResponse) {
        Object[] objArr = {cacheableResource, msgResponse};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 4029570)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 4029570);
        } else if (cacheableResource == this.pendingRequest) {
            this.pendingRequest = null;
            // On failure, a null object plus the server message's content text is appended to the
            // adapter.
            getAdapter().appendList((DPObject) null, msgResponse.message().content());
        }
    }

    @Override
    public void onRequestFinish(CacheableResource cacheableResource, MsgResponse msgResponse) {
        Object[] objArr = {cacheableResource, msgResponse};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 293599)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 293599);
        } else if (cacheableResource == this.pendingRequest) {
            this.pendingRequest = null;
            DPObject dPObject = (DPObject) msgResponse.result();
            // The full List array is kept in dpShopList as the source that searchShop filters. The
            // whole response object then goes to the adapter.
            setDpShopList(dPObject.getArray("List"));
            getAdapter().appendList(dPObject, (String) null);
        }
    }

    @Override
    public void searchShop(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 12795098)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 12795098);
        } else if (str != null && this.dpShopList != null && this.dpShopList.length > 0 && this.adapter != null) {
            ArrayList<DPObject> arrayList = new ArrayList<>();
            // The loop assumes the adapter holds at least dpShopList.length items, because it
            // removes one item at position 0 per shop.
            for (int i = 0; i < this.dpShopList.length; i++) {
                // Empties the adapter one item per shop before refilling it with the matches
                this.adapter.remove(this.adapter.getItem(0));
                String shopName = this.dpShopList[i].getString("SettleShopName") == null ? "" : this.dpShopList[i].getString("SettleShopName");
                // Only the query is normalized: spaces are removed, the full-width opening
                // parenthesis becomes "(", and both closing parentheses are dropped. Names are
                // matched as stored and case-sensitively. For example, the query "A （B）" becomes
                // "A(B", which matches the name "A(B)". An empty query matches every shop.
                if (shopName.indexOf(str.replace(" ", "").replace("（", "(").replace("）", "").replace(")", "")) != -1) {
                    arrayList.add(this.dpShopList[i]);
                }
            }
            // Matches are appended in dpShopList order.
            this.adapter.appendDPObject(arrayList);
        }
    }
}
