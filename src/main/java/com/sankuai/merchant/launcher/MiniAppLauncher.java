/*
 * Wraps the object returned by com.meituan.android.aurora.b.b() and mirrors each task it registers
 * there into SdkInitChecker. getInstance lazily creates one shared instance. Its constructor
 * picks, once, the first of five miniapp process suffixes that findActiveProcessSuffix accepts.
 * That suffix, or null, decides the route for a task. With a suffix, the task goes through the
 * overload manager.a(task, suffix, -1) paired with SdkInitChecker.registerForProcess. Without one,
 * it goes through manager.a(task, -1) paired with SdkInitChecker.register. Most methods return
 * this so calls can be chained, and any task handed to SdkInitChecker must also be a
 * MultiProcessTask.
 */
package com.sankuai.merchant.launcher;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.aurora.q;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.l;
import com.sankuai.merchant.launcher.base.Initializer;
import com.sankuai.merchant.launcher.check.MultiProcessTask;
import com.sankuai.merchant.launcher.check.SdkInitChecker;

public final class MiniAppLauncher {
    /**
     * Passed to every PatchProxy.isSupport guard below; when a guard reports support, the method
     * returns PatchProxy.accessDispatch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("29b78bab1b72666facc47475e48a2beb");
    }

    /**
     * Volatile so that the unsynchronized first null check in getInstance cannot see a reference
     * to a MiniAppLauncher whose constructor has not finished.
     */
    private static volatile MiniAppLauncher instance;

    /**
     * Set at construction and never reassigned; null when no entry of miniAppProcessSuffixes was
     * accepted, which the TextUtils.isEmpty checks treat as having no active suffix.
     */
    private String activeProcessSuffix;
    private com.meituan.android.aurora.b manager;

    /**
     * Searched in array order by findActiveProcessSuffix, so if more than one entry is accepted
     * the earliest one wins.
     */
    private static String[] miniAppProcessSuffixes = new String[]{
            ":miniapp1",
            ":miniapp2",
            ":miniapp3",
            ":miniapp4",
            ":miniapp5"
    };

    public static MiniAppLauncher getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f6081ee7950b83b9fefdfd5defd66767", 4611686018427387904L)) {
            return (MiniAppLauncher) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f6081ee7950b83b9fefdfd5defd66767");
        }
        // Double-checked locking: the outer check skips the lock once an instance exists, and the
        // inner one stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (MiniAppLauncher.class) {
                if (instance == null) {
                    instance = new MiniAppLauncher();
                }
            }
        }
        return instance;
    }

    public MiniAppLauncher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "773b367963390ca1019a2f3fcdff1459", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "773b367963390ca1019a2f3fcdff1459");
            return;
        }
        this.manager = com.meituan.android.aurora.b.b();
        // Evaluated only here, so the suffix stays as it was when the instance was built.
        this.activeProcessSuffix = findActiveProcessSuffix();
    }

    public MiniAppLauncher add(@NonNull q task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "0e6eafa851cbb5f3cc407101e9b99504", 4611686018427387904L)) {
            return (MiniAppLauncher) PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "0e6eafa851cbb5f3cc407101e9b99504");
        }
        // The manager call runs before the MultiProcessTask cast below, so a task of another type
        // has already been handed to the manager when the cast throws ClassCastException.
        manager.a(task, -1);
        SdkInitChecker.getInstance().register(task.getId(), (MultiProcessTask) task);
        return this;
    }

    public MiniAppLauncher remove(@NonNull q task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "15f76843f1df7b6eb39c20c98aa87782", 4611686018427387904L)) {
            return (MiniAppLauncher) PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "15f76843f1df7b6eb39c20c98aa87782");
        }
        // Only the manager sees this call; SdkInitChecker is not contacted.
        manager.b(task, -1);
        return this;
    }

    public MiniAppLauncher addToActiveProcess(@NonNull q task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "6892689e52819c8620589ef000aec86a", 4611686018427387904L)) {
            return (MiniAppLauncher) PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "6892689e52819c8620589ef000aec86a");
        }
        // With a null or empty suffix nothing is registered and this is returned unchanged.
        if (!TextUtils.isEmpty(activeProcessSuffix)) {
            manager.a(task, activeProcessSuffix, -1);
            SdkInitChecker.getInstance().registerForProcess(task.getId(), (MultiProcessTask) task);
        }
        return this;
    }

    public MiniAppLauncher addForCurrentProcess(@NonNull q task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "410a4bb9bf2e0e1c2298d95c9528348a", 4611686018427387904L)) {
            return (MiniAppLauncher) PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "410a4bb9bf2e0e1c2298d95c9528348a");
        }
        // Chooses between the two registration paths. With activeProcessSuffix ":miniapp3" the
        // task goes to manager.a(task, ":miniapp3", -1) and registerForProcess; with null it takes
        // the same path as add.
        if (!TextUtils.isEmpty(activeProcessSuffix)) {
            manager.a(task, activeProcessSuffix, -1);
            SdkInitChecker.getInstance().registerForProcess(task.getId(), (MultiProcessTask) task);
        } else {
            manager.a(task, -1);
            SdkInitChecker.getInstance().register(task.getId(), (MultiProcessTask) task);
        }
        return this;
    }

    public MiniAppLauncher removeFromAll(@NonNull q task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "5b79125a9ba33229e927c561e78fca49", 4611686018427387904L)) {
            return (MiniAppLauncher) PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "5b79125a9ba33229e927c561e78fca49");
        }
        // remove runs first and addToActiveProcess second; with no active suffix the second call
        // does nothing, so the task is only removed.
        remove(task);
        addToActiveProcess(task);
        return this;
    }

    public MiniAppLauncher resetTask(@NonNull q task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "27f2a1630fb985b104fa2469f3a1b28a", 4611686018427387904L)) {
            return (MiniAppLauncher) PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "27f2a1630fb985b104fa2469f3a1b28a");
        }
        // add runs before remove, so the SdkInitChecker.register made by add is still in place
        // after the manager sees the remove.
        add(task);
        remove(task);
        return this;
    }

    public MiniAppLauncher update(@NonNull q task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, false, "6c2152752d1a63059fd5b80c9b3f493f", 4611686018427387904L)) {
            return (MiniAppLauncher) PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, false, "6c2152752d1a63059fd5b80c9b3f493f");
        }
        // Unlike the add methods, registers the task with SdkInitChecker both through register and
        // through registerForProcess, whatever activeProcessSuffix holds.
        manager.c(task, -1);
        SdkInitChecker.getInstance().register(task.getId(), (MultiProcessTask) task);
        SdkInitChecker.getInstance().registerForProcess(task.getId(), (MultiProcessTask) task);
        return this;
    }

    public MiniAppLauncher setEnabled(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "faf913edab43ae3640e0a9b72f74a388", 4611686018427387904L)) {
            return (MiniAppLauncher) PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "faf913edab43ae3640e0a9b72f74a388");
        }
        manager.a(enable);
        // SdkInitChecker.configure runs only when enabling, passing the suffix found at
        // construction (possibly null); disabling reaches only the manager.
        if (enable) {
            SdkInitChecker.getInstance().configure(true, activeProcessSuffix);
        }
        return this;
    }

    public MiniAppLauncher setTag(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "15eb7995f995be5c2b53e9940b98d27c", 4611686018427387904L)) {
            return (MiniAppLauncher) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "15eb7995f995be5c2b53e9940b98d27c");
        }
        manager.a(tag);
        return this;
    }

    public MiniAppLauncher attach(@NonNull Initializer initializer) {
        if (PatchProxy.isSupport(new Object[]{initializer}, this, changeQuickRedirect, false, "595097af75bb327d6cedd6f2acf734c0", 4611686018427387904L)) {
            return (MiniAppLauncher) PatchProxy.accessDispatch(new Object[]{initializer}, this, changeQuickRedirect, false, "595097af75bb327d6cedd6f2acf734c0");
        }
        // The initializer runs immediately, on the calling thread, before attach returns; no
        // reference to it is kept.
        initializer.initialize(AuroraApplication.c());
        return this;
    }

    public void clearAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6db37f101acd55cabc656bab18f6120f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6db37f101acd55cabc656bab18f6120f");
            return;
        }
        // Takes no task, only the same -1 that every task call here passes to the manager.
        manager.a(-1);
    }

    private String findActiveProcessSuffix() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "592bf701bdb4a39cf7c1d6b93ad932e1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "592bf701bdb4a39cf7c1d6b93ad932e1");
        }
        // Returns the first suffix, in array order, for which l.a with AuroraApplication.c()
        // returns true, or null once all five are rejected.
        for (String processSuffix : miniAppProcessSuffixes) {
            if (l.a(AuroraApplication.c(), processSuffix)) {
                return processSuffix;
            }
        }
        return null;
    }

}
