/*
 * Hosts two comment lists for one poi, the mt list and the dp list, as fragments swapped under a
 * two-tab widget, with the start tab taken from the launch URI. A first-visit guide overlay is
 * shown once, and on a later visit, or when the overlay is tapped, a logged-in merchant whose
 * notifications are off may see a prompt to enable them. That prompt is limited per account by a
 * counter and a last-shown time kept in this activity's own preferences. A summary request then
 * puts new-comment counts on each tab as dots.
 */
package com.sankuai.merchant.comment.anewcomment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.comment.AppealHistoryActivity;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.model.NewCommentSummaryModel;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;
import unnamed.DateUtils3;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;
import com.sankuai.merchant.coremodule.ui.widget.PlatformTabWidget;
import com.sankuai.merchant.enviroment.AppEnvironment;
import com.sankuai.merchant.enviroment.service.AccountService;
import com.sankuai.merchant.platform.base.component.dagger.AppComponentHolder;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.Calendar;
import java.util.HashMap;

public class CommentListActivity extends BaseActivity {
    /**
     * Tags let the fragment manager hand back the same fragments after recreation instead of
     * adding duplicates.
     */
    private static final String TAG_MT_FRAGMENT = "mt_fragment_tag";
    private static final String TAG_DP_FRAGMENT = "dp_fragment_tag";

    public PlatformTabWidget commentFake;
    public RelativeLayout commentRlGuideContainer;
    public TextView commentTvGuideTip;
    public TextView commentTvTitlebarLeft;
    public TextView commentTvTitlebarRight;
    public PlatformTabWidget commentWidgetTabwidget;

    public String mPoiId;
    /**
     * Selects the start tab; true picks the left (mt) tab, false the right (dp) tab.
     */
    public boolean mShowMT = true;

    public CommentFragment mtCommentFragment;
    public CommentFragment dpCommentFragment;
    public String tabName;
    /**
     * Stays true until the first tab is displayed, so the initial selection is not tracked as a
     * user tab switch.
     */
    public boolean isFirstIn = true;

    /**
     * Upper bound on how many times the notification prompt is shown per account; with 4, the
     * prompt can appear on at most four different visits.
     */
    public int maxPushDialogCount = 4;
    /**
     * Assigned in initView from getPreferences(0), an activity-private store; it holds the
     * per-account prompt counter and time.
     */
    public SharedPreferences sharedPreferences;
    /**
     * App-wide preference store, separate from sharedPreferences, holding the one-time guide flag
     * shared by every account.
     */
    public SharedPreferences preference = AppComponentHolder.getInstance().getComponent().preferences();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity_comment_list);

        // Without a data URI, setup stops after the layout is set, so initView and the summary
        // request never run.
        if (null != getIntent()) {
            Uri uri = getIntent().getData();
            if (uri == null) {
                return;
            }
            mPoiId = uri.getQueryParameter("poiId");
            // A missing ismeituan parameter falls back to true, so the mt tab is the default.
            mShowMT = uri.getBooleanQueryParameter("ismeituan", true);
            tabName = uri.getQueryParameter("tabname");
        }
        initView(savedInstanceState);
    }

    /**
     * Called with the mt count from the summary response; the widget draws it as a dot on the left
     * tab.
     */
    public void setLeftTabTip(int count) {
        commentWidgetTabwidget.setLeftDot(count);
    }

    public void setRightTabTip(int count) {
        commentWidgetTabwidget.setRightDot(count);
    }

    @Override
    public void onResume() {
        AnalyticsTracker.trackPage("merchant", this, "c_te6bbqrj");
        super.onResume();
    }

    private void initView(Bundle savedInstanceState) {
        commentFake = (PlatformTabWidget) findViewById(R.id.comment_widget_tabwidget_fake);
        commentRlGuideContainer = (RelativeLayout) findViewById(R.id.comment_rl_guide_container);
        commentTvGuideTip = (TextView) findViewById(R.id.comment_tv_guide_tip);
        commentTvGuideTip.setText(Html.fromHtml(getString(R.string.comment_guide_tip)));
        // Must be assigned before the guide check below, because checkShowGoodCommentDialog reads
        // from it.
        sharedPreferences = getPreferences(0);
        // While the guide is shown the prompt is deferred; the guide's click listener calls
        // checkShowGoodCommentDialog once it is dismissed.
        if (!checkShowGuide()) {
            checkShowGoodCommentDialog();
        }
        commentTvTitlebarLeft = (TextView) findViewById(R.id.comment_tv_titlebar_left);
        commentTvTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(v);
            }
        });
        commentTvTitlebarRight = (TextView) findViewById(R.id.comment_tv_titlebar_right);
        commentTvTitlebarRight.setText("我的举报");
        commentTvTitlebarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToMyAppeal(v);
            }
        });
        commentWidgetTabwidget = (PlatformTabWidget) findViewById(R.id.comment_widget_tabwidget);
        commentWidgetTabwidget.setDotPosition(true);
        commentWidgetTabwidget.setLeftTabText(getString(R.string.comment_platform_mt));
        commentWidgetTabwidget.setRightTabText(getString(R.string.comment_platform_dp));
        commentFake.setLeftTabText(getString(R.string.comment_platform_mt));
        commentFake.setRightTabText(getString(R.string.comment_platform_dp));
        commentWidgetTabwidget.setPlatformTabListener(new PlatformTabWidget.TabChangeListener() {
            @Override
            public void onTabChangeListener(int index) {
                // Reloads the fragment only if it is already resumed; a freshly added one is
                // assumed to load on its own start.
                switch (index) {
                    case 0:
                        showLeftTab();
                        if (mtCommentFragment.isResumed()) {
                            mtCommentFragment.requestData(true);
                        }
                        break;
                    case 1:
                        showRightTab();
                        if (dpCommentFragment.isResumed()) {
                            dpCommentFragment.requestData(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        });


        // After recreation the fragment manager has re-added the old fragments, so they are looked
        // up by tag rather than created again.
        if (savedInstanceState != null) {
            mtCommentFragment = (CommentFragment) getSupportFragmentManager().findFragmentByTag(TAG_MT_FRAGMENT);
            dpCommentFragment = (CommentFragment) getSupportFragmentManager().findFragmentByTag(TAG_DP_FRAGMENT);
        }
        if (mtCommentFragment == null) {
            mtCommentFragment = CommentFragment.newInstance(mPoiId, true, tabName);
        }
        if (dpCommentFragment == null) {
            dpCommentFragment = CommentFragment.newInstance(mPoiId, false, tabName);
        }
        // Both fragments exist before a tab is selected, since the tab listener dereferences them.
        if (mShowMT) {
            commentWidgetTabwidget.setCurrentTab(0);
        } else {
            commentWidgetTabwidget.setCurrentTab(1);
        }
        requestNewCommentSummary();
        AnalyticsTracker.trackClick("merchant", this, "b_onwz9b3w", null, "c_te6bbqrj", null);
    }

    private void showLeftTab() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first visit to a tab adds its fragment under its tag; later visits only show it, so
        // each fragment keeps its state while hidden.
        if (mtCommentFragment.isAdded()) {
            transaction.show(mtCommentFragment);
        } else {
            transaction.add(R.id.comment_fl_container, mtCommentFragment, TAG_MT_FRAGMENT);
        }
        // Hiding is skipped for a fragment never added, since there is nothing in the container to
        // hide.
        if (dpCommentFragment.isAdded()) {
            transaction.hide(dpCommentFragment);
        }
        // Allows committing after state is saved, which may lose this tab change if the activity
        // is then restored.
        transaction.commitAllowingStateLoss();
        if (!isFirstIn) {
            AnalyticsTracker.trackEvent("merchant", this, "b_ux1e2vad", null, "c_te6bbqrj", null);
        }
        isFirstIn = false;
    }

    private void showRightTab() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (dpCommentFragment.isAdded()) {
            transaction.show(dpCommentFragment);
        } else {
            transaction.add(R.id.comment_fl_container, dpCommentFragment, TAG_DP_FRAGMENT);
        }
        if (mtCommentFragment.isAdded()) {
            transaction.hide(mtCommentFragment);
        }
        transaction.commitAllowingStateLoss();
        if (!isFirstIn) {
            AnalyticsTracker.trackEvent("merchant", this, "b_skld3sl4", null, "c_te6bbqrj", null);
        }
        isFirstIn = false;
    }

    private void jumpToMyAppeal(View v) {
        startActivity(new Intent(this, AppealHistoryActivity.class));
        AnalyticsTracker.trackEvent("merchant", this, "b_udd8ylri", null, "c_te6bbqrj", v);
    }

    /**
     * Returns true only on the first run, when the flag is still unset; the flag is cleared at
     * once, so the guide never appears again even if the app closes before it is tapped.
     */
    private boolean checkShowGuide() {
        boolean isShowing = false;
        // The listener is attached every time, but the container is only visible to receive clicks
        // on the first run.
        commentRlGuideContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentRlGuideContainer.setVisibility(View.GONE);
                checkShowGoodCommentDialog();
            }
        });
        if (preference.getBoolean("comment_first_in", true)) {
            commentRlGuideContainer.setVisibility(View.VISIBLE);
            preference.edit().putBoolean("comment_first_in", false).apply();
            isShowing = true;
        }
        return isShowing;
    }

    /**
     * The prompt shows only if an account is logged in, notifications are off, fewer than
     * maxPushDialogCount prompts were shown and DateUtils3.isSameDay is false for the stored
     * last-show time. Keys are suffixed with the account id, so each account on the device has its
     * own counter; for example, a count of 3 passes, is stored as 4 and blocks every later visit.
     */
    private void checkShowGoodCommentDialog() {
        AccountService info = AppEnvironment.getAccountService();
        if (info == null || !info.isLogin()) {
            return;
        }
        String accountId = info.getAccountId();
        //推送弹窗展示次数和时间
        int pushDialogCount = sharedPreferences.getInt("comment_push_dialog_count" + accountId, 0);
        // A stored time of 0 means the prompt has not been shown yet for this account.
        long pushDialogLastShowTime = sharedPreferences.getLong("comment_push_dialog_last_show_time" + accountId, 0);
        if (!ActivityStateHelper.isNotificationEnabled(this) && pushDialogCount < maxPushDialogCount && !DateUtils3.isSameDay(pushDialogLastShowTime)) {
            if (pushDialogCount < maxPushDialogCount) {
                showPushNotificationDialog(accountId);
                Calendar calendar = Calendar.getInstance();
                // Both the incremented count and the current time are saved right after showing,
                // so a second visit on the same day is blocked.
                sharedPreferences.edit().putInt("comment_push_dialog_count" + accountId, ++pushDialogCount).apply();
                sharedPreferences.edit().putLong("comment_push_dialog_last_show_time" + accountId, calendar.getTimeInMillis()).apply();
            }
        }
    }

    private void showPushNotificationDialog(final String accountId) {
        // Each button and the display itself send a click event carrying the same title, page and
        // account id payload.
        BaseDialog pushNotificationDialog = new BaseDialog.Builder<>()
                .setTitleRes(R.string.comment_dialog_notification_title)
                .setMessageRes(R.string.comment_dialog_notification_text)
                .addButton(R.string.comment_dialog_notification_open, 1, new BaseDialog.ActionListener<BaseDialog>() {
                    @Override
                    public void onClick2(BaseDialog dialog) {
                        ActivityStateHelper.openNotificationSettings(CommentListActivity.this);
                        HashMap<String, Object> valLab = new HashMap<>();
                        valLab.put("title", getString(R.string.comment_dialog_notification_text));
                        valLab.put("DetailPages", "评价");
                        valLab.put("accountid", accountId);
                        AnalyticsTracker.trackClick("merchant", CommentListActivity.this, "b_po2mgc39", valLab, "c_wympfe9o", dialog.getButton(0));
                    }
                })
                .addButton(R.string.comment_dialog_notification_close, 0, new BaseDialog.ActionListener<BaseDialog>() {
                    @Override
                    public void onClick2(BaseDialog dialog) {
                        HashMap<String, Object> valLab = new HashMap<>();
                        valLab.put("title", getString(R.string.comment_dialog_notification_text));
                        valLab.put("DetailPages", "评价");
                        valLab.put("accountid", accountId);
                        AnalyticsTracker.trackClick("merchant", CommentListActivity.this, "b_yt7dhihm", valLab, "c_wympfe9o", dialog.getButton(1));
                    }
                })
                .setCancelable2(false)
                .build();
        pushNotificationDialog.show(this);
        HashMap<String, Object> valLab = new HashMap<>();
        valLab.put("title", getString(R.string.comment_dialog_notification_text));
        valLab.put("DetailPages", "评价");
        valLab.put("accountid", accountId);
        AnalyticsTracker.trackClick("merchant", this, "b_q010oumq", valLab, "c_wympfe9o", pushNotificationDialog.getView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a visible fragment gets the result, so a result is not handled by the hidden tab.
        if (mtCommentFragment.isVisible()) {
            mtCommentFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (dpCommentFragment.isVisible()) {
            dpCommentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void requestNewCommentSummary() {
        ApiCaller.execute(CommentApi.getInstance().getNewCommentSummary(), new ResponseCallback<NewCommentSummaryModel>() {
            @Override
            public void onSuccess(NewCommentSummaryModel response) {
                // A null response leaves both dots as they were; failures and errors are only
                // logged, so the tabs show no counts.
                if (null != response) {
                    setLeftTabTip(response.getMtCount());
                    setRightTabTip(response.getDpCount());
                }
                LogUtils.d("新评价数量请求成功");
            }

            @Override
            public void onError(ApiResponse.Error error) {
                LogUtils.d("" + error);
            }

            @Override
            public void onFailure(Throwable error) {
                LogUtils.d("" + error);
            }
        });
    }

}
