/*
 * Application subclass that sets up the mini-app launcher and reacts to the app moving between
 * foreground and background. Every method first asks PatchProxy whether a hot patch takes the
 * call; if it does, the method returns the dispatched result instead of running its body. Entering
 * the foreground registers push popups and marks the app foreground in AppStateManager. Entering
 * the background marks it background, unregisters push and may ask VoicePlayManager to play a
 * reminder, partly gated by registerColdLaunchMetrics.
 */
package com.sankuai.merchant;

import android.app.Activity;

import com.dianping.app.AppStateManager;
import com.dianping.main.MerchantMainActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.enviroment.service.ActionService;
import com.sankuai.merchant.home.MainActivity;
import com.sankuai.merchant.home.SplashActivity;
import com.sankuai.merchant.home.util.HomeStateUtils;
import com.sankuai.merchant.home.util.PopupManager;
import com.sankuai.merchant.init.MerchantInitializer;
import com.sankuai.merchant.launcher.MiniAppLauncher;
import com.sankuai.merchant.launcher.app.AppShellApplication;
import com.sankuai.merchant.launcher.app.DebugModeChecker;
import com.sankuai.merchant.voice.v2.VoicePlayManager;
import com.sankuai.merchant.voice.v2.model.Voice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MerchantApplication extends AppShellApplication {
    // Hot-patch redirect, consulted at the start of each method
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once at class initialization, before any method below.
        com.meituan.android.paladin.b.a("c5d005507072a10f54af561c4c6187af");
    }

    @Override
    public void initLauncher() {
        Object[] os = new Object[0];
        // A single read of the static redirect feeds both PatchProxy calls, so the check and the
        // dispatch see the same value.
        ChangeQuickRedirect changeQuickRedirect = MerchantApplication.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "86df04fe2063a7f8e70cf40dbda107c1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "86df04fe2063a7f8e70cf40dbda107c1");
            return;
        }
        // isDebuggable() is read twice, once for the enabled flag and once for the tag, so both
        // follow one switch. clearAll() comes last, after the MerchantInitializer is attached.
        MiniAppLauncher.getInstance()
                .setEnabled(DebugModeChecker.getInstance().isDebuggable())
                .setTag(DebugModeChecker.getInstance().isDebuggable() ? "YOUR_DEBUG_APP_KEY" : "YOUR_RELEASE_APP_KEY")
                .attach(new MerchantInitializer())
                .clearAll();

    }

    @Override
    public void setForegroundState(boolean isForeground) {
        // The boolean is passed to the patch as Byte 1 or 0, because the patch arguments travel in
        // an Object array.
        Object[] os = {new Byte(isForeground ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MerchantApplication.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "89a6d7b16a76455164c32681859798dd",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "89a6d7b16a76455164c32681859798dd");
            return;
        }
        // Push registration depends on the flag, but AppStateManager is set to foreground on every
        // call.
        super.setForegroundState(isForeground);
        if (isForeground) {
            PopupManager.getInstance().registerPush();
        }
        AppStateManager.getInstance().setAppForeground(true);
    }

    @Override
    public void setBackgroundState(boolean isForeground) {
        Object[] os = {new Byte(isForeground ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MerchantApplication.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "9d1a138aa05246fecf06f9ea55684a1e",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "9d1a138aa05246fecf06f9ea55684a1e");
            return;
        }
        super.setBackgroundState(isForeground);
        // The app is marked background before the flag is tested, so this update happens even when
        // isForeground is false.
        AppStateManager.getInstance().setAppForeground(false);
        if (isForeground) {
            PopupManager.getInstance().unregisterPush();
            //后台播报
            if (!MerchantEnv.isDebug() && registerColdLaunchMetrics() && HomeStateUtils.isBackgroundRemindEnabled() && HomeStateUtils.isVoiceEnabled()) {
                VoicePlayManager.getInstance().play(new Voice("media_player", "enter_background_remind"));
            }
        }
    }

    @Override
    public List<List<Class<? extends Activity>>> getColdLaunchActivityGroups() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantApplication.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "aa98d6ab331f653272e693bb31c74d04",
                4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "aa98d6ab331f653272e693bb31c74d04");
        }
        // A new list is built on each call, sized for its two groups. Each inner list comes from
        // Arrays.asList and is fixed-size, so callers cannot add or remove entries.
        List<List<Class<? extends Activity>>> launchGruops = new ArrayList<>(2);
        launchGruops.add(Arrays.asList(SplashActivity.class, MainActivity.class));
        launchGruops.add(Arrays.asList(SplashActivity.class, MerchantMainActivity.class));
        return launchGruops;
    }

    /**
     * Returns true only when MerchantEnv supplies a non-null user service whose isEnabled() is
     * true. A null service gives false rather than a NullPointerException.
     */
    private boolean registerColdLaunchMetrics() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantApplication.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "30b578f7140f978f69cfa7a237617945",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "30b578f7140f978f69cfa7a237617945");
        }
        ActionService userService = MerchantEnv.getUserService();
        return userService != null && userService.isEnabled();
    }
}
