/*
 * Runs one-time setup of the Robust runtime behind two process-wide guards. RobustHotfixBuilder
 * writes its key, patch id and secret into the shared RobustConfig singleton, and its init passes
 * that singleton's params provider to the static init. init runs Robust.init at most once and,
 * unless told to skip it, schedules finishCrashCheck on the main thread five seconds later.
 * prepare likewise runs Robust.prepare at most once, and since the two guards are independent,
 * nothing here orders prepare against init.
 */
package com.sankuai.meituan.ditto.base.platform.hotfix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.assistant.report.Robust;
import com.meituan.robust.assistant.report.RobustParamsProvider;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CrashHandler;
import unnamed.RobustConfig;

public class RobustHotfix {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the first init call that has a non-null provider; a call with a null provider leaves
     * it false, so a later call can still initialize.
     */
    public static AtomicBoolean initialized;
    /**
     * Guards prepare so that Robust.prepare runs at most once per process.
     */
    public static AtomicBoolean prepared;

    public static class RobustHotfixBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static RobustHotfixBuilder create() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // The builder holds no state of its own; its setters write to RobustConfig, so
            // separate builders share the same values.
            return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 140240) ? (RobustHotfixBuilder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 140240) : new RobustHotfixBuilder();
        }

        public void init(Context context, boolean skipCrashCheck) {
            Object[] objArr = {context, new Byte(skipCrashCheck ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5078982)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5078982);
            } else {
                // The provider comes from the same RobustConfig singleton that the setters below
                // write to.
                RobustHotfix.init(context, skipCrashCheck, RobustConfig.getInstance().getParamsProvider());
            }
        }

        public RobustHotfixBuilder setKey(String key) {
            Object[] objArr = {key};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10923423)) {
                return (RobustHotfixBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10923423);
            }
            // Stores the key as the config's channel.
            RobustConfig.getInstance().setChannel(key);
            return this;
        }

        public RobustHotfixBuilder setPatchId(long patchId) {
            Object[] objArr = {new Long(patchId)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12863160)) {
                return (RobustHotfixBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12863160);
            }
            // Stores the patch id as the config's user id.
            RobustConfig.getInstance().setUserId(patchId);
            return this;
        }

        public RobustHotfixBuilder setSecret(String secret) {
            Object[] objArr = {secret};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2465134)) {
                return (RobustHotfixBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2465134);
            }
            // Stores the secret as the config's uuid.
            RobustConfig.getInstance().setUuid(secret);
            return this;
        }
    }

    static {
        com.meituan.android.paladin.a.c(-1264472248107253520L);
        initialized = new AtomicBoolean();
        prepared = new AtomicBoolean();
    }

    public static void init(Context context, boolean skipCrashCheck, RobustParamsProvider robustParamsProvider) {
        Object[] objArr = {context, new Byte(skipCrashCheck ? (byte) 1 : (byte) 0), robustParamsProvider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8398322)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8398322);
        } else {
            // A null provider returns before the flag is touched, which leaves initialization open
            // for a later call.
            if (robustParamsProvider == null) {
                return;
            }
            // compareAndSet lets exactly one caller through, even across threads; every other call
            // does nothing, including calls that pass a different skipCrashCheck.
            if (initialized.compareAndSet(false, true)) {
                Robust.init(context, robustParamsProvider);
                // With the skip flag set, this call never schedules finishCrashCheck.
                if (skipCrashCheck) {
                    return;
                }
                // runs on the main thread five seconds after initialization
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CrashHandler.getInstance().finishCrashCheck();
                    }
                }, 5000L);
            }
        }
    }

    public static void prepare(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14804230)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14804230);
        } else if (prepared.compareAndSet(false, true)) {
            Robust.prepare(context);
        }
    }
}
