/*
 * Revokes a consumed coupon code through the merchant request API and, when the server asks for
 * it, runs a phone SMS check before retrying. cancelConsume sends the revoke request and reports
 * through the LoadCallback5 listener: error code "0" finishes, "3015" opens the verification
 * dialog, and any other code fails with the server message. In the dialog, one listener sends an
 * SMS code via sendSmsCode, and the confirm button runs verifyAndCancel, which checks the code and
 * on success closes the dialog and calls cancelConsume again. The loadingDialog built in the
 * constructor is shared by both SMS requests and dismissed in each of their callbacks.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.voucher.data.CancelConsumeReqBody;
import com.sankuai.merchant.voucher.data.CancelConsumeResult;
import com.sankuai.merchant.voucher.view.SendSmsDialog;

public class CancelConsumeFlow {
    /**
     * Static hook checked at the top of each method; when PatchProxy.isSupport reports a redirect,
     * accessDispatch runs instead and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8057471804399321367L);
    }

    /**
     * Created once per flow with the constructor's activity and reused by the send and verify
     * steps; the revoke request itself shows no loading indicator.
     */
    public DialogUtils2 loadingDialog;

    public CancelConsumeFlow(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 5411231)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 5411231);
            return;
        }
        loadingDialog = new DialogUtils2(activity);
    }

    /**
     * The listener may be null, and every callback checks it before use; results arrive through
     * the callbacks after execute, not as a return value.
     */
    public void cancelConsume(Activity activity, String couponCode, long poiId, String authUid, LoadCallback5 listener) {
        if (PatchProxy.isSupport(new Object[]{activity, couponCode, Long.valueOf(poiId), authUid, listener}, this, changeQuickRedirect, 5185357)) {
            PatchProxy.accessDispatch(new Object[]{activity, couponCode, Long.valueOf(poiId), authUid, listener}, this, changeQuickRedirect, 5185357);
            return;
        }
        CancelConsumeReqBody.Params params = new CancelConsumeReqBody.Params();
        params.code = couponCode;
        params.longPoiId = poiId;
        // The request carries AppEnvironment2's unique id and the OS version, e.g. "android 9"
        // when Build.VERSION.RELEASE is "9".
        params.uuid = AppEnvironment2.getUniqueId();
        params.ua = "android " + Build.VERSION.RELEASE;

        CancelConsumeReqBody body = new CancelConsumeReqBody();
        body.request = params;

        new MerchantRequest<CancelConsumeResult>(null
        ).setCall(CouponVerifyApis.getEcomService().cancelConsumeByAcctV2(body)
        ).setSuccessListener(new SuccessCallback2<CancelConsumeResult>() {
            @Override
            public void onSuccess(@NonNull CancelConsumeResult result) {
                // 撤销成功；error_code 0 撤销成功
                if (result.getErrCode().equals("0")) {
                    // Error code "0" means the revoke went through and is reported with onFinish.
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
                // 撤销不成功，需要手机验证
                else if (result.getErrCode().equals("3015")) {
                    // For "3015" the listener hears onSuccess, not onFinish, before the dialog
                    // opens; the final outcome comes later from the retried cancelConsume.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    showPhoneVerifyDialog(activity, result.getMobile(), couponCode, poiId, authUid, listener);
                }
                // 撤销不成功，不需要手机验证
                else {
                    // Any other code fails, falling back to a generic failure text when the server
                    // sent no message.
                    String msg = (result.getErrMsg() == null) ? "撤销失败" : result.getErrMsg();
                    if (listener != null) {
                        listener.onFail(msg);
                    }
                }
            }
        }).setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                // A null error still yields the generic failure text, and a thrown error is
                // reported the same way.
                String msg = (error == null) ? "撤销失败" : error.getMessage();
                if (listener != null) {
                    listener.onFail(msg);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (listener != null) {
                    listener.onFail("撤销失败");
                }
            }
        }).execute();
    }

    /**
     * Builds the SMS verification dialog, showing the returned mobile number or a placeholder text
     * when none came back.
     */
    private void showPhoneVerifyDialog(final Activity activity, String mobile, String couponCode, long poiId, String authUid, LoadCallback5 listener) {
        if (PatchProxy.isSupport(new Object[]{activity, mobile, couponCode, Long.valueOf(poiId), authUid, listener}, this, changeQuickRedirect, 11278526)) {
            PatchProxy.accessDispatch(new Object[]{activity, mobile, couponCode, Long.valueOf(poiId), authUid, listener}, this, changeQuickRedirect, 11278526);
            return;
        }

        SendSmsDialog.Builder builder = new SendSmsDialog.Builder();
        // setDismissOnClick(false) keeps the dialog open across button presses, so the user can
        // request a code, type it and confirm in one dialog; only a verified code or the cancel
        // button closes it.
        builder.setTitle("手机号安全验证")
                .setMessage("验证5分钟后撤销券码\n需合同负责人手机验证")
                .withText(mobile == null ? "获取手机号失败" : mobile)
                .setDismissOnClick(false)
                .withListener(new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        // The dialog is cast to SendSmsDialog to reach its code field and
                        // countdown.
                        sendSmsCode(activity, couponCode, (SendSmsDialog) dialog);
                    }
                })
                .addButtonText("确定", 1, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        // Confirm checks the typed code; the dialog stays open if the code is
                        // empty or rejected.
                        verifyAndCancel(activity, couponCode, poiId, authUid, listener, (SendSmsDialog) dialog);
                    }
                })
                .addButtonText("取消", 0, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        dialog.dismissAllowingStateLoss();
                    }
                }).create().show(activity);
    }

    /**
     * Reads the code the user typed into the dialog after sendSmsCode, so the dialog must be the
     * one that field lives in.
     */
    private void verifyAndCancel(final Activity activity, final String couponCode, final long poiId, final String authUid, final LoadCallback5 listener, final SendSmsDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{activity, couponCode, Long.valueOf(poiId), authUid, listener, dialog}, this, changeQuickRedirect, 15023062)) {
            PatchProxy.accessDispatch(new Object[]{activity, couponCode, Long.valueOf(poiId), authUid, listener, dialog}, this, changeQuickRedirect, 15023062);
            return;
        }

        String smsCode = dialog.getAuthCodeSmsEditText().getEditText().getText().toString();
        // Empty input shows a toast anchored to the dialog's content view and sends no request.
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils8.showToast(activity, "请输入验证码", false, dialog.getContentTextView());
            return;
        }

        loadingDialog.setMessage(activity.getString(R.string.voucher_verify_sms_verify));
        loadingDialog.show();

        new MerchantRequest<CancelConsumeResult>(null
        ).setCall(CouponVerifyApis.getEcomService().checkCancelCaptchaV2(smsCode)
        ).setSuccessListener(new SuccessCallback2<CancelConsumeResult>() {
            @Override
            public void onSuccess(@NonNull CancelConsumeResult result) {
                // The loading dialog is dismissed first in every callback so a failure never
                // leaves it showing.
                if (loadingDialog != null) loadingDialog.dismiss();
                // 手机验证成功
                if (result.getErrCode().equals("0")) {
                    // The dialog closes before the retry, and the retry runs the whole revoke
                    // again; a second "3015" would open a fresh verification dialog.
                    dialog.dismissAllowingStateLoss();
                    cancelConsume(activity, couponCode, poiId, authUid, listener);
                }
                // 手机验证失败
                else {
                    String msg = (result.getErrMsg() == null) ? "验证失败" : result.getErrMsg();
                    // Failures keep the dialog open and show the message as a toast so the user
                    // can enter the code again.
                    ToastUtils8.showToast(activity, msg, false, dialog.getContentTextView());
                }
            }
        }).setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                if (loadingDialog != null) loadingDialog.dismiss();
                String msg = (error == null) ? "验证失败" : error.getMessage();
                ToastUtils8.showToast(activity, msg, false, dialog.getContentTextView());
            }

            @Override
            public void onError(Throwable throwable) {
                if (loadingDialog != null) loadingDialog.dismiss();
                ToastUtils8.showToast(activity, "验证失败", false, dialog.getContentTextView());
            }
        }).execute();
    }

    /**
     * Asks the server to text a code for this coupon; on success the dialog's code field starts
     * its countdown.
     */
    private void sendSmsCode(Activity activity, String couponCode, final SendSmsDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{activity, couponCode, dialog}, this, changeQuickRedirect, 5997497)) {
            PatchProxy.accessDispatch(new Object[]{activity, couponCode, dialog}, this, changeQuickRedirect, 5997497);
            return;
        }

        loadingDialog.setMessage(activity.getString(R.string.voucher_verify_send));
        loadingDialog.show();

        new MerchantRequest<CancelConsumeResult>(null
        ).setCall(CouponVerifyApis.getEcomService().sendCancelCaptchaV2(couponCode)
        ).setSuccessListener(new SuccessCallback2<CancelConsumeResult>() {
            @Override
            public void onSuccess(@NonNull CancelConsumeResult result) {
                if (loadingDialog != null) loadingDialog.dismiss();
                // 验证码发送成功
                if (result.getErrCode().equals("0")) {
                    // The countdown starts only when the server reports "0"; other codes just show
                    // a toast.
                    dialog.getAuthCodeSmsEditText().startCountDown();
                }
                // 验证码发送失败
                else {
                    String msg = (result.getErrMsg() == null) ? "短信发送失败" : result.getErrMsg();
                    ToastUtils8.showToast(activity, msg, false, dialog.getContentTextView());
                }
            }
        }).setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                if (loadingDialog != null) loadingDialog.dismiss();
                String msg = (error == null) ? "短信发送失败" : error.getMessage();
                ToastUtils8.showToast(activity, msg, false, dialog.getContentTextView());
            }

            @Override
            public void onError(Throwable throwable) {
                if (loadingDialog != null) loadingDialog.dismiss();
                ToastUtils8.showToast(activity, "短信发送失败", false, dialog.getContentTextView());
            }
        }).execute();
    }
}
