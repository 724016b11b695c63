/*
 * Starts the IM chat services once per process. The first init call registers an account listener
 * and a switch status listener. Then, on the "general" channel only, it waits a second and runs
 * the startup sequence: push receiver init, gray manager init and config load, push receiver
 * register, and sync start. The account listener reruns that same sequence whenever the account or
 * profile changes to a merchant account with a positive merchant id, again only on the "general"
 * channel. Switch status events write four on/off flags into SwitchStorage.
 */
package com.meituan.android.ptcommonim;

import android.app.Application;
import android.text.TextUtils;

import com.dianping.accountservice.AccountService;
import com.dianping.app.AppServices;
import com.google.gson.JsonObject;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AccountChangeListener;
import unnamed.AudioEventListener;
import unnamed.ChatPushReceiver;
import unnamed.ChatSyncManager;
import unnamed.DelegateUtils;
import unnamed.JsonUtils3;
import unnamed.MerchantAccount;
import unnamed.SingleChatGrayManager;
import unnamed.SwitchStorage;

public class ImInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(-8349186647124886216L);
    }
    /**
     * Set after the lock is released; together with initStarted it makes any later init call
     * return at once.
     */
    public static boolean  initialized = false;
    /**
     * Set inside the lock at the end of the startup work, so a caller that was waiting on the lock
     * sees it and returns.
     */
    public static boolean  initStarted = false;

    public static void init(final Application application) {
        // When PatchProxy reports a patch for this method, the call is dispatched to it and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{application}, null, changeQuickRedirect, 3356451)) {
            PatchProxy.accessDispatch(new Object[]{application}, null, changeQuickRedirect, 3356451);
            return;
        }

        if (initialized || initStarted) {
            return;
        }
        // Checked again under the class lock so two threads that both pass the first check don't
        // both register listeners.
        synchronized (ImInitializer.class) {
            if (initialized || initStarted) {
                return;
            }
            AppServices.getInstance().accountService().addListener(new AccountChangeListener() {
                @Override
                public void onAccountChanged(AccountService accountService) {
                    // The channel is read on each event, and nothing is started off the "general"
                    // channel.
                    if (!TextUtils.equals(AppShellGlobal.getChannel(),"general")) {
                        return;
                    }
                    if (accountService instanceof MerchantAccount) {
                        long merchantId = ((MerchantAccount) accountService).getMerchantId();
                        // A zero or negative id, or an account that isn't a MerchantAccount,
                        // starts nothing. The sequence runs on every qualifying change, so these
                        // calls can be reached more than once.
                        if (merchantId > 0) {
                            ChatPushReceiver.getInstance().init();
                            SingleChatGrayManager.getInstance().init();
                            SingleChatGrayManager.getInstance().loadConfig();
                            ChatPushReceiver.getInstance().register();
                            ChatSyncManager.getInstance().startSync();
                        }
                    }
                }

                @Override
                public void onProfileChanged(AccountService accountService) {
                    // Profile changes take the same path as account changes.
                    onAccountChanged(accountService);
                }
            });

            // 监听开关状态
            registerSwitchStatusListener();

            // 仅 general 渠道
            if (TextUtils.equals(AppShellGlobal.getChannel(),"general")) {
                // The one-second sleep blocks the thread calling init; an interrupt only ends the
                // wait early and the sequence below still runs.
                try {
                    // 这里休眠一下
                    Thread.sleep(1000);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
                // Same calls in the same order as the account listener, but without the merchant
                // id check.
                ChatPushReceiver.getInstance().init();
                SingleChatGrayManager.getInstance().init();
                SingleChatGrayManager.getInstance().loadConfig();
                ChatPushReceiver.getInstance().register();
                ChatSyncManager.getInstance().startSync();
            }

            initStarted = true;
        }
        initialized = true;
    }

    private static void registerSwitchStatusListener() {

        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 7623882)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 7623882);
            return;
        }

        // 监听开关状态变化
        DelegateUtils.queryStatusDefault("switchStatusChange", "ptim", new AudioEventListener() {
                @Override
                public void onEvent(String eventType, String swimlane, JsonObject actionResponseData, String event) {
                    // Starts empty so that, if conversion throws, the lookups below run against an
                    // empty object.
                    JsonObject jsonObject = new JsonObject();
                    try {
                        jsonObject = JsonUtils3.fromJsonElement(actionResponseData,JsonObject.class);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    String mainVoiceStatus = JsonUtils3.getString(jsonObject,"kdb_main_voice_switch");
                    String mainPushStatus = JsonUtils3.getString(jsonObject,"kdb_main_push_switch");
                    String oldVoiceStatus = JsonUtils3.getString(jsonObject,"kdb_old_voice_switch");
                    String oldPushStatus = JsonUtils3.getString(jsonObject,"kdb_old_push_switch");
                    // Each key is written only when present and non-empty; "1" stores true and any
                    // other value stores false. For example, a main voice value of "1" and an old
                    // push value of "0" set those two flags to true and false and leave the other
                    // two unchanged.
                    if (!TextUtils.isEmpty(mainVoiceStatus)) {
                        SwitchStorage.getStorage().setBoolean(SwitchStorage.getMainVoiceSwitchKey(), TextUtils.equals("1",mainVoiceStatus));
                    }
                    if (!TextUtils.isEmpty(mainPushStatus)) {
                        SwitchStorage.getStorage().setBoolean(SwitchStorage.getMainPushSwitchKey(), TextUtils.equals("1",mainPushStatus));
                    }
                    if (!TextUtils.isEmpty(oldVoiceStatus)) {
                        SwitchStorage.getStorage().setBoolean(SwitchStorage.getOldVoiceSwitchKey(), TextUtils.equals("1", oldVoiceStatus));
                    }
                    if (!TextUtils.isEmpty(oldPushStatus)) {
                        SwitchStorage.getStorage().setBoolean(SwitchStorage.getOldPushSwitchKey(), TextUtils.equals("1", oldPushStatus));
                    }
                }
            });
    }

}
