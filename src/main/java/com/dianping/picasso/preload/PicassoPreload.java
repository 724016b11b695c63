/*
 * Sets up the preload module once per process and routes scene preload requests, log and monitor
 * injection into it. init stores the context and client handler, then posts a task to that handler
 * that builds the update checker and storage manager, starts storage loading and only then sets
 * isInited. preload forwards a scene to the update checker once isInited is true; before that it
 * reposts itself to the main looper. setCodeLog and setMonitor post to the client handler and
 * inject only if the module is initialised and enabled. The isInited and isEnable flags are static
 * volatiles, so every instance and thread shares them.
 */
package com.dianping.picasso.preload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.dianping.picasso.preload.log.CodeLog;
import com.dianping.picasso.preload.log.CodeLogProxy;
import com.dianping.picasso.preload.monitor.Monitor;
import com.dianping.picasso.preload.monitor.MonitorProxy;
import com.dianping.picasso.preload.network.PicassoCheckUpdateManager;
import com.dianping.picasso.preload.storage.PicassoPreloadStorageManager;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The entry point
 */
public class PicassoPreload {
    /**
     * When PatchProxy reports support for a method's id, that call goes to
     * PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(1786421218502871120L);
    }
    public Context context;
    /**
     * Set by init and used by setCodeLog and setMonitor, so those two need init to have been
     * called first.
     */
    public Handler clientHandler;
    /**
     * Set to true only by the task that init posts, after both managers exist.
     */
    public static volatile boolean isInited = false;
    /**
     * Starts true; setPreloadEnable changes it, and because it is static the change applies to
     * every caller.
     */
    public static volatile boolean isEnable = true;
    public PicassoPreloadStorageManager mStorageManager;
    public PicassoCheckUpdateManager mCheckUpdateManager;

    /**
     * Volatile, so the double-checked locking in instance() cannot publish a partly constructed
     * object.
     */
    public static volatile PicassoPreload sINSTANCE;

    public static PicassoPreload instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7694501)) {
            return (PicassoPreload) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7694501);
        }
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two instances.
        if (sINSTANCE == null) {
            synchronized (PicassoPreload.class) {
                if (sINSTANCE == null) {
                    sINSTANCE = new PicassoPreload();
                }
            }
        }
        return sINSTANCE;
    }

    /**
     * initializes the preload module on the given handler
     * @param handler handler the initialization and injections run on
     */
    public void init(final Context context, @NonNull Handler handler, final IPicassoPreloadConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, handler, config}, this, changeQuickRedirect, 373776)) {
            PatchProxy.accessDispatch(new Object[]{context, handler, config}, this, changeQuickRedirect, 373776);
            return;
        }
        // A null config is rejected at once on the calling thread, before any field is stored or
        // any task is posted.
        if (config == null) {
            throw new IllegalArgumentException("config can not be null!!!!");
        }
        this.context = context;
        this.clientHandler = handler;
        // Creation runs on the handler's thread. A repeated init call still overwrites context and
        // clientHandler, but the isInited guard keeps the existing managers.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isInited) {
                    mCheckUpdateManager = new PicassoCheckUpdateManager(context.getApplicationContext(), config);
                    mStorageManager = PicassoPreloadStorageManager.getInstance(context.getApplicationContext());
                    mStorageManager.startLoad();
                    // The volatile write comes after both manager assignments, so a thread that
                    // reads isInited as true also sees both managers.
                    isInited = true;
                }
            }
        });
    }

    /**
     * notify picasso module preload
     * @param scene preload scene
     */
    public void preload(final String scene) {
        if (PatchProxy.isSupport(new Object[]{scene}, this, changeQuickRedirect, 12703714)) {
            PatchProxy.accessDispatch(new Object[]{scene}, this, changeQuickRedirect, 12703714);
            return;
        }
        // While disabled, requests are dropped and not queued for later.
        if (!isEnable) {
            return;
        }
        // Before initialisation, the scene is kept in the closure and the call reposts itself on
        // each main-loop turn until the init task has set isInited.
        if (!isInited) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    preload(scene);
                }
            });
        } else {
            mCheckUpdateManager.checkUpdate(scene);
        }
    }

    /**
     * inject logImpl into picasso preload module
     * @param codeLog logImpl
     */
    public void setCodeLog(final CodeLog codeLog) {
        if (PatchProxy.isSupport(new Object[]{codeLog}, this, changeQuickRedirect, 12347828)) {
            PatchProxy.accessDispatch(new Object[]{codeLog}, this, changeQuickRedirect, 12347828);
            return;
        }
        // Tasks on the same handler run in order, so a call made after init runs after init's
        // setup task.
        clientHandler.post(new Runnable() {
            @Override
            public void run() {
                // If the module is disabled or not yet initialised when the task runs, the
                // implementation is discarded and not retried.
                if (isInited && isEnable) {
                    CodeLogProxy.getInstance().setCodeLogImpl(codeLog);
                }
            }
        });
    }

    /**
     * inject monitor into picasso preload module
     * @param monitor monitor
     */
    public void setMonitor(final Monitor monitor) {
        if (PatchProxy.isSupport(new Object[]{monitor}, this, changeQuickRedirect, 9507407)) {
            PatchProxy.accessDispatch(new Object[]{monitor}, this, changeQuickRedirect, 9507407);
            return;
        }
        clientHandler.post(new Runnable() {
            @Override
            public void run() {
                // This uses the same rule as setCodeLog: the monitor is dropped unless the module
                // is initialised and enabled at run time.
                if (isInited && isEnable) {
                    MonitorProxy.getInstance().setMonitor(monitor);
                }
            }
        });
    }

    public void setPreloadEnable(boolean enable) {
        isEnable = enable;
    }

}
