/*
 * Reacts to account errors from API responses. Both public entry points lead into
 * handleAccountError. In stand-alone mode it only calls UserManager.syncAccountToEp and shows a
 * fixed failure toast. Otherwise it resets the local account and then shows the given tips as a
 * toast or, when tips is empty, a non-cancelable login-timeout dialog. That dialog's confirm
 * button logs out through UserManager. Each method first asks PatchProxy whether a redirect is
 * installed and runs that instead if so.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.user.UserManager;

/**
 * 账户错误处理
 */
public class AccountErrorHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3577614886042673228L);
    }

    /**
     * Passes the rollback-failed string resource as tips. As long as that string is non-empty, a
     * non-stand-alone failure ends in a toast, not the timeout dialog.
     */
    public static void showUnregisterFailure(final FragmentActivity activity, ApiResponse.Error error, boolean isStandAlone) {
        Object[] objArr = {activity, error, new Byte(isStandAlone ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5810815)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5810815);
        } else {
            handleAccountError(activity, error, isStandAlone, AppEnvironment.getApplication().getString(R.string.user_account_unregister_rollback_failed));
        }
    }

    private static void showLoginTimeoutDialog(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12753598)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12753598);
            return;
        }
        // A finishing activity can no longer host a dialog, so nothing is shown once it is
        // closing.
        if (fragmentActivity.isFinishing()) {
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(fragmentActivity);
        // setCancelable(false) keeps back presses and outside taps from closing the dialog. The
        // user has to choose re-login, which goes to onReLoginClick, or cancel, which has no
        // listener.
        builder.setTitle("登录访问超时").setMessage("登录访问超时，请重试。无法解决请联系客服10000000").setCancelable(false).setPositiveButton("重新登录", (dialog, which) -> {
            onReLoginClick(dialog, which);
        }).setNegativeButton("取消", null);
        builder.showPlain();
    }

    /**
     * 错误处理
     *
     * @param activity     当前activity，用于弹框确认
     * @param error        错误信息，产生错误的回包
     * @param isStandAlone 为true时只同步账号并提示关联失败
     * @param tips         错误信息
     */
    public static void handleAccountError(final FragmentActivity activity,
                                          final ApiResponse.Error error,
                                          final boolean isStandAlone,
                                          final String tips) {
        Object[] objArr = {activity, error, new Byte(isStandAlone ? (byte) 1 : (byte) 0), tips};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13356176)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13356176);
        } else if (UriRouter.isInvalidActivity(activity)) {
        } else {
            // Reached only when UriRouter.isInvalidActivity rejects nothing; an invalid activity
            // leaves the account untouched and shows no message. Outside stand-alone mode, local
            // account state is cleared first, through resetAccount and the datastore call, before
            // the user is told.
            if (!isStandAlone) {
                UserManager.getInstance().resetAccount(AppEnvironment.getApplication());
                com.meituan.epassport.base.datastore.a.a();
                if (!TextUtils.isEmpty(tips)) {
                    ToastUtils.showToast(activity, tips);
                } else {
                    // The dialog is built through UIThreadUtil.runOnUiThread so it is created on
                    // the UI thread whichever thread reported the error; the toast path calls
                    // ToastUtils directly.
                    UIThreadUtil.runOnUiThread(() -> {
                        showLoginTimeoutDialog(activity);
                    });
                }
            } else {
                // Stand-alone mode keeps the local account and calls syncAccountToEp. It shows a
                // fixed failure toast through the application context and ignores tips.
                UserManager.getInstance().syncAccountToEp();
                ToastUtils.showTextSafely(AppEnvironment.getApplication(), "关联账号失败，请稍后重试");
            }
        }
    }

    private static void onReLoginSuccess(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2381476)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2381476);
        }
    }

    /**
     * Confirm handler of the timeout dialog. It starts a logout through UserManager with the
     * listed flags and empty strings, and onReLoginSuccess receives the result bundle.
     */
    private static void onReLoginClick(DialogInterface dialogInterface, int i) {
        Object[] objArr = {dialogInterface, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10477058)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10477058);
        } else {
            UserManager.getInstance().logoutWithSerialFlags(false, true, true, false, "", "", bundle -> {
                onReLoginSuccess(bundle);
            });
        }
    }

    /**
     * 以空的提示文案处理账户错误
     *
     * @param activity     当前activity
     * @param error        错误信息，产生错误的回包
     * @param isStandAlone 为true时只同步账号并提示关联失败
     */
    public static void handleAccountErrorSilently(final FragmentActivity activity,
                                                  final ApiResponse.Error error,
                                                  final boolean isStandAlone) {
        // Forwards an empty tips string, so outside stand-alone mode the user sees the
        // login-timeout dialog instead of a toast.
        Object[] objArr = {activity, error, new Byte(isStandAlone ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8558238)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8558238);
        } else {
            handleAccountError(activity, error, isStandAlone, "");
        }
    }
}
