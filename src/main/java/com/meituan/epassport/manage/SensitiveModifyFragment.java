/*
 * Shows a dialog that asks the user to edit the login name, merchant name or contact that the
 * account's NeedChangeModel flags, and sends the edits through ModifyAccountPresenter. onCreate
 * reads the TokenBaseModel from the "user" argument and records hash codes of the trimmed original
 * values. onViewCreated shows only the flagged rows, fills them, and wires the confirm, skip and
 * back actions. Each text edit compares current hashes with the originals to enable the confirm
 * button and switch hints and backgrounds, while preCheckModify validates input before any
 * presenter call. On success the flags are cleared, the edited values are written into the model,
 * saved with AccountHistoryStore and passed to dialogListener before the dialog closes.
 */
package com.meituan.epassport.manage;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.c;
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

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.SimpleDialogFragment;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.network.model.AccountInfo;
import com.meituan.epassport.base.network.model.NeedChangeModel;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Objects;

import unnamed.ActionListener4;
import unnamed.ProgressCallback;
import unnamed.FragmentAliveUtils;
import unnamed.ModifyAccountPresenter;
import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.TextSanitizer;
import unnamed.ToastUtils6;
import unnamed.ViewUtils3;

public class SensitiveModifyFragment extends SimpleDialogFragment implements ProgressCallback, TextWatcher {

  /**
   * Checked by each PatchProxy.isSupport call below; when support is reported, the call is handed
   * to PatchProxy.accessDispatch and the rest of the method body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.register(1537983921221020902L);
  }

  public SimpleActionBar mToolbar;

  public LinearLayout lvAccountWrapper;
  public TextView tvHintLogin;
  public LinearLayout lvShopWrapper;
  public TextView tvHintShopname;
  public LinearLayout lvContactWrapper;
  public TextView tvHintContact;
  public TextView skipBtn;
  public Button btnModify;

  public EditText etAccount;
  public EditText etShopName;
  public EditText etContactName;
  public TokenBaseModel model;
  /**
   * Hash codes of the trimmed original values, set in onCreate and compared in checkHashChanged. A
   * null or empty original is stored as 0, which equals the hash of an empty string, so a field
   * that started empty and is still empty counts as unchanged.
   */
  public int preAccountHash;
  public int preShopNameHash;
  public int preContactNameHash;
  /**
   * Created in onCreate with this fragment as its ProgressCallback; its subscriptions are cleared
   * in onDestroy.
   */
  public ModifyAccountPresenter presenter;


  public SensitiveModifyFragment() {
    super();
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15652751)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15652751);
      return;
    }
    // Zero matches the value onCreate uses for a missing original, so the comparison still works
    // when the model has no account info.
    preAccountHash = 0;
    preShopNameHash = 0;
    preContactNameHash = 0;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10997236)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10997236);
      return;
    }
    super.onCreate(savedInstanceState);
    presenter = new ModifyAccountPresenter(this);
    // getArguments() must be non-null here. The "user" entry may still be absent or lack parts,
    // and onViewCreated handles that by dismissing.
    this.model = (TokenBaseModel) getArguments().get("user");
    if (this.model != null && this.model.getBizAcct() != null) {
      AccountInfo accountInfo = this.model.getBizAcct();
      // Example: a login of "  shop01 " is trimmed to "shop01" and its hashCode is stored. Typing
      // "shop01" again later, with or without spaces around it, gives an equal hash and counts as
      // unchanged.
      preAccountHash = TextUtils.isEmpty(accountInfo.getLogin()) ? 0 : accountInfo.getLogin().trim().hashCode();
      preShopNameHash = TextUtils.isEmpty(accountInfo.getName()) ? 0 : accountInfo.getName().trim().hashCode();
      preContactNameHash = TextUtils.isEmpty(accountInfo.getContact()) ? 0 : accountInfo.getContact().trim().hashCode();
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 11333374)) {
      return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 11333374);
    }
    // Sets a fully transparent ColorDrawable as the window background so only the inflated layout
    // draws a background; getDialog() must already exist at this point.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    return inflater.inflate(Paladin.getResourceId(R.layout.epassport_fragment_sensetive_modify), null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 16316054)) {
      PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 16316054);
      return;
    }
    super.onViewCreated(view, savedInstanceState);
    // Without the model, its change flags or its account info, nothing can be shown or checked, so
    // the dialog closes at once. The later handlers and callbacks assume all three are present.
    if (null == model || null == model.getNeedChange() || null == model.getBizAcct()) {
      dismiss();
      return;
    }
    mToolbar = view.findViewById(R.id.weak_action_bar);
    mToolbar.setTitle(RequestParamsHelper.encrypt("ep_sdk_modifying_sensitive_information",
        ResourceUtils.getString(R.string.epassport_title_sensetive_modify)));
    lvAccountWrapper = view.findViewById(R.id.lv_account_wrapper);
    tvHintLogin = view.findViewById(R.id.tv_hint_login);
    tvHintLogin.setText(RequestParamsHelper.encrypt("ep_sdk_login_name_contains_sensitive_information",
        ResourceUtils.getString(R.string.epassport_sensetive_account)));
    lvShopWrapper = view.findViewById(R.id.lv_shop_wrapper);
    tvHintShopname = view.findViewById(R.id.tv_hint_shopname);
    tvHintShopname.setText(RequestParamsHelper.encrypt("ep_sdk_the_merchant_name_contains_sensitive_information_please_modify_it",
        ResourceUtils.getString(R.string.epassport_sensetive_shopname)));
    lvContactWrapper = view.findViewById(R.id.lv_contact_wrapper);
    tvHintContact = view.findViewById(R.id.tv_hint_contact);
    tvHintContact.setText(RequestParamsHelper.encrypt("ep_sdk_the_contact_person_has_sensitive_information_please_modify_it",
        ResourceUtils.getString(R.string.epassport_sensetive_contact)));

    ((TextView) view.findViewById(R.id.tv_account)).setText(RequestParamsHelper.encrypt("ep_sdk_login_name",
        ResourceUtils.getString(R.string.epassport_str_loginname)));
    ((TextView) view.findViewById(R.id.tv_shopname)).setText(RequestParamsHelper.encrypt("ep_sdk_merchant_namej23",
        ResourceUtils.getString(R.string.epassport_str_shopname)));
    ((TextView) view.findViewById(R.id.tv_contact)).setText(RequestParamsHelper.encrypt("ep_sdk_contact_person",
        ResourceUtils.getString(R.string.epassport_str_contcat)));

    etAccount = view.findViewById(R.id.et_account);
    etContactName = view.findViewById(R.id.et_contact);
    etShopName = view.findViewById(R.id.et_shopname);
    NeedChangeModel needChangeModel = model.getNeedChange();
    // The login row appears for either the login flag or the repetition flag, and the other two
    // rows each follow their own flag. The same flag tests are repeated in the confirm handler,
    // preCheckModify and checkHashChanged, so they must stay in step.
    lvAccountWrapper.setVisibility(needChangeModel.isNeedChangeLogin() || needChangeModel.isNeedChangeRepetition() ? View.VISIBLE : View.GONE);
    lvShopWrapper.setVisibility(needChangeModel.isNeedChangeName() ? View.VISIBLE : View.GONE);
    lvContactWrapper.setVisibility(needChangeModel.isNeedChangeContact() ? View.VISIBLE : View.GONE);
    AccountInfo accountInfo = model.getBizAcct();
    // Null values become empty text, and each cursor is placed at the end of its value, or at 0
    // when the value is null.
    etShopName.setText(accountInfo.getName() == null ? "" : accountInfo.getName());
    etAccount.setText(accountInfo.getLogin() == null ? "" : accountInfo.getLogin());
    etContactName.setText(accountInfo.getContact() == null ? "" : accountInfo.getContact());
    etShopName.setSelection(accountInfo.getName() == null ? 0 : accountInfo.getName().length());
    etAccount.setSelection(accountInfo.getLogin() == null ? 0 : accountInfo.getLogin().length());
    etContactName.setSelection(accountInfo.getContact() == null ? 0 : accountInfo.getContact().length());
    btnModify = view.findViewById(R.id.btn_modify);
    btnModify.setText(RequestParamsHelper.encrypt("ep_sdk_confirm_modifications",
        ResourceUtils.getString(R.string.epassport_sensetive_btn_modify)));
    // Validation runs first. Only when every flagged field passes is a presenter call made, one
    // for each flagged field, each with the trimmed text. The calls are independent, so one click
    // can start up to three requests.
    btnModify.setOnClickListener(v -> {
      if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 6585959)) {
        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 6585959);
        return;
      }
      if (preCheckModify()) {
        if (Objects.nonNull(model.getNeedChange()) && (model.getNeedChange().isNeedChangeLogin() || model.getNeedChange().isNeedChangeRepetition())) {
          presenter.modifyLogin(etAccount.getText().toString().trim());
        }
        if (Objects.nonNull(model.getNeedChange()) && model.getNeedChange().isNeedChangeName()) {
          presenter.modifyName(etShopName.getText().toString().trim());
        }
        if (Objects.nonNull(model.getNeedChange()) && model.getNeedChange().isNeedChangeContact()) {
          presenter.modifyContact(etContactName.getText().toString().trim());
        }
      }
    });
    skipBtn = view.findViewById(R.id.skipBtn);
    skipBtn.setText(RequestParamsHelper.encrypt("ep_sdk_not_modify_temporarily", "暂不修改"));
    skipBtn.setOnClickListener(v -> {
      if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 105427)) {
        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 105427);
        return;
      }
      // Skipping saves the model and returns it unchanged, with its change flags still set.
      AccountHistoryStore.saveAccount(model);
      if (null != dialogListener) {
        dialogListener.onDialogResult(model);
      }
      // Dismissal happens only while the fragment is alive, and with state loss allowed, so it can
      // run after the host has saved its state.
      if (isAlive()) {
        dismissAllowingStateLoss();
      }
    });
    // Skip is offered only when the repetition flag is set and the login flag is not. For example,
    // login=false with repetition=true gives VISIBLE, and login=true gives GONE whatever
    // repetition is.
    skipBtn.setVisibility(needChangeModel.isNeedChangeLogin() ? View.GONE : needChangeModel.isNeedChangeRepetition() ? View.VISIBLE : View.GONE);
    mToolbar.initBackIcon();
    // The back arrow does not just close the dialog. It logs out through EPassportSdkManager and
    // closes once logout reports completion or a message, and the forced-logout toast appears only
    // on completion.
    mToolbar.setLeftClickListener(v -> {
      if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 448755)) {
        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 448755);
        return;
      }
      if (!isAlive()) {
        return;
      }
      EPassportSdkManager.logout(getActivity(), new ActionListener4() {
        @Override
        public void onComplete() {
          ToastUtils6.showText(getContext(), RequestParamsHelper.encrypt("ep_sdk_this_account_has_been_forced_to_log_out",
              ResourceUtils.getString(R.string.epassport_error_force_logout)));
          SensitiveModifyFragment.this.dismissAllowingStateLoss();
        }

        @Override
        public void onMessage(String message) {
          SensitiveModifyFragment.this.dismissAllowingStateLoss();
        }
      });
    });

    // Listeners are attached after the fields are filled, so the initial setText calls do not run
    // checkHashChanged, and the confirm button keeps its layout state until the first edit.
    etShopName.addTextChangedListener(this);
    etContactName.addTextChangedListener(this);
    etAccount.addTextChangedListener(this);
  }

  /**
   * Clears all four flags before copying the text, so the returned model no longer asks for
   * changes. All three fields are written back, including hidden rows. Their text is still the
   * original value from onViewCreated, or an empty string where the original was null.
   */
  @Override
  public void onSuccess() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14885415)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14885415);
      return;
    }
    model.getNeedChange().setNeedChangeLogin(false);
    model.getNeedChange().setNeedChangeContact(false);
    model.getNeedChange().setNeedChangeName(false);
    model.getNeedChange().setNeedChangeRepetition(false);
    String account = etAccount.getText().toString().trim();
    String shopName = etShopName.getText().toString().trim();
    String contactName = etContactName.getText().toString().trim();
    model.getBizAcct().setContact(contactName);
    model.getBizAcct().setLogin(account);
    model.getBizAcct().setName(shopName);
    // Saves the model and passes it on in the same order as the skip path, then closes only while
    // alive.
    AccountHistoryStore.saveAccount(model);
    if (null != dialogListener) {
      dialogListener.onDialogResult(model);
    }
    if (isAlive()) {
      dismissAllowingStateLoss();
    }
  }

  @Override
  public void onPostFailure(EpassportException e) {

  }

  @Override
  public void onPostSuccess(Object data) {

  }

  /**
   * Checks only the flagged fields, in the order login, merchant name, contact. It stops at the
   * first failure, shows that field's message through onFail and returns false. Each field must be
   * non-empty after trimming and pass TextSanitizer.isBmpOnly. For example, a contact of only
   * spaces trims to "" and fails the empty check before the character check runs.
   */
  private boolean preCheckModify() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9428486)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9428486);
    }
    if (Objects.nonNull(model.getNeedChange()) && (model.getNeedChange().isNeedChangeLogin() || model.getNeedChange().isNeedChangeRepetition())) {
      // A null Editable is treated as empty text, so it fails the empty check instead of throwing.
      String account = etAccount.getText() == null ? "" : etAccount.getText().toString().trim();
      if (TextUtils.isEmpty(account)) {
        onFail(RequestParamsHelper.encrypt("ep_sdk_please_enter_login_name_v2", ResourceUtils.getString(R.string.epassport_sub_account_login_hint2)));
        return false;
      }
      if (!TextSanitizer.isBmpOnly(account)) {
        onFail(RequestParamsHelper.encrypt("ep_sdk_login_name_contains_illegal_characters",
            ResourceUtils.getString(R.string.epassport_login_failed_account_error)));
        return false;
      }
    }
    // Reached only when the login check passed or was not required, so at most one message is
    // shown per click.
    if (Objects.nonNull(model.getNeedChange()) && model.getNeedChange().isNeedChangeName()) {
      String shopName = etShopName.getText() == null ? "" : etShopName.getText().toString().trim();
      if (TextUtils.isEmpty(shopName)) {
        onFail(RequestParamsHelper.encrypt("ep_sdk_please_enter_merchant_name_v2", ResourceUtils.getString(R.string.epassport_input_merchant_name)));
        return false;
      }
      if (!TextSanitizer.isBmpOnly(shopName)) {
        onFail(RequestParamsHelper.encrypt("ep_sdk_merchant_name_contains_illegal_characters",
            ResourceUtils.getString(R.string.epassport_error_merchant_name)));
        return false;
      }
    }
    if (Objects.nonNull(model.getNeedChange()) && model.getNeedChange().isNeedChangeContact()) {
      String content = etContactName.getText() == null ? "" : etContactName.getText().toString().trim();
      if (TextUtils.isEmpty(content)) {
        onFail(RequestParamsHelper.encrypt("ep_sdk_please_enter_contact_information_v2", ResourceUtils.getString(R.string.epassport_input_contact)));
        return false;
      }
      if (!TextSanitizer.isBmpOnly(content)) {
        onFail(RequestParamsHelper.encrypt("ep_sdk_contact_person_contains_illegal_characters",
            ResourceUtils.getString(R.string.epassport_error_contact)));
        return false;
      }
    }
    // True also when no flags are set, since no check applies.
    return true;
  }

  /**
   * ProgressCallback hook that hides the loading indicator shown by showProgress.
   */
  @Override
  public void dissProgress() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16758623)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16758623);
      return;
    }
    dismissLoading();
  }

  /**
   * Delegates to FragmentAliveUtils. The skip path, the back arrow and onSuccess all check it
   * before dismissing or calling logout.
   */
  @Override
  public boolean isAlive() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 716469)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 716469);
    }
    return FragmentAliveUtils.isAlive(this);
  }

  @Override
  public int mode() {
    return 0;
  }

  /**
   * Shows the message as a toast through ToastUtils6 with mToolbar passed along, so mToolbar needs
   * to be set. Validation only runs from the confirm button, after onViewCreated has set it.
   */
  @Override
  public void onFail(String message) {
    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 14987525)) {
      PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 14987525);
      return;
    }
    ToastUtils6.showToast(getContext(), message, mToolbar);
  }

  @Override
  public void showProgress() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 877649)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 877649);
      return;
    }
    showLoading();
  }

  /**
   * Subscriptions are cleared after the superclass call. The null check covers the case where
   * presenter was never created.
   */
  @Override
  public void onDestroy() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12210402)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12210402);
      return;
    }
    super.onDestroy();
    if (presenter != null) {
      presenter.clearSubscriptions();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14420014)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14420014);
      return;
    }
    super.onActivityCreated(savedInstanceState);
    // 设置窗口button顶到键盘上
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  /**
   * An edit in any of the three fields recomputes the state of every flagged field, so the button
   * always reflects all of them together.
   */
  @Override
  public void afterTextChanged(Editable editable) {
    if (PatchProxy.isSupport(new Object[]{editable}, this, changeQuickRedirect, 12677397)) {
      PatchProxy.accessDispatch(new Object[]{editable}, this, changeQuickRedirect, 12677397);
      return;
    }
    if (checkHashChanged()) {
      btnModify.setEnabled(true);
    } else {
      btnModify.setEnabled(false);
    }
  }

  /**
   * Returns true only when every flagged field's trimmed text hashes differently from its
   * original. Unflagged fields are ignored, so with no flags set the result stays true. Example:
   * login and name are flagged, the login is edited and the name is untouched. res goes true, then
   * true after the login check, then false after the name check, so the button stays disabled.
   */
  private boolean checkHashChanged() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4273791)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4273791);
    }
    boolean res = true;
    int accountIns = etAccount.getText() == null ? 0 : etAccount.getText().toString().trim().hashCode();
    int shopNameIns = etShopName.getText() == null ? 0 : etShopName.getText().toString().trim().hashCode();
    int contactNameIns = etContactName.getText() == null ? 0 : etContactName.getText().toString().trim().hashCode();
    // Both backgrounds are fetched again on each call: defaultBg goes with an unchanged field and
    // its visible hint, and successBg goes with a changed field whose hint is hidden.
    Drawable defaultBg = c.e(getContext(),
        Paladin.getResourceId(R.drawable.epassport_sensetive_modify_item_bg));
    Drawable successBg = c.e(getContext(),
        Paladin.getResourceId(R.drawable.epassport_sensetive_modify_item_bg_success));
    if (Objects.nonNull(model.getNeedChange()) && (model.getNeedChange().isNeedChangeLogin() || model.getNeedChange().isNeedChangeRepetition())) {
      res &= (accountIns != preAccountHash);
      tvHintLogin.setVisibility(accountIns == preAccountHash ? View.VISIBLE : View.GONE);
      // The background is set on the EditText's parent, not on the field itself, so the whole row
      // changes look.
      ViewUtils3.setBackground((View) etAccount.getParent(), accountIns == preAccountHash ? defaultBg : successBg);
    }
    if (Objects.nonNull(model.getNeedChange()) && model.getNeedChange().isNeedChangeName()) {
      res &= (shopNameIns != preShopNameHash);
      // The merchant-name hint uses the same hash test as res, so the hint and the button state
      // never disagree.
      tvHintShopname.setVisibility(shopNameIns == preShopNameHash ? View.VISIBLE : View.GONE);
      ViewUtils3.setBackground((View) etShopName.getParent(), shopNameIns == preShopNameHash ? defaultBg : successBg);
    }
    if (Objects.nonNull(model.getNeedChange()) && model.getNeedChange().isNeedChangeContact()) {
      res &= (contactNameIns != preContactNameHash);
      tvHintContact.setVisibility(contactNameIns == preContactNameHash ? View.VISIBLE : View.GONE);
      ViewUtils3.setBackground((View) etContactName.getParent(), contactNameIns == preContactNameHash ? defaultBg : successBg);
    }
    return res;
  }
}
