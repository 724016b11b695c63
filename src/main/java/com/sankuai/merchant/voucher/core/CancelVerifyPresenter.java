/*
 * Runs a cancel-consume request through the ecom API and reports the result to a
 * CancelVerifyListener. When the reply asks for phone checking, cancelConsume opens an SMS dialog:
 * its send listener runs sendCaptcha, and one of its buttons runs verifyCaptcha. After the server
 * accepts the typed code, verifyCaptcha closes the dialog and calls cancelConsume again with the
 * same arguments. The flow ends when the server accepts or refuses the cancel, or when the user
 * closes the dialog. Every request is enqueued and answered asynchronously, and the two SMS calls
 * share one LoadingDialog created with the presenter.
 */
package com.sankuai.merchant.voucher.core;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.widget.LoadingDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ResultListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.voucher.api.VerifyApiHolder;
import com.sankuai.merchant.voucher.data.CancelConsumeResult;
import com.sankuai.merchant.voucher.view.SendSmsDialog;

public class CancelVerifyPresenter {

    /**
     * Shared by sendCaptcha and verifyCaptcha: each shows it before its request, and every
     * callback of that request dismisses it first.
     */
    public LoadingDialog progressDialog;

    public CancelVerifyPresenter(Activity activity) {
        progressDialog = new LoadingDialog(activity);
    }

    /**
     * Sends the cancel request for ticket, with poiId turned into a string, and maps the reply to
     * one listener call. In the SMS case the listener is notified and the dialog also opens. A
     * null listener is allowed; outcomes are then dropped, but the SMS dialog still appears.
     */
    public void cancelConsume(final Activity activity, final String ticket, final int poiId, final String dealId, final CancelVerifyListener listener) {
        new MerchantRequest<CancelConsumeResult>(null)
                .setCall(VerifyApiHolder.getEcomApi().cancelConsumeByAcctV2(ticket, String.valueOf(poiId), dealId, 1, "eapp"))
                .setSuccessListener(new SuccessListener<CancelConsumeResult>() {
                    @Override
                    public void onSuccess(@NonNull CancelConsumeResult data) {
                        // errCode "0" is reported as success. Any code other than "0" and "3015"
                        // goes to onError with the server message, or with an empty string when
                        // the server sends none.
                        if (data.getErrCode().equals("0")) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else if (data.getErrCode().equals("3015")) {
                            // phone verification by SMS is needed before the cancel can go through
                            if (listener != null) {
                                listener.onSmsRequired();
                            }
                            // All cancel arguments travel into the dialog so that a passed code
                            // check can repeat this same request.
                            showMobileDialog(activity, data.getMobile(), ticket, poiId, dealId, listener);
                        } else {
                            String errMsg = data.getErrMsg() == null ? "" : data.getErrMsg();
                            if (listener != null) {
                                listener.onError(errMsg);
                            }
                        }
                    }
                })
                .setErrorListener(new ResultListener<ApiResponse.Error>() {
                    @Override
                    public void onSuccess(@Nullable ApiResponse.Error data) {
                        // The error object may be null; the listener then gets an empty message
                        // rather than null.
                        String msg = data == null ? "" : data.getMessage();
                        if (listener != null) {
                            listener.onError(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport failures reach the listener only as an empty string.
                        if (listener != null) {
                            listener.onError("");
                        }
                    }
                }).enqueue();
    }

    /**
     * Builds and shows the SMS dialog. A null phone number is replaced by a fixed fallback text,
     * so the dialog still opens. The button added with index 1 starts verifyCaptcha, and the one
     * with index 0 only dismisses the dialog.
     */
    private void showMobileDialog(final Activity activity, String phoneNumber, final String ticket, final int poiId, final String dealId, final CancelVerifyListener listener) {
        new SendSmsDialog.SendSmsDialogBuilder()
                .setTitle("\u624b\u673a\u53f7\u5b89\u5168\u9a8c\u8bc1")
                .setContent("\u9a8c\u8bc15\u5206\u949f\u540e\u64a4\u9500\u5238\u7801\n\u9700\u5408\u540c\u8d1f\u8d23\u4eba\u624b\u673a\u9a8c\u8bc1")
                .setPhoneNumber(phoneNumber == null ? "\u83b7\u53d6\u624b\u673a\u53f7\u5931\u8d25" : phoneNumber)
                .setCancelable(false)
                .setSendCodeListener(new BaseDialog.DialogDismissListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        // The cast relies on the builder producing a SendSmsDialog, because
                        // sendCaptcha needs its code input and content view.
                        sendCaptcha(activity, ticket, (SendSmsDialog) dialog);
                    }
                })
                .addButton("", 1, new BaseDialog.DialogDismissListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        verifyCaptcha(activity, ticket, poiId, dealId, listener, (SendSmsDialog) dialog);
                    }
                })
                .addButton("", 0, new BaseDialog.DialogDismissListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        // Closing here calls no listener method, so after onSmsRequired the caller
                        // hears nothing more.
                        dialog.dismissAllowingStateLoss();
                    }
                })
                .build()
                .show(activity);
    }

    /**
     * Reads the typed code from the dialog and checks it with the server. An empty field stops
     * here with a toast anchored to the dialog's content view, so neither a request nor the
     * loading dialog happens. Only the code is sent; ticket, poiId, dealId and listener are kept
     * solely to retry cancelConsume after a pass.
     */
    private void verifyCaptcha(final Activity activity, final String ticket, final int poiId, final String dealId, final CancelVerifyListener listener, final SendSmsDialog sendSmsDialog) {
        String captcha = sendSmsDialog.getAuthCodeSmsEditText().getEditText().getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils2.showToast(activity, "", false, sendSmsDialog.getContentTextView());
            return;
        }

        progressDialog.setMessage(activity.getString(R.string.voucher_verify_sms_verify));
        progressDialog.show();
        new MerchantRequest<CancelConsumeResult>(null)
                .setCall(VerifyApiHolder.getEcomApi().checkCancelCaptchaV2(captcha))
                .setSuccessListener(new SuccessListener<CancelConsumeResult>() {
                    @Override
                    public void onSuccess(@NonNull CancelConsumeResult data) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // On a pass the SMS dialog closes and the original cancel is sent again;
                        // if the server asks for SMS once more, showMobileDialog opens a new
                        // dialog. On any other code the dialog stays open for another try and
                        // shows the server message, or empty text.
                        if (data.getErrCode().equals("0")) {
                            sendSmsDialog.dismissAllowingStateLoss();
                            cancelConsume(activity, ticket, poiId, dealId, listener);
                        } else {
                            String errMessgae = data.getErrMsg() == null ? "" : data.getErrMsg();
                            ToastUtils2.showToast(activity, errMessgae, false, sendSmsDialog.getContentTextView());
                        }
                    }
                })
                .setErrorListener(new ResultListener<ApiResponse.Error>() {
                    // Both failure paths dismiss the loading dialog, then toast inside the SMS
                    // dialog, which stays open.
                    @Override
                    public void onSuccess(@Nullable ApiResponse.Error data) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        String errorMessage = data == null ? "" : data.getMessage();
                        ToastUtils2.showToast(activity, errorMessage, false, sendSmsDialog.getContentTextView());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils2.showToast(activity, "", false, sendSmsDialog.getContentTextView());
                    }
                }).enqueue();

    }

    /**
     * Asks the server to send an SMS code for ticket. Only errCode "0" calls onShow on the
     * dialog's code input. Every other outcome only shows a toast, using a fixed fallback text
     * when the server gives no message or the request fails in transport.
     */
    private void sendCaptcha(final Activity activity, final String ticket, final SendSmsDialog sendSmsDialog) {
        progressDialog.setMessage(activity.getString(R.string.voucher_verify_send));
        progressDialog.show();

        new MerchantRequest<CancelConsumeResult>(null)
                .setCall(VerifyApiHolder.getEcomApi().sendCancelCaptchaV2(ticket))
                .setSuccessListener(new SuccessListener<CancelConsumeResult>() {
                    @Override
                    public void onSuccess(@NonNull CancelConsumeResult data) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (data.getErrCode().equals("0")) {
                            sendSmsDialog.getAuthCodeSmsEditText().onShow();
                        } else {
                            String errorMessage = data.getErrMsg() == null ? "\u77ed\u4fe1\u53d1\u9001\u5931\u8d25" : data.getErrMsg();
                            ToastUtils2.showToast(activity, errorMessage, false, sendSmsDialog.getContentTextView());
                        }
                    }
                })
                .setErrorListener(new ResultListener<ApiResponse.Error>() {
                    @Override
                    public void onSuccess(@Nullable ApiResponse.Error data) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        String errorMessage = data == null ? "\u77ed\u4fe1\u53d1\u9001\u5931\u8d25" : data.getMessage();
                        ToastUtils2.showToast(activity, errorMessage, false, sendSmsDialog.getContentTextView());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils2.showToast(activity, "\u77ed\u4fe1\u53d1\u9001\u5931\u8d25", false, sendSmsDialog.getContentTextView());
                    }
                }).enqueue();
    }
}
