/*
 * Runs the change-password screen. onCreate inflates the layout and reads whether the screen was
 * opened from a weak-password prompt. It then builds a ChangePwdPresenter and wires the views in
 * findViews and the reactive listeners in handleInteraction. Text in both fields decides whether
 * the complete button is enabled, and a click on it hands both texts to the presenter. The
 * presenter answers through changeSuccess or changeFailed, which show a toast and either close the
 * screen or keep it open for a retry. The weak-password flag is shared state: it turns the back
 * button into a logout and decides whether a success result is set.
 */
package com.meituan.epassport.modules.reset.password;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.extra.InputExtras;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ClearButtonBinder;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;

/**
 * View side of ChangePwdContract. It owns the widgets and forwards the submit action to
 * mPresenter, which calls back into changeSuccess and changeFailed.
 */
public class ChangePwdActivity extends BaseActivity implements ChangePwdContract.ChangePwdView {
    static {
        PaladinResolver.register("f1841a015bb2e715dfebebe97be83792");
    }
    /**
     * Static hook read by each PatchProxy.isSupport check in this class, including the anonymous
     * listeners. When a check passes, the call goes to PatchProxy.accessDispatch and the guarded
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText mOriginPwd;
    private EditText mNewPwd;
    private ToggleButton mOriginEye;
    private ToggleButton mNewEye;
    private ImageView mOriginClear;
    private ImageView mNewClear;
    private Button mCompleteButton;
    private ChangePwdPresenter mPresenter;
    /**
     * True only when the launching intent carries from_weak_pw=true. onCreate sets it before
     * findViews reads it, and changeSuccess reads it again.
     */
    private boolean isFromWeakPassword;

    public ChangePwdActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc1d5342089adebad863514bcc534501", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc1d5342089adebad863514bcc534501");
            return;
        }
        // Stays false until onCreate reads the intent extra, so any code that ran before onCreate
        // would see the ordinary flow.
        isFromWeakPassword = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "396b8e4be705ccf453687b8c302fc3a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "396b8e4be705ccf453687b8c302fc3a1");
            return;
        }
        super.onCreate(savedInstanceState);

        initContentView(PaladinResolver.resolve(R.layout.epassport_activity_change_pwd),
                true);
        setToolbarTitle(R.string.epassport_change_pwd);
        setBackButtonImage(ThemeConfig.getBackIcon());

        // This must run before findViews, because findViews branches on the flag to show the hint
        // and replace the back action.
        isFromWeakPassword = getIntent().getBooleanExtra("from_weak_pw", false);
        // The presenter is created before handleInteraction subscribes the complete-button click,
        // which dereferences mPresenter.
        mPresenter = createPresenter();

        findViews();
        handleInteraction();
    }

    /**
     * Builds the presenter from the shared API and scheduler instances and passes this activity as
     * its view. Results therefore arrive through changeSuccess and changeFailed.
     */
    public ChangePwdPresenter createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8fcbbe7f4d82056a0c1224abb628986", 4611686018427387904L)) {
            return (ChangePwdPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8fcbbe7f4d82056a0c1224abb628986");
        }
        return new ChangePwdPresenter(this, ApiProvider.getApi(), SchedulerProvider.getInstance());
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7854aa1598e1e77ec325ead78dc82ffc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7854aa1598e1e77ec325ead78dc82ffc");
            return;
        }
        mOriginPwd = (EditText) this.findViewById(R.id.origin_pwd);
        mNewPwd = (EditText) this.findViewById(R.id.new_pwd);
        mOriginEye = (ToggleButton) this.findViewById(R.id.origin_pwd_eye);
        mNewEye = (ToggleButton) this.findViewById(R.id.new_pwd_eye);
        mOriginClear = (ImageView) this.findViewById(R.id.origin_pwd_clear);
        mNewClear = (ImageView) this.findViewById(R.id.new_pwd_clear);
        mCompleteButton = (Button) this.findViewById(R.id.complete_button);

        // Both eye toggles start checked and both fields start with the visible-password input
        // type, so text shows in clear at first. The toggle state and the input type must agree,
        // because the click handlers derive the type from isChecked.
        mCompleteButton.setBackgroundResource(ThemeConfig.getButtonBackground());
        mOriginEye.setChecked(true);
        mNewEye.setChecked(true);
        mOriginPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);

        if (isFromWeakPassword) {
            this.findViewById(R.id.weak_pw_hint).setVisibility(View.VISIBLE);
            // Leaving the weak-password prompt logs the user out
            setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f53e9f268dec8a5907afb405b25e8c77", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f53e9f268dec8a5907afb405b25e8c77");
                        return;
                    }
                    // Logout runs asynchronously, and the two callbacks decide whether the screen
                    // closes.
                    EPassportSDK.getInstance().logout(ChangePwdActivity.this, new EPassportSDK.ILogoutCallback() {
                        @Override
                        public void onLogoutSuccess() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0785dbaa7a1457de9219ad41dcd2f4a7", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0785dbaa7a1457de9219ad41dcd2f4a7");
                                return;
                            }
                            ToastUtils2.showToast(ChangePwdActivity.this,
                                    ResourceUtils.getString(R.string.epassport_error_force_logout));
                            finish();
                        }

                        @Override
                        public void onLogoutFailure(String message) {
                            ToastUtils2.showToast(ChangePwdActivity.this, message);
                        }
                    });
                    // The screen closes only once logout succeeds. A failed logout shows its
                    // message and keeps the screen open.
                }
            });
        }
        // Any nonzero password mode caps only the new password at 16 characters. Mode 0 leaves the
        // limit that the layout sets.
        if (AccountGlobal.INSTANCE.getAccountParams().getPasswordMode() != 0) {
            InputExtras.setMaxLength(mNewPwd, 16);
        }
    }

    private void handleInteraction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "965c8f0d52d3e3bdc0970939501f270e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "965c8f0d52d3e3bdc0970939501f270e");
            return;
        }
        // Each text and focus stream is subscribed more than once, by the clear-button binders and
        // by the enable logic below. Each subscriber gets its own listener on the field.
        Observable<CharSequence> originText = RxTextView.textChanges(mOriginPwd);
        Observable<CharSequence> newText = RxTextView.textChanges(mNewPwd);
        Observable<Boolean> originFocus = RxView.focusChanges(mOriginPwd);
        Observable<Boolean> newFocus = RxView.focusChanges(mNewPwd);

        // A clear icon's visibility depends on both its field's text and its focus. bindClear then
        // empties the matching field when the icon is tapped.
        ClearButtonBinder.bindVisibility(mOriginClear, originText, originFocus);
        ClearButtonBinder.bindVisibility(mNewClear, newText, newFocus);

        ClearButtonBinder.bindClear(mOriginClear, mOriginPwd);
        ClearButtonBinder.bindClear(mNewClear, mNewPwd);

        // ToggleButton flips its checked state before the click listener runs, so isChecked here
        // is the new state. For example, tapping a checked eye yields false, and the field becomes
        // a masked password.
        RxView.clicks(mOriginEye).map(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "8d5d1ca5512783a520da5a7d69aba521", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "8d5d1ca5512783a520da5a7d69aba521");
                }
                return mOriginEye.isChecked();
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean type) {
                if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "a570ec3b132c9a35e2381496cb1cb0bd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "a570ec3b132c9a35e2381496cb1cb0bd");
                    return;
                }
                if (type) {
                    mOriginPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mOriginPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Setting the input type can move the cursor, so it is placed back after the last
                // character. An empty field is skipped because there is no position to restore.
                Editable text = mOriginPwd.getText();
                if (!TextUtils.isEmpty(text)) {
                    Selection.setSelection(text, text.length());
                }
            }
        });
        // Same visibility handling as the origin field, applied to the new-password field and its
        // eye.
        RxView.clicks(mNewEye).map(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "aa5343070e9bde7df25e8bbca6f6924d", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "aa5343070e9bde7df25e8bbca6f6924d");
                }
                return mNewEye.isChecked();
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean type) {
                if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "787c1ccdfd340f74ea2716700570acf6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "787c1ccdfd340f74ea2716700570acf6");
                    return;
                }
                if (type) {
                    mNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                Editable text = mNewPwd.getText();
                if (!TextUtils.isEmpty(text)) {
                    Selection.setSelection(text, text.length());
                }
            }
        });

        // One boolean stream per field, each true while that field is non-empty. Adding a third
        // field to the form means adding a third stream here.
        List<Observable<Boolean>> observables = new ArrayList<>();
        observables.add(originText.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
                if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "e253f4623df772af2f51b7ec68f9380d", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "e253f4623df772af2f51b7ec68f9380d");
                }
                return !TextUtils.isEmpty(charSequence);
            }
        }));
        observables.add(newText.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
                if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "d83de567ca97b668395e3f711e3152a9", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "d83de567ca97b668395e3f711e3152a9");
                }
                return !TextUtils.isEmpty(charSequence);
            }
        }));

        // combineLatest emits only after every stream has emitted once, then again on each change.
        // The result is the AND of all flags. For example, origin "abc" and new "" give
        // [true,false], so the button is disabled; typing "x" into the new field gives
        // [true,true], so it is enabled. textChanges emits the current text on subscribe, so the
        // button starts disabled while both fields are empty.
        Observable.combineLatest(observables, new FuncN<Boolean>() {
            @Override
            public Boolean call(Object... args) {
                if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, "20bdb69a703e5d33d6f4944d9d14a8ae", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, "20bdb69a703e5d33d6f4944d9d14a8ae");
                }
                // Any single false short-circuits to false. An empty args array would return true,
                // but this list always holds two streams.
                for (Object arg : args) {
                    if (!((Boolean) arg)) {
                        return false;
                    }
                }
                return true;
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isEnable) {
                if (PatchProxy.isSupport(new Object[]{isEnable}, this, changeQuickRedirect, false, "79b1f7b83c694f7873a801e2c509eb25", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{isEnable}, this, changeQuickRedirect, false, "79b1f7b83c694f7873a801e2c509eb25");
                    return;
                }
                mCompleteButton.setEnabled(isEnable);
            }
        });

        // Both texts are sent exactly as typed. Nothing here trims them, compares them, or
        // disables the button while the request is pending, so repeated taps call changePassword
        // repeatedly.
        RxView.clicks(mCompleteButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void o) {
                if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "ef178ce183d4c6b490cc9d8628e93962", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "ef178ce183d4c6b490cc9d8628e93962");
                    return;
                }
                mPresenter.changePassword(
                        mOriginPwd.getText().toString(),
                        mNewPwd.getText().toString());
            }
        });
    }

    /**
     * Called by the presenter after a successful change. It confirms with a toast and closes the
     * screen.
     */
    @Override
    public void changeSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7bbb55129f274a8f7987bda68b934c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7bbb55129f274a8f7987bda68b934c6");
            return;
        }
        ToastUtils2.showToast(this,
                getString(R.string.epassport_password_changed));
        // RESULT_OK is set only in the weak-password flow, so the caller that opened the prompt
        // can tell the change succeeded. In the ordinary flow the activity finishes with the
        // platform default result.
        if (isFromWeakPassword) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Called by the presenter when the change fails. The screen and both typed fields stay as they
     * are, so the user can edit and resubmit.
     */
    @Override
    public void changeFailed(BizApiResponse<IntResult> response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "bf3d3bcc90ea1837c66e2cfdf26adfa7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "bf3d3bcc90ea1837c66e2cfdf26adfa7");
            return;
        }
        // The generic failure string is passed to getErrorMsg along with the response. The toast
        // shows whatever message that call returns.
        ToastUtils2.showToast(this,
                response.getErrorMsg(getString(R.string.epassport_change_password_failed)));
    }

}
