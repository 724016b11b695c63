/*
 * Runs a screen that binds a phone number to the signed-in account, acting as the view half of a
 * presenter pair: user input goes to BindPhonePresenter, and the presenter reports back through
 * the BindPhoneView callbacks implemented here. The presenter is built in onCreate, before
 * onCreateView, because findView and initViewEvent store every Rx subscription in
 * presenter.getSubscriptions(). Once the view exists, the presenter loads account info from the
 * host activity's intent and answers through onInitBindInfo. The SMS, bind and skip results come
 * back to the matching callbacks. A replaceable BindPhoneCallback can claim the success and skip
 * outcomes; otherwise the fragment finishes its activity.
 */
package com.meituan.epassport.libcore.modules.bindphonev2;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.ui.DropDownFactory;
import com.meituan.epassport.libcore.utils.CountryCodes;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.widgets.TimerTextView;
import com.meituan.epassport.widgets.dropdown.DropDownItem;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.widgets.v2.DialogBuilder;
import com.meituan.epassport.widgets.v2.EPassportTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

public class EPassportBindPhoneFragmentV2 extends BaseFragment implements BindPhoneView {
    /**
     * Read by every PatchProxy guard in this class; each guarded method runs its own body only
     * when PatchProxy.isSupport reports no alternate handler for it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("a1081fdfe6d0f5b5380dbe54f3371c31");
    }

    private TextView tvAccountTips;
    private EPassportTitleBar titleBar;
    /**
     * Created in onCreate and released in onDestroy; it also owns the subscription container that
     * every input and click stream below is added to.
     */
    private BindPhonePresenter presenter;
    private EPassportDropDown interCodeDropDown;

    /**
     * Dialing code sent with the SMS and bind requests: seeded from CountryCodes.defaultInterCode
     * in addMobileLeftView, then replaced by whatever the drop-down selects.
     */
    private int interCode;

    private FrameLayout interCodeLayout;
    private EditText phoneEt;
    private EditText codeEt;
    private TimerTextView smsCodeBtn;
    private TextView skipTv;
    private Button bindBut;
    /**
     * Starts as a plain BindPhoneCallback from the constructor, so the result handlers can call it
     * without a null check; a host may swap it through setBindPhoneCallback.
     */
    private BindPhoneCallback bindPhoneCallback;

    public EPassportBindPhoneFragmentV2() {
        // When PatchProxy reports an alternate handler, the call is dispatched there and the
        // constructor returns early, skipping the default callback assignment below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89737589f860e3149e64f1eba78405f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89737589f860e3149e64f1eba78405f2");
            return;
        }
        // Default callback; a false return from its methods leaves the fragment to toast and
        // finish the activity on its own.
        bindPhoneCallback = new BindPhoneCallback();
    }

    public static EPassportBindPhoneFragmentV2 instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fc07ba89a12987468b64c14684a5a520", 4611686018427387904L)) {
            return (EPassportBindPhoneFragmentV2) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fc07ba89a12987468b64c14684a5a520");
        }
        return new EPassportBindPhoneFragmentV2();
    }

    /**
     * Replaces the default callback; to take effect it must be set before the bind or skip result
     * arrives, since the handlers read the field at that moment.
     */
    public void setBindPhoneCallback(BindPhoneCallback bindPhoneCallback) {
        this.bindPhoneCallback = bindPhoneCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6ac3d848ecb0e5ed18928e2c8b19c575", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6ac3d848ecb0e5ed18928e2c8b19c575");
            return;
        }
        super.onCreate(savedInstanceState);
        // Must happen here rather than later: onCreateView calls findView, which wires streams
        // into presenter.getSubscriptions() and would fail on a null presenter.
        presenter = new BindPhonePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c8c6c22b1dbd1183b4ed33324e1e7a5b", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c8c6c22b1dbd1183b4ed33324e1e7a5b");
        }
        View view = inflater.inflate(com.meituan.android.paladin.b.a(R.layout.epassport_fragment_bind_phone_v2), container, false);
        // Binds widgets and wires all listeners before the view is returned, so they are live as
        // soon as the fragment shows.
        findView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "328d6eabf7ff1962b88ec40aea36ab6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "328d6eabf7ff1962b88ec40aea36ab6e");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Runs after findView has set tvAccountTips, so the presenter's onInitBindInfo callback
        // has a label to write into.
        presenter.initBindInfo(getFragmentActivity().getIntent());
    }

    @Override
    public void onInitBindInfo(AccountInfoNew accountInfo, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{accountInfo, errorMsg}, this, changeQuickRedirect, false, "a097b99f481955d0924f3362b1d6c2be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{accountInfo, errorMsg}, this, changeQuickRedirect, false, "a097b99f481955d0924f3362b1d6c2be");
            return;
        }
        // With accountInfo null the login slot is filled with an empty string; with a login of
        // "abc" the tip reads that account abc has no bound phone, carries risk, and can log in by
        // phone once bound.
        if (tvAccountTips != null) {
            tvAccountTips.setText(String.format("您的账号 %s 未绑定手机号，存在风险，绑定后可使用手机号登录", accountInfo != null ? accountInfo.getLogin() : ""));
        }
    }

    private void findView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b9a75e87b8bcc94a4d2a9a67244e64d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b9a75e87b8bcc94a4d2a9a67244e64d2");
            return;
        }
        // Every widget must be found before initViewEvent and addMobileLeftView run, since both
        // dereference these fields directly.
        tvAccountTips = view.findViewById(R.id.account_name_tips);
        titleBar = view.findViewById(R.id.title_bar);

        phoneEt = view.findViewById(R.id.phoneEt);
        smsCodeBtn = view.findViewById(R.id.smsCodeTtv);
        codeEt = view.findViewById(R.id.codeEt);
        bindBut = view.findViewById(R.id.bindBut);
        skipTv = view.findViewById(R.id.skipBtn);
        interCodeLayout = view.findViewById(R.id.inter_code_layout);
        // Listener wiring comes first, then the dialing-code drop-down is built and inserted next
        // to the phone field.
        initViewEvent();
        addMobileLeftView();
    }

    private void initViewEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c52b4e364228df53b36dded52fc86732", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c52b4e364228df53b36dded52fc86732");
            return;
        }
        // The title bar's back action is treated as a skip, giving the same outcome as the skip
        // text below.
        titleBar.setLeftOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "be074500bee74d4be1384b89c1d90aad", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "be074500bee74d4be1384b89c1d90aad");
                return;
            }
            if (null != presenter) {
                presenter.skipBind();
            }
        });
        // RxTextView.textChanges emits the current text on subscribe, so the SMS button starts
        // disabled for an empty field and is enabled only while PhoneUtils accepts the text.
        presenter.getSubscriptions().add(
                RxTextView.textChanges(phoneEt).subscribe((s) -> {
                    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "0c77f9d16054eda6250165a540ff8724", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "0c77f9d16054eda6250165a540ff8724");
                        return;
                    }
                    smsCodeBtn.setEnabled(PhoneUtils.isValidPhone(s.toString()));
                })
        );
        // throttleFirst passes the first tap in each one-second window and drops the rest, so a
        // double tap sends one bind request; token, dialing code, phone and code are all read at
        // tap time.
        presenter.getSubscriptions()
                .add(RxView.clicks(bindBut)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(v -> {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ae3e1a688987a03d5b7bb0168a0e02b7", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ae3e1a688987a03d5b7bb0168a0e02b7");
                                return;
                            }
                            presenter.bindPhone(EPassportSDK.getInstance().getToken(getFragmentActivity()),
                                    getInterCode(),
                                    getPhoneNum(),
                                    getSMSCaptcha());
                        }));
        // The SMS button is throttled the same way; its enabled state is driven by the
        // phone-validity stream above, and its countdown starts only in onSendSMSSuccess.
        presenter.getSubscriptions().add(RxView.clicks(smsCodeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((v -> {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "114c82d2ff015ceacb50e7be433c06b5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "114c82d2ff015ceacb50e7be433c06b5");
                        return;
                    }
                    presenter.sendSmsCode(getInterCode(), getPhoneNum());
                })));
        // 手机号或验证码输入变化时, 更新bind按钮的可用状态
        presenter.getSubscriptions().add(Observable.combineLatest(RxTextView.textChanges(phoneEt), RxTextView.textChanges(codeEt), (Func2<CharSequence, CharSequence, Boolean>) (charSequence, charSequence2) -> {
                    if (PatchProxy.isSupport(new Object[]{charSequence, charSequence2}, null, changeQuickRedirect, true, "4751ed36b341b6df064a7b78793a598d", 4611686018427387904L)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence, charSequence2}, null, changeQuickRedirect, true, "4751ed36b341b6df064a7b78793a598d");
                    }
                    return ResourceUtils.areInputsValid(charSequence, charSequence2);
                })
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(enabled -> {
                    if (PatchProxy.isSupport(new Object[]{enabled}, this, changeQuickRedirect, false, "3b68f95b98a076e35e251c33ebe71f90", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{enabled}, this, changeQuickRedirect, false, "3b68f95b98a076e35e251c33ebe71f90");
                        return;
                    }
                    // Receives the combined result, so the bind button follows both fields
                    // together rather than either one alone.
                    bindBut.setEnabled(enabled);
                })
        );
        // Skip is also throttled to one accepted tap per second and goes through the presenter,
        // which answers via onSkipBind.
        presenter.getSubscriptions().add(RxView.clicks(skipTv).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "617131c6f706e5c5d38df4679c73b6f4", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "617131c6f706e5c5d38df4679c73b6f4");
                        return;
                    }
                    presenter.skipBind();
                }));
    }

    private void addMobileLeftView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e54bdcea8428dc9ca807243a91753c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e54bdcea8428dc9ca807243a91753c8");
            return;
        }
        // Without the phone field no drop-down is built and interCode keeps its int default of 0.
        if (phoneEt == null) return;
        // Seeded before the drop-down exists, so sending or binding without touching the selector
        // uses the default code.
        interCode = CountryCodes.defaultInterCode;
        // The drop-down shows CountryCodes.interCodeItems with a default label string; a pick
        // updates both the visible text and interCode.
        interCodeDropDown = DropDownFactory.createDropDown(getActivity(), CountryCodes.interCodeItems,
                getString(R.string.epassport_phone_inter_code_default), new DropDownFactory.DropDownItemClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnItemClick(Object data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "5a99da73339cd0444a0700fdff171f13", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "5a99da73339cd0444a0700fdff171f13");
                            return;
                        }
                        // Only DropDownItem data is applied; anything else leaves the label and
                        // interCode unchanged.
                        if (data instanceof DropDownItem) {
                            DropDownItem mDropDownItem = (DropDownItem) data;
                            interCodeDropDown.setText(mDropDownItem.getText());
                            interCode = mDropDownItem.getCode();
                        }
                    }
                });
        // If the factory returns null, the layout stays empty while interCode keeps the default
        // code.
        if (interCodeDropDown != null) {
            interCodeLayout.addView(interCodeDropDown);
        }
    }

    private void gotoNextPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98f286aa21a8af443e8371682738f30a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98f286aa21a8af443e8371682738f30a");
            return;
        }
        // Closing the host activity is the whole navigation step, returning to whatever screen
        // lies beneath it.
        getFragmentActivity().finish();
    }

    @Override
    public void onSendSMSSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db8c4eb2f7387b4a5570d9435598b798", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db8c4eb2f7387b4a5570d9435598b798");
            return;
        }
        ToastUtils2.showToast(getFragmentActivity(), getString(R.string.epassport_phone_bind_send_sms_success));
        // The countdown starts only after a successful send, so a failed send leaves the button
        // usable for a retry.
        smsCodeBtn.startCountdown();
    }

    @Override
    public void onSendSMSException(Throwable exception) {

        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "8059be5ec613e7ce3d55e0d3ed1bfedc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "8059be5ec613e7ce3d55e0d3ed1bfedc");
            return;
        }
        // A ServerException with code 1044 opens a dialog with the bind-failure title and tips and
        // a single dismiss button; any other server code toasts the server's message, and
        // non-server errors toast a generic send-failure text.
        if (exception instanceof ServerException) {
            ServerException e = (ServerException) exception;
            if (e.code == 1044) {
                DialogBuilder.create(getFragmentActivity())
                        .setTitle(R.string.epassport_phone_bind_fail)
                        .setMessage(R.string.epassport_phone_bind_fail_tips)
                        .setPositiveButton(R.string.epassport_i_know, Dialog::dismiss).show();
            } else {
                ToastUtils2.showToast(getFragmentActivity(), e.message);
            }
        } else {
            ToastUtils2.showToast(getFragmentActivity(), getString(R.string.epassport_phone_bind_send_sms_fail));
        }
    }

    @Override
    public void onBindPhoneSuccess(String result, String phone) {
        if (PatchProxy.isSupport(new Object[]{result, phone}, this, changeQuickRedirect, false, "5c48bc206af32b961f0a0e56583bf1da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result, phone}, this, changeQuickRedirect, false, "5c48bc206af32b961f0a0e56583bf1da");
            return;
        }
        // A true return means the host handled success itself; only on false does the fragment
        // toast success and finish the activity.
        if (!bindPhoneCallback.onBindPhoneSuccess()) {
            ToastUtils2.showToast(getFragmentActivity(), getString(R.string.epassport_phone_bind_success));
            gotoNextPage();
        }
    }

    @Override
    public void onBindPhoneException(Throwable exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, "02d1c8c5f8d745f4d2e30bdaa4d7133c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, changeQuickRedirect, false, "02d1c8c5f8d745f4d2e30bdaa4d7133c");
            return;
        }
        // Server errors show the server-supplied message; any other throwable falls back to the
        // generic bind-failure text.
        if (exception instanceof ServerException) {
            ServerException e = (ServerException) exception;
            ToastUtils2.showToast(getFragmentActivity(), e.message);
        } else {
            ToastUtils2.showToast(getFragmentActivity(), getString(R.string.epassport_phone_bind_fail));
        }

    }

    @Override
    public void onSkipBind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d311af42c145461d771f6cedb27af594", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d311af42c145461d771f6cedb27af594");
            return;
        }
        // As with success, a true return from the callback means the host took over, and the
        // fragment neither toasts nor finishes.
        if (!bindPhoneCallback.onSkipBind()) {
            gotoNextPage();
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de6b400bd7b92809fda8e7567779ecd0", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de6b400bd7b92809fda8e7567779ecd0");
        }
        // Backs both the intent lookup in onViewCreated and the context passed to toasts and
        // dialogs.
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c2236a8dc6715090638c51c7403fc87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c2236a8dc6715090638c51c7403fc87");
            return;
        }
        // Delegates to BaseFragment's progress display; the presenter toggles it around its
        // requests.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fdbf917e90a5b5fc097d0b8d36242185", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fdbf917e90a5b5fc097d0b8d36242185");
            return;
        }
        showProgress(false);
    }

    private int getInterCode() {
        // Returns the code currently held in interCode, so a drop-down pick made just before a tap
        // is included in that request.
        return interCode;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43c3e995704d34b76d127ec79669de5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43c3e995704d34b76d127ec79669de5d");
            return;
        }
        super.onDestroy();
        // Runs after the base class teardown and releases the presenter together with the
        // subscriptions that initViewEvent stored in it.
        presenter.destroy();
    }

    private String getPhoneNum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1124afe8e6ee6b08028636c7367b8358", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1124afe8e6ee6b08028636c7367b8358");
        }
        // Surrounding whitespace is stripped before sending, so " 123 " is sent as "123"; the
        // validity check in initViewEvent, by contrast, sees the untrimmed text.
        return phoneEt.getText().toString().trim();
    }

    private String getSMSCaptcha() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60ae75aa6c87a5afd4c889de35206435", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60ae75aa6c87a5afd4c889de35206435");
        }
        // The SMS code is trimmed the same way before it goes into the bind request.
        return codeEt.getText().toString().trim();
    }
}
