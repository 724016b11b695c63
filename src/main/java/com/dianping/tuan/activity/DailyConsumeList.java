/*
 * Shows one shop's consumption of one deal day by day, with a header naming the deal and shop and
 * giving the shop's total. onCreate takes its ids either from a "ConsumeShop" record plus
 * "DealInfo" and "producttype" extras, or, when no shop record is present, from a "DailyInfo"
 * record plus "ShopName" and "ShopID" text extras. The inner adapter requests pages through
 * loadConsumeList, the request handle is kept in dailyRequest, and the callbacks append rows or an
 * error message only when the response matches that handle. Pull-to-refresh swaps in a new adapter
 * and closes the spinner after a fixed delay; tapping a day opens its coupon verification list.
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
import com.dianping.widget.PullToRefreshBase;
import com.dianping.widget.PullToRefreshListView;
import com.dianping.widget.view.BaseDPAdapter;
import com.dianping.widget.view.GAHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CacheableResource;
import unnamed.DPObjectUtils;
import unnamed.MsgResponse;

public class DailyConsumeList extends BasePtrListActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inner list of the pull-to-refresh widget; holds headerView above the daily rows.
     */
    public ListView dailyListView;
    public View headerView;
    /**
     * Header text fields, filled once in onCreate from whichever input record is present.
     */
    public TextView dealNameView, shopNameView, consumeNumView;
    /**
     * Pending page request, or null once answered, failed or aborted; responses for any other
     * request are ignored.
     */
    public CacheableResource dailyRequest;
    /**
     * Stays null when onCreate finds no deal input for it; sent as the "dealid" parameter.
     */
    public String dealId;
    /**
     * Taken from the "shopIdStr" field or the "ShopID" extra, depending on the input; stays null
     * when neither is present.
     */
    public String shopId;
    /**
     * Sent as "producttype"; 0 when the shop branch finds no int extra, and left at 0 when neither
     * input record is present.
     */
    public int productType;
    /**
     * Replaced by a new instance on each pull-to-refresh, so rows held by the earlier adapter are
     * no longer shown.
     */
    public DailyConsumeAdapter dailyAdapter;

    static {
        com.meituan.android.paladin.a.c(8483636688574076094L);
    }

    /**
     * 请求门店每日消费列表
     *
     * @param start：开始位置
     */
    private void requestConsumeList(int start) {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.DailyConsumeList.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(start)}, this, changeQuickRedirect, 9258777)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(start)}, this, changeQuickRedirect, 9258777);
            return;
        }
        String str = "https://api.example/mtuangou/transaction/mconsumedailylist.mp";
        // Each call replaces dailyRequest, so only the newest request's response is applied; start
        // is sent as decimal text, e.g. 40 becomes "40".
        dailyRequest = mapiPost(str, this, "start", "" + start,
                "dealid", dealId, "shopid", shopId, "producttype", "" + productType);
        mapiService().exec(dailyRequest, this);
    }

    // onCreat初始化设置consume_daily_header，dealNameView、shopNameView、consumeNumView、dailyAdapter、listView
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.DailyConsumeList.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14103704)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14103704);
            return;
        }
        super.onCreate(savedInstanceState);

        DPObject shop = null;
        DPObject dealInfo = null;
        DPObject dailyInfo = null;
        // With "schemetest" equal to "1" all three records are built here with zero ids and fixed
        // text, so the shop branch below is taken.
        if (getStringParam("schemetest") != null && getStringParam("schemetest").equals("1")) {
            shop = new DPObject().edit().putString("BranchName", "BranchName")
                    .putString("ShopName", "ShopName").putInt("ConsumedNum", 0)
                    .putInt("ShopId", 0).putString("shopIdStr", "shopIdStr").generate();
            dealInfo = new DPObject().edit().putString("DealName", "DealName").putInt("DealId", 0)
                    .generate();
            dailyInfo = new DPObject().edit().putInt("ConsumedNum", 0).putString("DealName", "DealName")
                    .putInt("DealId", 0).putInt("ProductType", 0).generate();
        } else {
            shop = (DPObject) getIntent().getParcelableExtra("ConsumeShop");
            dealInfo = (DPObject) getIntent().getParcelableExtra("DealInfo");
            dailyInfo = (DPObject) getIntent().getParcelableExtra("DailyInfo");
        }
        if (listView != null) {
            dailyListView = listView.getRefreshableView();
            headerView = LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(com.sankuai.meituan.merchant.R.layout.consume_daily_header), null);
            dealNameView = (TextView) headerView.findViewById(com.sankuai.meituan.merchant.R.id.deal_name);
            shopNameView = (TextView) headerView.findViewById(com.sankuai.meituan.merchant.R.id.company_name);
            consumeNumView = (TextView) headerView.findViewById(com.sankuai.meituan.merchant.R.id.consume_num);
            // A shop record takes priority: when it is present dailyInfo is not consulted, even if
            // the intent carries one.
            if (shop != null) {
                if (!TextUtils.isEmpty(shop.getString("BranchName"))) {
                    shopNameView.setText(shop.getString("ShopName") + "(" + shop.getString("BranchName") + ")");
                } else {
                    shopNameView.setText(shop.getString("ShopName"));
                }
                consumeNumView.setText("" + shop.getInt("ConsumedNum"));
                // The shop id comes from the text field "shopIdStr", not from the int "ShopId".
                shopId = shop.getString("shopIdStr");
                // Without dealInfo the deal name keeps its inflated text and dealId stays null.
                if (dealInfo != null) {
                    dealNameView.setText(dealInfo.getString("DealName"));
                    dealId = "" + dealInfo.getInt("DealId");
                }
                // Read from the int extra "producttype", defaulting to 0 when it is absent.
                productType = getIntent().getIntExtra("producttype", 0);
            } else if (dailyInfo != null) {
                shopNameView.setText(getIntent().getStringExtra("ShopName"));
                consumeNumView.setText("" + dailyInfo.getInt("ConsumedNum"));
                dealNameView.setText(dailyInfo.getString("DealName"));
                dealId = "" + dailyInfo.getInt("DealId");
                shopId = getIntent().getStringExtra("ShopID");
                productType = dailyInfo.getInt("ProductType");
            }
            // If neither record is present the header is still added, with its text fields as
            // inflated.
            dailyListView.addHeaderView(headerView);
            dailyAdapter = new DailyConsumeAdapter();
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView.setAdapter(dailyAdapter);
        }

    }

    // 点击某日记录，跳转到对应的券核销列表
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.DailyConsumeList.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, 16313138)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, 16313138);
            return;
        }
        DPObject dailyItem = (DPObject) parent.getItemAtPosition(position);
        // A row is used only when hasField reports the "ConsumeDailyListItem" mark for it; any
        // other item at that position is ignored.
        if (DPObjectUtils.hasField(dailyItem, "ConsumeDailyListItem")) {
            // A tap event is logged before the next screen opens.
            GAHelper.instance().contextStatisticsEvent(this, "ConsumptionStatistics_3", null, "tap");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://consumecouponverifylist"));
            // The tapped day record itself travels under the "DealInfo" key, along with the ids
            // and product type held by this screen.
            intent.putExtra("DealInfo", dailyItem);
            intent.putExtra("DealID", dealId);
            intent.putExtra("ShopID", shopId);
            intent.putExtra("producttype", productType);
            startActivity(intent);
        }
    }

    @Override
    public void onProgressDialogCancel() {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.DailyConsumeList.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 18166)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 18166);
            return;
        }
        // Cancelling the progress dialog aborts the pending request and clears the handle, so any
        // later callback for it fails the identity check.
        if (dailyRequest != null) {
            mapiService().abort(dailyRequest, this, true);
            dailyRequest = null;
        }
    }

    // onPullToRefresh主要相应用户下拉刷新时调用的方法，
    // 从顶端滑动listView,让adapter把数据重新获取一遍
    @Override
    public void onPullToRefresh() {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.DailyConsumeList.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10841713)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10841713);
            return;
        }

        // setAdapter hands the list a new adapter, so rows loaded by the old one are no longer
        // shown.
        if (listView != null) {
            dailyAdapter = new DailyConsumeAdapter();
            listView.setAdapter(dailyAdapter);
            // The request callbacks here never close the spinner, so it is closed after a fixed
            // 200 ms delay whether or not the reload has finished.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getShopListView(DailyConsumeList.this).onRefreshComplete();
                }
            }, 200);
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse error) {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.DailyConsumeList.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{request, error}, this, changeQuickRedirect, 1331615)) {
            PatchProxy.accessDispatch(new Object[]{request, error}, this, changeQuickRedirect, 1331615);
            return;
        }
        // The progress dialog is dismissed on any failure, before the check for which request
        // failed.
        dismissDialog();
        if (request == dailyRequest) {
            dailyRequest = null;
            // The adapter gets no rows and the server's message text for the current request.
            dailyAdapter.appendList(null, error.message().content());
        }
    }

    // request成功，将request返回回来的信息响应给DailyConsumeAdapter
    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.DailyConsumeList.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 7424108)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 7424108);
            return;
        }
        if (request == dailyRequest) {
            DPObject result = (DPObject) response.result();
            dailyAdapter.appendList(result, null);
            // The handle is cleared only after the rows are appended, and only for the current
            // request.
            dailyRequest = null;
        }
    }

    /**
     * Static accessor for the activity's pull-to-refresh list, used by the delayed runnable in
     * onPullToRefresh.
     */
    public static PullToRefreshListView getShopListView(DailyConsumeList list) {
        return list.listView;
    }

    /**
     * Static bridge through which the adapter reaches the private requestConsumeList of the given
     * activity.
     */
    public static void loadConsumeList(DailyConsumeList list, int start) {
        list.requestConsumeList(start);
    }

    // 每日消费列表的adapter，滑动到底部时加载下一页
    public class DailyConsumeAdapter extends BaseDPAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DailyConsumeAdapter() {
            // A patch registered for this constructor receives the enclosing activity; there is no
            // return after dispatch, so construction completes either way.
            ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.DailyConsumeList.DailyConsumeAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{DailyConsumeList.this}, this, changeQuickRedirect, 2101028)) {
                PatchProxy.accessDispatch(new Object[]{DailyConsumeList.this}, this, changeQuickRedirect, 2101028);
            }
        }

        @Override
        public View getDPItemView(int position, View convertView, ViewGroup parent) {
            ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.DailyConsumeList.DailyConsumeAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, 5432893)) {
                return (View) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, 5432893);
            }
            View itemView = null;
            DailyItemViewHolder holder = null;
            // A new row view is inflated without a parent and its two TextViews are cached in a
            // holder set as its tag; a recycled view reuses that holder.
            if (convertView == null) {
                itemView = DailyConsumeList.this.getLayoutInflater().inflate(com.meituan.android.paladin.a.d(com.sankuai.meituan.merchant.R.layout.consume_daily_item), null);
                holder = new DailyItemViewHolder();
                holder.timeView = (TextView) itemView.findViewById(com.sankuai.meituan.merchant.R.id.time);
                holder.dailyNumView = (TextView) itemView.findViewById(com.sankuai.meituan.merchant.R.id.daily_num);
                itemView.setTag(holder);
            } else {
                itemView = convertView;
                holder = (DailyItemViewHolder) itemView.getTag();
            }
            DPObject dailyItem = (DPObject) getItem(position);
            // For a null item the views are not touched, so a recycled row keeps the text it last
            // showed.
            if (dailyItem != null) {
                holder.timeView.setText(dailyItem.getString("Date"));
                holder.dailyNumView.setText("" + dailyItem.getInt("ConsumedNum"));
            }
            return itemView;
        }

        @Override
        public void loadNextData(int start) {
            ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.DailyConsumeList.DailyConsumeAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{new Integer(start)}, this, changeQuickRedirect, 1323692)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(start)}, this, changeQuickRedirect, 1323692);
                return;
            }
            // Routes the adapter's request for the page at start to the activity through the
            // static bridge.
            DailyConsumeList.loadConsumeList(DailyConsumeList.this, start);
        }

        // 缓存列表项中的view
        public class DailyItemViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public TextView timeView;
            public TextView dailyNumView;

            public DailyItemViewHolder() {
                // As with the adapter constructor, a patch may receive the enclosing adapter, and
                // construction completes after dispatch.
                ChangeQuickRedirect changeQuickRedirect = com.dianping.tuan.activity.DailyConsumeList.DailyConsumeAdapter.DailyItemViewHolder.changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[]{DailyConsumeAdapter.this}, this, changeQuickRedirect, 9038834)) {
                    PatchProxy.accessDispatch(new Object[]{DailyConsumeAdapter.this}, this, changeQuickRedirect, 9038834);
                }
            }
        }
    }

}
