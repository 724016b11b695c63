/*
 * Shows a form for taking one deal offline and submits it. A caller builds the launch Intent with
 * the static getIntent. onCreate then binds the form blocks, reads the deal, product and type ids
 * from the extras, and wires the two buttons. Confirm validates the keep-receive choice and the
 * offline reason, then starts an ApplyOfflineCallback whose loader posts the request through
 * ApplyOfflineLoader. On success the activity sets APPLY_OFFLINE_SUCCESS_CODE as its result and
 * closes; on failure it shows an error toast and stays open so the form can be sent again.
 */
package com.sankuai.merchant.business.deal.applyoffline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.deal.view.KeepReceiveBlock;
import com.sankuai.merchant.business.deal.view.OfflineReasonBlock;
import com.sankuai.merchant.business.deal.view.TitleContentBlock;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

public class ApplyOfflineActivity extends BaseActivity {
    private static final String TITLE_CONTENT = "title_content";
    private static final String DEAL_ID = "title_id";
    private static final String PRODUCT_ID = "product_id";
    private static final String DEAL_TYPE = "deal_type";
    /**
     * Passed to setResult as a result code, not a request code, so the launching screen compares
     * it against the resultCode it receives.
     */
    public static final int APPLY_OFFLINE_SUCCESS_CODE = 1000;
    // Robust hot-patch hook; when a patch is installed it replaces the method bodies below
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from the extras in initData, each defaulting to -1 when its extra is absent; all three
     * are passed unchanged to the loader.
     */
    int mDealId;
    int mProductId;
    int mDealType;
    private TitleContentBlock mTitleContentBlock;
    KeepReceiveBlock mKeepReceiveBlock;
    OfflineReasonBlock mOfflineReasonBlock;
    private Button mOfflineCancelBtn;
    private Button mOfflineConfirmBtn;

    /**
     * Static factory for the launch Intent. It differs from the inherited no-argument getIntent,
     * which initData uses to read these same four extras back.
     */
    public static Intent getIntent(Context context, String title, int dealId, int productId, int dealType) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, title, new Integer(dealId),
                new Integer(productId), new Integer(dealType)}, null, changeQuickRedirect, true, 17218)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, title, new Integer(dealId),
                    new Integer(productId), new Integer(dealType)}, null, changeQuickRedirect, true, 17218);
        }
        Intent intent = new Intent(context, ApplyOfflineActivity.class);
        intent.putExtra(TITLE_CONTENT, title);
        intent.putExtra(DEAL_ID, dealId);
        intent.putExtra(PRODUCT_ID, productId);
        intent.putExtra(DEAL_TYPE, dealType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17219)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17219);
            return;
        }
        // initView must run first, because initData writes to the title block and
        // initConfirmAndCancelBtn sets listeners on the buttons that initView looks up. In any
        // other order those fields would still be null and the listener calls would throw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_offline_layout);
        initView();
        initData();
        initConfirmAndCancelBtn();
    }

    private void initView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17220)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17220);
            return;
        }
        mTitleContentBlock = (TitleContentBlock) findViewById(R.id.title_content);
        mKeepReceiveBlock = (KeepReceiveBlock) findViewById(R.id.keep_receive);
        mOfflineReasonBlock = (OfflineReasonBlock) findViewById(R.id.offline_reason);
        mOfflineCancelBtn = (Button) (findViewById(R.id.offline_cancel));
        mOfflineConfirmBtn = (Button) (findViewById(R.id.offline_confirm));
    }


    private void initData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17221)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17221);
            return;
        }
        String titleContent = getIntent().getStringExtra(TITLE_CONTENT);
        // A missing extra yields -1, and nothing here rejects it, so -1 would reach the request as
        // it is.
        mDealId = getIntent().getIntExtra(DEAL_ID, -1);
        mProductId = getIntent().getIntExtra(PRODUCT_ID, -1);
        mDealType = getIntent().getIntExtra(DEAL_TYPE, -1);
        // Guarded because findViewById returns null when the id is not in the inflated layout.
        if (mTitleContentBlock != null) {
            mTitleContentBlock.setContent(titleContent, mDealId);
        }
    }

    private void initConfirmAndCancelBtn() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17222)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17222);
            return;
        }
        mOfflineConfirmBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17223)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 17223);
                    return;
                }
                // The checks run in order and each stops at its first failure: a receive value of
                // -1 (nothing chosen) comes first, then the "not_select" reason. Both show the
                // same select-reason toast.
                if (mKeepReceiveBlock.getReceiveValue() == -1) {
                    ToastUtils.showToast(getApplicationContext(), com.sankuai.merchant.R.string.apply_offline_select_reason);
                    return;
                }
                if ("not_select".equals(mOfflineReasonBlock.getOfflineReason())) {
                    ToastUtils.showToast(getApplicationContext(), com.sankuai.merchant.R.string.apply_offline_select_reason);
                    return;
                }
                // Only the "other" reason needs free text, which must be non-empty and at most 50
                // characters: a 50-character text passes, while 51 shows the above-number toast.
                if ("other".equals(mOfflineReasonBlock.getOfflineReason())) {
                    if (TextUtils.isEmpty(mOfflineReasonBlock.getOtherReasonText())) {
                        ToastUtils.showToast(getApplicationContext(), com.sankuai.merchant.R.string.apply_offline_input_other_reason);
                        return;
                    } else if (mOfflineReasonBlock.getOtherReasonText().length() > 50) {
                        ToastUtils.showToast(getApplicationContext(), com.sankuai.merchant.R.string.apply_offline_reason_above_number);
                        return;
                    }
                }
                int receiveValue = mKeepReceiveBlock.getReceiveValue();
                String offlineReason = mOfflineReasonBlock.getOfflineReason();
                // Stays null for any reason other than "other", so for a preset reason the loader
                // receives null as reasonDetail.
                String otherReason = null;
                if ("other".equals(offlineReason)) {
                    otherReason = mOfflineReasonBlock.getOtherReasonText();
                }
                // Each tap builds a new callback that holds this validated snapshot of the form;
                // the ids are read from the activity fields only when the loader is created.
                startLoader(new ApplyOfflineCallback(receiveValue, offlineReason, otherReason));

            }
        });
        mOfflineCancelBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17224)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 17224);
                    return;
                }
                // Cancel closes without calling setResult, so the caller does not receive
                // APPLY_OFFLINE_SUCCESS_CODE.
                finish();

            }
        });
    }


    /**
     * Carries the form values of one submission into onCreateLoader and handles that submission's
     * result. Because it implements the raw LoaderCallbacks type, onLoadFinished has to cast the
     * data.
     */
    private class ApplyOfflineCallback implements LoaderManager.LoaderCallbacks {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int receiveValue;
        private String offlineReason;
        private String otherReason;

        public ApplyOfflineCallback(int receiveValue, String offlineReason, String otherReason) {
            this.receiveValue = receiveValue;
            this.offlineReason = offlineReason;
            this.otherReason = otherReason;
        }

        @Override
        public Loader<ApiResponse<String>> onCreateLoader(int id, Bundle args) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 17225)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 17225);
            }
            // ApplyOfflineActivity.this gives access to the outer fields, so mDealId, mProductId
            // and mDealType are taken as they stand when the loader is created.
            return new ApplyOfflineLoader(ApplyOfflineActivity.this, mDealId, mProductId, mDealType, receiveValue, offlineReason, otherReason);
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            handleResult(loader, (ApiResponse<String>) data);
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }

        public void handleResult(Loader<ApiResponse<String>> loader, ApiResponse<String> data) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, 17226)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader, data}, this, changeQuickRedirect, false, 17226);
                return;
            }
            // Destroys the loader whose id equals this callback's hashCode before the result is
            // used, so the finished loader is not kept by the LoaderManager.
            ApplyOfflineActivity.this.getSupportLoaderManager().destroyLoader(hashCode());
            if (data.isSuccess()) {
                ToastUtils.showToast(ApplyOfflineActivity.this, com.sankuai.merchant.R.string.apply_offline_success);
                // The result code is set before finish so that it is delivered to the launching
                // screen.
                setResult(APPLY_OFFLINE_SUCCESS_CODE);
                finish();
            } else {
                // The apply_offline_failed text is passed to getErrorMsg as its argument; the
                // activity stays open with the form intact.
                ToastUtils.showToast(ApplyOfflineActivity.this,
                        data.getErrorMsg(ApplyOfflineActivity.this.getResources().getString(com.sankuai.merchant.R.string.apply_offline_failed)));
            }
        }
    }
}
