/*
 * Wraps a caller's OfflineCallback for one business so that it is told at most once, of either
 * success or failure, however often onReady and onError are called. onReady forwards the first
 * ready result and then drops the callback. onError counts failures and forwards an error only
 * once the count reaches errorThreshold, sending every message collected so far, and then drops
 * the callback too. Forwarding calls the callback directly on the main thread and otherwise posts
 * a Runnable to mainHandler. When reporting is enabled, outcomes also go to OfflineReporter and
 * the global RecceOfflineLoader listener.
 */
package com.meituan.android.recce.offline;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.OfflineReporter;

/**
 * 内部总回调～
 */
public class InternalResourceCallback implements OfflineCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7499835966292006719L);
    }

    /**
     * A single instance shared by all callbacks and bound to the main looper, so every Runnable
     * posted here runs on the main thread.
     */
    public static final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Set to null after the first forwarded outcome; later onReady and onError calls check for
     * null to tell that a result was already delivered.
     */
    public volatile OfflineCallback callback;
    public String businessId;
    public Context appContext;

    public boolean reportEnabled;
    public RecceOfflineManagerType managerType;

    public AtomicInteger errorCount = new AtomicInteger(0);
    /**
     * Messages accumulate across calls until the threshold is reached, and the joined text is what
     * the caller, the reporter and the listener all receive.
     */
    public StringBuffer errorMessages = new StringBuffer();
    /**
     * Taken when the instance is created and passed with requestTime to reportSuccess.
     */
    public long startTime = System.currentTimeMillis();
    /**
     * With the default of 2, the first error is only stored and the second forwards both. Example:
     * errors "a" then "b" leave "a|" after the first call and deliver "a|b" on the second.
     */
    public int errorThreshold = 2;
    public long requestTime;

    public InternalResourceCallback(Context context, String businessId, OfflineCallback callback, long requestTime,
                                    RecceOfflineManagerType managerType) {
        if (PatchProxy.isSupport(new Object[]{context, businessId, callback, new Long(requestTime), managerType}, this,
                changeQuickRedirect, 3011330)) {
            PatchProxy.accessDispatch(new Object[]{context, businessId, callback, new Long(requestTime), managerType},
                    this, changeQuickRedirect, 3011330);
            return;
        }
        this.requestTime = requestTime;
        // The application Context is what the later report calls receive; a null context throws
        // NullPointerException here.
        appContext = context.getApplicationContext();
        this.businessId = businessId;
        this.callback = callback;
        this.managerType = managerType;
    }

    /**
     * Calls onReady on the current thread without a null check; the ResourceReadyRunnable posted
     * by dispatchReady relies on it when it runs on the main thread.
     */
    public static void notifyReady(OfflineCallback callback, String businessId, String path, RecceOfflineManagerDivaRule.RecceOfflineSource recceSource) {
        if (PatchProxy.isSupport(new Object[]{callback, businessId, path, recceSource}, null, changeQuickRedirect,
                13221188)) {
            PatchProxy.accessDispatch(new Object[]{callback, businessId, path, recceSource}, null,
                    changeQuickRedirect, 13221188);
        } else {
            callback.onReady(businessId, path, recceSource);
        }
    }

    /**
     * Returns silently for a null callback. The result reaches the callback synchronously only on
     * the main thread; otherwise it arrives later, when mainHandler runs the posted
     * ResourceReadyRunnable.
     */
    private void dispatchReady(OfflineCallback callback, String businessId, String path, RecceOfflineManagerDivaRule.RecceOfflineSource recceSource) {
        if (PatchProxy.isSupport(new Object[]{callback, businessId, path, recceSource}, this, changeQuickRedirect,
                5393420)) {
            PatchProxy.accessDispatch(new Object[]{callback, businessId, path, recceSource}, this,
                    changeQuickRedirect, 5393420);
        } else {
            if (callback == null) {
                return;
            }
            if (isMainThread()) {
                callback.onReady(businessId, path, recceSource);
            } else {
                mainHandler.post(ResourceReadyRunnable.create(callback, businessId, path, recceSource));
            }
        }
    }

    public static void notifyError(OfflineCallback callback, String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{callback, errorMessage}, null, changeQuickRedirect,
                3268372)) {
            PatchProxy.accessDispatch(new Object[]{callback, errorMessage}, null, changeQuickRedirect,
                    3268372);
        } else {
            callback.onError(errorMessage);
        }
    }

    /**
     * Follows the same thread rule as dispatchReady: a direct call on the main thread, otherwise a
     * ResourceErrorRunnable posted to mainHandler.
     */
    private void dispatchError(OfflineCallback callback, String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{callback, errorMessage}, this, changeQuickRedirect,
                11321370)) {
            PatchProxy.accessDispatch(new Object[]{callback, errorMessage}, this, changeQuickRedirect,
                    11321370);
        } else {
            if (callback == null) {
                return;
            }
            if (isMainThread()) {
                callback.onError(errorMessage);
            } else {
                mainHandler.post(ResourceErrorRunnable.create(callback, errorMessage));
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        synchronized (this) {
            if (PatchProxy.isSupport(new Object[]{errorMessage}, this, changeQuickRedirect, 8721624)) {
                PatchProxy.accessDispatch(new Object[]{errorMessage}, this, changeQuickRedirect, 8721624);
                return;
            }
            // Incremented before the threshold check, so the first call sees 1, and the count
            // keeps rising even after an outcome has been delivered.
            int count = errorCount.incrementAndGet();
            StringBuilder logStr = new StringBuilder()
                    .append("InternalResourceReadyCallback: onResourceError, businessId is ").append(businessId)
                    .append(", count is ").append(count).append(", errorMessage is ").append(errorMessage);

            // 错误次数达到阈值后才通知失败，之前的错误信息以"|"拼接
            synchronized (this) {
                // Because the test is >=, a threshold lowered through setErrorThreshold after
                // earlier errors still fires on the next error, and a threshold of 1 or less makes
                // the first error final.
                if (callback != null && count >= errorThreshold) {
                    errorMessages.append(errorMessage);
                    dispatchError(callback, errorMessages.toString());
                    // Clearing the field inside the lock is what makes delivery one-time: a later
                    // onError or onReady finds null and does not reach the caller.
                    callback = null;
                    if (reportEnabled) {
                        OfflineReporter.reportError(appContext, businessId, errorMessages.toString(), managerType);
                        RecceOfflineLoader.RecceOfflineListener l = RecceOfflineLoader.getListener();
                        if (l != null) {
                            l.onVersionChecked(businessId, errorMessages.toString());
                        }
                    }
                } else {
                    errorMessages.append(errorMessage).append("|");
                }
            }
        }
    }

    @Override
    public void onReady(String path, String version, RecceOfflineManagerDivaRule.RecceOfflineSource source) {
        synchronized (this) {
            if (PatchProxy.isSupport(new Object[]{path, version, source}, this, changeQuickRedirect, 3500450)) {
                PatchProxy.accessDispatch(new Object[]{path, version, source}, this, changeQuickRedirect,
                        3500450);
                return;
            }

            StringBuilder logStr = new StringBuilder()
                    .append("InternalResourceReadyCallback: onResourceReady, businessId is ").append(businessId)
                    .append(", path is ").append(path);

            synchronized (this) {
                // Only the first ready result is delivered; once an error has been delivered the
                // callback is already null, and any ready result is ignored.
                if (callback != null) {
                    dispatchReady(callback, path, version, source);
                    callback = null;
                    if (reportEnabled) {
                        OfflineReporter.reportSuccess(appContext, businessId, version, requestTime, startTime, managerType);
                        RecceOfflineLoader.RecceOfflineListener l = RecceOfflineLoader.getListener();
                        if (l != null) {
                            // The last argument is true only when the source is PRESET.
                            l.onUpdate(businessId, version, source == RecceOfflineManagerDivaRule.RecceOfflineSource.PRESET);
                        }
                    }

                }
            }
        }
    }

    /**
     * Tells the global offline listener that a download for this business starts; unlike the
     * reports, this does not depend on reporting being enabled.
     */
    public void onDownloadStart() {
        RecceOfflineLoader.RecceOfflineListener l = RecceOfflineLoader.getListener();
        if (l != null) {
            l.onDownloadStart(businessId);
        }
    }

    /**
     * Sends the completion report and the listener's onRemoved, both only when reporting is
     * enabled; it neither reads nor clears the callback.
     */
    public void reportCompleted() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8299398)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,
                    8299398);
            return;
        }
        if (reportEnabled) {
            OfflineReporter.reportCompleted(appContext, businessId, managerType);
            RecceOfflineLoader.RecceOfflineListener l = RecceOfflineLoader.getListener();
            if (l != null) {
                l.onRemoved(businessId);
            }
        }
    }

    private boolean isMainThread() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6045450)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect,
                    6045450);
        }
        // Compares the main looper with the calling thread's looper; a thread without a looper
        // yields null and so counts as not main.
        return android.os.Looper.getMainLooper() == android.os.Looper.myLooper();
    }

    /**
     * Read on every onError call, so a change applies from the next error onward.
     */
    public void setErrorThreshold(int count) {
        errorThreshold = count;
    }

    /**
     * reportEnabled starts as false, so onError, onReady and reportCompleted send no reports or
     * listener updates until this is called with true.
     */
    public void setReportEnabled(boolean enable) {
        reportEnabled = enable;
    }
}
