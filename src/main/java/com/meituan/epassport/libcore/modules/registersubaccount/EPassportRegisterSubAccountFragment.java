/*
 * Collects a login, a password with its confirmation, a mobile number with an international
 * dialing code, and a nickname to register a sub-account. It checks these fields locally, then
 * passes them to a RegisterSubAccountPresenter. The presenter reports back through onRegistered or
 * onRegisterFailed and toggles the progress indicator through showLoading and hideLoading. The
 * presenter is created in onCreate and is told about pause, hidden-state changes and destroy. The
 * chosen dialing code is kept in mInterCode and comes from a popup list anchored under the mobile
 * field.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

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
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class EPassportRegisterSubAccountFragment extends BaseFragment
        implements RegisterSubAccountView {

    static {
        PaladinResolver.record("e3971c65d546ee4d08ed80336740a811");
    }

    private EditText mLoginTv;
    private EditText mPasswordTv;
    private EditText mConfirmPasswordTv;
    private EditText mMobileTv;
    private EditText mNickNameTv;

    private Button mRegisterBtn;

    private PopupListWindow mPopupListWindowManager;
    private ImageView mInterCodeArrowIv;
    private TextView mInterCodeTv;
    /**
     * Dialing code sent with the registration. It is the CountryCodes default until
     * initInterCodePop reads the popup's selected entry, and it changes again on each popup pick.
     */
    private int mInterCode;
    private SimpleActionBar mActionBar;

    private RegisterSubAccountPresenter mRegisterSubAccountPresenter;

    public EPassportRegisterSubAccountFragment() {
        // Setting the default here means getInterCode still has a value if initInterCodePop
        // returns early because the activity is invalid.
        mInterCode = CountryCodes.getDefaultCode();
    }

    public static EPassportRegisterSubAccountFragment instance() {
        return new EPassportRegisterSubAccountFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before any view callback, so doRegister and the lifecycle overrides
        // below can call it without a null check.
        mRegisterSubAccountPresenter = new RegisterSubAccountPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(PaladinResolver.resolve(R.layout.epassport_fragment_register_sub_account), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoginTv = view.findViewById(R.id.login_et);
        mPasswordTv = view.findViewById(R.id.password_et);
        mConfirmPasswordTv = view.findViewById(R.id.confirm_password_et);
        mMobileTv = view.findViewById(R.id.mobile_et);
        mNickNameTv = view.findViewById(R.id.nickname_et);
        mRegisterBtn = view.findViewById(R.id.register_btn);

        mInterCodeArrowIv = view.findViewById(R.id.international_code_arrow);
        mInterCodeTv = view.findViewById(R.id.international_code_tv);
        // This must run after mInterCodeTv and mInterCodeArrowIv are found, because
        // initInterCodePop writes the code text and its listener swaps the arrow image.
        initInterCodePop(view.findViewById(R.id.mobile_container));
        // throttleFirst lets the first click through and drops further clicks for one second, so a
        // double tap opens the popup only once.
        RxView.clicks(view.findViewById(R.id.international_code_container))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> showInterCodePop());

        // The same one-second throttle keeps a double tap from sending two registration requests.
        RxView.clicks(mRegisterBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> doRegister());

        mActionBar = view.findViewById(R.id.action_bar);
        // The action bar's left image finishes the host activity, but only while that activity is
        // still valid.
        mActionBar.setLeftImage(v -> {
            if (!ActivityUtils2.isActivityInvalid(getActivity())) {
                getActivity().finish();
            }
        });
        initEditPattern();
    }


    private void initEditPattern() {
        // One text-change stream per input field. All five fields, nickname included, take part in
        // enabling the register button.
        List<Observable<? extends CharSequence>> list = new ArrayList<>();
        list.add(RxTextView.textChanges(mLoginTv));
        list.add(RxTextView.textChanges(mPasswordTv));
        list.add(RxTextView.textChanges(mConfirmPasswordTv));
        list.add(RxTextView.textChanges(mMobileTv));
        list.add(RxTextView.textChanges(mNickNameTv));
        // combineLatest re-evaluates whenever any field changes. RxBinding's textChanges emits the
        // current text on subscription, so the button state is set right away, disabled while the
        // fields are empty.
        Observable.combineLatest(list, newValues -> {
            // Any empty field yields false. For example, with four fields filled and the nickname
            // blank, the button stays disabled, and this is the only check that rejects an empty
            // nickname.
            for (Object o : newValues) {
                if (!(o instanceof CharSequence)
                        || TextUtils.isEmpty(((CharSequence) o))) {
                    return false;
                }
            }
            return true;
        }).subscribe(aBoolean -> {
            EPassportLogger.debug("enable", "is enable:" + String.valueOf(aBoolean));
            mRegisterBtn.setEnabled(aBoolean);
        });

    }

    /**
     * The presenter is called only when checkParams passes. The code passed is the stored integer,
     * not the text shown in mInterCodeTv.
     */
    private void doRegister() {
        if (checkParams()) {
            mRegisterSubAccountPresenter.register(getLogin(),
                    getPassword(),
                    getInterCode(),
                    getMobile(),
                    getNickName());
        }
    }

    /**
     * Checks run in order and stop at the first failure, so the user sees one toast at a time. The
     * nickname gets no format check here.
     */
    private boolean checkParams() {
        if (TextUtils.isEmpty(getLogin())) {
            showToast(R.string.epassport_login_can_not_be_null);
            return false;
        }
        if (!PhoneUtils.isUsernameValid(getLogin())) {
            showToast(R.string.epassport_username_rule);
            return false;
        }
        if (!PhoneUtils.isPasswordValid(getPassword())) {
            showToast(R.string.epassport_password_rule);
            return false;
        }
        // TextUtils.equals compares content, so two identical strings typed separately still
        // match.
        if (!TextUtils.equals(getPassword(), getConfirmPassword())) {
            showToast(R.string.epassport_confirm_password_not_same);
            return false;
        }
        if (!PhoneUtils.isMobileValid(getMobile())) {
            showToast(R.string.epassport_mobile_illegle);
            return false;
        }
        
        return true;
    }

    // 区号popwin显示
    private void showInterCodePop() {
        // The window can be null when initInterCodePop returned early for an invalid activity, so
        // a click then does nothing.
        if (mPopupListWindowManager != null) {
            mPopupListWindowManager.show(true);
        }
    }

    // 初始化区号popwinList
    private void initInterCodePop(View view) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // An existing window is reused, so calling this again rebinds the listener and items
        // instead of creating a second popup.
        if (mPopupListWindowManager == null) {
            mPopupListWindowManager = new PopupListWindow<>(getActivity());
        }
        mPopupListWindowManager.setListener(new PopupListWindow.PopupListListener() {
            @Override
            public void onShow() {
                mInterCodeArrowIv.setImageResource(PaladinResolver.resolve(R.drawable.epassport_ic_arrow_up));
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupListItem item) {
                // A null item or null text leaves the previous code and label unchanged.
                if (item != null && item.getText() != null) {
                    mInterCode = CountryCodes.getCountryCode(item.getText());
                    // The label is the numeric code with a plus sign; for example, code 86 becomes
                    // "+86".
                    mInterCodeTv.setText(String.format(Locale.getDefault(), "+%d", mInterCode));
                }
            }

            @Override
            public void onDismiss() {
                mInterCodeArrowIv.setImageResource(PaladinResolver.resolve(R.drawable.epassport_ic_arrow_down));
            }
        });
        // The popup is anchored to the given view and filled with items built from
        // CountryCodes.countryCodeList.
        mPopupListWindowManager.bind(view, PopupListAdapter.buildItems(CountryCodes.countryCodeList, true), PaladinResolver.resolve(R.layout.epassport_poplist_item));
        // The initial label and code come from the window's selected text, replacing the
        // constructor's default.
        mInterCodeTv.setText(CountryCodes.getDisplayText(mPopupListWindowManager.getSelectedText()));
        mInterCode = CountryCodes.getCountryCode(mPopupListWindowManager.getSelectedText());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released together with the fragment.
        mRegisterSubAccountPresenter.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The presenter receives the raw hidden flag, so true means the fragment just became
        // hidden.
        mRegisterSubAccountPresenter.onVisibilityChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        mRegisterSubAccountPresenter.onPause();
    }

    private String getLogin() {
        return ViewUtils.getTextString(mLoginTv);
    }

    private String getPassword() {
        return ViewUtils.getTextString(mPasswordTv);
    }

    private String getConfirmPassword() {
        return ViewUtils.getTextString(mConfirmPasswordTv);
    }

    private String getMobile() {
        return ViewUtils.getTextString(mMobileTv);
    }

    private String getNickName() {
        return ViewUtils.getTextString(mNickNameTv);
    }

    private int getInterCode() {
        return mInterCode;
    }

    /*******************   interface method   ***********************/
    @Override
    public void onRegistered(SubAccountBean loginSuccessResult) {
        // Presenter results can arrive after the host activity has finished; in that case they are
        // ignored.
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // The host's account callback gets the first chance to handle success. Only when it
        // returns false does this fragment show its own toast and finish the activity.
        boolean subAccountSuccess = CallbackManager.getInstance().getAccountCallback().handleSubAccountSuccess(getFragmentActivity(), loginSuccessResult);
        if (!subAccountSuccess) {
            showToast(ResourceUtils.getString(R.string.epassport_sub_account_register_success));
            getActivity().finish();
        }
    }

    @Override
    public void onRegisterFailed(Throwable e) {
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        // The raw throwable is converted into an EpassportException before the host callback sees
        // it.
        EpassportException epassportException = ErrorConverter.getInstance().convert(e);
        boolean failHandler = CallbackManager.getInstance().getAccountCallback().handleSubAccountFailure(getActivity(), epassportException);
        // A toast appears only when the callback did not handle the failure and the converted
        // exception exists and is marked to be shown.
        if (!failHandler && epassportException != null && epassportException.isShow()) {
            showToast(epassportException.getShowMessage());
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        // Both loading methods delegate to BaseFragment's showProgress, so the presenter never
        // touches the progress UI directly.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }
}
