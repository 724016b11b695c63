/*
 * Wraps a deferred notification as a Runnable: create captures an owner, a callback object and a
 * force flag, and run passes all three to the static RecceOfflineFile2.notifyResult on whatever
 * thread executes the task.
 */
package com.meituan.android.recce.offline;

import unnamed.RecceOfflineCallback;

final class HornConfigTask implements Runnable {
    private final boolean force;
    private final RecceOfflineCallback config;
    private final RecceOfflineFile2 owner;

    private HornConfigTask(RecceOfflineFile2 owner, RecceOfflineCallback config, boolean force) {
        this.owner = owner;
        this.config = config;
        this.force = force;
    }

    public static Runnable create(RecceOfflineFile2 owner, RecceOfflineCallback config, boolean force) {
        return new HornConfigTask(owner, config, force);
    }

    @Override
    public void run() {
        RecceOfflineFile2.notifyResult(owner, config, force);
    }
}
