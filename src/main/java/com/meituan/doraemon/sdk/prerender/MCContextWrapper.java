/*
 * Wraps a Context whose target can be swapped after construction: bindBaseContext stores a second
 * context, and getBaseContext returns it when set, otherwise the one given to the constructor.
 * Activity starts, intent senders, service start, stop and bind calls, and isRestricted all call
 * getBaseContext() each time, so they reach whichever context is bound at that moment. Every other
 * Context method is inherited from ContextWrapper, which forwards to the constructor's context,
 * not the bound one. Binding null returns the overridden calls to the constructor's context.
 */
package com.meituan.doraemon.sdk.prerender;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCContextWrapper extends ContextWrapper {
    static {
        b.a("d8138d8585bfddb009833e2b45454daf");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until bindBaseContext is called; it is kept apart from the base ContextWrapper holds,
     * so the two can differ.
     */
    private Context baseContext;

    public MCContextWrapper(Context context) {
        // Java requires super first. The context given here is the fallback for getBaseContext and
        // the target of all inherited methods.
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f018c8d03d83b85cf284cf77faa6c699", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f018c8d03d83b85cf284cf77faa6c699");
            return;
        }

    }

    /**
     * Replaces any earlier binding; there is no check on what is passed, and null clears the
     * binding.
     */
    public void bindBaseContext(Context context) {
        baseContext = context;
    }

    // 优先使用绑定的 baseContext，未绑定时使用构造时传入的 Context
    @Override
    public Context getBaseContext() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4ea3291b891ccd18e67c8f8b9bea0591", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4ea3291b891ccd18e67c8f8b9bea0591");
        }
        // Read on every call, so a new binding takes effect for the next forwarded call without
        // rebuilding the wrapper.
        return baseContext == null ? super.getBaseContext() : baseContext;
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, "bf5dce1df8b0a7d02079b6e54da0a112", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, "bf5dce1df8b0a7d02079b6e54da0a112");
            return;
        }
        // The bound context's own rules decide the result; for example, an Activity can start
        // another without FLAG_ACTIVITY_NEW_TASK, while an application context generally needs
        // that flag.
        getBaseContext().startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (PatchProxy.isSupport(new Object[]{intent, options}, this, changeQuickRedirect, false, "f9cd6fcdee6c0b4d1852bc8f49ebe535", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent, options}, this, changeQuickRedirect, false, "f9cd6fcdee6c0b4d1852bc8f49ebe535");
            return;
        }
        // The options bundle is passed on unchanged to the same target as the single-argument
        // form.
        getBaseContext().startActivity(intent, options);
    }

    @Override
    public void startActivities(Intent[] intents) {
        if (PatchProxy.isSupport(new Object[]{intents}, this, changeQuickRedirect, false, "518ab45bdaf703dcdddcc119618e70d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intents}, this, changeQuickRedirect, false, "518ab45bdaf703dcdddcc119618e70d6");
            return;
        }
        // The whole array goes to one context in a single call, so all intents follow that
        // context's rules.
        getBaseContext().startActivities(intents);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        if (PatchProxy.isSupport(new Object[]{intents, options}, this, changeQuickRedirect, false, "7fe7bd479be56c9c094c856b2c23a3c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intents, options}, this, changeQuickRedirect, false, "7fe7bd479be56c9c094c856b2c23a3c0");
            return;
        }
        getBaseContext().startActivities(intents, options);
    }

    @Override
    public void startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags)
            throws IntentSender.SendIntentException {
        if (PatchProxy.isSupport(new Object[]{intent, fillInIntent, new Integer(flagsMask), new Integer(flagsValues), new Integer(extraFlags)}, this, changeQuickRedirect, false, "8345375348d0e07610a8cd6ab3c9a6a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent, fillInIntent, new Integer(flagsMask), new Integer(flagsValues), new Integer(extraFlags)}, this, changeQuickRedirect, false, "8345375348d0e07610a8cd6ab3c9a6a4");
            return;
        }
        // SendIntentException from the target context propagates to the caller unchanged.
        getBaseContext().startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    @Override
    public void startIntentSender(IntentSender intent, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags,
                                  Bundle options) throws IntentSender.SendIntentException {
        if (PatchProxy.isSupport(new Object[]{intent, fillInIntent, new Integer(flagsMask), new Integer(flagsValues), new Integer(extraFlags), options}, this, changeQuickRedirect, false, "cd0d62d6b1463958180e079f9a1ab80d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent, fillInIntent, new Integer(flagsMask), new Integer(flagsValues), new Integer(extraFlags), options}, this, changeQuickRedirect, false, "cd0d62d6b1463958180e079f9a1ab80d");
            return;
        }
        getBaseContext().startIntentSender(intent, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        if (PatchProxy.isSupport(new Object[]{service}, this, changeQuickRedirect, false, "5ce318c3ace8f0e9b4d3ac9133492bb2", 4611686018427387904L)) {
            return (ComponentName) PatchProxy.accessDispatch(new Object[]{service}, this, changeQuickRedirect, false, "5ce318c3ace8f0e9b4d3ac9133492bb2");
        }
        // Returns the target's ComponentName result unchanged.
        return getBaseContext().startService(service);
    }

    @Override
    public ComponentName startForegroundService(Intent service) {
        if (PatchProxy.isSupport(new Object[]{service}, this, changeQuickRedirect, false, "1b33a3782db5979fc91088b5cfa70f48", 4611686018427387904L)) {
            return (ComponentName) PatchProxy.accessDispatch(new Object[]{service}, this, changeQuickRedirect, false, "1b33a3782db5979fc91088b5cfa70f48");
        }
        // startForegroundService exists on the platform only from API 26 (O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getBaseContext().startForegroundService(service);
        }
        // Below API 26 it falls back to this wrapper's startService, which runs its own dispatch
        // check and then forwards through getBaseContext.
        return startService(service);
    }

    @Override
    public boolean stopService(Intent service) {
        if (PatchProxy.isSupport(new Object[]{service}, this, changeQuickRedirect, false, "91133a857afee55b738faed523cfc27c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{service}, this, changeQuickRedirect, false, "91133a857afee55b738faed523cfc27c");
        }
        // Returns the target's result as is.
        return getBaseContext().stopService(service);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        if (PatchProxy.isSupport(new Object[]{service, conn, new Integer(flags)}, this, changeQuickRedirect, false, "14ffd6bcc4fcf4e2ceb07d1709df0278", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{service, conn, new Integer(flags)}, this, changeQuickRedirect, false, "14ffd6bcc4fcf4e2ceb07d1709df0278");
        }
        // The connection is registered with the context bound now, so it should still be bound
        // when unbindService is called.
        return getBaseContext().bindService(service, conn, flags);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        if (PatchProxy.isSupport(new Object[]{conn}, this, changeQuickRedirect, false, "be71a9f83c44c5259aff836ebee8ec56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{conn}, this, changeQuickRedirect, false, "be71a9f83c44c5259aff836ebee8ec56");
            return;
        }
        // Goes to the context bound at this moment; if the binding changed since bindService, the
        // call reaches a different context than the one holding the connection.
        getBaseContext().unbindService(conn);
    }

    @Override
    public boolean isRestricted() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9f62893d82737d894c3cd31297117b2a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9f62893d82737d894c3cd31297117b2a");
        }
        // Reports the bound context's restriction, not the constructor's.
        return getBaseContext().isRestricted();
    }
}
