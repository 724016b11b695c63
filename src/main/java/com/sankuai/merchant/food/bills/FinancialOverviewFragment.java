/*
 * Shows a financial overview screen: four independent loaders fetch yesterday's profit, the
 * balance and settlement info, the bank card status and the payment method, and each callback
 * writes its result into the views bound in onCreateView. The loaded models are also kept in
 * fields that onClick reads later for redirect URLs and intent extras, so a tap before a load
 * finishes skips those extras or redirects. onCreateView must bind the views before onViewCreated
 * wires the click listeners, sets up the notice bar and starts the loaders. Taps are recorded with
 * both analytics trackers, then open a page, a route or a help dialog.
 */
package com.sankuai.merchant.food.bills;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.network.model.PaymentNoticeInfo;
import com.sankuai.merchant.food.coupons.ConsumeActivity;
import com.sankuai.merchant.food.network.loader.BankNoticeLoader;
import com.sankuai.merchant.food.network.loader.FinancialOverviewLoader;
import com.sankuai.merchant.food.network.loader.PaymentNoticeLoader;
import com.sankuai.merchant.food.network.loader.TodayProfitLoader;
import com.sankuai.meituan.merchant.model.BankNoticeInfo;
import com.sankuai.merchant.food.network.model.FinancialOverviewInfo;
import com.sankuai.merchant.food.network.model.TodayProfitInfo;
import com.sankuai.merchant.business.finance.BillsActivity;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.widget.NoticeBar;
import com.sankuai.merchant.platform.base.component.ui.BaseFragment;
import com.sankuai.merchant.platform.base.component.ui.widget.CommonDialog;
import com.sankuai.merchant.platform.base.component.ui.widget.MTSettingView;
import com.sankuai.merchant.platform.base.component.util.DateUtil;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.net.ApiResponse;

public class FinancialOverviewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Loads the payment method notice. Its result is stored in mPaymentNoticeInfo and drives the
     * description of the payment-way row.
     */
    private LoaderManager.LoaderCallbacks<ApiResponse<PaymentNoticeInfo>> mPaymentTypeCallback = new LoaderManager.LoaderCallbacks<ApiResponse<PaymentNoticeInfo>>() {
        @Override
        public Loader<ApiResponse<PaymentNoticeInfo>> onCreateLoader(int id, Bundle args) {
            return new PaymentNoticeLoader(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<PaymentNoticeInfo>> loader, ApiResponse<PaymentNoticeInfo> data) {
            handleResult(loader, data);
        }

        public void handleResult(Loader<ApiResponse<PaymentNoticeInfo>> loader, ApiResponse<PaymentNoticeInfo> result) {
            // The loader is destroyed first, using this callback's hashCode as the loader id, so a
            // finished request is not kept by the LoaderManager or delivered again. The id used
            // when the loader is started has to match for this to find it.
            getLoaderManager().destroyLoader(mPaymentTypeCallback.hashCode());
            if (result.isSuccess()) {
                // A detached fragment has no usable context, so the views are left as they are.
                if (getActivity() == null) return;
                mPaymentNoticeInfo = result.getData();
                if (mPaymentNoticeInfo != null) {
                    String payType = mPaymentNoticeInfo.getPayType();
                    if (!TextUtils.isEmpty(payType)) {
                        mMsPaymentWay.setDesc(payType);
                        mMsPaymentWay.setDescTextColor(ResIds.ColorRes.biz_text_lighter);
                        // A payment type containing the character "未" also turns on the row's
                        // mark. The description and color are set for any non-empty value.
                        if (payType.contains("未")) {
                            mMsPaymentWay.setMark(true);
                        }
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<PaymentNoticeInfo>> loader) {
            // Reset only stops the loader. It does not clear mPaymentNoticeInfo or the row text.
            loader.stopLoading();
        }
    };
    private PaymentNoticeInfo mPaymentNoticeInfo;

    /**
     * Loads the bank card notice. The result is kept in mBankNoticeInfo for the bank card row and
     * its redirect on tap.
     */
    private LoaderManager.LoaderCallbacks<ApiResponse<BankNoticeInfo>> mBankCallback = new LoaderManager.LoaderCallbacks<ApiResponse<BankNoticeInfo>>() {

        @Override
        public Loader<ApiResponse<BankNoticeInfo>> onCreateLoader(int id, Bundle args) {
            return new BankNoticeLoader(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<BankNoticeInfo>> loader, ApiResponse<BankNoticeInfo> data) {
            handleResult(loader, data);
        }

        public void handleResult(Loader<ApiResponse<BankNoticeInfo>> loader, ApiResponse<BankNoticeInfo> result) {
            getLoaderManager().destroyLoader(mBankCallback.hashCode());
            // This callback returns early on a null response, before reading the success flag.
            if (result == null) {
                return;
            }
            if (result.isSuccess()) {
                if (getActivity() == null) return;
                mBankNoticeInfo = result.getData();
                if (mBankNoticeInfo != null) {
                    String bankCount = mBankNoticeInfo.getBankCount();
                    if (!TextUtils.isEmpty(bankCount)) {
                        mMsBandCard.setDesc(bankCount);
                        // The same rule as the payment row applies: the mark is shown only when
                        // the text contains "未". The lighter text color is applied to every
                        // non-empty count.
                        if (bankCount.contains("未")) {
                            mMsBandCard.setMark(true);
                        }
                        mMsBandCard.setDescTextColor(ResIds.ColorRes.biz_text_lighter);
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<BankNoticeInfo>> loader) {
            loader.stopLoading();
        }
    };
    /**
     * Loads the balance and settlement prompt. It fills the balance text, the checkout-time line
     * and the payment-records description, and keeps the model for the records tap.
     */
    private LoaderManager.LoaderCallbacks<ApiResponse<FinancialOverviewInfo>> mBalanceCallback = new LoaderManager.LoaderCallbacks<ApiResponse<FinancialOverviewInfo>>() {

        @Override
        public Loader<ApiResponse<FinancialOverviewInfo>> onCreateLoader(int id, Bundle args) {
            return new FinancialOverviewLoader(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<FinancialOverviewInfo>> loader, ApiResponse<FinancialOverviewInfo> data) {
            handleResult(loader, data);
        }

        public void handleResult(Loader<ApiResponse<FinancialOverviewInfo>> loader, ApiResponse<FinancialOverviewInfo> result) {
            getLoaderManager().destroyLoader(mBalanceCallback.hashCode());
            if (result.isSuccess() && getActivity() != null) {
                mFinancialInfo = result.getData();
                if (mFinancialInfo != null) {
                    if (mFinancialInfo.getBalanceInfo() != null) {
                        // The balance is shown as "￥" followed by StringUtils.formatMoney of the
                        // value, and only when balance info is present. Otherwise the view keeps
                        // its layout default.
                        mTvAccountBalance.setText("￥" + StringUtils.formatMoney(mFinancialInfo.getBalanceInfo().getBalance()));
                    }
                    FinancialOverviewInfo.PromotInfo promotInfo = mFinancialInfo.getPromotInfo();
                    if (promotInfo != null) {
                        String text = promotInfo.getMessage();
                        if (!TextUtils.isEmpty(text)) {
                            // The checkout-time line is visible only while the prompt message is
                            // non-empty, so an empty message collapses it with GONE.
                            mTvCheckoutTime.setVisibility(View.VISIBLE);
                            mTvCheckoutTime.setText(text);
                        } else {
                            mTvCheckoutTime.setVisibility(View.GONE);
                        }

                        int lastpayTimeMin = promotInfo.getLastpayTimeMin();
                        // A last-pay time of 0 is treated as having no record, so the records row
                        // keeps its default description. Any other value is formatted by
                        // DateUtil.formatMinutes after the "上次付款时间" prefix.
                        if (lastpayTimeMin != 0) {
                            mMsPaymentRecords.setDesc("上次付款时间" + DateUtil.formatMinutes(lastpayTimeMin));
                            mMsPaymentRecords.setDescTextColor(ResIds.ColorRes.biz_text_lighter);
                        }
                    }
                }
            } else {
                // Both a failed response and a detached activity land here. The failure text goes
                // into the checkout-time view without changing its visibility.
                mTvCheckoutTime.setText("数据请求失败，请稍后再试");
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<FinancialOverviewInfo>> loader) {
            loader.stopLoading();
        }
    };
    private FinancialOverviewInfo mFinancialInfo;
    private BankNoticeInfo mBankNoticeInfo;
    /**
     * Loads the previous day's profit for the current user. It either fills the income amount or
     * hides the whole row together with its divider.
     */
    private LoaderManager.LoaderCallbacks<ApiResponse<TodayProfitInfo>> mLastdayProfitInfoCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<TodayProfitInfo>>() {

        @Override
        public Loader<ApiResponse<TodayProfitInfo>> onCreateLoader(int id, Bundle args) {
            // The user id is held as a string and parsed to int here. A non-numeric id makes
            // Integer.parseInt throw NumberFormatException when the loader is created.
            return new TodayProfitLoader(getActivity(), Integer.parseInt(userCenter.getUserId()));
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<TodayProfitInfo>> loader, ApiResponse<TodayProfitInfo> data) {
            handleResult(loader, data);
        }

        public void handleResult(Loader<ApiResponse<TodayProfitInfo>> loader, ApiResponse<TodayProfitInfo> result) {
            getLoaderManager().destroyLoader(mLastdayProfitInfoCallbacks.hashCode());
            // On failure, or once detached, the yesterday-income row and its divider are both set
            // to GONE, so no stale or empty amount stays on screen.
            if (!result.isSuccess() || getActivity() == null) {
                mLlYesterdayIncome.setVisibility(View.GONE);
                mLastprofitDriver.setVisibility(View.GONE);
            } else {
                // The profit is read straight from the response data and formatted the same way as
                // the balance, with a "￥" prefix.
                String yesterdayProfit = StringUtils.formatMoney(result.getData().profit);
                mTvIncomeYesterday.setText("￥" + yesterdayProfit);
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<TodayProfitInfo>> loader) {
            loader.stopLoading();
        }
    };
    private LinearLayout mLlRoot;
    private LinearLayout mLlYesterdayIncome;
    private ImageView mIvIncomeHelp;
    private TextView mTvIncomeYesterday;
    /**
     * This is the divider that sits with the yesterday-income row. It is hidden together with the
     * row when the profit load fails.
     */
    private View mLastprofitDriver;
    private ImageView mIvBalanceHelp;
    private TextView mTvAccountBalance;
    private TextView mTvCheckoutTime;
    private Button mBtnPickupMoney;
    private MTSettingView mMsPaymentRecords;
    private MTSettingView mMsBandCard;
    private MTSettingView mMsPaymentWay;
    /**
     * Created in processNoticeBar. It is added to mLlRoot only when its setup callback reports
     * success.
     */
    private NoticeBar mNoticeBar;

    /**
     * The given bundle is attached as the fragment arguments. Use this factory instead of the
     * constructor so the arguments come back when the fragment is recreated.
     */
    public static FinancialOverviewFragment newInstance(Bundle args) {
        FinancialOverviewFragment fragment = new FinancialOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findView has to run here, before onViewCreated, because every listener and loader
        // callback dereferences these fields.
        View view = createView(inflater, container, ResIds.LayoutRes.financial_overview);
        findView(view);
        return view;
    }

    private void findView(View view) {
        mLlRoot = (LinearLayout) view.findViewById(ResIds.IdRes.ll_root);
        mLlYesterdayIncome = (LinearLayout) view.findViewById(ResIds.IdRes.ll_yesterday_income);
        mIvIncomeHelp = (ImageView) view.findViewById(ResIds.IdRes.iv_income_help);
        mTvIncomeYesterday = (TextView) view.findViewById(ResIds.IdRes.tv_income_yesterday);
        mLastprofitDriver = view.findViewById(ResIds.IdRes.lastprofit_driver);
        mIvBalanceHelp = (ImageView) view.findViewById(ResIds.IdRes.iv_balance_help);
        mTvAccountBalance = (TextView) view.findViewById(ResIds.IdRes.tv_account_balance);
        mTvCheckoutTime = (TextView) view.findViewById(ResIds.IdRes.tv_checkout_time);
        mBtnPickupMoney = (Button) view.findViewById(ResIds.IdRes.btn_pickup_money);
        mMsPaymentRecords = (MTSettingView) view.findViewById(ResIds.IdRes.ms_payment_records);
        mMsBandCard = (MTSettingView) view.findViewById(ResIds.IdRes.ms_band_card);
        mMsPaymentWay = (MTSettingView) view.findViewById(ResIds.IdRes.ms_payment_way);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The two help icons get an expanded touch area of 20.0F before their click listeners are
        // set.
        KeyboardUtils.expandTouchArea(mIvBalanceHelp, 20.0F);
        KeyboardUtils.expandTouchArea(mIvIncomeHelp, 20.0F);
        mLlYesterdayIncome.setOnClickListener(this);
        mBtnPickupMoney.setOnClickListener(this);
        mMsPaymentWay.setOnClickListener(this);
        mMsBandCard.setOnClickListener(this);
        mMsPaymentRecords.setOnClickListener(this);
        mIvIncomeHelp.setOnClickListener(this);
        mIvBalanceHelp.setOnClickListener(this);
        // The notice bar is set up before the data requests start. Its own result is independent
        // of the four loaders.
        processNoticeBar();

        // The loaders start last, so all views and listeners exist when any result arrives.
        requestData();
    }

    private void processNoticeBar() {
        mNoticeBar = new NoticeBar(getActivity());
        // The notice bar is set up with key "11" and ConsumeActivity as the class it receives.
        // Results come back through the callback below.
        mNoticeBar.setup("11", ConsumeActivity.class, new NoticeBar.Callback() {
            @Override
            public void onResult(int result) {
                // show the notice bar at the top of the page
                if (result == 1000) {
                    // Only result code 1000 inserts the bar, at index 0, so it sits above the rest
                    // of the root layout. Any other code leaves it out.
                    mLlRoot.addView(mNoticeBar, 0);
                }
            }

            @Override
            public void onClose() {
                // Closing removes the bar from the root. This does nothing if it was never added.
                mLlRoot.removeView(mNoticeBar);
            }
        });
    }

    private void requestData() {
        // The four requests are independent, and their callbacks may finish in any order. Each one
        // touches only its own views.
        startLoader(mLastdayProfitInfoCallbacks);
        startLoader(mBalanceCallback);
        startLoader(mBankCallback);
        startLoader(mPaymentTypeCallback);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id. Each branch records the tap with AnalyticsTracker2 and
        // AnalyticsTracker before acting.
        if (v.getId() == ResIds.IdRes.ms_band_card) {
            //加入统计
            AnalyticsTracker2.track(null, "feedbackspage", null, "overview_details_bankcards", null);
            AnalyticsTracker.track(AnalyticsTracker.OVERVIEW_DETAILS_BANKCARDS);
            // The app routes only once the bank notice has loaded and carries a non-empty redirect
            // URL. An earlier tap is recorded but opens nothing.
            if (mBankNoticeInfo != null && !TextUtils.isEmpty(mBankNoticeInfo.getRedirectUrl())) {
                IntentRouter.route(getActivity(), Uri.parse(mBankNoticeInfo.getRedirectUrl()), null);
            }
        } else if (v.getId() == ResIds.IdRes.ms_payment_way) {

            AnalyticsTracker2.track(null, "feedbackspage", null, "overview_details_pay_way", null);
            AnalyticsTracker.track(AnalyticsTracker.OVERVIEW_DETAILS_PAY_WAY);
            // The payment-way row follows the same rule, using mPaymentNoticeInfo's redirect URL.
            if (mPaymentNoticeInfo != null && !TextUtils.isEmpty(mPaymentNoticeInfo.getRedirectUrl())) {
                IntentRouter.route(getActivity(), Uri.parse(mPaymentNoticeInfo.getRedirectUrl()), null);
            }
        } else if (v.getId() == ResIds.IdRes.ms_payment_records) {

            AnalyticsTracker2.track(null, "feedbackspage", null, "overview_details_pay_record", null);
            AnalyticsTracker.track(AnalyticsTracker.OVERVIEW_DETAILS_PAY_RECORD);
            // The bills screen always opens. "AuditMoney" is added only when the overview and its
            // promot info have loaded, so BillsActivity must cope with a missing extra.
            Intent intent = new Intent(getActivity(), BillsActivity.class);
            if (mFinancialInfo != null && mFinancialInfo.getPromotInfo() != null) {
                intent.putExtra("AuditMoney", mFinancialInfo.getPromotInfo().getAuditMoney());
            }
            getActivity().startActivity(intent);
        } else if (v.getId() == ResIds.IdRes.iv_balance_help) {

            AnalyticsTracker2.track(null, "feedbackspage", null, "overview_explain_balance", null);
            AnalyticsTracker.track(AnalyticsTracker.OVERVIEW_EXPLAIN_BALANCE);
            // Both help icons open the same kind of dialog. The title is a fixed string and the
            // body comes from a string resource.
            showHelpDialog("账户余额", getString(ResIds.StringRes.balance_help_txt));
        } else if (v.getId() == ResIds.IdRes.iv_income_help) {

            AnalyticsTracker2.track(null, "feedbackspage", null, "overview_explain_yesterday_profit", null);
            AnalyticsTracker.track(AnalyticsTracker.OVERVIEW_EXPLAIN_YESTERDAY_PROFIT);
            showHelpDialog("今日收益", getString(ResIds.StringRes.today_income_help_txt));
        } else if (v.getId() == ResIds.IdRes.ll_yesterday_income) {

            AnalyticsTracker2.track(null, "feedbackspage", null, "overview_details_everyday_profit", null);
            // The daily-profit page opens through IntentRouter with a fixed URI, unlike the bank
            // and payment rows, which use server-sent URLs.
            IntentRouter.route(getActivity(), Uri.parse("http://merchant.example/m/profit"), null);
            AnalyticsTracker.track(AnalyticsTracker.OVERVIEW_DETAILS_EVERYDAY_PROFIT);
        }
    }


    private void showHelpDialog(String title, String msg) {
        // The dialog needs an activity context, so a detached fragment shows nothing.
        if (getActivity() == null) return;
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(msg);
        // The only button is a close button with no listener, which just dismisses the dialog.
        builder.setNegativeButton("关闭", null);
        builder.show();
    }
}
