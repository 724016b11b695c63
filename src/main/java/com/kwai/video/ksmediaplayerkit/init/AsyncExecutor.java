/*
 * Implements WayneSettings.TaskRunner by passing every task to BackgroundExecutor;
 * initWithCallback installs the shared instance on any settings it is given.
 */
package com.kwai.video.ksmediaplayerkit.init;

import com.kwai.middleware.azeroth.executor.BackgroundExecutor;
import com.kwai.video.waynecommon.settings.WayneSettings;

class AsyncExecutor implements WayneSettings.TaskRunner {
    public static final AsyncExecutor INSTANCE = new AsyncExecutor();

    public AsyncExecutor() {
    }

    @Override
    public void run(Runnable task) {
        BackgroundExecutor.execute(task);
    }
}
