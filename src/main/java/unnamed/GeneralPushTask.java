/*
 * Background startup task that ties push-notification setup to account changes and remote config
 * switches. run registers a UserManager listener that acts only for the food app key, an account
 * listener that acts only for the general key, and two Horn callbacks. Each event reaches
 * initPushOnLogin or resetPushService through the static invoke helpers. Both paths end in
 * restartPushService, which compares the requested closeBG and needConnStatus flags with the ones
 * stored in AppConfig12 and restarts the service only when one differs. Every method first defers
 * to PatchProxy when a patch is registered for its id.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dianping.accountservice.AccountService;
import com.dianping.base.push.pushservice.util.ROMUtils;
import com.dianping.networklog.Logan;
import com.dianping.sharkpush.SharkPushManager;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.user.UserManager;
import com.sankuai.merchant.user.data.AccountInfo;

public class GeneralPushTask extends BaseAsyncTask {

    static {
        Paladin.record(8192176861786243522L);
    }

    /**
     * Registers under the task name PushNotificationAsyncTask; the patch check runs only after
     * super, so a patch cannot skip the base constructor.
     */
    public GeneralPushTask() {
        super("PushNotificationAsyncTask");
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15582145)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15582145);
        }
    }

    /**
     * Applies the PushConfig service flags first, then starts keep-alive if that is enabled. The
     * Huawei voice channels are created only on a Huawei ROM with voice push on and a non-empty
     * channel map.
     */
    private void initPushOnLogin(Context context) {
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12664438)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12664438);
            return;
        }
        logInfo("generalLogin");
        applyPushSettings(context);
        boolean isKeepAliveEnabled = PushConfig.isKeepAliveEnabled(context);
        boolean isHwVoicePushEnabled = PushConfig.isHwVoicePushEnabled(context);
        String hwVoiceChannelIdMap = PushConfig.getHwVoiceChannelIdMap(context);
        boolean isHuawei = ROMUtils.isHuawei();
        logInfo("generalLogin, hwVoiceEnable = , isHuawei = " + isHuawei + isHwVoicePushEnabled + ", keepAlive = " + isKeepAliveEnabled + ", channelIdMaps: " + hwVoiceChannelIdMap);
        if (isKeepAliveEnabled) {
            KeepAliveHelper.start(context);
        }
        if (isHuawei && isHwVoicePushEnabled && !TextUtils.isEmpty(hwVoiceChannelIdMap)) {
            HwVoiceNotification.createChannels(context, hwVoiceChannelIdMap);
        }
    }

    /**
     * Reads the closeBG and connection-status-restart flags from PushConfig and passes them
     * unchanged to restartPushService.
     */
    private void applyPushSettings(Context context) {
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12900524)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12900524);
        } else {
            restartPushService(context, PushConfig.isCloseBgEnabled(context), PushConfig.isPushServiceConnectStatusRestartEnabled(context));
        }
    }

    /**
     * Forces closeBG on and connection status off. With stored values closeBG=false and
     * needConnStatus=true, both differ and the service restarts; a second call finds them equal
     * and does nothing.
     */
    private void resetPushService(Context context) {
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15043434)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15043434);
            return;
        }
        logInfo("resetPushService");
        restartPushService(context, true, false);
    }

    // Restarts the push service only when one of the settings actually changed
    private void restartPushService(Context context, boolean closeBG, boolean needConnStatus) {
        // The booleans are boxed as Byte 1 or 0 so PatchProxy receives every argument as an
        // object.
        Object[] objArr = {context, new Byte(closeBG ? (byte) 1 : (byte) 0), new Byte(needConnStatus ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9863735)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9863735);
            return;
        }
        logInfo("restartPushService, Push.closeBG = " + AppConfig12.closeBG + ", closeBG = " + closeBG + ", Push.needConnStatus = " + AppConfig12.needConnStatus + ", needConnStatus = " + needConnStatus);
        // The new flags are stored before the stop and start so the restarted service sees them.
        // Example: stored closeBG=true with requested true, and stored needConnStatus=false with
        // requested true, gives one mismatch and one restart.
        if (AppConfig12.closeBG != closeBG || AppConfig12.needConnStatus != needConnStatus) {
            AppConfig12.setCloseBG(closeBG);
            AppConfig12.setNeedConnStatus(needConnStatus);
            AppConfig12.stopService(context);
            AppConfig12.startService(context);
        }
    }

    /**
     * The caller supplies the Application, and the listeners capture it for later push calls.
     */
    @Override
    public void run(final Application application) {
        Object[] objArr = {application};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 481904)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 481904);
            return;
        }
        // All registrations share one try block, so an exception in one skips the registrations
        // after it and is only logged.
        try {
            UserManager.getInstance().addListener(new UserManager.UserChangeListener() {
                @Override
                public void onUserChanged(String str, AccountInfo accountInfo) {
                    // Acts only for the food app key. isLogout comes down to an empty str, because
                    // the first clause implies the second, so accountInfo plays no part. The
                    // keep-alive job is cancelled or started, and the push service is reset in
                    // both cases.
                    if ("food".equals(AppShellGlobal.getAppKey())) {
                        boolean isLogout = (TextUtils.isEmpty(str) && accountInfo == null) || TextUtils.isEmpty(str);
                        GeneralPushTask.logFromTask(GeneralPushTask.this, "UserManager, userChange, food " + (isLogout ? "logout" : "login"));
                        if (isLogout) {
                            KeepAliveJobScheduler.cancelJob(application);
                        } else {
                            KeepAliveJobScheduler.startKeepAlive(application);
                        }
                        GeneralPushTask.invokeResetPush(GeneralPushTask.this, application);
                    }
                }
            });
            // The account listener is attached only when the account object exists; without it,
            // login events for the general key are not observed.
            MerchantAccount account = com.dianping.app.AppServices.getInstance().getAccount();
            if (account != null) {
                account.addListener(new AccountChangeListener() {
                    @Override
                    public void onAccountChanged(AccountService accountService) {
                        // Login needs a non-null service, a non-null profile and a non-empty
                        // token. Login runs the full init; logout resets the service and stops
                        // keep-alive when PushConfig enables it.
                        if ("general".equals(AppShellGlobal.getAppKey())) {
                            boolean isLogin = accountService != null && accountService.profile() != null && !TextUtils.isEmpty(accountService.token());
                            GeneralPushTask.logFromTask(GeneralPushTask.this, "DefaultAccountService, onAccountChanged, general " + (isLogin ? "login" : "logout"));
                            if (isLogin) {
                                GeneralPushTask.invokeInitPush(GeneralPushTask.this, application);
                                return;
                            }
                            GeneralPushTask.invokeResetPush(GeneralPushTask.this, application);
                            if (PushConfig.isKeepAliveEnabled(application)) {
                                KeepAliveHelper.stop(application);
                            }
                        }
                    }

                    @Override
                    public void onProfileChanged(AccountService accountService) {
                    }
                });
            }
            // Loads the delivered config and runs the init only when the switch is enabled, the
            // result is non-empty and bgSource equals 2. Failures are caught and logged so the
            // callback never throws.
            Horn.register("push_notification_enable", new HornCallback() {
                @Override
                public void onChanged(boolean enable, String result) {
                    int bgSource = UserManager.getInstance().getBgSource();
                    GeneralPushTask.logFromTask(GeneralPushTask.this, "Horn, onChanged, enable = " + enable + ", result = " + result + ", bgSource = " + bgSource);
                    if (enable && !TextUtils.isEmpty(result) && bgSource == 2) {
                        try {
                            PushConfig.initPushConfig(application, result);
                            GeneralPushTask.invokeInitPush(GeneralPushTask.this, application);
                        } catch (Throwable error) {
                            GeneralPushTask.logFromTask(GeneralPushTask.this, "Horn, onChanged, error: " + error.getMessage());
                        }
                    }
                }
            });
            // Passes a non-empty threshold config to SharkPushManager only while the switch is
            // enabled.
            Horn.register("unread_message_count_poll_threshold", new HornCallback() {
                @Override
                public void onChanged(boolean enable, String result) {
                    GeneralPushTask.logFromTask(GeneralPushTask.this, "Horn, unread_message_count_poll_threshold, onChanged, enable = " + enable + ", result = " + result);
                    if (enable && !TextUtils.isEmpty(result)) {
                        SharkPushManager.getInstance().updateUnreadMessageConfig(result);
                    }
                }
            });
        } catch (Throwable error) {
            logInfo("run, error: " + error.getMessage());
        }
    }

    /**
     * The anonymous listeners reach this task's private methods through these static helpers.
     */
    public static void logFromTask(GeneralPushTask task, String message) {
        task.logInfo(message);
    }

    public static void invokeResetPush(GeneralPushTask task, Context context) {
        task.resetPushService(context);
    }

    public static void invokeInitPush(GeneralPushTask task, Context context) {
        task.initPushOnLogin(context);
    }

    /**
     * Prefixes each message with the task tag and writes it to Logan with 3 as the second
     * argument; any logging error is swallowed.
     */
    private void logInfo(String str) {
        Object[] objArr = {str};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6772410)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6772410);
            return;
        }
        try {
            Logan.w("GeneralPush::PushNotificationAsyncTask: " + str, 3);
        } catch (Throwable ignored) {
        }
    }

    /**
     * No condition is checked, so the task is always eligible to run.
     */
    @Override
    public boolean shouldRun() {
        return true;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
