package com.sankuai.meituan.arbiter.hook;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;

/**
 * An instrumentation of the hook chain that sees each intent on its way to an activity:
 * {@link #processIntent} may change the intent in place before the start goes on down the chain.
 * When it returns false the start is taken by it and goes no further.
 */
public abstract class IntentInstrumentation extends MTInstrumentation {
    protected final Context context;

    public IntentInstrumentation(Context context) {
        this.context = context;
    }

    /** Sees (and may change) an intent before its activity starts; false stops the start. */
    public abstract boolean processIntent(Context context, Intent intent);

    private boolean goesOn(Context who, Intent intent) {
        return intent == null || processIntent(who, intent);
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode, Bundle options) {
        return goesOn(who, intent)
                ? super.execStartActivity(who, contextThread, token, target, intent, requestCode, options) : null;
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String target,
                                            Intent intent, int requestCode, Bundle options) {
        return goesOn(who, intent)
                ? super.execStartActivity(who, contextThread, token, target, intent, requestCode, options) : null;
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, String resultWho,
                                            Intent intent, int requestCode, Bundle options, UserHandle user) {
        return goesOn(who, intent)
                ? super.execStartActivity(who, contextThread, token, resultWho, intent, requestCode, options, user)
                : null;
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode) {
        return goesOn(who, intent)
                ? super.execStartActivity(who, contextThread, token, target, intent, requestCode) : null;
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                            Intent intent, int requestCode, Bundle options, UserHandle user) {
        return goesOn(who, intent)
                ? super.execStartActivity(who, contextThread, token, target, intent, requestCode, options, user)
                : null;
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target,
                                            Intent intent, int requestCode) {
        return goesOn(who, intent)
                ? super.execStartActivity(who, contextThread, token, target, intent, requestCode) : null;
    }

    @Override
    public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Fragment target,
                                            Intent intent, int requestCode, Bundle options) {
        return goesOn(who, intent)
                ? super.execStartActivity(who, contextThread, token, target, intent, requestCode, options) : null;
    }
}
