/*
 * Base for a request hook of type X that captures requests of type Y: subclasses install the hook
 * in mock(), take it out in unmock() and record requests through putDataToCache. Two instances are
 * equal when their type and name match, regardless of the hook itself.
 */
package com.meituan.doraemon.debugpanel.mock.network;

import android.support.annotation.NonNull;

/**
 * 网络拦截器基类
 */
public abstract class MockNetworkInterceptor<X, Y> {

  /**
   * The installed hook object, null until a subclass's mock() sets it.
   */
  public X interceptor;
  public String type;
  public String name; // 拦截器名称

  public MockNetworkInterceptor(@NonNull String type, @NonNull String name) {
    this.type = type;
    this.name = name;
  }

  /**
   * 生成模拟数据
   *
   * @return 是否模拟成功
   */
  public abstract boolean mock();

  /**
   * 取消模拟
   */
  public abstract void unmock();

  /**
   * 存储拦截内容
   *
   * @param request      拦截到的请求
   * @param mockResponse 是否拿模拟数据返回
   */
  public abstract void putDataToCache(Y request, boolean mockResponse);

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof MockNetworkInterceptor)) {
      return false;
    }
    MockNetworkInterceptor interceptor = (MockNetworkInterceptor) obj;
    return this.type.equals(interceptor.type) && this.name.equals(interceptor.name);
  }

  @Override
  public int hashCode() {
    // Built from the same two fields as equals(), so equal instances get the same hash.
    return this.type.hashCode() + this.name.hashCode() * 31;
  }
}
