/*
 * Holds the polling state for one config type and decides when its controller may start another
 * request. pollDuration, lastReqTime and configController are read and written only under this
 * object's lock, while mark is volatile and read without it. Callers record failures with
 * markLastNetFailed and server intervals with onServerConfirm, and getPollController reads both.
 */
package com.meituan.android.common.horn2;

import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class HornMeta {
  public String type;

  @GuardedBy("this") public long pollDuration;
  @GuardedBy("this") public long lastReqTime;
  @GuardedBy("this") public HornConfigController configController;

  public volatile Boolean mark;

  public HornMeta(String type) {
    this.type = type;
  }

  /**
   * Get pollController to start a new task
   */
  @Nullable
  public synchronized HornConfigController getPollController(long current) {
    // No controller, or one with a request still in flight, means no new task.
    if (configController == null || configController.isRequesting()) {
      return null;
    }
    if (configController.shouldWithPoll()) {
      return configController;
    } else {
      // A lastReqTime of 1 marks a failed request; otherwise poll again once pollDuration minutes have passed
      if (lastReqTime == 1L || (pollDuration > 0 && current - lastReqTime > pollDuration * 60L * 1000L)) {
        return configController;
      }
      return null;
    }
  }

  public synchronized void markLastNetFailed() {
    lastReqTime = 1L;
  }

  public synchronized void onServerConfirm(long pollDuration) {
    this.pollDuration = pollDuration;
  }

  public synchronized void updateController(@NonNull HornConfigController configController) {
    if (this.configController != null) {
      // The old controller is told it is detached, and is handed the new one, before the field is
      // replaced.
      this.configController.onHornMetaDeAttached(configController);
    }
    this.configController = configController;
    this.configController.onHornMetaAttached();
  }

  @Nullable
  public synchronized HornConfigController getConfigController() {
    return configController;
  }

}
