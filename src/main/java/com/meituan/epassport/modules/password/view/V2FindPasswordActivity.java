/*
 * Hosts the password recovery wizard as a list of step fragments shown one at a time in
 * R.id.container. onCreate reads the "launch_type" extra into mMode, sets the toolbar title from
 * it, builds the step list for that mode and shows step 0. Each step reports back through
 * StepCallback. onNext copies the current step's map into the next step and swaps it in, while
 * onFinish turns the current map into an activity result and closes the flow. A ViewModel scoped
 * to this activity holds a login string that the static setLogin and getLogin helpers share
 * between callers.
 */
package com.meituan.epassport.modules.password.view;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.extra.ActivityAliveChecker;
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.epassport.modules.password.contract.PasswordStep;
import com.meituan.epassport.modules.password.contract.StepCallback;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V2FindPasswordActivity extends BaseActivity implements StepCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ordered steps for the current mode, and index points into this list. It is built once in
     * onCreate and never changed afterwards.
     */
    private List<Fragment> mFragmentList;

    private int mMode;
    /**
     * Position of the step on screen. It starts at 0 and only grows in onNext, where it is capped
     * at the last position.
     */
    private int index;

    static {
        b.a("");
    }

    public V2FindPasswordActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        mMode = 1;
        index = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        super.onCreate(savedInstanceState);
        initContentView(b.a(R.layout.epassport_v2_activity_find_password), true);
        showBackButton();
        setBackButtonImage(ThemeConfig.getBackButtonIcon());
        // initParams must come first because initView and initFragments both read mMode.
        // initFragments must precede showBiz, which indexes into mFragmentList.
        initParams();
        initView();
        initFragments();

        showBiz();
    }

    private void initFragments() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        mFragmentList = new ArrayList<>();
        // Mode 1 gives three steps: tenant/account check, SMS code, then reset. Mode 2 gives three
        // steps: SMS, account list, then reset. Mode 3 gives two steps and has no reset step. Any
        // other mode leaves the list empty.
        switch (mMode) {
            case 1:
                VerifyTenantAndAccountFragment step1 = VerifyTenantAndAccountFragment.newInstance(mMode);
                // Each step gets this activity as its callback, which routes its onNext and
                // onFinish calls back here.
                step1.setOnStepCallBack(this);
                mFragmentList.add(step1);
                VerifySmsCodeForAccountFragment step2 = VerifySmsCodeForAccountFragment.newInstance(mMode);
                step2.setOnStepCallBack(this);
                mFragmentList.add(step2);
                ResetPasswordFragment step3 = ResetPasswordFragment.newInstance(mMode);
                step3.setOnStepCallBack(this);
                mFragmentList.add(step3);
                break;
            case 2:
                VerifySmsFragment step4 = VerifySmsFragment.newInstance(mMode);
                step4.setOnStepCallBack(this);
                mFragmentList.add(step4);
                AccountInfoListFragment step5 = AccountInfoListFragment.newInstance(mMode);
                step5.setOnStepCallBack(this);
                mFragmentList.add(step5);
                ResetPasswordFragment step6 = ResetPasswordFragment.newInstance(mMode);
                step6.setOnStepCallBack(this);
                mFragmentList.add(step6);
                break;
            case 3:
                VerifySmsFragment step7 = VerifySmsFragment.newInstance(mMode);
                step7.setOnStepCallBack(this);
                mFragmentList.add(step7);
                AccountInfoListFragment step8 = AccountInfoListFragment.newInstance(mMode);
                step8.setOnStepCallBack(this);
                mFragmentList.add(step8);
                break;
        }

    }

    private void showBiz() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        ActivityAliveChecker.check(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first step appears with no animation. Every later step slides in from the right
        // while the previous one slides out to the left.
        if (index != 0) {
            transaction.setCustomAnimations(R.anim.epassport_in_from_right, R.anim.epassport_out_to_left);
        }
        // replace removes the previous step fragment from the container. commitAllowingStateLoss
        // commits even after the activity state was saved, so the change may be lost if the
        // activity is later restored.
        transaction.replace(R.id.container, mFragmentList.get(index), null).commitAllowingStateLoss();
    }

    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        setToolbarTitle(getTitleByMode());
    }

    private void initParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        if (getIntent() != null) {
            // A missing extra keeps mode 1. An intent with no extra behaves exactly like launching
            // with "launch_type" 1.
            mMode = getIntent().getIntExtra("launch_type", 1);
        }
    }

    @StringRes
    private int getTitleByMode() {
        // Any unknown mode falls back to the same title as mode 1.
        switch (mMode) {
            case 1:
            default:
                return R.string.epassport_forget_password;
            case 2:
                return R.string.epassport_forget_acc_pw;
            case 3:
                return R.string.epassport_forget_tenant;
        }
    }

    // Hands the current step's map on to the next step and shows it
    @Override
    public void onNext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        // The map is read before index moves, so it belongs to the outgoing step. With mode 1
        // (three steps), index goes from 0 to 1 to 2. A further onNext at 2 leaves index at 2,
        // gives the map back to the same step and replaces that step with itself.
        Map<String, String> mMap = ((PasswordStep) mFragmentList.get(index)).getMap();
        if (index < mFragmentList.size() - 1) {
            index++;
        }
        ((PasswordStep) mFragmentList.get(index)).setMap(mMap);
        showBiz();
    }


    @Override
    public void onFinish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        // Reads the map of the step at index. Its "part_key" and "login" entries become the
        // "tenant" and "login" result extras.
        Map<String, String> mMap = ((PasswordStep) mFragmentList.get(index)).getMap();
        Intent data = new Intent();
        data.putExtra("tenant", mMap.get("part_key"));
        data.putExtra("login", mMap.get("login"));
        // The result is set before any branch, so the caller receives it whichever path closes the
        // activity.
        setResult(RESULT_OK, data);
        // Mode 3 closes at once. Other modes hand control to the global forgot-password callback
        // when one is registered, or else show a success dialog.
        if (mMode == 3) {
            finish();
        } else {
            // On this path the registered callback decides what happens next, and this activity
            // does not call finish itself.
            if (AccountGlobal.INSTANCE.mIForgotCallback != null) {
                AccountGlobal.INSTANCE.mIForgotCallback.onResetPasswordSuccess(this);
            } else {
                SimpleDialogFragment mDialogFragment = new SimpleDialogFragment.DialogBuilder()
                        .setContent(ResourceUtils.getString(R.string.epassport_modify_success_hint))
                        .setRightText(ResourceUtils.getString(R.string.epassport_i_know))
                        .setListener(new SimpleDialogFragment.ButtonListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onLeftClick(View view, DialogFragment dialogFragment) {
                            }

                            @Override
                            public void onRightClick(View view, DialogFragment dialogFragment) {
                                Object[] objArr = {view, dialogFragment};
                                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
                                    return;
                                }
                                dialogFragment.dismiss();
                                V2FindPasswordActivity.this.finish();
                            }
                        }).build();

                // The dialog cannot be cancelled by back press or an outside tap. Its right-button
                // handler is what dismisses it and finishes the activity.
                mDialogFragment.setCancelable(false);
                mDialogFragment.show(getSupportFragmentManager(), "FindPasswordSuccess");
            }
        }
    }

    public static void setLogin(V2FindPasswordActivity activity, String login) {
        Object[] objArr = {activity, login};
        ChangeQuickRedirect changeQuickRedirect = V2FindPasswordActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "");
            return;
        }
        // ViewModelProviders.of(activity) returns the ViewModel kept for that activity. Every
        // caller passing the same activity therefore shares one login, and the value survives
        // configuration changes.
        ViewModelProviders.of(activity).get(V2FindPasswordViewModel.class).setLogin2(login);
    }

    public static String getLogin(V2FindPasswordActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = V2FindPasswordActivity.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "");
        }
        return ViewModelProviders.of(activity).get(V2FindPasswordViewModel.class).getLogin2();
    }

    /**
     * Holds the shared login string, which stays null until setLogin is called.
     */
    public static class V2FindPasswordViewModel extends ViewModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String login;

        public void setLogin2(String login2) {
            this.login = login2;
        }

        public String getLogin2() {
            return this.login;
        }
    }
}
