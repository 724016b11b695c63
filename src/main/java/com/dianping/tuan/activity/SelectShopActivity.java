/*
 * Lists the shops linked to the current account and returns the one picked. Each onIndexChanged
 * call sends a paged request with the account token and the start index. Only the response to the
 * request held in pendingRequest is applied, appending shops or a message to the adapter. Clicking
 * a row that has an MPShop field stores that shop through shopConfig and finishes with RESULT_OK,
 * handing back the launching intent.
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

import unnamed.ArrayUtils;
import unnamed.CacheableResource;
import unnamed.DPObjectUtils;
import unnamed.IndexListener;
import unnamed.MsgResponse;
import unnamed.ShopListAdapter;

/**
 * 选择票据门店
 */
public class SelectShopActivity extends BaseShopListActivity implements IndexListener {

    /**
     * The request whose result is still awaited; a callback for any other request is ignored, and
     * the field is cleared once its result arrives or fails.
     */
    public CacheableResource pendingRequest;

    static {
        com.meituan.android.paladin.a.c(5297166219347795383L);
    }

    @Override
    public void onIndexChanged(int index) {
        Uri.Builder uriBuilder = Uri.parse("https://apie.example/mtuangou/app/mgetreceiptshoplist.mp").buildUpon();
        uriBuilder.appendQueryParameter("edper", accountService().getEdper());
        // The index goes out unchanged as the page offset, e.g. onIndexChanged(20) sends start=20.
        uriBuilder.appendQueryParameter("start", "" + index);
        pendingRequest = mapiGet(uriBuilder.build().toString(), this, CacheType.CRITICAL);
        mapiService().exec(pendingRequest, this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is off. The adapter receives this activity, which implements
        // IndexListener, as its third argument.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        setAdapter(new ShopListAdapter(this, shopConfig().j(), this));
        listView.setAdapter(getAdapter());
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object localObject = adapterView.getItemAtPosition(position);
        // Rows without an MPShop field do nothing when clicked.
        if (DPObjectUtils.hasField(localObject, "MPShop")) {
            saveShopAndFinish((DPObject) localObject, false);
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse localResponse) {
        if (request == pendingRequest) {
            pendingRequest = null;
            // A null list with the server's message text makes the adapter show the failure text
            // instead of more shops.
            getAdapter().appendList(null, localResponse.message().content());
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse localResponse) {
        if (request == pendingRequest) {
            DPObject result = (DPObject) localResponse.result();
            DPObject[] dpObjects=result.q("List");
            // A missing or empty List shows a fixed no-linked-shops message instead of rows.
            if(ArrayUtils.isEmpty(dpObjects)){
                getAdapter().appendList(null,"当前账号未关联任何门店，请使用其他账号进行验券!");
            } else {
                setDpShopList(dpObjects);
                getAdapter().appendList(result, null);
            }
            pendingRequest = null;
            listView.onRefreshComplete();

        }
    }

    private void saveShopAndFinish(DPObject dpShopBasicInfo, boolean showGuide) {
        shopConfig().k(dpShopBasicInfo, showGuide); //保存选择的门店
        Intent localIntent = getIntent();
        // Clears the read and write URI grant flags so the intent returned as the result carries
        // neither grant.
        localIntent.setFlags(localIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION & ~Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        setResult(Activity.RESULT_OK, localIntent);
        finish();
    }


    private void initView() {

        // A separate lookup of the list view, used here only to route item clicks to onItemClick.
        final PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
    }
}
