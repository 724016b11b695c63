/*
 * Turns a failed request into an error Observable, and for server error code 2034 also opens an
 * SSO dialog fragment. When the user completes SSO, the returned id and any ticket from the error
 * data are added to the caller's parameter map, which is then passed to the callback so the caller
 * can retry. The returned Observable always emits the original error, whether or not the dialog is
 * shown, so any retry happens only through the callback.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.DataBaseModel;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.sso.SSOFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class SsoLoginHelper2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1492894190837211230L);
    }

    /**
     * 错误码为2034时，显示sso界面
     *
     * @param throwable 网络异常
     * @param param     参数
     * @param callback  callback
     */
    public static <T> Observable<EPassportApiResponse<T>> handleSsoError(FragmentActivity activity, Throwable
            throwable, Map<String, String> param, Action1<Map<String, String>> callback) {
        Object[] args = {activity, throwable, param, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10928824)) {
            return (Observable) PatchProxy.accessDispatch(args, null, redirect, 10928824);
        }
        // Checked first, so an invalid activity gets no dialog even for code 2034.
        if (ActivityUtils5.isInvalid(activity)) {
            return Observable.error(throwable);
        }
        if (!(throwable instanceof ServerException)) {
            return Observable.error(throwable);
        }
        ServerException apiException = (ServerException) throwable;
        if (apiException.getErrorCode() != 2034) {
            return Observable.error(apiException);
        }
        showSsoDialog(activity.getSupportFragmentManager(), apiException, param, callback);
        // Still an error: showing the dialog does not recover this request.
        return Observable.error(apiException);
    }

    private static void showSsoDialog(FragmentManager fragmentManager, final ServerException apiException, final Map<String,
            String> param, final Action1<Map<String, String>> callback) {
        Object[] args = {fragmentManager, apiException, param, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2812383)) {
            PatchProxy.accessDispatch(args, null, redirect, 2812383);
            return;
        }
        //显示SSO的弹窗
        SSOFragment fragment = new SSOFragment();
        fragment.setSSOLoginCallback(new StatusListener3() {
            @Override
            public void onResult(String ssoId) {

                // Writes into the caller's map rather than a copy, so the map must be modifiable,
                // and the callback receives that same instance.
                param.put("ssoId", ssoId);
                DataBaseModel data = apiException.getExceptionData();
                if (data != null) {
                    String ticket = data.getTicket();
                    // A null or empty ticket is left out rather than stored as empty.
                    if (!TextUtils.isEmpty(ticket)) {
                        param.put("ticket", ticket);
                    }
                }

                if (callback != null) {
                    callback.call(param);
                }
            }

            // Finishing does nothing; only a result reaches the callback.
            @Override
            public void onFinish() {

            }
        });
        try {
            // 先移除已存在的sso弹窗
            fragmentManager.executePendingTransactions();
            Fragment oldFragment = fragmentManager.findFragmentByTag("sso");
            if (oldFragment != null) {
                // Allowing state loss lets the removal go ahead after the activity has saved its
                // state.
                fragmentManager.beginTransaction().remove(oldFragment).commitAllowingStateLoss();
            }
            fragment.show(fragmentManager, "sso");
        } catch (Exception e) {
            // Any failure is logged and no dialog is shown; handleSsoError still returns the error
            // Observable.
            EPassportLogger.logError("sso", e);
        }
    }
}
