/*
 * Bill screen that first loads the merchant's customers, then shows a savings header and a
 * revenue/cost tab pair for one customer. onCreate starts the customer-list and wallet-entrance
 * requests. Responses are dispatched by comparing the request object with the fields that hold
 * each pending request. With exactly one customer, its id is taken at once. With several, a picker
 * popup is shown, and onCustomerReady later does the same work for the chosen one. That work sets
 * customerId, fetches the commission text and builds a list whose only row hosts the fragment
 * container. switchTab then adds or shows RevenueFragment or CostFragment in that container.
 */
package com.dianping.bill;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.widget.PullToRefreshBase;
import com.dianping.widget.PullToRefreshListView;
import com.sankuai.meituan.merchant.R;

import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.CustomerSelectPopup;

public class NewBillActivity extends MerchantActivity implements TabIndicator.OnTabChangeListener,
        AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * Stays 0 until a customer is chosen. Fragments and commission requests created before that
     * would use 0.
     */
    public int customerId;
    public View headerView;
    public PullToRefreshListView listView;
    public TabIndicator tabIndicator;
    public CacheableResource customerListReq;
    public CacheableResource walletEntranceReq;
    // 节省金额
    public CacheableResource commissionReq;
    public FrameLayout fragmentContainer;
    public RevenueFragment revenueFragment;
    public CostFragment costFragment;

    /**
     * 0 selects the revenue tab, and any other value selects the cost tab.
     */
    public int currentTab = 0;
    public CustomerSelectPopup customerSelectDialog;


    /**
     * Must run after customerId is set, because the fragments it leads to copy the id when first
     * created.
     */
    private void initListView() {
        tabIndicator = new TabIndicator(this);
        tabIndicator.setTabChangeListener(this);
        // headerView was added in onCreate, so the tab bar lies below the savings header.
        listView.getRefreshableView().addHeaderView(tabIndicator);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(new BillContentAdapter());
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Does nothing if a commission request is still pending.
                requestCommissionInfo();
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (currentTab == 0) {
                    // The tags match those that switchTab gives the fragments. A tab that was
                    // never shown has no fragment, and its refresh is skipped.
                    Fragment fragment = fragmentManager.findFragmentByTag("revenue");
                    if (fragment != null && fragment instanceof RevenueFragment) {
                        ((RevenueFragment) fragment).resonsePullToRefresh();
                    }
                } else {
                    Fragment fragment = fragmentManager.findFragmentByTag("cost");
                    if (fragment != null && fragment instanceof CostFragment) {
                        ((CostFragment) fragment).resonsePullToRefresh();
                    }
                }
                // 200毫秒后如果仍在刷新，则结束刷新状态
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView.isRefreshing()) {
                            listView.onRefreshComplete();
                        }
                    }
                }, 200);
            }
        });

    }

    private void requestCustomerList() {
        customerListReq = mapiGet(this, "https://api.merchant.example/billapp/customerlist.mp", CacheType.CRITICAL);
        mapiService().exec(customerListReq, this);
        // The progress dialog is dismissed in both the finish and the failure branch for this
        // request.
        showProgressDialog("请稍候...");
    }

    private void requestCommissionInfo() {
        // The field is cleared only in the commission callbacks, so at most one commission request
        // runs at a time.
        if (commissionReq != null) return;
        commissionReq = mapiPost(this, "https://api.merchant.example/billapp/savedcommissioncurrentmonth.mp",
                "customerid", customerId + "");
        mapiService().exec(commissionReq, this);

    }

    private void showCustomerSelectDialog(final DPObject customerList) {


        // The popup is built once from the first list it receives, and later calls reuse that
        // instance.
        if (customerSelectDialog == null) {
            customerSelectDialog = new CustomerSelectPopup(NewBillActivity.this, customerList);
        }

        // Showing is posted to the decor view so it runs after the current UI work, and it is
        // skipped if the activity is already finishing.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) customerSelectDialog.show();
            }
        });
    }

    private void requestWalletEntrance() {
        walletEntranceReq = mapiPost(this, "https://api.merchant.example/billapp/querywalletentrance.mp");
        mapiService().exec(walletEntranceReq, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_new_bill));
        listView = (PullToRefreshListView) findViewById(R.id.ptr_list_view);

        headerView = LayoutInflater.from(this).inflate(com.meituan.android.paladin.a.d(R.layout.ptr_list_header), null);

        headerView.setOnClickListener(this);
        listView.getRefreshableView().addHeaderView(headerView);
        // Both requests run at once, and their responses may arrive in either order.
        requestCustomerList();
        requestWalletEntrance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // customerListReq and commissionReq are set to null when their callbacks run, so only
        // requests still pending are aborted here.
        if (customerListReq != null) {
            mapiService().abort(customerListReq, this, true);
        }
        if (walletEntranceReq != null) {
            mapiService().abort(walletEntranceReq, this, true);
        }
        if (commissionReq != null) {
            mapiService().abort(commissionReq, this, true);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRequestFinish(final CacheableResource request, MsgResponse response) {
        if (request == customerListReq) {

            dismissDialog();
            customerListReq = null;
            DPObject customerList = (DPObject) response.result();
            if (customerList != null) {
                // Several customers lead to the picker and one leads straight to the list. An
                // empty list does neither, so neither the list nor the tabs are ever built.
                if (customerList.q("List").length > 1) {
                    showCustomerSelectDialog(customerList);
                } else if (customerList.q("List").length == 1) {
                    customerId = customerList.q("List")[0].v("CustomerId");
                    requestCommissionInfo();
                    initListView();
                }
            }
        } else if (request == walletEntranceReq) {
            final DPObject data = (DPObject) response.result();
            // The title button appears only when the response sets this flag. A failed wallet
            // request is not handled and leaves the title unchanged.
            if (data != null && data.s("isShowWalletEntrance")) {
                setTitleButton("我的钱包", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(data.B("walletEntranceUrl"));
                    }
                });
            }
        } else if (request == commissionReq) {
            dismissDialog();
            commissionReq = null;
            final DPObject object = (DPObject) response.result();
            // The header block is shown only for a non-empty commissionDetail. For example, a text
            // of "" takes the else branch and hides it.
            if (object != null && object.B("commissionDetail") != null && object.B("commissionDetail").length() > 0) {
                TextView save = (TextView) headerView.findViewById(R.id.save_money);
                save.setText(object.B("commissionDetail"));
                headerView.findViewById(R.id.header_content_container).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.header_content_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the savings page through the merchant scheme, passing the customer
                        // and the three shop ids from the response.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://savecommission"));
                        intent.putExtra("customerid", customerId);
                        intent.putExtra("ktvshopId", object.v("ktvshopId"));
                        intent.putExtra("bkshopId", object.v("bkshopId"));
                        intent.putExtra("tgshopId", object.v("tgshopId"));
                        startActivity(intent);
                    }
                });
            } else {
                headerView.findViewById(R.id.header_content_container).setVisibility(View.GONE);
                headerView.findViewById(R.id.header_content_container).setOnClickListener(null);
            }
        }
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        // A failed customer list ends loading with a toast, and nothing else on the screen is
        // built.
        if (request == customerListReq) {
            customerListReq = null;
            dismissDialog();
            showShortToast(response.message().content());
            return;
        } else if (request == commissionReq) {

            commissionReq = null;
            // On failure the savings block is hidden and its click handler removed, as with an
            // empty response.
            headerView.findViewById(R.id.header_content_container).setVisibility(View.GONE);
            headerView.findViewById(R.id.header_content_container).setOnClickListener(null);
            dismissDialog();
        }
    }

    @Override
    public void onTabChanged(int index) {
        switchTab(index);
    }

    /**
     * Each fragment is created and added once under its tag, then later calls only toggle
     * visibility. For example, the first call with index 1 adds the cost fragment, and with no
     * revenue fragment yet, nothing is hidden.
     */
    public void switchTab(int index) {
        currentTab = index;
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (index == 0) {
            // 收入
            if (revenueFragment == null) {
                revenueFragment = RevenueFragment.newInstance(customerId);
                transaction.add(R.id.bill_manage_fragment_container, revenueFragment, "revenue");
            }
            transaction.show(revenueFragment);
            if (costFragment != null) {
                transaction.hide(costFragment);
            }
        } else {
            if (costFragment == null) {
                costFragment = CostFragment.newInstance(customerId);
                transaction.add(R.id.bill_manage_fragment_container, costFragment, "cost");
            }
            transaction.show(costFragment);
            if (revenueFragment != null) {
                transaction.hide(revenueFragment);
            }
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved, which
        // can happen because this also runs from attach callbacks.
        transaction.commitAllowingStateLoss();
        // Runs the transaction now so that findFragmentByTag in the refresh listener can find a
        // newly added fragment.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Same path as the single-customer case, for a customer chosen in the picker.
     */
    public void onCustomerReady(DPObject customer) {
        this.customerId = customer.v("CustomerId");
        requestCommissionInfo();
        initListView();
    }

    class BillContentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A single row carries the whole tab content. The list is used only so the header and
            // tabs scroll and refresh together.
            return 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A recycled convertView is returned as is, so the fragments stay in their container.
            if (convertView != null) {
                return convertView;
            }
            View view = LayoutInflater.from(NewBillActivity.this)
                    .inflate(com.meituan.android.paladin.a.d(R.layout.bill_manage_content), null);
            fragmentContainer = (FrameLayout) view.findViewById(R.id.bill_manage_fragment_container);
            // The fragment manager finds the container by id, so the tab is shown only once the
            // container is attached to the window.
            fragmentContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Every attach shows the tab held in currentTab.
                    switchTab(currentTab);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
            return view;
        }


    }

}
