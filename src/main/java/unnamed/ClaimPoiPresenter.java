/*
 * Runs a two-step claim flow for one qualification. verifyClaim asks the server whether the claim
 * is valid and, on a reply with a message, shows a promise dialog. Agreeing there calls
 * requestClaim, which submits the claim and opens the qualification page on success. Both requests
 * share the progressDialog field: they show it before sending and dismiss it in onSuccess or
 * through handleError. handleError turns a failure into an appeal dialog with a link, a jump to
 * the qualification screen, or a plain message dialog. The activity is held weakly, and most steps
 * check that it is still alive before using it.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.selfsettled.data.ClaimReply;
import com.sankuai.merchant.selfsettled.data.ErrorMessage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ClaimPoiPresenter {


    /**
     * Held weakly, so this presenter does not keep the activity from being garbage collected. It
     * is read back through isActivityAlive before use.
     */
    public WeakReference<FragmentActivity> activityRef;
    /**
     * The progress dialog that is currently shown. Each showProgress call replaces it and
     * dismissProgress hides it, but nothing here sets it back to null.
     */
    public ProgressDialog progressDialog;

    public ClaimPoiPresenter(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * True only when the reference exists, the activity has not been collected and it is not
     * finishing. Callers return early otherwise, so a closing screen gets no new dialogs or
     * requests.
     */
    private boolean isActivityAlive() {
        if (activityRef == null) {
            return false;
        }

        FragmentActivity activity = activityRef.get();
        return activity != null && !activity.isFinishing();
    }

    /**
     * 请求认领
     *
     * @param qualificationId 资质Id
     */
    private void requestClaim(long qualificationId) {

        if (!isActivityAlive()) {
            return;
        }

        // Captured as a final local, so the anonymous callbacks below hold a strong reference to
        // the activity until they run.
        final FragmentActivity activity = activityRef.get();
        // Shown before the request is sent; the success callback and handleError are the two
        // places that dismiss it.
        showProgress(activity.getString(R.string.selfsettled_claimpoi_claim_process), activity);
        new MerchantRequest<>(activity)
                .setCall(SelfSettledApiProvider.getApiService().claimPoi(qualificationId))
                .setSuccessListener(new SuccessCallback2<ClaimReply>() {
                    @Override
                    public void onSuccess(@NonNull ClaimReply data) {
                        dismissProgress(activity);
                        // A successful reply with an empty message is still treated as a failed
                        // claim. Only a non-empty message leads on to the qualification page.
                        if (TextUtils2.isEmpty(data.getMessage())) {
                            showMessageDialog(activity.getString(R.string.selfsettled_claimpoi_claim_fail));
                        } else {
                            UriRouter.openUriDefault(activity, Uri.parse("merchant://portal.example/settled/qualification"));
                        }
                    }
                })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        // A failure reported by the server passes its error object through, so its
                        // type and message can choose the reaction.
                        handleError(error);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown exception passes null instead, which handleError maps to the
                        // generic claim-failure text.
                        handleError(null);
                    }
                })
                .execute();
    }

    /**
     * 处理认领报错结果
     *
     * @param error 错误信息
     */
    private void handleError(ApiResponse.Error error) {

        // The callback can arrive after the screen has closed, so liveness is checked again here
        // before the activity is read.
        if (!isActivityAlive()) {
            return;
        }

        FragmentActivity activity = activityRef.get();
        dismissProgress(activity);
        // A null error, an empty type or an empty message all fall back to the generic failure
        // text. The branches below can therefore rely on both strings being non-empty.
        if (error == null || TextUtils2.isEmpty(error.getType()) || TextUtils2.isEmpty(error.getMessage())) {
            showMessageDialog(activity.getString(R.string.selfsettled_claimpoi_claim_fail));
            return;
        }


        String errorType = error.getType();
        String errorMessage = error.getMessage();
        // For type "url" the message should be JSON carrying a title and a link. If
        // UiUtils2.isJson rejects it, the raw text is shown instead of an appeal dialog.
        if ("url".equals(errorType)) {
            if (!UiUtils2.isJson(errorMessage)) {
                showMessageDialog(errorMessage);
                return;
            }

            // The same JSON string is deserialized twice, once for each field.
            showAppealDialog(parseTitle(errorMessage), parseUrl(errorMessage));
        } else if ("jump".equals(errorType)) {
            UriRouter.openQualification(activity);
        } else {
            // Any type other than "url" or "jump" shows the server's message text unchanged.
            showMessageDialog(errorMessage);
        }

    }

    /**
     * Uses the activity passed in rather than the weak reference. It does nothing when no dialog
     * was ever created, for example when showProgress skipped because the activity was finishing.
     */
    private void dismissProgress(Activity activity) {
        if (!activity.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取弹窗title
     *
     * @param content json 内容
     * @return title
     */
    private String parseTitle(String content) {
        // Deserializes the whole JSON into ErrorMessage and returns only its title. parseUrl
        // repeats the same parse for the link.
        ErrorMessage message = GsonProvider5.getGson().fromJson(content, ErrorMessage.class);
        return message.getTitle();
    }

    /**
     * 获取跳转url
     *
     * @param content json 内容
     * @return url
     */
    private String parseUrl(String content) {
        ErrorMessage message = GsonProvider5.getGson().fromJson(content, ErrorMessage.class);
        return message.getUrl();
    }

    /**
     * 认领申诉弹窗
     */
    private void showAppealDialog(final String message, final String url) {

        if (!isActivityAlive()) {
            return;
        }

        final FragmentActivity activity = activityRef.get();
        // The confirm button logs a click and opens the link from the error JSON; the cancel
        // button only logs a click.
        BaseDialog baseDialog = new BaseDialog.Builder<>().setTitleRes(R.string.datacenter_homepage_tips)
                .setMessage(message)
                .addButtonRes(R.string.selfsettled_claimpoi_appeal_sure, 1, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        // Navigation and its click log run only when progressDialog has been set
                        // by an earlier showProgress. The field is never cleared in this class, so
                        // after any request it stays non-null.
                        if (progressDialog != null) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("ContentText", message);
                            params.put("buttonText", activity.getString(R.string.selfsettled_claimpoi_appeal_sure));
                            // Each click event carries the dialog text and the button label, along
                            // with the fixed event and page identifiers passed here.
                            MerchantStatistics.writeClick("merchant", activity,
                                    "b_90ckrj9b",
                                    params, "c_iuqa6cjt", dialog.getButton(0));
                            // The link is parsed exactly as it came in the error JSON.
                            UriRouter.openUriDefault(activity, Uri.parse(url));
                        }
                    }
                }).addButtonRes(R.string.selfsettled_cancel, 0, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("ContentText", message);
                        params.put("buttonText", activity.getString(R.string.selfsettled_cancel));
                        MerchantStatistics.writeClick("merchant", activity,
                                "b_90ckrj9b",
                                params, "c_8rc95abj", dialog.getButton(1));
                    }
                }).create();
        baseDialog.show(activity);

        // After the dialog is shown, a view event records its text against the dialog's view.
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", message);
        MerchantStatistics.writeView("merchant", activity, "b_troflrxk",
                params, "c_8rc95abj", baseDialog.getView());
    }

    /**
     * 承诺弹窗
     */
    private void showClaimPromiseDialog(final long qualificationId) {

        if (!isActivityAlive()) {
            return;
        }

        final FragmentActivity activity = activityRef.get();
        // Agreeing sends the actual claim through requestClaim. Cancelling only logs the click, so
        // no claim request is sent.
        BaseDialog baseDialog = new BaseDialog.Builder<>()
                .setTitleRes(R.string.selfsettled_claimpoi_claim_promise_title)
                .setMessageRes(R.string.selfsettled_claimpoi_claim_promise_content)
                .addButtonRes(R.string.selfsettled_claimpoi_claim_promise_agress, 1, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        // Returns before logging or sending the request if the activity is already
                        // finishing by the time the button is tapped.
                        if (activity.isFinishing()) {
                            return;
                        }
                        Map<String, Object> params = new HashMap<>();
                        params.put("ContentText", activity.getString(R.string.selfsettled_claimpoi_claim_promise_content));
                        params.put("buttonText", activity.getString(R.string.selfsettled_claimpoi_claim_promise_agress));
                        // Here `this` is the anonymous click listener, unlike the activity passed
                        // in the other dialogs.
                        MerchantStatistics.writeClick("merchant", this,
                                "b_90ckrj9b",
                                params, "c_8rc95abj", dialog.getButton(0));
                        requestClaim(qualificationId);
                    }
                }).addButtonRes(R.string.selfsettled_claimpoi_claim_promise_cancel, 0, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("ContentText", activity.getString(R.string.selfsettled_claimpoi_claim_promise_content));
                        params.put("buttonText", activity.getString(R.string.selfsettled_claimpoi_claim_promise_cancel));
                        MerchantStatistics.writeClick("merchant", this,
                                "b_90ckrj9b",
                                params, "c_8rc95abj", dialog.getButton(1));
                    }
                })
                .create();
        baseDialog.show(activity);

        Map<String, Object> params = new HashMap<>();
        params.put("text", activity.getString(R.string.selfsettled_claimpoi_claim_promise_content));
        // Passes the presenter instance itself in the argument position where the other dialogs
        // pass the activity.
        MerchantStatistics.writeView("merchant", ClaimPoiPresenter.this, "b_troflrxk",
                params, "c_8rc95abj", baseDialog.getView());

    }

    /**
     * 显示加载弹窗
     */
    private void showProgress(String message, Activity activity) {

        // Skipped when the activity is finishing, in which case the field keeps its previous
        // dialog. The new dialog cannot be closed with the back key or by touching outside it, so
        // only dismissProgress hides it.
        if (!activity.isFinishing()) {
            progressDialog = ProgressDialog.show(activity, "", message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 显示错误弹窗
     */
    private void showMessageDialog(final String message) {

        // Used for every failure text in this class. Its single confirm button only logs a click,
        // and a view event is logged after the dialog is shown.
        if (!isActivityAlive()) {
            return;
        }

        final FragmentActivity activity = activityRef.get();
        BaseDialog baseDialog = new BaseDialog.Builder<>()
                .setTitleRes(R.string.datacenter_homepage_tips)
                .setMessage(message)
                .addButtonRes(R.string.selfsettled_sure, 1, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick4(BaseDialog dialog) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("ContentText", message);
                        params.put("buttonText", activity.getString(R.string.selfsettled_sure));
                        MerchantStatistics.writeClick("merchant", activity,
                                "b_90ckrj9b",
                                params, "c_8rc95abj", dialog.getButton(0));
                    }
                }).create();
        baseDialog.show(activity);

        HashMap<String, Object> params = new HashMap<>();
        params.put("text", message);
        MerchantStatistics.writeView("merchant", activity, "b_troflrxk",
                params, "c_8rc95abj", baseDialog.getView());
    }

    /**
     * 请求认领,弹出承诺书
     *
     * @param qualificationId qualificationId
     */
    public void verifyClaim(long qualificationId) {
        // Public entry point. Nothing happens when the activity is gone, so no progress dialog or
        // validity check is started.
        if (!isActivityAlive()) {
            return;
        }

        final FragmentActivity activity = activityRef.get();
        showProgress(activity.getString(R.string.selfsettled_claimpoi_claim_valide), activity);
        new MerchantRequest<>(activity)
                .setCall(SelfSettledApiProvider.getApiService().checkClaimValid(qualificationId))
                .setSuccessListener(new SuccessCallback2<ClaimReply>() {
                    @Override
                    public void onSuccess(@NonNull ClaimReply data) {
                        dismissProgress(activity);
                        // An empty reply message means the check failed. A non-empty message opens
                        // the promise dialog, which then leads to requestClaim.
                        if (TextUtils2.isEmpty(data.getMessage())) {
                            showMessageDialog(activity.getString(R.string.selfsettled_claimpoi_claim_fail));
                        } else {
                            showClaimPromiseDialog(qualificationId);
                        }
                    }
                })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        // Validation failures share the same handling as claim failures.
                        handleError(error);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(null);
                    }
                })
                .execute();
    }

}
