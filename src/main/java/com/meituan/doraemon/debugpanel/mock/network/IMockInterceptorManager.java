package com.meituan.doraemon.debugpanel.mock.network;

import android.support.annotation.NonNull;

/**
 * Interceptors are identified by the type and name pair; add reports whether hooking in succeeded.
 */
public interface IMockInterceptorManager {

  /**
   * 添加网络拦截器
   *
   * @param type 拦截器类型
   * @param name 拦截器名称
   */
  boolean addNetworkInterceptor(@NonNull String type, @NonNull String name);

  /**
   * 删除网络拦截器
   *
   * @param type 拦截器类型
   * @param name 拦截器名称
   */
  void removeNetworkInterceptor(String type, String name);
}
