/*
 * Shows a paged list of shops so the user can pick one, and returns the pick to the calling
 * screen. onCreate builds the adapter with an id taken either from an incoming "MPShop" extra or
 * from the shop config. onIndexChanged sends a request for the page that starts at the given
 * index. onRequestFinish or onRequestFailed then appends the result or the error text to the
 * adapter. Clicking a row that carries an "MPShop" field returns it as RESULT_OK and closes the
 * screen.
 */
package com.dianping.tuan.activity;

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
import com.dianping.widget.PullToRefreshListView;
import com.sankuai.meituan.merchant.R;

import unnamed.CacheableResource;
import unnamed.DPObjectUtils;
import unnamed.IndexListener;
import unnamed.MsgResponse;
import unnamed.ShopListAdapter;

public class VerifyRecondShopSelectActivity extends BaseShopListActivity implements IndexListener {

    /**
     * Holds the page request in flight. The callbacks compare requests by identity and then clear
     * this field, so a response for any other request is ignored.
     */
    public CacheableResource shopListRequest;

    /**
     * Builds the page request from the account's edper and a start offset. For example, index 20
     * adds start=20. A new call replaces shopListRequest, so a reply to an earlier request is then
     * dropped.
     */
    @Override
    public void onIndexChanged(int index) {
        Uri.Builder builder = Uri.parse("https://apie.dianping.com/mtuangou/app/mgetreceiptshoplist.mp").buildUpon();
        builder.appendQueryParameter("edper", accountService().getEdper());
        builder.appendQueryParameter("start", "" + index);
        Uri uri = builder.build();
        shopListRequest = (mapiGet(uri.toString(), this, CacheType.CRITICAL));
        mapiService().exec(shopListRequest, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull gestures are turned off, so the list changes only through the request callbacks
        // below.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        DPObject defaultShop = (DPObject) getIntent().getParcelableExtra("MPShop");
        // With no "MPShop" extra, the adapter gets shopConfig().j(). Otherwise it gets the extra's
        // "shopIdStr" field.
        if (defaultShop == null)
            setAdapter(new ShopListAdapter(this, shopConfig().j(), this));
        else
            setAdapter(new ShopListAdapter(this, defaultShop.B("shopIdStr"), this));
        listView.setAdapter(getAdapter());

        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Only items with an "MPShop" field count as a pick. Other rows do nothing and the screen
        // stays open.
        if (DPObjectUtils.hasField(item, "MPShop")) {
            Intent intent = new Intent();
            intent.putExtra("MPShop", (DPObject) item);
            this.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse error) {
        if (request == shopListRequest) {
            shopListRequest = null;
            // On failure, null data is appended together with the server's message text.
            getAdapter().appendList(null, error.message().content());
            if (listView != null)
                listView.onRefreshComplete();
        }
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse result) {
        if (request == shopListRequest) {
            shopListRequest = null;
            DPObject dpShops = (DPObject) result.result();
            // The "List" array is stored first, and then the whole response object is appended to
            // the adapter.
            setDpShopList(dpShops.q("List"));
            getAdapter().appendList(dpShops, null);
            if (listView != null)
                listView.onRefreshComplete();
        }
    }

    private void initView(){
        PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
