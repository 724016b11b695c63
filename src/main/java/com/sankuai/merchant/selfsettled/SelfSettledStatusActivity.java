/*
 * Shows a merchant's self-settlement status and sends the merchant on to the next settlement page.
 * After a login check, init requests the status from SettleApi. On success, handleSuccess turns
 * the POI and qualification statuses into a page path through the operation map in
 * SettleFlowConfig and opens that page through newSelfSettledFlow. Unless that finished the
 * activity, it then parses the page's JSON layout data and fills the header, the two step rows and
 * the buttons. Every method first calls PatchProxy.isSupport; when that returns true, the call
 * goes to PatchProxy.accessDispatch and the method's own body is skipped.
 */
package com.sankuai.merchant.selfsettled;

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
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.coremodule.ui.widget.MTStatusView;
import com.sankuai.merchant.enviroment.AppEnvironment;
import com.sankuai.merchant.enviroment.service.AccountService;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.selfsettled.api.SettleApi;
import com.sankuai.merchant.selfsettled.data.Operation;
import com.sankuai.merchant.selfsettled.data.SettledStatus;
import com.sankuai.merchant.business.selfsettled.data.StatusPageData;
import com.sankuai.merchant.selfsettled.utils.ContextUtils;
import com.sankuai.merchant.selfsettled.utils.SettleFlowConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SelfSettledStatusActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadView mLoad;
    private TextView mPageTitle;
    private RelativeLayout mSettleRl;
    private ImageView mSettleStatusIcon;
    private TextView mSettleStatusTitle;
    private TextView mSettleStatusDetail;
    private MTStatusView mSettlePoi;
    private MTStatusView mSettleAptitude;
    private Button mSettleOperationRight;
    private Button mSettleOperationLeft;
    /**
     * Read from the "is_from_back" intent extra on every init; when true, getNextPageName takes
     * the operation's back route instead of the forward route.
     */
    private boolean mIsFromBack = false;
    /**
     * Set in onCreate from two preference flags. When true, a claim-POI or qualification result is
     * recomputed through the back route in handleSuccess.
     */
    private boolean mIsFromMain = false;
    /**
     * Set only when newSelfSettledFlow has launched the main page and finished this activity;
     * handleSuccess checks it so it does not update views on a finishing activity.
     */
    private boolean mIsfinish = false;
    /**
     * Generated in the constructor, so it already exists when findView passes it to the customer
     * service view's tracking info.
     */
    private String page_info_key;
    private CustomServiceView mServiceView;
    /**
     * Holds the last successfully parsed page data; a JSON syntax error leaves the previous value
     * in place.
     */
    private StatusPageData mStatusPageData;

    public SelfSettledStatusActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44215340b6c36d69ea77b6c87ea41c9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44215340b6c36d69ea77b6c87ea41c9f", new Class[0], Void.TYPE);
        } else {
            // Runs only when no patch dispatch happens; in the dispatched case the key stays null.
            this.page_info_key = AppUtil.generatePageInfoKey(this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "aa9a155a792a702693c51e2edd594797", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "aa9a155a792a702693c51e2edd594797", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The second preference flag is read only when the first is false, so either flag being
        // true marks the entry as coming from the main page.
        this.mIsFromMain = this.mPreferences.getBoolean("settle_from_main", false);
        if (!this.mIsFromMain) {
            this.mIsFromMain = this.mPreferences.getBoolean("settle_from_all_business", false);
        }
        // The layout must be set before findView, and findView must run before init, because init
        // and its callbacks use mLoad and mSettleRl.
        setContentView(R.layout.selfsettle_activity_status);
        // Passing 0 for both animations shows this activity without a transition.
        overridePendingTransition(0, 0);
        findView();
        init();
    }

    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88b82c19f93a09872cc959d42481b566", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88b82c19f93a09872cc959d42481b566", new Class[0], Void.TYPE);
            return;
        }
        this.mPageTitle = (TextView) findViewById(R.id.page_title);
        this.mSettleRl = (RelativeLayout) findViewById(R.id.settle_rl);
        this.mSettleStatusIcon = (ImageView) findViewById(R.id.settle_status_icon);
        this.mSettleStatusTitle = (TextView) findViewById(R.id.settle_status_title);
        this.mSettleStatusDetail = (TextView) findViewById(R.id.settle_status_detail);
        this.mSettlePoi = (MTStatusView) findViewById(R.id.settle_poi);
        this.mSettleAptitude = (MTStatusView) findViewById(R.id.settle_aptitude);
        this.mSettleOperationRight = (Button) findViewById(R.id.settle_operation_right);
        this.mSettleOperationLeft = (Button) findViewById(R.id.settle_operation_left);
        this.mLoad = (LoadView) findViewById(R.id.load);
        this.mServiceView = (CustomServiceView) findViewById(R.id.custom_service);
        // Sets the help link and the tracking ids the service view reports with, using
        // page_info_key from the constructor.
        this.mServiceView.setServiceUrl("https://support.example/csCenter/index/merchant/enter");
        this.mServiceView.setMgeInfo(true, "merchant", this.page_info_key, "b_gyuns717", "c_cucsgo8j", null);
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7240cbb791556dc4a6a37a3cc47fb0c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7240cbb791556dc4a6a37a3cc47fb0c", new Class[0], Void.TYPE);
            return;
        }
        // Re-read on every call, so reload picks up the same intent extra again.
        this.mIsFromBack = getIntent().getBooleanExtra("is_from_back", false);
        AccountService accountService = AppEnvironment.getAccountService();
        boolean isWeakPassword = false;
        boolean loggedIn = false;
        // With no account service, loggedIn stays false and the flow goes to the login page.
        if (accountService != null) {
            boolean isLogin = accountService.isLogin();
            Bundle accountInfo = accountService.getAccountInfo();
            if (accountInfo != null) {
                isWeakPassword = accountInfo.getBoolean("isWeakPassword");
                loggedIn = isLogin;
            } else {
                loggedIn = isLogin;
            }
        }
        // A weak password also forces login; finish removes this activity so it does not stay
        // behind the login screen.
        if (!loggedIn || isWeakPassword) {
            IntentLauncher.startLoginActivity(instance);
            finish();
            return;
        }
        // The loading view covers the settlement layout until handleSuccess ends it or handleError
        // shows the error state.
        this.mLoad.startLoading(this.mSettleRl);
        // The request is built for this activity; exactly one of the two callbacks below handles
        // the result.
        new ApiRequest.Builder<>(this).request(SettleApi.getInstance().getSettleStatusInfo()).onSuccess(new ApiRequest.SuccessCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getSuccessData(Object data) {
                if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "5bef81aecf4e9a53fb8d312432acfd45", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "5bef81aecf4e9a53fb8d312432acfd45", new Class[]{Object.class}, Void.TYPE);
                } else {
                    // The success payload is cast to SettledStatus; handleSuccess accepts null and
                    // only stops loading in that case.
                    SelfSettledStatusActivity.this.handleSuccess((SettledStatus) data);
                }
            }
        }).onError(new ApiRequest.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getErrorData(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "b5338836cbbc8b91da27749dafa477a1", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "b5338836cbbc8b91da27749dafa477a1", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else {
                    SelfSettledStatusActivity.this.handleError(error);
                }
            }
        }).start();
    }

    private void handleSuccess(SettledStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "15addf8487c4c3475ff1a2bb67467b4b", 4611686018427387904L, new Class[]{SettledStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "15addf8487c4c3475ff1a2bb67467b4b", new Class[]{SettledStatus.class}, Void.TYPE);
            return;
        }
        // A null status ends loading without choosing a page, so the views keep their layout
        // defaults.
        if (status == null) {
            this.mLoad.endLoading(this.mSettleRl);
            return;
        }
        // Example: poiStatus 2 and qualificationStatus 1 look up the operation "2_1" and take its
        // forward page, because mIsFromBack is false on a normal entry.
        String nextPageName = getNextPageName(status.getPoiStatus(), status.getQualificationStatus(), this.mIsFromBack);
        if (TextUtils.isEmpty(nextPageName)) {
            // A missing operation or empty route falls back to the main page.
            nextPageName = "/foodmain";
        }
        switch (nextPageName) {
            case "/settled/claimpoi":
            case "/settled/qualification":
                // entered from the main page: these steps follow the back route
                if (this.mIsFromMain) {
                    nextPageName = getNextPageName(status.getPoiStatus(), status.getQualificationStatus(), true);
                }
                break;
            default:
                break;
        }
        // The page is opened before the views are filled. For "/foodmain" the activity finishes
        // here, and the block below is skipped.
        newSelfSettledFlow(nextPageName);
        if (!this.mIsfinish) {
            this.mLoad.endLoading(this.mSettleRl);
            try {
                // The page data map holds JSON text keyed by page path. If no entry exists, Gson
                // receives null and returns null, so no view update happens.
                this.mStatusPageData = (StatusPageData) new Gson().fromJson(Collections.unmodifiableMap(SettleFlowConfig.getPageDataMap()).get(nextPageName), new TypeToken<StatusPageData>() {}.getType());
            } catch (JsonSyntaxException e) {
                // malformed page data leaves the current page data unchanged
            }
            if (this.mStatusPageData != null) {
                updateView(this.mStatusPageData, status);
            }
        }
    }

    private void handleError(ApiResponse.Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "4d46d2076e268de8836475d152a2f1c6", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "4d46d2076e268de8836475d152a2f1c6", new Class[]{ApiResponse.Error.class}, Void.TYPE);
        } else if (error == null || TextUtils.isEmpty(error.getMessage())) {
            this.mLoad.showError();
        } else if (!TextUtils.isEmpty(error.getMessage())) {
            oldSelfSettledFlow();
        }
    }

    public void newSelfSettledFlow(String nextPageName) {
        // pageIndex only tells known page paths apart. Known paths get 0 to 4, where "/foodmain"
        // keeps 0, and any other path gets -1.
        int pageIndex = 0;
        if (PatchProxy.isSupport(new Object[]{nextPageName}, this, changeQuickRedirect, false, "4957cf8b26bff51059d078e6e10c5ab0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nextPageName}, this, changeQuickRedirect, false, "4957cf8b26bff51059d078e6e10c5ab0", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(nextPageName)) {
            nextPageName = "/foodmain";
        }
        Intent intent = null;
        // Example: "/settled/createpoi" gives 1 and an intent is built, while an unlisted path
        // gives -1, so intent stays null and nothing is started.
        switch (nextPageName) {
            case "/settled/claimpoi":
                pageIndex = 2;
                break;
            case "/projectmanagercoupon":
                pageIndex = 4;
                break;
            case "/settled/createpoi":
                pageIndex = 1;
                break;
            case "/foodmain":
                break;
            case "/settled/qualification":
                pageIndex = 3;
                break;
            default:
                pageIndex = -1;
                break;
        }
        // only known pages are opened
        switch (pageIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                intent = getIntentFromMap(nextPageName);
                break;
            default:
                break;
        }
        // Only the main page finishes this activity. Other pages are started on top while this
        // activity stays, and handleSuccess goes on to fill its views.
        boolean equals = "/foodmain".equals(nextPageName);
        if (intent != null) {
            startActivity(intent);
            if (equals) {
                this.mIsfinish = true;
                finish();
            }
        }
    }

    public void oldSelfSettledFlow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47f16e92e6857530e6e17cbcc665c5e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47f16e92e6857530e6e17cbcc665c5e8", new Class[0], Void.TYPE);
        } else {
            // Goes straight to the main page, clearing the task.
            startMainActivity();
        }
    }

    public void startMainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8df26e28cef49f59e97aa2072843d10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8df26e28cef49f59e97aa2072843d10", new Class[0], Void.TYPE);
            return;
        }
        Intent intentFromMap = getIntentFromMap("/foodmain");
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, so the main page
        // becomes the only screen and back cannot return here.
        intentFromMap.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentFromMap);
        finish();
    }

    public String getNextPageName(int poiStatus, int qualificationStatus, boolean isBack) {
        String pageName;
        if (PatchProxy.isSupport(new Object[]{new Integer(poiStatus), new Integer(qualificationStatus), new Byte(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d7c7fec5f570fc102741800a78531000", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(poiStatus), new Integer(qualificationStatus), new Byte(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d7c7fec5f570fc102741800a78531000", new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, String.class);
        }
        // operations are keyed by "poiStatus_qualificationStatus"; without a POI the key is always "0_0"
        String key = poiStatus == 0 ? "0_0" : poiStatus + "_" + qualificationStatus;
        // Example: poiStatus 3 with qualificationStatus 2 gives the key "3_2", and poiStatus 0
        // gives "0_0" whatever the qualification status.
        Operation operation = Collections.unmodifiableMap(SettleFlowConfig.getOperationMap()).get(key);
        // An unknown key returns null, which handleSuccess and newSelfSettledFlow both replace
        // with "/foodmain".
        if (operation == null) {
            pageName = null;
        } else if (isBack) {
            pageName = operation.backOpration;
        } else {
            pageName = operation.forwardOperation;
        }
        return pageName;
    }

    private Intent getIntentFromMap(String pageUrl) {
        // Delegates to the two-argument version with no extras bundle.
        return PatchProxy.isSupport(new Object[]{pageUrl}, this, changeQuickRedirect, false, "86b3a0f0291938e929a4be527cb7c034", 4611686018427387904L, new Class[]{String.class}, Intent.class) ? (Intent) PatchProxy.accessDispatch(new Object[]{pageUrl}, this, changeQuickRedirect, false, "86b3a0f0291938e929a4be527cb7c034", new Class[]{String.class}, Intent.class) : getIntentFromMap(pageUrl, null);
    }

    private Intent getIntentFromMap(String pageUrl, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{pageUrl, bundle}, this, changeQuickRedirect, false, "f1b4f2648d8ada4e13ce62c950c3975c", 4611686018427387904L, new Class[]{String.class, Bundle.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{pageUrl, bundle}, this, changeQuickRedirect, false, "f1b4f2648d8ada4e13ce62c950c3975c", new Class[]{String.class, Bundle.class}, Intent.class);
        }
        // Builds a "merchant" scheme URI whose path is the page path, then lets
        // IntentLauncher.buildIntent turn it and the bundle into an intent.
        return IntentLauncher.buildIntent(new Uri.Builder().scheme("merchant").authority("e.meituan.com").path(pageUrl).build(), bundle, -1);
    }

    private void updateView(StatusPageData data, SettledStatus status) {
        if (PatchProxy.isSupport(new Object[]{data, status}, this, changeQuickRedirect, false, "480655dcb6c81d48b1cc42f8b7cbce5f", 4611686018427387904L, new Class[]{StatusPageData.class, SettledStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, status}, this, changeQuickRedirect, false, "480655dcb6c81d48b1cc42f8b7cbce5f", new Class[]{StatusPageData.class, SettledStatus.class}, Void.TYPE);
            return;
        }
        // Fills the three sections in order: the title and status header, the two step rows, then
        // the action buttons.
        setHeader(data, status);
        setBody(data);
        setBottom(data);
    }

    private void setHeader(StatusPageData data, SettledStatus status) {
        if (PatchProxy.isSupport(new Object[]{data, status}, this, changeQuickRedirect, false, "f3faa35916fd1293f04231882f5fc889", 4611686018427387904L, new Class[]{StatusPageData.class, SettledStatus.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, status}, this, changeQuickRedirect, false, "f3faa35916fd1293f04231882f5fc889", new Class[]{StatusPageData.class, SettledStatus.class}, Void.TYPE);
            return;
        }
        this.mPageTitle.setText(data.getTitle());
        int statusIconRes;
        // Status icon 2 shows the audit icon; every other value shows the failure icon.
        switch (data.getStatusIcon()) {
            case 2:
                statusIconRes = R.mipmap.settle_ic_audit;
                break;
            case 3:
                statusIconRes = R.mipmap.settle_ic_fail;
                break;
            default:
                statusIconRes = R.mipmap.settle_ic_fail;
                break;
        }
        this.mSettleStatusIcon.setImageDrawable(getResources().getDrawable(statusIconRes));
        this.mSettleStatusTitle.setText(ContextUtils.resolveText(getApplicationContext(), data.getStatusName()));
        // Without a status, the detail text keeps whatever it showed before.
        if (status != null) {
            List<String> reasons;
            // The info type picks which reasons appear in the detail text. Type 1 uses the POI
            // rejection reasons and type 2 the qualification reasons; any other type passes null,
            // leaving only the hint.
            switch (data.getStatusInfoType()) {
                case 0:
                    reasons = null;
                    break;
                case 1:
                    reasons = status.getPoiRejectReasons();
                    break;
                case 2:
                    reasons = status.getQualificationReasons();
                    break;
                default:
                    reasons = null;
                    break;
            }
            this.mSettleStatusDetail.setText(ContextUtils.buildDetailText(reasons, status.getHint()));
        }
    }

    private void setBody(StatusPageData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "3116576c7b4c029b52f9375dade9f583", 4611686018427387904L, new Class[]{StatusPageData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "3116576c7b4c029b52f9375dade9f583", new Class[]{StatusPageData.class}, Void.TYPE);
            return;
        }
        // Expects at least three steps. Index 0 is not read, index 1 fills the POI row and index 2
        // fills the qualification row.
        List<StatusPageData.Step> steps = data.getSteps();
        this.mSettlePoi.setHintText(steps.get(1).getStatusName());
        this.mSettlePoi.setStatus(steps.get(1).getStatusType());
        this.mSettleAptitude.setHintText(steps.get(2).getStatusName());
        this.mSettleAptitude.setStatus(steps.get(2).getStatusType());
    }

    private void setBottom(StatusPageData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "adeeedce45573fbcf674937475087975", 4611686018427387904L, new Class[]{StatusPageData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "adeeedce45573fbcf674937475087975", new Class[]{StatusPageData.class}, Void.TYPE);
            return;
        }
        // Both buttons are made visible first because an earlier call may have hidden the right
        // one. At least one button entry must exist, since index 0 is always read.
        this.mSettleOperationLeft.setVisibility(View.VISIBLE);
        this.mSettleOperationRight.setVisibility(View.VISIBLE);
        setButton(this.mSettleOperationLeft, data.getButtons().get(0));
        HashMap hashMap = new HashMap();
        hashMap.put("text", data.getButtons().get(0).getButtonName());
        // Each visible button records one view event carrying its label text.
        AnalyticsTracker.trackView("merchant", this, "b_55bko25t", hashMap, "c_cucsgo8j", this.mSettleOperationLeft);
        // The right button is filled only when there are exactly two buttons. With one button, or
        // with more than two, it gets visibility GONE and any extra entries are ignored.
        if (data.getButtons().size() == 2) {
            setButton(this.mSettleOperationRight, data.getButtons().get(1));
            HashMap hashMap2 = new HashMap();
            hashMap2.put("text", data.getButtons().get(1).getButtonName());
            AnalyticsTracker.trackView("merchant", this, "b_55bko25t", hashMap2, "c_cucsgo8j", this.mSettleOperationRight);
            return;
        }
        this.mSettleOperationRight.setVisibility(View.GONE);
    }

    private void setButton(Button mSettleOperation, final StatusPageData.ButtonInfo info) {
        if (PatchProxy.isSupport(new Object[]{mSettleOperation, info}, this, changeQuickRedirect, false, "6c1e2fe0497dd4efd597ab0125a04332", 4611686018427387904L, new Class[]{Button.class, StatusPageData.ButtonInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mSettleOperation, info}, this, changeQuickRedirect, false, "6c1e2fe0497dd4efd597ab0125a04332", new Class[]{Button.class, StatusPageData.ButtonInfo.class}, Void.TYPE);
            return;
        }
        // A button whose label equals the go-back string gets the blue background; any other label
        // gets the orange one.
        if (getString(R.string.selfsettled_btn_go_back).equals(info.getButtonName())) {
            mSettleOperation.setBackgroundResource(R.drawable.biz_button_large_blue);
        } else {
            mSettleOperation.setBackgroundResource(R.drawable.biz_button_large_orange);
        }
        mSettleOperation.setText(info.getButtonName());
        // setOnClickListener replaces any earlier listener, so reloaded page data rebinds each
        // button to its new page path.
        mSettleOperation.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cf7bc9f6fcb9edeb1dda5b71a7e73fa3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cf7bc9f6fcb9edeb1dda5b71a7e73fa3", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Opens the button's page path. An unknown path does nothing, and "/foodmain" also
                // finishes this activity; the click event is tracked either way.
                SelfSettledStatusActivity.this.newSelfSettledFlow(info.getPagePath());
                HashMap hashMap = new HashMap();
                hashMap.put("text", info.getButtonName());
                AnalyticsTracker.trackClick("merchant", SelfSettledStatusActivity.this, "b_vgw5wo74", hashMap, "c_cucsgo8j", v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08f4931e7e32567e84b7188a1aeb111a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08f4931e7e32567e84b7188a1aeb111a", new Class[0], Void.TYPE);
        } else {
            // System back does not pop to the previous screen; it opens the main page and
            // finishes, the same as the back view.
            backToMainActivity();
        }
    }

    @Override
    public void back(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3df49a5d6b2b01b5193c7898c56c5aec", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3df49a5d6b2b01b5193c7898c56c5aec", new Class[]{View.class}, Void.TYPE);
        } else {
            backToMainActivity();
        }
    }

    private void backToMainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79e5541d7e670bcda252dc7e9e4c4969", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79e5541d7e670bcda252dc7e9e4c4969", new Class[0], Void.TYPE);
            return;
        }
        // Opens the main page from its URI alone, with no task flags, unlike startMainActivity, so
        // existing activities below are kept.
        Uri build = new Uri.Builder().scheme("merchant").authority("e.meituan.com").path("/foodmain").build();
        Intent intent = new Intent();
        intent.setData(build);
        startActivity(intent);
        finish();
    }

    public void reload(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "031f082ccb06a82374494183d8ab6c21", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "031f082ccb06a82374494183d8ab6c21", new Class[]{View.class}, Void.TYPE);
        } else {
            // Runs the full init again: the intent extra, the login check, the loading view and a
            // new status request.
            init();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce5c662c43a94ded0e8e87a685f5cf72", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce5c662c43a94ded0e8e87a685f5cf72", new Class[0], Void.TYPE);
            return;
        }
        // Both tracking calls run on every resume, before the superclass handles it.
        settleChanelMge();
        AnalyticsTracker.trackPageView("merchant", this, "c_cucsgo8j");
        super.onResume();
    }

    private void settleChanelMge() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "992568d5e1800f2dca24998b6f7319b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "992568d5e1800f2dca24998b6f7319b7", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // A launch URI without a "type" query value records no channel event.
                String queryParameter = data.getQueryParameter("type");
                if (!TextUtils.isEmpty(queryParameter)) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("type", queryParameter);
                    AnalyticsTracker.trackView("merchant", this, "b_1kks3qeu", hashMap, "c_cucsgo8j", null);
                }
            }
        }
    }
}
