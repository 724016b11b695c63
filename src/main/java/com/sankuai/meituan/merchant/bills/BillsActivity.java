/*
 * Shows a paged pull-to-refresh list of Pay records under a balance header. onCreate finds the
 * views, optionally builds an audit notice from the intent, sets the adapter and calls loadData,
 * which starts the balance loader and the first list page together. The balance callback then
 * starts the next-pay loader, whose callback calls updateBalanceViews, and the list callback fills
 * the adapter. Fields such as offset, balance and the two show flags are shared state written by
 * those callbacks and read by the listeners.
 */
package com.sankuai.meituan.merchant.bills;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.merchant.food.network.model.Pay;
import com.sankuai.meituan.merchant.mylib.ColorState;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.NoticeBar;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.StringUtils;

public class BillsActivity extends BaseActivity {

    PullAndLoadListView listView;
    BillsAdapter adapter;
    /**
     * Count of bills already shown and the start that load-more sends; after two full pages of 15
     * it is 30.
     */
    int offset = 0;
    int pageSize = 15;
    boolean showBalance;
    boolean showNextPay;
    String balance;
    LoadView loadView;
    /**
     * Null unless the intent carried a non-zero audit amount.
     */
    NoticeBar auditNotice;
    LinearLayout rootLayout;

    private TextView balanceText;
    private ImageView helpIcon;
    private RelativeLayout balanceContainer;
    private LinearLayout balanceLayout;
    private LinearLayout nextPayLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_viewbills);

        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        listView = (PullAndLoadListView) findViewById(R.id.list);
        loadView = (LoadView) findViewById(R.id.load);
        balanceContainer = (RelativeLayout) findViewById(R.id.rl1);
        balanceLayout = (LinearLayout) findViewById(R.id.ll1);
        nextPayLayout = (LinearLayout) findViewById(R.id.ll2);
        balanceText = (TextView) findViewById(R.id.bills_balance);
        helpIcon = (ImageView) findViewById(R.id.iv_account_left_help);
        helpIcon.setOnClickListener(new HelpClickListener(this));
// 未审核结算金额进来
        showAuditNotice();
        // Set before loadData, since the list callback fills this adapter.
        adapter = new BillsAdapter(this, this);
        listView.setAdapter(adapter);
        loadData();
    }

    private void showAuditNotice() {
        // A missing extra reads as 0, so no notice is built; any non-zero amount, even a negative
        // one, builds one.
        double auditMoney = getIntent().getDoubleExtra("AuditMoney", 0);
        if (auditMoney != 0) {
            auditNotice = new NoticeBar(this, ColorState.YELLOW);
            auditNotice.setTextWithNoIcon(Html.fromHtml(String.format("您有￥%s正在审核结款，预计<font color=#ff6600>3个工作日内</font>审核完毕", auditMoney)),
                    new AuditNoticeCallback(this));
        }
    }

    // -------------------------------------
    // Invoked from XML
    // -------------------------------------
    public void reload(View view) {
        loadData();
    }

    public void showBillsNext(View view) {
        Intent intent = new Intent(this, BillsNextActivity.class);
        startActivity(intent);

        AnalyticsEvent.logEvent(AnalyticsEvent.PAY_RECORD_TIME);
    }

    // --------------------------------------
    // Private Methods
    // --------------------------------------
    /**
     * 根据 refresh 参数鉴别是否加载的下一页
     */
    private void loadData() {
        loadView.showLoading();

        // The next-pay loader is not started here; BalanceLoaderCallback starts it after the
        // balance result.
        startLoader(balanceCallback);

        Bundle params = new Bundle();
        // refresh=true makes the list callback replace items and set the empty, content or error
        // state instead of appending.
        params.putBoolean("refresh", true);
        params.putInt("offset", offset);
        startLoader(params, billsCallback);

        listView.setOnRefreshListener(new RefreshListener(this));

        listView.setOnLoadMoreListener(new LoadMoreCallback(this));
    }

    // --------------------------------------
    // Callbacks
    // --------------------------------------
    LoaderManager.LoaderCallbacks<ApiResponse<Pay.Balance>> balanceCallback = new BalanceLoaderCallback(this);
    /**
     * Created at field initialization, before onCreate; their hash codes serve as the ids the
     * callbacks destroy.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<Pay.Next>> nextPayCallback = new NextPayLoaderCallback(this);
    LoaderManager.LoaderCallbacks<ApiResponse<List<Pay>>> billsCallback = new BillsListLoaderCallback(this);

    /**
     * Called from the next-pay callback, after the balance step. The container is GONE only when
     * both flags are false; otherwise a hidden half is INVISIBLE, so it keeps its space. Example:
     * showBalance false and showNextPay true leaves a blank slot where the balance was.
     */
    final void updateBalanceViews() {
        if (showBalance || showNextPay) {
            balanceContainer.setVisibility(View.VISIBLE);
            if (!showBalance) {
                balanceLayout.setVisibility(View.INVISIBLE);
            } else {
                balanceLayout.setVisibility(View.VISIBLE);
                balanceText.setText(StringUtils.formatBalance(balance));
            }

            if (!showNextPay) {
                nextPayLayout.setVisibility(View.INVISIBLE);
            } else {
                nextPayLayout.setVisibility(View.VISIBLE);
            }
        } else balanceContainer.setVisibility(View.GONE);
    }


    final void showMessageDialog(String title, String message) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("关闭", null);
        builder.show();
    }

}
