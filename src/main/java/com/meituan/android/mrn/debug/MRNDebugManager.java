/*
 * Registers, once per process, two event-emitter listeners that react synchronously to the
 * container will-create event. One is grouped to the debug-panel bundle. It checks that the
 * panel's bundle exists and shows a long toast on failure. The other is registered without a
 * group. It pins the bundle to the version named in the container URL by blocking on a lock
 * observable, and on failure it shows a toast and switches the container to its error view. init
 * and destroy are synchronized on the class and guarded by sIsInitialized, so a repeated call does
 * nothing until the opposite call has run.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.event.MRNEventEmitter;
import com.meituan.android.mrn.event.listeners.IMRNContainerListener;
import com.meituan.android.mrn.event.listeners.MRNContainerListener;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.android.mrn.utils.event.IEvent;
import com.meituan.android.mrn.utils.event.ISyncReceiveConfig;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action1;

@Keep
public class MRNDebugManager {

    /**
     * Kept so that destroy can pass the same instance to removeListener that init registered.
     */
    public static OpenDebugPanelListener sOpenDebugPanelListener;
    public static GlobalSyncContainerListener sGlobalSyncContainerListener;

    /**
     * Set to true only after both registrations in init, and reset to false in destroy.
     */
    public static boolean sIsInitialized = false;

    /**
     * The throwable's message is appended on a new line: "failed" with an exception whose message
     * is "timeout" gives "failed\ntimeout". A null context drops the message silently, and the
     * toast is posted through UIThreadUtil whatever thread reports the error.
     */
    private static void showErrorMessage(final Context context, String message, Throwable throwable) {
        if (context == null) {
            return;
        }
        final String finalMessage = message + (throwable == null ? "" : ("\n" + throwable.getMessage()));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, finalMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static synchronized void init(Context context) {
        if (sIsInitialized) {
            return;
        }
        // The debug panel listener is only registered outside the "group" app
        if (!"group".equals(AppProvider.instance().getAppName())) {
            sOpenDebugPanelListener = new OpenDebugPanelListener();
            // destroy must build the same group from the same two strings to remove this listener
            // again.
            MRNEventEmitter.INSTANCE.addListener(
                    MRNEventEmitter.buildEventGroupLimitedToBundle(
                            "rn_mrn_mrn-debug",
                            "MRNContainerListener"),
                    sOpenDebugPanelListener);
        }
        sGlobalSyncContainerListener = new GlobalSyncContainerListener();
        // Added without a bundle-limited group, unlike the panel listener above.
        MRNEventEmitter.INSTANCE.addListener(sGlobalSyncContainerListener);
        sIsInitialized = true;
    }

    public static synchronized void destroy() {
        if (!sIsInitialized) {
            return;
        }
        MRNEventEmitter.INSTANCE.removeListener(
                MRNEventEmitter.buildEventGroupLimitedToBundle(
                        "rn_mrn_mrn-debug",
                        "MRNContainerListener"),
                sOpenDebugPanelListener);
        MRNEventEmitter.INSTANCE.removeListener(
                sGlobalSyncContainerListener);
        sOpenDebugPanelListener = null;
        sIsInitialized = false;
    }

    @Keep
    public static class OpenDebugPanelListener extends MRNContainerListener implements
            ISyncReceiveConfig {
        @Override
        public void onContainerWillCreate(IMRNContainerListener.WillCreateEventObject event) {
            try {
                // The exception is caught and only reported here, never rethrown to the emitter.
                MRNDebugUtils.assertDebugPanelBundleExists();
            } catch (Throwable throwable) {
                showErrorMessage(AppContextGetter.getContext(),
                        "MRN Debug \u9762\u677f\u6253\u5f00\u5931\u8d25", throwable);
                throwable.printStackTrace();
            }
        }

        @Override
        public Collection<IEvent> getSyncEvents() {
            // EVENT_WILL_CREATE is the single event this listener lists as synchronous through
            // ISyncReceiveConfig.
            return Collections.<IEvent>singletonList(EVENT_WILL_CREATE);
        }
    }

    @Keep
    public static class GlobalSyncContainerListener extends MRNContainerListener implements
            ISyncReceiveConfig {

        @Override
        public void onContainerWillCreate(IMRNContainerListener.WillCreateEventObject event) {
            try {
                MRNURL mrnurl = event.getUrl();
                // A missing URL or an empty version means no pinning is asked for, so nothing is
                // locked and no error is shown.
                if (mrnurl != null && !TextUtils.isEmpty(mrnurl.getVersion())) {
                    // The error callback cannot throw a checked Throwable, so it stores the error
                    // here; it is rethrown after the blocking subscribe returns and lands in the
                    // catch below.
                    final AtomicReference<Throwable> t = new AtomicReference<>();
                    // toBlocking().subscribe waits for the observable to finish, so the lock
                    // completes inside the will-create handler; the emitted bundle itself is
                    // ignored.
                    MRNTestUtils.lockSpecifiedBundle(event.getBundleName(),
                            mrnurl.getVersion(),
                            mrnurl.getBundleServer())
                            .toBlocking()
                            .subscribe(new Action1<MRNBundle>() {
                                @Override
                                public void call(MRNBundle mrnBundle) {
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    t.set(throwable);
                                }
                            });
                    if (t.get() != null) {
                        throw t.get();
                    }
                }
            } catch (Throwable throwable) {
                showErrorMessage(AppContextGetter.getContext(),
                        "\u52a0\u8f7d\u6307\u5b9a\u7248\u672c\u5931\u8d25", throwable);
                throwable.printStackTrace();
                // Besides the toast, a failed lock puts the container into its error view.
                event.getContainer().showErrorView();
            }
        }

        @Override
        public Collection<IEvent> getSyncEvents() {
            return Collections.<IEvent>singletonList(
                    EVENT_WILL_CREATE);
        }
    }
}
