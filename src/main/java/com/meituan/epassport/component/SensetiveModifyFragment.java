/*
 * Shows a dialog in which the user must change each account field (login, name, contact) that the
 * User from the "user" argument flags with 1, and hides the other fields. onCreate reads that User
 * and stores hashes of its trimmed values. onViewCreated fills the three inputs and makes this
 * fragment their text watcher, so every edit reruns checkHashChanged. That method enables the
 * modify button only when every shown field differs from its original. A tap runs preCheckModify
 * and, if it passes, sends getModifyParams through ModifyPresenter; onSuccess then clears the
 * flags, stores the trimmed values and closes the dialog.
 */
package com.meituan.epassport.component;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.core.basis.SimpleDialogFragment;
import com.meituan.epassport.core.extra.ActivityAliveChecker;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.modules.login.model.User;
import unnamed.TextSanitizer;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

/**
 * Acts as the TextWatcher for all three inputs and as the presenter's ModifyListener, so edit
 * events and submit results both arrive on this one instance.
 */
public class SensetiveModifyFragment extends SimpleDialogFragment implements TextWatcher, ModifyCallbacks.ModifyListener {
    private static final String TAG = "SenseModify";
    /**
     * Robust patch hook read by every PatchProxy.isSupport check below; when it reports support,
     * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SimpleActionBar mToolbar;
    private Button btnModify;
    private ModifyPresenter presenter;

    private LinearLayout lvAccountWrapper;
    private TextView tvHintLogin;
    private LinearLayout lvShopWrapper;
    private TextView tvHintShopname;
    private LinearLayout lvContactWrapper;
    private TextView tvHintContact;

    private EditText etAccount;
    private EditText etContactName;
    private EditText etShopName;


    /**
     * Set once in onCreate from the "user" argument; its three sensitive flags decide which inputs
     * are shown, checked, compared and sent, and onSuccess changes it in place.
     */
    private User mUser;

    /**
     * Hash of each field's trimmed original value, or 0 when that value was null or empty;
     * checkHashChanged compares the current trimmed text against these.
     */
    private int preAccountHash;
    private int preShopNameHash;
    private int preContactNameHash;

    static {
        PaladinResolver.record("9c82df3e98c3aaba991bbae28b0fc23b");
    }

    public SensetiveModifyFragment() {
        //必要的构造函数
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "95feb7f9fdf04ca71845ec8d1080b47c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "95feb7f9fdf04ca71845ec8d1080b47c");
            return;
        }
        // These match the int defaults; onCreate overwrites them once the User has been read.
        preAccountHash = 0;
        preShopNameHash = 0;
        preContactNameHash = 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3cbc34d7ec709b156d3e427755f5250b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3cbc34d7ec709b156d3e427755f5250b");
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // With SOFT_INPUT_ADJUST_RESIZE the dialog window shrinks to fit above the soft keyboard;
        // the dialog and its window are both null-checked first.
        if (this.getDialog() != null && this.getDialog().getWindow() != null) {
            this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "703346d7fc798069ef00dbbefa01fb6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "703346d7fc798069ef00dbbefa01fb6e");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // mUser is null when the "user" argument was absent or null in onCreate; the dialog then
        // closes before any view is bound, so none of the fields below are set.
        if (mUser == null) {
            dismiss();
            return;
        }
        mToolbar = view.findViewById(R.id.weak_action_bar);

        lvAccountWrapper = view.findViewById(R.id.lv_account_wrapper);
        tvHintLogin = view.findViewById(R.id.tv_hint_login);

        lvShopWrapper = view.findViewById(R.id.lv_shop_wrapper);
        tvHintShopname = view.findViewById(R.id.tv_hint_shopname);

        lvContactWrapper = view.findViewById(R.id.lv_contact_wrapper);
        tvHintContact = view.findViewById(R.id.tv_hint_contact);

        etAccount = view.findViewById(R.id.et_account);
        etContactName = view.findViewById(R.id.et_contact);
        etShopName = view.findViewById(R.id.et_shopname);

        //根据敏感信息，隐藏对应模块
        lvAccountWrapper.setVisibility(mUser.getLoginSensitive() == 1 ? View.VISIBLE : View.GONE);
        lvShopWrapper.setVisibility(mUser.getNameSensitive() == 1 ? View.VISIBLE : View.GONE);
        lvContactWrapper.setVisibility(mUser.getContactSensitive() == 1 ? View.VISIBLE : View.GONE);

        // Null values become empty text. The text is set here, before the watchers are added at
        // the end of this method, so it does not trigger afterTextChanged.
        etShopName.setText(mUser.getName() == null ? "" : mUser.getName());
        etAccount.setText(mUser.getLogin() == null ? "" : mUser.getLogin());
        etContactName.setText(mUser.getContact() == null ? "" : mUser.getContact());

        // Places the cursor after the untrimmed value, e.g. at position 5 for "abc  ".
        etShopName.setSelection(mUser.getName() == null ? 0 : mUser.getName().length());
        etAccount.setSelection(mUser.getLogin() == null ? 0 : mUser.getLogin().length());
        etContactName.setSelection(mUser.getContact() == null ? 0 : mUser.getContact().length());

        btnModify = view.findViewById(R.id.btn_modify);
        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getModifyParams runs only after the precheck passes, so every value it sends is
                // non-empty after trimming and has passed TextSanitizer.isBmpOnly.
                if (preCheckModify()) {
                    HashMap<String, String> params = getModifyParams();
                    presenter.submit(params);
                }
            }
        });
        // The left image starts a logout and closes the dialog at once, without waiting for the
        // result; a failed logout is ignored.
        mToolbar.setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAlive()) {
                    return;
                }
                EPassportSDK.getInstance().logout(getActivity(), new EPassportSDK.ILogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "dd547cec7712fa48eb026d504ba6c430", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "dd547cec7712fa48eb026d504ba6c430");
                            return;
                        }
                        // On a successful logout, shows a toast anchored to mToolbar with the
                        // forced-logout message.
                        ToastUtils2.show(AppContextHolder.appContext, ResourceUtils.getString(R.string.epassport_error_force_logout), mToolbar);
                    }

                    @Override
                    public void onLogoutFailure(String message) {

                    }
                });
                dismissAllowingStateLoss();
            }
        });
        // All three inputs share this watcher, so an edit in any one of them re-evaluates every
        // shown field.
        etShopName.addTextChangedListener(this);
        etContactName.addTextChangedListener(this);
        etAccount.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //stub method
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // stub method

    }


    /**
     * 检查hashCode是否有变化，使submit可用
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "fa9439808674970e616f6aecd6da010c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "fa9439808674970e616f6aecd6da010c");
            return;
        }
        // Example: if login was "abc" and name was "Shop", typing "abcd" enables the button only
        // if the name has also been changed to something else.
        if (checkHashChanged()) {
            this.btnModify.setEnabled(true);
        } else {
            this.btnModify.setEnabled(false);
        }
    }



    /**
     * Returns true only when every flagged field's trimmed text hashes differently from its
     * original. Along the way, each flagged field shows its hint and the default background while
     * unchanged, and the success background once changed. Unflagged fields are ignored, so with no
     * flags set the result is true.
     */
    private boolean checkHashChanged() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "baed3654d7546d4d90ca2aff6ea0f437", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "baed3654d7546d4d90ca2aff6ea0f437");
        }
        // Trimming before hashing makes whitespace-only edits count as no change: an original
        // "Tom" and a current " Tom " both hash as "Tom".
        int accountHash = (etAccount.getText() == null) ? 0 : etAccount.getText().toString().trim().hashCode();
        int shopNameHash = (etShopName.getText() == null) ? 0 : etShopName.getText().toString().trim().hashCode();
        int contactNameHash = (etContactName.getText() == null) ? 0 : etContactName.getText().toString().trim().hashCode();
        boolean modifyAvailable = true;

        // Both drawables are loaded on each call; color is the background for an unchanged field
        // and drawableInput the one for a changed field.
        Drawable color = ContextCompat.getDrawable(getContext(), PaladinResolver.resolve(R.drawable.epassport_sensetive_modify_item_bg));
        Drawable drawableInput = ContextCompat.getDrawable(getContext(), PaladinResolver.resolve(R.drawable.epassport_sensetive_modify_item_bg_success));
        if (mUser.getLoginSensitive() == 1) {
            // The &= means a single unchanged flagged field keeps the result false.
            modifyAvailable &= accountHash != preAccountHash;
            tvHintLogin.setVisibility(accountHash == preAccountHash ? View.VISIBLE : View.GONE);
            // The background is set on the input's parent, the row that wraps it.
            ViewUtils.setBackgroundCompat((View) etAccount.getParent(), accountHash == preAccountHash ? color : drawableInput);
        }
        if (mUser.getNameSensitive() == 1) {
            modifyAvailable &= shopNameHash != preShopNameHash;
            tvHintShopname.setVisibility(shopNameHash == preShopNameHash ? View.VISIBLE : View.GONE);
            ViewUtils.setBackgroundCompat((View) etShopName.getParent(), shopNameHash == preShopNameHash ? color : drawableInput);
        }
        if (mUser.getContactSensitive() == 1) {
            modifyAvailable &= contactNameHash != preContactNameHash;
            tvHintContact.setVisibility(contactNameHash == preContactNameHash ? View.VISIBLE : View.GONE);
            ViewUtils.setBackgroundCompat((View) etContactName.getParent(), contactNameHash == preContactNameHash ? color : drawableInput);
        }
        return modifyAvailable;
    }

    /**
     * 提交前做预检查
     */
    private boolean preCheckModify() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "45ff05f3842da0a86ae2f39d1066b08a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "45ff05f3842da0a86ae2f39d1066b08a");
        }
        // 预检查，所有项目都要合法
        if (mUser.getLoginSensitive() == 1) {
            // Checks run login, then name, then contact, and stop at the first failure, so only
            // one toast appears; e.g. an empty login hides a problem with the name.
            String login = (etAccount.getText() == null) ? "" : etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(login)) {
                onFail(ResourceUtils.getString(R.string.epassport_sub_account_login_hint2));
                return false;
            }
            // A non-empty value that fails TextSanitizer.isBmpOnly gets its own field-specific
            // message, separate from the empty-value one.
            if (!TextSanitizer.isBmpOnly(login)) {
                onFail(ResourceUtils.getString(R.string.epassport_login_failed_account_error));
                return false;
            }

        }
        if (mUser.getNameSensitive() == 1) {
            String shopname = (etShopName.getText() == null) ? "" : etShopName.getText().toString().trim();
            if (TextUtils.isEmpty(shopname)) {
                onFail(ResourceUtils.getString(R.string.epassport_input_merchant_name));
                return false;
            }
            if (!TextSanitizer.isBmpOnly(shopname)) {
                onFail(ResourceUtils.getString(R.string.epassport_error_merchant_name));
                return false;
            }
        }
        if (mUser.getContactSensitive() == 1) {
            String contact = (etContactName.getText() == null) ? "" : etContactName.getText().toString().trim();
            if (TextUtils.isEmpty(contact)) {
                onFail(ResourceUtils.getString(R.string.epassport_input_contact));
                return false;
            }
            if (!TextSanitizer.isBmpOnly(contact)) {
                onFail(ResourceUtils.getString(R.string.epassport_error_contact));
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the request with the keys "login", "name" and "contact", only for flagged fields,
     * each holding trimmed text; unflagged fields are left out even though their inputs still hold
     * the user's values.
     */
    private HashMap<String, String> getModifyParams() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1affe0b5d8be8083821463e8875e380a", 4611686018427387904L)) {
            return (HashMap<String, String>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1affe0b5d8be8083821463e8875e380a");
        }
        HashMap<String, String> params = new HashMap<>();
        if (mUser.getLoginSensitive() == 1) {
            params.put("login", etAccount.getText().toString().trim());
        }

        if (mUser.getNameSensitive() == 1) {
            params.put("name", etShopName.getText().toString().trim());
        }
        if (mUser.getContactSensitive() == 1) {
            params.put("contact", etContactName.getText().toString().trim());
        }
        return params;
    }

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "f4518b688ebe3bfe04239b68fe2269be", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "f4518b688ebe3bfe04239b68fe2269be");
        }
        // Replaces the dialog window's default background with a transparent one, so only the
        // inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated with a null root, so the layout's root LayoutParams are not resolved against
        // the container.
        return inflater.inflate(PaladinResolver.resolve(R.layout.epassport_v2_fragment_sensetive_modify), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ffbd6e4a29c840fd492119d774aa78d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ffbd6e4a29c840fd492119d774aa78d3");
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter is created before the views exist; it calls back into this fragment
        // through ModifyListener and is released in onDestroy.
        this.presenter = new ModifyPresenter(this);
        // A missing or null "user" leaves mUser null and the hashes at 0; onViewCreated then
        // dismisses the dialog.
        mUser = (User) getArguments().get("user");
        if (mUser != null) {
            // Originals are hashed trimmed, like the current text, with null and empty both
            // mapped to 0. Since "".hashCode() is also 0, a field that started empty and is still
            // blank after trimming reads as unchanged.
            preAccountHash = TextUtils.isEmpty(mUser.getLogin()) ? 0 : mUser.getLogin().trim().hashCode();
            preShopNameHash = TextUtils.isEmpty(mUser.getName()) ? 0 : mUser.getName().trim().hashCode();
            preContactNameHash = TextUtils.isEmpty(mUser.getContact()) ? 0 : mUser.getContact().trim().hashCode();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "63692d529e777bd07952832a929265c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "63692d529e777bd07952832a929265c0");
            return;
        }
        super.onDestroy();
        // Releases the presenter created in onCreate; the guard covers the case where it was never
        // assigned.
        if (this.presenter != null) {
            this.presenter.release();
        }
    }

    @Override
    public int mode() {
        return 0;
    }

    @Override
    public void showProgress() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b063aa1044bd5d5ecb7058c280bbdf84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "b063aa1044bd5d5ecb7058c280bbdf84");
            return;
        }
        // showProgress and dissProgress route the presenter's progress callbacks to the base
        // dialog's loading indicator.
        showLoading();
    }

    @Override
    public void dissProgress() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c0d016738d9ef47c8a45f2a7691ca518", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c0d016738d9ef47c8a45f2a7691ca518");
            return;
        }
        dismissLoading();
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "eb5645570f10c96a0f5695ce5c59a402", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "eb5645570f10c96a0f5695ce5c59a402");
            return;
        }
        // 关闭三个入口
        mUser.setContactSensitive(0);
        mUser.setNameSensitive(0);
        mUser.setLoginSensitive(0);

        // All three inputs are read, not only the flagged ones. The unflagged inputs still hold
        // the values set in onViewCreated, so those fields are written back trimmed; e.g. a stored
        // name " Shop " becomes "Shop".
        String sLogin = etAccount.getText().toString().trim();
        String sShopname = etShopName.getText().toString().trim();
        String sContact = etContactName.getText().toString().trim();

        mUser.setContact(sContact);
        mUser.setName(sShopname);
        mUser.setLogin(sLogin);


        // The updated User is saved and passed to dialogListener before closing; the dismiss is
        // skipped when isAlive reports that the host is gone.
        UserStorage.save(getContext(), mUser);
        if (dialogListener != null) {
            dialogListener.onChanged(mUser);
        }

        if (isAlive()) {
            dismissAllowingStateLoss();
        }


    }

    /**
     * Left empty, so a failure reported here changes nothing in the dialog.
     */
    @Override
    public void onPostFailure(EpassportException e) {
        //stub method

    }

    /**
     * Left empty; a success reported here leaves the dialog and mUser untouched.
     */
    @Override
    public void onPostSuccess(Object data) {

    }

    @Override
    public void onFail(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "00a2d2a16927e3d55645a435c028df1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "00a2d2a16927e3d55645a435c028df1c");
            return;
        }
        // Shows both presenter failures and preCheckModify messages as a toast anchored on
        // mToolbar.
        ToastUtils2.show(AppContextHolder.appContext, message, mToolbar);
    }

    @Override
    public boolean isAlive() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f133b3afa49a93836cc438a5fcac719e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "f133b3afa49a93836cc438a5fcac719e");
        }
        // Delegates to ActivityAliveChecker with this fragment; it guards the logout image and the
        // dismiss in onSuccess.
        return ActivityAliveChecker.check(SensetiveModifyFragment.this);
    }

}
