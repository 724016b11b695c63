package com.sankuai.meituan.arbiter.hook;

import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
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
        return next("getNextStartedActivity");
    }

    /** The next activity the app started for a result; its request code goes to ShadowActivity.callOnActivityResult. */
    public static ShadowActivity.IntentForResult nextForResult() {
        return next("getNextStartedActivityForResult");
    }

    private static <T> T next(String getter) {
        Instrumentation current = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        T started = nextOf(current, getter);
        if (started == null && current instanceof MTInstrumentation && ArbiterHook.mBaseInstrumentation != null) {
            started = nextOf(ArbiterHook.mBaseInstrumentation, getter);
        }
        return started;
    }

    /** ShadowInstrumentation's getNextStartedActivity and getNextStartedActivityForResult are package-private in Robolectric 4.18.1. */
    @SuppressWarnings("unchecked")
    private static <T> T nextOf(Instrumentation instrumentation, String getter) {
        try {
            java.lang.reflect.Method next = ShadowInstrumentation.class.getDeclaredMethod(getter);
            next.setAccessible(true);
            return (T) next.invoke(Shadow.extract(instrumentation));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
