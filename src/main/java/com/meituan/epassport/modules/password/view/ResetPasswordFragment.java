/*
 * Last step of the password recovery flow: it shows a new-password input and, on commit, adds the
 * entered text under "newpassword" to the step map and asks ResetPasswordPresenter to reset the
 * password. The map arrives through setMap from the hosting flow, and the mode comes from the
 * "launch_type" argument written by newInstance. The presenter reports back through resetSuccess
 * or resetFail, and success hands control to the StepCallback through onFinish. Lifecycle
 * callbacks report page create, start and stop to EventTracker under keys built from the mode, and
 * onDestroy detaches the presenter.
 */
package com.meituan.epassport.modules.password.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.PrettyPasswordInputText;
import com.meituan.epassport.modules.password.contract.ResetPasswordContract;
import com.meituan.epassport.modules.password.contract.StepCallback;
import com.meituan.epassport.modules.password.presenter.ResetPasswordPresenter;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.modules.password.PasswordTrackKeys;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Map;

public class ResetPasswordFragment extends BaseFragment implements ResetPasswordContract.View2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request parameters gathered by the earlier steps. It stays null until setMap is called, and
     * while it is null the commit button does nothing.
     */
    private Map<String, String> mMap;

    private PrettyPasswordInputText mNewPasswordIct;

    /**
     * Launch type. It is 1 until onCreate reads the "launch_type" argument, which also falls back
     * to 1 when absent. Only values 1 and 2 lead to the success event in resetSuccess.
     */
    private int mMode;
    /**
     * Set by the host after newInstance. If it is never set, resetSuccess neither tracks nor
     * advances the flow.
     */
    private StepCallback mOnStepCallBack;

    private ResetPasswordPresenter mPresenter;

    static {
        b.a("");
    }

    public ResetPasswordFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this call, accessDispatch handles it
        // and the body below is skipped. Most methods in this class start with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        this.mMode = 1;
    }

    /**
     * Stores launchType in the arguments Bundle and not in a field, so onCreate reads it back. For
     * example, newInstance(2) gives mMode 2 once onCreate runs.
     */
    public static ResetPasswordFragment newInstance(int launchType) {

        Object[] objArr = {new Integer(launchType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "", 4611686018427387904L)) {
            return (ResetPasswordFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "");
        }
        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("launch_type", launchType);
        resetPasswordFragment.setArguments(bundle);
        return resetPasswordFragment;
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
        if (getArguments() != null) {
            this.mMode = getArguments().getInt("launch_type", 1);
        }
        // The presenter is created before the view exists, so it is ready by the time the commit
        // button can be pressed. onDestroy is where it is detached.
        this.mPresenter = new ResetPasswordPresenter(this);
        // The page key pairs the mode with 2. onStart, onStop and resetSuccess use the same pair,
        // so all events from this screen share one key.
        EventTracker.trackPageCreate(PasswordTrackKeys.pageKey(this.mMode, 2));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        }
        return inflater.inflate(b.a(R.layout.epassport_v2_fragment_reset_password), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.mNewPasswordIct = (PrettyPasswordInputText) view.findViewById(R.id.new_password_ict);
        View commitBtn = view.findViewById(R.id.commit_btn);
        commitBtn.setBackgroundResource(ThemeConfig.getButtonBackground());
        commitBtn.setOnClickListener(v -> {
            Object[] objArr1 = {v};
            ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect3, false, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect3, false, "");
            } else if (this.mMap != null) {
                String password = this.mNewPasswordIct.getText().toString();
                // An empty entry shows a toast and sends no request. The map is left unchanged in
                // that case.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils2.show(getContext(), getString(R.string.epassport_sign_up_password));
                    return;
                }
                // Writes into the same map object the host passes between steps. The password
                // therefore stays in it after the call, and getMap returns it as well.
                this.mMap.put("newpassword", password);
                this.mPresenter.resetPassword(this.mMap);
            }
        });
    }

    @Override
    public void resetSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        } else if (this.mOnStepCallBack != null) {
            // Modes 1 and 2 record a success event before finishing. Any other mode skips the
            // event but still calls onFinish.
            if (this.mMode == 1 || this.mMode == 2) {
                EventTracker.trackEvent(PasswordTrackKeys.pageKey(this.mMode, 2),
                        PasswordTrackKeys.eventKey(this.mMode, 2), this.mMode == 1 ? "" : "");
            }
            // The host reads this fragment's map in onFinish to build its activity result.
            this.mOnStepCallBack.onFinish();
        }
    }

    @Override
    public void resetFail(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        showErrorMsg(throwable);
    }

    @Override
    public void setMap(Map<String, String> map) {
        this.mMap = map;
    }

    @Override
    public Map<String, String> getMap() {
        return this.mMap;
    }

    public void setOnStepCallBack(StepCallback callBack) {
        this.mOnStepCallBack = callBack;
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        super.onStart();
        EventTracker.trackPageStart(PasswordTrackKeys.pageKey(this.mMode, 2), PasswordTrackKeys.eventKey(this.mMode, 2));
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        super.onStop();
        EventTracker.trackPageStop(PasswordTrackKeys.pageKey(this.mMode, 2), PasswordTrackKeys.eventKey(this.mMode, 2));
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        super.onDestroy();
        // mPresenter is only assigned in the body of onCreate, so it can be null here if that body
        // did not run.
        if (this.mPresenter != null) {
            this.mPresenter.detach();
        }
    }
}
