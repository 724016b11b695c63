/*
 * Preloads the sub-containers of a nested page as listed in remote configuration.
 * preloadNestedPageAsync moves the work onto TaskExecutor, starts PreloadTimer and calls the
 * synchronous path. That path checks that preloading is enabled and that the entry list is
 * non-empty, finds the entries matching three strings, and starts a SubContainerPreloader run for
 * each of their sub-containers. Results reach the CompletionListener2 through finishWithResult,
 * either directly for configuration outcomes or through the fail callbacks of sub-container
 * preloads.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.msi.util.NestedPagePreloadHornConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class NestedPagePreloader {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2337823319541963240L);
    }

    /**
     * A null listener gets neither the timing log nor the result; otherwise onComplete receives
     * null, the code and the message.
     */
    private static void finishWithResult(CompletionListener2 completionListener2, int i, String str) {
        Object[] objArr = {completionListener2, new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5204292)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5204292);
        } else if (completionListener2 != null) {
            logPreloadCompleted();
            completionListener2.onComplete(null, i, str);
        }
    }

    /**
     * str, str2 and str3 are compared with entry.a(), entry.c() and entry.b(); none may be null,
     * because equals is called on them. The scan continues after a match, so every matching entry
     * starts its preloads, and if no entry matches, the listener is not called here.
     */
    private static void preloadSubContainers(Context context, String str, String str2, String str3, List<NestedPagePreloadHornConfig.b.a> list, CompletionListener2 completionListener2) {
        Object[] objArr = {context, str, str2, str3, list, completionListener2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2086065)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2086065);
            return;
        }
        for (NestedPagePreloadHornConfig.b.a entry : list) {
            if (str.equals(entry.a()) && str2.equals(entry.c()) && str3.equals(entry.b())) {
                List<NestedPagePreloadHornConfig.b.b_2> subContainers = entry.d();
                // An empty list ends the scan with 10001, even if earlier matches have already
                // started preloads.
                if (subContainers.isEmpty()) {
                    finishWithResult(completionListener2, 10001, "current container has no preloadable subcontainers");
                    return;
                }
                for (NestedPagePreloadHornConfig.b.b_2 subContainer : subContainers) {
                    CallbackResult callbackResult = new CallbackResult(subContainer.a(), subContainer.b());
                    // Each sub-container gets its own CallbackResult and a fail callback on the
                    // shared listener, so one listener may hear several failures.
                    SubContainerPreloader.preload(context, subContainer.c(), callbackResult, createFailCallback(callbackResult, completionListener2));
                }
            }
        }
    }

    private static void logPreloadCompleted() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6199940)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6199940);
            return;
        }
        // Measured from PreloadTimer.start, which preloadNestedPageAsync calls just before the
        // synchronous path.
        long elapsed = PreloadTimer.elapsedMillis();
        new StringBuilder().append("Preload operation completed in ").append(elapsed).append(" ms.");
    }

    private static void checkConfigAndPreload(Context context, String str, String str2, String str3, CompletionListener2 completionListener2) {
        Object[] objArr = {context, str, str2, str3, completionListener2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2359060)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2359060);
            return;
        }
        NestedPagePreloadHornConfig.b config = NestedPagePreloadHornConfig.b();
        // The configuration is read on each call; a disabled switch returns 10002 before the
        // entries are looked at.
        if (!config.b()) {
            finishWithResult(completionListener2, 10002, "preload is disabled by configuration");
            return;
        }
        List<NestedPagePreloadHornConfig.b.a> entries = config.a();
        // 10001 is shared with the case of a matched entry with no sub-containers; only the
        // message tells them apart.
        if (entries == null || entries.isEmpty()) {
            finishWithResult(completionListener2, 10001, "remote configuration is empty");
        } else {
            // The first two strings are swapped here: the caller's str2 is matched against
            // entry.a() and its str against entry.c().
            preloadSubContainers(context, str2, str, str3, entries, completionListener2);
        }
    }

    public static void reportComplete(CompletionListener2 completionListener2, int i, String str) {
        finishWithResult(completionListener2, i, str);
    }

    /**
     * Runs on the calling thread and does not start PreloadTimer.
     */
    public static void preloadNestedPage(Context context, String str, String str2, String str3, CompletionListener2 completionListener2) {
        checkConfigAndPreload(context, str, str2, str3, completionListener2);
    }

    public static void preloadNestedPageAsync(@NonNull final Context context, @NonNull final String str, @NonNull final String str2, @NonNull final String str3, final CompletionListener2 completionListener2) {
        Object[] objArr = {context, str, str2, str3, completionListener2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7240336)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7240336);
        } else {
            // Returns at once; any result arrives only through the listener, from the TaskExecutor
            // side.
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ErrorReporter.report("MSINestedPageView nativePreloadNestedPage");
                    PreloadTimer.start();
                    NestedPagePreloader.preloadNestedPage(context, str, str2, str3, completionListener2);
                }
            });
        }
    }

    private static ListenerCallback createFailCallback(final CallbackResult callbackResult, final CompletionListener2 completionListener2) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{callbackResult, completionListener2}, null, changeQuickRedirect2, 10310711)) {
            return (ListenerCallback) PatchProxy.accessDispatch(new Object[]{callbackResult, completionListener2}, null, changeQuickRedirect2, 10310711);
        }
        // Only onFail is overridden; it forwards the code and message unchanged to the listener.
        return new ListenerCallback() {
            @Override
            public void onFail(int i, String str) {
                NestedPagePreloader.reportComplete(completionListener2, i, str);
            }
        };
    }
}
