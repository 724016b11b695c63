/*
 * Lets the user set a new password. Three fields are checked on the device, then the current and
 * new passwords are posted along with the edper from the launching intent. Control runs onClick,
 * then validateInput, then changePassword, and ends in one of the request callbacks, which act
 * only on the request stored in mapiRequest. On success a confirmation dialog appears; pressing
 * its button returns RESULT_OK with the account under "merchantaccount", the key
 * ChangePhoneActivity's onActivityResult reads. canBack reports false until a request fails.
 */
package com.dianping.merchant.main.activity.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import unnamed.CacheableResource;
import unnamed.MsgResponse;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ChangePwdActivity extends MerchantActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button submitButton;
    /**
     * Filled by validateInput on every submit, even when validation fails; changePassword sends
     * whatever these last held.
     */
    private String currentPassword;
    private String newPassword;
    private String edper;
    /**
     * Null when nothing is pending; the callbacks compare by identity and clear it once handled.
     */
    private CacheableResource mapiRequest;
    /**
     * Set true only by onRequestFailed, so success never unlocks back navigation here.
     */
    private boolean backEnabled;

    static {
        b.a("4fded9b8cd33824e83bf55ee6c275100");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "49512fbb537c2c212106dfe0e45db92d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "49512fbb537c2c212106dfe0e45db92d");
            return;
        }
        super.onCreate(savedInstanceState);

        edper = this.getIntent().getStringExtra("edper");
        // Finishing before initViews leaves the submit button without a listener, so no request
        // can start.
        if (edper == null) {
            showShortToast("缺少必要参数");
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26aa641bf95a4c9dc9a9b42bde01fa8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26aa641bf95a4c9dc9a9b42bde01fa8e");
            return;
        }
        oldPasswordInput = (EditText) this.findViewById(R.id.old_pwd);
        newPasswordInput = (EditText) this.findViewById(R.id.new_pwd);
        confirmPasswordInput = (EditText) this.findViewById(R.id.new_pwd_confirm);
        submitButton = (Button) this.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onSetContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c96b3f30f5b06574fcd3344471397de5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c96b3f30f5b06574fcd3344471397de5");
            return;
        }
        setContentView(b.a(R.layout.change_pwd_activity));
    }

    private void changePassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "011b4c630483409cf46a6a957ce71960", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "011b4c630483409cf46a6a957ce71960");
            return;
        }
        // The handle is stored before exec so the callbacks can match the response to this
        // request.
        mapiRequest = mapiPost("https://apie.merchant.example/mapi/modifypassword.mp", this, "edper", edper, "currentpwd", currentPassword, "newpwd", newPassword);
        mapiService().exec(mapiRequest, this);
        showProgressDialog("正在修改密码...");
    }

    @Override
    public void onRequestFinish(CacheableResource mApiRequest, MsgResponse mApiResponse) {
        if (PatchProxy.isSupport(new Object[]{mApiRequest, mApiResponse}, this, changeQuickRedirect, false, "f0cf2a9a11f1fe7f8be7e69620b6cd23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mApiRequest, mApiResponse}, this, changeQuickRedirect, false, "f0cf2a9a11f1fe7f8be7e69620b6cd23");
            return;
        }
        if (mApiRequest == mapiRequest) {
            dismissDialog();
            mapiRequest = null;
            // The response result is cast without a check; showSuccessDialog receives null when
            // the result is null.
            showSuccessDialog((DPObject) mApiResponse.result());
        }
    }

    public void showSuccessDialog(final DPObject account) {
        if (PatchProxy.isSupport(new Object[]{account}, this, changeQuickRedirect, false, "9fcb35c43be9e4476110c18bfd0d5708", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{account}, this, changeQuickRedirect, false, "9fcb35c43be9e4476110c18bfd0d5708");
            return;
        }
        // With no account, no dialog is shown, no result is set and the screen stays open.
        if (null != account) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle("提示");
            ad.setMessage("保存成功。若您的账号还有其他小伙伴使用，请务必将新密码告诉他们哦，以免影响大家使用");
            ad.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                // The anonymous listener has its own patch field, checked the same way the outer
                // methods check theirs.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "b34c026847c862e553cd4c30fe79d39b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "b34c026847c862e553cd4c30fe79d39b");
                        return;
                    }
                    dialog.dismiss();
                    Intent intent = new Intent();
                    // The account captured from the response goes back to the caller, which is why
                    // the parameter is final.
                    intent.putExtra("merchantaccount", account);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            ad.show();
        }
    }

    @Override
    public void onRequestFailed(CacheableResource mApiRequest, MsgResponse mApiResponse) {
        if (PatchProxy.isSupport(new Object[]{mApiRequest, mApiResponse}, this, changeQuickRedirect, false, "21c4196cf45c4ccefa9ad3ba5a165e81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mApiRequest, mApiResponse}, this, changeQuickRedirect, false, "21c4196cf45c4ccefa9ad3ba5a165e81");
            return;
        }
        if (mApiRequest == mapiRequest) {
            dismissDialog();
            mapiRequest = null;
            // Shows the server's message and unlocks back navigation; the entered text stays in
            // the fields for another try.
            showShortToast(mApiResponse.message().content());
            backEnabled = true;
        }
    }

    @Override
    public void onProgressDialogCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e86b3dd2de99492ee9ebe437fe977c59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e86b3dd2de99492ee9ebe437fe977c59");
            return;
        }
        // Aborting and clearing together make a late response for this request fail the identity
        // check.
        if (mapiRequest != null) {
            mapiService().abort(mapiRequest, this, true);
            mapiRequest = null;
        }
    }

    @Override
    public boolean canBack() {
        return backEnabled;
    }

    @Override
    public boolean needCheckLogin() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9dd650d37a7b218101932a8f782dea8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9dd650d37a7b218101932a8f782dea8c");
            return;
        }
        if (v == submitButton) {
            if (!validateInput()) {
                return;
            }

            changePassword();
        }
    }

    private boolean validateInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1bd7b13d8ff6a3e865900c3a2c84ebc", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1bd7b13d8ff6a3e865900c3a2c84ebc");
        }
        // All three fields are read before any check, so both fields are updated even when an
        // early check fails.
        currentPassword = oldPasswordInput.getText().toString();
        newPassword = newPasswordInput.getText().toString();
        String newConfirmPassword = confirmPasswordInput.getText().toString();

        // Checks run in order and stop at the first failure: with the current password empty and
        // the new ones mismatched, only the current-password toast appears and that field gets
        // focus.
        if (TextUtils.isEmpty(currentPassword)) {
            showShortToast("请输入当前密码");
            oldPasswordInput.requestFocus();
            return false;
        }

        // TextUtils.isEmpty only catches null or zero length, so a password of spaces passes these
        // checks.
        if (TextUtils.isEmpty(newPassword)) {
            showShortToast("请输入新密码");
            newPasswordInput.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(newConfirmPassword)) {
            showShortToast("请确认新密码");
            confirmPasswordInput.requestFocus();
            return false;
        }

        // The match check is exact and case-sensitive, and runs only once all three fields are
        // non-empty; "abc" against "abc " fails here and focus goes to the confirm field.
        if (!newPassword.equals(newConfirmPassword)) {
            showShortToast("两次密码不一致");
            confirmPasswordInput.requestFocus();
            return false;
        }
        return true;
    }
}
