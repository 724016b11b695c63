/*
 * Shows the outcome of a one-click payment verification. onCreate hides the toolbar and binds the
 * layout's views and click listeners. It then reads a CouponVerifyResult parcel from the launching
 * intent, parses the JSON in its ticket detail, and fills the amount fields and promotion list
 * from that JSON's "detail" object. The store id comes from saved state on recreation, otherwise
 * from the intent, and is saved again in onSaveInstanceState so the revoke button can open the
 * order-detail page for that store. Back, the toolbar home item and the continue button finish
 * with RESULT_OK, while the back-to-index button routes to the main page instead.
 */
package com.sankuai.merchant.voucher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.BaseToolBar;
import com.sankuai.merchant.voucher.data.CouponVerifyResult;
import com.sankuai.merchant.voucher.data.OneClickPaymentCouponDetail;
import com.sankuai.merchant.voucher.view.NoticeBarTagView;

import org.json.JSONObject;

import unnamed.GsonProvider;
import unnamed.VoucherCouponAdapter;
import unnamed.UriRouter;
import unnamed.LogUtils;

public class OneClickPaymentResultActivity extends BaseActivity implements View.OnClickListener {
    static {
        com.meituan.android.paladin.a.c(-4705731691523640725L);
    }

    /**
     * Key under which the store id is both read from the intent and saved to and restored from the
     * instance-state bundle, so a recreated activity gets the same value.
     */
    private static final String KEY_POI_ID = "poiId";
    public Button backIndexButton;
    public Button revokeButton;
    public Button continueVerifyButton;
    public TextView actualConsumptionView;
    public TextView actualReceivedAmountView;
    public TextView finalPaymentView;
    public TextView codeValueView;
    public TextView codeAccountView;
    public TextView purchaseVoucherAmountView;
    public RecyclerView voucherListView;
    public CouponVerifyResult verifyResult;
    /**
     * Defaults to 0 when neither saved state nor the intent carries it, and is only assigned when
     * the ticket detail string is non-empty.
     */
    public int poiId;
    /**
     * Null until loadCouponDetail parses it; openOrderDetail does nothing while it is null.
     */
    public OneClickPaymentCouponDetail couponDetail;
    public TextView enterpriseFlagView;
    public NoticeBarTagView enterpriseNoticeBar;

    @Override
    public int getContentViewLayoutId() {
        return com.meituan.android.paladin.a.d(R.layout.voucher_activity_verify_one_click_payment_result);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens the main page through the router without finishing this activity, using the same hold
     * and close-out transition as finishWithResult.
     */
    private void backToIndex() {
        UriRouter.openFoodMain(this);
        overridePendingTransition(R.anim.voucher_activity_translate_hold, R.anim.voucher_activity_translate_close_out);
    }

    /**
     * RESULT_OK tells the caller the page closed normally; the transition override follows finish
     * so the close-out animation applies.
     */
    private void finishWithResult() {
        setResult(Activity.RESULT_OK);
        this.finish();
        overridePendingTransition(R.anim.voucher_activity_translate_hold, R.anim.voucher_activity_translate_close_out);
    }

    /**
     * The style is set even though the toolbar is then hidden, so the page draws with neither
     * toolbar nor divider.
     */
    private void setupToolbar() {
        getToolbar().setToolBarStyle(BaseToolBar.ToolbarStyle.STYLE_GRAY);
        getToolbar().setVisibility(View.GONE);
        hideDivider();
    }

    /**
     * Must run after initViews, because it writes into the bound view fields. Any exception here,
     * such as a missing coupon_verify extra, JSON without a "detail" key or a Gson parse error, is
     * caught and logged, and the views keep whatever the layout defines.
     */
    private void loadCouponDetail(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        try {
            verifyResult = intent.getParcelableExtra("coupon_verify");
            String couponJsonString = verifyResult.getTicketDetail();

            if (!TextUtils.isEmpty(couponJsonString)) {
                final JSONObject couponJSONObject = new JSONObject(couponJsonString);
                // Only the nested "detail" object is given to Gson; for {"detail":{...}} the inner
                // object's text is what gets parsed.
                couponDetail = GsonProvider.getGson().fromJson(couponJSONObject.get("detail").toString(), OneClickPaymentCouponDetail.class);

                actualConsumptionView.setText(String.format("¥ %s", couponDetail.getTotalOriginalPrice()));
                actualReceivedAmountView.setText(String.format("¥ %s", couponDetail.getTotalBuyPrice()));
                finalPaymentView.setText(String.format("¥ %s", couponDetail.getMaitonPayPrice()));

                // The voucher count is wrapped in parentheses with a sheet counter, so a count of
                // 2 shows as "(2张)".
                codeValueView.setText(String.format("(%s张)", couponDetail.getVoucherNum()));
                codeAccountView.setText(String.format("¥ %s", couponDetail.getTotalVoucherOriginalPrice()));
                purchaseVoucherAmountView.setText(String.format("¥%s", couponDetail.getTotalVoucherBuyPrice()));

                // Saved state takes priority over the intent, so a recreated activity keeps the
                // stored id; both sources fall back to 0.
                if (savedInstanceState != null) {
                    poiId = savedInstanceState.getInt(KEY_POI_ID, 0);
                } else {
                    poiId = intent.getIntExtra(KEY_POI_ID, 0);
                }

                if (couponDetail != null) {
                    enterpriseNoticeBar.bindSqtTag(couponDetail.getSqtInfo(), enterpriseFlagView);
                    showPromotionList(couponDetail);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e, "转换json失败");
        }
    }

    /**
     * Each call installs a vertical LinearLayoutManager and a fresh adapter over the detail's
     * promotion list.
     */
    private void showPromotionList(OneClickPaymentCouponDetail couponDetail) {
        voucherListView.setLayoutManager(new LinearLayoutManager(this));
        final VoucherCouponAdapter adapter = new VoucherCouponAdapter(couponDetail.getMaitonPromotionDTOList());
        voucherListView.setAdapter(adapter);
    }

    private void openOrderDetail() {
        if (couponDetail == null) {
            return;
        }
        // Builds a deep link that carries the store id and the order id as query parameters; a
        // poiId of 0 is sent as-is.
        UriRouter.openUriDefault(this, Uri.parse(String.format("merchant://app.example/mrn?mrn_biz=mc&mrn_entry=cashier-query&mrn_component=order-detail&poiId=%s&serializedId=%s", poiId, couponDetail.getMaitonOrderId())));
    }

    private void initViews() {
        actualConsumptionView = findViewById(R.id.voucher_one_click_payment_result_payment_actual_consumption_value);
        actualReceivedAmountView = findViewById(R.id.voucher_one_click_payment_result_actual_received_amount_value);
        finalPaymentView = findViewById(R.id.voucher_one_click_payment_result_customer_final_payment_value);

        codeValueView = findViewById(R.id.voucher_one_click_payment_result_code_value);
        codeAccountView = findViewById(R.id.voucher_one_click_payment_result_code_account);
        purchaseVoucherAmountView = findViewById(R.id.voucher_one_click_payment_result_customer_purchase_voucher_amount_value);

        voucherListView = findViewById(R.id.voucher_one_click_payment_result_list);
        backIndexButton = findViewById(R.id.voucher_one_click_payment_result_back_index);
        revokeButton = findViewById(R.id.voucher_one_click_payment_result_revoke_verification);
        continueVerifyButton = findViewById(R.id.voucher_one_click_payment_result_continue_verify);
        enterpriseFlagView = findViewById(R.id.consumeEnterpriseFlag);
        enterpriseNoticeBar = findViewById(R.id.voucher_enterprise_flag_view);

        backIndexButton.setOnClickListener(this);
        revokeButton.setOnClickListener(this);
        continueVerifyButton.setOnClickListener(this);
    }

    /**
     * Sets RESULT_OK and finishes before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before loadCouponDetail fills them, so this order is required.
        setupToolbar();
        initViews();
        loadCouponDetail(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item finishes with RESULT_OK, and the super call still runs for every
        // item.
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the store id so loadCouponDetail can restore it on recreation.
        outState.putInt(KEY_POI_ID, poiId);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: back-to-index routes away, revoke opens the order detail, and
        // continue verify or a home id finishes with RESULT_OK; any other id does nothing.
        if (view.getId() == R.id.voucher_one_click_payment_result_back_index) {
            backToIndex();
        } else if (view.getId() == R.id.voucher_one_click_payment_result_revoke_verification) {
            openOrderDetail();
        } else if (view.getId() == R.id.voucher_one_click_payment_result_continue_verify || view.getId() == android.R.id.home) {
            finishWithResult();
        }
    }
}
