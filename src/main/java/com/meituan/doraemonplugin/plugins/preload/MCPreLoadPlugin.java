/*
 * Decides when a container page has settled enough to start preloading, by waiting for both a
 * render-idle signal and a network-idle signal. Render idle arrives when the root view is shown.
 * Network idle comes from a main-thread timer that request hooks cancel and response hooks
 * restart, so it fires only after a quiet gap. The two signals meet in a combineLatest pipeline
 * built in init, which calls preload once both are true; preload then defers the MiniPreloader
 * work to the next idle moment of the message queue. Release reports which signals were seen and
 * then tears down both subscriptions.
 */
package com.meituan.doraemonplugin.plugins.preload;

import android.net.Uri;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subjects.ReplaySubject;
import rx.subjects.Subject;

import unnamed.ConfigLoader;
import unnamed.ConfigSource;
import unnamed.CodeMessage;
import unnamed.ContainerAppearedPlugin;
import unnamed.ContainerDisappearListener;
import unnamed.ContainerInitPlugin;
import unnamed.ContainerReleasedPlugin;
import unnamed.ContainerResponsePlugin;
import unnamed.InterceptRequest;
import unnamed.MapiInterceptPlugin;
import unnamed.MapiResponsePlugin;
import unnamed.MiniPreloader;
import unnamed.MiniReloadReporter;
import unnamed.PluginContext;
import unnamed.RequestInterceptPlugin;
import unnamed.RootViewShowPlugin;

@Keep
public class MCPreLoadPlugin implements ContainerInitPlugin, ContainerReleasedPlugin, RootViewShowPlugin, ContainerDisappearListener, ContainerAppearedPlugin, ContainerResponsePlugin, MapiResponsePlugin, RequestInterceptPlugin, MapiInterceptPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wall-clock time of init, used to measure how long preloading took to trigger.
     */
    public long containerInitTimestamp;
    /**
     * Container context set in init; while it is null, preload does nothing.
     */
    public PluginContext containerParams;
    /**
     * Set on the first disappearance and never cleared, so every later appearance logs a
     * re-preload event.
     */
    public boolean hasDisappeared;
    /**
     * Once true, observeNetworkIdle arms no new timer.
     */
    public boolean hasNetworkIdled;
    public boolean hasRenderIdled;
    /**
     * Fed TRUE by the network timer; it is null before init, which the timer checks for.
     */
    public Subject<Object, Object> networkIdleSubject;
    /**
     * The pending network-idle timer, if any; observeNetworkIdle replaces it on each restart.
     */
    public Subscription networkIdleSubscription;
    public Subscription preloadSubscription;
    public Subject<Object, Object> renderIdleSubject;

    static {
        a.c(-1552842263509376143L);
    }

    /**
     * Creates both subjects and the preload pipeline, so the signal hooks only reach the pipeline
     * after this has run.
     */
    private void init(PluginContext pluginContext) {
        Object[] objArr = {pluginContext};
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15173624)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15173624);
            return;
        }
        this.containerInitTimestamp = System.currentTimeMillis();
        this.containerParams = pluginContext;
        // Each subject only ever carries TRUE, so distinctUntilChanged lets through just its first
        // value. combineLatest therefore emits once, when the second signal arrives, and preload
        // runs at most once per init.
        this.renderIdleSubject = ReplaySubject.create();
        this.networkIdleSubject = ReplaySubject.create();
        // Preload once both rendering and network have become idle
        this.preloadSubscription = Observable.combineLatest(this.renderIdleSubject.distinctUntilChanged(), this.networkIdleSubject.distinctUntilChanged(), new Func2<Object, Object, Object>() {
            @Override
            public Object call(Object obj, Object obj2) {
                // A non-Boolean value on either side counts as false.
                return ((obj instanceof Boolean) && (obj2 instanceof Boolean)) ? Boolean.valueOf(((Boolean) obj).booleanValue() && ((Boolean) obj2).booleanValue()) : Boolean.FALSE;
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                if ((obj instanceof Boolean) && ((Boolean) obj).booleanValue()) {
                    MCPreLoadPlugin.this.preload();
                }
            }
        });
        // Arms the first quiet-period wait at 2000 ms, so with no traffic at all network idle
        // fires 2 s after init.
        observeNetworkIdle(2000);
    }

    /**
     * Restarts the quiet-period timer: any pending timer is cancelled first, and a new one is
     * armed only while network idle has not yet fired. Example: init at 0 ms arms 2000 ms; a
     * request at 500 ms cancels it; its response at 1200 ms arms 800 ms, so idle fires at 2000 ms
     * unless another request comes first.
     */
    private void observeNetworkIdle(long delayMillis) {
        Object[] objArr = {new Long(delayMillis)};
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2677179)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2677179);
            return;
        }
        unsubscribeNetworkIdle();
        if (!this.hasNetworkIdled) {
            this.networkIdleSubscription = Observable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long l) {
                    MiniReloadReporter.logPluginEvent("Network Idle", MCPreLoadPlugin.this.containerParams);
                    // Set before emitting, so any later restart arms no new timer.
                    MCPreLoadPlugin.this.hasNetworkIdled = true;
                    if (MCPreLoadPlugin.this.networkIdleSubject != null) {
                        MCPreLoadPlugin.this.networkIdleSubject.onNext(Boolean.TRUE);
                    }
                }
            });
        }
    }

    /**
     * Marks render idle and feeds TRUE into the pipeline; repeat calls add nothing, because
     * distinctUntilChanged drops them.
     */
    private void observeRenderIdle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8540954)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8540954);
            return;
        }
        this.hasRenderIdled = true;
        Subject<Object, Object> subject = this.renderIdleSubject;
        if (subject != null) {
            subject.onNext(Boolean.TRUE);
        }
    }

    private void preload() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15722529)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15722529);
        } else if (this.containerParams != null && (TextUtils.isEmpty(this.containerParams.getUri()) || TextUtils.isEmpty(Uri.parse(this.containerParams.getUri()).getQueryParameter("mrn_deep_preload")))) {
            // The work waits until the current thread's message queue goes idle, instead of
            // running inside the Rx callback.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    // Trigger delay since init: e.g. init at 10,000 ms with the handler running at
                    // 13,250 ms reports 3,250 ms.
                    long currentTimeMillis = System.currentTimeMillis() - MCPreLoadPlugin.this.containerInitTimestamp;
                    MiniReloadReporter.reportTriggerTime(currentTimeMillis, MCPreLoadPlugin.this.containerParams);
                    MiniReloadReporter.logPluginEvent("Trigger PreLoad", MCPreLoadPlugin.this.containerParams, String.valueOf(currentTimeMillis));
                    if (MCPreLoadPlugin.this.containerParams != null) {
                        MiniPreloader.getInstance().handlePreload(MCPreLoadPlugin.this.containerParams);
                    }
                    // Returning false removes the handler after this single run.
                    return false;
                }
            });
        }
    }

    /**
     * Cancels the pending network-idle timer if there is one; with no timer, or one already
     * cancelled, it does nothing.
     */
    private void unsubscribeNetworkIdle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadPlugin.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5000161)) {
            Subscription subscription = this.networkIdleSubscription;
            if (subscription != null && !subscription.isUnsubscribed()) {
                this.networkIdleSubscription.unsubscribe();
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5000161);
        }
    }

    @Override
    public void onContainerAppeared(PluginContext pluginContext) {
        Object[] objArr = {pluginContext};
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4123302)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4123302);
        } else if (this.hasDisappeared && this.containerParams != null) {
            MiniReloadReporter.logPluginEvent("Trigger RePreLoad", this.containerParams);
        }
    }

    @Override
    public void onContainerDisappeared(PluginContext pluginContext) {
        Object[] objArr = {pluginContext};
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2080634)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2080634);
            return;
        }
        // Stops the pending network wait so the old timer cannot fire while hidden; a later
        // response hook can still arm a new one.
        this.hasDisappeared = true;
        unsubscribeNetworkIdle();
    }

    @Override
    public void onContainerInit(PluginContext pluginContext) {
        Object[] objArr = {pluginContext};
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11976524)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11976524);
        } else {
            init(pluginContext);
        }
    }

    @Override
    public void onContainerReleased(PluginContext pluginContext) {
        Object[] objArr = {pluginContext};
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14390765)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14390765);
            return;
        }
        // Reports which signals had arrived before teardown, so the flags cover the container's
        // whole lifetime.
        MiniReloadReporter.reportReady(this.hasNetworkIdled, this.hasRenderIdled, this.containerParams);
        // Cancelling the pipeline stops any further preload call; an idle handler already queued
        // by preload is not removed.
        Subscription subscription = this.preloadSubscription;
        if (subscription != null && !subscription.isUnsubscribed()) {
            this.preloadSubscription.unsubscribe();
        }
        unsubscribeNetworkIdle();
    }

    @Override
    public CodeMessage onMAPIResponseFail(ConfigSource configSource) {
        // Failures are ignored, and null is returned.
        return null;
    }

    /**
     * Any outgoing MAPI request cancels the pending quiet-period timer; the hook always returns
     * false and only observes the traffic.
     */
    @Override
    public boolean onMAPIRequestIntercept(InterceptRequest interceptRequest) {
        Object[] objArr = {interceptRequest};
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1544678)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1544678)).booleanValue();
        }
        MiniReloadReporter.logPluginEvent("MAPIRequestInvoke", this.containerParams);
        // The cancel is posted through MCThreadUtil.executeOnUiThread instead of running on the
        // caller's thread.
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                MCPreLoadPlugin.this.unsubscribeNetworkIdle();
            }
        });
        return false;
    }

    @Override
    public JSONObject onMAPIResponseSuccess(ConfigLoader configLoader) {
        Object[] objArr = {configLoader};
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2930377)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2930377);
        }
        MiniReloadReporter.logPluginEvent("MAPIResponseResolve", this.containerParams);
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                MCPreLoadPlugin.this.observeNetworkIdle(800);
            }
        });
        return null;
    }

    @Override
    public CodeMessage onResponseFail(ConfigSource configSource) {
        return null;
    }

    /**
     * Same as the MAPI hook: a plain request also cancels the pending wait and returns false.
     */
    @Override
    public boolean onRequestIntercept(InterceptRequest interceptRequest) {
        Object[] objArr = {interceptRequest};
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15187892)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15187892)).booleanValue();
        }
        MiniReloadReporter.logPluginEvent("RequestInvoke", this.containerParams);
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                MCPreLoadPlugin.this.unsubscribeNetworkIdle();
            }
        });
        return false;
    }

    @Override
    public JSONObject onResponseSuccess(ConfigLoader configLoader) {
        Object[] objArr = {configLoader};
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14095435)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14095435);
        }
        MiniReloadReporter.logPluginEvent("ResponseResolve", this.containerParams);
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                MCPreLoadPlugin.this.observeNetworkIdle(800);
            }
        });
        return null;
    }

    /**
     * Showing the root view is the render-idle signal; it is logged and then fed to the pipeline.
     */
    @Override
    public void onRootViewShow(PluginContext pluginContext) {
        Object[] objArr = {pluginContext};
        ChangeQuickRedirect changeQuickRedirect = MCPreLoadPlugin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12619263)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12619263);
            return;
        }
        MiniReloadReporter.logPluginEvent("Render Idle", this.containerParams);
        observeRenderIdle();
    }
}
