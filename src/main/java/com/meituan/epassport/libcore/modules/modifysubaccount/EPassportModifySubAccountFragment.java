/*
 * Lets the user edit an existing sub-account: it loads the account, fills the form, lets the user
 * pick an international dialling code from a popup list, and sends nickname, password, code and
 * mobile back to be saved. ModifySubAccountPresenter is built in onCreate, gets the account id
 * from the hosting activity's intent in onViewCreated, and reports back through the
 * ModifySubAccountView callbacks in the lower half of the class. mInterCode holds the selected
 * code; it is written by the constructor, the popup setup, popup selections and the loaded
 * account, and read when the form is submitted. Each method guarded by PatchProxy.isSupport runs a
 * registered redirect when one exists and its own body otherwise.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.CountryCodes;
import unnamed.ErrorConverter;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.epassport.utils.EPassportLogger;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class EPassportModifySubAccountFragment extends BaseFragment implements ModifySubAccountView {
    /**
     * Shared by this class's PatchProxy checks; the anonymous popup listener declares its own
     * field of the same name, which its checks use instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SimpleActionBar mActionBar;
    private EditText mLoginTv;
    private EditText mNickNameTv;
    private EditText mPasswordTv;
    private EditText mConfirmPasswordTv;
    private EditText mMobileTv;
    private Button mModifyBtn;
    /**
     * Created in onCreate, so it exists before onViewCreated calls loadSubAccountInfo on it;
     * released in onDestroy.
     */
    private ModifySubAccountPresenter mModifySubAccountPresenter;
    /**
     * Numeric dialling code sent with the mobile number; it starts as
     * CountryCodes.getDefaultCode() and is later replaced by the popup's selected entry, a user
     * selection or the loaded account.
     */
    private int mInterCode;
    private TextView mInterCodeTv;
    private ImageView mInterCodeArrowIv;
    private PopupListWindow mPopupListWindowManager;
    /**
     * Read from the activity intent in onViewCreated and reused by doModify, so loading and saving
     * target the same account.
     */
    private String subAccountId;

    static {
        PaladinResolver.trace("5ea63512a2f601b977b66ce415185c35");
    }

    public EPassportModifySubAccountFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f14c56b0d88c0bec9a7258b764d3aff4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f14c56b0d88c0bec9a7258b764d3aff4");
        } else {
            // Gives mInterCode a value before any view exists; initInterCodePop overwrites it once
            // the popup is bound.
            mInterCode = CountryCodes.getDefaultCode();
        }
    }

    public static EPassportModifySubAccountFragment instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "58eca9b776bb287a641f3d307adcf9a5", 4611686018427387904L)) {
            return (EPassportModifySubAccountFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "58eca9b776bb287a641f3d307adcf9a5");
        }
        return new EPassportModifySubAccountFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ee4307c612fd6bda700e44bc091bb94d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ee4307c612fd6bda700e44bc091bb94d");
            return;
        }
        super.onCreate(savedInstanceState);
        mModifySubAccountPresenter = new ModifySubAccountPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b1e16c3dc9cf5e82af05cac0678fdf4b", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b1e16c3dc9cf5e82af05cac0678fdf4b");
        }
        // The layout id goes through PaladinResolver.resolve before inflating, as the drawable and
        // item-layout ids do elsewhere in this class.
        return inflater.inflate(PaladinResolver.resolve(R.layout.epassport_fragment_modify_sub_account), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "192bf62c240792a1c64409b58086f7ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "192bf62c240792a1c64409b58086f7ad");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mLoginTv = view.findViewById(R.id.login_et);
        mPasswordTv = view.findViewById(R.id.password_et);
        mConfirmPasswordTv = view.findViewById(R.id.confirm_password_et);
        mMobileTv = view.findViewById(R.id.mobile_et);
        mNickNameTv = view.findViewById(R.id.nickname_et);
        mModifyBtn = view.findViewById(R.id.modify_btn);
        // The arrow and code label must be looked up before initInterCodePop, because it sets the
        // label text and its listener swaps the arrow image.
        mInterCodeArrowIv = view.findViewById(R.id.international_code_arrow);
        mInterCodeTv = view.findViewById(R.id.international_code_tv);
        initInterCodePop(view.findViewById(R.id.mobile_container));
        // Captured by the lambdas below so their PatchProxy checks and calls use this fragment.
        EPassportModifySubAccountFragment fragment = this;
        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap opens the popup or submits the form only once.
        RxView.clicks(view.findViewById(R.id.international_code_container))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (PatchProxy.isSupport(new Object[]{v}, fragment, changeQuickRedirect, false, "9c43ad4116f97ddb38cfb7e0dcc03751", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, fragment, changeQuickRedirect, false, "9c43ad4116f97ddb38cfb7e0dcc03751");
                    } else {
                        fragment.showInterCodePop();
                    }
                });

        RxView.clicks(mModifyBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (PatchProxy.isSupport(new Object[]{v}, fragment, changeQuickRedirect, false, "a05541e49e302b08c58fbf80326f4d20", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, fragment, changeQuickRedirect, false, "a05541e49e302b08c58fbf80326f4d20");
                    } else {
                        fragment.doModify();
                    }
                });

        mActionBar = view.findViewById(R.id.action_bar);
        // The back image closes the hosting activity, skipped when ActivityUtils2 reports it
        // destroyed.
        mActionBar.setLeftImage(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, fragment, changeQuickRedirect, false, "0547657f68e2088092720cc57bb94649", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, fragment, changeQuickRedirect, false, "0547657f68e2088092720cc57bb94649");
            } else {
                //退出
                if (!ActivityUtils2.isActivityDestroyed(this.getActivity())) {
                    fragment.getActivity().finish();
                }
            }
        });
        subAccountId = this.getActivity().getIntent().getStringExtra(CountryCodes.EXTRA_SUB_ACCOUNT_ID);
        // Loading starts here, after all views are bound, because onSubAccountLoaded writes into
        // those views.
        mModifySubAccountPresenter.loadSubAccountInfo(subAccountId);
        initEditPattern();
    }

    private void initEditPattern() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf0b1f5cd6c71f1026302de40d640a79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf0b1f5cd6c71f1026302de40d640a79");
            return;
        }
        // The login field is shown but not editable; only password, confirmation, mobile and
        // nickname can change.
        mLoginTv.setEnabled(false);
        mPasswordTv.requestFocus();
        EPassportModifySubAccountFragment fragment = this;
        // combineLatest re-evaluates whenever any of the four fields changes, but only once each
        // has emitted; RxTextView.textChanges emits the current text on subscription, so the
        // button state is set right away.
        Observable.combineLatest(RxTextView.textChanges(mPasswordTv), RxTextView.textChanges(mConfirmPasswordTv),
                RxTextView.textChanges(mMobileTv), RxTextView.textChanges(mNickNameTv), (sequence, sequence1, sequence2, sequence3) -> {
                    if (PatchProxy.isSupport(new Object[]{sequence, sequence1, sequence2, sequence3}, null, changeQuickRedirect, true, "9d5df0f074e44992eb582a2a47d3bc76", 4611686018427387904L)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{sequence, sequence1, sequence2, sequence3}, null, changeQuickRedirect, true, "9d5df0f074e44992eb582a2a47d3bc76");
                    }
                    // Enabled only when ResourceUtils.isBlankPair holds for mobile and nickname,
                    // and for the two password fields either isSameText or isBlankPair holds.
                    return ResourceUtils.isBlankPair(sequence2, sequence3) && (ResourceUtils.isSameText(sequence, sequence1) || ResourceUtils.isBlankPair(sequence, sequence1));
                }).subscribe(enable -> {
            if (PatchProxy.isSupport(new Object[]{enable}, fragment, changeQuickRedirect, false, "899108f942fd2bbe7e45d27a8577be51", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{enable}, fragment, changeQuickRedirect, false, "899108f942fd2bbe7e45d27a8577be51");
            } else {
                EPassportLogger.log("enable", "is enable:" + String.valueOf(enable));
                fragment.mModifyBtn.setEnabled(enable);
            }
        });
    }

    /**
     * Submits only after checkParams passes; the confirmation text is sent as the new password,
     * which checkParams has matched to the password field whenever either is non-empty.
     */
    private void doModify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40db918d89b0e9083b616b131c1a9060", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40db918d89b0e9083b616b131c1a9060");
            return;
        }
        if (checkParams()) {
            mModifySubAccountPresenter.modifySubAccount(subAccountId, getNickName(), getConfirmPassword(), getInterCode(), getMobile());
        }
    }

    /**
     * Shows a toast for the first rule that fails and returns false. Password rules apply only
     * when either password field has text: with both empty the check goes straight to the mobile
     * number. For example, password "abc" with confirmation "abd" fails the match check if
     * isPasswordValid accepts "abc". The mobile number is always checked with
     * PhoneUtils.isMobileValid.
     */
    private boolean checkParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62f078176c571eb5b7381e3b2ee5498f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62f078176c571eb5b7381e3b2ee5498f");
        }
        if (!TextUtils.isEmpty(getPassword()) || !TextUtils.isEmpty(getConfirmPassword())) {
            if (!PhoneUtils.isPasswordValid(getPassword())) {
                showToast(R.string.epassport_password_rule);
                return false;
            } else if (!TextUtils.equals(getPassword(), getConfirmPassword())) {
                showToast(R.string.epassport_confirm_password_not_same);
                return false;
            }
        }
        if (!PhoneUtils.isMobileValid(getMobile())) {
            showToast(R.string.epassport_mobile_illegle);
            return false;
        }
        return true;
    }

    private void showInterCodePop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6f4e544eb85f6b7e23a2be88465c32b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6f4e544eb85f6b7e23a2be88465c32b");
            return;
        }
        // The popup stays null if initInterCodePop returned early for a destroyed activity, so the
        // click then does nothing.
        if (mPopupListWindowManager != null)
            mPopupListWindowManager.show(true);
    }

    /**
     * Binds the country list to the popup anchored at container, wires arrow and label updates,
     * then copies the popup's initially selected entry into the label and mInterCode.
     */
    private void initInterCodePop(View container) {
        if (PatchProxy.isSupport(new Object[]{container}, this, changeQuickRedirect, false, "013e3dbfb45cda1b912996a295801c0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{container}, this, changeQuickRedirect, false, "013e3dbfb45cda1b912996a295801c0e");
            return;
        }
        if (ActivityUtils2.isActivityDestroyed(getActivity())) {
            return;
        }
        // Reuses an existing popup if one is already set, only replacing its listener and items.
        if (mPopupListWindowManager == null) {
            mPopupListWindowManager = new PopupListWindow<>(getActivity());
        }
        mPopupListWindowManager.setListener(new PopupListWindow.PopupListListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShow() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe9910d285dedc99909d912f329aec74", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe9910d285dedc99909d912f329aec74");
                } else {
                    // Arrow points up while the list is open and back down in onDismiss.
                    mInterCodeArrowIv.setImageResource(PaladinResolver.resolve(R.drawable.epassport_ic_arrow_up));
                }
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupListItem item) {
                if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "d1f85e186742d7d62802514943aba22b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "d1f85e186742d7d62802514943aba22b");
                } else {
                    // Items without text are ignored, leaving the current code and label
                    // unchanged.
                    if (item != null && item.getText() != null) {
                        // For example, a code of 86 is shown as "+86".
                        mInterCode = CountryCodes.getCountryCode(item.getText());
                        mInterCodeTv.setText(String.format(Locale.getDefault(), "+%d", mInterCode));
                    }
                }
            }

            @Override
            public void onDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3b12131291797f04415090f8f8eb4e7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3b12131291797f04415090f8f8eb4e7");
                } else {
                    mInterCodeArrowIv.setImageResource(PaladinResolver.resolve(R.drawable.epassport_ic_arrow_down));
                }
            }
        });
        mPopupListWindowManager.bind(container, PopupListAdapter.buildItems(CountryCodes.countryList, true), PaladinResolver.resolve(R.layout.epassport_poplist_item));

        // Label and mInterCode both come from the same selected text, so the shown code and the
        // submitted code agree from the start.
        mInterCodeTv.setText(CountryCodes.getDisplayText(mPopupListWindowManager.getSelectedText()));
        mInterCode = CountryCodes.getCountryCode(mPopupListWindowManager.getSelectedText());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e014c2477a103aeaa850db6f58a6478f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e014c2477a103aeaa850db6f58a6478f");
            return;
        }
        super.onDestroy();
        mModifySubAccountPresenter.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{hidden ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "c2e7e41a1d72c50e7b6efe878beec291", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hidden ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "c2e7e41a1d72c50e7b6efe878beec291");
            return;
        }
        super.onHiddenChanged(hidden);
        // Forwards the fragment's hidden flag as is: true when it becomes hidden.
        mModifySubAccountPresenter.onVisibilityChanged(hidden);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca144796814307393460f38aeedff184", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca144796814307393460f38aeedff184");
            return;
        }
        super.onPause();
        mModifySubAccountPresenter.onPause();
    }

    private String getLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a94acfce44695377ccdda09bf8842fa", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a94acfce44695377ccdda09bf8842fa");
        }
        return ViewUtils.getTextString((TextView) mLoginTv);
    }

    private String getPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66185901c04411e23396c85487e233a6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66185901c04411e23396c85487e233a6");
        }
        return ViewUtils.getTextString((TextView) mPasswordTv);
    }

    private String getConfirmPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed61ce0425e9c415e3a4fa5783736e59", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed61ce0425e9c415e3a4fa5783736e59");
        }
        return ViewUtils.getTextString((TextView) mConfirmPasswordTv);
    }

    private String getMobile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20e6aa506aba2b92f803531bfcc08027", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20e6aa506aba2b92f803531bfcc08027");
        }
        return ViewUtils.getTextString((TextView) mMobileTv);
    }

    private String getNickName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "904b9e319c623ac4a41e0352f5df5999", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "904b9e319c623ac4a41e0352f5df5999");
        }
        return ViewUtils.getTextString((TextView) mNickNameTv);
    }

    private int getInterCode() {
        return mInterCode;
    }

    /**
     * Fills the form from the loaded account. The label is set to the matching list entry's text,
     * and mInterCode is set to that entry's code.
     */
    @Override
    public void onSubAccountLoaded(SubAccountBean.BizAcctInfoTOBean bizAcctInfoTOBean) {
        if (PatchProxy.isSupport(new Object[]{bizAcctInfoTOBean}, this, changeQuickRedirect, false, "1690d3537697666c9c7b9da32dcb7d50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bizAcctInfoTOBean}, this, changeQuickRedirect, false, "1690d3537697666c9c7b9da32dcb7d50");
            return;
        }
        mLoginTv.setText(bizAcctInfoTOBean.getLogin());
        try {
            int code = Integer.valueOf(bizAcctInfoTOBean.getInterCode());
            for (String item : CountryCodes.countryCodes) {
                if (CountryCodes.getCountryCode(item) == code) {
                    mInterCode = code;
                    mInterCodeTv.setText(CountryCodes.getDisplayText(item));
                    break;
                }
            }
        } catch (Exception e) {
            mInterCodeTv.setText(bizAcctInfoTOBean.getInterCode());
        }
        mMobileTv.setText(bizAcctInfoTOBean.getPhone());
        mNickNameTv.setText(bizAcctInfoTOBean.getName());
    }

    @Override
    public void onLoadFailed(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "0c1a868b2d426c5e5f3e82dd5a247ef7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "0c1a868b2d426c5e5f3e82dd5a247ef7");
            return;
        }
        // Callbacks can arrive after the activity is gone; they then return before touching the
        // activity.
        if (ActivityUtils2.isActivityDestroyed(getActivity())) {
            return;
        }
        final EpassportException exception = ErrorConverter.getInstance().convert(error);
        // The hook gets the first chance to handle the converted error; returning true skips the
        // default handling.
        if (CallbackManager.getInstance().getModifySubAccountHook().onQuerySubAccountFailed(getActivity(), exception)) return;
        // A failed load closes the screen only when the error is meant to be shown; otherwise the
        // form stays open and unfilled.
        if (exception != null && exception.isShow()) {
            showToast(exception.getShowMessage());
            getActivity().finish();
        }
    }

    @Override
    public void onSaveSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15f614363f459c3a51c7be7f2db80f32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15f614363f459c3a51c7be7f2db80f32");
            return;
        }
        if (ActivityUtils2.isActivityDestroyed(getActivity())) {
            return;
        }
        // Unless the hook consumes the event, a toast is shown and the activity is finished.
        if (CallbackManager.getInstance().getModifySubAccountHook().onModifySubAccountSuccess(getFragmentActivity())) return;
        showToast(ResourceUtils.getString(R.string.epassport_change_pwd_success));
        getActivity().finish();
    }

    @Override
    public void onSaveFailed(Throwable error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "32845f3b3ec475cefbffa6de4efd9bfc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "32845f3b3ec475cefbffa6de4efd9bfc");
            return;
        }
        if (ActivityUtils2.isActivityDestroyed(getActivity())) {
            return;
        }
        final EpassportException exception = ErrorConverter.getInstance().convert(error);
        if (CallbackManager.getInstance().getModifySubAccountHook().onModifySubAccountFailed(getActivity(), exception)) return;
        // Unlike a load failure, a save failure keeps the screen open so the user can correct the
        // input and submit again.
        if (exception != null && exception.isShow()) {
            showToast(exception.getShowMessage());
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f18973a00cd667724e87330d31cc86a", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f18973a00cd667724e87330d31cc86a");
        }
        // Lets the presenter reach the hosting activity through the view interface.
        return this.getActivity();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c178301582ef06daffb44675a6ff40a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c178301582ef06daffb44675a6ff40a4");
            return;
        }
        // showProgress comes from BaseFragment; showLoading and hideLoading map the presenter's
        // loading state onto it.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee8f7eccdffd63bb684c35d09fbe5546", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee8f7eccdffd63bb684c35d09fbe5546");
            return;
        }
        showProgress(false);
    }
}
