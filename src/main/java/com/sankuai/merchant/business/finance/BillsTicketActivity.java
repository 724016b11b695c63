/*
 * Shows one bill's detail screen: it reads a bill id from the launching intent, requests that
 * bill's detail, and fills the page from the response. A successful reply goes to
 * handleSuccessData, which stores it in mDetail and picks one of two layouts by the detail's type:
 * bank or wallet payout, or the alternate container that shows a pay type. It then builds a
 * three-step progress strip from the status and progress list, and shows the settlement period
 * with its paid, due and adjustment rows. The stored mDetail is read later by the bank row's click
 * handler to decide whether to open the wallet link.
 */
package com.sankuai.merchant.business.finance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.food.network.model.TicketDetail;
import com.sankuai.merchant.food.network.model.TicketDetail.PayProgress;
import com.sankuai.merchant.business.main.ApiFactory;
import com.sankuai.merchant.platform.base.customer.CustomServiceView;
import com.sankuai.merchant.platform.base.intent.IntentNavigator;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DebugLog;
import com.sankuai.merchant.platform.utils.MoneyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * 账单详情页（包含打款信息承兑信息）
 */
public class BillsTicketActivity extends BaseActivity {
    /**
     * Robust patch hook: every method here first asks PatchProxy.isSupport whether a redirect
     * applies. If one does, it passes its arguments to PatchProxy.accessDispatch and returns
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Deep link opened with ACTION_VIEW from the paid-amount row, carrying mBillId under
     * INTENT_KEY_PAID_AMOUT_DETAILS.
     */
    private static final String PAID_AMOUNT_URI = "merchant://e.merchant.example/financeecom/payedlist";
    private static final String INTENT_KEY_PAID_AMOUT_DETAILS = "tickedId";
    /**
     * Compared with TicketDetail.isWalletPay; setBillsAccountNum also treats 0 as a bank-card
     * payout.
     */
    private static final int WALLET_PAY = 1;
    /**
     * Compared with TicketDetail.type: 1 selects fillPayData, any other value selects
     * fillDianFubaoData.
     */
    private static final int PAY_TYPE = 1;
    private ImageView mPayMoneyToAccount;
    private TextView mAccountNumFirst;
    private TextView mAccountNumHide;
    private TextView mAccountNumLast;
    private CustomServiceView mServiceView;

    private LinearLayout mContentView;
    public LoadView mLoad;
    /**
     * Bill id from the "billid" intent extra, 0 when absent; sent to the detail API and forwarded
     * to the paid-amount list.
     */
    private int mBillId;

    private RelativeLayout mMoneyContainer;
    private RelativeLayout mBankContainer;

    private TextView mSumType;
    private TextView mAccountName;
    /**
     * Set only when a non-null detail arrives, so it stays null until the first successful load.
     */
    private TicketDetail mDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "79afd63c1f2d4ee2633dc4bed0b04408", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "79afd63c1f2d4ee2633dc4bed0b04408");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bills_ticket);
        // Views must be bound before reload, because the response handlers write into these
        // fields.
        findView();
        mBillId = getIntent().getIntExtra("billid", 0);
        setUpListener();
        reload();
    }

    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef58b95822d04fe6c602b79633f67c9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef58b95822d04fe6c602b79633f67c9a");
            return;
        }
        mContentView = (LinearLayout) findViewById(R.id.content);
        mLoad = (LoadView) findViewById(R.id.load);
        mPayMoneyToAccount = (ImageView) findViewById(R.id.payed_money_to_account);
        mAccountNumFirst = (TextView) findViewById(R.id.bills_accountnum_first);
        mAccountNumHide = (TextView) findViewById(R.id.bills_accountnum_hide);
        mAccountNumLast = (TextView) findViewById(R.id.bills_accountnum_last);
        mMoneyContainer = (RelativeLayout) findViewById(R.id.bills_money_container);
        mBankContainer = (RelativeLayout) findViewById(R.id.bills_bank_container);
        mSumType = (TextView) findViewById(R.id.sum_type);
        mAccountName = (TextView) findViewById(R.id.bills_accountname);
        mServiceView = (CustomServiceView) findViewById(R.id.custom_service);
        // The customer-service view gets a fixed service address; it is set only here.
        mServiceView.setServiceUrl("https://support.example/csCenter/index/SHOP_APP/store/finance");
    }

    /**
     * The tap on the sum-type row opens the help dialog. The tap on the bank row goes to
     * showWalletInfo, which acts only for a successful wallet payout.
     */
    private void setUpListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acadc2e9a3a9aeb1d5357719148fee2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acadc2e9a3a9aeb1d5357719148fee2a");
            return;
        }
        //打款金额---帮助
        findViewById(R.id.sum_type_container).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8f0e12eca05144c936ef0bac75f89919", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8f0e12eca05144c936ef0bac75f89919");
                    return;
                }
                showHelpDialog(getString(R.string.bills_detail_money), getString(R.string.pay_help_text));
            }
        });

        //银行卡 --- 进入钱包
        mBankContainer.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c441f27348b0313ee94c8581f435d75a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c441f27348b0313ee94c8581f435d75a");
                    return;
                }
                showWalletInfo();
            }
        });
    }

    /**
     * Builds a dialog with one close button and no listener on it, so tapping it only dismisses
     * the dialog.
     */
    public void showHelpDialog(String title, String message) {
        if (PatchProxy.isSupport(new Object[]{title, message}, this, changeQuickRedirect, false, "31fb31572ae3c533dddcc14e8f61055a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, message}, this, changeQuickRedirect, false, "31fb31572ae3c533dddcc14e8f61055a");
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(BillsTicketActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("关闭", null);
        builder.show(false);
    }

    //显示钱包账户信息
    private void showWalletInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "57d0f0789263edfb856f2234e9fb4880", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "57d0f0789263edfb856f2234e9fb4880");
            return;
        }
        // The wallet link opens only when all of these hold: the payout went to the wallet
        // (isWalletPay == 1), the status equals the localized "paid" string, and walletUrl is
        // non-empty. Otherwise the tap does nothing.
        if (mDetail.isWalletPay == WALLET_PAY && mDetail.status != null && mDetail.status.equals(getString(R.string.food_pay_succeed))) {
            if (!TextUtils.isEmpty(mDetail.walletUrl)) {
                IntentNavigator.open(BillsTicketActivity.this, Uri.parse(mDetail.walletUrl));
            }
        }
    }

    /**
     * 请求账单详情
     */
    public void reload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe731980f072f70ea39976197cf3bb56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe731980f072f70ea39976197cf3bb56");
            return;
        }
        // The request is keyed by mBillId. A returned detail is routed through handleDetail to
        // handleSuccessData, and the complete listener switches the load view to its error state
        // through handleErrorData.
        new MerchantRequest<TicketDetail>(this)
                .setCall(ApiFactory.getService().getTicketDetail(mBillId))
                .setSuccessListener(new SuccessListener<TicketDetail>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull TicketDetail ticketDetail) {
                        handleDetail(ticketDetail);
                    }

                    // Extra indirection so the success path can be patched separately from
                    // onSuccess.
                    public void handleDetail(@NonNull TicketDetail detail) {
                        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "88be31c7f686ff1ce8521aa43475cce2", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "88be31c7f686ff1ce8521aa43475cce2");
                            return;
                        }
                        handleSuccessData(detail);
                    }
                }).setCompleteListener(new CompleteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b71d860379b2a4a193db405d680ddabd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b71d860379b2a4a193db405d680ddabd");
                    return;
                }
                handleErrorData();
            }
        }).start();
    }

    /**
     * Unpacks one detail into every section of the page. The order matters: mDetail is stored
     * before the type-specific fill, and the progress strip is built before the amount, title and
     * period fields are set.
     */
    private void handleSuccessData(TicketDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "a29d4afb07fba7dba0e18b43bf83e56a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "a29d4afb07fba7dba0e18b43bf83e56a");
            return;
        }
        // The content is shown before the null check, so a null detail leaves an empty page and
        // keeps the previous mDetail.
        mLoad.showContent(findViewById(R.id.content_scrollview));
        if (detail == null) {
            return;
        }
        mDetail = detail;
        if (PAY_TYPE == detail.type) {
            fillPayData(detail);
        } else {
            fillDianFubaoData(detail);
        }
        // With an empty status no progress rows are added at all, even if processlist has entries.
        if (!TextUtils.isEmpty(detail.status)) {
            setUpPayProgress(detail.status, detail.processlist);
        }

        TextView tvMoney = (TextView) findViewById(R.id.bills_money);
        // Only the headline amount goes through MoneyUtils.format; the period rows below print raw
        // numbers with String.valueOf.
        tvMoney.setText("￥" + MoneyUtils.format(detail.money));

        TextView tvBarandName = (TextView) findViewById(R.id.pay_project_name);
        tvBarandName.setText(detail.title);
        TextView tvBarandCompanyName = (TextView) findViewById(R.id.pay_brand);
        tvBarandCompanyName.setText(detail.poiName);

        // The period block needs both dates. If either is empty, both the info and the cycle
        // containers are hidden and the paid, due and adjustment rows are never filled.
        if (TextUtils.isEmpty(detail.startTime) || TextUtils.isEmpty(detail.endTime)) {
            findViewById(R.id.pay_info_container).setVisibility(View.GONE);
            findViewById(R.id.pay_circle_container).setVisibility(View.GONE);
        } else {
            enablePayCycle(detail);
        }

        // The comment block is only ever made visible here. With an empty comment it keeps the
        // visibility from the layout.
        if (!TextUtils.isEmpty(detail.comment)) {
            ((TextView) findViewById(R.id.comment)).setText(detail.comment);
            findViewById(R.id.comment_container).setVisibility(View.VISIBLE);
        }
    }

    private void handleErrorData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a30ab43d3819ba6ae9042ba36a2f6f39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a30ab43d3819ba6ae9042ba36a2f6f39");
            return;
        }
        mLoad.showError();
        // Clears the load view's click listener, so tapping the error state does not trigger
        // anything from this class.
        mLoad.setOnClickListener(null);
    }

    /**
     * Shows the period as "start 到 end". It then fills three rows that share the same child ids
     * (setting_left_text, setting_right_text, setting_arrow), each with its own label, amount and
     * tap behaviour.
     */
    public void enablePayCycle(final TicketDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "c1f9c8abe953c30a2703be57d9089ce8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "c1f9c8abe953c30a2703be57d9089ce8");
            return;
        }
        View view = findViewById(R.id.pay_info_container);
        view.setVisibility(View.VISIBLE);

        TextView cycle = (TextView) findViewById(R.id.pay_cycle);
        cycle.setText(detail.startTime + " 到 " + detail.endTime);

        RelativeLayout payedMoney = (RelativeLayout) findViewById(R.id.payed_money);
        fillPayedSettingData(detail, payedMoney);
        RelativeLayout brandMoney = (RelativeLayout) findViewById(R.id.brand_money);
        fillBrandMoneySettingData(detail, brandMoney);
        RelativeLayout otherAdjust = (RelativeLayout) findViewById(R.id.other_adjust);
        fillOtherSettingData(detail, otherAdjust);
    }

    /**
     * First pads the progress list to three steps, writing the added steps straight into the
     * caller's list (detail.processlist). Padding happens only for these cases: "checking" status
     * with one entry gains "checking" and "paid"; "stopped" with one entry gains "check success"
     * and "stopped"; "paying" with two entries gains "paying". For example, "checking" with
     * [submitted] becomes [submitted, checking, paid]. Every added step has progressStatus "S".
     * Because the list grows to three, running this again on the same list adds nothing.
     */
    public void setUpPayProgress(String status, List<PayProgress> payProgressList) {
        if (PatchProxy.isSupport(new Object[]{status, payProgressList}, this, changeQuickRedirect, false, "acfaf0d127a9f4d7666893e2213aa0cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status, payProgressList}, this, changeQuickRedirect, false, "acfaf0d127a9f4d7666893e2213aa0cb");
            return;
        }
        if (getString(R.string.food_pay_checking).equals(status)) {      //进度到对账中，底下两行需要设置灰色
            if (!CollectionUtils2.isEmpty(payProgressList) && payProgressList.size() == 1) {
                // 对账中
                PayProgress payProgress = new PayProgress();
                payProgress.progress = getString(R.string.food_pay_checking);
                payProgress.progressStatus = "S";
                // 已付款
                PayProgress payProgressPayed = new PayProgress();
                payProgressPayed.progress = getString(R.string.food_pay_succeed);
                payProgressPayed.progressStatus = "S";
                payProgressList.add(payProgress);
                payProgressList.add(payProgressPayed);
            }
        } else if (getString(R.string.food_pay_stop).equals(status)) {
            //需要压入两条普通流程
            if (!CollectionUtils2.isEmpty(payProgressList) && payProgressList.size() == 1) {
                // 整改成功
                PayProgress payProgressCorrectSuccess = new PayProgress();
                payProgressCorrectSuccess.progress = getString(R.string.food_check_success);
                payProgressCorrectSuccess.progressStatus = "S";
                // 已中断
                PayProgress payProgress = new PayProgress();
                payProgress.progress = getString(R.string.food_pay_stop);
                payProgress.progressStatus = "S";
                payProgressList.add(payProgressCorrectSuccess);
                payProgressList.add(payProgress);
            }
        } else if (getString(R.string.food_paying).equals(status)) {
            if (!CollectionUtils2.isEmpty(payProgressList) && payProgressList.size() == 2) {
                PayProgress payProgress = new PayProgress();
                payProgress.progress = getString(R.string.food_paying);
                payProgress.progressStatus = "S";
                payProgressList.add(payProgress);
            }

        }

        // Fewer than three steps after padding means no strip is drawn. Steps past the third are
        // never shown.
        if (CollectionUtils2.isEmpty(payProgressList) || payProgressList.size() < 3) {
            return;
        }
        // Each step inflates its own pay_progress row and appends it to mContentView. The first
        // row always shows its time; the times of the second and third rows are set only by the
        // branches below.
        LinearLayout layoutFirst = (LinearLayout) getLayoutInflater().inflate(R.layout.pay_progress, null);
        TextView title = (TextView) layoutFirst.findViewById(R.id.title);
        title.setText(payProgressList.get(0).progress);
        TextView payTime = (TextView) layoutFirst.findViewById(R.id.pay_time);
        payTime.setText(payProgressList.get(0).progressTime);
        mContentView.addView(layoutFirst);

        LinearLayout layoutSecond = (LinearLayout) getLayoutInflater().inflate(R.layout.pay_progress, null);
        TextView title1 = (TextView) layoutSecond.findViewById(R.id.title);
        title1.setText(payProgressList.get(1).progress);
        mContentView.addView(layoutSecond);

        LinearLayout layoutThied = (LinearLayout) getLayoutInflater().inflate(R.layout.pay_progress, null);
        TextView title2 = (TextView) layoutThied.findViewById(R.id.title);
        title2.setText(payProgressList.get(2).progress);
        mContentView.addView(layoutThied);
        // The branches are tried in order, and at most one applies. If the second step contains
        // the "checking" text, the second row's line and title change colour and the third row's
        // circle turns gray; no later times are shown.
        if (!TextUtils.isEmpty(payProgressList.get(1).progress) && payProgressList.get(1).progress.contains(getString(R.string.food_pay_checking))) {
            layoutSecond.findViewById(R.id.pay_progress_line).setBackgroundColor(getResources().getColor(R.color.biz_bg_divider));
            TextView title3 = (TextView) layoutSecond.findViewById(R.id.title);
            title3.setTextColor(getResources().getColor(R.color.biz_business_detail_mt_blue));
            layoutThied.findViewById(R.id.pay_progress_circle).setBackgroundResource(R.drawable.food_pay_circlr_gray);
        } else if (!TextUtils.isEmpty(payProgressList.get(2).progress) && (payProgressList.get(2).progress.contains(getString(R.string.food_paying)) || payProgressList.get(2).progress.contains(getString(R.string.food_pay_succeed)))) {
            TextView title3 = (TextView) layoutThied.findViewById(R.id.title);
            title3.setTextColor(getResources().getColor(R.color.biz_business_detail_mt_blue));
            TextView pay_time = (TextView) layoutSecond.findViewById(R.id.pay_time);
            pay_time.setText(payProgressList.get(1).progressTime);
            if (payProgressList.get(2).progress.contains(getString(R.string.food_pay_succeed))) {
                TextView pay_time2 = (TextView) layoutThied.findViewById(R.id.pay_time);
                pay_time2.setText(payProgressList.get(2).progressTime);
            }

        } else if (!TextUtils.isEmpty(payProgressList.get(2).progress) && getString(R.string.food_pay_failed).equals(payProgressList.get(2).progress)) {         //进度付款失败，最后一行需要设置红色
            TextView title3 = (TextView) layoutThied.findViewById(R.id.title);
            title3.setTextColor(getResources().getColor(R.color.home_sales_data_bg));
            layoutThied.findViewById(R.id.pay_progress_circle).setBackgroundResource(R.drawable.food_pay_circlr_red);
            TextView pay_time = (TextView) layoutSecond.findViewById(R.id.pay_time);
            pay_time.setText(payProgressList.get(1).progressTime);
            TextView pay_time2 = (TextView) layoutThied.findViewById(R.id.pay_time);
            pay_time2.setText(payProgressList.get(2).progressTime);
        } else if (!TextUtils.isEmpty(payProgressList.get(2).progress) && getString(R.string.food_pay_stop).equals(payProgressList.get(2).progress)) {
            TextView title3 = (TextView) layoutThied.findViewById(R.id.title);
            title3.setTextColor(getResources().getColor(R.color.home_sales_data_bg));
            layoutThied.findViewById(R.id.pay_progress_circle).setBackgroundResource(R.drawable.food_pay_circlr_red);

        }
        // The third row is always last, so its connector line is hidden whatever branch ran.
        layoutThied.findViewById(R.id.pay_progress_line).setVisibility(View.GONE);
    }

    /**
     * 商家应得金额
     */
    private void fillBrandMoneySettingData(TicketDetail detail, RelativeLayout layout) {
        if (PatchProxy.isSupport(new Object[]{detail, layout}, this, changeQuickRedirect, false, "4f3fb43c807c0b16286ebaa9643b7cc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail, layout}, this, changeQuickRedirect, false, "4f3fb43c807c0b16286ebaa9643b7cc4");
            return;
        }
        TextView textView = (TextView) layout.findViewById(R.id.setting_left_text);
        textView.setText(getString(R.string.food_totaldues));
        TextView moneyView = (TextView) layout.findViewById(R.id.setting_right_text);
        // totalDues is printed as-is with String.valueOf, with no currency formatting.
        moneyView.setText(String.valueOf(detail.totalDues));
        layout.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "be3c4ed2663915f050a4a241ff1ca8fe", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "be3c4ed2663915f050a4a241ff1ca8fe");
                    return;
                }
                try {
                    // The period dates are parsed as yyyy-MM-dd in GMT+8 and turned into epoch
                    // seconds. This creates a new SimpleDateFormat on every tap, so no formatter
                    // is shared between taps.
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                    sf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    long startTime = sf.parse(detail.startTime).getTime() / 1000;
                    // The end is pushed to the last second of the end day: midnight plus 86400
                    // minus 1. So an end date at second E becomes E + 86399, and the query covers
                    // that whole day.
                    long endTime = sf.parse(detail.endTime).getTime() / 1000 + 24 * 60 * 60 - 1;
                    IntentNavigator.open(BillsTicketActivity.this,
                            Uri.parse(String.format("https://finance.merchant.example/days/money?beginTime=%d&endTime=%d&dealId=%s&poiId=%s",
                                    startTime, endTime, detail.dealid, detail.poiid)));
                    // The click is tracked only after the page opens; a parse failure skips both
                    // the navigation and the tracking.
                    AnalyticsTracker.trackClick(null, null, null, "点击商家应得", null, v);
                } catch (ParseException e) {
                    // A date that cannot be parsed is only logged, so the tap then does nothing
                    // visible.
                    DebugLog.log(e.getMessage());
                }
            }
        });
    }

    /**
     * 其他调整金额
     */
    private void fillOtherSettingData(TicketDetail detail, RelativeLayout layout) {
        if (PatchProxy.isSupport(new Object[]{detail, layout}, this, changeQuickRedirect, false, "66b7b903b139fa0ecad0cd55c122e05a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail, layout}, this, changeQuickRedirect, false, "66b7b903b139fa0ecad0cd55c122e05a");
            return;
        }
        TextView textView = (TextView) layout.findViewById(R.id.setting_left_text);
        textView.setText(getString(R.string.food_other_settigns));
        TextView moneyView = (TextView) layout.findViewById(R.id.setting_right_text);
        // Like the due amount, totalAdjust is shown raw.
        moneyView.setText(String.valueOf(detail.totalAdjust));
        // The help icon gets a listener and becomes visible only for a non-zero adjustment. At
        // zero, the icon keeps its layout visibility and has no handler from this class.
        if (detail.totalAdjust != 0) {
            ((ImageView) layout.findViewById(R.id.setting_left_icon)).setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a1222dce111f05c99b17dae3d853dcbf", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a1222dce111f05c99b17dae3d853dcbf");
                        return;
                    }
                    showHelpDialog(getString(R.string.food_other_settigns), getString(R.string.bills_other_setting));
                }
            });
            ((ImageView) layout.findViewById(R.id.setting_left_icon)).setVisibility(View.VISIBLE);
        }
        ((ImageView) layout.findViewById(R.id.setting_arrow)).setVisibility(View.INVISIBLE);
    }

    private void fillPayedSettingData(TicketDetail detail, RelativeLayout layout) {
        if (PatchProxy.isSupport(new Object[]{detail, layout}, this, changeQuickRedirect, false, "5308beec68fd226c1c8c3bc8eec01400", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail, layout}, this, changeQuickRedirect, false, "5308beec68fd226c1c8c3bc8eec01400");
            return;
        }
        TextView textView = (TextView) layout.findViewById(R.id.setting_left_text);
        textView.setText(getString(R.string.food_paied));
        TextView moneyView = (TextView) layout.findViewById(R.id.setting_right_text);
        moneyView.setText(String.valueOf(detail.totalPayed));
        // Only a positive paid total makes the row tappable. For zero or a negative total the
        // arrow is hidden and no click listener is attached here.
        if (detail.totalPayed > 0) {
            layout.findViewById(R.id.setting_arrow).setVisibility(View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a93598b7d24ba08724c678808541c867", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a93598b7d24ba08724c678808541c867");
                        return;
                    }
                    AnalyticsTracker.trackClick(null, null, null, "点击已付金额", null, v);
                    // Opens the paid-amount list through an implicit VIEW intent on
                    // PAID_AMOUNT_URI, which passes the bill id rather than the detail.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(PAID_AMOUNT_URI));
                    intent.putExtra(INTENT_KEY_PAID_AMOUT_DETAILS, mBillId);
                    startActivity(intent);
                }
            });
        } else {
            layout.findViewById(R.id.setting_arrow).setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Sets up the bank or wallet payout layout: it shows the bank row and hides the alternate
     * container, then fills in the account.
     */
    public void fillPayData(TicketDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "5a7b887730a1d6aebe8954cbc44f3d73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "5a7b887730a1d6aebe8954cbc44f3d73");
            return;
        }
        mMoneyContainer.setBackgroundResource(R.drawable.bg_bill_detail_money);
        mSumType.setText(getString(R.string.bills_detail_money));
        mBankContainer.setVisibility(View.VISIBLE);
        findViewById(R.id.bills_ticket_dianfubao_container).setVisibility(View.GONE);
        //账号信息
        setBillsAccountNum(detail);
        mAccountName.setText(detail.bankAcct);
    }

    //账号区域展示
    public void setBillsAccountNum(TicketDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "3c9f7713efbd730fa0aecebef107658a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "3c9f7713efbd730fa0aecebef107658a");
            return;
        }
        // Any isWalletPay value other than 0 or 1 leaves the account views unchanged.
        switch (detail.isWalletPay) {
            case 0:
                // The card is masked only when it has exactly 16 characters. For example, 16
                // digits show characters 0–3 in the first view, the hide view in the middle, and
                // characters 12–15 in the last view. Any other length leaves all three views as
                // laid out.
                if (!TextUtils.isEmpty(detail.bankCard) && detail.bankCard.length() == 16) {
                    mPayMoneyToAccount.setVisibility(View.VISIBLE);
                    mAccountNumFirst.setText(detail.bankCard.subSequence(0, 4));
                    mAccountNumHide.setVisibility(View.VISIBLE);
                    mAccountNumLast.setVisibility(View.VISIBLE);
                    mAccountNumLast.setText(detail.bankCard.subSequence(12, 16));
                }
                break;
            case 1:  //钱包
                // A successful wallet payout shows bankCard whole in the first view and hides both
                // masking views. Any other status removes the bank row, the arrow image and the
                // money background.
                if (!TextUtils.isEmpty(detail.status) && detail.status.equals(getString(R.string.food_pay_succeed))) {
                    mPayMoneyToAccount.setVisibility(View.VISIBLE);
                    mAccountNumFirst.setText(detail.bankCard);
                    mAccountNumHide.setVisibility(View.GONE);
                    mAccountNumLast.setVisibility(View.GONE);
                } else {
                    mBankContainer.setVisibility(View.GONE);
                    mPayMoneyToAccount.setVisibility(View.GONE);
                    mMoneyContainer.setBackgroundDrawable(null);
                }
                break;
        }

    }

    /**
     * Alternate layout for any type other than PAY_TYPE: the bank row is hidden and the detail's
     * payType text is shown instead of account data.
     */
    public void fillDianFubaoData(TicketDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, changeQuickRedirect, false, "ca10f5d5e192a8e1b5f0bb8e85f87984", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, changeQuickRedirect, false, "ca10f5d5e192a8e1b5f0bb8e85f87984");
            return;
        }
        mBankContainer.setVisibility(View.GONE);
        findViewById(R.id.bills_ticket_dianfubao_container).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.food_pay_type)).setText(detail.payType);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18cb3d1cecac9f0269760a7a4e8d79ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18cb3d1cecac9f0269760a7a4e8d79ae");
            return;
        }
        // The page view is tracked before super.onResume, so it is recorded on every return to
        // this screen, not just the first.
        AnalyticsTracker.trackPageView("merchant", this, "c_3rub3uyo");
        super.onResume();
    }


}
