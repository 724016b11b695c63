/*
 * Restarts the push service in response to push connection status broadcasts, bounded by a
 * configured retry limit. onReceive passes a chain of guards: a non-empty action, the app key
 * "general", and the restart switch from PushConfig. Only the RECEIVE_STATUS action is acted on:
 * status 2 resets the shared retry counter, status 3 restarts the service and counts the attempt,
 * and other values are only logged.
 */
package com.dianping.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.android.merchant.appshell.AppShellGlobal;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppConfig12;
import unnamed.BusinessLogger;
import unnamed.PushConfig;

public class GeneralPushStatusReceiver extends BroadcastReceiver {
    /**
     * Static so the count survives across receiver instances for the life of the process; only a
     * status 2 broadcast resets it.
     */
    public static final AtomicInteger currentRetryCount;

    static {
        com.meituan.android.paladin.a.c(2166455819773871711L);
        currentRetryCount = new AtomicInteger(0);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            log("intent or action is null. return...");
            return;
        }
        try {
            // 1. 只处理到综账号
            if (!"general".equals(AppShellGlobal.getAppKey())) {
                log("当前账号不是到综. return...");
                return;
            }

            // 2. 配置关闭时不处理
            if (!PushConfig.isPushServiceConnectStatusRestartEnabled(context)) {
                log("connect status 配置已关闭，不需要重启服务. return...");
                return;
            }

            // 3. 只处理推送连接状态广播
            if ("com.dianping.dpmtpush.RECEIVE_STATUS".equals(intent.getAction())) {
                // A missing extra gives -1, which matches neither branch, so nothing happens
                // beyond the log.
                int status = intent.getIntExtra("status", -1);

                // 4. 要重试的次数
                int retryCount = PushConfig.getPushServiceRestartRetryCount(context);
                log("status: " + status + ", retryCount: " + retryCount + ", sCurrentRetryCount: " + currentRetryCount.get());

                if (status == 2) {
                    // 4.1 状态为 2 时重试次数置为0
                    currentRetryCount.set(0);
                } else if (status == 3) {
                    // 4.2 状态为 3 时重启服务
                    if (currentRetryCount.get() >= retryCount) {
                        log("重试次数太多，return...");
                        return;
                    }

                    // The restart comes before the increment; with a limit of 3, counts 0, 1 and 2
                    // each allow a restart and the fourth status 3 returns early. If the restart
                    // throws, the count is not incremented.
                    AppConfig12.restartPushService(context);
                    currentRetryCount.incrementAndGet();
                }
            }
        } catch (Throwable th) {
            // Every error is caught and logged, so a failure never propagates out of onReceive.
            log("error: " + th.getMessage());
        }
    }

    /**
     * Prefixes each message with the class name so entries in the business log can be traced to
     * this receiver.
     */
    private static void log(String msg) {
        BusinessLogger.logBusiness("GeneralPushStatusReceiver::" + msg);
    }
}
