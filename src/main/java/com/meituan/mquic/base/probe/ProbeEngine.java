/*
 * Starts native network probe tasks and delivers each outcome as an RxJava Observable.
 * startProbeTask copies delay, interval, count, deadline, host and port from a ProbeTaskConfig
 * into nativeStartProbeTask once per subscription. The ProbeCallback it passes forwards the
 * reported ProbeResult to the subscriber and completes the stream. onLog sends messages to the
 * debug log under the ProbeEngine tag.
 */
package com.meituan.mquic.base.probe;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscriber;

import unnamed.ProbeTaskConfig;
import unnamed.QuicLog;

public class ProbeEngine {
    public static final String TAG = "ProbeEngine";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1951384503147566020L);
    }

    /**
     * The returned long is discarded by startProbeTask.
     */
    public static native long nativeStartProbeTask( int delay, int interval, int count, int deadline, String host, int port, ProbeCallback cb);

    public static void onLog(String msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the call goes there and the local
        // logging is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6022489)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6022489);
            return;
        }
        QuicLog.debugTagged(TAG, msg);
    }

    public static Observable<ProbeResult> startProbeTask(final ProbeTaskConfig record) {
        Object[] objArr = {record};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Observable.create defers the work, so the native task starts only when something
        // subscribes, and starts again for each subscriber.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10961096) ? (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10961096) : Observable.create(new Observable.OnSubscribe<ProbeResult>() {
            @Override // rx.functions.Action1
            public void call(final Subscriber<? super ProbeResult> subscriber) {
                ProbeEngine.nativeStartProbeTask(record.delay, record.interval, record.count, record.deadline, record.host, record.port, new ProbeCallback() {
                    @Override // com.meituan.mquic.base.probe.ProbeCallback
                    public void onResult(ProbeResult probeResult) {
                        // One item is followed at once by completion. Nothing here calls onError,
                        // so if the native side never calls onResult the stream stays open.
                        subscriber.onNext(probeResult);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
