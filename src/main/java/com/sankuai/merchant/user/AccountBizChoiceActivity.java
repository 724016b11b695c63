/*
 * Lets the user pick one of two business options, stores the pick through UserManager, then acts
 * on it according to how the screen was opened. onCreate reads fromSource and needResult from the
 * launch URI, and initView titles the screen from fromSource and keeps the confirm button disabled
 * until an option is checked. On confirm, the checked view id becomes bizSource 1 or 2 and goes to
 * onBizSelected. That method either returns the value to the caller, continues registration, or
 * completes a pending login.
 */
package com.sankuai.merchant.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.user.widget.BizSelectGroupView;
import com.sankuai.merchant.user.widget.BizSelectView;

import unnamed.AppEnvironment2;
import unnamed.LoginHelper;
import unnamed.MerchantStatistics;
import unnamed.UriRouter;

public class AccountBizChoiceActivity extends BaseActivity {

    /**
     * Mode read from the launch URI. The default "intentOther" matches no branch in onBizSelected,
     * so in that mode a confirm only stores the choice.
     */
    public String fromSource;
    /**
     * When true, the choice is handed back with setResult instead of navigating, whatever
     * fromSource is.
     */
    public boolean needResult;

    public AccountBizChoiceActivity() {
        fromSource = "intentOther";
        needResult = false;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.user_biz_business_choice_activity;
    }

    /**
     * Stores the source before branching, so every path below works with the updated value.
     * needResult is checked first: with needResult true and fromSource "intentLogin", the result
     * is returned and login is not completed here.
     */
    private void onBizSelected(int bizSource) {
        UserManager.getInstance().updateBgSource(AppEnvironment2.getApplication(), bizSource);

        if (needResult) {
            // Reuses the launching intent as the result, so the caller gets its own extras back
            // plus "user_biz_source".
            Intent retIntent = getIntent();
            retIntent.putExtra("user_biz_source", bizSource);
            setResult(Activity.RESULT_OK, retIntent);
            finish();
        } else if (TextUtils.equals("intentToRegister", fromSource)) {
            // Source 1 opens the in-app registration screen; any other value opens the shop
            // settle-in URI through the router.
            if (1 == bizSource) {
                startActivity(new Intent(AccountBizChoiceActivity.this, RegisterActivityV2.class));
            } else {
                UriRouter.openUriDefault(this, Uri.parse("merchant://shop.example/general/newshopsettledin"));
            }

        } else if (TextUtils.equals("intentLogin", fromSource)) {
            Intent retIntent = getIntent();
            // The token and the "needAddRelated" flag (false when absent) come from extras put on
            // the launching intent.
            TokenBaseModel tokenBaseModel = (TokenBaseModel) retIntent.getSerializableExtra("tokenModel");
            LoginHelper.completeLogin(AccountBizChoiceActivity.this, tokenBaseModel, bizSource, true, retIntent.getBooleanExtra("needAddRelated", false));
        }
    }

    /**
     * Enables confirm on the first real check and never disables it again. The first click tag is
     * written for the user_biz_can option; the other tag is written for any other id, including
     * NO_ID.
     */
    private static void updateConfirmState(final TextView confirmButton, final RadioGroup bizGroup, int checkedId) {
        if (checkedId != View.NO_ID) {
            confirmButton.setEnabled(true);
        }

        if (checkedId == R.id.user_biz_can) {
            MerchantStatistics.writeClickTag("b_merchant_q42q22dk_mc", "c_merchant_074u1wox");
        } else {
            MerchantStatistics.writeClickTag("b_merchant_pfg2l58z_mc", "c_merchant_074u1wox");
        }
    }

    void onConfirmClick(BizSelectGroupView bizGroup, View confirmButton) {
        MerchantStatistics.writeClickTag("b_merchant_u5ayhkw2_mc", "c_merchant_074u1wox");
        // Defaults to 1, so only the user_biz_zong option yields 2. These values differ from the 0
        // and 1 passed to setBiz in initView.
        int bizSource = 1;
        if (bizGroup.getCheckedId() == R.id.user_biz_zong) {
            bizSource = 2;
        }

        onBizSelected(bizSource);
    }

    @Override
    public void onResume() {
        MerchantStatistics.setPageInfo("merchant", this, "c_merchant_074u1wox");
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri data;

        if (intent != null) {
            data = intent.getData();
            if (data != null) {
                // A URI without "fromSource" sets this to null, replacing the default. A missing
                // "needResult" parses to false.
                fromSource = data.getQueryParameter("fromSource");
                needResult = Boolean.parseBoolean(data.getQueryParameter("needResult"));
            }
            new StringBuilder().append("onCreate: ").append(data);
        }

        // Runs after the URI is parsed because the titles and subtitle depend on fromSource.
        initView();
    }

    @Override
    public void onBackPressed() {
        // In login mode back presses are swallowed, so the screen can only be left by picking an
        // option.
        if (!TextUtils.equals("intentLogin", fromSource)) {
            super.onBackPressed();
        }
    }

    private void initView() {
        TextView titleView = findViewById(R.id.title_view);
        TextView subTitleView = findViewById(R.id.sub_title_view);
        if (TextUtils.equals("intentToRegister", fromSource)) {
            // Register mode hides the subtitle; every other mode shows it and removes the action
            // bar's up arrow.
            subTitleView.setVisibility(View.GONE);
            titleView.setText(getString(R.string.user_biz_choice_register));
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            ActionBar bar = getSupportActionBar();

            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(false);
            }
            titleView.setText(getString(R.string.user_biz_choice_login));
        }

        final BizSelectGroupView bizGroup = findViewById(R.id.user_biz_select_group);
        BizSelectView bizSelectFood = findViewById(R.id.user_biz_can);
        BizSelectView bizSelectZong = findViewById(R.id.user_biz_zong);
        bizSelectFood.setBiz(0);
        bizSelectFood.setContent(getString(R.string.user_biz_choice_food), getString(R.string.user_biz_choice_food_desc));
        bizSelectZong.setBiz(1);
        bizSelectZong.setContent(getString(R.string.user_biz_choice_general), getString(R.string.user_biz_choice_general_desc));
        final TextView confirmButton = findViewById(R.id.user_biz_select_confirm);
        // Stays disabled until the group listener sees a checked id.
        confirmButton.setEnabled(false);
        bizGroup.setOnCheckedChangeListener((group, checkedId) -> updateConfirmState(confirmButton, group, checkedId));
        confirmButton.setOnClickListener(v -> onConfirmClick(bizGroup, v));
    }
}
