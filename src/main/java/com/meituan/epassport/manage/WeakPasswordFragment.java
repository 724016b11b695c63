/*
 * Dialog that makes a user with a weak password set a new one. onCreate makes the presenter,
 * onCreateView fills the texts, and onViewCreated wires the two clicks. A tap on complete checks
 * the inputs locally and then hands them to PasswordPresenter, whose result comes back through
 * onPostSuccess or onPostFailure. On success the stored token model's need-change flag is cleared
 * and passed on to dialogListener. Backing out logs the account out instead of skipping the
 * change.
 */
package com.meituan.epassport.manage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.sankuai.meituan.merchant.R;

import unnamed.ActionListener4;
import unnamed.FragmentAliveUtils;
import unnamed.InputLimiter;
import unnamed.PasswordPresenter;
import unnamed.PasswordValidator;
import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.ToastUtils6;

/**
 * 修改弱密码的Fragment
 */
public class WeakPasswordFragment extends SimpleDialogFragment<EPassportApiResponse<NormalResponse>, TokenBaseModel> {

    /**
     * These view fields are set only in onCreateView and are null before it runs.
     */
    public EditText oldPassword;
    public EditText newPassword;
    public Button mButton;
    /**
     * Made in onCreate with this fragment as its target, so it exists before any click and before
     * the pause and destroy calls forwarded to it.
     */
    public PasswordPresenter mPasswordPresenter;
    public SimpleActionBar mToolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPasswordPresenter = new PasswordPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.meituan.android.paladin.a.d(R.layout.epassport_fragment_weak_password), container, false);
        oldPassword = view.findViewById(R.id.origin_pwd);
        newPassword = view.findViewById(R.id.new_pwd);
        mButton = view.findViewById(R.id.complete_button);
        mToolbar = view.findViewById(R.id.weak_action_bar);
        // Every label and hint is the value RequestParamsHelper.encrypt gives for a key plus a
        // fallback text taken from the string resources.
        mToolbar.setTitle(RequestParamsHelper.encrypt("ep_sdk_modify_password", ResourceUtils.getString(R.string.epassport_change_pwd)));
        TextView textView = view.findViewById(R.id.weak_pw_hint);
        // Any nonzero length mode caps the new-password field at 20 characters; mode 0 leaves it
        // uncapped.
        if (ParamsManager.INSTANCE.getRequiredParams().getPasswordLengthMode() != 0) {
            InputLimiter.setMaxLength(newPassword, 20);
        }
        textView.setText(RequestParamsHelper.encrypt("ep_sdk_password_too_simple_there", ResourceUtils.getString(R.string.epassport_pw_weak_please_change_pw)));
        textView.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_old_pwd)).setText(RequestParamsHelper.encrypt("ep_sdk_original_password", ResourceUtils.getString(R.string.epassport_origin_pwd)));
        oldPassword.setHint(RequestParamsHelper.encrypt("ep_sdk_please_enter_original_password", ResourceUtils.getString(R.string.epassport_please_enter_origin_pwd)));
        ((TextView) view.findViewById(R.id.tv_pwd)).setText(RequestParamsHelper.encrypt("ep_sdk_new_password", ResourceUtils.getString(R.string.epassport_new_pwd)));
        newPassword.setHint(RequestParamsHelper.encrypt("ep_sdk_number_digits_must_contain_numbers_and_letters", ResourceUtils.getString(R.string.epassport_must_contain_alphanum)));
        mButton.setText(RequestParamsHelper.encrypt("ep_sdk_complete", ResourceUtils.getString(R.string.epassport_complete)));
        ((TextView) view.findViewById(R.id.tv_tips)).setText(RequestParamsHelper.encrypt("ep_sdk_inform_all_users_of_the_modified_password", ResourceUtils.getString(R.string.epassport_please_notify_all_users_after_pwd_changed)));
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }

    @Override
    public int mode() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mToolbar and mButton are already set when listeners are
        // attached.
        initViewAction();
    }

    private void initViewAction() {

        mToolbar.initBackIcon();
        mToolbar.setLeftClickListener(this::onBackClicked);

        mButton.setOnClickListener(this::onCompleteClicked);
    }

    /**
     * Back does not just close the dialog: it logs the account out, then dismisses. A completed
     * logout also shows a forced-logout toast, while a message callback only dismisses. With no
     * activity attached, nothing happens.
     */
    private void onBackClicked(View v) {
        if (getActivity() == null) {
            return;
        }
        EPassportSdkManager.logout(getActivity(), new ActionListener4() {
            @Override
            public void onComplete() {
                ToastUtils6.showTextSafely(getContext(), RequestParamsHelper.encrypt("ep_sdk_this_account_has_been_forced_to_log_out", ResourceUtils.getString(R.string.epassport_error_force_logout)));
                // dismissAllowingStateLoss is used because the logout callback can arrive after
                // the fragment's state has been saved.
                dismissAllowingStateLoss();
            }

            @Override
            public void onMessage(String message) {
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * When either field is empty the tap is ignored with no message. Otherwise the new password
     * goes through length, allowed-character and complexity checks in that order, and the first
     * failing check shows its toast and stops the rest.
     */
    private void onCompleteClicked(View v) {
        String _oldPassword = oldPassword.getText().toString();
        String _newPassword = newPassword.getText().toString();
        if (!TextUtils.isEmpty(_oldPassword) && !TextUtils.isEmpty(_newPassword)) {
            if (!PasswordValidator.isLengthValid(_newPassword)) {
                ToastUtils6.showToastSafely(getContext(), getString(R.string.epassport_password_length_error), mButton);
                return;
            }
            if (!PasswordValidator.hasValidChars(_newPassword)) {
                ToastUtils6.showToastSafely(getContext(), getString(R.string.epassport_password_chars_error), mButton);
                return;
            }
            if (!PasswordValidator.isComplexEnough(_newPassword)) {
                ToastUtils6.showToastSafely(getContext(), getString(R.string.epassport_password_complexity_error), mButton);
                return;
            }
            // Reached only when all three checks pass; the result arrives later through
            // onPostSuccess or onPostFailure.
            mPasswordPresenter.changePassword(_oldPassword, _newPassword);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPasswordPresenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPasswordPresenter.onPause();
    }

    @Override
    public void onPostSuccess(EPassportApiResponse<NormalResponse> response) {
        // The request can finish after the fragment is gone, so a response is dropped if the
        // fragment is no longer alive.
        if (!FragmentAliveUtils.isAlive(this)) {
            return;
        }

        // With no dialogListener nothing can receive the updated model, so the dialog closes with
        // a failure toast and the response is never read.
        if (dialogListener == null) {
            dismissAllowingStateLoss();
            ToastUtils6.showToastSafely(getContext(), RequestParamsHelper.encrypt("ep_sdk_modify_weak_password_failed", "修改弱密码失败"), mButton);
            return;
        }

        if (response != null && response.isSuccess()) {
            ToastUtils6.showToastSafely(getContext(), RequestParamsHelper.encrypt("ep_sdk_modify_password_success", "修改密码成功"), mButton);
            // The stored model is changed and saved before it reaches the listener, so later reads
            // of AccountHistoryStore no longer show a pending password change.
            TokenBaseModel userInfo = AccountHistoryStore.getTokenBaseModel();
            userInfo.getNeedChange().setNeedChangePassword(false);
            AccountHistoryStore.saveTokenBaseModel(userInfo);
            dialogListener.onDialogResult(userInfo);
            dismissAllowingStateLoss();
        } else {
            // A failed response shows the server's status message, using the fallback text as its
            // default; a null response shows only the fallback. In both cases the dialog stays
            // open so the user can try again.
            if (response != null) {
                ToastUtils6.showToastSafely(getContext(), response.getStatusMessage(RequestParamsHelper.encrypt("ep_sdk_modify_weak_password_failed", "修改弱密码失败")), mButton);
            } else {
                ToastUtils6.showToastSafely(getContext(), RequestParamsHelper.encrypt("ep_sdk_modify_weak_password_failed", "修改弱密码失败"), mButton);
            }
        }
    }

    @Override
    public void onPostFailure(EpassportException e) {
        if (!FragmentAliveUtils.isAlive(this)) {
            return;
        }
        // Every exception gets the same generic failure toast, and the dialog stays open.
        ToastUtils6.showToastSafely(getContext(), RequestParamsHelper.encrypt("ep_sdk_modify_weak_password_failed", "修改弱密码失败"), mButton);
    }
}
