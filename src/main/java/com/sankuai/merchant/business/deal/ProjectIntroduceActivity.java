/*
 * Shows an introduction page for one product. Its texts, image and header come from an
 * AttributeConfig passed in the launch intent, and its bottom button asks DealOperations to open
 * the matching permission. Callers build the intent with the static getIntent. onCreate closes the
 * screen when the config is missing or null.
 */
package com.sankuai.merchant.business.deal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.deal.view.DealHeaderBlock;
import com.sankuai.merchant.deal.DealOperations;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

public class ProjectIntroduceActivity extends BaseActivity {
    /**
     * Extra key shared by getIntent and onCreate, so both sides must use this constant.
     */
    public static final String ATTRIBUTE_CONFIG = "attributeConfig";
    public static ChangeQuickRedirect changeQuickRedirect;
    private CustomServiceView mServiceView;
    /**
     * A static overload with different parameters, so it does not replace the activity's own
     * getIntent(), which onCreate uses to read the launch intent back.
     */
    public static Intent getIntent(Context context, DealHeaderBlock.AttributeConfig attributeConfig) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, attributeConfig}, null, changeQuickRedirect, true, 17155)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, attributeConfig}, null, changeQuickRedirect, true, 17155);
        } else {
            Intent intent = new Intent(context, ProjectIntroduceActivity.class);
            intent.putExtra(ATTRIBUTE_CONFIG, attributeConfig);
            return intent;
        }

    }

    private DealHeaderBlock.AttributeConfig mAttributeConfig;
    private Button mBottomButton;
    private ImageView mDesImageView;
    private DealHeaderBlock mHeaderBlock;
    private TextView mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the static hook is set and PatchProxy supports this method, the call is dispatched
        // there and the setup below is skipped.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17156)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17156);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.projectmanager_introduce_activity);
        // Passing 0 for both animations shows the screen without a transition.
        this.overridePendingTransition(0, 0);

        if (getIntent().getExtras().containsKey(ATTRIBUTE_CONFIG)) {
            mAttributeConfig = (DealHeaderBlock.AttributeConfig) getIntent().getExtras().getSerializable(ATTRIBUTE_CONFIG);
            // Views are looked up and filled only when a config is present; otherwise the activity
            // finishes at once.
            if (mAttributeConfig != null){
                mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.home.R.id.custom_service);
                // Points the customer-service view at a fixed help page.
                mServiceView.setServiceUrl("https://service.example/csCenter/index/shop-manage");
                mTitle = (TextView) findViewById(com.dianping.titans.R.id.title);
                mBottomButton = (Button) findViewById(R.id.bottom_button);
                mDesImageView = (ImageView) findViewById(com.sankuai.merchant.home.R.id.image_view);
                mHeaderBlock = (DealHeaderBlock) findViewById(R.id.header_block);
                mTitle.setText(mAttributeConfig.titleResid);
                mBottomButton.setText(mAttributeConfig.bottomButtonResid);
                // A lambda forwards clicks to the guarded method below.
                mBottomButton.setOnClickListener(view -> onBottomButtonClick(view));
                mDesImageView.setImageResource(mAttributeConfig.prodectDesImageResid);
                mHeaderBlock.bindConfig(false, this, mAttributeConfig);
            }else {
                finish();
            }
        } else {
            finish();
        }
    }

    final void onBottomButtonClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 17157)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 17157);
            return;
        }
        // Relies on onCreate having set mAttributeConfig and mBottomButton. That holds because
        // only that path attaches the click listener.
        DealOperations.openPermission(this, mAttributeConfig.productType, mBottomButton);
    }
}
