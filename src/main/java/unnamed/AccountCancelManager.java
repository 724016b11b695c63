/*
 * Checks, after a login, whether the account is being cancelled and routes the login on that
 * basis. checkCancelStatus asks the server for the status and retries through retryCount on
 * failure. A normal or unknown status goes straight to updateUserSession, which writes the session
 * and finishes the screen. A pending cancellation shows a dialog where the user can withdraw it or
 * back out, and a finished one shows a dialog whose buttons only log out. Dialogs are posted to
 * the UI thread, and each dialog button dismisses its dialog itself.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.user.UserManager;
import com.sankuai.merchant.user.data.AccountCancelStatus;
import com.sankuai.merchant.user.data.AccountInfo;
import com.sankuai.merchant.user.data.DataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountCancelManager {

    // failed status lookups; the request is retried while this stays below three
    private int retryCount;

    public AccountCancelManager() {
        retryCount = 0;
    }

    public void checkCancelStatus(FragmentActivity activity, TokenBaseModel model, boolean needReward, boolean directLogin) {
        // With no biz account there is no id to query and nothing to build the session from, so
        // the login is handed to the error handler at once.
        if (model == null || model.getBizAcct() == null) {
            AccountErrorHandler.handleAccountErrorSilently(activity, null, directLogin);
            return;
        }

        int accountId = model.getBizAcct().getId();
        // Retries call this method again with the same arguments, so every attempt shares the one
        // retryCount field of this instance.
        AgreementText.getMeishiService().getAccountCancelStatus(accountId).enqueue(new NetworkCallback4<DataResponse<AccountCancelStatus>>() {
            @Override
            public void onFailure(Call<DataResponse<AccountCancelStatus>> call, Throwable t) {
                // On a fresh instance the count goes 1 and 2 on the first two failures, which
                // retry, and 3 on the third, which gives up.
                retryCount++;
                if (retryCount < 3) {
                    checkCancelStatus(activity, model, needReward, directLogin);
                } else {
                    // A transport failure after the retries are used up ends in the error path,
                    // unlike the empty-body case below, which still completes the login.
                    AccountErrorHandler.handleAccountErrorSilently(activity, null, directLogin);
                }
            }

            @Override
            public void onResponse(Call<DataResponse<AccountCancelStatus>> call, Response<DataResponse<AccountCancelStatus>> response) {
                if (response != null && response.body() != null && response.body().getResp() != null) {
                    // Every parsed response is reported with its code, including non-200 ones.
                    reportError(activity, response.body().getResp().getCode());
                    if (response.body().getResp().getCode() == 200 && response.body().getData() != null) {
                        // The status is acted on only when the code is 200 and data is present;
                        // any other code or missing data falls through to a normal login.
                        switch (response.body().getData().getAccountStatus()) {
                            case 0:
                                updateUserSession(model, directLogin, activity, needReward);
                                break;
                            case 1: // 注销犹豫状态
                                // 展示弹窗
                                postStatusDialog(activity, model, needReward, directLogin, response.body().getData());
                                break;
                            case 2:  // 注销完成
                                // 展示弹窗
                                postUnregisterDone(activity);
                                break;
                            default:
                                updateUserSession(model, directLogin, activity, needReward);
                                break;
                        }
                    } else {
                        updateUserSession(model, directLogin, activity, needReward);
                    }
                } else {
                    // A missing body or missing resp is reported with code -1 and counted against
                    // the same retry budget as transport failures.
                    reportError(activity, -1);
                    retryCount++;
                    if (retryCount < 3) {
                        checkCancelStatus(activity, model, needReward, directLogin);
                    } else {
                        updateUserSession(model, directLogin, activity, needReward);
                    }
                }
            }
        });
    }

    /**
     * Expects model and its biz account to be non-null, which checkCancelStatus and submitCancel
     * check first; toLogin comes from directLogin and needToDelay from needReward.
     */
    private void updateUserSession(TokenBaseModel model, boolean toLogin, FragmentActivity activity, boolean needToDelay) {
        AccountInfo info = new AccountInfo();
        info.setLogin(model.getBizAcct().getLogin());
        info.setName(model.getBizAcct().getName());
        info.setPhone(model.getBizAcct().getMaskMobile());
        // No shop is known at this point, so the shop id, shop name and type fields get fixed
        // placeholders.
        info.setPoiIdStr("0");
        info.setPoiName("");
        info.setType("");
        UserManager.getInstance().updateModelAndInfo(AppContextProvider.getContext(), model, info);
        // Only a direct login adds the user to the related accounts and logs the click event with
        // the biz account id.
        if (toLogin) {
            UserManager.getInstance().addCurrentUserToRelated(AppContextProvider.getContext());
            Map<String, Object> valueMap = new HashMap<>(1);
            valueMap.put("biz_acct_id", UserManager.getInstance().getBizAcctId());
            Analytics2.writeClickTagWithParams("b_merchant_ghy5snlq_mc", valueMap, null);
        }
        UserManager.getInstance().openAccountHub(AppContextProvider.getContext());
        // Listeners get a null token when the model carries no access token object.
        final String token = model.getAccessToken() == null ? null : model.getAccessToken().getAccessToken();
        UserManager.getInstance().notifyListeners(token, info);
        // This runs last, after the session is stored and listeners are notified.
        UserManager.getInstance().finishOrReturnResult(activity, needToDelay);
    }

    private void postStatusDialog(FragmentActivity activity, TokenBaseModel model, boolean needReward, boolean directLogin, AccountCancelStatus data) {
        // The hop through UIThreadUtil makes sure the dialog is built on the UI thread.
        UIThreadUtil.runOnUiThread(() -> {
            showHesitateDialog(activity, data, model, directLogin, needReward);
        });
    }

    private void postUnregisterDone(FragmentActivity activity) {
        UIThreadUtil.runOnUiThread(() -> {
            showUnregisterDone(activity);
        });
    }

    private void reportError(Activity activity, int errCode) {
        MetricBuilder metricBuilder = new MetricBuilder(NVGlobal.appId(), activity);
        metricBuilder.addTags("ResponseCode", String.valueOf(errCode));
        metricBuilder.addValues("CancelStatus", new ArrayList<>(1));
        metricBuilder.sendDefault(null);

    }

    private void showHesitateDialog(FragmentActivity activity, AccountCancelStatus data, TokenBaseModel model, boolean directLogin, boolean needToDelay) {
        // Nothing is shown if the activity is gone or finishing.
        if (activity != null && !activity.isFinishing()) {
            // If data is null, both times fill the message as empty strings.
            String statTime = data == null ? "" : data.getOperateTime();
            String endTime = data == null ? "" : data.getEffectiveTime();
            // The dialog cannot be dismissed by back, outside touch or button press, so each
            // button handler must dismiss it.
            new BaseDialog.Builder()
                    .setMessage(AppContextProvider.getContext().getString(R.string.user_account_unregister_hesitate, statTime, endTime))
                    .setCancelable3(false)
                    .setCanceledOnTouchOutside(false)
                    .setDismissOnClick(false)
                    .addButtonText("暂不登录", 1, this::onLoginLater)
                    .addButtonText("撤回注销", 0, dialog-> submitCancel(model, activity, directLogin, needToDelay, dialog)).create()
                    .show(activity);
        }
    }

    private static void onRefreshDone(Bundle bundle) {

    }

    private void refreshUserInfo() {
        // Logs the user out through UserManager, so backing out of either dialog leaves no session
        // behind.
        UserManager.getInstance().logoutWithFlags(true, true, false, "", "", AccountCancelManager::onRefreshDone);
    }

    private void onPostpone(BaseDialog dialog) {
        refreshUserInfo();
        dialog.dismissAllowingStateLoss();
    }

    private void onGoRegister(BaseDialog dialog) {
        refreshUserInfo();
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Does nothing if the model or its biz account is null, and the dialog then stays open.
     */
    private void submitCancel(TokenBaseModel model, FragmentActivity activity, boolean directLogin, boolean needToDelay, BaseDialog dialog) {
        if (model != null && model.getBizAcct() != null) {
            Map<String, Object> param = new HashMap<>();
            // The account id is sent as a long.
            param.put("accountId", (long) model.getBizAcct().getId());
            param.put("cancelType", 2);
            param.put("platform", 2);
            new MerchantRequest<Boolean>().setCall(EComServiceHolder.getService().submitAccountCancelStatus(param))
                    .setSuccessListener(success -> {
                        // When the server answers false, the failure is shown and the dialog stays
                        // open, so the user can try again or choose not to log in.
                        if (!success) {
                            AccountErrorHandler.showUnregisterFailure(activity, null, directLogin);
                        } else {
                            // Only a successful withdrawal completes the login, with the same
                            // flags the status check received.
                            updateUserSession(model, directLogin, activity, needToDelay);
                            dialog.dismissAllowingStateLoss();
                        }
                    })
                    .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                        @Override
                        public void onFail(@Nullable ApiResponse.Error error) {
                            // A failed API result passes its error, possibly null, to the failure
                            // message, while a thrown error passes null.
                            AccountErrorHandler.showUnregisterFailure(activity, error, directLogin);
                        }

                        @Override
                        public void onError(Throwable t) {
                            AccountErrorHandler.showUnregisterFailure(activity, null, directLogin);
                        }
                    }).execute();
        }
    }
    private void onLoginLater(BaseDialog dialog) {
        refreshUserInfo();
        dialog.dismissAllowingStateLoss();
    }

    private void showUnregisterDone(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            // Both buttons log out and dismiss the dialog, so there is no way to continue the
            // login from here.
            new BaseDialog.Builder()
                    .setMessage(AppContextProvider.getContext().getString(R.string.user_account_unregister_done))
                    .setCancelable3(false)
                    .setCanceledOnTouchOutside(false)
                    .setDismissOnClick(false)
                    .addButtonText("去注册", 1, this::onGoRegister)
                    .addButtonText("暂不登录", 0, this::onPostpone).create()
                    .show(activity);
        }
    }

}
