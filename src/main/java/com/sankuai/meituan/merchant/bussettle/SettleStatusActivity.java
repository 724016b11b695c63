/*
 * Shows a merchant's settlement progress and offers the next step. Each onResume and each reload
 * starts a loader whose callbacks pass the fetched status to showStatus. showStatus sets the icon,
 * title, detail text, two step indicators and up to two action buttons for each status code.
 * Statuses 0 and 1, and error code 42, end in onSettleFinished, which stores a finished flag and
 * moves on to POI selection. showStatus fills redirectUrl and the main operation button opens it,
 * and leaving the screen with back takes two presses within two seconds.
 */
package com.sankuai.meituan.merchant.bussettle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.model.BusSettleStatus;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.more.WebviewActivity;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MTStatusView;
import com.sankuai.meituan.merchant.poicreate.SearchToSelectPOIActivity;
import com.sankuai.meituan.merchant.verify.PoiSelectActivity;

import unnamed.AppUtils;

public class SettleStatusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by SettleStatusActivity$$ViewInjector, which requires each id to
     * exist in the layout, and are nulled by its reset.
     */
    @InjectView(R.id.settle_status_icon)
    ImageView mSettleStatusIcon;
    @InjectView(R.id.settle_status_title)
    TextView mSettleStatusTitle;
    @InjectView(R.id.settle_status_detail)
    TextView mSettleStatusDetail;
    @InjectView(R.id.settle_poi)
    MTStatusView mSettlePoi;
    @InjectView(R.id.settle_aptitude)
    MTStatusView mSettleAptitude;
    @InjectView(R.id.settle_rl)
    RelativeLayout mSettleRl;
    @InjectView(R.id.load)
    LoadView mLoad;
    @InjectView(R.id.settle_operation)
    Button mSettleOperation;
    @InjectView(R.id.settle_operation_extra)
    Button mSettleOperationExtra;

    /**
     * Filled by showStatus for statuses 2, 3, 4 and 7, and opened by openRedirectUrl. Statuses 5
     * and 6 leave whatever value an earlier status stored.
     */
    private String redirectUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settle_status);
        // Runs only on a fresh start. After a recreate with saved state, the registration redirect
        // is not repeated, so the search screen does not open a second time.
        if (savedInstanceState == null) {
            checkRegisterFlow();
        }
    }

    /**
     * 判断是否来自注册流程
     */
    private void checkRegisterFlow() {
        // The extra defaults to false when missing, so a plain launch only shows the status.
        boolean fromRegister = getIntent().getBooleanExtra("from_register", false);
        if (fromRegister) {
            startSearchToSelectPoi();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads again on every resume, so the status is fetched anew after returning from search,
        // the redirect page or the web login. The id is the callbacks' hash code; loaderCallbacks
        // is a single field for the activity's life, so the id stays the same for handleResult and
        // reload.
        startLoader(loaderCallbacks.hashCode(), loaderCallbacks);
    }

    void showStatus(BusSettleStatus status) {
        // 根据不同状态，显示页面
        switch (status.getStatus()) {
            // Statuses 0 and 1 hide both buttons. One second later SettleStatusActivity$1 finishes
            // settlement and leaves for POI selection, and onSettleFinished skips this if the
            // activity is already finishing.
            case 0:
            case 1:
                mSettleOperation.setVisibility(View.GONE);
                mSettleOperationExtra.setVisibility(View.GONE);
                new Handler().postDelayed(new SettleStatusActivity$1(this), 1000);
                break;
            case 2: // 资质审核失败
                mSettleStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_settle_fail));
                mSettleStatusTitle.setText(colorTitle("资质 - 审核失败"));
                mSettlePoi.setHintText("未完成");
                mSettlePoi.setStatus(3);
                mSettleAptitude.setHintText("未完成");
                mSettleAptitude.setStatus(3);
                // Reason and detail are shown on two lines. A null from either getter shows as the
                // text "null" through String.format.
                mSettleStatusDetail.setText(String.format("%s\n%s", status.getReason(), status.getReasonDetail()));
                redirectUrl = status.getRedirectUrl();
                mSettleOperation.setVisibility(View.VISIBLE);
                mSettleOperation.setText("认领门店");
                mSettleOperationExtra.setVisibility(View.GONE);
                // Although redirectUrl is stored above, this button goes to POI search rather than
                // through onClick to the URL.
                mSettleOperation.setOnClickListener(new SettleStatusActivity$2(this));
                EventTracker.track(EventTracker.STATE_QUCER_FAIL);
                break;
            case 3: // 等待提交认证信息
            // Status 7 shares the screen of status 3. Both buttons route through onClick by view
            // id: the main one opens redirectUrl and the extra one opens POI search.
            case 7:
                mSettleStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_settle_audit));
                mSettleStatusTitle.setText(colorTitle("资质认证 - 未完成"));
                mSettleStatusDetail.setText(getString(R.string.settle_aptitude_hint));
                mSettlePoi.setHintText("已完成");
                mSettlePoi.setStatus(1);
                mSettleAptitude.setHintText("未完成");
                mSettleAptitude.setStatus(2);
                redirectUrl = status.getRedirectUrl();
                mSettleOperation.setVisibility(View.VISIBLE);
                mSettleOperation.setText("认证资质");
                mSettleOperationExtra.setVisibility(View.VISIBLE);
                mSettleOperationExtra.setOnClickListener(this);
                mSettleOperation.setOnClickListener(this);
                EventTracker.track(EventTracker.STATE_QUCER_POI);
                break;
            case 4: // 资质已提交，等待审核
                mSettleStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_settle_audit));
                mSettleStatusTitle.setText(colorTitle("资质 - 审核中"));
                mSettleStatusDetail.setText(getString(R.string.settle_aptitude_ing_hint));
                mSettlePoi.setHintText("已完成");
                mSettlePoi.setStatus(1);
                mSettleAptitude.setHintText("审核中");
                mSettleAptitude.setStatus(2);
                redirectUrl = status.getRedirectUrl();
                mSettleOperation.setText("资质审核中");
                mSettleOperation.setVisibility(View.VISIBLE);
                mSettleOperationExtra.setVisibility(View.GONE);
                // While the status is under review the button stays clickable and opens
                // redirectUrl through onClick.
                mSettleOperation.setOnClickListener(this);
                EventTracker.track(EventTracker.STATE_QUA_AUDIT);
                break;
            case 5: // 等待认领门店
                mSettleStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_settle_audit));
                // The title here and in status 6 is plain text with no orange part, since
                // colorTitle is not applied.
                mSettleStatusTitle.setText("认领门店");
                mSettleStatusDetail.setText(getString(R.string.settle_claim_hint));
                mSettlePoi.setHintText("未完成");
                mSettlePoi.setStatus(2);
                mSettleAptitude.setHintText("未完成");
                mSettleAptitude.setStatus(2);
                mSettleOperation.setText("认领门店");
                mSettleOperation.setVisibility(View.VISIBLE);
                mSettleOperationExtra.setVisibility(View.GONE);
                mSettleOperation.setOnClickListener(new SettleStatusActivity$3(this));
                EventTracker.track(EventTracker.STATE_CLAIM_POI);
                break;
            case 6: // 等待签署合同
                mSettleStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_settle_audit));
                mSettleStatusDetail.setText(getString(R.string.settle_contract_hint));
                mSettleStatusTitle.setText("签署合同");
                mSettlePoi.setHintText("已完成");
                mSettlePoi.setStatus(1);
                mSettleAptitude.setHintText("已完成");
                mSettleAptitude.setStatus(1);
                mSettleOperation.setText("签署合同");
                mSettleOperation.setVisibility(View.VISIBLE);
                mSettleOperationExtra.setVisibility(View.GONE);
                mSettleOperation.setOnClickListener(new SettleStatusActivity$4(this));
                break;
            // Unknown codes change nothing. The views keep what the layout or an earlier status
            // set, and handleResult still switches the load view to content.
            default:
                break;
        }
    }

    private SpannableString colorTitle(String title) {
        SpannableString spannableString = new SpannableString(title);
        try {
            // Colors everything after the first '-' in orange. For "资质 - 审核中" (8 chars), '-' is at
            // 3, so i = 4 and j = 8, and the span covers " 审核中" with its leading space. With no
            // '-' in the title, indexOf gives -1, so i = 0 and the whole title is colored.
            int i = title.indexOf("-")+1;
            int j = title.length();
            // Any failure while getting the color or setting the span is caught, and the title is
            // returned uncolored instead of breaking the render.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), i, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            // do nothing
        }
        return spannableString;
    }

    /**
     * 入驻完成
     */
    final void onSettleFinished() {
        // Guards the delayed call from statuses 0 and 1, which can fire after the activity has
        // begun finishing. Without it, POI selection would open from a closing screen.
        if (isFinishing())
            return;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("finish_settle", true);
        AppUtils.apply(editor);
        // The finish flag is written to preferences before navigating.
        startPoiSelect();
    }

    /**
     * 跳转到选择门店页面
     */
    private void startPoiSelect() {
        Intent intent = new Intent(instance, PoiSelectActivity.class);
        startNewActivity(intent, true);
    }

    /**
     * 跳转到搜索选择门店页面
     */
    final void startSearchToSelectPoi() {
        Intent intent = new Intent(this, SearchToSelectPOIActivity.class);
        // Marks the search screen as reached from registration, with source code 3. This is the
        // same from_register extra that this activity reads in checkRegisterFlow.
        intent.putExtra("from_register", true);
        intent.putExtra("intent_from_code", 3);
        startActivity(intent);
    }

    /**
     * 显示web帮助页面
     */
    public void showHelp(View view) {
        Intent intent = new Intent(instance, WebviewActivity.class);
        intent.putExtra("url", "http://link.merchant.example/pub/app/post/91");
        startActivity(intent);
        EventTracker.track(EventTracker.REG_HELP);
    }

    public void openRedirectUrl() {
        // An empty or unset URL makes the button do nothing, for example for status 5 on a first
        // load.
        if (!TextUtils.isEmpty(redirectUrl))
            MerchantURI.startActivity(instance, Uri.parse(redirectUrl), null);
    }

    public void openLoginWebview() {
        Intent intent = new Intent(instance, WebviewActivity.class);
        intent.putExtra("url", "https://epassport.shop.example/account/loginbytoken?tokensource=ecomapp&service=mtpmc&continue=http%3A%2F%2Fpmc.shop.example%2Fpublic%2Fepassport%2Ftoken%3Ftarget%3DAppSettle");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the two operation buttons use this activity as their listener, in statuses 3, 4 and
        // 7. Any other id falls through with no action.
        switch (v.getId()) {
            case R.id.settle_operation:
                openRedirectUrl();
                break;
            case R.id.settle_operation_extra:
                startSearchToSelectPoi();
                break;
        }
    }

    @Override
    public void back(View view) {
        // Posting defers onBackPressed until after this click returns. The quit event is tracked
        // at once, even when the press only arms the exit prompt.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
        EventTracker.track(EventTracker.STATE_QUIT);
    }

    public void reload(View v) {
        // Starts the same loader with the same id as onResume, so handleResult's destroyLoader
        // applies to it too.
        startLoader(loaderCallbacks.hashCode(), loaderCallbacks);
    }


    /**
     * True for two seconds after a first back press, until SettleStatusActivity$6 resets it.
     */
    boolean exitPending = false;

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            // A second press while pending exits through the default back handling. A first press
            // only arms the exit and shows the toast, and nothing happens once the activity is
            // finishing.
            if (exitPending) {
                super.onBackPressed();
            } else {
                exitPending = true;
                AppUtils.showToast(instance, "再按一次 退出开店宝");
                new Handler().postDelayed(new SettleStatusActivity$6(this), 2000);
            }
        }
    }

    // 加载
    LoaderManager.LoaderCallbacks<JSONResult<BusSettleStatus>> loaderCallbacks
            = new SettleStatusActivity$5(this);
}
