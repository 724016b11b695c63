package com.sankuai.meituan.arbiter.hook;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The next activity the app started, for tests. The app's start puts ArbiterHook's instrumentation chain in front of
 * the host's instrumentation once a process; in the first test of a JVM the starts that pass the chain are recorded by
 * the host's instrumentation behind it, not by the one Robolectric asks (later tests see no chain).
 */
public final class StartedActivities {
    private StartedActivities() {
    }

    public static Intent next() {
        Instrumentation current = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        Intent intent = nextOf(current);
        if (intent == null && current instanceof MTInstrumentation && ArbiterHook.mBaseInstrumentation != null) {
            intent = nextOf(ArbiterHook.mBaseInstrumentation);
        }
        return intent;
    }

    /** ShadowInstrumentation.getNextStartedActivity is package-private in Robolectric 4.18.1. */
    private static Intent nextOf(Instrumentation instrumentation) {
        try {
            java.lang.reflect.Method next = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivity");
            next.setAccessible(true);
            return (Intent) next.invoke(Shadow.extract(instrumentation));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
