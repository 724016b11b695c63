/*
 * Rebuilds each outgoing request with a URL produced from the request's own HttpUrl builder, with
 * no parts changed, and passes the rebuilt request down the chain.
 */
package com.meituan.doraemon.net.retrofit;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 用请求url的Builder重新构建url后继续请求
 */
public class DoraemonApiRequestInterceptor implements Interceptor {

  @Override
  public Response intercept(Chain chain) throws IOException {

    Request request = chain.request();

    // newBuilder() starts from the current URL, so any added query or path parts belong on this
    // builder before it is built.
    HttpUrl.Builder builder = request.httpUrl().newBuilder();

    Request.Builder newBuilder = request.newBuilder();

    newBuilder.url(builder.build());

    return chain.proceed(newBuilder.build());
  }
}
