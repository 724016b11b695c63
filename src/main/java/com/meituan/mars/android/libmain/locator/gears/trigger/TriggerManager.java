package com.meituan.mars.android.libmain.locator.gears.trigger;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the locator's triggers and tells its {@link TriggerListener} when any of them fires.
 */
public class TriggerManager {

    /** How a trigger tells its manager that it fired. */
    public interface TriggerCallback {
        void onTriggered();
    }

    private final List<Trigger> triggers = new ArrayList<>();
    private final TriggerListener listener;
    private boolean started;

    public TriggerManager(Context context, TriggerListener listener) {
        this.listener = listener;
        triggers.add(new NetworkChangeTrigger(context, new TriggerCallback() {
            @Override
            public void onTriggered() {
                notifyTriggered();
            }
        }));
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        for (Trigger trigger : triggers) {
            trigger.register();
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        for (Trigger trigger : triggers) {
            trigger.unregister();
        }
        if (listener != null) {
            listener.onCleared();
        }
    }

    private void notifyTriggered() {
        if (listener != null) {
            listener.onTriggered();
        }
    }
}
