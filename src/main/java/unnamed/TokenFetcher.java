/*
 * Refreshes the login access token through the epassport API and reports the outcome to an
 * optional callback and to the ComponentRegistry instance. refreshToken2 guards the request with
 * three checks: a sticky unrecoverable flag, both stored tokens being present, and a five-second
 * throttle on lastRefreshTime taken under refreshLock. The request runs on the io scheduler and
 * its result arrives on the Android main thread. There onRefreshSuccess stores the new token and
 * clears both guards, while onRefreshFailure clears the throttle and may set the unrecoverable
 * flag. refreshTokenSilently runs the same flow with no callback.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.epassport.base.rx.TokenResponseProcessor;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.RefreshToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TokenFetcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5404343217885263320L);
    }

    /**
     * Epoch seconds when the last request started; 0 turns the throttle off, and both outcomes
     * reset it to 0.
     */
    public static volatile int lastRefreshTime = 0;
    public static final Object refreshLock = new Object();
    /**
     * Set by onRefreshFailure for unrecoverable errors; while it is true, refreshToken2 returns at
     * once without notifying the callback or the registry.
     */
    public static volatile boolean unrecoverable = false;

    public static void refreshToken2(final RefreshTokenCallback callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect = TokenFetcher.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16007840)){
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect,16007840);
        }else{
            if (unrecoverable) {
                EPassportLogger.logInfo("TokenFetcher", "token refresh is in unrecoverable state, skip request");
                return;
            }

            final String token = com.meituan.epassport.base.datastore.a.t();
            final String refreshToken = com.meituan.epassport.base.datastore.a.q();

            // If either value is null or empty, the registry is told the refresh was skipped and
            // the callback receives nothing.
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(refreshToken)) {
                ComponentRegistry.getQxInstance().onRefreshSkipped();
                return;
            }

            // Whole seconds since the epoch, truncated to an int.
            int currentTime = (int) (System.currentTimeMillis() / 1000L);
            // The check and the stamp happen under one lock, so two concurrent callers cannot both
            // pass: a call at t=100 stores 100, and a second call at t=103 sees 103 - 100 < 5 and
            // is skipped.
            synchronized (refreshLock) {
                if (lastRefreshTime != 0 && currentTime - lastRefreshTime < 5) {
                    ComponentRegistry.getQxInstance().onRefreshSkipped();
                    return;
                }
                lastRefreshTime = currentTime;
            }

            EPassportLogger.logInfo("TokenFetcher", "epassport start to refresh token");

            Map<String, String> params = new HashMap<String, String>();
            params.put("accessToken", token);
            params.put("refreshToken", refreshToken);

            // subscribeOn puts the request on the io scheduler; after map, observeOn delivers the
            // response or the error to the main thread, where both handlers and the callback run.
            EpassportApiService.getInstance().refreshToken(params)
                    .compose(LoginResultHelper.<RefreshToken>responseTransformer())
                    .subscribeOn(Schedulers.io())
                    .map(TokenResponseProcessor.<RefreshToken>tokenMapper())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Runs at subscription, on the thread that called refreshToken2, so
                            // showLoading happens there before the network call.
                            showRefreshLoading(callback);
                        }
                    })
                    .subscribe(new Action1<EPassportApiResponse<RefreshToken>>() {
                        @Override
                        public void call(EPassportApiResponse<RefreshToken> refreshTokenEPassportApiResponse) {
                            onRefreshSuccess(callback, refreshTokenEPassportApiResponse);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onRefreshFailure(callback, throwable);
                        }
                    });

        }
    }

    /**
     * Only a ServerException with one of the seven listed codes counts; any other throwable,
     * including null, is treated as retryable.
     */
    private static boolean isUnrecoverable(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect = TokenFetcher.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7037003)){
            return (boolean)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect,7037003);
        }else{
            if (throwable == null) {
                return false;
            }

            if (throwable instanceof ServerException) {
                int errorCode = ((ServerException) throwable).getErrorCode();

                if (errorCode == 3001
                        || errorCode == 3009
                        || errorCode == 3011
                        || errorCode == 3012
                        || errorCode == 3013
                        || errorCode == 5001
                        || errorCode == 400) {
                    return true;
                }
            }

            return false;
        }
    }

    private static void onRefreshSuccess(RefreshTokenCallback callback, EPassportApiResponse<RefreshToken> response) {
        Object[] objArr = {callback, response};
        ChangeQuickRedirect changeQuickRedirect = TokenFetcher.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8928311)){
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect,8928311);
        }else{
            EPassportLogger.logInfo("TokenFetcher", "epassport refresh token success");
            // The new token is stored before the callback and the registry are notified.
            com.meituan.epassport.base.datastore.AccountHistoryStore.setAccessToken(response.getData().getToken());
            // Clearing both guards lets the next refresh run immediately.
            lastRefreshTime = 0;
            unrecoverable = false;

            if (callback != null) {
                callback.hideLoading();
                callback.onRefreshSuccess(response.getData());
            }

            ComponentRegistry.getQxInstance().onTokenRefreshed(response.getData());
        }
    }

    private static void onRefreshFailure(RefreshTokenCallback callback, Throwable throwable) {
        Object[] objArr = {callback, throwable};
        ChangeQuickRedirect changeQuickRedirect = TokenFetcher.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11205606)){
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect,11205606);
        }else{
            EPassportLogger.logInfo("TokenFetcher", "epassport refresh token failed");
            // Clearing the stamp allows an immediate retry unless the error below sets the
            // unrecoverable flag.
            lastRefreshTime = 0;
            boolean shouldCallQxLogoutImmediately = isUnrecoverable(throwable);

            if (shouldCallQxLogoutImmediately) {
                EPassportLogger.logInfo("TokenFetcher", "unrecoverable error");
                unrecoverable = true;
            }

            // The callback hears about the error before the registry is notified.
            if (callback != null) {
                callback.hideLoading();
                callback.onRefreshError(throwable);
            }

            // Unrecoverable errors go to onUnrecoverableError; if that throws, the ordinary
            // onRefreshFailed is called instead.
            if (shouldCallQxLogoutImmediately) {
                try {
                    ComponentRegistry.getQxInstance().onUnrecoverableError(throwable);
                } catch (Throwable e) {
                    // fall back to the ordinary failure callback
                    ComponentRegistry.getQxInstance().onRefreshFailed(throwable);
                }
            } else {
                ComponentRegistry.getQxInstance().onRefreshFailed(throwable);
            }
        }
    }

    public static void refreshTokenSilently() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = TokenFetcher.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10043002)){
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect,10043002);
        }else{
            // The null callback skips the loading and result calls, so only the registry is
            // notified.
            refreshToken2(null);
        }
    }

    private static void showRefreshLoading(RefreshTokenCallback callback) {
        Object[] objArr = {callback};
        ChangeQuickRedirect changeQuickRedirect = TokenFetcher.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1228974)){
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect,1228974);
        }else{
            if (callback != null) {
                callback.showLoading();
            }
        }
    }
}
