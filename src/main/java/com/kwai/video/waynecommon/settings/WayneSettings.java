/*
 * Mutable settings passed to the init methods: plain fields, each with a setter and some with
 * getters, plus TaskRunner, an interface that accepts a task to run.
 */
package com.kwai.video.waynecommon.settings;

import com.kwai.video.waynecommon.config.CronetStrategy;

public class WayneSettings {

  private boolean httpDnsEnabled;
  private boolean asyncInitEnabled;
  private boolean debugEnabled;
  private boolean forceReload;
  /**
   * Null until setExecutor is called; getExecutor returns it as stored.
   */
  private TaskRunner executor;
  private boolean enabled;
  private String version;
  /**
   * Null until setStrategy is called.
   */
  private CronetStrategy strategy;

  /**
   * All flags start false, and the executor, version and strategy start null.
   */
  public WayneSettings() {

  }

  public void setStrategy(CronetStrategy strategyValue) {
    strategy = strategyValue;
  }

  public boolean isHttpDnsEnabled() {
    return httpDnsEnabled;
  }

  public boolean isAsyncInitEnabled() {
    return asyncInitEnabled;
  }

  public boolean isDebugEnabled() {
    return debugEnabled;
  }

  public TaskRunner getExecutor() {
    return executor;
  }

  public CronetStrategy getStrategy() {
    return strategy;
  }

  public void setHttpDnsEnabled(boolean httpDnsEnabledValue) {
    httpDnsEnabled = httpDnsEnabledValue;
  }

  public void setAsyncInitEnabled(boolean asyncInitEnabledValue) {
    asyncInitEnabled = asyncInitEnabledValue;
  }

  public void setDebugEnabled(boolean debugEnabledValue) {
    debugEnabled = debugEnabledValue;
  }

  public void setForceReload(boolean forceReloadValue) {
    forceReload = forceReloadValue;
  }

  public void setEnabled(boolean enabledValue) {
    enabled = enabledValue;
  }

  public void setExecutor(TaskRunner executorValue) {
    executor = executorValue;
  }

  public void setVersion(String versionValue) {
    version = versionValue;
  }

  public String getVersion() {
    return version;
  }


  /**
   * Takes a Runnable; whether it runs on the calling thread or elsewhere depends on the
   * implementation.
   */
  public interface TaskRunner {
    void run(Runnable task);
  }
}
