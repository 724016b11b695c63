/*
 * Captures Retrofit requests by appending one interceptor, found by reflection, to Retrofit's
 * static defInterceptors list. The hook is static and shared: the first successful mock() installs
 * it and later instances only reuse it, so the list holds it once no matter how many instances are
 * mocked. Each request is recorded through putDataToCache and then passed on unchanged.
 */
package com.meituan.doraemon.debugpanel.mock.network;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

public class MockReportJSInfoRetrofitInterceptor extends MockRequestRetrofitInterceptor {

  static {
    b.a(5069269513591397770L);
  }

  public static final String TYPE = "reportJS";
  /**
   * Shared by all instances; null until the first mock() succeeds, and set back to null when
   * installing fails so that a later call tries again.
   */
  public static Interceptor globalInterceptor;

  public MockReportJSInfoRetrofitInterceptor(@NonNull String name) {
    super(TYPE, name);
  }

  @Override
  public boolean mock() {
    if (globalInterceptor != null) {
      interceptor = globalInterceptor;
      return true;
    }
    globalInterceptor = new Interceptor() {
      @Override
      public com.sankuai.meituan.retrofit2.raw.RawResponse intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        putDataToCache(request, false);
        return chain.proceed(request);
      }
    };
    interceptor = globalInterceptor;
    try {
      Field field = Retrofit.class.getDeclaredField("defInterceptors");
      field.setAccessible(true);
      // defInterceptors is a static field, so the object passed to get() is ignored.
      List<Interceptor> interceptors = (List<Interceptor>) field.get(Retrofit.class);
      interceptors.add(globalInterceptor);
      return true;
    } catch (NoSuchFieldException | IllegalAccessException e) {
      globalInterceptor = null;
      MockLog.e(e);
    }
    return false;
  }

  @Override
  public void unmock() {

  }
}
