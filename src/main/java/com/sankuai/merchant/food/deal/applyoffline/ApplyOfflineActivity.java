/*
 * Form in which a merchant asks for a deal to be taken offline, choosing whether to keep receiving
 * and giving a reason. createIntent packs the title text and ids as extras that readIntentExtras
 * reads back. onCreate binds the views first, because reading the extras writes into the title
 * block, and wires the buttons last. Confirm checks the inputs and starts an ApplyOfflineCallback
 * that holds the chosen values; its loader sends the request, and on success the activity returns
 * result code 1000 and closes.
 */
package com.sankuai.merchant.food.deal.applyoffline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.deal.view.KeepReceiveBlock;
import com.sankuai.merchant.food.deal.view.OfflineReasonBlock;
import com.sankuai.merchant.food.deal.view.TitleContentBlock;
import com.sankuai.merchant.deal.applyoffline.ApplyOfflineLoader;
import com.sankuai.merchant.food.util.ToastUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.net.ApiResponse;

public class ApplyOfflineActivity extends BaseActivity {

    private TitleContentBlock titleContentBlock;
    private KeepReceiveBlock keepReceiveBlock;
    private OfflineReasonBlock offlineReasonBlock;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Deal id shown in the title block and sent to the loader; it is -1 when the extra is missing,
     * as are productId and dealType.
     */
    private int titleId;
    private int productId;
    private int dealType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.activity_appeal_offline_layout);
        bindViews();
        readIntentExtras();
        setListeners();
    }

    private void bindViews() {
        titleContentBlock = (TitleContentBlock) findViewById(ResIds.IdRes.title_content);
        keepReceiveBlock = (KeepReceiveBlock) findViewById(ResIds.IdRes.keep_receive);
        offlineReasonBlock = (OfflineReasonBlock) findViewById(ResIds.IdRes.offline_reason);
        cancelButton = (Button) findViewById(ResIds.IdRes.offline_cancel);
        confirmButton = (Button) findViewById(ResIds.IdRes.offline_confirm);
    }

    private void readIntentExtras() {
        String titleContent = getIntent().getStringExtra("title_content");
        titleId = getIntent().getIntExtra("title_id", -1);
        productId = getIntent().getIntExtra("product_id", -1);
        dealType = getIntent().getIntExtra("deal_type", -1);
        if (titleContentBlock != null) {
            titleContentBlock.setContent(titleContent, titleId);
        }
    }

    private void setListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A receive value of -1 means no choice was made. The checks run in order and stop
                // at the first failure with a toast, so nothing is sent until all of them pass.
                if (keepReceiveBlock.getReceiveValue() == -1) {
                    ToastUtils.showToast(getApplicationContext(), ResIds.StringRes.apply_offline_select_reason);
                    return;
                }
                if ("not_select".equals(offlineReasonBlock.getOfflineReason())) {
                    ToastUtils.showToast(getApplicationContext(), ResIds.StringRes.apply_offline_select_reason);
                    return;
                }
                // Free text is required only for "other" and is capped at 50 characters: 50
                // passes, 51 is refused.
                if ("other".equals(offlineReasonBlock.getOfflineReason())) {
                    if (TextUtils.isEmpty(offlineReasonBlock.getOtherReasonText())) {
                        ToastUtils.showToast(getApplicationContext(), ResIds.StringRes.apply_offline_input_other_reason);
                        return;
                    }
                    if (offlineReasonBlock.getOtherReasonText().length() > 50) {
                        ToastUtils.showToast(getApplicationContext(), ResIds.StringRes.apply_offline_reason_above_number);
                        return;
                    }
                }

                int keepReceive = keepReceiveBlock.getReceiveValue();
                String reasonKey = offlineReasonBlock.getOfflineReason();
                // reasonDetail stays null for every reason key except "other", so typed text is
                // dropped when another reason is picked.
                String reasonDetail = null;
                if ("other".equals(reasonKey)) {
                    reasonDetail = offlineReasonBlock.getOtherReasonText();
                }
                // Each valid tap builds a new callback carrying the values read at that moment, so
                // later edits on the form do not change a request already started.
                startLoader(new ApplyOfflineCallback(keepReceive, reasonKey, reasonDetail));
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Carries one request's choices from the confirm tap to the loader it creates; the ids come
     * from the activity's fields.
     */
    private class ApplyOfflineCallback implements LoaderManager.LoaderCallbacks<ApiResponse<String>> {
        private int receiveValue;
        private String offlineReason;
        private String otherReasonText;

        public ApplyOfflineCallback(int receiveValue, String offlineReason, String otherReasonText) {
            this.receiveValue = receiveValue;
            this.offlineReason = offlineReason;
            this.otherReasonText = otherReasonText;
        }

        @Override
        public Loader<ApiResponse<String>> onCreateLoader(int id, Bundle args) {
            return new ApplyOfflineLoader(ApplyOfflineActivity.this, titleId, productId, dealType, receiveValue, offlineReason, otherReasonText);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<String>> loader, ApiResponse<String> data) {
            handleResult(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<String>> loader) {

        }

        public void handleResult(Loader<ApiResponse<String>> loader, ApiResponse<String> data) {
            // The loader is destroyed under this callback's own hash code as soon as its result is
            // handled.
            getSupportLoaderManager().destroyLoader(hashCode());
            if (data.isSuccess()) {
                ToastUtils.showToast(ApplyOfflineActivity.this, ResIds.StringRes.apply_offline_success);
                // Result code 1000 tells the caller that the request went through; on failure the
                // screen stays open for another try.
                setResult(1000);
                ApplyOfflineActivity.this.finish();
            } else {
                // The failure toast shows what getErrorMsg returns, with the apply_offline_failed
                // string as its argument.
                ToastUtils.showToast(ApplyOfflineActivity.this, data.getErrorMsg(getResources().getString(ResIds.StringRes.apply_offline_failed)));
            }
        }
    }

    /**
     * Its extra keys must match the ones readIntentExtras reads, or those values fall back to null
     * or -1.
     */
    public static Intent createIntent(Context context, String titleContent, int titleId, int productId, int dealType) {
        Intent intent = new Intent(context, ApplyOfflineActivity.class);
        intent.putExtra("title_content", titleContent);
        intent.putExtra("title_id", titleId);
        intent.putExtra("product_id", productId);
        intent.putExtra("deal_type", dealType);
        return intent;
    }
}
