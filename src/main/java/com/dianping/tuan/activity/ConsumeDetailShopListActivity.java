/*
 * Shows, for one deal, a pull-to-refresh list of shops with how many times each consumed it, under
 * a header built from the deal. The deal comes from the "DealInfo" intent extra, or is built
 * locally when the "schemetest" parameter is "1"; its id and product type become request
 * parameters. The inner adapter asks for pages through loadNextData, which posts a request whose
 * handle is kept in shopRequest; the finish and failure callbacks act only on that handle, feed
 * rows or an error message into the adapter, and close the refresh indicator. Tapping a shop with
 * a nonzero count opens its daily list with the shop, deal and product type as extras.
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
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.BasePtrListActivity;
import com.dianping.tuan.widget.ConsumeDetailShopListHeader;
import com.dianping.widget.PullToRefreshBase;
import com.dianping.widget.view.BaseDPAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CacheableResource;
import unnamed.DPObjectUtils;
import unnamed.MsgResponse;

public class ConsumeDetailShopListActivity extends BasePtrListActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate only when listView exists; it receives every page and every error
     * message from the request callbacks.
     */
    public BaseDPAdapter shopAdapter;
    /**
     * Handle of the page request in flight, or null; the callbacks compare against it by identity,
     * so a response for any other request is ignored.
     */
    public CacheableResource shopRequest;
    /**
     * Deal the screen describes; shown in the header and forwarded to the daily list when a shop
     * is tapped.
     */
    public DPObject dealInfo;
    /**
     * Deal id as decimal text, e.g. DealId 123 becomes "123", sent as the "dealid" parameter.
     */
    public String dealId;
    /**
     * Product type read from dealInfo; sent as "producttype" and forwarded as an int extra on a
     * shop tap.
     */
    public int productType;
    public ListView shopListView;

    static {
        com.meituan.android.paladin.a.c(-8718279945976234409L);
    }

    /**
     * 拉取门店消费列表
     *
     * @param start：开始位置
     */
    public void requestShopList(int start) {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.ConsumeDetailShopListActivity.changeQuickRedirect;
        // When a patch is registered for this method id it runs in place of the body; most other
        // methods here follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{new Integer(start)}, this, changeQuickRedirect, 16325599)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(start)}, this, changeQuickRedirect, 16325599);
            return;
        }
        String str = "https://api.example/mtuangou/transaction/mconsumeshoplist.mp";
        Uri.Builder b = Uri.parse(str).buildUpon();
        // Each call overwrites shopRequest, so only the latest request's callbacks update the
        // list; the account token, start offset, deal id and product type go as text post
        // parameters, e.g. start 20 is sent as "20".
        shopRequest = mapiPost(b.build().toString(), this, "edper",
                accountService().token(), "start", "" + start, "dealid", dealId,
                "producttype", "" + productType);
        mapiService().exec(shopRequest, this);
    }

    // onCreat初始化设置getStringParam，dealInfo、dealId、productType
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.ConsumeDetailShopListActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6282752)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6282752);
            return;
        }
        super.onCreate(savedInstanceState);
        // testtuan的dealInfo
        if (getStringParam("schemetest") != null && getStringParam("schemetest").equals("1")) {
            dealInfo = new DPObject().edit().putInt("DealId", 0).putInt("ProductType", 0)
                    .putString("DealName", "DealName").putString("Price", "Price")
                    .putString("OnlineTime", "OnlineTime").putInt("ConsumedNum", 0).generate();
        } else {
            dealInfo = (DPObject) getIntent().getParcelableExtra("DealInfo");
        }
        // getInt needs a non-null record here, so without "schemetest" the intent must carry a
        // "DealInfo" extra.
        dealId = "" + dealInfo.getInt("DealId");
        productType = dealInfo.getInt("ProductType");
        if (listView != null) {
            shopListView = listView.getRefreshableView();
            // Added before setAdapter, so it shows above the shop rows; older ListView versions
            // accept header views only before an adapter is set.
            ConsumeDetailShopListHeader header = new ConsumeDetailShopListHeader(this, dealInfo);
            shopListView.addHeaderView(header);
            shopAdapter = new ShopListAdapter();
            // Only pull-down from the top is enabled; further pages come through the adapter's
            // loadNextData rather than a pull-up gesture.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView.setAdapter(shopAdapter);
        }
    }

    // 点击门店，跳转到该门店的每日消费列表
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.ConsumeDetailShopListActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, 1649355)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, 1649355);
            return;
        }
        // The position counts header views too, so the item is checked with hasField before it is
        // cast to a shop record.
        Object obj = parent.getItemAtPosition(position);
        if (DPObjectUtils.hasField(obj, "ConsumeShop")) {
            DPObject shop = (DPObject) obj;
            if (shop.getInt("ConsumedNum") != 0) {// 该门店有消费记录时才跳转
                // The extras use the keys "ConsumeShop", "DealInfo" and "producttype", which
                // DailyConsumeList reads when it is opened from a shop.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://consumedailylist"));
                intent.putExtra("ConsumeShop", shop);
                intent.putExtra("DealInfo", dealInfo);
                intent.putExtra("producttype", productType);
                startActivity(intent);
            }
        }
    }

    // request失败，把这次请求信息请空
    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse error) {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.ConsumeDetailShopListActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{request, error}, this, changeQuickRedirect, 13830983)) {
            PatchProxy.accessDispatch(new Object[]{request, error}, this, changeQuickRedirect, 13830983);
            return;
        }
        // Failures of any other request are dropped; clearing the field marks that no page request
        // is pending.
        if (request == shopRequest) {
            shopRequest = null;
            if (listView != null) {
                // On failure the adapter gets no rows and the error text, so it can offer a retry.
                shopAdapter.appendList((DPObject) null, error.message().content());
                // Stops the pull-to-refresh spinner whether the load came from a pull or from the
                // adapter paging.
                listView.onRefreshComplete();
            }
        }
    }

    // request成功，将request返回回来的信息响应给ShopListAdapter
    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.ConsumeDetailShopListActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 6433635)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 6433635);
            return;
        }
        if (request == shopRequest) {
            shopRequest = null;
            // The whole result goes to appendList with a null message, the success form of the
            // call that failure makes with a null list and a message.
            DPObject result = (DPObject) response.result();
            shopAdapter.appendList(result, null);
            if (listView != null) {
                listView.onRefreshComplete();
            }
        }
    }

    // onPullToRefresh主要相应用户下拉刷新时调用的方法，
    // 清楚数据，让adapter把数据重新获取一遍
    @Override
    public void onPullToRefresh() {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.ConsumeDetailShopListActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13917133)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13917133);
            return;
        }
        // The reload is left to the adapter's reset; the spinner closes later, in the request
        // callbacks, once a response for shopRequest arrives.
        shopAdapter.reset(true);
    }

    /**
     * Adapter for shop rows: it renders each DPObject item and turns page requests into
     * requestShopList calls on the enclosing activity.
     */
    class ShopListAdapter extends BaseDPAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public View getDPItemView(int position, View convertView, ViewGroup parent) {
            ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.ConsumeDetailShopListActivity.ShopListAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, 16770693)) {
                return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, 16770693);
            }
            // A view is inflated only when there is none to recycle; the two TextViews are looked
            // up again on every call, with no holder kept in the tag.
            View view = null;
            DPObject dpShop = (DPObject) getItem(position);
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(ConsumeDetailShopListActivity.this);
                view = mInflater.inflate(com.meituan.android.paladin.a.d(com.sankuai.meituan.merchant.R.layout.consume_detail_shoplist_item), parent, false);
            } else {
                view = convertView;
            }

            TextView numTextView = (TextView) view.findViewById(com.sankuai.meituan.merchant.R.id.num);
            TextView nameTextView = (TextView) view.findViewById(com.sankuai.meituan.merchant.R.id.shopname);
            numTextView.setText("" + dpShop.getInt("ConsumedNum"));
            // A branch name is appended in parentheses when present, e.g. ShopName "Store" with
            // BranchName "East" shows "Store(East)"; an empty or null branch shows just "Store".
            if (!TextUtils.isEmpty(dpShop.getString("BranchName"))) {
                nameTextView.setText(dpShop.getString("ShopName") + "(" + dpShop.getString("BranchName") + ")");
            } else {
                nameTextView.setText(dpShop.getString("ShopName"));
            }

            return view;
        }

        public ShopListAdapter() {
        }

        @Override
        public void loadNextData(int start) {
            ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.ConsumeDetailShopListActivity.ShopListAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{new Integer(start)}, this, changeQuickRedirect, 4322984)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(start)}, this, changeQuickRedirect, 4322984);
                return;
            }
            // start is the offset the adapter wants next; it is passed unchanged as the "start"
            // parameter.
            requestShopList(start);
        }
    }
}
