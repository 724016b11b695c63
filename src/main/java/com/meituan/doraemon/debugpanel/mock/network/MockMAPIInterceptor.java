/*
 * Hooks the MAPI network stack so that each outgoing request is recorded in MockNetworkCache
 * before it continues. mock() follows private fields by reflection from the current MApiService
 * down to an interceptors list, appends one RxInterceptor, and keeps both the list and the hook.
 * unmock() removes that hook from the same list. putDataToCache turns each passing request into a
 * MockNetworkRequestData holding its URL, query, headers and body.
 */
package com.meituan.doraemon.debugpanel.mock.network;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import unnamed.MApiService2;
import com.dianping.dataservice.mapi.impl.DefaultMApiService;
import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;
import com.meituan.doraemon.sdk.MCEnviroment;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class MockMAPIInterceptor extends MockNetworkInterceptor<RxInterceptor, Request> {

  public static final String TYPE = "mapi";

  static {
    b.a(5094606144774117428L);
  }

  /**
   * The live interceptor list that mock() finds, kept so unmock() removes the hook from the very
   * list it was added to; it stays null if mock() never reached it.
   */
  public List<RxInterceptor> interceptorList;

  public MockMAPIInterceptor(@NonNull String name) {
    super(TYPE, name);
  }

  @Override
  public boolean mock() {
    // A second mock() on the same instance returns false instead of adding a duplicate hook.
    if (interceptor != null) {
      // 已有实例
      MockLog.e("已注册mapi拦截器");
      return false;
    }

    MApiService2 mApiService = MCEnviroment.getMApiService();
    // Only DefaultMApiService has the reflected field chain, so any other service leaves the
    // method returning false.
    if (mApiService instanceof DefaultMApiService) {
      try {
        // The chain is nvNetworkService, then its networkService, then that object's interceptors
        // field, read through the class com.dianping.nvnetwork.r.
        Field field = DefaultMApiService.class.getDeclaredField("nvNetworkService");
        field.setAccessible(true);
        NVDefaultNetworkService nvNetworkService = (NVDefaultNetworkService) field.get(mApiService);
        field = NVDefaultNetworkService.class.getDeclaredField("networkService");
        field.setAccessible(true);
        Class<?> clazz = Class.forName("com.dianping.nvnetwork.r");
        Object networkService = field.get(nvNetworkService);
        field = clazz.getDeclaredField("interceptors");
        field.setAccessible(true);
        interceptorList = (List<RxInterceptor>) field.get(networkService);

        // Passes what chain.a() yields to putDataToCache and then hands it on unchanged, so the
        // hook only observes and does not alter the response.
        interceptor = new RxInterceptor() {
          @Override
          public Observable<Response> intercept(a chain) {
            putDataToCache(chain.a(), false);
            return chain.a(chain.a());
          }
        };
        interceptorList.add(interceptor);
        return true;
      } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException e) {
        MockLog.e("Mock Mapi失败");
      }
    }

    return false;
  }

  @Override
  public void unmock() {
    // Does nothing when mock() never succeeded; clearing interceptor lets a later mock() hook
    // again.
    if (interceptor != null && interceptorList != null) {
      interceptorList.remove(interceptor);
      interceptor = null;
    }
  }

  @Override
  public void putDataToCache(Request request, boolean mockResponse) {
    MockNetworkRequestData data = new MockNetworkRequestData();
    data.interceptorUrl = request.url();

    if (!TextUtils.isEmpty(request.url())) {
      Uri uri = Uri.parse(data.interceptorUrl);
      // Each parameter name maps to its first value only, because getQueryParameter returns a
      // single value.
      if (uri.getQueryParameterNames() != null) {
        JSONObject query = new JSONObject();
        for (String param : uri.getQueryParameterNames()) {
            try {
          query.put(param, uri.getQueryParameter(param));
        } catch (JSONException e) {
          MockLog.e(e);
        }
        }
        data.query = query;
      }
    }

    if (request.headers() != null && request.headers().size() > 0) {
      data.header = new JSONObject(request.headers());
    }

    if (request.input() != null) {
      InputStream inputStream = request.input();
      try {
        // The body is read as UTF-8 in 1024-char chunks until read() returns -1; an empty body
        // leaves body null.
        char[] buffer = new char[1024];
        StringBuilder out = new StringBuilder();
        Reader in = new InputStreamReader(inputStream, "UTF-8");
        for (int rsz; (rsz = in.read(buffer, 0, buffer.length)) >= 0; ) {
          out.append(buffer, 0, rsz);
        }
        try {
          in.close();
        } catch (Exception e) {
          MockLog.e(e);
        }

        if (out.length() > 0) {
          data.body = out.toString();
        }
        // reset() rewinds the stream to its mark so the body can still be read when the request is
        // sent; after a read failure the catch below tries the same rewind.
        inputStream.reset();
      } catch (Exception e) {
        try {
          inputStream.reset();
        } catch (Exception e1) {
          MockLog.e(e);
        }
      }
    }

    // The key is "mapi" plus System.nanoTime(), for example "mapi123456789", so each request gets
    // its own entry.
    MockNetworkCache.put(TYPE + System.nanoTime(), data);
  }
}
