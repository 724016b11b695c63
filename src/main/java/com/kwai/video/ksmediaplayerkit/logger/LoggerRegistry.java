/*
 * Process-wide holder for one KSLogListener. The holder class creates the instance on the first
 * getInstance call. getLogListener returns null until setLogListener has been called.
 */
package com.kwai.video.ksmediaplayerkit.logger;

import android.support.annotation.NonNull;

public class LoggerRegistry {

  private KSLogListener logListener;

  public static LoggerRegistry getInstance() {
    return RegistryHolder.instance;
  }

  public void setLogListener(@NonNull KSLogListener logListener) {
    this.logListener = logListener;
  }

  @NonNull
  public KSLogListener getLogListener() {
    return logListener;
  }

  private static final class RegistryHolder {
    private static final LoggerRegistry instance = new LoggerRegistry();
  }
}
