/*
 * Shows the progress of two onboarding steps, a poi step and a qualification step, but only after
 * checking that the user is logged in without a weak password. onCreate reads the page_source
 * query parameter and wires the views, then either starts the status request or sends the user to
 * a login deep link and finishes. On success, bindStatusInfo fills each step's views and stores
 * the button URLs that the click handlers later open. Failures show a retry page whose listener
 * runs the request again. Back presses and some server failures route to the food main screen
 * instead.
 */
package com.sankuai.merchant.selfsettled;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.selfsettled.data.SettledStatus;

import java.util.HashMap;

import unnamed.AppEnvironment2;
import unnamed.ErrorCallback3;
import unnamed.MerchantStatistics;
import unnamed.SelfSettledApiProvider;
import unnamed.UiUtils2;
import unnamed.UriRouter;
import unnamed.UserAccount;

public class SettleStatusActivity extends BaseActivity {

    static {
        com.meituan.android.paladin.a.c(-5372150338834753969L);
    }

    /**
     * The view fields are assigned in initView and filled by bindStatusInfo, so they stay null
     * until onCreate has run initView.
     */
    public TextView poiIconView;
    public TextView poiDescView;
    public TextView poiTagView;
    public MerchantButton poiButton;
    public TextView qualificationIconView;
    public TextView qualificationDescView;
    public TextView qualificationTagView;
    public MerchantButton qualificationButton;
    /**
     * Holds the page_source query parameter of the launch URI, or null when the activity is
     * launched without data; onBackPressed compares it with qualification.
     */
    public String pageSource;
    /**
     * Set by bindStatusInfo only when the server marks the matching button as shown; the click
     * handlers do nothing while it is empty.
     */
    public String poiButtonUrl;
    public String qualificationButtonUrl;

    @Override
    public int getContentViewLayoutId() {
        return com.meituan.android.paladin.a.d(R.layout.settle_status_layout);
    }

    /**
     * Sets the title and page status 1, then chooses between loading and login. A missing account
     * counts as logged out and missing extras count as not weak, so only a logged-in account
     * without the isWeakPassword flag reaches the request.
     */
    private void loadOrRedirectToLogin() {
        setTitleText("开店进度");
        setPageStatus(1);

        boolean isLogin = false;
        boolean isWeakPassword = false;
        final UserAccount account = AppEnvironment2.getUserAccount();
        if (account != null) {
            isLogin = account.isLogin();
            final Bundle ext = account.getExtras();
            if (ext != null)
                isWeakPassword = ext.getBoolean("isWeakPassword");
        }

        if (isLogin && !isWeakPassword) {
            requestSettleStatus();
        } else {
            Uri loginUri = new Uri.Builder().scheme("bizexample").authority("e.merchant.example").path("login_webview_backhomepage").build();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(loginUri);
            // NEW_TASK with CLEAR_TASK starts the login page in a fresh task, and finish keeps
            // this screen from staying under it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Logs the click with the button's current text as the title, or an empty string when there is
     * none, then opens poiButtonUrl if one was bound; the click is logged even when no URL is set.
     */
    private void onPoiButtonClick(View v) {
        HashMap<String, Object> valMap = new HashMap<>();
        final CharSequence buttonText = poiButton.getText();
        valMap.put("title", TextUtils.isEmpty(buttonText) ? "" : buttonText.toString());
        MerchantStatistics.logClick("merchant", this, "b_ogqa57cw", valMap, "c_bkcyp657", poiButton);

        if (TextUtils.isEmpty(poiButtonUrl)) {
            return;
        }
        openUrl(poiButtonUrl);
    }

    /**
     * Follows the same flow as onPoiButtonClick, using the qualification button and
     * qualificationButtonUrl; both handlers share one click event ID.
     */
    private void onQualificationButtonClick(View v) {
        HashMap<String, Object> valMap = new HashMap<>();
        final CharSequence buttonText = qualificationButton.getText();
        valMap.put("title", TextUtils.isEmpty(buttonText) ? "" : buttonText.toString());
        MerchantStatistics.logClick("merchant", this, "b_ogqa57cw", valMap, "c_bkcyp657", qualificationButton);

        if (TextUtils.isEmpty(qualificationButtonUrl)) {
            return;
        }
        openUrl(qualificationButtonUrl);
    }

    /**
     * Opens the customer service route with arguments built by UiUtils2, then logs the click on
     * the title-bar view.
     */
    private void onCustomServiceClick(View v) {
        final Uri uri = Uri.parse("merchant://e.merchant.example/customService");
        UriRouter.openUriWithBundle(this, uri, UiUtils2.buildCustomerServiceArgs("daodianShop_zhinengfuwu_some_mtshopapp", true, 10));
        MerchantStatistics.logClick("merchant", this, "b_gyuns717", null, "c_cucsgo8j", v);
    }

    /**
     * Called by the request's success listener. The page status becomes 0 in both branches, but
     * views are bound only when both the poi and qualification sections are present, so a partial
     * response leaves the views as laid out.
     */
    private void onSettleStatusLoaded(final SettledStatus settledStatus) {

        if (settledStatus.getPoiInfo() == null || settledStatus.getQualificationInfo() == null) {
            setPageStatus(0);
        } else {
            setPageStatus(0);
            bindSettledStatus(settledStatus);
        }
    }

    /**
     * Sets status 1 and then issues the request; the retry listeners call back into this method,
     * so each retry resets the status and sends a fresh request.
     */
    private void requestSettleStatus() {
        setPageStatus(1);
        new MerchantRequest<SettledStatus>(this)
                .setCall(SelfSettledApiProvider.getApi().getSettleStatusInfo())
                .setSuccessListener(this::onSettleStatusLoaded)
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Transport-level errors always show status 3 with a retry listener.
                        showStatusWithRetryOnError(SettleStatusActivity.this, 3, v -> retryAfterError(v));
                    }

                    @Override
                    public void onFail(@Nullable ApiResponse.Error e) {
                        // A failure with a non-empty message leaves this screen for the food main
                        // screen instead of offering a retry; a null error or an empty message
                        // shows status 3 with a retry listener.
                        if (e !=null && !TextUtils.isEmpty(e.getMessage())) {

                            if (!TextUtils.isEmpty(e.getMessage())) {
                                navigateToFoodMain(!getSharePreferences().getBoolean("exist_main_activity", false));
                            }
                            return;
                        }

                        showStatusWithRetryOnFail(SettleStatusActivity.this, 3, v -> retryAfterFail(v));
                    }

                    private void retryAfterFail(View v){
                        retryRequest(SettleStatusActivity.this);
                    }

                    private void retryAfterError(View v){
                        retryRequest(SettleStatusActivity.this);
                    }
                })
                .execute();
    }

    /**
     * Logs a view event carrying the type query parameter of the launch URI, and logs nothing when
     * the intent, its data or the parameter is missing or empty. Because it runs on every resume,
     * the event repeats each time the screen returns.
     */
    private void trackPageSourceType() {
        final Intent intent = getIntent();
        if(intent == null)
            return;

        final Uri uri = intent.getData();
        if(uri == null)
            return;

        final String pageSourceType = uri.getQueryParameter("type");
        if(TextUtils.isEmpty(pageSourceType))
            return;

        HashMap<String, Object> traceMap = new HashMap<>();
        traceMap.put("type", pageSourceType);
        MerchantStatistics.logView("merchant", this, "b_1kks3qeu", traceMap, "c_cucsgo8j", null);
    }

    /**
     * Shared by both button handlers; an empty URL is dropped before parsing.
     */
    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        UriRouter.open(this, uri);
    }

    /**
     * Binds one step. index is both the number shown in the icon and the selector for the URL
     * field: 1 writes poiButtonUrl and 2 writes qualificationButtonUrl. A null statusInfo leaves
     * the section untouched.
     */
    private void bindStatusInfo(TextView iconView, TextView statusTagView, TextView messageView, MerchantButton button, SettledStatus.StatusInfo statusInfo, int index) {
        if (statusInfo == null) {
            return;
        }
        // The process type doubles as the background drawable level, so one value drives both the
        // icon background and its text. For example, process type 2 in the qualification section
        // gives level 2 and the text 2. Types outside 1 to 6 keep the previous text.
        iconView.getBackground().setLevel(statusInfo.getProcessType());
        switch (statusInfo.getProcessType()) {
            case 1:
            case 2:
            case 3:
                iconView.setText(String.valueOf(index));
                break;
            case 4:
            case 5:
                iconView.setText("!");
                break;
            case 6:
                iconView.setText("");
                break;
        }

        // 状态为2时使用红色标签样式,否则使用普通样式
        if (statusInfo.getStatus() == 2) {
            statusTagView.setTextColor(ContextCompat.getColor(this, R.color.color_FF6633));
            statusTagView.setBackground(getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.settle_status_tag_red_bg)));
        } else {
            statusTagView.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            statusTagView.setBackground(getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.settle_status_tag_normal_bg)));
        }

        // A missing or not-shown button is hidden, and the URL fields are written only when the
        // button is shown.
        if (statusInfo.getShowButton() != null && statusInfo.getShowButton().isShow()) {
            button.setVisibility(View.VISIBLE);
            button.setText(statusInfo.getShowButton().getButtonName());
            switch (index) {
                case 1:
                    poiButtonUrl = statusInfo.getShowButton().getButtonUrl();
                    break;
                case 2:
                    qualificationButtonUrl = statusInfo.getShowButton().getButtonUrl();
                    break;
            }

            // isGray selects button style 1; otherwise style 0 is used.
            if (statusInfo.getShowButton().isGray()) {
                button.setButtonStyle(1);
            } else {
                button.setButtonStyle(0);
            }
        } else {
            button.setVisibility(View.GONE);
        }

        // Without a hint, the tag and message views keep their current visibility and text, while
        // the tag color set above still applies.
        if (statusInfo.getHint() == null) {
            return;
        }
        // 设置状态名称
        if (TextUtils.isEmpty(statusInfo.getHint().getStatusName())) {
            statusTagView.setVisibility(View.GONE);
        } else {
            statusTagView.setVisibility(View.VISIBLE);
            statusTagView.setText(statusInfo.getHint().getStatusName());
        }
        // 设置详细信息
        if (TextUtils.isEmpty(statusInfo.getHint().getMessage())) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(statusInfo.getHint().getMessage());
        }
    }

    /**
     * The fixed indices tie the poi section to 1 and the qualification section to 2, matching the
     * switch in bindStatusInfo.
     */
    private void bindSettledStatus(SettledStatus settledStatus) {
        bindStatusInfo(poiIconView, poiTagView, poiDescView, poiButton, settledStatus.getPoiInfo(), 1);
        bindStatusInfo(qualificationIconView, qualificationTagView, qualificationDescView, qualificationButton, settledStatus.getQualificationInfo(),
                2);
    }

    /**
     * Must run before any binding, because bindStatusInfo and the click handlers use these fields.
     */
    private void initView() {
        poiIconView = findViewById(R.id.settle_add_poi_icon);
        poiDescView = findViewById(R.id.settle_add_poi_dsc);
        poiTagView = findViewById(R.id.settle_add_poi_tag);
        poiButton = findViewById(R.id.settle_add_poi_btn);
        qualificationIconView = findViewById(R.id.settle_add_qualification_icon);
        qualificationDescView = findViewById(R.id.settle_add_qualification_dsc);
        qualificationTagView = findViewById(R.id.settle_add_qualification_tag);
        qualificationButton = findViewById(R.id.settle_add_qualification_btn);

        poiButton.setOnClickListener(v -> onPoiButtonClick(v));
        qualificationButton.setOnClickListener(v -> onQualificationButtonClick(v));
    }

    /**
     * Opens the food main route and finishes this activity. When isNewTask is true the task is
     * cleared, so callers pass true when the exist_main_activity preference is false or absent.
     */
    public void navigateToFoodMain(boolean isNewTask) {
        Intent intent = new Intent();
        if(isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("merchant://e.merchant.example/foodmain"));
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the food main screen only when the activity was launched with
        // page_source=qualification, using the same preference rule as onFail; super.onBackPressed
        // still runs afterwards.
        if (!TextUtils.isEmpty(pageSource) && "qualification".equals(pageSource))
            navigateToFoodMain(!getSharePreferences().getBoolean("exist_main_activity", false));
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageSource is read here so that onBackPressed can use it later.
        if (getIntent().getData() != null) {
            pageSource = getIntent().getData().getQueryParameter("page_source");
        }
        setTitleRightView(R.mipmap.platform_icon_custom_service, v -> onCustomServiceClick(v));
        initView();
        // Runs after initView, because a successful request binds into the views.
        loadOrRedirectToLogin();
    }

    @Override
    public void onResume() {
        // Both events are logged on every resume, before the superclass call.
        trackPageSourceType();
        MerchantStatistics.logPageView("merchant", this, "c_cucsgo8j");
        super.onResume();
    }

    /**
     * Static helpers used by the error callback; both pass the status and listener straight to
     * setPageStatus.
     */
    public static void showStatusWithRetryOnFail(SettleStatusActivity activity,int status, View.OnClickListener listener) {
        activity.setPageStatus(status, listener);
    }

    public static void showStatusWithRetryOnError(SettleStatusActivity activity,int status, View.OnClickListener listener) {
        activity.setPageStatus(status, listener);
    }

    /**
     * Restarts the request and is the action behind the failure page's retry listener.
     */
    public static void retryRequest(SettleStatusActivity activity) {
        activity.requestSettleStatus();
    }


}
