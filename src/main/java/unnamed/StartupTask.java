/*
 * Runs a web page host's startup work on a shared background scheduler: loading the offline
 * bundle, processing the origin URL, prefetching the document and a prefetch module, building the
 * bridge script and preloading the DOM cache. The constructor wires these steps as cached RxJava
 * observables, links some of them through zip and flatMap, and subscribes to each at once, so the
 * work starts right away and later subscribers get replayed results. The module prefetch waits for
 * both the offline bundle and the processed URL, while the document prefetch waits only for the
 * URL. Each method first offers the call to PatchProxy through the static redirect field before
 * running its own body. The deprecated static startPrefetch builds a similar pipeline without an
 * instance.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class StartupTask {
    /**
     * Each method passes its arguments and this field to PatchProxy.isSupport; when that returns
     * true, the method returns PatchProxy.accessDispatch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances and by startPrefetch; it wraps the executor from
     * Jarvis.obtainExecutor, so subscribeOn(scheduler) moves upstream work onto that executor's
     * threads.
     */
    public static final Scheduler scheduler;
    /**
     * Emits exactly one null and then completes when the offline bundle step ends; cache() lets
     * the constructor's subscription and any later one share a single load.
     */
    public Observable<Void> offlineBundle;
    /**
     * Emits the single processed URL, which processUrl also stores on the host as the current URL.
     */
    public Observable<String> processedUrl;
    public Observable<Void> documentPrefetch;
    public Observable<Void> prefetchModule;
    /**
     * Completes without emitting anything; the bridge script is built when prepareModule is
     * called, not when this is subscribed.
     */
    public Observable<String> preloadCache;
    public Observable<Void> domCacheFlow;
    /**
     * Not cached itself, but built on the cached processedUrl, so each subscriber gets one null
     * once the URL is ready and the URL is not processed again.
     */
    public Observable<Void> urlFlow;

    static {
        com.meituan.android.paladin.a.c(4113217305645651587L);
        scheduler = Schedulers.from(Jarvis.obtainExecutor());
    }

    public static StartupTask create(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13704173) ? (StartupTask) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13704173) : new StartupTask(knbHost);
    }

    public StartupTask(@NonNull KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15045114)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15045114);
            return;
        }
        // The returned config's processUrlSync flag decides below whether URL processing blocks
        // the constructor.
        ShareRemoteConfig shareRemoteConfig = knbHost.getService(ShareRemoteConfig.class, new ShareRemoteConfig());
        // offlineBundle and processedUrl must be assigned before prefetchModuleFlow and
        // documentStream run, because those methods read these fields when they are called; moving
        // the assignments later would pass null to zip and flatMap.
        this.offlineBundle = offlineBundleObservable(knbHost).subscribeOn(scheduler).cache();
        if (shareRemoteConfig.processUrlSync) {
            // Observable.just evaluates its argument immediately, so here processUrl runs on the
            // constructing thread before the constructor continues; the other branch defers it
            // onto scheduler.
            this.processedUrl = Observable.just(processUrl(knbHost)).cache();
        } else {
            this.processedUrl = processedUrlStream(knbHost).subscribeOn(scheduler).cache();
        }
        this.documentPrefetch = documentStream(knbHost).subscribeOn(scheduler).cache();
        this.prefetchModule = prefetchModuleFlow(knbHost).subscribeOn(scheduler).cache();
        // prepareModule builds the bridge script during this call, on the constructing thread;
        // subscribeOn only applies to the empty observable it returns.
        this.preloadCache = prepareModule(knbHost).subscribeOn(scheduler).cache();
        this.domCacheFlow = domCacheStream(knbHost).subscribeOn(scheduler).cache();
        this.urlFlow = this.processedUrl.flatMap(str -> emptyVoid(str));
        // These subscriptions start each cached chain once; without them no work would begin until
        // someone subscribed through a getter. Because of cache(), processedUrl is computed only
        // once, even though documentStream, prefetchModuleFlow and urlFlow all build on it.
        this.offlineBundle.subscribe();
        this.processedUrl.subscribe();
        this.documentPrefetch.subscribe();
        this.prefetchModule.subscribe();
        this.preloadCache.subscribe();
        this.domCacheFlow.subscribe();
    }

    /**
     * Called inside startPrefetch's flatMap, so the prefetch runs on scheduler's thread; the
     * returned empty observable only ends that branch of the chain.
     */
    private static Observable<Void> prefetchDocument(KnbModule knbModule, String str) {
        Object[] objArr = {knbModule, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12194800)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12194800);
        }
        KnbLog.j("knb_core", "StartupTask", "start prefetch document");
        ((DocPrefetchModule) knbModule).startPrefetch(str);
        KnbLog.j("knb_core", "StartupTask", "end prefetch document");
        return Observable.empty();
    }

    private static Observable<Void> prefetchModuleSync(KnbHost knbHost, String str) {
        Object[] objArr = {knbHost, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12264424)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12264424);
        }
        KnbLog.h(knbHost, "knb_core", "StartupTask", "start prefetch");
        KnbModule module = knbHost.getModule(KnbModuleType.KNB_PREFETCH);
        // Skips the prefetch when the host can go back, or when the module is missing or of
        // another type; the result is empty in every case.
        if (!knbHost.canGoBack() && (module instanceof KnbPrefetchModule)) {
            ((KnbPrefetchModule) module).onMessage(str);
        }
        KnbLog.h(knbHost, "knb_core", "StartupTask", "end prefetch");
        return Observable.empty();
    }

    /**
     * Casts without checking the type; startPrefetch defers this method only after checking that
     * module2 is a DomCacheModule.
     */
    private static Observable<Void> runDomCacheTask(KnbModule knbModule) {
        Object[] objArr = {knbModule};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9694960)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9694960);
        }
        KnbLog.j("knb_core", "StartupTask", "start dom cache module task");
        ((DomCacheModule) knbModule).preload();
        KnbLog.j("knb_core", "StartupTask", "end dom cache module task");
        return Observable.empty();
    }

    private static Observable<Void> prefetchDocumentIfReady(KnbHost knbHost, String str) {
        Object[] objArr = {knbHost, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16199708)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16199708);
        }
        KnbModule module = knbHost.getModule(KnbModuleType.KNB_PREFETCH_DOC);
        if (module instanceof DocPrefetchModule) {
            DocPrefetchModule docPrefetchModule = (DocPrefetchModule) module;
            // Prefetches only when readOfflineHornConfig returns true; otherwise the URL is
            // consumed and no work is done.
            if (docPrefetchModule.readOfflineHornConfig()) {
                KnbLog.h(knbHost, "knb_core", "StartupTask", "start prefetch");
                docPrefetchModule.startPrefetch(str);
                KnbLog.h(knbHost, "knb_core", "StartupTask", "end prefetch");
            }
        }
        return Observable.empty();
    }

    private static Observable<Void> runDomCache(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14454593)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14454593);
        }
        KnbModule module = knbHost.getModule(KnbModuleType.KNB_DOM_CACHE);
        // The type is checked here because domCacheStream defers this method without checking the
        // module first.
        if (module instanceof DomCacheModule) {
            KnbLog.j("knb_core", "StartupTask", "start dom cache module task");
            ((DomCacheModule) module).preload();
            KnbLog.j("knb_core", "StartupTask", "end dom cache module task");
        }
        return Observable.empty();
    }

    private static void onOfflineBundleResult(KnbHost knbHost, Subscriber<? super Void> subscriber, boolean z) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the argument array.
        Object[] objArr = {knbHost, subscriber, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2574000)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2574000);
            return;
        }
        // z only goes to the log; success and failure both emit null and complete, so the zips
        // waiting on the bundle go ahead either way.
        KnbLog.h(knbHost, "knb_core", "StartupTask", "end get offline bundle:".concat(String.valueOf(z)));
        subscriber.onNext(null);
        subscriber.onCompleted();
    }

    private static void fetchOfflineBundle(KnbHost knbHost, Subscriber<? super Void> subscriber) {
        Object[] objArr = {knbHost, subscriber};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7001435)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7001435);
            return;
        }
        KnbLog.h(knbHost, "knb_core", "StartupTask", "start get offline bundle");
        // When an OfflineModule exists, completion happens only inside the loadOfflineBundle
        // callback, so the downstream zips wait until that callback runs.
        KnbModule module = knbHost.getModule(KnbModuleType.KNB_OFFLINE);
        // Without an OfflineModule the observable completes at once with one null, so the steps
        // that depend on the URL are not held back.
        if (!(module instanceof OfflineModule)) {
            KnbLog.j("knb_core", "StartupTask", "end get offline bundle");
            subscriber.onNext(null);
            subscriber.onCompleted();
            return;
        }
        ((OfflineModule) module).loadOfflineBundle(z -> onOfflineBundleResult(knbHost, subscriber, z));
    }

    private static Observable<Void> prefetchModuleAsync(KnbHost knbHost, String str) {
        Object[] objArr = {knbHost, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16269173)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16269173);
        }
        KnbLog.h(knbHost, "knb_core", "StartupTask", "start prefetch");
        KnbModule module = knbHost.getModule(KnbModuleType.KNB_PREFETCH);
        // Same guard as prefetchModuleSync: the prefetch runs only when the host cannot go back
        // and the module is a KnbPrefetchModule.
        if (!knbHost.canGoBack() && (module instanceof KnbPrefetchModule)) {
            ((KnbPrefetchModule) module).onMessage(str);
        }
        KnbLog.h(knbHost, "knb_core", "StartupTask", "end prefetch");
        return Observable.empty();
    }

    private static String processUrl(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7915847)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7915847);
        }
        KnbLog.h(knbHost, "knb_core", "StartupTask", "start process url");
        // Transforms the host's origin URL and saves the result as the current URL before
        // returning it, so later reads from the host see the processed form.
        String processUrl = KnbUrlUtils.processUrl(knbHost, knbHost.getOriginUrl());
        knbHost.setCurrentUrl(processUrl);
        KnbLog.h(knbHost, "knb_core", "StartupTask", "end process url");
        return processUrl;
    }

    @Deprecated
    public static Observable<Void> startPrefetch(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3800893)) {
            return (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3800893);
        }
        // Builds its own cached streams instead of using an instance. The subscriptions below
        // start cache and cache2, and the returned zip replays their values.
        Observable<Void> cache = offlineBundleObservable(knbHost).subscribeOn(scheduler).cache();
        // defer holds processUrl back until subscription, so it runs on scheduler and not on the
        // caller's thread.
        Observable<String> cache2 = Observable.defer(() -> processUrlOnce(knbHost)).subscribeOn(scheduler).cache();
        KnbModule module = knbHost.getModule(KnbModuleType.KNB_PREFETCH_DOC);
        // The document prefetch is subscribed only when the module is a DocPrefetchModule and its
        // offline config check returns true.
        if ((module instanceof DocPrefetchModule) && ((DocPrefetchModule) module).readOfflineHornConfig()) {
            cache2.flatMap(str -> prefetchDocument(module, str)).subscribeOn(scheduler).subscribe();
        }
        // zip pairs the single bundle null with the single URL, so the module prefetch runs once,
        // and only after both are ready.
        Observable.zip(cache, cache2, (v, str) -> selectUrl(v, str)).flatMap(str -> prefetchModuleSync(knbHost, str)).subscribeOn(scheduler).subscribe();
        // Unlike prepareModule, defer here makes the bridge script build on scheduler at
        // subscription time.
        Observable.defer(() -> loadBridgeScript(knbHost)).subscribeOn(scheduler).subscribe();
        KnbModule module2 = knbHost.getModule(KnbModuleType.KNB_DOM_CACHE);
        if (module2 instanceof DomCacheModule) {
            Observable.defer(() -> runDomCacheTask(module2)).subscribeOn(scheduler).subscribe();
        }
        // Emits one null after both the bundle and the URL are ready; subscribing to it does not
        // restart either step, because both are cached.
        return Observable.zip(cache, cache2, (v, str) -> ignoreResult(v, str));
    }

    private Observable<String> prepareModule(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6174428)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6174428);
        }
        // Runs at call time, not on subscription, so the empty observable returned next carries no
        // work.
        BridgeScriptLoader.buildBridgeScript(knbHost);
        return Observable.empty();
    }

    private Observable<Void> prefetchModuleFlow(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Depends on offlineBundle and processedUrl already being set. With one bundle emission
        // and one URL, zip yields one URL, and the module prefetch runs once.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16419925) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16419925) : Observable.zip(this.offlineBundle, this.processedUrl, (v, str) -> selectProcessedUrl(v, str)).flatMap(str -> prefetchModuleAsync(knbHost, str));
    }

    // Passes the URL on once the offline bundle has been emitted.
    private static String selectUrl(Void v, String str) {
        Object[] objArr = {v, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9947801) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9947801) : str;
    }

    private static Observable loadBridgeScript(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The script is built when this method is called, which the caller's defer delays until
        // subscription; the result is emitted as a single item.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14985196) ? (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14985196) : Observable.just(BridgeScriptLoader.buildBridgeScript(knbHost));
    }

    private static Void ignoreResult(Void v, String str) {
        Object[] objArr = {v, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Discards both inputs, turning the zip in startPrefetch into a single null that only
        // signals readiness.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11446328) ? (Void) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11446328) : null;
    }

    // Passes the URL on once the offline bundle has been emitted.
    private static String selectProcessedUrl(Void v, String str) {
        Object[] objArr = {v, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14499196) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14499196) : str;
    }

    private static Observable<String> emitProcessedUrl(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Called through defer in processedUrlStream, so processUrl runs at subscription on
        // scheduler; the URL is then emitted as one item.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3048050) ? (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3048050) : Observable.just(processUrl(knbHost));
    }

    private static Observable<Void> emptyVoid(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Emits one null whatever the URL is, so urlFlow signals that the URL is ready without
        // exposing it.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11907034) ? (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11907034) : Observable.just(null);
    }

    private Observable<Void> documentStream(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // flatMap runs the document prefetch once for the one URL that processedUrl emits.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10543028) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10543028) : this.processedUrl.flatMap(str -> prefetchDocumentIfReady(knbHost, str));
    }

    private Observable<Void> domCacheStream(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // defer delays runDomCache until the constructor subscribes, which then happens on
        // scheduler.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 738771) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 738771) : Observable.defer(() -> runDomCache(knbHost));
    }

    private static Observable<Void> offlineBundleObservable(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Observable.create passes each subscriber to fetchOfflineBundle, so an uncached
        // subscription would load the bundle again; the callers' cache() prevents a second load.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12788223) ? (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12788223) : Observable.create(subscriber -> fetchOfflineBundle(knbHost, subscriber));
    }

    private Observable<String> processedUrlStream(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Used only when processUrlSync is false; defer keeps URL processing off the constructing
        // thread.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4277514) ? (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4277514) : Observable.defer(() -> emitProcessedUrl(knbHost));
    }

    private static Observable<String> processUrlOnce(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Used by startPrefetch through defer; processUrl runs when this method is called.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 906526) ? (Observable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 906526) : Observable.just(processUrl(knbHost));
    }

    public Observable<Void> getUrlFlow() {
        // Emits one null after the processed URL is available; when processUrlSync is true, the
        // URL is already set once construction returns.
        return this.urlFlow;
    }

    public Observable<Void> getOfflineBundle() {
        // Returns the cached observable the constructor has already started, so subscribers
        // receive its one null without loading the bundle again.
        return this.offlineBundle;
    }
}
