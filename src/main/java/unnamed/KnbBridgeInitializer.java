/*
 * Sets up the bridge for a web container when initBridge gets a url set id and a callback id. Two
 * single-value streams run in parallel: one reads the user agent on the main thread, and one
 * builds the bridge script on a shared worker pool. zip pairs them and onInitDataReady handles the
 * pair on the main thread, passing it to injectBridge. Each failure path answers the callback id
 * through initBridgeFailedBack, and all but a failed final injection also report an error through
 * the loader. windowContext, set by onWindowContextChanged, is passed into the injection.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbError;
import com.sankuai.android.jarvis.Jarvis;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KnbBridgeInitializer implements BridgeEventRegistry {
    /**
     * Worker pool shared by all instances and backed by the Jarvis executor; it keeps the script
     * build off the main thread.
     */
    public static final Scheduler scheduler =
            Schedulers.from(Jarvis.obtainExecutor());

    /**
     * Null until onWindowContextChanged runs; whatever it holds when the zipped data arrives is
     * passed to the helper.
     */
    public SessionIdProvider windowContext;
    public BridgeContext bridgeHost;

    public KnbBridgeInitializer(BridgeContext bridgeHost) {
        this.bridgeHost = bridgeHost;
    }

    /**
     * Runs on the main thread because of observeOn; the url is checked against the requested url
     * set id before any script is injected.
     */
    private void injectBridge(String url, String urlSetId, String callbackId, String baseLibrary) {
        if (TextUtils.isEmpty(url)) {
            KnbLog.warn("knb_bridge", "KnbBridgeInitializer", "url is empty");
            KnbBridgeHelper.initBridgeFailedBack(bridgeHost, "url empty", callbackId);
            bridgeHost.getLoader().reportError("initBridgeError", KnbError.BRIDGE_CHANNEL_INIT_CONTEXT_ERROR);
            return;
        }
        // urlSetIdが正しいかを検証
        KnbLog.info("knb_bridge", "KnbBridgeInitializer", "Begin injecting bridge capabilities. url is " + url);

        // An empty result means none of the ids matched the url, which aborts with a match error.
        final String urlId = UrlSetIdChecker.findMatchingUrlSetId(url, urlSetId);
        KnbLog.info("knb_bridge", "KnbBridgeInitializer", "Verification result: " + urlId);
        if (TextUtils.isEmpty(urlId)) {
            KnbLog.warn("knb_bridge", "KnbBridgeInitializer", "All of urlSetId are invalid.");
            KnbBridgeHelper.initBridgeFailedBack(bridgeHost, "All of urlSetId are invalid.", callbackId);
            bridgeHost.getLoader().reportError("initBridgeError", KnbError.URL_SET_ID_MATCH_ERROR);
            return;
        }
        boolean success = KnbBridgeHelper.initBridge(bridgeHost, windowContext, baseLibrary, callbackId, urlId);
        // A false result from the helper only answers the callback; no error is reported to the
        // loader here.
        if (!success) {
            KnbBridgeHelper.initBridgeFailedBack(bridgeHost, "Inject knb library error", callbackId);
        }
    }

    /**
     * Runs on the main thread and emits exactly one value, then completes; zip needs one emission
     * from each source to form a pair.
     */
    private void emitBaseContext(Subscriber<? super String> subscriber) {
        subscriber.onNext(bridgeHost.getUserAgent());
        subscriber.onCompleted();
    }


    private void emitBaseLibrary(Subscriber<? super String> subscriber) {
        bridgeHost.getLoader().reportLoadStage("knb.init.bridge.read.base.library.start");
        subscriber.onNext(BridgeScriptLoader.buildBridgeScript(bridgeHost));
        subscriber.onCompleted();
    }

    private void onInitDataReady(String urlSetId, String callbackId, Object[] results) {
        // The indexes follow the zip argument order: the user agent string first, the built script
        // second.
        String baseContext = (String) results[0];
        String baseLibrary = (String) results[1];
        injectBridge(baseContext, urlSetId, callbackId, baseLibrary);
    }

    /**
     * Reached when either source fails.
     */
    private void onInitFailure(String callbackId, Throwable throwable) {
        KnbLog.exception("knb_bridge", "KnbBridgeInitializer", "initBridge failed", throwable);
        KnbBridgeHelper.initBridgeFailedBack(bridgeHost, "Inject knb library unknown error", callbackId);
        bridgeHost.getLoader().reportError("initBridgeError", KnbError.BASIC_LIBRARY_INJECTION_ERROR);
    }

    @Override
    public void onWindowContextChanged(SessionIdProvider oldContext, SessionIdProvider newContext) {
        KnbLog.info("knb_bridge", "KnbBridgeInitializer", "onKnbWindowContextChanged");
        windowContext = newContext;
    }

    @Override
    public void initBridge(String urlSetId, String callbackId) {
        bridgeHost.getLoader().reportLoadStage("knb.init.bridge.start");
        KnbLog.info("knb_bridge", "KnbBridgeInitializer", "initBridge");
        // An empty id is rejected before any background work starts.
        if (TextUtils.isEmpty(urlSetId)) {
            KnbLog.error("knb_bridge", "KnbBridgeInitializer", "urlSetId is invalid");
            bridgeHost.getLoader().reportError("initBridgeError", KnbError.BRIDGE_CHANNEL_INIT_CONTEXT_ERROR);
            KnbBridgeHelper.initBridgeFailedBack(bridgeHost, "urlSetId is invalid", callbackId);
            return;
        }
        // Both reads start at once, and the pair is emitted only after each has produced its
        // value.
        Observable.zip(
                        Observable.<String>create(this::emitBaseContext)
                                .subscribeOn(AndroidSchedulers.mainThread()),
                        Observable.<String>create(this::emitBaseLibrary)
                                .subscribeOn(scheduler), // 基础库在线程池中读取
                        (ua, js) -> new Object[]{ua, js})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objects -> onInitDataReady(urlSetId, callbackId, objects),
                        throwable -> onInitFailure(callbackId, throwable));
    }
}
