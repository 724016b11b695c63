/*
 * Shows a merchant's settle progress and routes to the next step. Each onResume starts the status
 * loader. onCreateLoader shows loading over the layout, and the result either goes to showStatus
 * or is handled as an error. showStatus sets the icon, title, detail text, two step indicators and
 * what the buttons do for the returned status code. redirectUrl is written there and read when the
 * operation button uses the activity's shared click handler. Finishing stores a preference flag
 * and opens home. The back button asks for confirmation and a system back press needs two presses
 * within two seconds.
 */
package com.sankuai.merchant.platform.base.bussettle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.analyse.AnalyseEvent;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.widget.MTStatusView;
import com.sankuai.merchant.platform.base.component.ui.widget.MTToast;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.SettleStatusLoader;
import com.sankuai.meituan.merchant.model.BusSettleStatus;
import com.sankuai.merchant.platform.base.passport.Account;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class SettleStatusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only for status codes 2, 3, 4 and 7; other codes leave the previous value, which
     * openRedirectUrl then uses.
     */
    private String redirectUrl;
    private RelativeLayout settleLayout;

    private ImageView statusIcon;
    private TextView titleView;
    private TextView detailView;
    private MTStatusView poiStatusView;
    private MTStatusView aptitudeStatusView;
    private Button extraButton;
    private Button operationButton;
    private LoadView loadView;
    private ImageView helpButton;
    /**
     * True during the two seconds after a first back press; a second press in that window really
     * exits.
     */
    private boolean exitPending = false;

    LoaderManager.LoaderCallbacks<ApiResponse<BusSettleStatus>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<BusSettleStatus>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<BusSettleStatus>> loader,
            ApiResponse<BusSettleStatus> response) {
            handleResponse(loader, response);
        }

        @Override
        public Loader<ApiResponse<BusSettleStatus>> onCreateLoader(int id, Bundle args) {
            // Loading is shown when a loader is created, which happens again on each resume since
            // handleResponse destroys the previous one.
            loadView.showLoading(settleLayout);
            return new SettleStatusLoader(instance);
        }

        void handleResponse(Loader<ApiResponse<BusSettleStatus>> loader,
            ApiResponse<BusSettleStatus> response) {
            // the loader is keyed by the callbacks' hash code
            getSupportLoaderManager().destroyLoader(loaderCallbacks.hashCode());
            if (response.isSuccess()) {
                showStatus(response.getData());
                loadView.showContent(settleLayout);
            } else {
                // Error code 42 is handled like completion: the settle is marked finished and home
                // is opened, with no failure toast.
                if (response.getErrorCode() == 42) {
                    markSettleFinished();
                    loadView.showContent(settleLayout);
                } else {
                    // A fallback message is passed to getErrorMsg for the failure toast.
                    MTToast.makeFailure(instance, response.getErrorMsg("获取入驻状态失败")).show();
                    loadView.showError();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<BusSettleStatus>> loader) {
            loader.stopLoading();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_settle_status);
        initViews();
        // Only on first creation, so recreating the activity from saved state does not open the
        // POI search again.
        if (savedInstanceState == null) {
            checkRegisterFlow();
        }
    }

    private void initViews() {
        settleLayout = (RelativeLayout) findViewById(R.id.settle_rl);
        statusIcon = (ImageView) findViewById(R.id.settle_status_icon);
        titleView = (TextView) findViewById(R.id.settle_status_title);
        detailView = (TextView) findViewById(R.id.settle_status_detail);
        poiStatusView = (MTStatusView) findViewById(R.id.settle_poi);
        aptitudeStatusView = (MTStatusView) findViewById(R.id.settle_aptitude);
        extraButton = (Button) findViewById(R.id.settle_operation_extra);
        operationButton = (Button) findViewById(R.id.settle_operation);
        loadView = (LoadView) findViewById(R.id.load);
        helpButton = (ImageView) findViewById(R.id.help);

        operationButton.setOnClickListener(this);
        extraButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        // A tap on the error message loads the status again.
        loadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void reload() {
                SettleStatusActivity.this.reload(loadView);
            }
        });
    }

    private void checkRegisterFlow() {
        Intent intent = getIntent();
        // The extra defaults to false when absent.
        boolean onRegister = intent.getBooleanExtra("from_register", false);
        if (onRegister) {
            openPoiSearch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starting in onResume reloads the status each time the user returns from a page opened
        // here, so changes made there are shown.
        startLoader(loaderCallbacks);
    }

    private void showStatus(BusSettleStatus status) {
        int statusCode = status.getStatus();
        switch (statusCode) {
            // Codes 0 and 1 hide both buttons and finish the settle after one second;
            // markSettleFinished checks isFinishing, so a second call does nothing once the
            // activity is closing.
            case 0:
            case 1:
                operationButton.setVisibility(View.GONE);
                extraButton.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        markSettleFinished();
                    }
                }, 1000);
                break;
            case 2:
                statusIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.biz_ic_settle_fail));
                titleView.setText(highlightTitle("资质 - 审核失败"));
                poiStatusView.setHintText("未完成");
                poiStatusView.setStatus(3);
                aptitudeStatusView.setHintText("未完成");
                aptitudeStatusView.setStatus(3);

                detailView.setText(String.format("%s\n%s", status.getReason(),
                    status.getReasonDetail()));

                redirectUrl = status.getRedirectUrl();
                operationButton.setVisibility(View.VISIBLE);
                operationButton.setText("认领门店");
                extraButton.setVisibility(View.GONE);
                // Replaces the shared listener, so in this state the operation button opens the
                // POI search rather than redirectUrl.
                operationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPoiSearch();

                    }
                });

                AnalyseEvent.track(AnalyseEvent.STATE_QUCER_FAIL);

                break;
            case 3:
            // Codes 3 and 7 are shown identically.
            case 7:
                statusIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.biz_ic_settle_audit));
                titleView.setText(highlightTitle("资质认证 - 未完成"));
                detailView.setText(getString(R.string.biz_settle_aptitude_hint));

                poiStatusView.setHintText("已完成");
                poiStatusView.setStatus(1);
                aptitudeStatusView.setHintText("未完成");
                aptitudeStatusView.setStatus(2);

                redirectUrl = status.getRedirectUrl();
                operationButton.setVisibility(View.VISIBLE);
                operationButton.setText("认证资质");
                extraButton.setVisibility(View.VISIBLE);
                // Both buttons are bound back to the activity's onClick, undoing an anonymous
                // listener a previous status may have installed. Without this, the operation
                // button could still open the POI search instead of redirectUrl.
                extraButton.setOnClickListener(this);
                operationButton.setOnClickListener(this);

                AnalyseEvent.track(AnalyseEvent.STATE_QUCER_POI);

                break;
            case 4:
                // 资质审核中
                statusIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.biz_ic_settle_audit));
                titleView.setText(highlightTitle("资质 - 审核中"));
                detailView.setText(getString(R.string.biz_settle_aptitude_ing_hint));

                poiStatusView.setHintText("已完成");
                poiStatusView.setStatus(1);
                aptitudeStatusView.setHintText("审核中");
                aptitudeStatusView.setStatus(2);

                redirectUrl = status.getRedirectUrl();
                operationButton.setText("资质审核中");
                operationButton.setVisibility(View.VISIBLE);
                extraButton.setVisibility(View.GONE);
                // Again restores the shared handler, so a tap opens redirectUrl.
                operationButton.setOnClickListener(this);

                AnalyseEvent.track(AnalyseEvent.STATE_QUA_AUDIT);

                break;
            case 5:
                statusIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.biz_ic_settle_audit));
                // This title is set as plain text without highlightTitle, and redirectUrl is not
                // updated for this code.
                titleView.setText("认领门店");
                detailView.setText(getString(R.string.biz_settle_claim_hint));
                poiStatusView.setHintText("未完成");
                poiStatusView.setStatus(2);
                aptitudeStatusView.setHintText("未完成");
                aptitudeStatusView.setStatus(2);

                operationButton.setText("认领门店");
                operationButton.setVisibility(View.VISIBLE);
                extraButton.setVisibility(View.GONE);
                operationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPoiSearch();
                    }
                });

                AnalyseEvent.track(AnalyseEvent.STATE_CLAIM_POI);

                break;
            case 6:
                // 签约合同
                statusIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.biz_ic_settle_audit));
                detailView.setText(getString(R.string.biz_settle_contract_hint));
                titleView.setText("签署合同");
                poiStatusView.setHintText("已完成");
                poiStatusView.setStatus(1);
                aptitudeStatusView.setHintText("已完成");
                aptitudeStatusView.setStatus(1);

                operationButton.setText("签署合同");
                operationButton.setVisibility(View.VISIBLE);
                extraButton.setVisibility(View.GONE);
                // In this state the operation button opens the contract page instead of
                // redirectUrl.
                operationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openContractPage();
                    }
                });
                break;
            // Unknown codes leave every view as the previous state or the layout set it.
            default:
                break;
        }
    }

    // helpers
    private SpannableString highlightTitle(String text) {
        // Colors from just after the first '-' to the end. For "X - Y" the dash is at index 2, so
        // start is 3 and end 5, coloring " Y". With no dash, indexOf gives -1 and the whole text
        // is colored. Any exception is swallowed and the text is returned uncolored.
        SpannableString ss = new SpannableString(text);

        try {
            int start = text.indexOf("-") + 1;
            int end = text.length();
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.biz_text_orange)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
        }

        return ss;
    }

    private void markSettleFinished() {
        // Guards against a second run once the activity is closing, for example when the delayed
        // task fires after an earlier exit.
        if (!isFinishing()) {
            SharedPreferences.Editor editor = mPreferences.edit();
            // Stores the completion flag in the shared preferences; apply writes asynchronously.
            editor.putBoolean("finish_settle", true);
            editor.apply();

            exitToHome();
        }
    }

    private void exitToHome() {
        IntentRouter.openHome(this);
        finish();
    }

    private void openPoiSearch() {
        // Opens the POI search marked as coming from registration, with an origin code of 3.
        Intent intent = new Intent(this, SearchToSelectPOIActivity.class);
        intent.putExtra("from_register", true);
        intent.putExtra("intent_from_code", 3);
        startActivity(intent);
    }

    // intent methods
    public void openHelp() {
        Uri url = Uri
            .parse("https://epassport.example/account/loginbytoken?tokensource=ecomapp&service=mtlink&continue=http%3A%2F%2Flink.example%2Fepassport%2Ftoken%3Ftarget%3Dhttp%253A%252F%252Flink.example%252Fpub%252Fapp%252Fpost%252F91");
        IntentRouter.open(instance, url);
        AnalyseEvent.track(AnalyseEvent.REG_HELP);
    }

    public void openRedirectUrl() {
        // Null or empty redirectUrl makes the operation button do nothing.
        if (!TextUtils.isEmpty(redirectUrl)) {
            Uri uri = Uri.parse(redirectUrl);
            IntentRouter.open(instance, uri);
        }
    }

    public void openContractPage() {
        Uri uri = Uri
            .parse("https://epassport.example/account/loginbytoken?tokensource=ecomapp&service=mtpmc&continue=http%3A%2F%2Fpmc.example%2Fpublic%2Fepassport%2Ftoken%3Ftarget%3DAppSettle");

        IntentRouter.open(instance, uri);
    }

    // UI Actions
    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view are ignored.
        if (v.getId() == R.id.settle_operation) {
            openRedirectUrl();
            return;
        }

        if (v.getId() == R.id.settle_operation_extra) {
            openPoiSearch();
            return;
        }

        if (v.getId() == R.id.help) {
            openHelp();
            return;
        }
    }

    @Override
    public void back(View view) {
        // The confirmation dialog is posted to run after the current click handling instead of
        // being shown inline.
        new Handler().post(new ExitPromptTask(this));
        AnalyseEvent.track(AnalyseEvent.STATE_QUIT);
    }

    public void reload(View view) {
        startLoader(loaderCallbacks);
    }

    class ExitPromptTask implements Runnable {
        /**
         * The context is held weakly; the exit button acts only while it is still reachable.
         */
        private WeakReference<Context> contextRef;

        public ExitPromptTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void run() {
            AlertDialogBuilder.DialogBuilder dialogBuilder = new AlertDialogBuilder.DialogBuilder(
                instance);
            dialogBuilder.setTitle("您确定要退出吗？");
            dialogBuilder.setMessage("退出后合作流程将被终止");
            dialogBuilder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null && contextRef.get() != null) {
                        // Posts a logout event on the default EventBus before closing this screen.
                        EventBus.getDefault()
                            .post(new Account.LogoutEvent());
                        finish();
                    }
                }
            });
            dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // Not cancelable, so only the two buttons can close the dialog.
            dialogBuilder.setCancelable(false);
            dialogBuilder.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The first press sets exitPending, shows a toast and clears the flag after 2000 ms; only
        // a press inside that window reaches super.onBackPressed.
        if (!isFinishing()) {
            if (exitPending) {
                super.onBackPressed();
            } else {
                exitPending = true;
                ActivityUtils.showToast(instance, "再按一次 退出开店宝");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
            }
        }

    }
}
