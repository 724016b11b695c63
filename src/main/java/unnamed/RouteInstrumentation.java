/*
 * Catches every Activity launch made through this instrumentation. Each of the seven
 * execStartActivity overrides first passes the Intent to execStart. execStart reports the Intent's
 * data Uri to RequestControlManager. The override then calls the superclass with the same
 * arguments and returns its result. So the manager hears of each Uri before the launch starts. A
 * failure while reporting is swallowed and never blocks or changes the launch.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.arbiter.hook.MTInstrumentation;

/**
 * 在启动 Activity 前把 Intent 中的 Uri 交给 RequestControlManager 处理
 */
public class RouteInstrumentation extends MTInstrumentation {
    static {
        Paladin.record(4160612033390102201L);
    }

    /**
     * Only Intents that carry a data Uri are reported; the rest pass with no effect. Catching
     * Throwable means any error, including a NullPointerException from a null intent or an error
     * inside the manager, cannot stop the launch that follows.
     */
    private void execStart(Intent intent) {
        try {
            if (intent.getData() != null) {
                RequestControlManager.getInstance().onUriNavigated(intent.getData());
            }
        } catch (Throwable ignored) {
        }
    }

    // Activity
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who,
                                                            IBinder contextThread,
                                                            IBinder token,
                                                            Activity target,
                                                            Intent intent,
                                                            int requestCode,
                                                            Bundle options,
                                                            UserHandle user) {
        // Overload with an Activity target and a UserHandle. The report comes first, then super
        // runs with every argument unchanged, and its ActivityResult is returned as is.
        this.execStart(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options, user);
    }

    /**
     * Overload whose target is a String, with options and a UserHandle. It reports first and then
     * delegates.
     */
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who,
                                                            IBinder contextThread,
                                                            IBinder token,
                                                            String target,
                                                            Intent intent,
                                                            int requestCode,
                                                            Bundle options,
                                                            UserHandle user) {
        this.execStart(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options, user);
    }

    /**
     * Overload with a Fragment target and an options Bundle. It reports the Uri and then passes
     * every argument to super.
     */
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who,
                                                            IBinder contextThread,
                                                            IBinder token,
                                                            Fragment target,
                                                            Intent intent,
                                                            int requestCode,
                                                            Bundle options) {
        this.execStart(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    /**
     * Overload with an Activity target and options but no UserHandle. It follows the same
     * report-then-delegate order.
     */
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who,
                                                            IBinder contextThread,
                                                            IBinder token, Activity target,
                                                            Intent intent, int requestCode,
                                                            Bundle options) {
        this.execStart(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    /**
     * Overload with a String target and options but no UserHandle. It reports first and then
     * delegates.
     */
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who,
                                                            IBinder contextThread,
                                                            IBinder token, String target,
                                                            Intent intent, int requestCode,
                                                            Bundle options) {
        this.execStart(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    /**
     * Overload with a Fragment target and no options Bundle. super receives the six arguments
     * unchanged.
     */
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who,
                                                            IBinder contextThread,
                                                            IBinder token, Fragment target,
                                                            Intent intent, int requestCode) {
        this.execStart(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode);
    }

    /**
     * Overload with an Activity target and no options. It reports the Uri first, then returns
     * super's result unchanged.
     */
    @Override
    public Instrumentation.ActivityResult execStartActivity(Context who,
                                                            IBinder contextThread,
                                                            IBinder token, Activity target,
                                                            Intent intent, int requestCode) {
        this.execStart(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode);
    }
}
