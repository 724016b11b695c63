/*
 * Manages the mock panel's network hooks, keyed by type plus name. addNetworkInterceptor builds a
 * hook for a type, replaces any earlier hook under the same key and keeps the new one only if its
 * mock() succeeds. removeNetworkInterceptor and destroy() unmock hooks and drop them from the map.
 * getInterceptNetworkInfo reads captured requests back from MockNetworkCache as JSON.
 */
package com.meituan.doraemon.debugpanel.mock.network;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.debugpanel.mock.IMockService;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;
import com.meituan.doraemon.sdk.MCEnviroment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MockNetworkService implements IMockService, IMockInterceptorManager {
  static {
    b.a(-4129427713451942173L);
  }

  // 网络拦截器
  public static final String TYPE_REQUEST = "request";
  public static final String TYPE_MAPI = "mapi"; // mapi接口
  public static final String TYPE_STATISTICS = "statistics"; // 统计
  public static final String TYPE_REPORT_JS_INFO = "reportJSInfo"; // js上报

  // 网络拦截器管理
  public Map<String, MockNetworkInterceptor> interceptorMap;

  public MockNetworkService() {
    this.interceptorMap = new HashMap<>();
  }

  /**
   * 根据url/参数/body等获取注册过的拦截器拦截的信息
   *
   * @param source url请求链接/json参数
   * @return JSONObject 转后的json
   */
  public JSONObject getInterceptNetworkInfo(@NonNull String source) {
    // A matched request is removed from the cache, so it is returned only once.
    MockNetworkRequestData data = MockNetworkCache.get(source);
    if (data != null) {
      JSONObject json = new JSONObject();
      try {
        // JSONObject.put with a null value leaves the key out, so absent parts are omitted rather
        // than written as null.
        json.put("interceptorUrl", data.interceptorUrl);
        json.put("query", data.query);
        json.put("header", data.header);
        json.put("body", data.body);
      } catch (JSONException e) {
        MockLog.e(e);
      }
      return json;
    }
    return null;
  }

  private MockNetworkInterceptor createMockNetworkInterceptor(@NonNull String type, @NonNull String name) {
    switch (type) {
      case TYPE_REQUEST:
      default:
        // 未知类型按request处理
        return new MockRequestRetrofitInterceptor(name);

      case TYPE_MAPI:
        // Without an MApiService no mapi hook is built, the method returns null, and
        // addNetworkInterceptor then returns false.
        if (MCEnviroment.getMApiService() != null) {
          return new MockMAPIInterceptor(name);
        }
        break;

      case TYPE_STATISTICS:
        return new MockStatisticsRetrofitInterceptor(name);

      case TYPE_REPORT_JS_INFO:
        return new MockReportJSInfoRetrofitInterceptor(name);
    }
    return null;
  }

  @Override
  public boolean addNetworkInterceptor(@NonNull String type, @NonNull String name) {
    MockNetworkInterceptor interceptor = createMockNetworkInterceptor(type, name);
    if (interceptor != null) {
      // An earlier hook under the same key is unmocked first, so the new one replaces it.
      MockNetworkInterceptor previous = interceptorMap.remove(type + name);
      if (previous != null) {
        previous.unmock();
      }
      // If this fails, the earlier hook under the key has already been removed, so the key ends up
      // with no hook.
      boolean success = interceptor.mock();
      if (success) {
        interceptorMap.put(type + name, interceptor);
      }
      return success;
    }
    return false;
  }

  @Override
  public void removeNetworkInterceptor(String type, String name) {
    MockNetworkInterceptor interceptor = interceptorMap.remove(type + name);
    if (interceptor != null) {
      interceptor.unmock();
    }
  }

  @Override
  public void destroy() {
    // Every stored hook is unmocked before the map is cleared.
    for (MockNetworkInterceptor interceptor : interceptorMap.values()) {
      if (interceptor != null) {
        interceptor.unmock();
      }
    }
    interceptorMap.clear();
  }

  @Override
  public String getName() {
    return "MockNetworkService";
  }
}
