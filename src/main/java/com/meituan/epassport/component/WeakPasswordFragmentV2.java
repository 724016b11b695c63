/*
 * Presents a dialog that makes the user replace a weak password, in the same way as
 * WeakPasswordFragment except that a successful change hands dialogListener the stored
 * TokenBaseModel instead of a User. onCreate builds a PasswordPresenter around the fragment, and
 * onCreateView binds the fields, button and action bar. onViewCreated wires the bar's left image
 * to a logout plus dismiss and the button to presenter.changePassword. onPostSuccess and
 * onPostFailure turn the request outcome into toasts, and only the success branch clears the
 * stored password status before notifying the listener.
 */
package com.meituan.epassport.component;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.basis.SimpleDialogFragment;
import com.meituan.epassport.core.extra.ActivityAliveChecker;
import com.meituan.epassport.core.extra.InputExtras;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * The first type argument is what onPostSuccess receives; the second is what
 * dialogListener.onChanged is given on success, here a TokenBaseModel read from UserStorage.
 */
public class WeakPasswordFragmentV2 extends SimpleDialogFragment<BizApiResponse<IntResult>, TokenBaseModel> {
    // Robust hotfix hook: when a patch is installed, methods dispatch to it instead of running their own body.
    public static ChangeQuickRedirect changeQuickRedirect;

    private Button mButton;

    private EditText oldPassword;
    private EditText newPassword;
    SimpleActionBar mToolbar;

    /**
     * Created in onCreate and used by the submit click, onPause and onDestroy; it is null until
     * onCreate has run its own body.
     */
    private PasswordPresenter mPasswordPresenter;

    static {
        PaladinResolver.register("09e27dad1ddce5a2f6dd68d0e54b5e48");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch takes this call, neither super.onCreate nor the presenter creation runs
        // here, so the patch has to provide both or later uses of mPasswordPresenter would find it
        // null.
        if (PatchProxy.isSupport(args, this, redirect, false, "810d96d13f339fb6659df59ae52d5e26",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "810d96d13f339fb6659df59ae52d5e26");
            return;
        }
        super.onCreate(savedInstanceState);
        mPasswordPresenter = new PasswordPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] args = {inflater, container, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "56965fe4305dc26c107ce01defc19d3e",
                4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, false,
                    "56965fe4305dc26c107ce01defc19d3e");
        }
        // Inflated with attachToRoot false because the fragment returns the view and the framework
        // attaches it; attaching here as well would make that later attach fail.
        final View view = inflater.inflate(PaladinResolver.resolveResource(R.layout.epassport_v2_fragment_weak_password),
                container, false);
        oldPassword = view.findViewById(R.id.v2_origin_pwd);
        newPassword = view.findViewById(R.id.v2_new_pwd);
        mButton = view.findViewById(R.id.v2_complete_button);
        mToolbar = view.findViewById(R.id.weak_action_bar);
        TextView weakPwHint = view.findViewById(R.id.weak_pw_hint);
        // Any login type other than 0 caps the new password at 16 characters, so typing 20 stops
        // at 16; with login type 0 the field keeps whatever limit the layout sets.
        if (AccountGlobal.INSTANCE.getAccountParams().getLoginType() != 0) {
            InputExtras.setMaxLength(newPassword, 16);
        }
        weakPwHint.setVisibility(View.VISIBLE);
        ViewUtils.applyThemeBackground((ViewGroup) view.findViewById(R.id.weak_root));
        // Making the root focusable in touch mode and requesting focus lets it, rather than one of
        // the EditTexts, hold focus when the dialog opens.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] args = {view, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c983fd47d0d446abaafd5fe754d91b56",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c983fd47d0d446abaafd5fe754d91b56");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so mToolbar and mButton are already bound when
        // their listeners are attached.
        initViewAction();
    }

    private void initViewAction() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1604be0d124b5100f9d834a31287570f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1604be0d124b5100f9d834a31287570f");
            return;
        }
        // Leaving goes through a full logout, not a plain close; the dialog is dismissed right
        // after the logout call, without waiting for ForceLogoutCallback to report.
        mToolbar.setLeftImage(view -> {
            Object[] clickArgs = {view};
            ChangeQuickRedirect clickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(clickArgs, this, clickRedirect, false, "df026ebf8e52d54693ddf9137defefe7",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(clickArgs, this, clickRedirect, false, "df026ebf8e52d54693ddf9137defefe7");
                return;
            }
            // A detached fragment has no activity to log out from, so the click is ignored.
            if (getActivity() == null) {
                return;
            }
            EPassportSDK.getInstance().logout(getActivity(), new ForceLogoutCallback(this));

            // dismissAllowingStateLoss avoids the exception dismiss throws once the host's state
            // is saved; the alive check skips it when the host is already gone.
            if (ActivityAliveChecker.isAlive(WeakPasswordFragmentV2.this)) {
                dismissAllowingStateLoss();
            }
        }

        );
        mButton.setOnClickListener(view -> {
            Object[] clickArgs = {view};
            ChangeQuickRedirect clickRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(clickArgs, this, clickRedirect, false, "58de76bd4cc0ca44167e89887ceb6226",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(clickArgs, this, clickRedirect, false, "58de76bd4cc0ca44167e89887ceb6226");
                return;
            }

            String oldPss = oldPassword.getText().toString();
            String newPss = newPassword.getText().toString();

            // Either field empty, for example old "abc123" and new "", ends the click with no
            // message and no request; nothing else about the passwords is checked here.
            if (TextUtils.isEmpty(oldPss) || TextUtils.isEmpty(newPss)) {
                return;
            }

            // The outcome of this request is handled by onPostSuccess or onPostFailure below.
            mPasswordPresenter.changePassword(oldPss, newPss);
        }

        );
    }

    @Override
    public void onPostSuccess(BizApiResponse<IntResult> result) {
        Object[] args = {result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "22bd7bd86fa235ec6ee7e623eb33a136",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "22bd7bd86fa235ec6ee7e623eb33a136");
            return;
        }

        // A reply arriving after the host is gone is dropped, so no toast or dismiss runs against
        // a dead UI.
        if (!ActivityAliveChecker.isAlive(this)) {
            return;
        }

        // With no listener there is nobody to receive the token model, so the dialog closes and
        // shows the failure text whatever the result was.
        if (dialogListener == null) {
            dismissAllowingStateLoss();
            ToastUtils2.show(getContext(), getString(R.string.epassport_change_password_failed), mButton);
        } else {
            // A result with isSuccess() true shows the changed message, writes status 0 to storage
            // before the listener runs, passes UserStorage.getTokenModel to onChanged, then closes
            // the dialog.
            if (result != null && result.isSuccess()) {
                ToastUtils2.show(getContext(), getString(R.string.epassport_password_changed), mButton);
                UserStorage.setPasswordStatus(getContext(), 0);
                dialogListener.onChanged(UserStorage.getTokenModel(getContext()));
                dismissAllowingStateLoss();
                return;
            }
            // A failed result shows the server's message, falling back to the generic failure
            // text; here and in the null case the dialog stays open so the user can retry.
            if (result != null) {
                ToastUtils2.show(getContext(), result.getErrorMsg(getString(R.string.epassport_change_password_failed)), mButton);
            }
            if (result == null) {
                ToastUtils2.show(getContext(), getString(R.string.epassport_change_password_failed), mButton);
            }
        }
    }

    @Override
    public void onPostFailure(EpassportException e) {
        Object[] args = {e};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cd6675635f4422ec4688e83602f99dbf",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "cd6675635f4422ec4688e83602f99dbf");
            return;
        }

        if (!ActivityAliveChecker.isAlive(this)) {
            return;
        }
        // Every EpassportException is reported as a network problem, and the dialog stays open.
        ToastUtils2.show(getContext(), getString(R.string.epassport_network_unavailable_please_check), mButton);
    }

    @Override
    public int mode() {
        return 0;
    }

    @Override
    public void onPause() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d3bda44593490a5c65d50c52a30e50a5",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d3bda44593490a5c65d50c52a30e50a5");
            return;
        }

        super.onPause();
        // The presenter's lifecycle follows the fragment's: paused after super.onPause here and
        // destroyed after super.onDestroy below.
        mPasswordPresenter.pause();
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3ac9606219e25965cdc39df44f906fe6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3ac9606219e25965cdc39df44f906fe6");
            return;
        }

        super.onDestroy();
        mPasswordPresenter.destroy();
    }

    /**
     * Static nested class, so it reaches the fragment only through its explicit field; on logout
     * success it shows the force-logout message anchored to the fragment's action bar, which may
     * already be dismissed because the click closes the dialog right after calling logout.
     */
    private static class ForceLogoutCallback implements EPassportSDK.ILogoutCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakPasswordFragmentV2 fragment;

        ForceLogoutCallback(WeakPasswordFragmentV2 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLogoutSuccess() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "b929b1494b1827b87aed8e0cd899738c",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "b929b1494b1827b87aed8e0cd899738c");
                return;
            }
            ToastUtils2.show(fragment.getContext(), ResourceUtils.getString(R.string.epassport_error_force_logout),
                    fragment.mToolbar);
        }

        @Override
        public void onLogoutFailure(String message) {
        }
    }
}
