package com.dianping.horai.constants;

/**
 * EventBus event after the broadcast (calling voice) settings changed; changed tells whether they
 * really differ from before.
 */
public class BroadcastChangeEvent {
    private final boolean changed;

    public BroadcastChangeEvent(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }
}
