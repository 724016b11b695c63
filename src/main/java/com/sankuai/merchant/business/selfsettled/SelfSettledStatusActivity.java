/*
 * Shows the merchant's self-onboarding status and routes to the next step. For a logged-in,
 * unexpired user it fetches the settled status. It joins the store and qualification status codes
 * into a key and uses SettledConfig to map that key to a page path. The path "/foodmain" goes
 * straight to the main screen; any other path selects a JSON page config, which is parsed into
 * StatusPageData and drawn as a header, two step rows and up to two buttons. Each button opens the
 * path it carries, and back, close and error-with-message all lead to the main screen with the
 * task cleared.
 */
package com.sankuai.merchant.business.selfsettled;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.business.selfsettled.data.SettledStatus;
import com.sankuai.merchant.business.selfsettled.data.StatusPageData;
import com.sankuai.merchant.food.selfsettled.utils.SettledConfig;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.coremodule.ui.widget.MTStatusView;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.Collections;
import java.util.List;

public class SelfSettledStatusActivity extends BaseActivity {
    private SettledStatus mSettledStatus;
    /**
     * Kept between loads: if a later config fails to parse, this still holds the previous page
     * data.
     */
    private StatusPageData mStatusPageData;
    private TextView mPageTitle;
    private RelativeLayout mSettleRl;
    private ImageView mSettleStatusIcon;
    private TextView mSettleStatusTitle;
    private TextView mSettleStatusDetail;
    private MTStatusView mSettlePoi;
    private MTStatusView mSettleAptitude;
    private Button mSettleOperationRight;
    private Button mSettleOperationLeft;
    private LoadView mLoad;
    private CustomServiceView mServiceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfsettled_activity_status);
        // Passing 0 for both animations opens this screen without a transition.
        this.overridePendingTransition(0, 0);
        findView();
        // findView must run first, because init uses mLoad and mSettleRl straight away.
        init();
    }

    private void findView() {
        mPageTitle = (TextView) findViewById(R.id.page_title);
        mSettleRl = (RelativeLayout) findViewById(R.id.settle_rl);
        mSettleStatusIcon = (ImageView) findViewById(R.id.settle_status_icon);
        mSettleStatusTitle = (TextView) findViewById(R.id.settle_status_title);
        mSettleStatusDetail = (TextView) findViewById(R.id.settle_status_detail);
        mSettlePoi = (MTStatusView) findViewById(R.id.settle_poi);
        mSettleAptitude = (MTStatusView) findViewById(R.id.settle_aptitude);
        mSettleOperationRight = (Button) findViewById(R.id.settle_operation_right);
        mSettleOperationLeft = (Button) findViewById(R.id.settle_operation_left);
        mLoad = (LoadView) findViewById(R.id.load);

        mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.home.R.id.custom_service);
        mServiceView.setServiceUrl("https://support.example/csCenter/index/MT_SHOP_APP/daodianShop/kaidianbao-enter");
    }

    private void init() {
        // The status request is sent only for a logged-in session that has not expired; otherwise
        // the user is sent to login.
        if (userCenter.isLogin() && !userCenter.isExpired()) {
            mLoad.showLoading(mSettleRl);
            //获取新的接口获取返回状态
            new ApiRequest.RequestBuilder<SettledStatus>(this)
                    .request(MainDataProvider.getInstance().getSettledBizInfo())
                    .onSuccess(this::onSettledStatusLoaded)
                    .onError(this::onStatusError)
                    .start();
        } else {
            //未登陆状态，直接跳转登陆
            IntentHelper.startLogin(instance);
            // Finishing here stops this screen staying behind the login screen without any status
            // loaded.
            finish();
        }
    }

    /**
     * Receives the response as Object and casts it, so the request must be built for
     * SettledStatus.
     */
    final void onSettledStatusLoaded(Object settledStatus) {
        handleSuccess((SettledStatus) settledStatus);
    }

    final void onStatusError(ApiResponse.Error error) {
        handleError(error);
    }

    private void handleSuccess(final SettledStatus status) {
        mSettledStatus = status;
        // For example, store status 3 and qualification status 1 look up the key "3_1". A null
        // result means no operation is configured for that pair.
        String flow = getNextPageName(status.getPoiStatus(), status.getQualificationStatus());
        if ("/foodmain".equals(flow)) {
            startMainActivity();
        } else {
            try {
                Gson gson = new Gson();
                // When no JSON is found for the flow, jsonString is null and Gson returns null.
                // mStatusPageData then becomes null, and updateView shows the error state.
                String jsonString = Collections.unmodifiableMap(SettledConfig.STATUS_PAGE_MAP).get(flow);
                mStatusPageData = gson.fromJson(jsonString, new TypeToken<StatusPageData>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // malformed page config: keep the current data, updateView shows the error state if none
            }
            updateView(mStatusPageData, mSettledStatus);
        }
    }


    private void handleError(final ApiResponse.Error error) {
        // An error that carries a message goes to the main screen. A null error, or one with an
        // empty message, shows the error view instead, where reload can retry.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            if (!TextUtils.isEmpty(error.getMessage())) {
                oldSelfSettledFlow();
            }
        } else {
            mLoad.showError();
        }
    }

    /**
     * Both an empty path and any path outside the five listed cases are replaced with "/foodmain".
     * For example, "/settled/other" becomes "/foodmain" and opens the main screen.
     */
    public void newSelfSettledFlow(String param) {
        if (TextUtils.isEmpty(param)) {
            param = "/foodmain";
        }
        Intent intent = null;
        boolean finish = true;
        switch (param) {
            case "/login":
            case "/foodmain":
            case "/settled/createpoi":
            case "/settled/claimpoi":
            case "/settled/qualification":
                intent = this.getIntentFromMap(param);
                break;
            default:
                param = "/foodmain";
                intent = this.getIntentFromMap(param);
                break;
        }

        // Login and main clear the task and close this screen. The create, claim and qualification
        // pages open on top and leave this screen in the back stack.
        switch (param) {
            case "/login":
                finish = true;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case "/foodmain":
                finish = true;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            default:
                finish = false;
                break;
        }

        this.startActivity(intent);
        if (finish) {
            this.finish();
        }
    }

    public void oldSelfSettledFlow() {
        startMainActivity();
    }

    public void startMainActivity() {
        Intent mainIntent = this.getIntentFromMap("/foodmain");
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
        this.finish();
    }

    public String getNextPageName(int poiStatus, int qualificationsStatus) {
        // A store status of 0 forces the qualification status to 0, so every pair that starts with
        // 0 uses the key "0_0".
        if (poiStatus == 0) {
            poiStatus = 0;
            qualificationsStatus = 0;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(poiStatus);
        sb.append("_");
        sb.append(qualificationsStatus);
        String statusKey = sb.toString();

        com.sankuai.merchant.food.selfsettled.data.Operation operation = SettledConfig.OPERATION_MAP.get(statusKey);
        if (operation == null) {
            return null;
        } else {
            return operation.forwardOperation;
        }
    }

    private Intent getIntentFromMap(String pageName) {
        return getIntentFromMap(pageName, null);
    }

    private Intent getIntentFromMap(String pageName, Bundle bundle) {
        Uri uri = new Uri.Builder().scheme("merchant").authority("merchant.example").path(pageName).build();
        return IntentHelper.buildIntent(uri, bundle, -1);
    }

    private void updateView(StatusPageData data, SettledStatus status) {
        if (data == null) {
            mLoad.showError();
        } else {
            mLoad.showContent(mSettleRl);
            setHeader(data, status);
            setBody(data);
            setBottom(data);
        }
    }

    private void setHeader(StatusPageData data, SettledStatus status) {
        mPageTitle.setText(data.getTitle());
        int res = R.mipmap.biz_ic_settle_fail;
        // Status icon 2 shows the audit image. Every other value, including 1, 3 and unknown
        // values, keeps the fail image.
        switch (data.getStatusIcon()) {
            case 2:
                res = R.mipmap.biz_ic_settle_audit;
                break;
            case 1:
            case 3:
                res = R.mipmap.biz_ic_settle_fail;
                break;
        }
        mSettleStatusIcon.setImageDrawable(getResources().getDrawable(res));
        mSettleStatusTitle.setText(com.sankuai.merchant.business.selfsettled.utils.SettledTextHelper.getStatusText(
                getApplicationContext(), data.getStatusName()));

        // With no status, the detail text is left as it was.
        if (status != null) {
            List<String> reason = null;
            // Info type 1 shows the store rejection reasons and type 2 shows the qualification
            // reasons. Type 0 or any other value passes null reasons, so only the hint is combined
            // into the detail text.
            switch (data.getStatusInfoType()) {
                case 0:
                    reason = null;
                    break;
                case 1:
                    reason = status.getPoiRejectReasons();
                    break;
                case 2:
                    reason = status.getQualificationReasons();
                    break;
            }
            mSettleStatusDetail.setText(com.sankuai.merchant.business.selfsettled.utils.SettledTextHelper.getDetailText(
                    reason, status.getHint()));
        }
    }

    private void setBody(StatusPageData data) {
        // Only steps 1 and 2 are read, so the config must hold at least three steps or get throws.
        List<StatusPageData.Step> steps = data.getSteps();
        mSettlePoi.setHintText(steps.get(1).getStatusName());
        mSettlePoi.setStatus(steps.get(1).getStatusType());
        mSettleAptitude.setHintText(steps.get(2).getStatusName());
        mSettleAptitude.setStatus(steps.get(2).getStatusType());
    }

    private void setBottom(StatusPageData data) {
        // At least one button is required, because the first one is read without a check. Exactly
        // two buttons show the right button; any other count hides it.
        mSettleOperationLeft.setVisibility(View.VISIBLE);
        mSettleOperationRight.setVisibility(View.VISIBLE);
        setButton(mSettleOperationLeft, data.getButtons().get(0));
        if (data.getButtons().size() == 2) {
            setButton(mSettleOperationRight, data.getButtons().get(1));
        } else {
            mSettleOperationRight.setVisibility(View.GONE);
        }
    }

    private void setButton(Button btn, final StatusPageData.ButtonInfo info) {
        // A button whose label equals the go-back text gets the blue background; every other label
        // gets orange.
        if (this.getString(com.sankuai.merchant.R.string.selfsettled_btn_go_back).equals(info.getButtonName())) {
            btn.setBackgroundResource(com.sankuai.merchant.R.drawable.biz_button_large_blue);
        } else {
            btn.setBackgroundResource(com.sankuai.merchant.R.drawable.biz_button_large_orange);
        }
        btn.setText(info.getButtonName());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is read when the button is clicked and passed through
                // newSelfSettledFlow's checks.
                newSelfSettledFlow(info.getPagePath());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Hardware back and the toolbar back both go to the main screen instead of the previous
        // activity.
        backToMainActivity();
        return;
    }

    @Override
    public void back(View v) {
        backToMainActivity();
        return;
    }

    private void backToMainActivity() {
        final Uri mainUri = new Uri.Builder().scheme("merchant").authority("merchant.example").path("/foodmain").build();
        // The intent is built directly from the URI with no bundle; the flags reset the task
        // before this instance is finished.
        Intent mainActivity = new Intent();
        mainActivity.setData(mainUri);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActivity);
        instance.finish();
        return;
    }

    public void reload(View view) {
        // Runs the login check again before retrying the status request.
        init();
    }
}
