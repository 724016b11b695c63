/*
 * Drives a three-step recovery flow inside one activity: it reads the launch type from a URI query
 * parameter or an intent extra, builds the matching ordered list of step fragments and step-header
 * titles, and shows one fragment at a time. Steps call back through onNextStep to advance the
 * shared position and through onFinish to return the login to the caller and show a success
 * dialog. Values gathered along the way live in a ForgotViewModel scoped to this activity, reached
 * through the static get and save helpers. The views must be found before initFragments runs,
 * since it sets the action bar title and the step adapter.
 */
package com.meituan.epassport.manage.forgot.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.meituan.epassport.base.dialog.SimpleDialogFragment;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.manage.StepView;
import com.meituan.epassport.manage.forgot.ForgotViewModel;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentAliveUtils;
import unnamed.FragmentTransactionBase;
import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.SingletonRegistry;
import unnamed.TaskCallback4;

public class EPassportFindPasswordActivity extends AppCompatActivity implements TaskCallback4 {

    public static final int LAUNCH_FROM_FORGOT_PASSWORD = 1;
    public static final int LAUNCH_FROM_FORGOT_ACC_PW = 2;
    // launch_type 1-找密码，2-找账号和密码 (此参数在urlscheme和intent中都有传递)
    public int launchType = LAUNCH_FROM_FORGOT_PASSWORD;
    // 当前展示的 Fragment
    public int currentPosition = 0;
    public StepView.StepAdapter stepAdapter;
    /**
     * The order of this list is the order in which the steps are shown.
     */
    public List<Fragment> fragments;
    public StepView stepView;
    public SimpleActionBar actionBar;

    static {
        com.meituan.android.paladin.a.c(3075181964841077054L);
    }

    /**
     * Each accessor goes through ViewModelProviders.of on the given activity, so every fragment
     * hosted here reads and writes the same ForgotViewModel, which outlives the individual step
     * fragments being replaced.
     */
    public static AccInfo getAccInfo(FragmentActivity taskCallback) {
        return ViewModelProviders.of(taskCallback).get(ForgotViewModel.class).getAccInfo();
    }

    public static String getToken(FragmentActivity taskCallback) {
        return ViewModelProviders.of(taskCallback).get(ForgotViewModel.class).getToken();
    }

    public static String getLogin2(FragmentActivity taskCallback) {
        return ViewModelProviders.of(taskCallback).get(ForgotViewModel.class).getLogin();
    }

    public static String getPhone(FragmentActivity taskCallback) {
        return ViewModelProviders.of(taskCallback).get(ForgotViewModel.class).getMobile();
    }

    public static void saveAccInfo(FragmentActivity activity, AccInfo accInfo) {
        ViewModelProviders.of(activity).get(ForgotViewModel.class).setAccInfo(accInfo);
    }

    /**
     * Passes the argument to setTicket.
     */
    public static void savePhone(FragmentActivity activity, String ticket) {
        ViewModelProviders.of(activity).get(ForgotViewModel.class).setTicket(ticket);
    }

    public static void saveLogin(FragmentActivity activity, String accountId) {
        ViewModelProviders.of(activity).get(ForgotViewModel.class).setLogin(accountId);
    }

    /**
     * Passes the argument to setMobile, which getPhone later reads through getMobile.
     */
    public static void saveToken(FragmentActivity activity, String token) {
        ViewModelProviders.of(activity).get(ForgotViewModel.class).setMobile(token);
    }

    /**
     * Passes the argument to setToken, which is what getToken later returns.
     */
    public static void saveCode(FragmentActivity activity, String code) {
        ViewModelProviders.of(activity).get(ForgotViewModel.class).setToken(code);
    }

    /**
     * Returns the default both when the intent has no data URI and when the parameter is absent or
     * empty, so "?launch_type=" yields defaultValue.
     */
    public String getQueryParameter(String param, String defaultValue) {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            String val = intent.getData().getQueryParameter(param);
            return TextUtils.isEmpty(val) ? defaultValue : val;
        }
        return defaultValue;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance is asked to finish, but the setup below still runs for it.
        if (savedInstanceState != null) {
            finish();
        }
        // Window features must be requested before content is added, so this has to come before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.meituan.android.paladin.a.d(R.layout.epassport_activity_find_pass));
        stepView = findViewById(R.id.step_header);
        actionBar = findViewById(R.id.action_bar);
        // The launch type must be known before the fragment list is chosen, and both views must
        // already be found because initFragments uses them.
        parseLaunchType();
        initFragments();
        showCurrentFragment();
    }

    private void parseLaunchType() {
        // 前者是 urlscheme 的传递方式，后者是 intent 的传递方式
        if (getIntent() != null && getIntent().getData() != null) {
            // A URI ending in "?launch_type=2" selects the account-and-password flow; a missing
            // parameter falls back to "1".
            launchType = Integer.parseInt(getQueryParameter("launch_type", String.valueOf(LAUNCH_FROM_FORGOT_PASSWORD)));
        } else {
            // Without a data URI the value comes from the intent extra of the same name.
            launchType = getIntent().getIntExtra("launch_type", LAUNCH_FROM_FORGOT_PASSWORD);
        }
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // Each known type adds three fragments in display order, each created with the launch
        // type; any other value adds no fragments and leaves stepAdapter null.
        switch (launchType) {
            case LAUNCH_FROM_FORGOT_PASSWORD:
                EPassportVerifyAccountFragment verifyAccountFragment = EPassportVerifyAccountFragment.newInstance(launchType);
                fragments.add(verifyAccountFragment);
                EPassportVerifySmsForAccountFragment verifySmsForAccountFragment = EPassportVerifySmsForAccountFragment.newInstance(launchType);
                fragments.add(verifySmsForAccountFragment);
                EPassportResetPasswordFragment resetPasswordFragment = EPassportResetPasswordFragment.newInstance(launchType);
                fragments.add(resetPasswordFragment);
                // The title comes from RequestParamsHelper by key, with the local string resource
                // as the fallback.
                actionBar.setTitle(RequestParamsHelper.getString("ep_sdk_forget_password", ResourceUtils.getString(R.string.epassport_forget_password)));
                stepAdapter = new StepView.StepAdapter() {

                    // Each title is looked up by key with a built-in fallback, and its position
                    // matches the fragment added at the same index above.
                    String[] titles = {
                            RequestParamsHelper.getString("ep_sdk_enter_account", "\u8f93\u5165\u8d26\u53f7"),
                            RequestParamsHelper.getString("ep_sdk_verify_phone_number", "\u9a8c\u8bc1\u624b\u673a\u53f7"),
                            RequestParamsHelper.getString("ep_sdk_reset_password", "\u91cd\u8bbe\u5bc6\u7801")
                    };

                    @Override
                    public int getCount() {
                        return titles.length;
                    }

                    @Override
                    public String getTitle(int n) {
                        // Indexes past the end return null instead of throwing.
                        if (n < titles.length)
                            return titles[n];
                        return null;
                    }
                };
                break;
            case LAUNCH_FROM_FORGOT_ACC_PW:
                // This flow starts with SMS verification, then account selection, then the shared
                // reset-password step.
                EPassportVerifySmsFragment verifySmsFragment = EPassportVerifySmsFragment.newInstance(launchType);
                fragments.add(verifySmsFragment);
                EPassportAccountInfoListFragment finderAccountInfoFragment = EPassportAccountInfoListFragment.newInstance(launchType);
                fragments.add(finderAccountInfoFragment);
                EPassportResetPasswordFragment resetPasswordFragment2 = EPassportResetPasswordFragment.newInstance(launchType);
                fragments.add(resetPasswordFragment2);
                actionBar.setTitle(RequestParamsHelper.getString("ep_sdk_forget_account_and_password", ResourceUtils.getString(R.string.epassport_forget_acc_pw)));
                stepAdapter = new StepView.StepAdapter() {

                    String[] titles = {
                            RequestParamsHelper.getString("ep_sdk_verify_phone_number", "\u9a8c\u8bc1\u624b\u673a\u53f7"),
                            RequestParamsHelper.getString("ep_sdk_select_account", "\u9009\u62e9\u8d26\u53f7"),
                            RequestParamsHelper.getString("ep_sdk_reset_password", "\u91cd\u8bbe\u5bc6\u7801")
                    };

                    @Override
                    public int getCount() {
                        return titles.length;
                    }

                    @Override
                    public String getTitle(int n) {
                        if (n < titles.length)
                            return titles[n];
                        return null;
                    }
                };
                break;
            default:
                // no default handle
        }
        // Runs for both branches once the adapter has been chosen.
        actionBar.initBackIcon();
        stepView.setAdapter(stepAdapter);
    }

    private void showCurrentFragment() {
        FragmentAliveUtils.ensureAlive(this);
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first step appears without an animation; later steps slide in from the right while
        // the previous one slides out to the left.
        if (currentPosition != 0)
            fragmentTransaction.setCustomAnimations(R.anim.epassport_in_from_right, R.anim.epassport_out_to_left);
        // replace keeps a single step fragment in the container, and commitAllowingStateLoss lets
        // the switch go through even after state has been saved.
        fragmentTransaction.replace(R.id.container, fragments.get(currentPosition), null).commitAllowingStateLoss();
        // Keeps the header's highlighted step in sync with the shown fragment.
        stepView.setStepPosition(currentPosition);
    }

    @Override
    public void onNextStep() {
        // Clamped at the last index: with three fragments, a call at position 2 leaves it at 2 and
        // just shows the reset step again.
        if (currentPosition < fragments.size() - 1)
            currentPosition++;
        showCurrentFragment();
    }

    @Override
    public void onFinish() {
        // The result is set before the interception check, so the caller receives the login even
        // when the success prompt is skipped.
        Intent data = new Intent();
        data.putExtra("login", getLogin2(this));
        setResult(RESULT_OK, data);

        // 已被拦截处理时不再弹出成功提示
        if (SingletonRegistry.getInstance().interceptFindPasswordSuccess(this)) {
            return;
        }

        // Only the right button has behaviour: it dismisses the dialog and closes the activity.
        SimpleDialogFragment dialogFragment = new SimpleDialogFragment.Builder().setContent(RequestParamsHelper.getString("ep_sdk_modification_successful_please_use", ResourceUtils.getString(R.string.epassport_modify_success_hint))).setRightButtonText(RequestParamsHelper.getString("ep_sdk_i_know", ResourceUtils.getString(R.string.epassport_i_know))).setListener(new SimpleDialogFragment.Listener() {

            @Override
            public void onLeftClick(View v, DialogFragment dialog) {
                // do nothing
            }


            @Override
            public void onRightClick(View v, DialogFragment dialog) {
                dialog.dismiss();
                finish();
            }
        }).build();
        // Because the dialog is not cancelable, back presses and outside taps do not close it, so
        // the user must tap the right button to leave.
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "FindPasswordSuccess");
    }
}
