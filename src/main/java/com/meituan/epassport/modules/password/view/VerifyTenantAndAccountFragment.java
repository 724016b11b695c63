/*
 * Collects a tenant ID and an account for the password-recovery flow, checks them locally and
 * hands them to a VerifyPresenter, then advances the flow through the StepCallback set by the
 * host. newInstance stores the launch type in the arguments, and onCreate reads it into mMode and
 * builds the presenter with that mode and the current map. The mode also picks the tracking keys
 * reported in onCreate, onStart and onStop. The click handler casts the host to
 * V2FindPasswordActivity, so the fragment must live in that activity.
 */
package com.meituan.epassport.modules.password.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.InputClearText;
import com.meituan.epassport.modules.password.contract.StepCallback;
import com.meituan.epassport.modules.password.contract.VerifyContract;
import com.meituan.epassport.modules.password.presenter.VerifyPresenter;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.modules.password.PasswordTrackKeys;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

public class VerifyTenantAndAccountFragment extends BaseFragment implements VerifyContract.VerifyContractView {
    /**
     * Shared by every PatchProxy guard below: when PatchProxy.isSupport returns true, the call
     * goes through PatchProxy.accessDispatch and the rest of that method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private InputClearText mTenantIct;
    private InputClearText mAccountIct;
    private Button mCommitButton;
    private VerifyPresenter mPresenter;
    private StepCallback mOnStepCallBack;
    /**
     * Key-value map handed to the presenter in onCreate and exposed through getMap and setMap; it
     * starts as an empty HashMap.
     */
    private Map<String, String> mMap;
    /**
     * Launch type, 1 unless the "launch_type" argument overrides it in onCreate; it is passed to
     * the presenter and to the tracking key builders.
     */
    private int mMode;

    // Registers this class with Paladin.
    static {
        PaladinResolver.register("501750f639cc7f0b71d1f0848969a9ce");
    }

    public VerifyTenantAndAccountFragment() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2505c7c8d1e575baba30af9a67185319", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2505c7c8d1e575baba30af9a67185319");
            return;
        }
        this.mMode = 1;
        this.mMap = new HashMap<>();
    }

    /**
     * The launch type goes into the arguments Bundle rather than a field, so Android keeps it when
     * it recreates the fragment.
     */
    public static VerifyTenantAndAccountFragment newInstance(int launchType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(launchType)}, null, changeQuickRedirect, true, "4eb81650ffebd856a556ae86ab7da9d1", 4611686018427387904L)) {
            return (VerifyTenantAndAccountFragment) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(launchType)}, null, changeQuickRedirect, true, "4eb81650ffebd856a556ae86ab7da9d1");
        }
        VerifyTenantAndAccountFragment fragment = new VerifyTenantAndAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("launch_type", launchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0922bd10ba8ff12ab5569a72ec168716", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0922bd10ba8ff12ab5569a72ec168716");
            return;
        }
        super.onCreate(savedInstanceState);
        // With no arguments, or no "launch_type" key, mMode stays at 1.
        if (getArguments() != null) {
            mMode = getArguments().getInt("launch_type", 1);
        }
        // Built before any view exists, with the mode and the map instance held at this moment.
        mPresenter = new VerifyPresenter(this, mMode, mMap);
        // Page key from the mode with step 0; onStart and onStop report the same page key together
        // with the matching event key.
        EventTracker.trackPageCreate(PasswordTrackKeys.pageKey(mMode, 0));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "86632874934757cb061fea7151feda39", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "86632874934757cb061fea7151feda39");
        }
        // The layout id is passed through PaladinResolver.resolve before inflating; attachToRoot
        // is false because the fragment manager attaches the returned view.
        return inflater.inflate(PaladinResolver.resolve(R.layout.epassport_v2_fragment_verfiy_tenant_and_account), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "e0aecaa16db302652ac81cd4d069dae3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "e0aecaa16db302652ac81cd4d069dae3");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mTenantIct = (InputClearText) view.findViewById(R.id.tenant_ict);
        mAccountIct = (InputClearText) view.findViewById(R.id.account_ict);
        mCommitButton = (Button) view.findViewById(R.id.commit_btn);
        mCommitButton.setBackgroundResource(ThemeConfig.current.getButtonBackgroundRes());
        // If the current theme disables tenants, the tenant field and its divider are hidden, and
        // the click handler checks the same flag so the hidden, empty field does not block
        // submission.
        if (!ThemeConfig.current.isTenantEnabled()) {
            view.findViewById(R.id.tenant_divider).setVisibility(View.GONE);
            view.findViewById(R.id.tenant_container).setVisibility(View.GONE);
        }
        mCommitButton.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "aa61fefd4b65e4d4d3429d61c71b342b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "aa61fefd4b65e4d4d3429d61c71b342b");
                return;
            }
            String tenantId = mTenantIct.getText().toString();
            String account = mAccountIct.getText().toString();
            // The account is checked first, so when both fields are empty only the account prompt
            // appears.
            if (TextUtils.isEmpty(account)) {
                ToastUtils2.show(getContext(), getString(R.string.epassport_please_input_bus_acc));
            } else {
                // Example: tenants enabled, account "abc", tenant "" gives the tenant prompt and
                // no request; with tenants disabled the same input goes to verify with an empty
                // tenantId.
                if (ThemeConfig.current.isTenantEnabled() && TextUtils.isEmpty(tenantId)) {
                    ToastUtils2.show(getContext(), getString(R.string.epassport_please_input_bus_num));
                } else {
                    // The account is stored on the host before the request is sent.
                    V2FindPasswordActivity.setLogin((V2FindPasswordActivity) getActivity(), account);
                    mPresenter.verify(tenantId, account);
                }
            }
        });
    }

    @Override
    public void onVerifySuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ced1d33880839853aa9a75719d28e2a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ced1d33880839853aa9a75719d28e2a4");
            return;
        }
        // With no step callback set, a successful verification changes nothing on screen.
        if (mOnStepCallBack != null) {
            mOnStepCallBack.onNext();
        }
    }

    @Override
    public void onVerifyFail(final Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "dfee4f9b4d88d7b157080dff3af3f442", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "dfee4f9b4d88d7b157080dff3af3f442");
            return;
        }
        // Error display is left to BaseFragment.showErrorMsg.
        showErrorMsg(error);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e57ba5c82055f910b44f00ca14fe5cd", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e57ba5c82055f910b44f00ca14fe5cd");
        }
        // Gives the presenter the host activity; getActivity returns null once the fragment is
        // detached.
        return getActivity();
    }

    @Override
    public void setMap(Map<String, String> map) {
        // Replaces only this fragment's reference; the presenter keeps the map it was built with.
        this.mMap = map;
    }

    @Override
    public Map<String, String> getMap() {
        return mMap;
    }

    /**
     * The host must call this for a successful verification to move the flow on.
     */
    public void setOnStepCallBack(StepCallback onStepCallBack) {
        this.mOnStepCallBack = onStepCallBack;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73e4810174c3c1cf96467db37a98b720", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73e4810174c3c1cf96467db37a98b720");
            return;
        }
        super.onStart();
        EventTracker.trackPageStart(PasswordTrackKeys.pageKey(mMode, 0), PasswordTrackKeys.eventKey(mMode, 0));
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24aab0fcd5a2d5d81f16ebc78bbf881a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24aab0fcd5a2d5d81f16ebc78bbf881a");
            return;
        }
        super.onStop();
        EventTracker.trackPageStop(PasswordTrackKeys.pageKey(mMode, 0), PasswordTrackKeys.eventKey(mMode, 0));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afef6b0669fa30a2333ab7ef106f49c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afef6b0669fa30a2333ab7ef106f49c7");
            return;
        }
        super.onDestroy();
        // detach releases the presenter from this view; the null check covers an onCreate that
        // returned before building it.
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }
}
