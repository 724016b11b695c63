/*
 * Shows a screen for changing the login name: it displays the masked current login from
 * BizInfoResult, takes a new name, checks it locally and passes it to AccountNamePresenter. The
 * presenter is built in onCreate and is sent the pause, hidden and destroy events. onViewCreated
 * binds the views and asks the presenter for the current account, and the results come back
 * through the AccountNameView methods below. Taps on the complete button run changeAccount, which
 * validates the text before calling changeLoginName. Each result callback first checks that the
 * hosting activity is still valid and otherwise does nothing, and change results are offered to
 * the registered callback before any default toast.
 */
package com.meituan.epassport.manage.modifyaccount;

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

import com.meituan.android.paladin.a;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.AccountNamePresenter;
import unnamed.AccountNameView;
import unnamed.ActivityUtils5;
import unnamed.RxView;
import unnamed.ErrorConverter;
import unnamed.PasswordValidator;
import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.SingletonRegistry;
import com.jakewharton.rxbinding.widget.RxTextView;
import unnamed.ViewUtils3;

public class EPassportModifyAccountFragment extends BaseFragment implements AccountNameView {
    // Robust hot-patch hook; when set, patched methods are dispatched through PatchProxy
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in onCreate, so it is null before that. onViewCreated, both click paths and every
     * lifecycle override below dereference it.
     */
    public AccountNamePresenter mModifyAccountPresenter;

    /**
     * Assigned in onViewCreated. onGetCurrentAccountSuccess writes into it, which is why the
     * account fetch starts only after this lookup.
     */
    public TextView mOriginalAccountTv;
    /**
     * Holds the proposed login name. checkParams and changeAccount read it, and its text-change
     * stream drives whether the complete button is enabled.
     */
    public EditText mNewAccountEt;

    static {
        a.c(4696416308047325135L);
    }

    /**
     * TextUtils.isEmpty is true for null or zero length, so "" maps to false while a single space
     * maps to true. The boxed Boolean feeds the map step of the text-change stream in
     * onViewCreated.
     */
    private static Boolean isInputNotEmpty(CharSequence charSequence) {
        Object[] objArr = {charSequence};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12094093)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12094093);
        } else if (!TextUtils.isEmpty(charSequence)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a new fragment on every call, with no arguments bundle. The hosting activity adds it
     * only on first creation.
     */
    public static EPassportModifyAccountFragment instance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3102338)) {
            return (EPassportModifyAccountFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3102338);
        }
        return new EPassportModifyAccountFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1472517)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1472517);
            return;
        }
        super.onCreate(savedInstanceState);
        // Built before any view exists, so onViewCreated can call fetchCurrentAccount on it right
        // away.
        this.mModifyAccountPresenter = new AccountNamePresenter(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11928007)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11928007);
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return layoutInflater.inflate(a.d(R.layout.epassport_fragment_change_account), viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1298853)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1298853);
            return;
        }
        super.onViewCreated(view, bundle);
        SimpleActionBar simpleActionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        // Each visible string comes from RequestParamsHelper.encrypt, called with a string key
        // and, as its second argument, text that is usually a resource string.
        simpleActionBar.setTitle(RequestParamsHelper.encrypt("ep_sdk_modify_account", ResourceUtils.getString(R.string.epassport_change_account)));
        simpleActionBar.initBackIcon();
        this.mOriginalAccountTv = (TextView) view.findViewById(R.id.origin_account);
        EditText editText = (EditText) view.findViewById(R.id.user_account);
        this.mNewAccountEt = editText;
        editText.setHint(RequestParamsHelper.encrypt("ep_sdk_number_digits_letters_or_underscores", ResourceUtils.getString(R.string.epassport_change_account_hint)));
        ((TextView) view.findViewById(R.id.tips)).setText(RequestParamsHelper.encrypt("ep_sdk_do_not_modify_username_to_phone_number", "请勿将用户名修改为手机号"));
        Button button = (Button) view.findViewById(R.id.complete_button);
        button.setText(RequestParamsHelper.encrypt("ep_sdk_complete", ResourceUtils.getString(R.string.epassport_complete)));
        ((TextView) view.findViewById(R.id.tv_bottom_text)).setText(RequestParamsHelper.encrypt("ep_sdk_inform_all_users_of_the_modified_account", ResourceUtils.getString(R.string.epassport_please_notify_all_users_after_account_changed)));
        // Runs after mOriginalAccountTv is assigned, because a success result sets that view's
        // text. A failure is handled by onGetCurrentAccountFailed as a toast.
        this.mModifyAccountPresenter.fetchCurrentAccount();
        button.setOnClickListener(clickedView -> onCompleteClick(clickedView));
        // throttleFirst lets the first click through and drops any others within the following
        // second. For example, taps at 0 ms, 400 ms and 1200 ms emit only at 0 and 1200. Both this
        // subscription and the listener above lead to changeAccount.
        RxView.clicks(button).throttleFirst(1, TimeUnit.SECONDS).subscribe(click -> onThrottledClick(click));
        // The complete button is only enabled while the new account field has text
        RxTextView.textChanges(this.mNewAccountEt).map(sequence -> isInputNotEmpty(sequence)).subscribe(enabled -> button.setEnabled(enabled));
    }

    /**
     * Ignores the clicked view and takes the same validate-then-submit path as the throttled
     * stream.
     */
    private void onCompleteClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8766721)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8766721);
        } else {
            changeAccount();
        }
    }

    private void onThrottledClick(Void click) {
        Object[] objArr = {click};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14858949)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14858949);
        } else {
            changeAccount();
        }
    }

    /**
     * Submits the field's text only when checkParams passes. On failure checkParams has already
     * shown the matching toast, so nothing more happens here.
     */
    private void changeAccount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16388177)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16388177);
        } else if (checkParams()) {
            this.mModifyAccountPresenter.changeLoginName(ViewUtils3.getTextOf(this.mNewAccountEt));
        }
    }

    /**
     * Checks run in order. Empty text shows the empty-name toast, and otherwise
     * PasswordValidator.isValidLoginName decides, with a rejected name showing the naming-rule
     * toast. The result is true only when both checks pass, and the field's text is read again for
     * each check.
     */
    private boolean checkParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 714971)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 714971)).booleanValue();
        } else if (TextUtils.isEmpty(ViewUtils3.getTextOf(this.mNewAccountEt))) {
            showToast(RequestParamsHelper.encrypt("ep_sdk_login_name_cannot_be_empty", ResourceUtils.getString(R.string.epassport_login_can_not_be_null)));
            return false;
        } else if (PasswordValidator.isValidLoginName(ViewUtils3.getTextOf(this.mNewAccountEt))) {
            return true;
        } else {
            showToast(RequestParamsHelper.encrypt("ep_sdk_the_account_should_consist_of_520_letters_numbers_or_underscores_form", ResourceUtils.getString(R.string.epassport_username_rule)));
            return false;
        }
    }

    /**
     * onPause, onHiddenChanged and onDestroy each let the base class run first and then pass the
     * same event to the presenter, keeping its lifecycle in step with the fragment.
     */
    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13363201)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13363201);
            return;
        }
        super.onDestroy();
        this.mModifyAccountPresenter.onDestroy();
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3307263)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3307263);
            return;
        }
        super.onPause();
        this.mModifyAccountPresenter.onPause();
    }

    @Override
    public void onHiddenChanged(boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 to fit the patch argument array.
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15251596)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15251596);
            return;
        }
        super.onHiddenChanged(z);
        this.mModifyAccountPresenter.onHiddenChanged(z);
    }

    @Override
    public void onGetCurrentAccountSuccess(BizInfoResult bizInfoResult) {
        Object[] objArr = {bizInfoResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11939057)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11939057);
        } else if (!ActivityUtils5.isActivityInvalid(getActivity())) {
            HashMap<String, Object> hashMap = new HashMap<>();
            // The masked login is used twice: as the "account" parameter for encryptWithParams,
            // and as the String.format argument for the resource pattern passed as the fallback
            // text.
            hashMap.put("account", bizInfoResult.getMaskLogin());
            this.mOriginalAccountTv.setText(RequestParamsHelper.encryptWithParams("ep_sdk_original_account_input", hashMap, String.format(ResourceUtils.getString(R.string.epassport_sub_edit_account_account), bizInfoResult.getMaskLogin())));
        }
    }

    @Override
    public void onGetCurrentAccountFailed(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5697559)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5697559);
        } else if (!ActivityUtils5.isActivityInvalid(getActivity())) {
            // A null conversion, or one not marked to show, leaves the failure silent. Unlike
            // changeFailed, no registered callback is consulted here.
            EpassportException convert = ErrorConverter.getInstance().convert(th);
            if (convert != null && convert.isShow()) {
                showToast(convert.getShowMessage());
            }
        }
    }

    @Override
    public void changeSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6649420)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6649420);
        } else if (!ActivityUtils5.isActivityInvalid(getActivity()) && !SingletonRegistry.getCallback().handleChangeSuccess(getActivity())) {
            showToast(RequestParamsHelper.encrypt("ep_sdk_account_has_been_modified", ResourceUtils.getString(R.string.epassport_account_changed)));
            getActivity().finish();
        }
    }

    @Override
    public void changeFailed(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5577081)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5577081);
        } else if (!ActivityUtils5.isActivityInvalid(getActivity())) {
            EpassportException convert = ErrorConverter.getInstance().convert(th);
            // The registered callback sees the converted error first, even when it is null. The
            // toast appears only if the callback returns false and the error is non-null and
            // marked to show.
            if (!SingletonRegistry.getCallback().handleChangeFailure(getActivity(), convert) && convert != null && convert.isShow()) {
                showToast(convert.getShowMessage());
            }
        }
    }

    /**
     * Gives the presenter the host activity. Fragment.getActivity returns null while the fragment
     * is not attached.
     */
    @Override
    public FragmentActivity getFragmentActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13537820)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13537820);
        }
        return getActivity();
    }

    /**
     * Both loading methods map to BaseFragment's showProgress, with true to show progress and
     * false to hide it.
     */
    @Override
    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8728801)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8728801);
        } else {
            showProgress(true);
        }
    }

    @Override
    public void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2044262)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2044262);
        } else {
            showProgress(false);
        }
    }
}
