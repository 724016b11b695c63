/*
 * Shows a change-password screen with original and new password inputs, optional tip texts and a
 * forgot-old-password link, and passes validated input to a ModifyPasswordPresenter, which reports
 * back through the ModifyPasswordView callbacks below. The presenter is created in onCreate and
 * receives the pause, hidden-state and destroy events. Tip texts come from instance(String,
 * String) or from the host activity's intent extras, and a non-empty extra replaces the preset
 * value. Page starts, change submissions and forgot-password clicks send a tracking event carrying
 * the business account id read in onViewCreated.
 */
package com.meituan.epassport.manage.modifypassword;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.network.model.NeedChangeModel;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.manage.modifypassword.forgot.EPassportModifyForgotPasswordActivity;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import unnamed.ErrorConverter;
import unnamed.PasswordValidator;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.RxView;
import unnamed.SharedRefs;
import unnamed.SingletonRegistry;
import unnamed.StatisticsTracker;
import unnamed.ViewUtils3;
import unnamed.WgFactory;
import unnamed.ActivityUtils5;

public class EPassportModifyPasswordFragment extends BaseFragment implements ModifyPasswordView {

    static {
        Paladin.c(-3261134373980739269L);
    }

    public TextView mOriginalPasswordTv;
    public TextView mNewPasswordTv;
    public Button mCompleteBtn;
    public SimpleActionBar mSimpleActionBar;
    /**
     * Optional texts for the two tip views; null or empty leaves the first tip view unchanged and
     * hides the second.
     */
    public String firstTips;
    public String secondTips;
    public TextView mFirstTipsTextView;
    public TextView mSecondTipsTextView;
    /**
     * Read in onViewCreated and sent as custom.accountId in each tracking event; it stays 0 until
     * then.
     */
    public int bizAcctId;


    public ModifyPasswordPresenter mModifyPasswordPresenter;

    public static EPassportModifyPasswordFragment instance() {
        return new EPassportModifyPasswordFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the intent check so that it exists even when the method
        // returns early; onPause, onDestroy and onHiddenChanged call it unconditionally.
        mModifyPasswordPresenter = new ModifyPasswordPresenter(this);
        if (getActivity().getIntent() == null) {
            return;
        }
        String firstTips = getActivity().getIntent().getStringExtra("first_tips");
        String secondTips = getActivity().getIntent().getStringExtra("second_tips");
        // Extras only overwrite when non-empty, so tips preset through instance(String, String)
        // survive an intent without these extras.
        if (!TextUtils.isEmpty(firstTips)) {
            this.firstTips = firstTips;
        }
        if (!TextUtils.isEmpty(secondTips)) {
            this.secondTips = secondTips;
        }
    }

    public EPassportModifyPasswordFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.d(R.layout.epassport_fragment_change_pwd), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModifyPasswordPresenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mModifyPasswordPresenter.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bizAcctId = EPassportSdkManager.getAccount().getBizAcctId();
        mOriginalPasswordTv = view.findViewById(R.id.origin_pwd);
        mNewPasswordTv = view.findViewById(R.id.new_pwd);
        mCompleteBtn = view.findViewById(R.id.complete_button);
        // Taps within one second of an accepted tap are dropped, so a quick double tap cannot
        // submit twice.
        RxView.clicks(mCompleteBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new CompleteButtonClickAction(this));

        mSimpleActionBar = view.findViewById(R.id.action_bar);
        mSimpleActionBar.initBackIcon();
        mFirstTipsTextView = view.findViewById(R.id.first_tips);
        mSecondTipsTextView = view.findViewById(R.id.second_tips);
        if (!TextUtils.isEmpty(firstTips)) {
            mFirstTipsTextView.setText(firstTips);
        }

        // The second tip view is hidden entirely when there is no text, whereas the first keeps
        // whatever the layout gives it.
        if (TextUtils.isEmpty(secondTips)) {
            mSecondTipsTextView.setVisibility(View.GONE);
        } else {
            mSecondTipsTextView.setText(secondTips);
            mSecondTipsTextView.setVisibility(View.VISIBLE);
        }
        // A shared flag decides whether the forgot-old-password link is shown; its click
        // subscription below is attached either way.
        if (SharedRefs.INSTANCE.isForgotPasswordEnabled()) {
            view.findViewById(R.id.forgot_old_password).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.forgot_old_password).setVisibility(View.GONE);
        }
        RxView.clicks(view.findViewById(R.id.forgot_old_password)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new ViewCreatedAction(this));
        WgFactory.create().addInput(mOriginalPasswordTv).addInput(mNewPasswordTv).bindButton(mCompleteBtn);
    }

    /**
     * Opens the forgot-password flow only when the stored account's change info exists and reports
     * that no phone binding is needed. A null NeedChangeModel takes the toast branch, which asks
     * the user to bind a phone first. The click is tracked in both branches.
     */
    void onForgotOldPasswordClick(Void aVoid) {
        NeedChangeModel needChange = AccountHistoryStore.getAccount().getNeedChange();
        if (needChange != null && !needChange.isNeedBindMobile()) {
            startActivity(EPassportModifyForgotPasswordActivity.createIntent(getContext(), firstTips, secondTips));
        } else {
            showToast("请先绑定手机号后再操作哦");
        }
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> custom = new HashMap<>();
        custom.put("accountId", bizAcctId);
        params.put("custom", custom);
        StatisticsTracker.trackClickWithParams("42226642", "c_merchant_307vt7a7", "b_merchant_pgcoiv4d_mc", params);
    }

    /**
     * Nothing is sent or tracked unless every input check passes; the presenter receives the
     * original and new text as read from the views.
     */
    void doChangePassword() {
        if (checkParams()) {
            {
                mModifyPasswordPresenter.modifyPassword(ViewUtils3.getTextOf(mOriginalPasswordTv), ViewUtils3.getTextOf(mNewPasswordTv));
                HashMap<String, Object> params = new HashMap<>();
                HashMap<String, Object> custom = new HashMap<>();
                custom.put("accountId", bizAcctId);
                params.put("custom", custom);
                StatisticsTracker.trackClickWithParams("42226642", "c_merchant_307vt7a7", "b_merchant_lrakhn64_mc", params);
            }
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: original
     * empty, new empty, then length, allowed characters and complexity of the new password only.
     * For example, a filled original and an empty new password show the enter-new-password
     * message, and no PasswordValidator method is called.
     */
    private boolean checkParams() {
        if (TextUtils.isEmpty(ViewUtils3.getTextOf(mOriginalPasswordTv))) {
            showToast(ResourceUtils.getString(R.string.epassport_please_enter_origin_pwd));
            return false;
        }
        if (TextUtils.isEmpty(ViewUtils3.getTextOf(mNewPasswordTv))) {
            showToast(ResourceUtils.getString(R.string.epassport_please_enter_new_pwd));
            return false;
        }
        if (!PasswordValidator.isLengthValid(ViewUtils3.getTextOf(mNewPasswordTv))) {
            showToast(R.string.epassport_password_length_error);
            return false;
        }
        if (!PasswordValidator.hasValidChars(ViewUtils3.getTextOf(mNewPasswordTv))) {
            showToast(R.string.epassport_password_chars_error);
            return false;
        }
        if (!PasswordValidator.isComplexEnough(ViewUtils3.getTextOf(mNewPasswordTv))) {
            showToast(R.string.epassport_password_complexity_error);
            return false;
        }
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> custom = new HashMap<>();
        // The fragment lifecycle runs onViewCreated before the first onStart, so bizAcctId already
        // holds the account's id here.
        custom.put("accountId", bizAcctId);
        params.put("custom", custom);
        StatisticsTracker.trackPageStartWithParams("42226642", "c_merchant_307vt7a7", params);
    }


    @Override
    public void onModifyPasswordSuccess() {
        // The availability check comes first so that the success interceptor is only consulted
        // while the activity is still usable; when the interceptor returns true, it handles the
        // result and no toast or finish happens.
        if (ActivityUtils5.isUnavailable(getActivity()) || SingletonRegistry.getInstance().interceptSuccess(getActivity())) {
            return;
        }
        showToast(ResourceUtils.getString(R.string.epassport_change_pwd_success));
        getActivity().finish();
    }

    @Override
    public void onModifyPasswordFailed(Throwable throwable) {
        if (ActivityUtils5.isUnavailable(getActivity())) {
            return;
        }
        // The raw throwable is converted into an EpassportException before the failure interceptor
        // gets the first chance to handle it.
        EpassportException e = ErrorConverter.getInstance().convert(throwable);
        if (SingletonRegistry.getInstance().interceptFailure(getActivity(), e)) {
            return;
        }
        // A toast appears only when the converted error exists and is marked to be shown;
        // otherwise the failure passes silently.
        if (e != null && e.isShow()) {
            showToast(e.getShowMessage());
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden-state changes are forwarded so the presenter can react when the fragment is shown
        // or hidden without being destroyed.
        mModifyPasswordPresenter.onHiddenChanged(hidden);
    }

    public void setFirstTips(String firstTips) {
        this.firstTips = firstTips;
    }

    public void setSecondTips(String secondTips) {
        this.secondTips = secondTips;
    }

    /**
     * The tips are kept in plain fields rather than in the fragment's arguments; onCreate then
     * lets non-empty intent extras replace them.
     */
    public static EPassportModifyPasswordFragment instance(String firstTips, String secondTips) {
        EPassportModifyPasswordFragment modifyPassword = new EPassportModifyPasswordFragment();
        modifyPassword.setFirstTips(firstTips);
        modifyPassword.setSecondTips(secondTips);
        return modifyPassword;
    }

}
