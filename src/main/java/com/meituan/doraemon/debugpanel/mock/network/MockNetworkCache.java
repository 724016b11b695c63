/*
 * Keeps recent captured requests in a static LRU cache of 70 entries and lets a caller take out
 * the first one that matches a keyword. Interceptors call put(), and get() consumes the entry it
 * returns, so each capture is handed out at most once.
 */
package com.meituan.doraemon.debugpanel.mock.network;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LruCache;

import com.meituan.android.paladin.b;

import java.util.Map;

/**
 * 请求缓存
 */
public class MockNetworkCache {

  static {
    b.a(-8439750289287397347L);
  }

  /**
   * With default sizing each entry counts as one, so the 71st put evicts the least recently used
   * capture.
   */
  public static LruCache<String, MockNetworkRequestData> requestCache = new LruCache<>(70);

  /**
   * 放入缓存，暂不支持过期时间
   *
   * @param key  数据key，type+nanoTime
   * @param data 请求数据
   */
  public static void put(String key, MockNetworkRequestData data) {
    requestCache.put(key, data);
  }

  /**
   * 根据请求路径、参数、header或body匹配，匹配到后从缓存移除
   *
   * @param keyword 请求路径参数或body片段
   * @return 请求参数
   */
  public static MockNetworkRequestData get(@NonNull String keyword) {
    // The snapshot is ordered from least to most recently accessed, and entries are only put and
    // removed, so the oldest matching capture wins; looping over a copy also lets remove() run
    // inside the loop.
    Map<String, MockNetworkRequestData> dateMap = requestCache.snapshot();
    if (dateMap != null && dateMap.size() > 0) {
      for (String key : dateMap.keySet()) {
        MockNetworkRequestData data = dateMap.get(key);
        if (!TextUtils.isEmpty(data.interceptorUrl) && data.interceptorUrl.contains(keyword)) {
          requestCache.remove(key); // 移除
          return data;
        } else if (data.query != null && data.query.toString().contains(keyword)) {
          requestCache.remove(key); // 移除
          return data;
        } else if (data.header != null && data.header.toString().contains(keyword)) {
          requestCache.remove(key); // 移除
          return data;
        } else if (data.body != null && data.body.toString().contains(keyword)) {
          requestCache.remove(key); // 移除
          return data;
        }
      }
    }

    return null;
  }
}
