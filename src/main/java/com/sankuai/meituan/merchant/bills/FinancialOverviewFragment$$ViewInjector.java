/*
 * Binds the eleven view fields of FinancialOverviewFragment to views found by id in a source
 * object, and reset clears the same eleven fields. Each lookup goes through ButterKnife's finder,
 * which fails with an error naming the field when a required view is absent, so the fragment
 * layout must contain every id listed here. Views are bound to the fragment's fields and nothing
 * else is set.
 */
package com.sankuai.meituan.merchant.bills;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.MTSettingView;

/**
 * Implements the ButterKnife injector contract for the fragment type, so ButterKnife.inject on a
 * FinancialOverviewFragment runs inject and ButterKnife.reset runs reset.
 */
public class FinancialOverviewFragment$$ViewInjector<T extends FinancialOverviewFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each typed field is found as a required view and then cast by the finder, which reports
        // the id and field description if the view has a different type.
        target.mTvIncomeYesterday = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_income_yesterday,
                        "field 'mTvIncomeYesterday'"),
                R.id.tv_income_yesterday,
                "field 'mTvIncomeYesterday'"));
        // The divider field is declared as a plain View, so no cast step is needed.
        target.mLastProfitDriver = ((View) finder.findRequiredView(source,
                R.id.lastprofit_driver,
                "field 'mLastProfitDriver'"));
        target.mLlYesterdayIncome = ((LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_yesterday_income,
                        "field 'mLlYesterdayIncome'"),
                R.id.ll_yesterday_income,
                "field 'mLlYesterdayIncome'"));
        target.mTvAccountBalance = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_account_balance,
                        "field 'mTvAccountBalance'"),
                R.id.tv_account_balance,
                "field 'mTvAccountBalance'"));
        target.mTvCheckoutTime = ((TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_checkout_time,
                        "field 'mTvCheckoutTime'"),
                R.id.tv_checkout_time,
                "field 'mTvCheckoutTime'"));
        target.mBtnPickupMoney = ((Button) finder.castView(
                (View) finder.findRequiredView(source, R.id.btn_pickup_money,
                        "field 'mBtnPickupMoney'"),
                R.id.btn_pickup_money,
                "field 'mBtnPickupMoney'"));
        // The layout id is ms_payment_records while the field is singular; the id must match the
        // one in the fragment's annotation.
        target.mMsPaymentRecord = ((MTSettingView) finder.castView(
                (View) finder.findRequiredView(source, R.id.ms_payment_records,
                        "field 'mMsPaymentRecord'"),
                R.id.ms_payment_records,
                "field 'mMsPaymentRecord'"));
        target.mMsBandCard = ((MTSettingView) finder.castView(
                (View) finder.findRequiredView(source, R.id.ms_band_card,
                        "field 'mMsBandCard'"),
                R.id.ms_band_card,
                "field 'mMsBandCard'"));
        target.mMsPaymentWay = ((MTSettingView) finder.castView(
                (View) finder.findRequiredView(source, R.id.ms_payment_way,
                        "field 'mMsPaymentWay'"),
                R.id.ms_payment_way,
                "field 'mMsPaymentWay'"));
        target.mIvIncomeHelp = ((ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_income_help,
                        "field 'mIvIncomeHelp'"),
                R.id.iv_income_help,
                "field 'mIvIncomeHelp'"));
        target.mIvBalanceHelp = ((ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_balance_help,
                        "field 'mIvBalanceHelp'"),
                R.id.iv_balance_help,
                "field 'mIvBalanceHelp'"));
    }

    /**
     * Nulls every bound field so the fragment holds no views after its view is torn down; any code
     * touching these fields afterwards sees null.
     */
    @Override
    public void reset(T target) {
        target.mTvIncomeYesterday = null;
        target.mLastProfitDriver = null;
        target.mLlYesterdayIncome = null;
        target.mTvAccountBalance = null;
        target.mTvCheckoutTime = null;
        target.mBtnPickupMoney = null;
        target.mMsPaymentRecord = null;
        target.mMsBandCard = null;
        target.mMsPaymentWay = null;
        target.mIvIncomeHelp = null;
        target.mIvBalanceHelp = null;
    }
}
