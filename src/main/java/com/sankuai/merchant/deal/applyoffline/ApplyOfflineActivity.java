/*
 * Screen where a merchant asks to take one deal offline. The calling screen builds the Intent with
 * createIntent, onCreate reads the title, title id, product id and deal type back from it, and the
 * confirm button checks the keep-receiving choice and the offline reason before posting them with
 * postApplyOffline. The views found in initView are shared with the click listeners, and titleId,
 * productId and dealType set in initData are read later by submitApply, so initView and initData
 * must run before initListeners. On success the screen returns result code 1000 and closes; a
 * failure only shows a toast and leaves the form open for another try.
 */
package com.sankuai.merchant.deal.applyoffline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.view.KeepReceiveBlock;
import com.sankuai.merchant.deal.view.OfflineReasonBlock;
import com.sankuai.merchant.deal.view.TitleContentBlock;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import unnamed.ErrorCallback3;
import unnamed.ProjectManageApiProvider;
import unnamed.SuccessCallback2;
import unnamed.ToastUtils8;

/**
 * 申请下线页
 */
public class ApplyOfflineActivity extends BaseActivity {
    /**
     * Assigned in initView from the layout; the confirm listener reads keepReceiveBlock and
     * offlineReasonBlock directly, while titleContentBlock is null-checked before use.
     */
    public TitleContentBlock titleContentBlock;
    public KeepReceiveBlock keepReceiveBlock;

    public OfflineReasonBlock offlineReasonBlock;

    public Button cancelButton;
    public Button confirmButton;

    /**
     * Filled from the Intent in initData; getStringExtra returns null for a missing extra, so the
     * empty-string defaults do not survive when a key is absent.
     */
    public int dealType;
    public String titleId = "";
    public String productId = "";

    /**
     * The extra keys written here must match the ones initData reads, and the deal type goes in as
     * an int so that getIntExtra finds it.
     */
    public static Intent createIntent(Context context, String title, String titleId,
                                      String productId, int dealType) {
        Intent intent = new Intent(context, ApplyOfflineActivity.class);
        intent.putExtra("title_content", title);
        intent.putExtra("title_id", titleId);
        intent.putExtra("product_id", productId);
        intent.putExtra("deal_type", dealType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_activity_appeal_offline_layout);
        // Order matters: initData fills titleContentBlock found by initView, and initListeners
        // attaches to the buttons found there.
        initView();
        initData();
        initListeners();
    }

    private void initView() {
        titleContentBlock = findViewById(R.id.title_content);
        keepReceiveBlock = findViewById(R.id.keep_receive);
        offlineReasonBlock = findViewById(R.id.offline_reason);
        cancelButton = findViewById(R.id.offline_cancel);
        confirmButton = findViewById(R.id.offline_confirm);
    }

    private void initData() {
        final Intent intent = getIntent();
        final String titleContent = intent.getStringExtra("title_content");
        titleId = intent.getStringExtra("title_id");
        productId = intent.getStringExtra("product_id");
        // -1 marks a missing deal type extra; it is passed to the server unchanged.
        dealType = intent.getIntExtra("deal_type", -1);
        if (titleContentBlock != null) {
            titleContentBlock.setContent(titleContent, titleId);
        }
    }

    private void initListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of -1 means no keep-receiving option is chosen yet, and it gets the same
                // select prompt as a missing reason.
                if (keepReceiveBlock.getReceiveValue() == -1) {
                    ToastUtils8.showToast(ApplyOfflineActivity.this, R.string.deal_apply_offline_select_reason);
                    return;
                }
                // not_select is what the reason block returns when no reason has been picked.
                if ("not_select".equals(offlineReasonBlock.getOfflineReason())) {
                    ToastUtils8.showToast(ApplyOfflineActivity.this, R.string.deal_apply_offline_select_reason);
                    return;
                }
                // Only the free-text other reason is checked further: it must be non-empty and at
                // most 50 characters, so 50 passes while 51 is rejected with the above-number
                // message.
                if ("other".equals(offlineReasonBlock.getOfflineReason())) {
                    if (TextUtils.isEmpty(offlineReasonBlock.getOtherReasonText())) {
                        ToastUtils8.showToast(ApplyOfflineActivity.this, R.string.deal_apply_offline_input_other_reason);
                        return;
                    } else if (offlineReasonBlock.getOtherReasonText().length() > 50) {
                        ToastUtils8.showToast(ApplyOfflineActivity.this, R.string.deal_apply_offline_reason_above_number);
                        return;
                    }
                }
                final int keepReceive = keepReceiveBlock.getReceiveValue();
                final String reasonKey = offlineReasonBlock.getOfflineReason();
                // Stays null for preset reasons, so typed text is sent only with the other reason.
                String reasonDetail = null;
                if ("other".equals(reasonKey)) {
                    reasonDetail = offlineReasonBlock.getOtherReasonText();
                }
                submitApply(keepReceive, reasonKey, reasonDetail);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds the offline Call from the ids stored by initData plus the checked form values, and
     * runs it through MerchantRequest; the returned string is not used.
     */
    private void submitApply(final int keepReceive, String reasonKey, String reasonDetail) {
        new MerchantRequest<>()
                .setCall(ProjectManageApiProvider.getService().postApplyOffline(titleId, productId, dealType,
                        keepReceive, reasonKey, reasonDetail))
                .setSuccessListener(new SuccessCallback2<String>() {
                    @Override
                    public void onSuccess(@NonNull String result) {
                        ToastUtils8.showToast(ApplyOfflineActivity.this, R.string.deal_apply_offline_success);
                        // Code 1000 lets the calling screen tell a submitted request from the
                        // cancel button, which finishes without setting a result.
                        setResult(1000);
                        finish();
                    }
                })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        String messageError;
                        // A fail callback without an error object falls back to the generic failed
                        // text; otherwise the server's message is shown.
                        if (error == null) {
                            messageError = getResources().getString(R.string.deal_apply_offline_failed);
                        } else {
                            messageError = error.getMessage();
                        }
                        ToastUtils8.showMessage(ApplyOfflineActivity.this, messageError);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Thrown errors such as network failures always show the generic failed
                        // text, never the throwable's own message.
                        ToastUtils8.showMessage(ApplyOfflineActivity.this, getResources().getString(R.string.deal_apply_offline_failed));
                    }
                })
                .execute();
    }
}
