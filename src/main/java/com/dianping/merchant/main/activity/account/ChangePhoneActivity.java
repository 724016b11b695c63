/*
 * Collects a new phone number, posts it together with the edper from the launching intent and the
 * chosen country code, and on success opens the password-change screen. Control runs onClick, then
 * validatePhoneNumber, then bindPhone, and ends in one of the request callbacks. mapiRequest holds
 * the single request in flight; each callback acts only when handed that same object, and then
 * clears the field. Success replaces edper with the value taken from the response and starts the
 * password screen for a result; onActivityResult then finishes this screen, passing on whichever
 * account object it holds. canBack reports false until a bind request fails.
 */
package com.dianping.merchant.main.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import unnamed.CacheableResource;
import unnamed.MsgResponse;
import unnamed.PasswordValidator;
import com.dianping.widget.PhoneNumberLayout;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ChangePhoneActivity extends MerchantActivity implements View.OnClickListener {

    /**
     * Static and null by default; every method hands its arguments to PatchProxy.isSupport first,
     * and when that returns true, accessDispatch runs in place of the body below and the method
     * returns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Button submitButton;
    private PhoneNumberLayout phoneNumberLayout;
    private String phoneNumber;
    /**
     * Required: onCreate finishes without it. The bind response later overwrites it, and
     * startChangePwdActivity forwards the overwritten value.
     */
    private String edper;
    /**
     * Null when no request is pending; the callbacks compare against it by identity, so a response
     * for an aborted request is ignored.
     */
    private CacheableResource mapiRequest;
    private String countryCode;
    /**
     * Starts false and is set true only in onRequestFailed; canBack returns it as is.
     */
    public boolean backEnabled;
    /**
     * First set from the bind response, then possibly replaced by the account the password screen
     * returns.
     */
    private DPObject merchantAccount;

    static {
        b.a("d66019a3cda9160df05b937773afc3a4");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8613c2f862308eee328ddf716fee839b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "8613c2f862308eee328ddf716fee839b");
            return;
        }
        super.onCreate(savedInstanceState);

        edper = this.getIntent().getStringExtra("edper");
        // Returning before initViews means no listener is attached, so this finishing screen can
        // never send a request.
        if (edper == null) {
            showShortToast("缺少必要参数");
            finish();
            return;
        }
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5170d4974f650be4d459a50ad9d3df34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5170d4974f650be4d459a50ad9d3df34");
            return;
        }
        submitButton = (Button) this.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        phoneNumberLayout = (PhoneNumberLayout) findViewById(R.id.phone_number);
        phoneNumberLayout.bindActivity(this);
        phoneNumberLayout.setInputHint("需要绑定的手机号");
    }

    @Override
    public void onSetContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d89a6b905a31fc6e4307b88cf8a1e5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d89a6b905a31fc6e4307b88cf8a1e5c");
            return;
        }
        setContentView(b.a(R.layout.change_phone_activity));
    }

    private void bindPhone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28c263ebe9d00736e6ea72321e9670a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28c263ebe9d00736e6ea72321e9670a0");
            return;
        }
        // phoneNumber and countryCode were stored by onClick and validatePhoneNumber just before
        // this call; keeping the handle before exec lets the callbacks recognise their own
        // request.
        mapiRequest = mapiPost("https://apie.merchant.example/mapi/bindphone.mp", this, "edper", edper, "phoneno", phoneNumber, "intercode", countryCode);
        mapiService().exec(mapiRequest, this);
        showProgressDialog("正在绑定手机号...");
    }

    @Override
    public void onRequestFinish(CacheableResource mApiRequest, MsgResponse mApiResponse) {
        if (PatchProxy.isSupport(new Object[]{mApiRequest, mApiResponse}, this, changeQuickRedirect, false, "0ec638edbad65ce44184efce685f71f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mApiRequest, mApiResponse}, this, changeQuickRedirect, false, "0ec638edbad65ce44184efce685f71f8");
            return;
        }
        // A response whose request is not the stored one, for example one aborted in
        // onProgressDialogCancel, falls through without effect.
        if (mApiRequest == mapiRequest) {
            dismissDialog();
            mapiRequest = null;
            merchantAccount = (DPObject) mApiResponse.result();
            // The edper from this response, not the one from the intent, is what the password
            // screen receives.
            edper = merchantAccount.f("Edper");
            startChangePwdActivity();
        }
    }

    @Override
    public void onRequestFailed(CacheableResource mApiRequest, MsgResponse mApiResponse) {
        if (PatchProxy.isSupport(new Object[]{mApiRequest, mApiResponse}, this, changeQuickRedirect, false, "d2ae0aff3c83446ef6c33db5caa25862", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mApiRequest, mApiResponse}, this, changeQuickRedirect, false, "d2ae0aff3c83446ef6c33db5caa25862");
            return;
        }
        if (mApiRequest == mapiRequest) {
            dismissDialog();
            mapiRequest = null;
            // The server's message is shown, and back navigation is unlocked so the user can leave
            // after a failed bind.
            showShortToast(mApiResponse.message().content());
            backEnabled = true;
        }
    }

    @Override
    public void onProgressDialogCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f3387e0a30441af08ca2f5cb123baed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f3387e0a30441af08ca2f5cb123baed");
            return;
        }
        // Clearing the field after abort makes any late callback for that request fail the
        // identity check.
        if (mapiRequest != null) {
            mapiService().abort(mapiRequest, this, true);
            mapiRequest = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "64e5564b06ca72b204c8fa79ae8c6496", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "64e5564b06ca72b204c8fa79ae8c6496");
            return;
        }
        // The country code is read for any clicked view, before the check that the view is the
        // submit button.
        this.countryCode = phoneNumberLayout.getCountryCode();
        if (v == submitButton) {
            if (!validatePhoneNumber()) return;

            bindPhone();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "7ca9b04d18169295db67ba28ed2f2b4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "7ca9b04d18169295db67ba28ed2f2b4d");
            return;
        }
        // A RESULT_OK with data lets the password screen's account replace the bind response; in
        // every other case the bind response's account is kept, and this screen finishes either
        // way.
        if (resultCode == RESULT_OK && data != null) {
            merchantAccount = data.getParcelableExtra("merchantaccount");
        }
        finishWithResult(merchantAccount);
    }

    private void startChangePwdActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af3092454b4e047075653e98aae31ac3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af3092454b4e047075653e98aae31ac3");
            return;
        }
        // onActivityResult does not check request code 1, so any returning activity leads to
        // finishWithResult.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://changepwd"));
        intent.putExtra("edper", edper);
        startActivityForResult(intent, 1);
    }

    public void finishWithResult(DPObject result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "945b83c0acb557611f503b261e43842a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "945b83c0acb557611f503b261e43842a");
            return;
        }
        // With a null account no result is set, so the caller gets whatever result was set before,
        // which is the default unless something else set one.
        if (result != null) {
            Intent intent = new Intent();
            intent.putExtra("merchantaccount", result);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public boolean canBack() {
        return backEnabled;
    }

    @Override
    public boolean needCheckLogin() {
        return false;
    }

    private boolean validatePhoneNumber() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c61a5330237c844575d3635121b6b10", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c61a5330237c844575d3635121b6b10");
        }
        // Stored before the check, so phoneNumber holds the last value read even when the check rejects
        // it.
        phoneNumber = phoneNumberLayout.getPhoneNumber();
        // On rejection focus returns to the number field and onClick stops before bindPhone, so no
        // request is sent.
        if (!PasswordValidator.isValidPhone(phoneNumber)) {
            showShortToast("请输入正确的手机号");
            phoneNumberLayout.getEditText().requestFocus();
            return false;
        }

        return true;
    }
}
