package com.meituan.mars.android.libmain.locator.gears.trigger;

/**
 * A source of events that makes the locator look again (network changes and the like): it
 * listens from register until unregister.
 */
public interface Trigger {
    void register();

    void unregister();
}
