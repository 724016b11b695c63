/*
 * Shows one settlement status screen. Its layout comes from a JSON entry in the status page map,
 * picked by the STATUS_PAGE_INFO extra, and is combined with the SettledStatus the router passed
 * along. onCreate binds the views, parses that entry, then renders the header, the two step rows
 * and up to two buttons. If nothing could be parsed, it shows the error view instead. Each button
 * sends its configured page path back through the router.
 */
package com.sankuai.merchant.food.selfsettled;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.selfsettled.data.SettledStatus;
import com.sankuai.merchant.business.selfsettled.data.StatusPageData;
import com.sankuai.merchant.food.selfsettled.utils.SettledConfig;
import com.sankuai.merchant.food.selfsettled.utils.SettledUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.widget.MTStatusView;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;

import java.util.Collections;
import java.util.List;

/**
 * 入驻状态页面，通用的layout页面，页面内容由STATUS_PAGE_INFO对应的配置决定
 */
public class SelfSettledStatusActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;// 状态标题
    private ImageView statusIcon;// 状态图标
    private RelativeLayout settleRoot;
    private MTStatusView poiStatusView; // 门店状态
    private MTStatusView aptitudeStatusView; // 营业资质状态
    private TextView detailView; // 状态描述提示
    private Button leftButton;  // 左button
    private Button rightButton; //右button ,可以没有
    private TextView pageTitle;// 标题
    private SettledStatus settledStatus;// 状态信息
    private StatusPageData statusPageData;// 页面数据
    private LoadView loadView;// 加载View
    private ImageView helpIcon;

    /**
     * True for two seconds after a first back press.
     */
    private boolean exitPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfsettled_activity_status);
        // hide transfer animation
       overridePendingTransition(0, 0);
        bindViews();

        parseStatusPage();
        renderPage(statusPageData, settledStatus);
    }

    // 控件绑定
    private void bindViews() {
        pageTitle = (TextView) findViewById(R.id.page_title);
        settleRoot = (RelativeLayout) findViewById(R.id.settle_rl);
        statusIcon = (ImageView) findViewById(R.id.settle_status_icon);
        titleView = (TextView) findViewById(R.id.settle_status_title);
        detailView = (TextView) findViewById(R.id.settle_status_detail);
        poiStatusView = (MTStatusView) findViewById(R.id.settle_poi);
        aptitudeStatusView = (MTStatusView) findViewById(R.id.settle_aptitude);
        rightButton = (Button) findViewById(R.id.settle_operation_right);
        leftButton = (Button) findViewById(R.id.settle_operation_left);
        loadView = (LoadView) findViewById(R.id.load);
        helpIcon = (ImageView) findViewById(R.id.help);
        helpIcon.setOnClickListener(this);
    }

    // 读取入驻状态和页面配置
    private void parseStatusPage() {
        // The status is null when the router had none; the header then leaves the detail text
        // alone.
        settledStatus = (SettledStatus) getIntent().getSerializableExtra("SETTLED_STATUS_FROM_NET");
        String statusPageInfo = getIntent().getStringExtra("STATUS_PAGE_INFO");
        Gson gson = new Gson();
        // An unknown key gives null content, which Gson turns into null data. renderPage then
        // shows the error view, as it does after a syntax error.
        String statusInfoContent  = Collections.unmodifiableMap(SettledConfig.STATUS_PAGE_MAP).get(statusPageInfo);
        try {
            statusPageData=gson.fromJson(statusInfoContent, new TypeToken<StatusPageData>(){}.getType());

        } catch (JsonSyntaxException e) {
            // 解析失败时页面数据为空，显示加载失败
        }
    }

    // 根据数据渲染页面
    private void renderPage(StatusPageData info, SettledStatus status) {
        if (info == null) {
            loadView.showError();
        } else {
            loadView.showContent();
            renderStatusHeader(info, status);
            renderSteps(info);
            renderButtons(info);
        }
    }

    // 渲染顶部的状态图标和描述信息
    private void renderStatusHeader(StatusPageData info, SettledStatus status) {
        pageTitle.setText(info.getTitle());
        // Icon code 2 shows the audit icon. Code 3 and every other code show the failure icon.
        int statusType =info.getStatusIcon() ;
        int icon;
        switch (statusType){
            case  2:
                icon=R.mipmap.biz_ic_settle_audit;
                break;
            case  3:
                icon=R.mipmap.biz_ic_settle_fail;
                break;
            default:
                icon=R.mipmap.biz_ic_settle_fail;
                break;
        }
        statusIcon.setImageDrawable(getResources().getDrawable(icon));
        titleView.setText(SettledUtils.formatStatusName(getApplicationContext(), info.getStatusName()));
        // statusInfoType 1 uses the store rejection reasons and 2 the qualification reasons. Any
        // other type passes null reasons along with the hint.
        if (status != null) {
            List<String> reasons = null;
            switch (info.getStatusInfoType()) {
                case 1:
                    reasons = status.getPoiRejectReasons();
                    break;
                case 2:
                    reasons = status.getQualificationReasons();
                    break;
                default:
                    break;
            }
            detailView.setText(SettledUtils.buildDetail(reasons, status.getHint()));
        }
    }

    // 进行步骤描述
    private void renderSteps(StatusPageData info) {
        // Only the steps at index 1 and 2 are read, for the store and qualification rows, so the
        // configured list needs at least three entries.
        List<StatusPageData.Step> steps = info.getSteps();
        poiStatusView.setHintText(steps.get(1).getStatusName());
        poiStatusView.setStatus(steps.get(1).getStatusType());
        aptitudeStatusView.setHintText(steps.get(2).getStatusName());
        aptitudeStatusView.setStatus(steps.get(2).getStatusType());
    }

    // 进行button描述
    private void renderButtons(StatusPageData info ) {
        // The first configured button is always bound, so at least one is required. The second is
        // shown only when there are exactly two; three entries, for example, hide it.
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        bindButton(leftButton, info.getButtons().get(0));
        if (info.getButtons().size() == 2)
            bindButton(rightButton, info.getButtons().get(1));
        else {
            rightButton.setVisibility(View.GONE);
        }
    }

    // 两个button状态分别实现
    private void bindButton(Button button, final StatusPageData.ButtonInfo info) {
        // A button whose name matches the go-back string gets the blue background. Any other name
        // gets the orange one.
        if (getString(R.string.selfsettled_btn_go_back).equals(info.getButtonName()))
            button.setBackgroundResource(R.drawable.biz_button_large_blue);
        else
            button.setBackgroundResource(R.drawable.biz_button_large_orange);
        button.setText(info.getButtonName());
        // A tap hands the button's page path to the router, whose navigate maps it to a target
        // page.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelfSettledPageRouterActivity.openWithNextPage(SelfSettledStatusActivity.this, info.getPagePath());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Of the views here, only the help icon registers this listener.
        if (id == R.id.help) {
            openHelp();
        }
    }

    public void openHelp() {
        String helpUrl = "https://passport.example/account/loginbytoken?tokensource=ecomapp&service=mtlink&continue=http%3A%2F%2Flink.example%2Fepassport%2Ftoken%3Ftarget%3Dhttp%253A%252F%252Flink.example%252Fpub%252Fapp%252Fpost%252F91";
        // Opens a fixed web address through the app router.
        IntentRouter.openUri(instance, Uri.parse(helpUrl));
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            if (exitPending) {
                // 两秒内再次按返回键才真正返回，并通知路由页关闭
                super.onBackPressed();
                // The router treats FINISH_NEW_SETTLED as a request to finish without routing
                // anywhere.
                SelfSettledPageRouterActivity.openWithNextPage(instance, "FINISH_NEW_SETTLED");
            } else {
                exitPending = true;
                ActivityUtils.showToast(instance, getString(R.string.selfsettled_logout_tip));
                // The window resets on the main thread after 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }
    }

    // back事件执行
    @Override
    public void back(View view) {
        // The title bar's back action is delegated to the shared settlement helper.
        SettledUtils.handleBack(instance);
    }
}
