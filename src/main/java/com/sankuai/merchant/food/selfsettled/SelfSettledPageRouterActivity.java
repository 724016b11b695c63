/*
 * Decides where a user entering the self-settlement flow should go, then starts that page.
 * onCreate, onNewIntent and taps on the load view all run routeByLoginState. A logged-out or
 * expired user goes to login, and a user marked finished goes home. FINISH_NEW_SETTLED just closes
 * this activity. Otherwise the NEXT_PAGE_NAME extra, or failing that the server status, picks the
 * target. The status becomes a key such as "2_1", the operation map gives a back or forward page,
 * and navigate turns that into a router path.
 */
package com.sankuai.merchant.food.selfsettled;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.selfsettled.api.ApiClient;
import com.sankuai.merchant.coremodule.net.NetCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.food.selfsettled.data.Operation;
import com.sankuai.merchant.food.selfsettled.data.SettledStatus;
import com.sankuai.merchant.food.selfsettled.utils.SettledConfig;
import com.sankuai.merchant.food.selfsettled.utils.SettledUtils;
import com.sankuai.merchant.platform.base.bussettle.SettleStatusActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.Collections;

/**
 * <pre>
 *      新入驻页面路由，进入入驻流程的页面经过这个路由，然后决定去哪一页面，用于判断入驻状态并且可以保存入驻信息
 *      第一步：进入时判断登陆状态
 *      第二步：和服务端交互获取入驻状态
 *      第三步：根据状态得到前往的页面
 *      第四步：前往目标Activity
 */

public class SelfSettledPageRouterActivity extends BaseActivity {

    private LoadView loadView;// 加载View
    /**
     * Re-read from NEXT_PAGE_NAME on every routing pass. When non-empty, it is navigated to
     * directly and no status request is made.
     */
    private String nextPageName = null;
    private boolean isFormBack = false;// 是否是返回操作
    /**
     * Holds the full STATUS_PAGE value so the status page receives it as STATUS_PAGE_INFO.
     */
    private String statusPageInfo = null;
    private SettledStatus settledStatus;// 入驻状态
    /**
     * True for two seconds after a first back press. Only a second press inside that window
     * leaves.
     */
    private boolean exitPending = false;

    // 网络请求入驻状态
    private NetRequest<SettledStatus> statusRequest = new NetRequest<SettledStatus>(new NetCallback<SettledStatus>() {
        @Override
        public void onSuccess(SettledStatus data) {
            mPreferences.edit().putBoolean("new_settle",true).apply();
            loadView.showContent();
            settledStatus = data;
            String operation = resolveOperation(settledStatus.getPoiStatus(), settledStatus.getQualificationStatus());
            navigate(operation);
        }

        @Override
        public void onError(ApiResponse.Error error) {
            // With no message, the load view shows its error state, and a tap on it retries
            // routing. With a message, new_settle is cleared and the status activity replaces the
            // whole task.
            if (error == null || TextUtils.isEmpty(error.getMessage()))
                loadView.showError();
            else if (!TextUtils.isEmpty(error.getMessage())) {
                editor.putBoolean("new_settle",false).apply();
                openStatusPage();
            }
        }
    });

    // 从其他页面前往下一页面（入驻流程中的）
    public static boolean openWithNextPage(Context context, String nextpage) {
        // Both openers build the same router URI. They differ only in the extra: a page name to
        // jump to, or the back flag.
        Uri data = new Uri.Builder().scheme("merchant").authority("app.example")
                .path("/settled/pagerouter").build();
        Bundle bundle = new Bundle();
        bundle.putString("NEXT_PAGE_NAME", nextpage);
        return IntentRouter.open(context, data, bundle);
    }

    // 打开路由，并标明是否为返回操作
    public static boolean openFromBack(Context context, boolean isFormBack) {
        Uri data = new Uri.Builder().scheme("merchant").authority("app.example")
                .path("/settled/pagerouter").build();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FORM_BACK_KEY", isFormBack);
        return IntentRouter.open(context, data, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfsettled_activity_router);

        // 去掉动画，当前页面是路由页面，不需要显示
        overridePendingTransition(0, 0);
        loadView = (LoadView) findViewById(R.id.load);
        loadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                routeByLoginState();

            }
        });

        // 根据登陆状况不同进行不同的操作
        routeByLoginState();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must be set first so the routing pass reads its extras, not those from
        // onCreate.
        setIntent(intent);
        loadView.setVisibility(View.GONE);
        routeByLoginState();
    }

    private void routeByLoginState() {
        if (!userCenter.isLogin() || userCenter.isExpired()) {
            // 没有登录,跳入登录页面
            IntentRouter.openLogin(instance);
            finish();
        } else {
            // markSettledFinished writes finish_settle once both statuses reach 3. After that,
            // every entry skips the flow and opens home.
            if(mPreferences.getBoolean("finish_settle",false)){
                IntentRouter.openHome(instance);
                finish();
             }
             else {
                 nextPageName = getIntent().getStringExtra("NEXT_PAGE_NAME");
                 // The back flag only matters on the server-status path, where it chooses the back
                 // page over the forward one.
                 isFormBack = getIntent().getBooleanExtra("IS_FORM_BACK_KEY", false);
                 if ("FINISH_NEW_SETTLED".equals(nextPageName)) {
                     // finish指令来自入驻外部，当前页面非入驻页面，直接关闭即可
                     finish();
                 } else {
                     requestSettledInfo();
                 }
             }


        }
    }


    // 获取入驻状态来决定前往的页面,如果NextPageName有值，不需要网络请求
    private void requestSettledInfo() {
        String resurfaceName = nextPageName;
        if (TextUtils.isEmpty(resurfaceName)) {
            // Only this path shows loading, since only it waits on the network.
            loadView.showLoading(new View[]{});
            statusRequest.start(this, statusRequest.hashCode(), ApiClient.getService().getSettledBizInfo());
        } else {
            navigate(resurfaceName);
        }
    }

    // 打开入驻状态页面
    private void openStatusPage() {
        Intent intent = new Intent(instance,SettleStatusActivity.class);
        // The clear-task flag exists from API 11 on. Below that, 0 is or-ed in and only a new task
        // is requested.
        int FLAG_ACTIVITY_CLEAR_TASK = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from_register",getIntent().getBooleanExtra("from_register",false));
        startActivity(intent);
        finish();
    }

    // 开始前往下一页面
    private void navigate(String jumpTo) {
        String targetDescriptor;
        // A null or empty target, which includes an unmapped status, falls back to home.
        if (TextUtils.isEmpty(jumpTo)) {
            targetDescriptor = "/foodmain";
        } else if (jumpTo.startsWith("STATUS_PAGE")) {
            statusPageInfo = jumpTo;
            targetDescriptor = "/settled/status";
        } else {
            targetDescriptor = jumpTo;
        }
        Intent intent;
        // Known paths open without extras. The status page gets the page key and the last fetched
        // status, which is null if this instance fetched none. Any other value also goes home; for
        // example, "x" becomes /foodmain.
        switch (targetDescriptor) {
            case "/login":
            case "/foodmain":
            case "/settled/createpoi":
            case "/settled/claimpoi":
            case "/settled/qualification":
                intent = buildIntent(targetDescriptor);
                break;
            case "/settled/status":
                Bundle data = new Bundle();
                data.putString("STATUS_PAGE_INFO", statusPageInfo);
                data.putSerializable("SETTLED_STATUS_FROM_NET", settledStatus);
                intent = buildIntentWithExtras(targetDescriptor, data);
                break;
            default:
                // 不是明确的目的地时前往首页
                targetDescriptor = "/foodmain";
                intent = buildIntent(targetDescriptor);
                break;
        }
        // Only login and home close the router. For the other flow pages it stays underneath.
        boolean finishAfterStart = false;
        switch (targetDescriptor) {
            case "/login":
            case "/foodmain":
                finishAfterStart = true;
                break;
            default:
                break;
        }
        startActivity(intent);
        if (finishAfterStart) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            if (exitPending) {
                // 两秒内再次按返回键才真正返回
                super.onBackPressed();
            } else {
                exitPending = true;
                ActivityUtils.showToast(instance, getString(R.string.selfsettled_logout_tip));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private Intent buildIntent(String dest) {
        return buildIntentWithExtras(dest, null);
    }

    /**
     * The path becomes the path of the router URI, and IntentRouter builds the matching intent.
     */
    private Intent buildIntentWithExtras(String dest, Bundle data) {
        Uri uri = new Uri.Builder().scheme("merchant")
                .authority("app.example")
                .path(dest).build();
        return IntentRouter.buildIntent(uri, data, -1);
    }

    // 根据入驻状态得到前进或返回时要前往的页面
    private String resolveOperation(int poiStatus, int qualificationStatus) {
        // When both statuses are 3, the flow is marked finished, but the lookup below still runs
        // and its page is opened.
        if (poiStatus == 3
                && qualificationStatus == 3) {
            markSettledFinished();
        }
        String descriptor;
        // With poiStatus 0 the key is "0_0" whatever the qualification status. Otherwise, for
        // example, 2 and 1 give "2_1".
        if (poiStatus == 0) {
            descriptor = "0_0";
        } else {
            descriptor = poiStatus + "_" + qualificationStatus;
        }
        Operation operation = Collections.unmodifiableMap(SettledConfig.OPERATION_MAP).get(descriptor);
        // A key missing from the map yields null, which navigate treats as home.
        return operation == null ? null : (isFormBack ? operation.backOpration : operation.forwardOperation);
    }

    // 保存当前用户入驻完成信息
    private void markSettledFinished() {
        // Nothing is saved while the activity is finishing.
        if (isFinishing())
            return;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("finish_settle", true);
        editor.apply();
    }

    // 选择返回回调函数
    @Override
    public void back(View view) {
        SettledUtils.handleBack(instance);
    }
}
