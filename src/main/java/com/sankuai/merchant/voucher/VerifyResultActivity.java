/*
 * Shows the outcome of a coupon verification. The screen reads the verification result, coupon
 * detail and store fields from the launching Intent, fills the title, tips, merchant-score and
 * amount views, and hands the verified items to CouponVerifyAdapter inside a RecyclerView that
 * does not scroll. onCreate sets up the toolbar, then calls initViews, then readIntentAndShow;
 * this order matters because the last step writes into views found by initViews. Taps go through
 * onClick, which opens the main page, finishes with RESULT_OK, or opens the merchant-score URL.
 * Only poiId is carried across recreation through saved state; the other fields are re-read from
 * the Intent.
 */
package com.sankuai.merchant.voucher;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.util.PrinterHelper;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.BaseToolBar;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.voucher.data.CouponDetail;
import com.sankuai.merchant.voucher.data.CouponVerifyResult;
import com.sankuai.merchant.voucher.view.NoticeBarTagView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.CouponVerifyAdapter;
import unnamed.MerchantStatistics;
import unnamed.UriRouter;

public class VerifyResultActivity extends BaseActivity implements View.OnClickListener {
    static {
        com.meituan.android.paladin.a.c(-3031934834552438812L);
    }

    public TextView successTitleView;
    public TextView successSubTitleView;
    public TextView tipsView;
    public TextView deductAmountView;
    public TextView dealNameView;
    public TextView dealCountAndValueView;
    public TextView purchaseAmountView;
    public TextView enterpriseFlagView;
    public com.sankuai.merchant.voucher.view.NoticeBarTagView enterpriseFlagTagView;
    public MerchantButton backIndexButton;
    public MerchantButton backVerifyButton;
    public RecyclerView resultListView;

    public TextView merchantScoreView;
    public ConstraintLayout amountDetailBlock;
    public ConstraintLayout purchaseAccountLayout;

    /**
     * Read from the "verifyType" extra, defaulting to 1. It is sent as "source" in click events
     * and passed to the adapter.
     */
    public int verifyType;

    public CouponVerifyResult verifyResult;
    public CouponDetail couponDetail;

    /**
     * Taken from saved state before the Intent, so it survives recreation. It stays 0 when neither
     * source holds it.
     */
    public long poiId;
    public String poiName;

    /**
     * Set only when the result carries a score. If it stays null, taps on the score and purchase
     * views do nothing.
     */
    public CouponVerifyResult.MerchantScore merchantScore;

    @Override
    public int getContentViewLayoutId() {
        return com.meituan.android.paladin.a.d(R.layout.voucher_activity_verify_result);
    }

    /**
     * Logs "click_back" with the verify type as source, routes to the main page, and swaps in the
     * hold and close-out animations for the transition.
     */
    private void goBackToIndex(View view) {
        Map<String, Object> stat = new HashMap<>();
        stat.put("source", verifyType);
        MerchantStatistics.trackEvent(null, "verify_success", stat, "click_back", null, view);
        UriRouter.openFoodMain(this);
        overridePendingTransition(R.anim.voucher_activity_translate_hold, R.anim.voucher_activity_translate_close_out);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The toolbar home id behaves like the continue button, and the
        // score view and the purchase row share one action that needs a non-null score with a
        // non-empty URL.
        if (view.getId() == R.id.voucher_back_index) {
            goBackToIndex(view);
        } else if (view.getId() == R.id.voucher_back_verify
                || view.getId() == android.R.id.home) {
            continueAndFinish(view);
        } else if (view.getId() == R.id.verify_merchant_score
                || view.getId() == R.id.voucher_purchase_account_layout) {
            if (merchantScore != null && !TextUtils.isEmpty(merchantScore.getUrl())) {
                UriRouter.open(this, Uri.parse(merchantScore.getUrl()));
            }
        }

    }

    /**
     * The view may be null (from onBackPressed) and is only passed to tracking. setResult runs
     * before finish so the caller receives RESULT_OK, and overridePendingTransition follows finish
     * to replace the default exit animation.
     */
    private void continueAndFinish(View view) {
        Map<String, Object> stat = new HashMap<>();
        stat.put("source", verifyType);
        MerchantStatistics.trackEvent(null, "verify_success", stat, "click_continue", null, view);
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.voucher_activity_translate_hold, R.anim.voucher_activity_translate_close_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item's action view can be null; it is used only for the tracking call.
            continueAndFinish(item.getActionView());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only poiId is stored; the remaining state is rebuilt from the Intent in
        // readIntentAndShow.
        outState.putLong("poiId", poiId);
    }

    @Override
    public void onResume() {
        // Logs a page view on every resume, before the superclass runs.
        MerchantStatistics.trackPageView("merchant", this, "c_361ipb54");
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        initViews();
        // Must run after initViews, because it sets text and visibility on the views that
        // initViews looks up.
        readIntentAndShow(savedInstanceState);

        // The print dialog is offered only when PrinterHelper's device check passes, after the
        // content has been filled.
        if (PrinterHelper.isWangposDevice()) {
            PrinterHelper.showPrintDialog(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        continueAndFinish(null);
    }

    private void setupToolbar() {
        getToolbar().setNavigationIcon(com.meituan.android.paladin.a.d(R.drawable.voucher_ic_close_result));
        getToolbar().setToolBarStyle(BaseToolBar.ToolbarStyle.STYLE_GRAY);
        hideDivider();
    }

    private void readIntentAndShow(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();

        // Logged before the null check, so the show event fires even when there is no Intent to
        // display.
        MerchantStatistics.trackEvent(null, "verify_success", null, "show_success", null, null);

        if (intent == null) {
            return;
        }

        if (savedInstanceState != null) {
            poiId = savedInstanceState.getLong("poiId", 0);
        } else {
            poiId = intent.getLongExtra("poiId", 0);
        }
        // Defaults to 1 when the extra is missing.
        verifyType = intent.getIntExtra("verifyType", 1);
        verifyResult = intent.getParcelableExtra("coupon_verify");
        couponDetail = intent.getParcelableExtra("ticket_detail");
        poiName = intent.getStringExtra("poiName");
        if (verifyResult != null) {
            // Null or empty titles become "" so any previous text is cleared instead of showing
            // stale content.
            String title = TextUtils.isEmpty(verifyResult.getSuccessTitle()) ? "" : verifyResult.getSuccessTitle();
            String subTitle = TextUtils.isEmpty(verifyResult.getSuccessSubTitle()) ? "" : verifyResult.getSuccessSubTitle();
            successTitleView.setText(title);
            successSubTitleView.setText(subTitle);
            // The adapter is built before the score view is set here. Its listener can later
            // change the score view and the amount block again.
            setupRecyclerView(verifyResult, verifyType);
            String tips = verifyResult.getTip();
            if (!TextUtils.isEmpty(tips)) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(tips);
            } else {
                tipsView.setVisibility(View.GONE);
            }
            if (verifyResult.getMerchantScore() != null) {
                merchantScore = verifyResult.getMerchantScore();
                // For voucher results the score text stays hidden even when a description exists.
                if (!TextUtils.isEmpty(merchantScore.getDesc()) && !verifyResult.isVoucher()) {
                    merchantScoreView.setVisibility(View.VISIBLE);
                    merchantScoreView.setText(merchantScore.getDesc());
                } else {
                    merchantScoreView.setVisibility(View.GONE);
                }
            } else {
                merchantScoreView.setVisibility(View.GONE);
            }
            // The amount block appears only for vouchers with a positive count. For example,
            // isVoucher true with totalCnt 0 hides it.
            if (verifyResult.isVoucher() && verifyResult.getTotalCnt() > 0) {
                amountDetailBlock.setVisibility(View.VISIBLE);
                String dealTitle = TextUtils.isEmpty(verifyResult.getDealTitle()) ? "" : verifyResult.getDealTitle();
                // Locale.CHINA fixes '.' as the decimal separator, so an amount of 12.5 is shown
                // as "¥ 12.50".
                deductAmountView.setText(String.format(Locale.CHINA, "¥ %.2f", verifyResult.getDeductAmount()));
                dealNameView.setText(dealTitle);
                // Fills the voucher_count_and_value string resource with the total count and the
                // deal price. This format call passes no explicit locale.
                dealCountAndValueView.setText(
                        String.format(getBaseContext().getString(R.string.voucher_count_and_value), verifyResult.getTotalCnt(), verifyResult.getDealPrice())
                );
                purchaseAmountView.setText(String.format(Locale.CHINA, "¥ %.2f", verifyResult.getPurchaseAmount()));
            } else {
                amountDetailBlock.setVisibility(View.GONE);
            }


            // The enterprise tag is bound only when coupon detail was passed. The tag view is
            // given the text view to update alongside it.
            if (couponDetail != null) {
                enterpriseFlagTagView.bindSqtTag(couponDetail.getSqtInfo(), enterpriseFlagView);
            }
        }
    }

    private void setupRecyclerView(CouponVerifyResult result, int verifyType) {
        CouponVerifyAdapter adapter = new CouponVerifyAdapter(couponDetail, result, verifyType, this, poiId, poiName);
        // The list is laid out inside the page and must not scroll on its own.
        resultListView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Vertical dividers use the voucher divider drawable instead of the default list divider.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.voucher_divider_line_bg)));
        resultListView.addItemDecoration(itemDecoration);
        resultListView.setAdapter(adapter);
        // The adapter reports a score back through this callback. A null score hides both the
        // score view and the amount block. A non-null score with a description shows it whether or
        // not the result is a voucher, unlike the rule in readIntentAndShow.
        adapter.setListener(new CouponVerifyAdapter.MerchantScoreListener() {
            @Override
            public void onMerchantScore(CouponVerifyResult.MerchantScore score) {
                if (score != null) {
                    if (!TextUtils.isEmpty(score.getDesc())) {
                        merchantScoreView.setVisibility(View.VISIBLE);
                        merchantScoreView.setText(score.getDesc());
                    } else {
                        merchantScoreView.setVisibility(View.GONE);
                    }
                } else {
                    merchantScoreView.setVisibility(View.GONE);
                    amountDetailBlock.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Looks up every view this screen writes to. The two buttons, the score view and the purchase
     * row all use this activity as their click listener, so their taps reach onClick.
     */
    private void initViews() {
        successTitleView = findViewById(R.id.mainConsumeInfo);
        enterpriseFlagTagView = findViewById(R.id.voucher_enterprise_flag_view);
        enterpriseFlagView = findViewById(R.id.consumeEnterpriseFlag);
        successSubTitleView = findViewById(R.id.subConsumeInfo);
        backIndexButton = findViewById(R.id.voucher_back_index);
        backVerifyButton = findViewById(R.id.voucher_back_verify);

        backIndexButton.setOnClickListener(this);
        backVerifyButton.setOnClickListener(this);

        resultListView = findViewById(R.id.voucher_result_list);
        tipsView = findViewById(R.id.verify_tips);
        merchantScoreView = findViewById(R.id.verify_merchant_score);
        merchantScoreView.setOnClickListener(this);
        amountDetailBlock = findViewById(R.id.voucher_amount_detail_block);
        deductAmountView = findViewById(R.id.voucher_deduct_amount_value);
        dealNameView = findViewById(R.id.voucher_deal_name);
        dealCountAndValueView = findViewById(R.id.voucher_deal_count_and_value);
        purchaseAmountView = findViewById(R.id.voucher_purchase_account_value);
        purchaseAccountLayout = findViewById(R.id.voucher_purchase_account_layout);
        purchaseAccountLayout.setOnClickListener(this);
    }
}
