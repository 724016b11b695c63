/*
 * Runs a screen where the signed-in user replaces their account name with a new one. The screen
 * shows the current login, enables the complete button only while the new-account field has text,
 * validates the input, and hands it to ModifyAccountPresenter. The presenter reports back through
 * the ModifyAccountView methods showLoading, hideLoading, changeSuccess and changeFailed. The
 * presenter is built in onCreate, and onPause, onDestroy and onHiddenChanged forward to it.
 * Success and failure are first offered to the modify-account callback from CallbackManager, and a
 * true return skips the default toast and finish.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.BaseFragment;
import unnamed.ErrorConverter;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

/**
 * 修改账号
 */
public class EPassportModifyAccountFragment extends BaseFragment implements ModifyAccountView {

    /**
     * Every method below first asks PatchProxy whether a replacement is registered for it through
     * this field; if one is, the call is dispatched there and the body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate, so onViewCreated, the click handlers and the lifecycle hooks all depend
     * on onCreate having run first.
     */
    private ModifyAccountPresenter mModifyAccountPresenter;

    /**
     * Assigned in onViewCreated and read by changeAccount and checkParams, so it is null until the
     * view exists.
     */
    private EditText mNewAccountEt;

    static {
        // The registered string is an opaque key; keep it unchanged.
        PaladinResolver.register("8c47c319f64ee69ddf6f3f95e32f67e7");
    }

    /**
     * Plain factory; no arguments Bundle is attached, so the fragment reads nothing from
     * getArguments.
     */
    public static EPassportModifyAccountFragment instance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "495a29335a84e4293422b6df584ed5a3", 4611686018427387904L)) {
            return (EPassportModifyAccountFragment) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "495a29335a84e4293422b6df584ed5a3");
        }
        return new EPassportModifyAccountFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e418fc8db72242bf0e3fa7b9109efcf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e418fc8db72242bf0e3fa7b9109efcf6");
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its ModifyAccountView, so its results come back
        // through the callbacks below.
        mModifyAccountPresenter = new ModifyAccountPresenter(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "92ad270116f765aa62d2f15e9a19b72f", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "92ad270116f765aa62d2f15e9a19b72f");
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(PaladinResolver.resolve(R.layout.epassport_fragment_change_account), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "d37bdc1a1264742b44e61e2c6c7b9216", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "d37bdc1a1264742b44e61e2c6c7b9216");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // The lambdas capture this local so they can pass the fragment, not the lambda, as the
        // dispatch target to PatchProxy.
        EPassportModifyAccountFragment fragment = this;


        SimpleActionBar actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        // The left action-bar icon closes the host activity, unless ActivityUtils2 reports it as
        // already finishing.
        actionBar.setLeftImage(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, fragment, changeQuickRedirect, false, "e1c02eea679381bd5cbf32e15670b841", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, fragment, changeQuickRedirect, false, "e1c02eea679381bd5cbf32e15670b841");
                return;
            }
            if (!ActivityUtils2.isFinishing(fragment.getActivity())) {
                fragment.getActivity().finish();
            }
        });

        TextView oldAccountTv = (TextView) view.findViewById(R.id.origin_account);
        // The localized template is filled with the current login name read from EPassportSDK for
        // this context.
        oldAccountTv.setText(String.format(ResourceUtils.getString(R.string.epassport_sub_edit_account_account), EPassportSDK.getInstance().getLogin(getContext())));

        mNewAccountEt = (EditText) view.findViewById(R.id.user_account);
        Button setPasswordBtn = (Button) view.findViewById(R.id.complete_button);
        setPasswordBtn.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, fragment, changeQuickRedirect, false, "3d06d825765fffdf0a815a5b8c5cc98a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, fragment, changeQuickRedirect, false, "3d06d825765fffdf0a815a5b8c5cc98a");
                return;
            }
            changeAccount();
        });
        // throttleFirst lets through only the first click in each one-second window: taps at 0.0
        // s, 0.4 s and 1.2 s call changeAccount at 0.0 s and 1.2 s only.
        RxView.clicks(setPasswordBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (PatchProxy.isSupport(new Object[]{v}, fragment, changeQuickRedirect, false, "c4105e9773bfcbd86678f967576cab45", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, fragment, changeQuickRedirect, false, "c4105e9773bfcbd86678f967576cab45");
                        return;
                    }
                    changeAccount();
                });

        // Each text change is mapped to whether the field is non-empty and drives the button's
        // enabled state. RxBinding's textChanges emits the current text on subscribe, so an empty
        // field disables the button at once.
        RxTextView.textChanges(mNewAccountEt).map(charSequence -> {
            if (PatchProxy.isSupport(new Object[]{charSequence}, null, changeQuickRedirect, true, "22cb72e3151206efc1a18ece16693ad3", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, null, changeQuickRedirect, true, "22cb72e3151206efc1a18ece16693ad3");
            }
            return !TextUtils.isEmpty(charSequence);
        }).subscribe(setPasswordBtn::setEnabled);
    }

    private void changeAccount() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c0f61afd174abb2b4001a487c9e38bb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c0f61afd174abb2b4001a487c9e38bb0");
            return;
        }
        // The presenter is called only after checkParams passes, and it gets the text as read at
        // that moment.
        if (checkParams()) {
            mModifyAccountPresenter.modifyAccount(ViewUtils.getTextString(mNewAccountEt));
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its toast and returns false.
     * An empty field yields the "can not be null" message. A non-empty value that
     * PhoneUtils.isUsernameValid rejects yields the username-rule message.
     */
    private boolean checkParams() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "633c2c8476dade6ab484db44b52427f1", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "633c2c8476dade6ab484db44b52427f1");
        }
        if (TextUtils.isEmpty(ViewUtils.getTextString(mNewAccountEt))) {
            showToast(R.string.epassport_login_can_not_be_null);
            return false;
        }
        if (!PhoneUtils.isUsernameValid(ViewUtils.getTextString(mNewAccountEt))) {
            showToast(R.string.epassport_username_rule);
            return false;
        }
        return true;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "731d6da80025f11b82d05befcd88c4ef", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "731d6da80025f11b82d05befcd88c4ef");
        }
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ae9a7eefba597dea9de3f2e8170caa05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ae9a7eefba597dea9de3f2e8170caa05");
            return;
        }
        // The progress indicator comes from BaseFragment; hideLoading below calls the same method
        // with false.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f0d0e51c055f3923a676c4eb9af41c04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "f0d0e51c055f3923a676c4eb9af41c04");
            return;
        }
        showProgress(false);
    }

    @Override
    public void changeSuccess() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3897939edbd4ad57556f70877710ea89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "3897939edbd4ad57556f70877710ea89");
            return;
        }
        // A result that arrives while the activity is finishing is dropped, so no toast or finish
        // is attempted on a closing screen.
        if (ActivityUtils2.isFinishing(getActivity())) {
            return;
        }

        // A true return from the external callback means it handled the success itself, so the
        // default toast and finish are skipped.
        if (CallbackManager.getInstance().getModifyAccountCallback().onChangeSuccess(getActivity())) {
            return;
        }
        // Default path: confirm the change, then close the host activity.
        showToast(R.string.epassport_account_changed);
        getActivity().finish();
    }

    @Override
    public void changeFailed(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "14750d5f594fa8a03b7c17d761086fc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "14750d5f594fa8a03b7c17d761086fc7");
            return;
        }
        // Same guard as in changeSuccess: failures arriving during finish are ignored.
        if (ActivityUtils2.isFinishing(getActivity())) {
            return;
        }

        // ErrorConverter turns any Throwable into an EpassportException. The result is
        // null-checked below before use.
        EpassportException exception = ErrorConverter.getInstance().convert(e);
        // The external callback gets the converted exception first; returning true suppresses the
        // default toast.
        if (CallbackManager.getInstance().getModifyAccountCallback().onChangeFailed(getActivity(), exception)) {
            return;
        }
        // A message is shown only when the exception exists and marks itself as showable;
        // otherwise the failure is silent.
        if (exception != null && exception.isShow()) {
            showToast(exception.getShowMessage());
        }

    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0465ff0bbd3c1af5714c44e91294e694", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0465ff0bbd3c1af5714c44e91294e694");
            return;
        }
        super.onPause();
        // Forwarded after super.onPause so the presenter can react to the screen leaving the
        // foreground.
        mModifyAccountPresenter.pause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c75f6a068ecdab12d2f4e9759a7dadd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c75f6a068ecdab12d2f4e9759a7dadd9");
            return;
        }
        super.onDestroy();
        // Forwarded after super.onDestroy so the presenter can release its work; the presenter is
        // not used by this fragment afterwards.
        mModifyAccountPresenter.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "39e24546124da78d21ed7491493130f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "39e24546124da78d21ed7491493130f3");
            return;
        }
        super.onHiddenChanged(hidden);
        // Keeps the presenter informed of visibility when the fragment is shown or hidden without
        // being destroyed.
        mModifyAccountPresenter.setHidden(hidden);
    }
}
