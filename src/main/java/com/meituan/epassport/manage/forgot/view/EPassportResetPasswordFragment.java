/*
 * Shows the new-password step of a password-recovery flow: it reads a launch mode from its
 * arguments, checks the typed password locally, and passes it to a PasswordResetPresenter, which
 * reports back through resetSuccess, resetFail and the loading callbacks. The mode is read once in
 * onCreate. It picks the reset request, which uses either SMS details or a token taken from
 * EPassportFindPasswordActivity. It also picks the id and key passed to each StatisticsTracker
 * call. The presenter is made in onCreate and unsubscribed in onDestroy, while the views are bound
 * only in onViewCreated, so the click handler and the eye toggle work only after that.
 */
package com.meituan.epassport.manage.forgot.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meituan.android.paladin.a;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ui.PrettyPasswordInputText;
import com.sankuai.meituan.merchant.R;

import unnamed.IdLookup;
import unnamed.TaskCallback4;
import unnamed.PasswordResetPresenter;
import com.meituan.epassport.manage.forgot.contract.ResetContract;
import unnamed.PasswordValidator;
import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.SharedRefs;
import unnamed.StatisticsTracker;
import unnamed.ToastUtils;
import unnamed.WgFactory;

public class EPassportResetPasswordFragment extends BaseFragment implements ResetContract.ResetView {

    /**
     * Bound in onViewCreated, so it is null until the view has been created.
     */
    public PrettyPasswordInputText mNewPasswordIct;

    public PasswordResetPresenter mPresenter;
    /**
     * Launch mode, kept at 1 when there are no arguments or no launch_type key; 1 selects the SMS
     * reset path and any other value the token path.
     */
    public int mMode = 1;
    public TaskCallback4 mOnStepCallBack;
    /**
     * Show/hide toggle for the password field, wired up by setToggleEyeListener.
     */
    public ToggleButton passwordEye;

    static {
        a.c(-2976261539208000335L);
    }

    public EPassportResetPasswordFragment() {
    }

    /**
     * Stores LaunchType under launch_type for onCreate to read back; arguments set this way are
     * kept when the system recreates the fragment.
     */
    public static EPassportResetPasswordFragment newInstance(int LaunchType) {

        Bundle args = new Bundle();
        args.putInt("launch_type", LaunchType);

        EPassportResetPasswordFragment fragment = new EPassportResetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host may not implement TaskCallback4. The field then stays null, and every use
        // checks for that.
        if (context instanceof TaskCallback4) {
            mOnStepCallBack = (TaskCallback4) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMode = getArguments().getInt("launch_type", 1);
        }

        mPresenter = new PasswordResetPresenter(this);
        // Called with the same channel id that onStart and onStop then pass by hand to
        // trackPageStart and trackPageEnd.
        StatisticsTracker.disableAutoPageTracking(IdLookup.getChannelId(mMode, 2));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribeAll();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every tracking call in this fragment passes the pair (mMode, 2) to IdLookup, so start,
        // end and view events share one id and key.
        StatisticsTracker.trackPageStart(IdLookup.getChannelId(mMode, 2), IdLookup.getChannelKey(mMode, 2));
    }

    @Override
    public void onStop() {
        super.onStop();
        StatisticsTracker.trackPageEnd(IdLookup.getChannelId(mMode, 2), IdLookup.getChannelKey(mMode, 2));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(a.d(R.layout.epassport_fragment_reset_password), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_new_pwd)).setText(RequestParamsHelper.encrypt("ep_sdk_new_password", ResourceUtils.getString(R.string.epassport_new_pwd)));
        ((TextView) view.findViewById(R.id.tv_pwd_tips)).setText(RequestParamsHelper.encrypt("ep_sdk_new_password_setting_number_digits", ResourceUtils.getString(R.string.epassport_find_password_reset_hint)));

        mNewPasswordIct = (PrettyPasswordInputText) view.findViewById(R.id.new_password_ict);

        mNewPasswordIct.setHint(RequestParamsHelper.encrypt("ep_sdk_please_enter_password", ResourceUtils.getString(R.string.epassport_login_password_hint)));
        Button commitButton = (Button) view.findViewById(R.id.commit_btn);
        commitButton.setText(RequestParamsHelper.encrypt("ep_sdk_confirm", ResourceUtils.getString(R.string.epassport_dialog_confirm)));
        passwordEye = (ToggleButton) view.findViewById(R.id.password_eye);

        // The button background comes from the shared SharedRefs.oxRef object rather than the
        // layout.
        commitButton.setBackgroundResource(SharedRefs.oxRef.getButtonBackground());
        commitButton.setOnClickListener(new ResetPasswordClickListener(this));

        WgFactory.create().addInput(mNewPasswordIct).bindButton(commitButton);
        // Runs last because its listener and the performClick inside it use both passwordEye and
        // mNewPasswordIct, bound just above.
        setToggleEyeListener();
    }

    /**
     * Checks run in a fixed order (empty, length, allowed characters, complexity) and return at
     * the first failure with a single toast, so only the first problem is shown; for example an
     * empty field shows the enter-password message and no PasswordValidator method is called. Only
     * a password passing all four reaches the presenter.
     */
    void onResetPasswordClick(View v) {
        String password = mNewPasswordIct.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showTextSafely(getContext(), RequestParamsHelper.encrypt("ep_sdk_please_enter_password_number",
                    getString(R.string.epassport_sign_up_password)));
            return;
        }

        if(!PasswordValidator.isLengthValid(password)){
            ToastUtils.showTextSafely(getContext(), getString(R.string.epassport_password_length_error));
            return;
        }

        if(!PasswordValidator.hasValidChars(password)){
            ToastUtils.showTextSafely(getContext(), getString(R.string.epassport_password_chars_error));
            return;
        }

        if(!PasswordValidator.isComplexEnough(password)){
            ToastUtils.showTextSafely(getContext(), getString(R.string.epassport_password_complexity_error));
            return;
        }


        // Mode 1 resets with the login and phone held by EPassportFindPasswordActivity; every
        // other mode, 2 included, sends the token held there instead.
        if (mMode == 1) {
            mPresenter.resetPasswordBySms(EPassportFindPasswordActivity.getLogin2(getActivity()), EPassportFindPasswordActivity.getPhone(getActivity()), password);
        } else {
            mPresenter.resetPasswordByTicket(EPassportFindPasswordActivity.getToken(getActivity()), password);
        }
    }

    /**
     * Switches the field between visible and hidden text according to the toggle's checked state.
     */
    private void setToggleEyeListener() {
        passwordEye.setOnClickListener(v -> {
            if (passwordEye.isChecked()) {
                mNewPasswordIct.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mNewPasswordIct.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

            // keep the cursor at the end after the input type changes
            Editable etable = mNewPasswordIct.getText();
            if (!TextUtils.isEmpty(etable)) {
                Selection.setSelection(etable, etable.length());
            }
        });
        // performClick on a ToggleButton flips its checked state and then runs the listener above,
        // so the field's input type is set from the toggle as soon as the view is built.
        passwordEye.performClick();
    }

    @Override
    public void resetSuccess() {
        // If the host does not implement TaskCallback4, a successful reset neither logs nor
        // advances the flow.
        if (mOnStepCallBack != null) {
            // Only modes 1 and 2 log a view event, each with its own event key; any other mode
            // goes straight to onFinish.
            if (mMode == 1 || mMode == 2) {
                StatisticsTracker.trackView(IdLookup.getChannelId(mMode, 2), IdLookup.getChannelKey(mMode, 2), (mMode == 1) ? "b_0kxsp3ib" : "b_pjocosgo");
            }
            mOnStepCallBack.onFinish();
        }
    }

    @Override
    public void resetFail(Throwable throwable) {
        showErrorMsg(throwable);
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
}
