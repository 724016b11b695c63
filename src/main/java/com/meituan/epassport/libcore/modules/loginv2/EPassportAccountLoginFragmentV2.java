/*
 * Shows an account-and-password login form and hands validated input to an external
 * AccountLoginListener. The factory instance() stores two flags in the arguments bundle. onCreate
 * reads them back, and onViewCreated uses them to decide whether the country-code drop-down and
 * the remember-password row appear. onViewCreated also wires the saved-account drop-down, the
 * show/hide-password toggle, and throttled click streams for login and forgot-password. Picking a
 * saved account fills the name and, when one was remembered, the password and checkbox; the login
 * button reads the fields, validates them and calls the listener with the selected country code.
 * setLoginListener must be called before login is clicked, because doLogin calls the listener
 * without a null check.
 */
package com.meituan.epassport.libcore.modules.loginv2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.libcore.ui.DropDownFactory;
import com.meituan.epassport.libcore.utils.CountryCodes;
import com.meituan.epassport.libcore.utils.DensityUtils;
import com.meituan.epassport.modules.login.model.AccountSavingInfo;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.epassport.widgets.BottomDialog;
import com.meituan.epassport.widgets.dropdown.DropDownItem;
import com.meituan.epassport.widgets.dropdown.DropDownTextItem;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class EPassportAccountLoginFragmentV2 extends BaseFragment {
    /**
     * Argument keys shared by instance() when writing the bundle and by onCreate when reading it;
     * renaming one side alone makes both flags read as false.
     */
    private static final String REMEMBER_PW = "remember_pw";
    private static final String SHOW_INTERCODE = "show_intercode";
    public static ChangeQuickRedirect changeQuickRedirect;

    private EPassportFormEditText nameForm;
    private EPassportFormEditText passwordForm;
    private CheckBox pwCheckBox;
    private LinearLayout checkBoxLayout;
    private Button loginBtn;
    private TextView forgetPw;
    /**
     * Set only in onCreate from the arguments; onViewCreated reads it, so the country-code picker
     * appears only when the fragment was built with instance(true, ...).
     */
    private boolean isShowInterCode;
    private boolean isShowRememberLayout;
    private EPassportDropDown interCodedropDown;
    /**
     * Country code passed to the listener on login. It stays 0, the int default, unless
     * showAccountLeftView ran, which seeds it with CountryCodes.defaultCountryCode and updates it
     * on each drop-down pick.
     */
    private int interCode;
    /**
     * Receives onLogin from doLogin, which does not null-check it, so it must be set before the
     * login button can be clicked.
     */
    private AccountLoginListener loginListener;//外部直接通过这个启动登录

    static {
        PaladinResolver.register("96097065cedafcab2654d636cfb3d80d");
    }

    public void setLoginListener(AccountLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Builds the fragment with its two flags in the arguments bundle, so they are restored when
     * the system re-creates the fragment; showCode adds the country-code picker and rememberPw
     * shows the remember-password row.
     */
    public static EPassportAccountLoginFragmentV2 instance(boolean showCode, boolean rememberPw) {
        // When PatchProxy reports support for this call, the result comes from
        // PatchProxy.accessDispatch and the body below is skipped; every method and lambda in
        // these files opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{new Byte(showCode ? (byte) 1 : (byte) 0), new Byte(rememberPw ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "522efd0bda92a7b9e4ed2ced9cbf51d6", 4611686018427387904L)) {
            return (EPassportAccountLoginFragmentV2) PatchProxy.accessDispatch(new Object[]{new Byte(showCode ? (byte) 1 : (byte) 0), new Byte(rememberPw ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "522efd0bda92a7b9e4ed2ced9cbf51d6");
        }
        EPassportAccountLoginFragmentV2 fragment = new EPassportAccountLoginFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putBoolean(REMEMBER_PW, rememberPw);
        bundle.putBoolean(SHOW_INTERCODE, showCode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9d875471b14c61a5937b5519b0820422", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9d875471b14c61a5937b5519b0820422");
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, for example when constructed directly rather than through instance(),
        // both flags keep their false defaults, so neither the country picker nor the remember row
        // is shown.
        if (args == null) {
            return;
        }
        isShowRememberLayout = args.getBoolean(REMEMBER_PW);
        isShowInterCode = args.getBoolean(SHOW_INTERCODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "06782e03a0002f51c03a7673554ffed2", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "06782e03a0002f51c03a7673554ffed2");
        }
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        return inflater.inflate(PaladinResolver.resolve(R.layout.epassport_fragment_account_login_v2),
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "3e48dc8dc016d8cd9455b96e0ebcea6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "3e48dc8dc016d8cd9455b96e0ebcea6a");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        nameForm = view.findViewById(R.id.pfet_input_account);
        passwordForm = view.findViewById(R.id.pfet_input_password);
        pwCheckBox = view.findViewById(R.id.remember_pw);
        checkBoxLayout = view.findViewById(R.id.remember_pw_layout);
        loginBtn = view.findViewById(R.id.account_login_btn);
        forgetPw = view.findViewById(R.id.forget_act_and_pwd);

        // The button background comes from the global theme config rather than from the layout.
        loginBtn.setBackgroundResource(ThemeConfig.INSTANCE.getLoginButtonBackground());
        // The toggle is added before the field is masked; the toggle's listener later swaps the
        // transformation method on this same EditText.
        passwordForm.addRightView(generatePWDDisplaySwitchView());
        passwordForm.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Adds the saved-account picker only when accounts are stored; it must run after nameForm
        // has been found above.
        accountRightView();
        // throttleFirst passes the first click and drops further clicks within one second, so a
        // double tap runs doLogin once.
        RxView.clicks(this.loginBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "a90c4577966fd81d2ce2159e322b831d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "a90c4577966fd81d2ce2159e322b831d");
                return;
            }
            doLogin();
        });
        RxView.clicks(forgetPw).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "2f2a14fa384ca1cb07e7718ca74c44a0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "2f2a14fa384ca1cb07e7718ca74c44a0");
                return;
            }
            toForgotAccountOrPassword();
        });
        // Runs after nameForm is assigned; showAccountLeftView returns early when nameForm is
        // null.
        if (isShowInterCode) {
            showAccountLeftView();
        }
        // This only controls display: doLogin still reads pwCheckBox.isChecked() while the row is
        // hidden, and displayPassword may tick it.
        if (isShowRememberLayout) {
            checkBoxLayout.setVisibility(View.VISIBLE);
        } else {
            checkBoxLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 添加右侧选择账号的下拉item
     */
    private void accountRightView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d2631e571c7292c2843ecb793c9b2523", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d2631e571c7292c2843ecb793c9b2523");
            return;
        }
        // A missing or empty saved-account list leaves the name field without a right-hand
        // drop-down.
        List<String> nameList = UserStorage.getSavedAccountNames(getContext());
        if (nameList == null || nameList.size() == 0) {
            return;
        }
        List<DropDownTextItem> list = DropDownFactory.toDropDownItems(nameList);
        // Choosing an item writes its name into the field and then backfills the password through
        // displayPassword; items that are not DropDownTextItem are ignored.
        nameForm.addRightView(DropDownFactory.createDropDown(getActivity(), list, null, obj -> {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "346566c695e5ef35dd0525ea1cd4785a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "346566c695e5ef35dd0525ea1cd4785a");
                return;
            }
            if (obj instanceof DropDownTextItem) {
                DropDownTextItem nameItem = (DropDownTextItem) obj;
                String name = nameItem.getName();
                nameForm.setText(name);
                displayPassword(name);
            }
        }));
    }

    /**
     * 展示国家区号左侧选择项
     */
    private void showAccountLeftView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8246b3db7d6e46ec7b1d7f4cd93a0224", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8246b3db7d6e46ec7b1d7f4cd93a0224");
            return;
        }
        if (nameForm == null) {
            return;
        }
        // Seeded with the default before the picker exists, so a login without any selection still
        // sends a code.
        interCode = CountryCodes.defaultCountryCode;
        // The drop-down starts with the default-code label string; each pick replaces the label
        // with the item's name and interCode with the item's code.
        interCodedropDown = DropDownFactory.createDropDown(getActivity(), CountryCodes.countryCodeList,
                getString(R.string.epassport_phone_inter_code_default), new DropDownFactory.DropDownItemClickListener() {
                    @Override
                    public void OnItemClick(Object obj) {
                        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "e641a5f8227c41d0e2b46dd4a5bb8937", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "e641a5f8227c41d0e2b46dd4a5bb8937");
                            return;
                        }
                        if (obj instanceof DropDownItem) {
                            DropDownItem dropDownItem = (DropDownItem) obj;
                            interCodedropDown.setText(dropDownItem.getName());
                            interCode = dropDownItem.getCode();
                        }
                    }
                });
        // Adds the picker only if the factory returned one.
        if (interCodedropDown != null) {
            nameForm.addLeftView(interCodedropDown);
        }

    }

    /**
     * 密码输入框显示开关
     */
    private View generatePWDDisplaySwitchView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f9f5e095fe5fbeca7977c50b94bc7faf", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "f9f5e095fe5fbeca7977c50b94bc7faf");
        }
        // A CheckBox with a transparent button drawable, so only its background drawable shows,
        // serves as the eye icon; 24dp is converted to pixels to give a square size.
        CheckBox pwIcon = new CheckBox(getContext());
        int iconSize = DensityUtils.dpToPx(getContext(), 24.0F);
        pwIcon.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
        pwIcon.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        pwIcon.setBackgroundResource(PaladinResolver.resolve(R.drawable.epassport_login_password_img_bg));
        pwIcon.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ae17f139717bf0328c659c6f60a5a139", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ae17f139717bf0328c659c6f60a5a139");
                return;
            }
            if (passwordForm != null) {
                EditText edt = passwordForm.getEditText();
                if (edt != null) {
                    // Checked reveals the text with HideReturnsTransformationMethod; unchecked
                    // masks it again.
                    if (isChecked) {
                        edt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        edt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Puts the cursor back at the end of the text after the display mode switches.
                    edt.setSelection(edt.length());
                }
            }
        });
        // Starts unchecked to match the masked state set in onViewCreated.
        pwIcon.setChecked(false);
        return pwIcon;
    }

    /**
     * 登录事件
     */
    private void doLogin() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "548a9a8fa5a9a1a825e73d27fac243c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "548a9a8fa5a9a1a825e73d27fac243c3");
            return;
        }
        String userName = nameForm.getText();
        String userPwd = passwordForm.getText();
        // Read from the checkbox even when its row is hidden; in that case the value is whatever
        // displayPassword last set, or false.
        boolean rememberPwd = pwCheckBox.isChecked();
        // When validation fails, a toast has already been shown and nothing is sent to the
        // listener.
        if (checkAccountLoginParams(userName, userPwd)) {
            loginListener.onLogin(userName, userPwd, rememberPwd, interCode);
        }
    }

    /**
     * 根据选中的账号回填已记住的密码
     */
    private void displayPassword(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "f83a0ecc096c439ac91436f958b66ff9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "f83a0ecc096c439ac91436f958b66ff9");
            return;
        }
        AccountSavingInfo savingInfo = UserStorage.getAccountSavingInfo(getContext(), name);
        String userPwd = "";
        // Text is filled only when the remember flag is nonzero and the stored password is
        // non-empty; otherwise the field is cleared, so switching from a remembered account to one
        // without a saved password removes the old password.
        if (savingInfo != null && savingInfo.getRememberPwd() != 0) {
            userPwd = TextUtils.isEmpty(savingInfo.getPassword()) ? "" : savingInfo.getPassword();
        }
        passwordForm.setText(userPwd);
        // The checkbox mirrors whether a password was filled. For example, stored flag 1 with
        // password "abc" fills "abc" and ticks the box, while flag 0 clears the field and unticks
        // it.
        pwCheckBox.setChecked(TextUtils.isEmpty(userPwd) ? false : true);
    }

    /**
     * check the account and pwd info
     */
    private boolean checkAccountLoginParams(String userName, String userinputPwd) {
        if (PatchProxy.isSupport(new Object[]{userName, userinputPwd}, this, changeQuickRedirect, false, "cd3983bd9006e4694ed263ca2ae8f1bb", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{userName, userinputPwd}, this, changeQuickRedirect, false, "cd3983bd9006e4694ed263ca2ae8f1bb");
        }
        // The name is checked first, so with both fields empty only the username toast shows.
        // TextUtils.isEmpty treats null and "" alike, and whitespace-only input passes.
        if (TextUtils.isEmpty(userName)) {
            showToast(R.string.epassport_login_username_hint);
            return false;
        }
        if (TextUtils.isEmpty(userinputPwd)) {
            showToast(R.string.epassport_login_password_hint);
            return false;
        }
        return true;
    }

    /**
     * 点击忘记账号/密码
     */
    private void toForgotAccountOrPassword() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fcc5d569423d8999ebbdabf9c3233fdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fcc5d569423d8999ebbdabf9c3233fdc");
            return;
        }
        // Each of the dialog's two callbacks returns the result of the matching method on the
        // forgot-account callback held by CallbackManager, passing the host activity; what the
        // dialog does with those booleans is up to BottomDialog.
        BottomDialog dialog = new BottomDialog(getContext(), R.style.BottomDialogs);
        dialog.setCallback(new BottomDialog.BottomDialogCallback() {

            @Override
            public boolean canRetrieveByPhone() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "fa9e38e1522d77f46bc6a9411a7a9521", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "fa9e38e1522d77f46bc6a9411a7a9521");
                }
                return CallbackManager.getInstance().getForgotAccountCallback().onRetrieveByPhone(getActivity());
            }

            @Override
            public boolean canRetrieveByEmail() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7ec00d7fd2bce9c078a647770ee89ed7", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7ec00d7fd2bce9c078a647770ee89ed7");
                }
                return CallbackManager.getInstance().getForgotAccountCallback().onRetrieveByEmail(getActivity());
            }
        });
        dialog.showDialog();
    }


    /**
     * 设置账号密码登录按钮的文案
     */
    public void setLoginBtnText(String btnText) {
        // Public hook for the host. A call made before onViewCreated finds loginBtn null and is
        // dropped; the text is not applied later.
        if (PatchProxy.isSupport(new Object[]{btnText}, this, changeQuickRedirect, false, "3c75da1c0669ed0eaac17d98a38455c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{btnText}, this, changeQuickRedirect, false, "3c75da1c0669ed0eaac17d98a38455c1");
            return;
        }
        if (loginBtn == null) {
            return;
        }
        loginBtn.setText(btnText);
    }
}
