/*
 * Shows a dialog asking the user to change the account fields the server flagged (login, shop
 * name, contact) before going on. onCreate reads the TokenBaseModel from the "user" argument and
 * hashes the original values. onViewCreated shows only the flagged sections, fills them in and
 * wires the buttons. Each edit reruns checkHashChanged, which enables the submit button only when
 * every flagged field differs from its original. Submitting validates with preCheckModify and
 * sends getModifyParams to ModifyPresenter, which calls back onSuccess or onFail; onSuccess writes
 * the edits into the model, saves it and notifies dialogListener.
 */
package com.meituan.epassport.component;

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

import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.core.basis.SimpleDialogFragment;
import com.meituan.epassport.core.extra.ActivityAliveChecker;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.libcore.networkv2.model.AccountInfo;
import com.meituan.epassport.libcore.networkv2.model.NeedChangeModel;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import unnamed.TextSanitizer;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

public class SensetiveModifyFragmentV2 extends SimpleDialogFragment
        implements ModifyCallbacks.ModifyListener, TextWatcher {

    private final static String TAG = "SenseModify";

    private SimpleActionBar mToolbar;
    private ModifyPresenter presenter;

    private LinearLayout lvAccountWrapper;
    private EditText etAccount;
    private TextView tvHintLogin;

    private LinearLayout lvShopWrapper;
    private TextView tvHintShopname;
    private EditText etShopName;

    private LinearLayout lvContactWrapper;
    private TextView tvHintContact;
    private EditText etContactName;

    private Button btnModify;
    private TextView skipBtn;

    /**
     * The account passed in under "user". The skip button and onSuccess both save it and hand this
     * same object to dialogListener.
     */
    private TokenBaseModel model;
    /**
     * Read only by checkHashChanged; all three stay 0 when the model or its account is null.
     */
    private int preAccountHash = 0;
    private int preShopNameHash = 0;
    private int preContactNameHash = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Resizing keeps the fields above the soft keyboard; the null checks cover a dialog or
        // window that does not exist yet.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every step below dereferences needChange and bizAcct, so a missing model or either part
        // closes the dialog before any view is touched.
        if (this.model == null || model.getNeedChange() == null
                || model.getBizAcct() == null) {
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

        NeedChangeModel needChangeModel = model.getNeedChange();
        // The account section shows for either the login flag or the repetition flag.
        // checkHashChanged, preCheckModify and getModifyParams pair the flags the same way, so the
        // visible sections are exactly the ones checked and sent.
        lvAccountWrapper.setVisibility(
                needChangeModel.isNeedChangeLogin() || needChangeModel.isNeedChangeRepetition() ? View.VISIBLE : View.GONE);
        lvShopWrapper.setVisibility(needChangeModel.isNeedChangeName() ? View.VISIBLE : View.GONE);
        lvContactWrapper.setVisibility(needChangeModel.isNeedChangeContact() ? View.VISIBLE : View.GONE);

        AccountInfo acctInfo = model.getBizAcct();

        etShopName.setText(acctInfo.getName() == null ? "" : acctInfo.getName());
        etAccount.setText(acctInfo.getLogin() == null ? "" : acctInfo.getLogin());
        etContactName.setText(acctInfo.getContact() == null ? "" : acctInfo.getContact());

        // Puts the cursor at the end of the prefilled text; the length matches the text set above,
        // and a null value gives 0.
        etShopName.setSelection(acctInfo.getName() == null ? 0 : acctInfo.getName().length());
        etAccount.setSelection(acctInfo.getLogin() == null ? 0 : acctInfo.getLogin().length());
        etContactName.setSelection(acctInfo.getContact() == null ? 0 : acctInfo.getContact().length());

        btnModify = view.findViewById(R.id.btn_modify);
        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a failed check, preCheckModify has already shown a toast through onFail and
                // nothing is sent.
                if (preCheckModify()) {
                    HashMap<String, String> params = getModifyParams();
                    presenter.submit(params);
                }
            }
        });

        skipBtn = view.findViewById(R.id.skipBtn);
        skipBtn.setOnClickListener(v -> {
            // Skipping saves the model with its flags still set and notifies the listener just as
            // success does, but the presenter is never called.
            UserStorage.saveUser(getContext(), model);
            if (dialogListener != null) {
                dialogListener.onChanged(model);
            }

            if (isAlive()) {
                dismissAllowingStateLoss();
            }
        });

        // Skip is offered only when repetition is the sole account reason and the SDK setting
        // allows it. For example, login=false, repetition=true and the setting true make it
        // visible. login=true hides it whatever the other values.
        if (!needChangeModel.isNeedChangeLogin() && needChangeModel.isNeedChangeRepetition() && EPassportSDK.getInstance().isModifyRepetitionSkipButtonVisible()) {
            skipBtn.setVisibility(View.VISIBLE);
        } else {
            skipBtn.setVisibility(View.GONE);
        }


        mToolbar.setLeftImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isAlive()) {
                    return;
                }
                // The back arrow logs the user out rather than just closing. The dialog is
                // dismissed right after the call without waiting for the callback, and a logout
                // failure is ignored.
                EPassportSDK.getInstance().logout(getActivity(), new EPassportSDK.ILogoutCallback() {
                    @Override
                    public void onLogoutSuccess() {
                        ToastUtils2.show(AppContextHolder.appContext,
                                ResourceUtils.getString(R.string.epassport_error_force_logout), mToolbar);
                    }

                    @Override
                    public void onLogoutFailure(String message) {

                    }

                });

                if (isAlive()) {
                    dismissAllowingStateLoss();
                }

            }

        });

        // Listeners are added only after the prefill above, so setting the initial text does not
        // run afterTextChanged. The button's first enabled state therefore comes from the layout.
        etShopName.addTextChangedListener(this);
        etContactName.addTextChangedListener(this);
        etAccount.addTextChangedListener(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ModifyPresenter(this);
        // Assumes arguments were set; a missing "user" entry leaves model null, and onViewCreated
        // then dismisses.
        model = (TokenBaseModel) getArguments().get("user");
        if (model != null && model.getBizAcct() != null) {
            AccountInfo info = model.getBizAcct();

            // Hashes are taken once here from the trimmed original values, so later edits are
            // always compared against what was first shown; a null or empty original stores 0.
            preAccountHash = TextUtils.isEmpty(info.getLogin()) ? 0 : info.getLogin().trim().hashCode();
            preShopNameHash = TextUtils.isEmpty(info.getName()) ? 0 : info.getName().trim().hashCode();
            preContactNameHash = TextUtils.isEmpty(info.getContact()) ? 0 : info.getContact().trim().hashCode();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fully transparent color so only the layout's own drawables are drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return inflater.inflate(R.layout.epassport_v2_fragment_sensetive_modify, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null only if onCreate never ran.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void dissProgress() {
        dismissLoading();
    }

    @Override
    public void onPostSuccess(Object obj) {

    }

    @Override
    public void onPostFailure(EpassportException exception) {

    }

    @Override
    public int mode() {
        return 0;
    }

    @Override
    public void onSuccess() {

        // All four flags are cleared, whichever were set, so the saved model no longer asks for
        // changes.
        model.getNeedChange().setNeedChangeLogin(false);
        model.getNeedChange().setNeedChangeContact(false);
        model.getNeedChange().setNeedChangeName(false);
        model.getNeedChange().setNeedChangeRepetition(false);

        // Hidden sections still hold their prefilled originals, trimmed, so those are written back
        // too. A null original comes back as an empty string.
        String account = etAccount.getText().toString().trim();
        String shopName = etShopName.getText().toString().trim();
        String contact = etContactName.getText().toString().trim();

        model.getBizAcct().setContact(contact);
        model.getBizAcct().setLogin(account);
        model.getBizAcct().setName(shopName);

        UserStorage.saveUser(getContext(), model);

        if (dialogListener != null) {
            dialogListener.onChanged(model);
        }

        if (isAlive()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Also used by preCheckModify for local validation messages; the toast is anchored to the
     * toolbar.
     */
    @Override
    public void onFail(String message) {
        ToastUtils2.show(getContext(), message, mToolbar);
    }

    /**
     * Checked before each dismissAllowingStateLoss and before logging out from the back arrow.
     */
    @Override
    public boolean isAlive() {
        return ActivityAliveChecker.check(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for edits in any of the three fields, so every flagged section is re-evaluated
        // together.
        if (checkHashChanged()) {
            btnModify.setEnabled(true);
        } else {
            btnModify.setEnabled(false);
        }
    }

    // Every field that must be changed has to differ from its original value; also updates hints and backgrounds.
    private boolean checkHashChanged() {
        // Text is trimmed before hashing, so spacing around a value does not count as a change.
        // For example, original "Shop A" and typed "Shop A " hash the same, the hint stays and the
        // button stays disabled. Empty text hashes to 0, the same as an empty original.
        int accountHash = etAccount.getText() == null ? 0 : etAccount.getText().toString().trim().hashCode();
        int shopNameHash = etShopName.getText() == null ? 0 : etShopName.getText().toString().trim().hashCode();
        int contactNameHash = etContactName.getText() == null ? 0 : etContactName.getText().toString().trim().hashCode();
        // Starts true and is ANDed per flagged section, so with no flags set it returns true and
        // the button is enabled.
        boolean changed = true;

        Drawable defaultBackground = ContextCompat.getDrawable(getContext(), R.drawable.epassport_sensetive_modify_item_bg);
        Drawable successBackground = ContextCompat.getDrawable(getContext(), R.drawable.epassport_sensetive_modify_item_bg_success);


        if (model.getNeedChange() != null &&
                (model.getNeedChange().isNeedChangeLogin() || model.getNeedChange().isNeedChangeRepetition())) {
            changed &= accountHash != preAccountHash;
            // While a field matches its original, its hint shows and its parent keeps the default
            // background; once it differs, the hint hides and the success background is set.
            tvHintLogin.setVisibility(accountHash == preAccountHash ? View.VISIBLE : View.GONE);
            ViewUtils.setBackgroundCompat((View) etAccount.getParent(), accountHash == preAccountHash ? defaultBackground : successBackground);
        }

        if (model.getNeedChange() != null &&
                model.getNeedChange().isNeedChangeName()) {
            changed &= (shopNameHash != preShopNameHash);
            tvHintShopname.setVisibility(shopNameHash == preShopNameHash ? View.VISIBLE : View.GONE);
            ViewUtils.setBackgroundCompat((View) etShopName.getParent(), shopNameHash == preShopNameHash ? defaultBackground : successBackground);
        }

        if (model.getNeedChange() != null &&
                model.getNeedChange().isNeedChangeContact()) {
            changed &= (contactNameHash != preContactNameHash);
            tvHintContact.setVisibility(contactNameHash == preContactNameHash ? View.VISIBLE : View.GONE);
            ViewUtils.setBackgroundCompat((View) etContactName.getParent(), contactNameHash == preContactNameHash ? defaultBackground : successBackground);
        }

        return changed;
    }


    /**
     * Checks only the flagged sections, in the order account, shop name, contact, and stops at the
     * first failure with that field's message. A value is rejected if it is empty after trimming,
     * then if TextSanitizer.isBmpOnly returns false.
     */
    private boolean preCheckModify() {
        if (model.getNeedChange() != null &&
                (model.getNeedChange().isNeedChangeLogin() || model.getNeedChange().isNeedChangeRepetition())) {
            String login = etAccount.getText() == null ? "" : etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(login)) {
                onFail(ResourceUtils.getString(R.string.epassport_sub_account_login_hint2));
                return false;
            } else if (!TextSanitizer.isBmpOnly(login)) {
                onFail(ResourceUtils.getString(R.string.epassport_login_failed_account_error));
                return false;
            }
        }

        if (model.getNeedChange() != null &&
                model.getNeedChange().isNeedChangeName()) {
            String shopName = etShopName.getText() == null ? "" : etShopName.getText().toString().trim();
            if (TextUtils.isEmpty(shopName)) {
                onFail(ResourceUtils.getString(R.string.epassport_input_merchant_name));
                return false;
            } else if (!TextSanitizer.isBmpOnly(shopName)) {
                onFail(ResourceUtils.getString(R.string.epassport_error_merchant_name));
                return false;
            }
        }

        if (model.getNeedChange() != null &&
                model.getNeedChange().isNeedChangeContact()) {
            String contact = etContactName.getText() == null ? "" : etContactName.getText().toString().trim();
            if (TextUtils.isEmpty(contact)) {
                onFail(ResourceUtils.getString(R.string.epassport_input_contact));
                return false;
            } else if (!TextSanitizer.isBmpOnly(contact)) {
                onFail(ResourceUtils.getString(R.string.epassport_error_contact));
                return false;
            }
        }


        return true;
    }

    /**
     * The keys "login", "name" and "contact" are added only for flagged sections, using the same
     * trimmed text that preCheckModify just accepted.
     */
    private HashMap<String, String> getModifyParams() {
        HashMap<String, String> params = new HashMap<>();
        if (model.getNeedChange() != null &&
                (model.getNeedChange().isNeedChangeLogin() || model.getNeedChange().isNeedChangeRepetition())) {
            params.put("login", etAccount.getText().toString().trim());
        }

        if (model.getNeedChange() != null &&
                model.getNeedChange().isNeedChangeName()) {
            params.put("name", etShopName.getText().toString().trim());
        }

        if (model.getNeedChange() != null &&
                model.getNeedChange().isNeedChangeContact()) {
            params.put("contact", etContactName.getText().toString().trim());
        }

        return params;
    }

}
