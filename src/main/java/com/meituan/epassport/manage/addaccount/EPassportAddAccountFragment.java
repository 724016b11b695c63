/*
 * Collects an account name and password, passes them to an AccountLoginPresenter when the login
 * button is pressed, and reports the outcome through the AddAccountView callbacks. The presenter
 * is created in onCreate and released in onDestroy, while the form views are bound in
 * onViewCreated, so the click path needs both to have run. Success and failure go first to
 * SingletonRegistry, which can take over. Only when it declines does the fragment show its own
 * toast, and on success close the host activity. A checkbox beside the password field switches it
 * between masked and plain text.
 */
package com.meituan.epassport.manage.addaccount;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.widgets.EPassportFormEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.AccountLoginPresenter;
import unnamed.DensityUtil2;
import unnamed.PairCallback;
import unnamed.SingletonRegistry;
import unnamed.WgFactory;

public class EPassportAddAccountFragment extends BaseFragment implements AddAccountView {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(9212331899066325879L);
  }

  /**
   * Created in onCreate and released in onDestroy. The login click sends the name and password to
   * it through onKeyValue.
   */
  public PairCallback iPresenter;
  public SimpleActionBar actionBar;
  public EPassportFormEditText nameForm;
  /**
   * Bound in initView, and also read by the listener of the visibility checkbox.
   */
  public EPassportFormEditText passwordForm;

  /**
   * Builds a 24dp square checkbox that toggles password visibility. Checked shows the password as
   * typed; unchecked masks it.
   */
  private View generatePWDDisplaySwitchView() {
    // When PatchProxy reports a redirect for this method id, the result comes from the dispatched
    // implementation and the body below is skipped. Every method in these files starts with the
    // same guard.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6215021)) {
      return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6215021);
    }
    final CheckBox checkBox = new CheckBox(getContext());
    final int width = DensityUtil2.dp2px(getContext(), 24.0f);
    checkBox.setLayoutParams(new ViewGroup.LayoutParams(width, width));
    // A transparent button drawable hides the default check mark, so what the user sees comes from
    // the background resource alone.
    checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
    checkBox.setBackgroundResource(Paladin.resolve(R.drawable.epassport_login_password_img_bg));
    checkBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
              if (PatchProxy.isSupport(
                  new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
                  changeQuickRedirect, 2280641)) {
                PatchProxy.accessDispatch(
                    new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, 2280641);
                return;
              }
              if (passwordForm != null) {
                EditText pwdEdt = passwordForm.getEditText();
                if (pwdEdt != null) {
                  if (isChecked) {
                    pwdEdt.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
                  } else {
                    pwdEdt.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
                  }
                  // Puts the cursor back at the end of the text after the display mode changes, so
                  // typing continues where the user left off.
                  pwdEdt.setSelection(pwdEdt.length());
                }
              }
            }
    );
    // The box starts unchecked, matching the masking that initView applies. A new CheckBox is
    // already unchecked, so this call does not fire the listener.
    checkBox.setChecked(false);
    return checkBox;
  }

  private void initView(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5925480)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5925480);
      return;
    }
    actionBar = view.findViewById(R.id.action_bar);
    nameForm = view.findViewById(R.id.pfet_input_account);
    passwordForm = view.findViewById(R.id.pfet_input_password);
    passwordForm.addRightView(generatePWDDisplaySwitchView());
    // Masks the password from the start; only checking the toggle changes this.
    passwordForm.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
    actionBar.initBackIcon();

    Button loginButton = view.findViewById(R.id.account_login_btn);
    loginButton.setOnClickListener(v -> {
      if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 12267367)) {
        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 12267367);
        return;
      }
      // Sends the current text of both fields to the presenter, name first and password second.
      iPresenter.onKeyValue(nameForm.getText(), passwordForm.getText());
    });

    // Enables the login button only while both inputs are filled
    WgFactory.create()
        .addInput(nameForm.getEditText())
        .addInput(passwordForm.getEditText())
        .bindButton(loginButton);
  }

  /**
   * Server errors go first to SingletonRegistry, and only if it does not handle them is the
   * server's own message toasted. Any other throwable gets one fixed failure toast without asking
   * the registry.
   */
  @Override public void onAddAccountFailed(Throwable e) {
    if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 1677769)) {
      PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 1677769);
      return;
    }
    if (e instanceof ServerException) {
      if (!SingletonRegistry.getInstance().interceptAddAccountFailed(getActivity(), e)) {
        showToast(((ServerException) e).getErrorMsg());
      }
    } else {
      showToast("账号添加失败");
    }
  }

  /**
   * If SingletonRegistry handles the success, it decides what happens next. Otherwise a fixed
   * success toast is shown and the host activity is finished, which ends the add-account flow.
   */
  @Override public void onAddAccountSuccess(TokenBaseModel result) {
    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 8489392)) {
      PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 8489392);
      return;
    }

    boolean b = SingletonRegistry.getInstance().interceptAddAccountSuccess(getActivity(), result);
    if (!b) {
      showToast("账号添加成功");
      getActivity().finish();
    }
  }

  /**
   * Gives the view contract the host activity, which is null while the fragment is detached.
   */
  @Override public FragmentActivity getFragmentActivity() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10097726)) {
      return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
          10097726);
    }
    return getActivity();
  }

  /**
   * Paired with showLoading below; both switch BaseFragment's progress display through
   * showProgress.
   */
  @Override public void hideLoading() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15808845)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15808845);
      return;
    }
    showProgress(false);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this,
        changeQuickRedirect, 6271436)) {
      return (View) PatchProxy.accessDispatch(
          new Object[]{inflater, container, savedInstanceState}, this,
          changeQuickRedirect, 6271436);
    }
    // Inflates without attaching (false), because the fragment manager adds the returned view to
    // the container itself.
    return inflater.inflate(Paladin.resolve(R.layout.epassport_fragment_add_account), container,
        false);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect,
        4261019)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect,
          4261019);
      return;
    }
    super.onCreate(savedInstanceState);
    // Created before any view exists, so the presenter survives view recreation and is released
    // only in onDestroy.
    iPresenter = new AccountLoginPresenter(this);
  }

  @Override public void onDestroy() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5043965)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5043965);
      return;
    }
    super.onDestroy();
    // Releases the presenter after the base teardown; this relies on onCreate having created it.
    iPresenter.onDestroy();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect,
        9445539)) {
      PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect,
          9445539);
      return;
    }
    super.onViewCreated(view, savedInstanceState);
    // initView looks up ids in the inflated layout, so it must run after onCreateView has returned
    // the view.
    initView(view);
  }

  @Override public void showLoading() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9255434)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9255434);
      return;
    }
    showProgress(true);
  }

  /**
   * A factory with no arguments; the activity calls it only on first creation.
   */
  public static EPassportAddAccountFragment instance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6322262)) {
      return (EPassportAddAccountFragment) PatchProxy.accessDispatch(new Object[0], null,
          changeQuickRedirect, 6322262);
    }
    return new EPassportAddAccountFragment();
  }
}
