/*
 * Starts the iBeacon service once, about ten seconds after the first delayInit call, then feeds
 * account login state to the service's login listener. The timer fires on the io scheduler and its
 * result is delivered on the Android main thread, where initService starts the service and
 * registers listeners. Two login sources are wired up: the UserManager listener reacts only when
 * the app key is "food", and the MerchantAccount listener reacts only when it is "general". Errors
 * from the start-up and from the timer are logged, not rethrown.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.dianping.accountservice.AccountService;
import com.dianping.app.AppServices;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.sankuai.merchant.platform.base.ibeacon.IBeaconService;
import com.sankuai.merchant.user.UserManager;
import com.sankuai.merchant.user.data.AccountInfo;

import java.util.concurrent.TimeUnit;

public class IBeaconManager {

    /**
     * Set before the timer fires, so a start-up that fails later is never retried by further
     * delayInit calls.
     */
    public static volatile boolean initialized = false;

    public static synchronized void delayInit(final Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        ShieldLogger.instance.logVerbose("IBeaconManager", "start delayInit");
        // Single.timer emits once after 10 seconds. observeOn moves both handlers onto the main
        // thread.
        io.reactivex.Single.timer(10L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(l -> initService(l), e -> onTimerError(e));
    }

    /**
     * The Long argument is the timer's emitted value and is ignored. If start throws, the catch
     * skips registerListeners, so no login listeners are added.
     */
    private static void initService(Long t) throws Exception {
        ShieldLogger.instance.logVerbose("IBeaconManager", "start IBeaconService.initService");
        try {
            IBeaconService.INSTANCE.start();
            registerListeners(IBeaconService.INSTANCE.getLoginListener());
            ShieldLogger.instance.logVerbose("IBeaconManager", "start IBeaconService.initService finish");
        } catch (Exception e) {
            ShieldLogger.instance.logError("IBeaconManager", "start IBeaconService.initService error:" + e.getMessage());
        }
    }

    /**
     * For the "food" app: an empty token means logout and a non-empty token means login, whether
     * or not accountInfo is present. Other app keys produce no call.
     */
    private static void dispatchLoginState(LoginListener loginListener, String token, AccountInfo accountInfo) {
        if ("food".equals(AppShellGlobal.getAppKey())) {
            if (TextUtils.isEmpty(token) && accountInfo == null) {
                loginListener.onLogout();
            } else if (!TextUtils.isEmpty(token)) {
                    loginListener.onLogin();
                } else {
                    loginListener.onLogout();
                }
        }
    }

    private static void registerListeners(final LoginListener loginListener) {
        // With a null listener nothing is registered from either source.
        if (loginListener == null) {
            ShieldLogger.instance.logError("IBeaconManager", "userNotifyChange is null, no listener will be registered.");
            return;
        }
        // Each call adds a new listener. Because of the initialized guard, this runs once per
        // process.
        UserManager.getInstance().addListener((token, accountInfo) -> dispatchLoginState(loginListener, token, accountInfo));
        MerchantAccount merchantAccount = AppServices.getInstance().getAccount();
        // The account listener is added only when the app has an account object.
        if (merchantAccount != null) {
            merchantAccount.addListener(new AccountChangeListener() {
                @Override
                public void onProfileChanged(AccountService accountService) {
                    // ignore
                }

                @Override
                public void onAccountChanged(AccountService accountService) {
                    if ("general".equals(AppShellGlobal.getAppKey())) {
                        // Login requires a non-null service, a non-null profile and a non-empty
                        // token. Any missing piece reports logout.
                        if (accountService != null && accountService.profile() != null && !TextUtils.isEmpty(accountService.token())) {
                            loginListener.onLogin();
                        } else {
                            loginListener.onLogout();
                        }
                    }
                }
            });
        }
    }

    private static void onTimerError(Throwable e) throws Exception {
        // A null throwable is ignored without logging.
        if (e != null) {
            ShieldLogger.instance.logError("IBeaconManager", "rxTimer error:" + e.getMessage());
        }
    }
}
