/*
 * Turns a server error that requires SSO login into an SSO dialog while still failing the caller's
 * stream. handleSsoError filters the throwable, and only a ServerException with code 2034 on a
 * valid activity reaches showSsoFragment, which opens SSOFragment under the tag "sso". When that
 * fragment reports an ssoId, the id is written into the caller's params map. The map is then
 * passed to the supplied action, so the caller can retry with it.
 */
package com.meituan.epassport.base.sso;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import unnamed.ActivityUtils5;
import com.meituan.epassport.base.utils.LoginLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

import unnamed.StatusListener3;

public class SSOErrorHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load("c881396eed16b05923c915ca4ef1effb");
    }

    /**
     * 处理服务端返回的sso相关错误，错误码为2034时弹出sso登录
     *
     * @param <T>
     * @param errorHandleAction 当sso登录成功时所做的操作
     * @return 始终返回Observable.error()
     */
    public static <T> Observable<EPassportApiResponse<T>> handleSsoError(FragmentActivity activity, Throwable throwable,
            Map<String, String> params, Action1<Map<String, String>> errorHandleAction) {
        Object[] args = {activity, throwable, params, errorHandleAction};
        ChangeQuickRedirect redirect = SSOErrorHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "53c35c9f2e34aff8f501e4e7c9f03dc3",
                4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(args, null, redirect, true,
                    "53c35c9f2e34aff8f501e4e7c9f03dc3");
        }
        // For an invalid activity no dialog is shown, and the original error is passed on
        // unchanged.
        if (ActivityUtils5.isActivityInvalid(activity)) {
            return Observable.error(throwable);
        }
        if (!(throwable instanceof ServerException)) {
            return Observable.error(throwable);
        }
        ServerException exception = (ServerException) throwable;
        // 需要sso登录的错误码
        if (exception.getErrorCode() != 2034) {
            return Observable.error(exception);
        }
        // The dialog is shown only as a side effect. The returned error still ends the current
        // stream, and any retry happens later through errorHandleAction.
        showSsoFragment(activity.getSupportFragmentManager(), params, errorHandleAction);
        return Observable.error(exception);
    }

    private static void showSsoFragment(FragmentManager fragmentManager, Map<String, String> params,
            Action1<Map<String, String>> errorHandleAction) {
        Object[] args = {fragmentManager, params, errorHandleAction};
        ChangeQuickRedirect redirect = SSOErrorHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "780fbbd41ea61ee5ffce4ecb46e1008a",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "780fbbd41ea61ee5ffce4ecb46e1008a");
            return;
        }
        SSOFragment fragment = new SSOFragment();
        fragment.setSSOLoginCallback(new StatusListener3() {
            @Override
            public void onResult(String ssoId) {
                // The caller's map is changed in place, so params must be a mutable Map. The
                // action receives that same instance with ssoId added.
                params.put("ssoId", ssoId);
                if (errorHandleAction != null) {
                    errorHandleAction.call(params);
                }
            }

            @Override
            public void onFinish() {

            }
        });
        // 这个可能抛异常
        try {
            // Flushing pending transactions first lets findFragmentByTag see a dialog added just
            // before, and an existing "sso" fragment is removed so only one is shown. Any
            // exception in these steps is logged rather than thrown.
            fragmentManager.executePendingTransactions();
            Fragment prev = fragmentManager.findFragmentByTag("sso");
            if (prev != null) {
                fragmentManager.beginTransaction().remove(prev).commitAllowingStateLoss();
            }
            fragment.show(fragmentManager, "sso");
        } catch (Exception e) {
            LoginLogger.logError("sso", e);
        }
    }
}
