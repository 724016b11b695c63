/*
 * Drives checking and redeeming a voucher code on a host activity. verifyCode shows progress and
 * asks the server for the coupon's detail at the current store. The answer's code picks the next
 * step: a re-login prompt for another account, a store picker when the code belongs to a different
 * store, or a confirm dialog or new verify screen when the code is valid. Confirming calls
 * verifyCoupon, which posts the verify request and, on success, opens a result screen, uploads
 * Wi-Fi and location data, logs analytics and may print a receipt. attach must run first, because
 * every dialog, string lookup and activity start uses the stored activity. The LoadingView2
 * callback gets the progress, hide and end-of-verify calls and supplies the input method; once
 * clearCallback nulls it, those calls are skipped and the input method falls back to 1.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.base.util.PrinterHelper;
import com.sankuai.merchant.platform.fast.baseui.PermissionRequester;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.ButtonShape;
import com.sankuai.merchant.platform.fast.widget.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.voucher.NewVerifyActivity;
import com.sankuai.merchant.voucher.OneClickPaymentResultActivity;
import com.sankuai.merchant.voucher.ScanToVerifyPageMode;
import com.sankuai.merchant.voucher.VerifyResultActivity;
import com.sankuai.merchant.voucher.core.VerifyConstants;
import com.sankuai.merchant.voucher.data.CouponDetail;
import com.sankuai.merchant.voucher.data.CouponVerifyResult;
import com.sankuai.merchant.voucher.data.NewFullDetail;
import com.sankuai.merchant.voucher.data.NewTicketDetail;
import com.sankuai.merchant.voucher.data.OneClickPaymentCouponDetail;
import com.sankuai.merchant.voucher.data.ScanPhotoTrackParamsData;
import com.sankuai.merchant.voucher.data.SqtInfo;
import com.sankuai.merchant.voucher.view.CouponVerifyBlock;
import com.sankuai.merchant.voucher.view.NoticeBarTagView;
import com.sankuai.merchant.voucher.view.OneClickPaymentCouponVerifyBlock;
import com.sankuai.merchant.voucher.view.TwoLevelRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no server state of its own: each flow is chained through request callbacks and dialog
 * button listeners, and all of them run against the activity and callback stored by attach.
 */
public class CouponVerifyDelegate {

    /**
     * Set by attach and used as the context for every dialog, inflation, string lookup and
     * activity start; null or finishing means server answers are dropped.
     */
    public Activity activity;

    /**
     * Host view that receives progress, hide and end-of-verify calls and reports the input method
     * through getProgress(); every use is guarded against null.
     */
    public LoadingView2 callback;

    /**
     * Scan-page tracking data for the current verify only; verifyCode clears it and trackScanPage
     * reads it after a successful verify.
     */
    public ScanPhotoTrackParamsData scanTrackParams;

    /**
     * Store name written by resolvePoiName just before it is put on the result intent or a printed
     * receipt.
     */
    public String poiName;

    /**
     * Name of the store last chosen in the single- or multi-store dialog, so resolvePoiName can
     * name that store when the verified POI is not the home one.
     */
    public String lastPoiName;

    /**
     * Must run before any verify call. It also shows the print dialog at once on devices where
     * PrinterHelper.isWangposDevice() is true.
     */
    public void attach(FragmentActivity activity, LoadingView2 callback) {
        this.activity = activity;
        this.callback = callback;
        if (PrinterHelper.isWangposDevice()) {
            PrinterHelper.showPrintDialog(activity);
        }
    }

    /**
     * Entry point for a typed or scanned code. An empty or null code ends in an error dialog
     * without any request; otherwise the code is looked up at the home store.
     */
    public void verifyCode(String code) {
        // Cleared first so tracking from an earlier scan is never reported for this code;
        // verifyCodeWithTrack sets it again afterwards.
        scanTrackParams = null;
        if (TextUtils.isEmpty(code)) {
            final String message = getString(R.string.voucher_empty_code_tip);
            new BaseDialog.Builder<>()
                    .setTitle(message)
                    .addButtonText(getString(R.string.voucher_empty_code_confirm), 1, new BaseDialog.ButtonClickListener<BaseDialog>() {
                        @Override
                        public void onClick4(BaseDialog button) {
                            endVerify();
                            Map<String, Object> custom = new HashMap<>();
                            custom.put("error", message);

                            Map<String, Object> val_lab = new HashMap<>();
                            // source maps input method 0 to 1 and every other value to 2, the same
                            // mapping used by each analytics call in this class.
                            val_lab.put("source", getInputMethod() == 0 ? 1 : 2);

                            MerchantStatistics.sendEventLog(null, "verify", val_lab, "click_errorbox", custom, button.getButton(0));
                        }
                    }).setCancelable3(false).setCanceledOnTouchOutside(false)
                    .create().show(activity);
        } else {
            showProgress(getString(R.string.verify_physical_confirming));

            Bundle argPass = new Bundle();
            argPass.putString("coupon_code", code);

            // A missing or unparsable home POI id becomes 0 rather than failing.
            long poiId = ValueUtils.parseLongOrZero(UiUtils2.getPoiId());
            // Spaces are stripped before the lookup, so "1234 5678" is sent as "12345678".
            fetchCouponDetail(code.replace(" ", ""), poiId, UiUtils2.getPoiName());
        }
    }

    public void verifyCodeWithTrack(String code, ScanPhotoTrackParamsData trackParams) {
        // verifyCode resets the params, so they are set after it and are reported only for this
        // verify. The detail query answers later, so the field is set before any success.
        verifyCode(code);
        scanTrackParams = trackParams;
    }

    /**
     * After this, progress and end-of-verify calls are skipped and getInputMethod returns 1.
     */
    public void clearCallback() {
        this.callback = null;
    }

    /**
     * Looks up a code at a given store and routes on the response code: 100001 leads to the
     * account dialogs, 100000 to the store dialogs, and 0 to a confirm dialog or the new verify
     * screen. The store dialogs call back into this method with the chosen store, so the same code
     * can be queried more than once.
     */
    private void fetchCouponDetail(final String code, final long poiId, final String poiName) {
        new MerchantRequest<>(activity)
                .setCall(CouponVerifyApis.getEmeishiService().getCouponDetailV3(code, poiId,
                        getInputMethod()))
                .setSuccessListener(new SuccessCallback2<NewFullDetail>() {

                    @Override
                    public void onSuccess(@NonNull NewFullDetail detail) {
                        // Loading is hidden before the activity check, so the progress indicator
                        // is cleared even when the result is then dropped.
                        hideLoading();
                        if (isActivityUnavailable()) return;
                        if (detail.getCode() == 100001) {
                            showAccountDialog(detail, null);
                        } else if (detail.getCode() == 100000) {
                            showSinglePoiDialog(detail, code);
                        } else if (detail.getCode() == 0) {
                            // Group-buy vouchers carry their detail as raw JSON, which is parsed
                            // into one of two classes according to the channel type.
                            if (detail.getVoucherType() == VerifyConstants.VoucherType.GROUP_BUY.getType()) {
                                int channelType = detail.getTicketDetail().getChannelType();
                                String detailJson = detail.getTicketDetail().getDetail().toString();
                                // A JSON parse failure is turned into the network error dialog and
                                // logged, so a malformed detail does not crash the callback.
                                try {
                                    if (channelType == VerifyConstants.VerifyChannelType.COMMON_VERIFY.getType()) {
                                        CouponDetail oldTicketDetail = GsonProvider5.getGson().fromJson(detailJson, CouponDetail.class);
                                        showCouponConfirmDialog(oldTicketDetail, code, poiId);
                                    } else if (channelType == VerifyConstants.VerifyChannelType.ONE_CLICK_PAYMENT.getType()) {
                                        OneClickPaymentCouponDetail oneClickPaymentCouponDetail = GsonProvider5.getGson().fromJson(detailJson, OneClickPaymentCouponDetail.class);
                                        showOneClickPaymentDialog(oneClickPaymentCouponDetail, code, poiId);
                                    }
                                } catch (Exception e) {
                                    showErrorDialog(getString(R.string.verify_input_net_error));
                                    LogUtils8.logException(e, "转换json失败");
                                }
                                // Returns so the isNew branch below is never reached for group-buy
                                // vouchers.
                                return;
                            }

                            // New-style tickets must carry the sub-detail that matches their type,
                            // 1 needing a coupon and 2 a deduction; if it is missing the flow just
                            // ends, with no dialog.
                            if (detail.isNew()) {
                                NewTicketDetail newTicketDetail = detail.getNewTicketDetail();
                                if (newTicketDetail == null) {
                                    endVerify();
                                    return;
                                }
                                int type = newTicketDetail.getType();
                                NewTicketDetail.NewCouponDetail couponDetail = newTicketDetail.getCoupon();
                                NewTicketDetail.NewFullcutDetail fullCutDetail = newTicketDetail.getDeduction();

                                if (type == 1 /*优惠券*/ && couponDetail == null) {
                                    endVerify();
                                    return;
                                }
                                if (type == 2 /*满减券*/ && fullCutDetail == null) {
                                    endVerify();
                                    return;
                                }
                                // The home store name is passed on here, or the chosen store's
                                // name when this lookup came from a store dialog.
                                startNewVerify(newTicketDetail, poiId, poiName);
                            } else {
                                showCouponConfirmDialog(detail.getOldTicketDetail(), code, poiId);
                            }
                        }
                    }
                })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        hideLoading();
                        if (isActivityUnavailable()) return;
                        // The server's message is shown when present; otherwise a generic network
                        // error string is used.
                        String message = error != null && !TextUtils.isEmpty(error.getMessage()) ?
                                error.getMessage() : getString(R.string.verify_input_net_error);
                        showErrorDialog(message);
                    }

                    @Override
                    public void onError(Throwable cause) {
                        hideLoading();
                        if (isActivityUnavailable()) return;
                        showErrorDialog(getString(R.string.verify_input_net_error));
                    }
                }).execute();
    }

    /**
     * Ends the current verify flow by calling show() on the callback; every cancel, error-dismiss
     * and empty-detail path ends here.
     */
    private void endVerify() {
        // end verify
        if (callback != null) callback.show();
    }

    private boolean isActivityUnavailable() {
        return activity == null || activity.isFinishing();
    }

    /**
     * Bottom-sheet confirm dialog for a common coupon: the block lets the user choose how many to
     * redeem, confirm goes to onVerifyConfirmed, and cancel ends the flow. A null detail shows
     * nothing.
     */
    private void showCouponConfirmDialog(final CouponDetail detail, final String code, final long poiId) {
        if (detail == null) return;
        View content = LayoutInflater.from(activity)
                .inflate(com.meituan.android.paladin.a.d(R.layout.voucher_coupon_confirm_dialog_v2), (ViewGroup) activity.findViewById(android.R.id.content), false);
        bindCouponView(content, detail);

        final CouponVerifyBlock block = content.findViewById(R.id.voucher_confirm_dialog_verify_block);
        // Server-supplied button labels win; an empty label falls back to the local default
        // string.
        String confirmText = TextUtils.isEmpty(detail.getConfirmDesc()) ?
                getString(R.string.voucher_confirm_text) : detail.getConfirmDesc();
        String cancelText = TextUtils.isEmpty(detail.getCancelDesc()) ?
                getString(R.string.voucher_cancel_text) : detail.getCancelDesc();

        final BaseDialog dialog = new BaseDialog.Builder<>()
                .setCustomView(content)
                .setStyle2(1003)
                .setGravity2(Gravity.BOTTOM)
                .setBackgroundRes(com.meituan.android.paladin.a.d(R.drawable.voucher_bg_multiple_poi_dialog))
                .setButtonSelectedColor(R.color.basedialog_btn_style_normal_selector)
                .setCompactButtons(true)
                .addButtonWithShape(confirmText, 1,
                        ButtonShape.BUTTON_SHAPE_ROUNDED, button -> onVerifyConfirmed(detail, code, poiId, block, button))
                .addButtonWithShape(cancelText, 0,
                        ButtonShape.BUTTON_SHAPE_ROUNDED, new BaseDialog.ButtonClickListener<BaseDialog>() {
                    @Override
                    public void onClick4(BaseDialog button) {
                        endVerify();

                        Map<String, Object> custom = new HashMap<>();
                        custom.put("count", block.getCount());

                        Map<String, Object> val_lab = new HashMap<>();
                        val_lab.put("source", getInputMethod() == 0 ? 1 : 2);

                        // Button index 1 is the cancel button, matching the order in which the
                        // buttons were added.
                        MerchantStatistics.sendEventLog(null, "verify", val_lab, "click_cancel", custom, button.getButton(1));
                    }
                })
                .setCancelable3(false).setCanceledOnTouchOutside(false)
                .create();
        dialog.show(activity);

        // Count handling is wired only when the coupon reports a positive count, and only after
        // the dialog says it has finished showing.
        if (detail.getCount() > 0) {
            dialog.setDialogShowingCompleteListener(new BaseDialog.ShowingCompleteListener() {
                @Override
                public void onShowingComplete() {
                    // Confirm starts enabled only if the block's initial count is above zero, and
                    // then follows each count change, so zero can never be submitted from this
                    // dialog.
                    dialog.getButton(0).setEnabled(block.getCount() > 0);
                    MerchantStatistics.writePageView("merchant", activity, "c_merchant_el73cukz", null);

                    block.setOnCountChangeListener(new CouponVerifyBlock.OnCountChangeListener() {
                        @Override
                        public void onCountChanged(int count) {
                            dialog.getButton(0).setEnabled(count > 0);
                        }
                    });

                }
            });
        }
    }

    /**
     * Hands new-style tickets to NewVerifyActivity, which then handles the verify itself; this
     * class does not track its result.
     */
    public void startNewVerify(NewTicketDetail ticketDetail, long poiId, String poiName) {
        Intent intent = NewVerifyActivity.buildIntent(activity, ticketDetail, getInputMethod(), poiId, poiName);
        activity.startActivity(intent);
    }

    /**
     * Opens the result screen with request code 1. verifyType uses the same 0-to-1, other-to-2
     * mapping as the analytics source.
     */
    public void startVerifyResult(CouponVerifyResult result, CouponDetail ticketDetail, long poiId) {
        Intent intent = new Intent(activity, VerifyResultActivity.class);
        intent.putExtra("coupon_verify", result);
        intent.putExtra("ticket_detail", ticketDetail);
        intent.putExtra("verifyType", getInputMethod() == 0 ? 1 : 2);
        intent.putExtra("poiId", poiId);
        // The store name is added only on the print-capable device; resolvePoiName must run first
        // so poiName matches the verified store.
        if (PrinterHelper.isWangposDevice()) {
            resolvePoiName(poiId);
            intent.putExtra("poiName", poiName);
        }
        activity.startActivityForResult(intent, 1);
    }

    /**
     * One-click payment results carry no ticket detail, only the POI and the verify result.
     */
    public void startOneClickResult(CouponVerifyResult result, long poiId) {
        ComponentName comp = new ComponentName(activity, OneClickPaymentResultActivity.class);
        Intent intent = new Intent();
        intent.setComponent(comp);
        intent.putExtra("poiId", poiId);
        intent.putExtra("coupon_verify", result);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Error dialog that cannot be dismissed by back or outside taps; its single button ends the
     * flow and logs the shown message.
     */
    public void showErrorDialog(final String message) {
        new BaseDialog.Builder<>()
                .setTitle(message)
                .addButtonText(getString(R.string.biz_dialog_iknow), 1, new BaseDialog.ButtonClickListener<BaseDialog>() {
                    @Override
                    public void onClick4(BaseDialog button) {
                        endVerify();
                        Map<String, Object> custom = new HashMap<>();
                        custom.put("error", message);

                        Map<String, Object> val_lab = new HashMap<>();
                        val_lab.put("source", getInputMethod() == 0 ? 1 : 2);

                        MerchantStatistics.sendEventLog(null, "verify", val_lab, "click_errorbox", custom, button.getButton(0));
                    }
                }).setCancelable3(false).setCanceledOnTouchOutside(false)
                .create().show(activity);
    }

    /**
     * Posts the verify request for verifyNum units of the coupon. couponObject decides both the
     * channel type sent and which result screen opens on success.
     */
    public void verifyCoupon(int verifyNum, final String appCode, final Object couponObject, final long poiId) {
        showProgress(getString(R.string.voucher_verifying_tips));

        // 区分普通团购券和一键支付
        int channelType = couponObject instanceof CouponDetail ?
                VerifyConstants.VerifyChannelType.COMMON_VERIFY.getType() :
                VerifyConstants.VerifyChannelType.ONE_CLICK_PAYMENT.getType();
        new MerchantRequest<>(activity)
                .setCall(requestVerify(appCode, verifyNum, poiId, channelType))
                .setSuccessListener(new SuccessCallback2<CouponVerifyResult>() {
                    @Override
                    public void onSuccess(@NonNull CouponVerifyResult result) {
                        hideLoading();
                        // Fire-and-forget Wi-Fi and location upload with no listeners; its outcome
                        // does not affect the verify result.
                        new MerchantRequest<>(activity)
                                .setCall(getUploadWifiCall())
                                .execute();
                        trackScanPage();
                        StatTracker.getInstance().event("voucher_old")
                                .put("type", "verify_success")
                                .put("count", verifyNum)
                                .put("source", getInputMethod() == 0 ? 1 : 2)
                                .send(activity, false);
                        // An object of neither class still counts as a success for tracking, but
                        // no result screen opens.
                        if (couponObject instanceof CouponDetail) {
                            startVerifyResult(result, (CouponDetail) couponObject, poiId);
                        } else if (couponObject instanceof OneClickPaymentCouponDetail) {
                            startOneClickResult(result, poiId);
                        }
                        if (PrinterHelper.isWangposDevice()) {
                            resolvePoiName(poiId);
                            // Receipts are printed only for common coupons, after resolvePoiName
                            // has updated poiName.
                            if (couponObject instanceof CouponDetail) {
                                CouponPrinter.printVerifyReceipt((CouponDetail) couponObject, result, verifyNum, poiName);
                            }
                        }
                    }
                })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        hideLoading();
                        String message = error != null && !TextUtils.isEmpty(error.getMessage()) ?
                                error.getMessage() : getString(R.string.voucher_verify_failed);
                        MTToast.makeFail(activity, message).showShort();
                        endVerify();
                    }

                    @Override
                    public void onError(Throwable cause) {
                        hideLoading();
                        String message = getString(R.string.voucher_verify_failed);
                        MTToast.makeFail(activity, message).showShort();
                        endVerify();
                    }
                }).execute();
    }


    /**
     * 解绑推送后退出登录
     */
    private void unbindAndLogout(@NonNull final NewFullDetail detail, final String accountName) {
        // With no app signature there is no push token to unbind, so logout runs directly.
        String appSignature = AppEnvironment2.getAppSignature();
        if (TextUtils.isEmpty(appSignature)) {
            logout(accountName);
        } else {
            showProgress("正在退出");
            // Unbinds the push token for this device's union id before logging out.
            new MerchantRequest<>(activity).setCall(ServiceLocator3.getService().unbindTokenV2(appSignature, SharkPushManager.getUnionId()))
                    .setSuccessListener(new SuccessCallback2<String>() {
                        @Override
                        public void onSuccess(@NonNull String data) {
                            hideLoading();
                            logout(accountName);
                        }
                    }).setLoadingListener(new CompletionListener() {
                @Override
                public void onComplete() {
                    hideLoading();
                    showAccountDialog(detail, "网络错误请重试");
                }
            }).execute();
        }
    }

    /**
     * 退出登录，并以指定账号重新拉起登录页
     */
    private void logout(String accountName) {
        //登出
        PageSession session = new PageSession();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSerial", false);
        bundle.putBoolean("needRemoveToken", false);
        bundle.putBoolean("isStartLogin", false);
        session.args = bundle;
        RouteDispatcher.register("merchant_logout", session);

        // With no account name the logout is registered but no login page opens.
        if (TextUtils.isEmpty(accountName)) {
            return;
        }
        Uri uri = new Uri.Builder().scheme("bizapp").authority("app.example").path("login_webview_backhomepage").build();
        Bundle data = new Bundle();
        data.putString("tab", "account");
        data.putString("name", accountName);
        // Opens the login page on the account tab, prefilled with the account name, in a new
        // cleared task; the current activity is then finished.
        UriRouter.openUriWithFlags(activity, uri, data, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
    }

    /**
     * Null-safe, so server callbacks that arrive after clearCallback still complete.
     */
    private void hideLoading() {
        // hide loading
        if (callback != null) {
            callback.hide();
        }
    }

    /**
     * Runs the confirm tap: starts the verify, sends two analytics events and, if location
     * permission is granted, reports the click with coordinates.
     */
    private void onVerifyConfirmed(CouponDetail detail, final String code, final long poiId, CouponVerifyBlock block, BaseDialog dialog) {
        // Coupons whose count is below 2 always verify exactly 1 unit, whatever the block shows;
        // only for 2 or more is the user's count sent.
        if (detail.getCount() < 2) {
            verifyCoupon(1, code, detail, poiId);
        } else {
            verifyCoupon(block.getCount(), code, detail, poiId);
        }

        StatTracker.getInstance().event("voucher_old")
                .put("type", "verify_confirm")
                .put("count", block.getCount())
                .put("source", getInputMethod() == 0 ? 1 : 2)
                .send(activity, false);

        Map<String, Object> custom = new HashMap<>();
        custom.put("count", block.getCount());

        Map<String, Object> val_lab = new HashMap<>();
        val_lab.put("source", getInputMethod() == 0 ? 1 : 2);

        MerchantStatistics.sendEventLog(null, "verify", val_lab, "click_confirm", custom, dialog.getButton(0));

        // Without either location permission the confirm-click event with coordinates is not sent
        // at all.
        if (PermissionRequester.hasPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            final Map<String, Object> params = new HashMap<>();
            final Map<String, Object> customParams = new HashMap<>();
            customParams.put("findCount", detail.getCount());
            customParams.put("verify_count", block.getCount());
            customParams.put("isVoucher", detail.isVoucher() ? 1 : 0);
            customParams.put("coupon_code", code);
            params.put("custom", customParams);
            params.put("poi_id", poiId);
            // Both outcomes send the same event. A failed locate falls back to the location
            // service's last known coordinates.
            AppEnvironment2.getLocationService().requestLocation(new LatLng2.LocationListener() {
                @Override
                public void onLocateFailed(MtLocation mtLocation) {
                    double locationLng = AppEnvironment2.getLocationService().getLongitude();
                    double locationLat = AppEnvironment2.getLocationService().getLatitude();
                    // Coordinates are sent as integer micro-degrees, e.g. latitude 31.234567
                    // becomes 31234567 after multiplying by 1e6 and truncating.
                    customParams.put("w", (int)(locationLat * 1e6));
                    customParams.put("j", (int)(locationLng * 1e6));
                    trackConfirmClick(params);
                }

                @Override
                public void onLocated(MtLocation mtLocation) {
                    double locationLng = mtLocation.getLongitude();
                    double locationLat = mtLocation.getLatitude();
                    customParams.put("w", (int)(locationLat * 1e6));
                    customParams.put("j", (int)(locationLng * 1e6));
                    trackConfirmClick(params);
                }
            });
        }
    }

    /**
     * Returns "" instead of throwing when no activity is attached.
     */
    private String getString(@StringRes int resId) {
        if (activity == null) return "";
        return activity.getString(resId);
    }

    /**
     * Bottom sheet listing login names. Submit unbinds and logs in again as the picked account,
     * and cancel returns to the account prompt.
     */
    private void showMultiAccountDialog(@NonNull final NewFullDetail detail) {
        View dialogContent = LayoutInflater.from(activity)
                .inflate(com.meituan.android.paladin.a.d(R.layout.voucher_multiple_account_dialog), (ViewGroup) activity.findViewById(android.R.id.content), false);
        ConstraintLayout mAccountContainerView = dialogContent.findViewById(R.id.voucher_account_container_layout);
        RecyclerView mListView = dialogContent.findViewById(R.id.voucher_multi_account_dialog_list);
        TextView mCancelView = dialogContent.findViewById(R.id.voucher_multi_account_dialog_cancel);
        TextView mSubmitView = dialogContent.findViewById(R.id.voucher_multi_account_dialog_submit);
        ViewGroup.LayoutParams layoutParams = mAccountContainerView.getLayoutParams();
        // 账号列表展示控制高度
        if (detail.getTotalAcctSize() > 5) {
            layoutParams.height = ScreenUtils12.dpToPx(activity, 330);
            mAccountContainerView.setLayoutParams(layoutParams);
        } else {
            // 账号列表不超过5,每个item高度50,容器高度充满list
            int height = detail.getTotalAcctSize() + 1;
            layoutParams.height = ScreenUtils12.dpToPx(activity, (height * 50) + 20);
            mAccountContainerView.setLayoutParams(layoutParams);
        }
        // A one-element array lets the anonymous listener store the pick where the submit handler
        // can read it.
        final String[] selectedName = new String[1];
        VoucherAccountAdapter adapter = new VoucherAccountAdapter(detail.getLoginNames());
        adapter.setListener(new VoucherAccountAdapter.OnAccountSelectListener() {
            @Override
            public void onAccountSelected(String accountName) {
                selectedName[0] = accountName;
                // Submit is enabled only by a selection, so selectedName[0] is set whenever submit
                // can be tapped, provided the layout starts it disabled.
                mSubmitView.setEnabled(true);
            }
        });
        mListView.setLayoutManager(new LinearLayoutManager(activity));
        mListView.setAdapter(adapter);
        //展示RecyclerView内容


        final BaseDialog dialog = new BaseDialog.Builder<>()
                .setStyle2(1003)
                .setGravity2(Gravity.BOTTOM)
                .setBackgroundRes(com.meituan.android.paladin.a.d(R.drawable.voucher_bg_multiple_poi_dialog))
                .setCustomView(dialogContent)
                .setCancelable3(false)
                .create();

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the dismiss go ahead even after the activity has
                // saved its state.
                dialog.dismissAllowingStateLoss();
                showAccountDialog(detail, null);
            }
        });
        mSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissAllowingStateLoss();
                unbindAndLogout(detail, selectedName[0]);
                MerchantStatistics.writeClickTagWithParams("b_merchant_sqx34998_mc", null,
                        "c_merchant_u1zdas4d");
            }
        });
        dialog.show(activity);
    }

    /**
     * Shown when the code belongs to another store. With exactly one owning store it offers to
     * verify there; otherwise it offers to open the store picker.
     */
    private void showSinglePoiDialog(NewFullDetail detail, String couponCode) {
        if (detail == null) return;
        View dialogContent = LayoutInflater.from(activity)
                .inflate(com.meituan.android.paladin.a.d(R.layout.voucher_single_poi_dialog), (ViewGroup) activity.findViewById(android.R.id.content), false);
        final TextView poiNameView = dialogContent.findViewById(R.id.voucher_single_poi_name);
        TextView dialogTips = dialogContent.findViewById(R.id.voucher_single_poi_tips);
        if (detail.getTotalPoiSize() == 1) {
            List<NewFullDetail.PoiCity> poiCityList = detail.getCityPoiList();
            // An empty city list, or an empty store list in the first city, ends the method with
            // no dialog and no end-of-verify call.
            if (ListUtils3.isEmpty(poiCityList)) {
                return;
            }
            List<NewFullDetail.Poi> poiList = poiCityList.get(0).getPoiList();
            if (ListUtils3.isEmpty(poiList)) {
                return;
            }
            final NewFullDetail.Poi poi = poiList.get(0);
            dialogTips.setText("该券码不属于首页所选门店，是否按以下券码归属门店进行验证");
            poiNameView.setText(poi.getPoiName());
            poiNameView.setVisibility(View.VISIBLE);

            // Remembered so the result screen and receipt can name this store instead of the home
            // store.
            lastPoiName = poi.getPoiName();

            MerchantStatistics.writeViewTagWithParams("b_merchant_n9678vla_mv",
                    null, "c_merchant_4ls98ey8");

            final BaseDialog dialog = new BaseDialog.Builder<>()
                    .setCustomView(dialogContent)
                    .addButtonText("确认", 1, new BaseDialog.ButtonClickListener() {
                        @Override
                        public void onClick4(BaseDialog button) {
                            MerchantStatistics.writeClickTagWithParams("b_merchant_n9678vla_mc",
                                    null, "c_merchant_4ls98ey8");
                            // Looks the same code up again at the owning store; the id becomes 0
                            // if it cannot be parsed.
                            fetchCouponDetail(couponCode, ValueUtils.parseLongOrZero(poi.getPoiIdStr()), poi.getPoiName());
                        }
                    })
                    .addButtonText("取消", 0, new BaseDialog.ButtonClickListener() {
                        @Override
                        public void onClick4(BaseDialog button) {
                            endVerify();
                        }
                    })
                    .create();
            dialog.show(activity);
        } else {
            dialogTips.setText("该券码不属于首页所选门店，请选择正确的归属门店进行验证");
            poiNameView.setVisibility(View.GONE);

            MerchantStatistics.writeViewTagWithParams("b_merchant_m66vznqi_mv", null, "c_merchant_abelw2mu");

            final BaseDialog dialog = new BaseDialog.Builder<>()
                    .setCustomView(dialogContent)
                    .addButtonText("重选门店", 1, new BaseDialog.ButtonClickListener() {
                        @Override
                        public void onClick4(BaseDialog button) {
                            MerchantStatistics.writeClickTagWithParams("b_merchant_m66vznqi_mc", null, "c_merchant_abelw2mu");
                            showMultiPoiDialog(detail, couponCode);
                        }
                    })
                    .addButtonText("取消", 0, new BaseDialog.ButtonClickListener() {
                        @Override
                        public void onClick4(BaseDialog button) {
                            endVerify();
                        }
                    })
                    .create();
            dialog.show(activity);
        }
    }

    /**
     * Two-level city and store picker. Submit looks the code up again at the picked store, and
     * cancel goes back to the single-store prompt.
     */
    private void showMultiPoiDialog(@NonNull final NewFullDetail detail, final String couponCode) {
        View dialogContent = LayoutInflater.from(activity)
                .inflate(com.meituan.android.paladin.a.d(R.layout.voucher_multiple_poi_dialog), (ViewGroup) activity.findViewById(android.R.id.content), false);
        final TwoLevelRecyclerView listWithHeader = dialogContent.findViewById(R.id.voucher_multiple_poi_dialog_list);
        TextView cancel = dialogContent.findViewById(R.id.voucher_multiple_poi_dialog_cancel);
        final TextView submit = dialogContent.findViewById(R.id.voucher_multiple_poi_dialog_submit);
        listWithHeader.setData(detail.getCityPoiList());
        listWithHeader.setOnResultSelectedListener(new TwoLevelRecyclerView.SelectionListener<NewFullDetail.Poi>() {
            @Override
            public void onSelected(@Nullable NewFullDetail.Poi data) {
                // Submit follows the selection, so it is disabled again whenever the selection is
                // cleared.
                submit.setEnabled(data != null);
            }
        });

        final BaseDialog dialog = new BaseDialog.Builder<>()
                .setStyle2(1003)
                .setGravity2(Gravity.BOTTOM)
                .setBackgroundRes(com.meituan.android.paladin.a.d(R.drawable.voucher_bg_multiple_poi_dialog))
                .setCustomView(dialogContent)
                .setCancelable3(false)
                .create();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissAllowingStateLoss();
                showSinglePoiDialog(detail, couponCode);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MerchantStatistics.writeClickTagWithParams("b_merchant_vp0mrmnk_mc", null, "c_merchant_rsy9fgny");
                dialog.dismissAllowingStateLoss();
                NewFullDetail.Poi poi = listWithHeader.getCurrentSelectPoi();
                // The dialog is dismissed before this check, so a null selection closes the picker
                // without any further step.
                if (poi != null) {
                    lastPoiName = poi.getPoiName();
                    fetchCouponDetail(couponCode, ValueUtils.parseLongOrZero(poi.getPoiIdStr()), poi.getPoiName());
                }
            }
        });
        dialog.show(activity);
    }

    /**
     * Re-login prompt used when the code belongs to another account. It shows nothing unless the
     * account count is positive and login names are present; toastMsg, when not empty, is shown
     * over the dialog.
     */
    private void showAccountDialog(@NonNull NewFullDetail detail, String toastMsg) {
        if (detail.getTotalAcctSize() > 0 && !ListUtils3.isEmpty(detail.getLoginNames())) {
            // Exactly one account shows a direct re-login for that name; more than one shows a
            // prompt that opens the account list.
            if (detail.getTotalAcctSize() == 1) {
                // 单账号
                View dialogContent = LayoutInflater.from(activity)
                        .inflate(com.meituan.android.paladin.a.d(R.layout.voucher_single_poi_dialog), (ViewGroup) activity.findViewById(android.R.id.content), false);
                TextView poiNameView = dialogContent.findViewById(R.id.voucher_single_poi_name);
                TextView dialogTips = dialogContent.findViewById(R.id.voucher_single_poi_tips);
                final String accountName = detail.getLoginNames().get(0);
                // 单账号弹窗
                dialogTips.setText(getString(R.string.verify_single_account_tips));
                // An empty account name is shown as an empty label.
                poiNameView.setText(TextUtils.isEmpty(accountName) ? "" : accountName);
                MerchantStatistics.writeViewTagWithParams("b_merchant_xs7chuc7_mv",
                        null, "c_merchant_8i4olqw4");
                final BaseDialog dialog = new BaseDialog.Builder<>()
                        .setCustomView(dialogContent)
                        .addButtonText("重新登录", 1, new BaseDialog.ButtonClickListener() {
                            @Override
                            public void onClick4(BaseDialog button) {
                                unbindAndLogout(detail, accountName);
                                MerchantStatistics.writeClickTagWithParams("b_merchant_xs7chuc7_mc",
                                        null, "c_merchant_8i4olqw4");
                            }
                        })
                        .addButtonText("取消", 0, new BaseDialog.ButtonClickListener() {
                            @Override
                            public void onClick4(BaseDialog button) {
                                endVerify();
                            }
                        })
                        .create();
                dialog.show(activity);
                if (!TextUtils.isEmpty(toastMsg)) {
                    ToastUtils8.showToast(activity, toastMsg, false, dialogContent);
                }
            } else {
                BaseDialog dialog = new BaseDialog.Builder<>()
                        .setTitle(getString(R.string.verify_multi_account_title))
                        .setMessage(getString(R.string.verify_multi_account_tips))
                        .addButtonText("选择账号", 1, new BaseDialog.ButtonClickListener() {
                            @Override
                            public void onClick4(BaseDialog button) {
                                showMultiAccountDialog(detail);
                                MerchantStatistics.writeClickTagWithParams("b_merchant_9ookfjyz_mc", null, "c_merchant_icffbzv8");
                            }
                        })
                        .addButtonText("取消", 0, new BaseDialog.ButtonClickListener() {
                            @Override
                            public void onClick4(BaseDialog button) {
                                endVerify();
                            }
                        })
                        .create();
                MerchantStatistics.writeViewTagWithParams("b_merchant_9ookfjyz_mv", null, "c_merchant_icffbzv8");
                dialog.show(activity);
                if (!TextUtils.isEmpty(toastMsg)) {
                    ToastUtils8.showToast(activity, toastMsg, false, dialog.getView());
                }
            }
        }
    }

    /**
     * Verifies every voucher in the one-click order, using the count from the detail rather than
     * any user choice.
     */
    private void onOneClickConfirm(OneClickPaymentCouponDetail detail, final String code, final long poiId, Map map, BaseDialog dialog) {
        verifyCoupon(detail.getVoucherNum(), code, detail, poiId);

        // 一键支付 验证确认按钮点击打点
        MerchantStatistics.writeClickTagWithParams("b_merchant_jdqb80zj_mc", map, "c_merchant_el73cukz");
    }

    /**
     * Bottom-sheet confirm for one-click payment: it lists the order's promotions, and confirm
     * verifies them all through onOneClickConfirm. A null detail shows nothing.
     */
    private void showOneClickPaymentDialog(OneClickPaymentCouponDetail detail, final String code, final long poiId) {
        if (detail == null) return;
        View content = LayoutInflater.from(activity)
                .inflate(com.meituan.android.paladin.a.d(R.layout.voucher_coupon_confirm_dialog_one_click_payment), (ViewGroup) activity.findViewById(android.R.id.content), false);
        bindEnterpriseFlag(detail.getSqtInfo(), content);

        OneClickPaymentCouponVerifyBlock block = content.findViewById(R.id.voucher_confirm_dialog_one_click_payment_block);
        block.bindDetail(detail);

        final RecyclerView couponListView = content.findViewById(R.id.voucher_one_click_payment_list);
        couponListView.setLayoutManager(new LinearLayoutManager(activity));
        couponListView.setAdapter(new VoucherCouponAdapter(detail.getMaitonPromotionDTOList()));
        // 列表项高度指定(dp) 5张及以上的时候 333
        if (detail.getVoucherNum() > 4) {
            // 列表高度控制
            ViewGroup.LayoutParams layoutParams = couponListView.getLayoutParams();
            layoutParams.height = ScreenUtils12.dpToPx(activity, 333);
            couponListView.setLayoutParams(layoutParams);
        }
        // The same poi_id map is used for the view event and is passed on to the confirm click
        // event.
        Map<String, Object> valLab = new HashMap<>();
        valLab.put("poi_id", poiId);
        MerchantStatistics.writeViewTagWithParams("b_merchant_jdqb80zj_mv",
                valLab, "c_merchant_el73cukz");
        final BaseDialog dialog = new BaseDialog.Builder<>()
                .setCustomView(content)
                .setStyle2(1003)
                .setGravity2(Gravity.BOTTOM)
                .setBackgroundRes(com.meituan.android.paladin.a.d(R.drawable.voucher_bg_multiple_poi_dialog))
                .setButtonSelectedColor(R.color.basedialog_btn_style_normal_selector)
                .setCompactButtons(true)
                .addButtonWithShape(getString(R.string.verify_button_confirm_coupon), 1,
                        ButtonShape.BUTTON_SHAPE_ROUNDED, button -> {
                            onOneClickConfirm(detail, code, poiId, valLab, button);
                        })
                .addButtonWithShape(getString(R.string.voucher_cancel_text), 0,
                        ButtonShape.BUTTON_SHAPE_ROUNDED, new BaseDialog.ButtonClickListener<BaseDialog>() {
                    @Override
                    public void onClick4(BaseDialog button) {
                        /*一键支付验证取消*/
                        endVerify();
                    }
                })
                .setCancelable3(false).setCanceledOnTouchOutside(false)
                .create();
        dialog.show(activity);
    }

    /**
     * Fills the common-coupon dialog: enterprise flag, title and the count block, with its helper
     * line hidden.
     */
    private void bindCouponView(View content, CouponDetail detail) {
        final TextView couponTitle = content.findViewById(R.id.voucher_confirm_dialog_title);
        bindEnterpriseFlag(detail.getSqtInfo(), content);
        couponTitle.setText(detail.getCouponTitle());
        final CouponVerifyBlock block = content.findViewById(R.id.voucher_confirm_dialog_verify_block);
        block.hideHelperLine();
        block.setCoupon(detail);
    }

    /**
     * Reports how long after the scan the verify succeeded, under an event code chosen by the scan
     * page mode; no params or an empty mode name means nothing is sent.
     */
    private void trackScanPage() {
        if (scanTrackParams == null || TextUtils.isEmpty(scanTrackParams.getModeName())) {
            return;
        }
        try {
            // valueOf throws on an unknown mode name; that case falls into the catch below and is
            // only logged.
            ScanToVerifyPageMode pageModule = ScanToVerifyPageMode.valueOf(scanTrackParams.getModeName());
            Map<String, Object> valLab = new HashMap<>();
            // Elapsed milliseconds since the recorded scan time, e.g. a scan at 10,000 and success
            // at 11,500 gives 1500.
            valLab.put("time", System.currentTimeMillis() - scanTrackParams.getTime());
            String eventCode = null;
            switch (pageModule) {
                case SCAN_PAGE:
                    eventCode = "b_merchant_tr39lzgn_mc";
                    break;
                case PREVIEW_CAMERA_IMAGE_PAGE:
                    eventCode = "b_merchant_b6rua6tr_mc";
                    break;
                case PREVIEW_ALBUM_IMAGE_PAGE:
                    // Album previews also send the image type when one was recorded.
                    if (!TextUtils.isEmpty(scanTrackParams.getAlbumImageType())) {
                        valLab.put("pic_type", scanTrackParams.getAlbumImageType());
                    }
                    eventCode = "b_merchant_2nx0je0y_mc";
                    break;
                default:
                    break;
            }
            if (eventCode != null) {
                EventTracker4.report(eventCode, "c_fivtj1w6", scanTrackParams.isFromWidgetModule(), valLab);
            }
        } catch (Exception e) {
            LogUtils8.debugWithFormat("%s %s", "VerifyCoreDelegate", "VerifyCoreDelegate track fail");
        }
    }

    /**
     * Uses the remembered store name when the verified POI differs from the home POI and a name
     * was remembered, e.g. verifying at 42 while the home store is 7. Otherwise it uses the home
     * store name.
     */
    private void resolvePoiName(long poiId) {
        poiName = poiId != ValueUtils.parseLongOrZero(UiUtils2.getPoiId()) && !TextUtils.isEmpty(lastPoiName)
                ? lastPoiName : UiUtils2.getPoiName();
    }

    private void showProgress(String message) {
        if (callback != null) {
            callback.showProgressDialog(message);
        }
    }

    /**
     * Builds the verify form. Numbers are sent as strings, except positionAccuracy and
     * channelType, which go in as returned or given; the ticket has its spaces stripped like the
     * lookup code.
     */
    private Call<ApiResponse<CouponVerifyResult>> requestVerify(String appCode, int count, long poiId, int channelType) {
        Map<String, Object> params = new HashMap<>();

        params.put("gpsOn", AppEnvironment2.getLocationService().isGpsOn() ? "1" : "0");
        params.put("positionAccuracy", AppEnvironment2.getLocationService().getAccuracy());
        params.put("ticket", appCode.replace(" ", ""));
        params.put("poiId", String.valueOf(poiId));
        params.put("verifyNum", String.valueOf(count));
        params.put("inputmethod", String.valueOf(getInputMethod()));
        String mLongitude = String.valueOf(AppEnvironment2.getLocationService().getLongitude());
        String mLatitude = String.valueOf(AppEnvironment2.getLocationService().getLatitude());
        params.put("longitude", mLongitude);
        params.put("latitude", mLatitude);
        params.put("channelType", channelType);

        return CouponVerifyApis.getEmeishiService().verifyCouponTicketV3(params);
    }

    private void trackConfirmClick(Map params) {
        MerchantStatistics.writeClickTagWithParams("b_merchant_vr01zl8r_mc", params, "c_merchant_el73cukz");
    }

    /**
     * Returns the current Wi-Fi connection only when the activity is live, the network is
     * connected and its type is Wi-Fi; any failed check gives null.
     */
    private WifiInfo getWifiInfo() {
        if (isActivityUnavailable()) {
            return null;
        }
        Context context = activity.getApplicationContext();
        if (context == null) {
            return null;
        }
        if (!NetworkUtils6.isNetworkConnected(context)) {
            return null;
        }
        if (new NetworkUtils6(context).getNetworkType() != ConnectivityManager.TYPE_WIFI) {
            return null;
        }
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return null;
        }
        return WifiUtils.getConnectionInfo(wm);
    }

    /**
     * Nearby access points for the upload. A SecurityException, for example missing permission, or
     * a null result from WifiUtils gives an empty list.
     */
    private List<ScanResult> getScanResults() {
        List<ScanResult> scanResults = new ArrayList<>();
        if (isActivityUnavailable()) {
            return scanResults;
        }
        Context context = activity.getApplicationContext();
        if (context == null) {
            return null;
        }
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm == null) return scanResults;
        try {
            scanResults = WifiUtils.getScanResults(wm);
        } catch (SecurityException e) {
            // 无权限时返回空列表
        }
        return scanResults != null ? scanResults : new ArrayList<ScanResult>();
    }

    /**
     * Builds the upload of the current Wi-Fi, nearby networks and coordinates for the home store.
     */
    private Call<ApiResponse<String>> getUploadWifiCall() {
        double lat = AppEnvironment2.getLocationService().getLatitude();
        double lng = AppEnvironment2.getLocationService().getLongitude();

        Gson gson = new Gson();
        WifiInfo wifiInfo = getWifiInfo();
        String bssid = wifiInfo == null ? "" : wifiInfo.getBSSID();
        String ssid = wifiInfo == null ? "" : wifiInfo.getSSID();
        // With no Wi-Fi connection, ssId and mac are empty and weight is -127.
        int rssi = wifiInfo == null ? -127 : wifiInfo.getRssi();
        List<NearbyWifi> list = new ArrayList<>();
        List<ScanResult> mScanResultList = getScanResults();
        for (ScanResult scanResult : mScanResultList) {
            list.add(new NearbyWifi(scanResult.SSID, scanResult.BSSID, scanResult.level));
        }
        Map<String, String> map = new HashMap<>();
        map.put("extrainfo", "null");
        map.put("ssId", ssid);
        map.put("mac", bssid);
        map.put("lat", String.valueOf(lat));
        map.put("lng", String.valueOf(lng));
        map.put("srcType", String.valueOf(9));
        map.put("poiId", UiUtils2.getPoiId());
        map.put("weight", String.valueOf(rssi));
        // Nearby networks go as one JSON array string, each entry holding the a, b and c fields.
        map.put("nearWifis", gson.toJson(list));

        return CouponVerifyApis.getEmeishiService().uploadWifiInfo(map);
    }

    /**
     * The input method comes from the callback's getProgress(); with no callback it is 1, which
     * the analytics map to source 2.
     */
    private int getInputMethod() {
        return callback != null ? callback.getProgress() : 1;
    }

    /**
     * One nearby network for the upload: a holds the SSID, b the BSSID and c the signal level.
     */
    private static class NearbyWifi {

        public NearbyWifi(String ssid, String bssid, int level) {
            this.a = ssid;
            this.b = bssid;
            this.c = level;
        }

        // 字段名由 Gson 直接序列化上报
        public String a;
        public String b;
        public int c;
    }


    /**
     * Hides the extra coupon line only when sqtInfo is present and isSqt() is true; the tag view
     * binds sqtInfo even when it is null.
     */
    private void bindEnterpriseFlag(SqtInfo sqtInfo, View dialogContent) {

        final NoticeBarTagView tagView = dialogContent.findViewById(R.id.voucher_enterprise_flag_view);
        TextView titleView = dialogContent.findViewById(R.id.voucher_confirm_title_enterprise_flag);
        dialogContent.findViewById(R.id.voucher_extra_coupon_line).setVisibility(sqtInfo != null && sqtInfo.isSqt() ? View.GONE : View.VISIBLE);
        tagView.bindSqtTag(sqtInfo, titleView);
    }

}
