/*
 * Runs one step of a password flow: it collects a country code, a phone number and an SMS code,
 * has VerifySmsPresenter send and then check the code, and moves on through a StepCallback on
 * success. newInstance stores the mode in the arguments, onCreate reads it back to build the
 * presenter and the page tracking key, and onViewCreated looks up the views before wiring their
 * listeners. Each button checks the input locally before calling the presenter, which reports back
 * through countDown, sendSmsCodeFail, onVerifySuccess and onVerifyFail. Most methods first ask
 * PatchProxy whether to hand the call elsewhere and, if so, skip their own body.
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
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.InputClearText;
import com.meituan.epassport.libcore.utils.CountryCodes;
import com.meituan.epassport.modules.password.PasswordTrackKeys;
import com.meituan.epassport.modules.password.contract.StepCallback;
import com.meituan.epassport.modules.password.contract.VerifySmsContract;
import com.meituan.epassport.modules.password.presenter.VerifySmsPresenter;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.widgets.dropdown.DropDownItem;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

public class VerifySmsFragment extends BaseFragment implements VerifySmsContract.View2 {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class; when those calls
     * report a redirect for a method, that method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EPassportDropDown mInterCodeTv;
    private InputClearText mMobileIct;
    private InputClearText mVerifyCodeIct;
    private CountdownButton mCountdownButton;
    private Button mCommitButton;
    private TextView mPhoneInactiveBtn;
    private VerifySmsPresenter mVerifySmsPresenter;
    private StepCallback mOnStepCallBack;
    /**
     * Launch mode, 1 unless the "launch_type" argument says otherwise; it is given to the
     * presenter and used with step 0 to build the tracking page key and info.
     */
    private int mMode;
    /**
     * Country code sent with each request, kept as an int and turned into a string only at call
     * time (44 is sent as "44"); it holds CountryCodes.defaultCode once initListener has run, and
     * 0 before that.
     */
    private int interCode;
    /**
     * Request parameter map shared with the presenter through its constructor and through
     * getMap/setMap.
     */
    private Map<String, String> mMap;

    static {
        b.a("096d68c3668d579ea23a6a1dff4c8351");
    }

    public VerifySmsFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa3273837a5a7db21e798ee5ae81e7a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa3273837a5a7db21e798ee5ae81e7a8");
            return;
        }
        // Set here as well as read in onCreate so a fragment built without arguments still behaves
        // as mode 1.
        mMode = 1;
        mMap = new HashMap<>();
    }

    /**
     * Preferred factory: the mode travels in the argument bundle, so onCreate can read it again
     * when the system recreates the fragment.
     */
    public static VerifySmsFragment newInstance(final int mode) {
        if (PatchProxy.isSupport(new Object[]{mode}, null, changeQuickRedirect, true, "222218b6d6ee0738b01a044857c24616", 4611686018427387904L)) {
            return (VerifySmsFragment) PatchProxy.accessDispatch(new Object[]{mode}, null, changeQuickRedirect, true, "222218b6d6ee0738b01a044857c24616");
        }
        VerifySmsFragment fragment = new VerifySmsFragment();
        Bundle args = new Bundle();
        args.putInt("launch_type", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6bae7195df29ee10270314ac505f8c52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6bae7195df29ee10270314ac505f8c52");
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default of 1 covers a bundle that lacks "launch_type", matching the
            // constructor's default.
            mMode = getArguments().getInt("launch_type", 1);
        }
        // Built here, before any view exists, so the button listeners wired in onViewCreated can
        // always reach it.
        mVerifySmsPresenter = new VerifySmsPresenter(this, mMode, mMap);
        // Page-create tracking uses the same key as onStart and onStop, so all three events for
        // one mode share one page.
        EventTracker.trackPageCreate(PasswordTrackKeys.getPageKey(mMode, 0));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c50c2cb03ad9d423d627bc17c3ac6b18", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c50c2cb03ad9d423d627bc17c3ac6b18");
        }
        return inflater.inflate(b.a(R.layout.epassport_v2_fragment_verfiy_sms), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "78753eb9cf2fb87e83a9af6f8ad6bda2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "78753eb9cf2fb87e83a9af6f8ad6bda2");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initListener sets listeners on the fields it fills;
        // reversing the two calls would hit null views.
        initView(view);
        initListener();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e1e29b466ad3797c8c81c0c0cd870108", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e1e29b466ad3797c8c81c0c0cd870108");
            return;
        }
        super.onStart();
        EventTracker.trackPageStart(PasswordTrackKeys.getPageKey(mMode, 0), PasswordTrackKeys.getPageInfo(mMode, 0));
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbc49022f56c1802fb1363d83997ec3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbc49022f56c1802fb1363d83997ec3e");
            return;
        }
        super.onStop();
        EventTracker.trackPageStop(PasswordTrackKeys.getPageKey(mMode, 0), PasswordTrackKeys.getPageInfo(mMode, 0));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7729ac6c44417a6ab4040ea01c6b2d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7729ac6c44417a6ab4040ea01c6b2d0");
            return;
        }
        super.onDestroy();
        // The guard avoids a NullPointerException in case the presenter was never built, for
        // example when onCreate's body was skipped by a redirect.
        if (null != mVerifySmsPresenter) {
            mVerifySmsPresenter.onDestroy();
        }
    }

    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c73fa2e40fbef4edbccf389df8e0c4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c73fa2e40fbef4edbccf389df8e0c4b");
            return;
        }
        // Fills the drop-down and resets both the shown label and interCode, so the field and the
        // label start out matching at the default code.
        mInterCodeTv.setData(CountryCodes.codeList);
        mInterCodeTv.setText(this.getString(R.string.epassport_phone_inter_code_default));
        interCode = CountryCodes.defaultCode;
        mInterCodeTv.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1ac7c9d4162eaa7ad28d651358c0b64c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1ac7c9d4162eaa7ad28d651358c0b64c");
                return;
            }
            // A tap on a drop-down that is already selected only clears the selection; otherwise
            // the list opens.
            if (view.isSelected()) {
                view.setSelected(false);
            } else {
                mInterCodeTv.show();
            }
        });

        this.mInterCodeTv.setOnItemClickListener(item -> {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "bc6b5daf3b73bde6e10369e015d064d0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "bc6b5daf3b73bde6e10369e015d064d0");
                return;
            }
            // Only DropDownItem picks update the label and code; any other item type is ignored
            // and the previous code stays in effect.
            if (item instanceof DropDownItem) {
                DropDownItem dropDownItem = (DropDownItem) item;
                mInterCodeTv.setText(dropDownItem.getText());
                interCode = dropDownItem.getCode();
            }
        });

        mCountdownButton.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "de014b6d01389a595dffff60d4f8ad9f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "de014b6d01389a595dffff60d4f8ad9f");
                return;
            }
            // Checks run in order, so an empty number gets the phone hint and never reaches the
            // validity check, and only a number that PhoneUtils accepts is sent to the presenter.
            String phone = mMobileIct.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                ToastUtils2.show(getContext(), getString(R.string.epassport_login_phone_hint));
                return;
            }

            if (!PhoneUtils.isValidPhone(phone)) {
                ToastUtils2.show(getContext(), ResourceUtils.getString(R.string.epassport_validate_phone_input_effective));
                return;
            }

            // The countdown does not start here; it starts only when the presenter calls
            // countDown, which keeps a rejected request from locking the button.
            mVerifySmsPresenter.sendSmsCode(String.valueOf(interCode), phone);
        });

        mPhoneInactiveBtn.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "93726e60f6c5fb834e5c63a4e3267e88", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "93726e60f6c5fb834e5c63a4e3267e88");
                return;
            }
            // Hands the user to the SDK's change-phone flow, using the current context.
            EPassportSDK.getInstance().changePhone(getContext());
        });

        mCommitButton.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "775bd988509d9c7280848ef3f44a1bab", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "775bd988509d9c7280848ef3f44a1bab");
                return;
            }
            // Both fields are read before checking. The phone is checked before the code, so with
            // both blank the user is first asked for the phone number.
            String smsCode = mVerifyCodeIct.getText().toString();
            String phone = mMobileIct.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                ToastUtils2.show(getContext(), getString(R.string.epassport_login_phone_hint));
                return;
            }

            if (!PhoneUtils.isValidPhone(phone)) {
                ToastUtils2.show(getContext(), ResourceUtils.getString(R.string.epassport_validate_phone_input_effective));
                return;
            }

            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils2.show(getContext(), getString(R.string.epassport_dialog_captcha_is_null));
                return;
            }

            // The presenter gets the same country code and phone that were used to send the code,
            // provided the user changed neither in between.
            mVerifySmsPresenter.verifySmsCode(String.valueOf(interCode), phone, smsCode);
        });
    }

    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "54fa03d11e05c649e84afc4cb1833fe0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "54fa03d11e05c649e84afc4cb1833fe0");
            return;
        }
        mInterCodeTv = view.findViewById(R.id.inter_code_tv);
        mMobileIct = view.findViewById(R.id.phone_number_ict);
        mVerifyCodeIct = view.findViewById(R.id.sms_code_ict);
        mCountdownButton = view.findViewById(R.id.send_verify_code_btn);
        // When the countdown ends, the button is enabled again so a new code can be requested.
        mCountdownButton.setCompletionListener(() -> {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04c1ab0fc15f948b29f4c2c3e4eb27f7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04c1ab0fc15f948b29f4c2c3e4eb27f7");
                return;
            }
            mCountdownButton.setButtonEnabled();
        });
        mCommitButton = view.findViewById(R.id.commit_btn);
        // Button background and the visibility of the inactive-phone entry come from ThemeConfig,
        // so the layout defaults can be overridden by the theme.
        mCommitButton.setBackgroundResource(ThemeConfig.getButtonBackground());
        mPhoneInactiveBtn = view.findViewById(R.id.btn_phone_inactive);
        mPhoneInactiveBtn.setVisibility(ThemeConfig.isPhoneInactiveVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void sendSmsCodeFail(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "cb5e5a281115e6b563909e92c78f8929", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "cb5e5a281115e6b563909e92c78f8929");
            return;
        }
        // Errors arriving after the activity is finishing are dropped, so no message is shown on a
        // screen that is going away.
        if (ActivityUtils2.isFinishing(getActivity())) {
            return;
        }

        showErrorMsg(throwable);
    }

    /**
     * 倒计时
     */
    @Override
    public void countDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd9620164a3e2b2a712e92681e723b9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd9620164a3e2b2a712e92681e723b9d");
            return;
        }
        // The null check covers a callback that comes before onViewCreated has looked up the
        // button.
        if (mCountdownButton != null) {
            mCountdownButton.startCountdown();
        }
    }

    /**
     * 校验成功
     */
    @Override
    public void onVerifySuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12caf4e7b2f3f1113bfb817b86074559", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12caf4e7b2f3f1113bfb817b86074559");
            return;
        }
        // A success that comes after the activity is finishing does not advance the flow.
        if (ActivityUtils2.isFinishing(getActivity())) {
            return;
        }

        // Without a callback set through setOnStepCallBack, a successful check has no visible
        // effect here, so the host should set it before the user submits.
        if (mOnStepCallBack != null) {
            mOnStepCallBack.onNext();
        }
    }

    /**
     * 校验失败
     */
    @Override
    public void onVerifyFail(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "bdd1adff07fac2ed54d9108450c48822", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "bdd1adff07fac2ed54d9108450c48822");
            return;
        }
        // Same finishing check as sendSmsCodeFail; the user can correct the code and submit again.
        if (ActivityUtils2.isFinishing(getActivity())) {
            return;
        }

        showErrorMsg(throwable);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "2a3ddac97ef086ccecdd18fa4afa626f", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "2a3ddac97ef086ccecdd18fa4afa626f");
        }
        // Returns getActivity(), so the result is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void setMap(Map<String, String> paramsMap) {
        // Replaces the field the presenter can read through getMap; the map passed to the
        // presenter's constructor in onCreate was the one held at that time.
        mMap = paramsMap;
    }

    @Override
    public Map<String, String> getMap() {
        return mMap;
    }

    /**
     * Sets the handler that onVerifySuccess calls to move to the next step; passing null turns
     * that advance off.
     */
    public void setOnStepCallBack(StepCallback onStepCallBack) {
        this.mOnStepCallBack = onStepCallBack;
    }
}
