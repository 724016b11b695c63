/*
 * Shows a merchant's financial overview: yesterday's income, account balance, a checkout message
 * and three rows for payment records, bank cards and payment way. After onCreateView injects the
 * views, onViewCreated wires click handlers and starts four loaders, one per callback field. Each
 * callback destroys its own loader, fills its part of the screen from the response and keeps the
 * response model in a field. onClick later reads those fields for redirect URLs or the AuditMoney
 * extra, so a tap before the matching load finishes finds null and skips the redirect. Completion
 * order of the four loads does not matter, since each touches different views.
 */
package com.sankuai.meituan.merchant.bills;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseFragment2;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.model.BankNoticeInfo;
import com.sankuai.merchant.food.network.model.FinancialOverviewInfo;
import com.sankuai.merchant.food.network.model.LastdayProfitInfo;
import com.sankuai.merchant.food.network.model.PaymentNoticeInfo;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.merchant.platform.fast.widget.MTSettingView;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.BankCountLoader;
import unnamed.DateUtils2;
import unnamed.FinancialOverviewLoader;
import unnamed.LastDayProfitLoader;
import unnamed.PaymentNoticeLoader;
import unnamed.StringUtils;
import unnamed.UiUtil;

/**
 * The three model fields are filled only by the loader callbacks and read by onClick; the injected
 * fields are bound by ButterKnife in onCreateView.
 */
public class FinancialOverviewFragment extends BaseFragment2 implements View.OnClickListener {
    FinancialOverviewInfo mFinancialInfo;
    BankNoticeInfo mBankNoticeInfo;
    PaymentNoticeInfo mPaymentNoticeInfo;
    @InjectView(R.id.tv_income_yesterday) TextView mTvIncomeYesterday;
    @InjectView(R.id.lastprofit_driver) View mLastProfitDriver;
    @InjectView(R.id.ll_yesterday_income) LinearLayout mLlYesterdayIncome;
    @InjectView(R.id.tv_account_balance) TextView mTvAccountBalance;
    @InjectView(R.id.tv_checkout_time) TextView mTvCheckoutTime;
    @InjectView(R.id.btn_pickup_money) Button mBtnPickupMoney;
    @InjectView(R.id.ms_payment_records) MTSettingView mMsPaymentRecord;
    @InjectView(R.id.ms_band_card) MTSettingView mMsBandCard;
    @InjectView(R.id.ms_payment_way) MTSettingView mMsPaymentWay;
    @InjectView(R.id.iv_income_help) ImageView mIvIncomeHelp;
    @InjectView(R.id.iv_balance_help) ImageView mIvBalanceHelp;
    /**
     * Set in onAttach and used to launch activities and show help dialogs.
     */
    private FragmentActivity mContext;

    /**
     * Creates the fragment with the given bundle as its arguments.
     */
    public static FinancialOverviewFragment newInstance(Bundle bundle) {
        FinancialOverviewFragment fragment = new FinancialOverviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity, or this cast throws when the fragment attaches.
        mContext = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; injection must follow immediately because every later step
        // uses the injected fields.
        View view = inflater.inflate(R.layout.financial_overview, null);
        ButterKnife.inject(this, view);
        ((TextView) getActivity().findViewById(R.id.title)).setText(getString(R.string.bills_title));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enlarges the touch areas of the two small help icons so they are easier to tap.
        UiUtil.expandTouchArea(mIvBalanceHelp, 20.0F);
        UiUtil.expandTouchArea(mIvIncomeHelp, 20.0F);
        mLlYesterdayIncome.setOnClickListener(this);
        mBtnPickupMoney.setOnClickListener(this);
        mMsPaymentWay.setOnClickListener(this);
        mMsBandCard.setOnClickListener(this);
        mMsPaymentRecord.setOnClickListener(this);
        mIvIncomeHelp.setOnClickListener(this);
        mIvBalanceHelp.setOnClickListener(this);
        // Loads start only after every listener is set and the views are bound, because the
        // callbacks write straight into these views.
        requestData();
    }

    /**
     * Starts the four loads together; each runs independently and updates its own views when it
     * finishes.
     */
    private void requestData() {
        startLoader(mLastdayProfitInfoCallbacks);
        startLoader(mBalanceCallback);
        startLoader(mBankCallback);
        startLoader(mPaymentTypeCallback);
    }

    LoaderManager.LoaderCallbacks<ApiResponse<FinancialOverviewInfo>> mBalanceCallback = new LoaderManager.LoaderCallbacks<ApiResponse<FinancialOverviewInfo>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<FinancialOverviewInfo>> loader, ApiResponse<FinancialOverviewInfo> data) {
            // The load result is handled once and the loader is then destroyed, so data is fetched
            // again only when requestData runs again.
            handleResult(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<FinancialOverviewInfo>> loader) {
            // On reset the loader is only told to stop loading; no screen state is cleared.
            loader.stopLoading();
        }

        @Override
        public Loader<ApiResponse<FinancialOverviewInfo>> onCreateLoader(int id, Bundle args) {
            return new FinancialOverviewLoader(getActivity());
        }

        public void handleResult(Loader<ApiResponse<FinancialOverviewInfo>> loader, ApiResponse<FinancialOverviewInfo> result) {
            // Destroys the loader under this callback's hashCode as id, which assumes startLoader
            // registered it under that same id.
            getLoaderManager().destroyLoader(mBalanceCallback.hashCode());
            if (result.isSuccess() && getActivity() != null) {
                mFinancialInfo = result.getData();
                // The model is stored before its parts are checked, so onClick can read the
                // promotion info even when the balance part was null.
                if (mFinancialInfo != null) {
                    if (mFinancialInfo.getBalanceInfo() != null) {
                        mTvAccountBalance.setText("￥" + StringUtils.formatMoney(mFinancialInfo.getBalanceInfo().getBalance()));
                    }

                    FinancialOverviewInfo.PromotInfo promotInfo = mFinancialInfo.getPromotInfo();
                    if (promotInfo != null) {
                        // An empty promotion message hides the checkout line entirely instead of
                        // leaving a blank row.
                        if(!TextUtils.isEmpty(promotInfo.getMessage())) {
                            mTvCheckoutTime.setVisibility(View.VISIBLE);
                            mTvCheckoutTime.setText(promotInfo.getMessage());
                        } else {
                            mTvCheckoutTime.setVisibility(View.GONE);
                        }

                        int lasttime = promotInfo.getLastpayTimeMin();
                        // Zero is treated as no previous payment time, so the payment-records row
                        // keeps its default description; any other value is read as seconds and
                        // formatted as a date.
                        if (lasttime != 0) {
                            mMsPaymentRecord.setDesc("上次付款时间" + DateUtils2.formatDateFromSeconds(lasttime));
                            mMsPaymentRecord.setDescTextColor(R.color.text_lighter);
                        }
                    }
                }
            } else {
                // On a failed response, or when the fragment has no activity, the checkout line
                // shows a retry message instead.
                mTvCheckoutTime.setText("数据请求失败，请稍后再试");
            }
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<LastdayProfitInfo>> mLastdayProfitInfoCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<LastdayProfitInfo>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<LastdayProfitInfo>> loader, ApiResponse<LastdayProfitInfo> data) {
            handleResult(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<LastdayProfitInfo>> loader) {
            loader.stopLoading();
        }

        @Override
        public Loader<ApiResponse<LastdayProfitInfo>> onCreateLoader(int id, Bundle args) {
            return new LastDayProfitLoader(getActivity());
        }

        public void handleResult(Loader<ApiResponse<LastdayProfitInfo>> loader, ApiResponse<LastdayProfitInfo> result) {
            // Same teardown as the balance callback, keyed by this callback's hashCode.
            getLoaderManager().destroyLoader(mLastdayProfitInfoCallbacks.hashCode());
            if (result.isSuccess() && getActivity() != null) {
                LastdayProfitInfo lastdayProfitInfo = result.getData();
                // Income is shown only when the response flag is true and the profit string is
                // non-empty; the string is formatted and prefixed with the currency sign.
                if (lastdayProfitInfo != null && lastdayProfitInfo.isResult() && !TextUtils.isEmpty(lastdayProfitInfo.getLastdayProfit())) {
                    String lastdayProfit = StringUtils.formatAmountString(lastdayProfitInfo.getLastdayProfit());
                    mTvIncomeYesterday.setText("￥" + lastdayProfit);
                } else {
                    // Without usable profit data, both the income row and its divider are hidden
                    // so no empty block remains.
                    mLlYesterdayIncome.setVisibility(View.GONE);
                    mLastProfitDriver.setVisibility(View.GONE);
                }
            } else {
                // A failed request hides the same two views, so the screen looks the same as when
                // there is no data.
                mLlYesterdayIncome.setVisibility(View.GONE);
                mLastProfitDriver.setVisibility(View.GONE);
            }
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<BankNoticeInfo>> mBankCallback = new LoaderManager.LoaderCallbacks<ApiResponse<BankNoticeInfo>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<com.sankuai.meituan.merchant.model.BankNoticeInfo>> loader, ApiResponse<BankNoticeInfo> data) {
            handleResult(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<BankNoticeInfo>> loader) {
            loader.stopLoading();
        }

        @Override
        public Loader<ApiResponse<BankNoticeInfo>> onCreateLoader(int id, Bundle args) {
            return new BankCountLoader(getActivity());
        }

        public void handleResult(Loader<ApiResponse<BankNoticeInfo>> loader, ApiResponse<BankNoticeInfo> result) {
            getLoaderManager().destroyLoader(mBankCallback.hashCode());
            // This handler alone checks the response for null before reading it.
            if (result != null) {
                if (result.isSuccess() && getActivity() != null) {
                    mBankNoticeInfo = result.getData();
                    if (mBankNoticeInfo != null) {
                        String bankCard = mBankNoticeInfo.getBankCount();
                        if (!TextUtils.isEmpty(bankCard)) {
                            mMsBandCard.setDesc(bankCard);
                            // Text containing 未 turns on the row's marker; nothing here turns it
                            // off again.
                            if (bankCard.contains("未")) {
                                mMsBandCard.setMark(true);
                            }
                            // The lighter description color is applied only when a non-empty
                            // description was set.
                            mMsBandCard.setDescTextColor(R.color.text_lighter);
                        }
                    }
                }
            }
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<PaymentNoticeInfo>> mPaymentTypeCallback = new LoaderManager.LoaderCallbacks<ApiResponse<PaymentNoticeInfo>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<com.sankuai.merchant.food.network.model.PaymentNoticeInfo>> loader, ApiResponse<PaymentNoticeInfo> data) {
            handleResult(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<PaymentNoticeInfo>> loader) {
            loader.stopLoading();
        }

        @Override
        public Loader<ApiResponse<PaymentNoticeInfo>> onCreateLoader(int id, Bundle args) {
            return new PaymentNoticeLoader(getActivity());
        }

        public void handleResult(Loader<ApiResponse<PaymentNoticeInfo>> loader, ApiResponse<PaymentNoticeInfo> result) {
            getLoaderManager().destroyLoader(mPaymentTypeCallback.hashCode());
            if (result.isSuccess() && getActivity() != null) {
                // Stored even when the pay type is empty, so onClick can still use its redirect
                // URL.
                mPaymentNoticeInfo = result.getData();
                if (mPaymentNoticeInfo != null) {
                    String paymentType = mPaymentNoticeInfo.getPayType();
                    if (!TextUtils.isEmpty(paymentType)) {
                        mMsPaymentWay.setDesc(paymentType);
                        mMsPaymentWay.setDescTextColor(R.color.text_lighter);
                        // As with the bank-card row, the marker is shown when the text contains 未.
                        if (paymentType.contains("未")) {
                            mMsPaymentWay.setMark(true);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_yesterday_income:
                // Opens a fixed profit page through MerchantURI, not a URL taken from loaded data.
                MerchantURI.startActivity(mContext, Uri.parse("http://common.shop.example/m/profit"), null);
                AnalyticsEvent.logEvent(AnalyticsEvent.OVERVIEW_DETAILS_EVERYDAY_PROFIT);
                break;
            case R.id.iv_income_help:
                AnalyticsEvent.logEvent(AnalyticsEvent.OVERVIEW_EXPLAIN_YESTERDAY_PROFIT);
                showHelpDialog("昨日收益", getString(R.string.yesterday_income_help_txt));
                break;
            case R.id.iv_balance_help:
                AnalyticsEvent.logEvent(AnalyticsEvent.OVERVIEW_EXPLAIN_BALANCE);
                showHelpDialog("账户余额", getString(R.string.balance_help_txt));
                break;
            case R.id.ms_payment_records:
                AnalyticsEvent.logEvent(AnalyticsEvent.OVERVIEW_DETAILS_PAY_RECORD);
                Intent intent = new Intent(mContext, BillsActivity.class);
                // AuditMoney is passed only once the balance load has delivered promotion info;
                // otherwise BillsActivity starts without that extra.
                if (mFinancialInfo != null && mFinancialInfo.getPromotInfo() != null) {
                    intent.putExtra("AuditMoney", mFinancialInfo.getPromotInfo().getAuditMoney());
                }
                mContext.startActivity(intent);
                break;
            case R.id.ms_band_card:
                AnalyticsEvent.logEvent(AnalyticsEvent.OVERVIEW_DETAILS_BANKCARDS);
                // The event is logged on every tap, but navigation happens only once the bank load
                // has delivered a non-empty redirect URL.
                if (mBankNoticeInfo !=null && !TextUtils.isEmpty(mBankNoticeInfo.getRedirectUrl())) {
                    MerchantURI.startActivity(mContext, Uri.parse(mBankNoticeInfo.getRedirectUrl()), null);
                }
                break;
            case R.id.ms_payment_way:
                AnalyticsEvent.logEvent(AnalyticsEvent.OVERVIEW_DETAILS_PAY_WAY);
                // Same rule for the payment-way row: log always, navigate only with a loaded,
                // non-empty URL.
                if (mPaymentNoticeInfo !=null && !TextUtils.isEmpty(mPaymentNoticeInfo.getRedirectUrl())) {
                    MerchantURI.startActivity(mContext, Uri.parse(mPaymentNoticeInfo.getRedirectUrl()), null);
                }
                break;
        }
    }

    private void showHelpDialog(String title, String content) {
        // Does nothing until onAttach has set mContext.
        if (mContext != null) {
            DialogBuilder builder = new DialogBuilder(mContext);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setButton("关闭", null);
            builder.show();
        }
    }
}
