/*
 * Builds a finance overview screen that shows yesterday's profit, the account balance, a
 * settlement notice, bank-card and payment-method rows, and links to bills and help pages. After
 * inflation, onViewCreated binds click handlers, prepares a notice bar and calls requestData,
 * which issues up to four independent network requests. Each request's listener writes into its
 * own views and, for three of them, stores the response in a field that onClick later reads for
 * extras or redirect URLs. Page-view analytics are paired across onResume, onStop and
 * onHiddenChanged, sharing mPageShowTime and the isFirstIn flag. Every method first checks
 * PatchProxy and hands the call to accessDispatch when that check succeeds.
 */
package com.sankuai.merchant.business.finance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.BankNoticeInfo;
import com.sankuai.merchant.food.network.model.FinancialOverviewInfo;
import com.sankuai.merchant.food.network.model.PaymentNoticeInfo;
import com.sankuai.merchant.food.network.model.TodayProfitInfo;
import com.sankuai.merchant.business.main.ApiFactory;
import com.sankuai.merchant.enviroment.EnvironmentHolder;
import com.sankuai.merchant.enviroment.router.Router;
import com.sankuai.merchant.enviroment.service.EnvironmentService;
import com.sankuai.merchant.platform.base.intent.IntentNavigator;
import com.sankuai.merchant.platform.base.util.CommonUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseFragment;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.fast.widget.MTSettingView;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.MoneyUtils;
import com.sankuai.merchant.platform.base.component.util.DateUtil;

import java.util.HashMap;

/**
 * One onClick method serves all views that onViewCreated registers, telling them apart by view id.
 * Response fields stay null until their requests succeed, so any code that reads them must check
 * for null first.
 */
public class FinancialOverviewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static and shared by all instances. Each method in this class passes it to
     * PatchProxy.isSupport before running its own body. The anonymous listeners below declare
     * their own separate copies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int HAS_BANK_CARD = 1;

    /**
     * View references assigned by findView during onCreateView. They are null before that, so the
     * handlers further down only work once the view has been created.
     */
    public LinearLayout mLlRoot;
    public LinearLayout mLlYesterdayIncome;
    public TextView mTvIncomeYesterday;
    public View mLastprofitDriver;
    public TextView mTvAccountBalance;
    public TextView mTvCheckoutTime;
    public MTSettingView mMsPaymentRecords;
    public MTSettingView mMsPaymentWay;
    public MTSettingView mMsBandCard;
    private ImageView mIvBalanceHelp;
    private ImageView mIvIncomeHelp;
    private Button mBtnPickupMoney;

    /**
     * Last balance-and-notice response, stored even when null. onClick reads its promot info to
     * put the AuditMoney extra on the bills intent.
     */
    public FinancialOverviewInfo mFinancialInfo;
    /**
     * Last bank response. onClick navigates to its redirect URL only when this field is non-null
     * and the URL is non-empty.
     */
    public BankNoticeInfo mBankNoticeInfo;
    /**
     * Last payment-notice response. The payment-way click uses it the same way as the bank-card
     * click uses mBankNoticeInfo.
     */
    public PaymentNoticeInfo mPaymentNoticeInfo;
    /**
     * Created in processNoticeBar but not attached there. The NoticeBar listener adds it to
     * mLlRoot and removes it again.
     */
    public NoticeBar mNoticeBar;
    /**
     * Function button owned by the host activity, not by this fragment's layout. It is null unless
     * the host is a SwitchActivityV2.
     */
    public TextView mTitleFunBtn;

    /**
     * Time in milliseconds of the most recent pageStart. pageEnd reports the current time minus
     * this value as "duration".
     */
    private long mPageShowTime;
    /**
     * Starts true and is cleared by the first onResume. While it is true, onHiddenChanged reports
     * nothing, so no page event is sent before the first resume.
     */
    private boolean isFirstIn;

    public FinancialOverviewFragment() {
        // When PatchProxy.isSupport returns true, the call goes to PatchProxy.accessDispatch and
        // the rest of the body is skipped. Methods that return a value return whatever
        // accessDispatch gives back instead.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da4b0069e67e5d2427518271e0cfe08c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da4b0069e67e5d2427518271e0cfe08c");
            return;
        }
        // Set here so that visibility changes before the first onResume do not produce unmatched
        // analytics events.
        isFirstIn = true;
    }

    /**
     * Creates the fragment and attaches the given bundle as its arguments. Through fragment
     * arguments the Android framework keeps the bundle when it recreates the fragment.
     */
    public static FinancialOverviewFragment newInstance(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, null, changeQuickRedirect, true, "7bda2fc659983845a04a0f743438dc40", 4611686018427387904L)) {
            return (FinancialOverviewFragment) PatchProxy.accessDispatch(new Object[]{bundle}, null, changeQuickRedirect, true, "7bda2fc659983845a04a0f743438dc40");
        }
        FinancialOverviewFragment financialOverviewFragment = new FinancialOverviewFragment();
        financialOverviewFragment.setArguments(bundle);
        return financialOverviewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "b24b91e2105ba3c15c870de56a18b51c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "b24b91e2105ba3c15c870de56a18b51c");
        }
        // Inflates the financial_overview layout through BaseFragment.createView, then binds every
        // view field before the root is handed back to the framework.
        View createView = createView(layoutInflater, viewGroup, R.layout.financial_overview);
        findView(createView);
        return createView;
    }

    /**
     * Resolves each view by id from the inflated root. A cast fails with ClassCastException if the
     * layout changes the type of any of these views.
     */
    private void findView(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, false, "8779fe86b11e482bf0c9b87b3e8328c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, false, "8779fe86b11e482bf0c9b87b3e8328c9");
            return;
        }
        mLlRoot = (LinearLayout) root.findViewById(R.id.ll_root);
        mLlYesterdayIncome = (LinearLayout) root.findViewById(R.id.ll_yesterday_income);
        mIvIncomeHelp = (ImageView) root.findViewById(R.id.iv_income_help);
        mTvIncomeYesterday = (TextView) root.findViewById(R.id.tv_income_yesterday);
        mLastprofitDriver = root.findViewById(R.id.lastprofit_driver);
        mIvBalanceHelp = (ImageView) root.findViewById(R.id.iv_balance_help);
        mTvAccountBalance = (TextView) root.findViewById(R.id.tv_account_balance);
        mTvCheckoutTime = (TextView) root.findViewById(R.id.tv_checkout_time);
        mBtnPickupMoney = (Button) root.findViewById(R.id.btn_pickup_money);
        mMsPaymentRecords = (MTSettingView) root.findViewById(R.id.ms_payment_records);
        mMsBandCard = (MTSettingView) root.findViewById(R.id.ms_band_card);
        mMsPaymentWay = (MTSettingView) root.findViewById(R.id.ms_payment_way);
        // This lookup goes through the host activity, not through root, so the result depends on
        // which activity hosts the fragment.
        mTitleFunBtn = getActivityBtnFuncView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "f10066c41e44c9e0979cf22d1d3c6ee7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "f10066c41e44c9e0979cf22d1d3c6ee7");
            return;
        }
        super.onViewCreated(view, bundle);
        // Enlarges the hit area of the two small help icons by the value that
        // CommonUtils.expandTouchArea receives. The icons themselves keep their drawn size.
        CommonUtils.expandTouchArea(mIvBalanceHelp, new float[]{20.0f});
        CommonUtils.expandTouchArea(mIvIncomeHelp, new float[]{20.0f});
        // The title button is only set up when the host supplies one. In that case it is made
        // visible, given the help label, and wired to the customer-service route.
        if (mTitleFunBtn != null) {
            mTitleFunBtn.setVisibility(View.VISIBLE);
            mTitleFunBtn.setText(getString(com.sankuai.merchant.R.string.merchant_help));
            mTitleFunBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ba9377c0b120539eb28cdf262aa4dc8a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ba9377c0b120539eb28cdf262aa4dc8a");
                        return;
                    }
                    // The host type is checked again at click time, so the Router call runs only
                    // while a SwitchActivityV2 hosts this fragment.
                    if (getActivity() instanceof SwitchActivityV2) {
                        // Builds a Router request for module merchant-h5 in fragment mode, with
                        // the wrapped help URL as its params, and opens the customService route
                        // with it.
                        new Router.Builder().with(getActivity()).setModule("merchant-h5").setPageType("fragment").setParams(CommonUtils.wrapH5Url("https://support.example/csCenter/index/SHOP_APP/finance")).open("merchant://merchant.example/customService");
                    }
                }
            });
        }
        // Registered before any data arrives, so the handlers can run while the response fields
        // are still null. onClick guards each field it reads.
        this.mLlYesterdayIncome.setOnClickListener(this);
        this.mBtnPickupMoney.setOnClickListener(this);
        this.mMsPaymentWay.setOnClickListener(this);
        this.mMsBandCard.setOnClickListener(this);
        this.mMsPaymentRecords.setOnClickListener(this);
        this.mIvIncomeHelp.setOnClickListener(this);
        this.mIvBalanceHelp.setOnClickListener(this);
        // The notice bar is prepared before the data requests start. It appears only later, when
        // its own callback returns 1000.
        processNoticeBar();
        requestData();
    }

    /**
     * Creates the notice bar and calls setup on it with a fixed key, this class and a listener.
     * The bar's own result code decides whether it is attached.
     */
    private void processNoticeBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2362e2e443aaaa5c9acab9f5d5d96960", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2362e2e443aaaa5c9acab9f5d5d96960");
            return;
        }
        this.mNoticeBar = new NoticeBar(getActivity());
        this.mNoticeBar.setup("11", getClass(), new NoticeBar.NoticeBarListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(int i) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2c2f4f279e49f2dc20168c2aac2c75e6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2c2f4f279e49f2dc20168c2aac2c75e6");
                } else if (i == 1000) {
                    // Only result 1000 attaches the bar. Index 0 puts it at the top of mLlRoot,
                    // above yesterday's income and the other rows. Any other code leaves it out of
                    // the layout.
                    FinancialOverviewFragment.this.mLlRoot.addView(FinancialOverviewFragment.this.mNoticeBar, 0);
                }
            }

            @Override
            public void onClosed() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7efc33c8d245a12574258b87bbe1b32", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7efc33c8d245a12574258b87bbe1b32");
                } else {
                    // Detaches the bar when the user closes it. ViewGroup.removeView has no effect
                    // if the bar was never added.
                    FinancialOverviewFragment.this.mLlRoot.removeView(FinancialOverviewFragment.this.mNoticeBar);
                }
            }
        });
    }

    /**
     * Starts four requests, each with its own listeners; none waits for another or reads another's
     * result. Only the profit request is conditional, because it needs the account id.
     */
    private void requestData() {
        String str;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "965b1f593b213f398b42f30eeb16af4c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "965b1f593b213f398b42f30eeb16af4c");
            return;
        }
        // The account id comes from the environment service's account extras under the key "id". A
        // missing service, missing extras or missing key all leave str null.
        EnvironmentService service = EnvironmentHolder.getService();
        if (service == null) {
            str = null;
        } else {
            Bundle accountExtras = service.getAccountExtras();
            if (accountExtras == null) {
                str = null;
            } else {
                str = accountExtras.getString("id");
            }
        }
        // An empty or null id skips the profit request entirely, and the yesterday-income row
        // keeps its layout state. Integer.parseInt throws NumberFormatException if the id is not a
        // decimal int.
        if (!TextUtils.isEmpty(str)) {
            ((MerchantRequest) ((MerchantRequest) new MerchantRequest(this).setApi(ApiFactory.getProfitApi().getLastDayProfitInfo(Integer.parseInt(str))).setSuccessListener(new SuccessListener<TodayProfitInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.merchant.platform.net.listener.SuccessListener
                public void onSuccess(@NonNull TodayProfitInfo todayProfitInfo) {
                    onLastDayProfit(todayProfitInfo);
                }

                public void onLastDayProfit(@NonNull TodayProfitInfo todayProfitInfo) {
                    if (PatchProxy.isSupport(new Object[]{todayProfitInfo}, this, changeQuickRedirect, false, "d2b0d7f99ec554ee5e4325b45e096c49", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{todayProfitInfo}, this, changeQuickRedirect, false, "d2b0d7f99ec554ee5e4325b45e096c49");
                    } else {
                        // Passes the profit response on to the fragment, which writes the
                        // formatted amount into mTvIncomeYesterday.
                        FinancialOverviewFragment.this.handleSuccessLastDayProfit(todayProfitInfo);
                    }
                }
            })).setCompleteListener(new CompleteListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.merchant.platform.net.listener.CompleteListener
                public void onComplete() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98f71f5ace58e66e8e0d358575a6a30c", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98f71f5ace58e66e8e0d358575a6a30c");
                    } else {
                        // Completion of the profit request always runs handleErrorLastDayProfit,
                        // which hides the income row and its divider.
                        FinancialOverviewFragment.this.handleErrorLastDayProfit();
                    }
                }
            })).start();
        }
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest(this).setApi(ApiFactory.getFinanceApi().getFinancialOverviewInfo()).setSuccessListener(new SuccessListener<FinancialOverviewInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.merchant.platform.net.listener.SuccessListener
            public void onSuccess(@NonNull FinancialOverviewInfo financialOverviewInfo) {
                onBalance(financialOverviewInfo);
            }

            public void onBalance(@NonNull FinancialOverviewInfo financialOverviewInfo) {
                if (PatchProxy.isSupport(new Object[]{financialOverviewInfo}, this, changeQuickRedirect, false, "28b5eac40a24342fd9d8a0a1d0e2b6c7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{financialOverviewInfo}, this, changeQuickRedirect, false, "28b5eac40a24342fd9d8a0a1d0e2b6c7");
                } else {
                    // The balance response goes to handleSuccessBalance. That method updates the
                    // balance text, the checkout notice and the payment-records description.
                    FinancialOverviewFragment.this.handleSuccessBalance(financialOverviewInfo);
                }
            }
        })).setCompleteListener(new CompleteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.merchant.platform.net.listener.CompleteListener
            public void onComplete() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f456bf25f65714dd0d0dca744d2285c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f456bf25f65714dd0d0dca744d2285c");
                } else {
                    // Completion of the balance request calls handleErrorBalance, which puts the
                    // error string into mTvCheckoutTime.
                    FinancialOverviewFragment.this.handleErrorBalance();
                }
            }
        })).start();
        // 绑卡，是否绑卡
        ((MerchantRequest) new MerchantRequest(this).setApi(ApiFactory.getFinanceApi().getBankCount())
                .setSuccessListener(new SuccessListener<BankNoticeInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // This request and the payment-notice one attach only success listeners, so their rows
            // change only when a response is delivered.
            public void onBank(@NonNull BankNoticeInfo bankNoticeInfo) {
                if (PatchProxy.isSupport(new Object[]{bankNoticeInfo}, this, changeQuickRedirect, false, "5fa8827050ae98df925710e8d097fb29", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{bankNoticeInfo}, this, changeQuickRedirect, false, "5fa8827050ae98df925710e8d097fb29");
                } else {
                    FinancialOverviewFragment.this.handleSuccessBank(bankNoticeInfo);
                }
            }

            @Override // com.sankuai.merchant.platform.net.listener.SuccessListener
            public void onSuccess(@NonNull BankNoticeInfo bankNoticeInfo) {
                onBank(bankNoticeInfo);
            }
        })).start();
        ((MerchantRequest) new MerchantRequest(this).setApi(ApiFactory.getFinanceApi().getPaymentNotice())
                .setSuccessListener(new SuccessListener<PaymentNoticeInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onPaymentNotice(@NonNull PaymentNoticeInfo paymentNoticeInfo) {
                if (PatchProxy.isSupport(new Object[]{paymentNoticeInfo}, this, changeQuickRedirect, false, "990e18de77ed3756729a04ca73df8f76", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{paymentNoticeInfo}, this, changeQuickRedirect, false, "990e18de77ed3756729a04ca73df8f76");
                } else {
                    // The payment notice supplies the payment-way description and the redirect URL
                    // that onClick uses.
                    FinancialOverviewFragment.this.handleSuccessPaymentType(paymentNoticeInfo);
                }
            }

            @Override // com.sankuai.merchant.platform.net.listener.SuccessListener
            public void onSuccess(@NonNull PaymentNoticeInfo paymentNoticeInfo) {
                onPaymentNotice(paymentNoticeInfo);
            }
        })).start();
    }

    /**
     * Formats the profit with MoneyUtils.formatMoney and adds a fixed prefix character before it.
     */
    private void handleSuccessLastDayProfit(TodayProfitInfo todayProfitInfo) {
        if (PatchProxy.isSupport(new Object[]{todayProfitInfo}, this, changeQuickRedirect, false, "36f2e6d7b0a5af1969272dac1cb40910", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{todayProfitInfo}, this, changeQuickRedirect, false, "36f2e6d7b0a5af1969272dac1cb40910");
            return;
        }
        String profit = MoneyUtils.formatMoney(todayProfitInfo.profit);
        this.mTvIncomeYesterday.setText("\uffe5" + profit);
    }

    private void handleErrorLastDayProfit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df7a57bc95e4973f10883f91109dfed5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df7a57bc95e4973f10883f91109dfed5");
            return;
        }
        // The row and its divider are hidden together, so the divider never stays on screen
        // without the row it separates.
        this.mLlYesterdayIncome.setVisibility(View.GONE);
        this.mLastprofitDriver.setVisibility(View.GONE);
    }

    /**
     * Stores the response, then updates each part only when that part is present. Missing parts
     * leave their views as they were.
     */
    private void handleSuccessBalance(FinancialOverviewInfo financialOverviewInfo) {
        if (PatchProxy.isSupport(new Object[]{financialOverviewInfo}, this, changeQuickRedirect, false, "76686dab74482b99b1f2379a660e3376", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{financialOverviewInfo}, this, changeQuickRedirect, false, "76686dab74482b99b1f2379a660e3376");
            return;
        }
        this.mFinancialInfo = financialOverviewInfo;
        if (this.mFinancialInfo != null) {
            if (this.mFinancialInfo.getBalanceInfo() != null) {
                // Balance text is replaced only when balance info exists. Otherwise the layout's
                // text stays.
                this.mTvAccountBalance.setText("\uffe5" + MoneyUtils.formatMoney(this.mFinancialInfo.getBalanceInfo().getBalance()));
            }
            FinancialOverviewInfo.PromotInfo promotInfo = this.mFinancialInfo.getPromotInfo();
            if (promotInfo != null) {
                // An empty or null message hides the checkout line. A non-empty one shows it, even
                // if an earlier call had hidden it.
                if (!TextUtils.isEmpty(promotInfo.getMessage())) {
                    this.mTvCheckoutTime.setVisibility(View.VISIBLE);
                    this.mTvCheckoutTime.setText(promotInfo.getMessage());
                } else {
                    this.mTvCheckoutTime.setVisibility(View.GONE);
                }
                int lastpayTimeMin = promotInfo.getLastpayTimeMin();
                // A value of 0 minutes leaves the payment-records description at its layout
                // default. Otherwise the value is passed to DateUtil.formatMinutes and
                // appended to the label.
                if (lastpayTimeMin != 0) {
                    this.mMsPaymentRecords.setDesc(getString(com.sankuai.merchant.R.string.bills_last_pay_time) + DateUtil.formatMinutes(lastpayTimeMin));
                    // The lighter text color is applied only together with a new description. A
                    // zero value leaves both the text and its color untouched.
                    this.mMsPaymentRecords.setDescTextColor(com.sankuai.merchant.R.color.biz_text_lighter);
                }
            }
        }
    }

    private void handleErrorBalance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "774e59acfa4cd14450e64c17b79a86a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "774e59acfa4cd14450e64c17b79a86a6");
        } else {
            // Writes the error string into the checkout line but does not change its visibility.
            // If handleSuccessBalance had set it to GONE, the text is not shown.
            this.mTvCheckoutTime.setText(getString(com.sankuai.merchant.R.string.bills_request_data_error));
        }
    }

    /**
     * Shows the bank-card row only when both conditions hold; a null response leaves the row as it
     * is.
     */
    private void handleSuccessBank(BankNoticeInfo bankNoticeInfo) {
        if (PatchProxy.isSupport(new Object[]{bankNoticeInfo}, this, changeQuickRedirect, false, "38c7707a2ce63e1967ffd2c5893c620e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bankNoticeInfo}, this, changeQuickRedirect, false, "38c7707a2ce63e1967ffd2c5893c620e");
            return;
        }
        this.mBankNoticeInfo = bankNoticeInfo;
        if (this.mBankNoticeInfo != null) {
            String bankCount = this.mBankNoticeInfo.getBankCount();
            // Example: bankCount "2" with hasBankCard 1 shows the row with "2" as its description.
            // bankCount "2" with hasBankCard 0, or an empty bankCount, hides the row.
            if (!TextUtils.isEmpty(bankCount) && this.mBankNoticeInfo.getHasBankCard() == 1) {
                this.mMsBandCard.setVisibility(View.VISIBLE);
                this.mMsBandCard.setDesc(bankCount);
                this.mMsBandCard.setDescTextColor(com.sankuai.merchant.R.color.biz_text_lighter);
                // The return keeps the visible branch from falling through to the GONE call below.
                return;
            }
            this.mMsBandCard.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the response and sets the payment-way description when a non-empty payType is
     * present. An empty payType keeps the layout's default description.
     */
    private void handleSuccessPaymentType(PaymentNoticeInfo paymentNoticeInfo) {
        if (PatchProxy.isSupport(new Object[]{paymentNoticeInfo}, this, changeQuickRedirect, false, "2f0df3e14c0e51c95eb16b2fe5226f7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paymentNoticeInfo}, this, changeQuickRedirect, false, "2f0df3e14c0e51c95eb16b2fe5226f7d");
            return;
        }
        this.mPaymentNoticeInfo = paymentNoticeInfo;
        if (this.mPaymentNoticeInfo != null) {
            String payType = this.mPaymentNoticeInfo.getPayType();
            if (!TextUtils.isEmpty(payType)) {
                this.mMsPaymentWay.setDesc(payType);
                this.mMsPaymentWay.setDescTextColor(com.sankuai.merchant.R.color.biz_text_lighter);
            }
        }
    }

    /**
     * Every branch first sends a click event to the "feedbackspage" category with its own event
     * name, then navigates or opens a dialog. Ids that match no branch do nothing.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7f45c275814c523c840d5c1629636939", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7f45c275814c523c840d5c1629636939");
        } else if (view.getId() == R.id.ms_band_card) {
            AnalyticsTracker.trackClick(null, "feedbackspage", null, "overview_details_bankcards", null, view);
            // No navigation happens until the bank response has arrived and carries a non-empty
            // redirect URL.
            if (this.mBankNoticeInfo != null && !TextUtils.isEmpty(this.mBankNoticeInfo.getRedirectUrl())) {
                IntentNavigator.navigate(getActivity(), Uri.parse(this.mBankNoticeInfo.getRedirectUrl()), null);
            }
        } else if (view.getId() == R.id.ms_payment_way) {
            AnalyticsTracker.trackClick(null, "feedbackspage", null, "overview_details_pay_way", null, view);
            if (this.mPaymentNoticeInfo != null && !TextUtils.isEmpty(this.mPaymentNoticeInfo.getRedirectUrl())) {
                IntentNavigator.navigate(getActivity(), Uri.parse(this.mPaymentNoticeInfo.getRedirectUrl()), null);
            }
        } else if (view.getId() == R.id.ms_payment_records) {
            AnalyticsTracker.trackClick(null, "feedbackspage", null, "overview_details_pay_record", null, view);
            Intent intent = new Intent(getActivity(), BillsActivity.class);
            // AuditMoney is added only when the overview response and its promot info exist. In
            // every other case BillsActivity gets the intent without that extra.
            if (!(this.mFinancialInfo == null || this.mFinancialInfo.getPromotInfo() == null)) {
                intent.putExtra("AuditMoney", this.mFinancialInfo.getPromotInfo().getAuditMoney());
            }
            FragmentActivity activity = getActivity();
            activity.startActivity(intent);
        } else if (view.getId() == R.id.iv_balance_help) {
            AnalyticsTracker.trackClick(null, "feedbackspage", null, "overview_explain_balance", null, view);
            // Title and body of the dialog: the title is a literal here, and the body comes from a
            // string resource.
            showHelpDialog("账户余额", getString(com.sankuai.merchant.R.string.balance_help_txt));
        } else if (view.getId() == R.id.iv_income_help) {
            AnalyticsTracker.trackClick(null, "feedbackspage", null, "overview_explain_yesterday_profit", null, view);
            showHelpDialog("今日收益", getString(com.sankuai.merchant.R.string.today_income_help_txt));
        } else if (view.getId() == R.id.ll_yesterday_income) {
            AnalyticsTracker.trackClick(null, "feedbackspage", null, "overview_details_everyday_profit", null, view);
            // The daily profit page opens from a fixed URL through IntentNavigator, independent of
            // any response data.
            IntentNavigator.navigate(getActivity(), Uri.parse("https://finance.example/days/money"), null);
        }
    }

    /**
     * Returns the host's function button only when the host is a SwitchActivityV2. For any other
     * host, and for a null activity, it returns null.
     */
    private TextView getActivityBtnFuncView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4714f3e98557f17544135a05338a9a2d", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4714f3e98557f17544135a05338a9a2d");
        } else if (getActivity() instanceof SwitchActivityV2) {
            return (TextView) getActivity().findViewById(R.id.activity_bridge_btn_function);
        } else {
            return null;
        }
    }

    /**
     * The dialog is built only while the fragment is attached to an activity. It has a title, a
     * message and one negative button with no listener.
     */
    private void showHelpDialog(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, this, changeQuickRedirect, false, "a7b1905a32d08eee5a6256230012b4d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, str2}, this, changeQuickRedirect, false, "a7b1905a32d08eee5a6256230012b4d3");
        } else if (getActivity() != null) {
            MTAlertDialog.Builder builder = new MTAlertDialog.Builder(getActivity());
            builder.setTitle(str);
            builder.setMessage(str2);
            builder.setNegativeButton("关闭", null);
            builder.show();
        }
    }

    // Reports page start/end when visibility toggles after the first resume
    @Override // android.support.v4.app.Fragment
    public void onHiddenChanged(boolean z) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "6273b15986f6e9479be304e2cfbd045a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "6273b15986f6e9479be304e2cfbd045a");
            return;
        }
        // The superclass call runs first; the analytics below only add events and do not change
        // fragment state.
        super.onHiddenChanged(z);
        // Becoming visible after the first resume starts a page view. Example: shown at 10,000 ms
        // and hidden at 13,500 ms produces pageEnd with a duration of 3,500.
        if (!this.isFirstIn && !z) {
            this.mPageShowTime = System.currentTimeMillis();
            AnalyticsTracker.pageStart("merchant", this, "c_5djsggpz", null);
        } else if (!this.isFirstIn) {
            long currentTimeMillis = System.currentTimeMillis() - this.mPageShowTime;
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("duration", Long.valueOf(currentTimeMillis));
            AnalyticsTracker.pageEnd("merchant", this, "c_5djsggpz", hashMap);
        }
    }

    /**
     * Starts a page view on resume unless the fragment is hidden. In that case
     * onHiddenChanged(false) starts the view later.
     */
    @Override // android.support.v4.app.Fragment
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c7f17a75ef6b749f523f2f25ab59649", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c7f17a75ef6b749f523f2f25ab59649");
            return;
        }
        // Cleared before the visibility check, so every later onHiddenChanged call reports events.
        this.isFirstIn = false;
        if (!isHidden()) {
            this.mPageShowTime = System.currentTimeMillis();
            AnalyticsTracker.pageStart("merchant", this, "c_5djsggpz", null);
        }
        super.onResume();
    }

    /**
     * Ends the page view on stop only when the fragment is visible, since hiding it already
     * reported pageEnd through onHiddenChanged(true).
     */
    @Override // android.support.v4.app.Fragment
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c83c898ec6e7ee84d4c7a2dfd8cd1b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c83c898ec6e7ee84d4c7a2dfd8cd1b8");
            return;
        }
        if (!isHidden()) {
            // Duration is measured from the last pageStart, whether onResume or onHiddenChanged
            // set it. Example: resumed at 2,000 ms and stopped at 9,000 ms gives 7,000.
            long currentTimeMillis = System.currentTimeMillis() - this.mPageShowTime;
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("duration", Long.valueOf(currentTimeMillis));
            AnalyticsTracker.pageEnd("merchant", this, "c_5djsggpz", hashMap);
        }
        super.onStop();
    }
}
