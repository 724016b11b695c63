/*
 * Screen that replaces the user's login account with a new one. onCreate sets the layout, title
 * and back icon, builds a ChangeAccountPresenterImpl over ApiProvider.getApi(), then finds the
 * views and wires them. The clear icon follows the field's text and focus, the complete button is
 * enabled only while the field has text, and a click sends the text to the presenter. The
 * presenter answers through changeSuccess, which stores the submitted account and closes the
 * screen, or through changeFailed, which shows a toast.
 */
package com.meituan.epassport.modules.reset.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.epassport.utils.ClearButtonBinder;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ChangeAccountActivity extends BaseActivity implements ChangeAccountContract.ChangeAccountView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ChangeAccountContract.ChangeAccountPresenter mPresenter;
    private EditText mNewAccount;
    private ImageView mClear;
    private Button mCompleteButton;
    /**
     * Account text captured at the moment of the click, read again in changeSuccess.
     */
    private String mSubmittedAccount;

    // Registers this class with Paladin.
    static {
        PaladinResolver.register("720cc24a28c3c60d573c9e6f47c3f95a");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4e25a4986e1c36afead9067714a8099a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "4e25a4986e1c36afead9067714a8099a");
            return;
        }
        super.onCreate(savedInstanceState);
        initContentView(PaladinResolver.resolve(R.layout.epassport_activity_change_account), true);
        setToolbarTitle(R.string.epassport_change_account);
        setBackButtonImage(ThemeConfig.current.getBackButtonRes());
        // createPresenter also assigns mPresenter itself; it must run before handleInteraction,
        // whose click handler calls the presenter.
        mPresenter = this.createPresenter();
        // Views are found before handleInteraction, since the bindings subscribe to them.
        findViews();
        handleInteraction();
    }

    public ChangeAccountContract.ChangeAccountPresenter createPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "261146a518d7c37c7fc330e2be2e4e83", 4611686018427387904L)) {
            return (ChangeAccountContract.ChangeAccountPresenter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "261146a518d7c37c7fc330e2be2e4e83");
        }
        mPresenter = new ChangeAccountPresenterImpl(this, ApiProvider.getApi());
        return mPresenter;
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecf690c2317cf92a4bb8ad0c7ae24992", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecf690c2317cf92a4bb8ad0c7ae24992");
            return;
        }
        super.onPause();
        // The presenter is detached on every pause of the activity.
        mPresenter.detach();
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e26efc66d7c56a906e554dd7782a39ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e26efc66d7c56a906e554dd7782a39ba");
            return;
        }
        TextView originAccount = (TextView) findViewById(R.id.origin_account);
        mNewAccount = (EditText) findViewById(R.id.user_account);
        mClear = (ImageView) findViewById(R.id.username_clear);
        mCompleteButton = (Button) findViewById(R.id.complete_button);
        mCompleteButton.setBackgroundResource(ThemeConfig.current.getButtonBackgroundRes());
        // The current login from EPassportSDK is inserted into the format string from resources.
        originAccount.setText(String.format(ResourceUtils.getString(R.string.epassport_sub_edit_account_account), EPassportSDK.getInstance().getLogin(this)));
    }

    private void handleInteraction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de55be575f2a1f8cef742a624312274d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de55be575f2a1f8cef742a624312274d");
            return;
        }
        // Both streams come from the new-account field; the text stream feeds the clear-icon
        // binding and the button-enable mapping.
        final Observable<CharSequence> textChangeEvents = RxTextView.textChanges(mNewAccount);
        final Observable<Boolean> hasFocusEvents = RxView.focusChanges(mNewAccount);
        ClearButtonBinder.bindVisibility(mClear, textChangeEvents, hasFocusEvents);
        ClearButtonBinder.bindClear(mClear, mNewAccount);
        // RxTextView.textChanges emits the current text on subscription, so the button starts
        // disabled while the field is empty.
        textChangeEvents.map(new Func1<CharSequence, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call(CharSequence text) {
                if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "bca60708ebda94947bc90d9ee78a3354", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "bca60708ebda94947bc90d9ee78a3354");
                }
                // Example: "" maps to false and "a" to true; a lone space counts as text and also
                // enables the button.
                return !TextUtils.isEmpty(text);
            }
        }).subscribe(new Action1<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Boolean enable) {
                if (PatchProxy.isSupport(new Object[]{enable}, this, changeQuickRedirect, false, "48adcaafc5096a5f7d67a6eaa813830d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{enable}, this, changeQuickRedirect, false, "48adcaafc5096a5f7d67a6eaa813830d");
                    return;
                }
                mCompleteButton.setEnabled(enable);
            }
        });
        RxView.clicks(mCompleteButton).subscribe(new Action1<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "44b8aec1cfab496053f61d6ae2f7d50b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "44b8aec1cfab496053f61d6ae2f7d50b");
                    return;
                }
                // Kept in a field so that changeSuccess saves what was sent, even if the field is
                // edited while the request is pending.
                mSubmittedAccount = mNewAccount.getText().toString();
                mPresenter.changeAccount(mSubmittedAccount);
            }
        });
    }

    @Override
    public void changeSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a20fdcaf7857e702755120a58ca3e51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a20fdcaf7857e702755120a58ca3e51");
            return;
        }
        // The saved login is the account submitted with the request, not the field text at
        // success time.
        UserStorage.saveLogin(this, mSubmittedAccount);
        // The toast is shown before finish closes the activity; the saved login above is the one
        // the SDK reads for the current account.
        ToastUtils2.show(this, getString(R.string.epassport_account_changed));
        finish();
    }

    @Override
    public void changeFailed(BizApiResponse<IntResult> response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "89226479060490c09379da9ecf22c80f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "89226479060490c09379da9ecf22c80f");
            return;
        }
        // The failure string from resources is passed to getErrorMsg along with the response.
        ToastUtils2.show(this, response.getErrorMsg(getString(R.string.epassport_change_account_failed)));
    }
}
