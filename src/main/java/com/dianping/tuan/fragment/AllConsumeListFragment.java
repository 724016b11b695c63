/*
 * Shows a paged list of deals with consumed and sold counts under a header, and opens a detail
 * screen for the deal the user taps. Each page request sends the account's edper and user type,
 * and each reply fills the header title and appends rows to the adapter. What a tap does depends
 * on usertype. Type 1 opens the daily list for the account's own shop at once. Types 2 and 3 first
 * store the item, its deal id and its product type in fields and request the shop list, and
 * onRequestFinish reads those fields back to choose among a shop list, one shop's daily list, or a
 * daily list without a shop.
 */
package com.dianping.tuan.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.fragment.BasePtrListFragment;
import com.dianping.widget.PullToRefreshBase;
import com.dianping.widget.view.BaseDPAdapter;
import com.dianping.widget.view.GAHelper;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.DPObjectUtils;

public class AllConsumeListFragment extends BasePtrListFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ListView mListView;
    public TextView goToMtdpHome;
    public View header;
    /**
     * The page request in flight, compared by reference in the callbacks and cleared once its
     * reply is handled or cancelled.
     */
    public CacheableResource getConsumeListReq;
    public ConsumeListAdapter consumenListAdapter;
    public CacheableResource getShopListReq;
    /**
     * Read from the account in onActivityCreated before the adapter exists, so the first page
     * request already carries it.
     */
    public int usertype;
    /**
     * Taken from the TitleName of the latest page reply; it is null until a page has arrived, and
     * type-1 taps pass it on as ShopName.
     */
    public String shopName;
    public TextView companyName;
    public int productType;
    /**
     * dealID and productType are set by onItemClick just before getShopList, which sends them.
     */
    public String dealID;
    /**
     * The last tapped deal row; the shop-list reply reads it, so it must not change between the
     * tap and that reply.
     */
    public DPObject itemObject;

    static {
        a.c(3250454730859081185L);
    }

    /**
     * Starts loading the page at index i, sending the user type along; the adapter's loadNextData
     * calls it.
     */
    private void getConsumeListReq(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = AllConsumeListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11644326)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11644326);
            return;
        }
        this.getConsumeListReq = mapiPost("https://apie.merchant.example/mtuangou/transaction/mconsumedeallist.mp", this, new String[]{"edper", accountService().getEdper(), "start", "" + i, "usertype", "" + this.usertype});
        mapiService().exec(this.getConsumeListReq, this);
    }

    private void getShopList() {
        ChangeQuickRedirect changeQuickRedirect = AllConsumeListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8509235)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8509235);
            return;
        }
        // Asks for the shops of the tapped deal starting at index 0, so only the first page of
        // shops decides which screen opens.
        this.getShopListReq = mapiPost(Uri.parse("https://apie.merchant.example/mtuangou/transaction/mconsumeshoplist.mp").buildUpon().build().toString(), this, new String[]{"edper", accountService().getEdper(), "start", "0", "dealid", this.dealID, "producttype", "" + this.productType});
        mapiService().exec(this.getShopListReq, this);
    }

    /**
     * Shows the home link in every case (there is no condition despite the method name) and opens
     * the splash deep link when tapped.
     */
    private void wheatherOrNotShowGoToMtHome() {
        ChangeQuickRedirect changeQuickRedirect = AllConsumeListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10825096)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10825096);
            return;
        }
        this.goToMtdpHome.setVisibility(View.VISIBLE);
        this.goToMtdpHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AllConsumeListFragment.this.startActivity("dpmt://e.merchant.example/splash");
            }
        });
    }

    /**
     * Everything depends on listView; if it is null, no header or adapter is set and no page is
     * ever requested.
     */
    public void onActivityCreated(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = AllConsumeListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5322745)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5322745);
            return;
        }
        super.onActivityCreated(bundle);
        this.usertype = accountService().getUserType();
        if (this.listView != null) {
            this.listView.getRefreshableView().setFastScrollEnabled(false);
            this.mListView = this.listView.getRefreshableView();
            View inflate = LayoutInflater.from(getActivity()).inflate(a.d(R.layout.consumelist_header), null);
            this.header = inflate;
            this.goToMtdpHome = (TextView) inflate.findViewById(R.id.goto_mtdp_home_textview);
            this.companyName = (TextView) this.header.findViewById(R.id.company_name_textview);
            // The header is added before setAdapter, which older ListView versions require.
            this.mListView.addHeaderView(this.header);
            this.consumenListAdapter = new ConsumeListAdapter();
            this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            this.listView.setAdapter(this.consumenListAdapter);
            wheatherOrNotShowGoToMtHome();
        }
    }

    /**
     * Only items that pass the ConsumeDealListItem check react to a tap, and each such tap logs a
     * statistics event first. A usertype other than 1, 2 or 3 stores the item and does nothing
     * more.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Object[] objArr = {adapterView, view, new Integer(i), new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = AllConsumeListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7964608)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7964608);
            return;
        }
        Object itemAtPosition = adapterView.getItemAtPosition(i);
        if (DPObjectUtils.hasField(itemAtPosition, "ConsumeDealListItem")) {
            GAHelper.instance().contextStatisticsEvent(getActivity(), "ConsumptionStatistics_2", null, "tap");
            this.itemObject = (DPObject) itemAtPosition;
            int i2 = this.usertype;
            if (i2 == 1) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://consumedailylist"));
                intent.putExtra("DailyInfo", this.itemObject);
                intent.putExtra("ShopID", accountService().getShopIdStr());
                intent.putExtra("ShopName", this.shopName);
                startActivity(intent);
            } else if (i2 == 2 || i2 == 3) {
                // The int DealId becomes text for the request parameter, so 123 becomes "123".
                this.dealID = this.itemObject.v("DealId") + "";
                this.productType = this.itemObject.v("ProductType");
                getShopList();
            }
        }
    }

    /**
     * Only the page request is aborted and cleared here; a pending shop-list request keeps
     * running.
     */
    public void onProgressDialogCancel() {
        ChangeQuickRedirect changeQuickRedirect = AllConsumeListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1979489)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1979489);
        } else if (this.getConsumeListReq != null) {
            mapiService().abort(this.getConsumeListReq, this, true);
            this.getConsumeListReq = null;
        }
    }

    /**
     * Refresh swaps in a fresh adapter, which then asks for its own first page. The refresh
     * indicator is closed after a fixed 200 ms delay, not when the data arrives.
     */
    public void onPullToRefresh() {
        ChangeQuickRedirect changeQuickRedirect = AllConsumeListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9707347)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9707347);
        } else if (this.listView != null) {
            ConsumeListAdapter consumeListAdapter = new ConsumeListAdapter();
            this.consumenListAdapter = consumeListAdapter;
            this.listView.setAdapter(consumeListAdapter);
            this.listView.postDelayed(new Runnable() {
                public void run() {
                    AllConsumeListFragment.this.listView.onRefreshComplete();
                }
            }, 200);
        }
    }

    public void onRequestFailed(CacheableResource apiRequest, MsgResponse apiResponse) {
        Object[] objArr = {apiRequest, apiResponse};
        ChangeQuickRedirect changeQuickRedirect = AllConsumeListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10444493)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10444493);
            return;
        }
        if (apiRequest == this.getConsumeListReq) {
            this.getConsumeListReq = null;
            // A null object together with the server's message text lets the adapter show the
            // error in place of rows.
            this.consumenListAdapter.appendList((DPObject) null, apiResponse.message().content());
        }
    }

    public void onRequestFinish(CacheableResource apiRequest, MsgResponse apiResponse) {
        Object[] objArr = {apiRequest, apiResponse};
        ChangeQuickRedirect changeQuickRedirect = AllConsumeListFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2884824)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2884824);
            return;
        }
        // The header title is updated on every page, so the latest page's TitleName wins.
        if (apiRequest == this.getConsumeListReq) {
            DPObject dPObject = (DPObject) apiResponse.result();
            this.shopName = dPObject.B("TitleName");
            this.companyName.setText(this.shopName);
            this.consumenListAdapter.appendList(dPObject, null);
            this.getConsumeListReq = null;
        }
        // The shop count chooses the screen: more than one shop opens the shop list for the deal,
        // exactly one opens its daily list with that shop's id and name, and zero opens the daily
        // list with neither.
        if (apiRequest == this.getShopListReq) {
            this.getShopListReq = null;
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(Arrays.asList(((DPObject) apiResponse.result()).q("List")));
            if (arrayList.size() > 1) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://consumedetailshoplist"));
                intent.putExtra("DealInfo", this.itemObject);
                startActivity(intent);
            } else if (arrayList.size() == 1) {
                DPObject dPObject2 = (DPObject) arrayList.get(0);
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://consumedailylist"));
                intent2.putExtra("DailyInfo", this.itemObject);
                intent2.putExtra("ShopID", dPObject2.B("shopIdStr"));
                // When a branch name exists it is put in parentheses after the shop name: ShopName
                // "Cafe" with BranchName "East" becomes "Cafe(East)".
                if (!TextUtils.isEmpty(dPObject2.B("BranchName"))) {
                    intent2.putExtra("ShopName", dPObject2.B("ShopName") + "(" + dPObject2.B("BranchName") + ")");
                } else {
                    intent2.putExtra("ShopName", dPObject2.B("ShopName"));
                }
                startActivity(intent2);
            } else {
                Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse("dpmer://consumedailylist"));
                intent3.putExtra("DailyInfo", this.itemObject);
                startActivity(intent3);
            }
        }
    }

    public class ConsumeListAdapter extends BaseDPAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The redirect check has no return here, but the body is empty, so both paths end the same
         * way.
         */
        public ConsumeListAdapter() {
            Object[] objArr = {AllConsumeListFragment.this};
            ChangeQuickRedirect changeQuickRedirect = ConsumeListAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5317682)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5317682);
            }
        }

        public void loadNextData(int i) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect = ConsumeListAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9793218)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9793218);
            } else {
                AllConsumeListFragment.this.getConsumeListReq(i);
            }
        }

        /**
         * Binds one deal row and caches the looked-up views in a ViewHolder stored as the view's
         * tag, so that recycled rows skip findViewById. A null item returns the view without
         * binding it.
         */
        public View getDPItemView(int i, View view, ViewGroup viewGroup) {
            Object[] objArr = {new Integer(i), view, viewGroup};
            ChangeQuickRedirect changeQuickRedirect = ConsumeListAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14772689)) {
                return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14772689);
            }
            ViewHolder viewHolder = null;
            if (view == null) {
                view = AllConsumeListFragment.this.getActivity().getLayoutInflater().inflate(a.d(R.layout.consumelist_item), (ViewGroup) null);
                viewHolder = new ViewHolder();
                viewHolder.iconView = (ImageView) view.findViewById(R.id.icon_pic);
                viewHolder.offLineView = (ImageView) view.findViewById(R.id.off_line);
                viewHolder.nameView = (TextView) view.findViewById(R.id.name);
                viewHolder.priceView = (TextView) view.findViewById(R.id.price);
                viewHolder.timeView = (TextView) view.findViewById(R.id.time);
                viewHolder.consumedView = (TextView) view.findViewById(R.id.consumed);
                viewHolder.soldView = (TextView) view.findViewById(R.id.sold);
                viewHolder.appealView = (ImageView) view.findViewById(R.id.appealButton);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final DPObject dPObject = (DPObject) getItem(i);
            if (dPObject != null) {
                ImageLoader.getInstance().displayImage(dPObject.B("ImageUrl"), viewHolder.iconView);
                if (dPObject.s("OffLine")) {
                    viewHolder.offLineView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.offLineView.setVisibility(View.GONE);
                }
                // The appeal icon shows only when ConsumedNum is greater than SoldNum and
                // ClickFarming is true. For example, 12 consumed and 10 sold with ClickFarming set
                // shows it, while 10 consumed and 10 sold hides it.
                if (dPObject.v("ConsumedNum") <= dPObject.v("SoldNum") || !dPObject.s("ClickFarming")) {
                    viewHolder.appealView.setVisibility(View.GONE);
                } else {
                    viewHolder.appealView.setVisibility(View.VISIBLE);
                }
                viewHolder.nameView.setText(dPObject.B("DealName"));
                viewHolder.priceView.setText("￥" + dPObject.B("Price"));
                viewHolder.timeView.setText(dPObject.B("OnlineTime") + "上线");
                viewHolder.consumedView.setText("" + dPObject.v("ConsumedNum"));
                viewHolder.soldView.setText("" + dPObject.v("SoldNum"));
                // The listener is set again on every bind and captures this row's object, so a
                // recycled row's dialog shows the current deal's ApplyDoc.
                viewHolder.appealView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        AllConsumeListFragment allConsumeListFragment = AllConsumeListFragment.this;
                        // When ApplyDoc is empty, a fixed built-in text is shown instead; the
                        // dialog has one button that only dismisses it.
                        allConsumeListFragment.showSimpleAlertDialog("", TextUtils.isEmpty(dPObject.B("ApplyDoc")) ? "如果您对销量数据有异议，可以在PC上登录http://trust.merchant.example/home，通过“被处罚申诉”->“团购被处罚”页面进行销量申述" : dPObject.B("ApplyDoc"), "确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }, "", (DialogInterface.OnClickListener) null);
                    }
                });
            }
            return view;
        }

        /**
         * Holds the views of one row; getDPItemView creates it once per inflated view and reads it
         * back from the view's tag.
         */
        public class ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            public ImageView appealView;
            public TextView consumedView;
            public ImageView iconView;
            public TextView nameView;
            public ImageView offLineView;
            public TextView priceView;
            public TextView soldView;
            public TextView timeView;

            public ViewHolder() {
                ChangeQuickRedirect changeQuickRedirect = ViewHolder.changeQuickRedirect;
                if (PatchProxy.isSupport(new Object[]{ConsumeListAdapter.this}, this, changeQuickRedirect, 2334823)) {
                    PatchProxy.accessDispatch(new Object[]{ConsumeListAdapter.this}, this, changeQuickRedirect, 2334823);
                }
            }
        }
    }
}
