/*
 * Declares what a preload implementation offers: finding a preload service by name, running or
 * scheduling preload tasks with an optional callback, and reporting its version. It also covers
 * tracking, page, network and log events, plus config switches.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sankuai.meituan.interfaces.IPreloadService;
import com.sankuai.meituan.interfaces.PreloadTaskV2;
import com.sankuai.meituan.interfaces.Trigger;

import java.util.Map;

public interface PreloadBridge {

  IPreloadService getPreloadService(String preServiceName);

  void preload(@NonNull PreloadTaskV2 preloadTask, @Nullable PreloadCallback callBack);

  int getVersion();

  void trackEvent(@NonNull String s, @Nullable Map<String, Object> params);

  void reportPageEvent(String businessKey, String action, String label, String value,
      Map<String, String> exInfo);

  /**
   * Registers a prefetch of prefetchUrl tied to trigger and prefetchConfig; placeholder and
   * callback may be null.
   */
  void schedulePreload(String businessKey, @NonNull String prefetchUrl,
      @NonNull Map<String, Object> prefetchConfig, @NonNull Trigger trigger,
      @Nullable Placeholder placeholder, @Nullable PreloadCallback callBack);

  void recordLog(@NonNull String message, Map<String, String> exceptionInfo);

  void setConfig(@NonNull String configKey, boolean isOpen, Map<String, String> modules);

  void reportNetworkEvent(String url, String method, String requestForm, boolean cache,
      Map<String, String> exceptionInfo);

  void logEvent(String s, String s1, Map<String, String> param);

  void sendEvent(@NonNull String businessKey, Map<String, String> param);
}
