/*
 * Logs the current account out. With no stored access token it fails at once; otherwise it sends a
 * logout request through EpassportApiService on an IO thread and handles the reply on the main
 * thread. On success it passes the result of datastore a.m() to a.x(), calls a.a() and then
 * reports success. logout4 adapts an ActionListener4 to the LogoutCallback that logout expects.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.epassport.base.login.model.LogoutResult;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.meituan.epassport.utils.ResourceUtils;

public class LogoutHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7828814378490207479L);
    }

    /**
     * listener must be non-null, since every outcome, including the early token check, calls it;
     * with the observeOn below, the callbacks after the request run on the main thread.
     */
    public static void logout(final LogoutCallback listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10181826)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10181826);
            return;
        }
        // Read before any request is made; a null or empty token ends with the unlogin message and
        // no network call.
        String accessToken = com.meituan.epassport.base.datastore.a.t();
        if (TextUtils.isEmpty(accessToken)) {
            listener.onFailure(ResourceUtils.getString(R.string.epassport_login_unlogin));
            return;
        }
        EPassportLogger.logInfo("LogoutRequest", "start logout");
        // The request carries an empty parameter map; the response passes through
        // LoginResultHelper.responseTransformer before subscription, and the subscriber is wrapped
        // in a SelfSafeSubscriber.
        EpassportApiService.getInstance().logout(new HashMap<>())
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<LogoutResult>>() {
                    @Override
                    public void onNext(EPassportApiResponse<LogoutResult> response) {
                        // A reply that arrives but is not successful reports the server's status
                        // message, with the logout-failed string as the fallback.
                        if (response.isSuccess()) {
                            EPassportLogger.logInfo("LogoutRequest", "log out success!");
                            String lastLoginName = com.meituan.epassport.base.datastore.a.m();
                            com.meituan.epassport.base.datastore.a.x(lastLoginName);
                            com.meituan.epassport.base.datastore.a.a();
                            listener.onSuccess();
                        } else {
                            EPassportLogger.logInfo("LogoutRequest", "log out failed!");
                            String logoutFailedDefault = ResourceUtils.getString(R.string.epassport_logout_failed);
                            listener.onFailure(response.getStatusMessage(logoutFailedDefault));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        EPassportLogger.logError("LogoutRequest", e);
                        listener.onFailure(ResourceUtils.getString(R.string.epassport_logout_failed));
                    }
                }));
    }

    /** logout for a plain ActionListener4. */
    public static void logout4(final ActionListener4 listener) {
        // Each onMessage and onComplete on the wrapper is passed straight to the same method of
        // listener.
        logout(new LogoutCallback() {
            @Override
            public void onMessage(String params) {
                listener.onMessage(params);
            }

            @Override
            public void onComplete() {
                listener.onComplete();
            }
        });
    }
}
