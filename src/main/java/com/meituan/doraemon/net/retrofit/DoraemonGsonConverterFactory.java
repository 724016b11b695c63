/*
 * Supplies Retrofit with Gson-based converters in both directions:
 * DoraemonGsonResponseBodyConverter for response bodies and DoraemonGsonRequestBodyConverter for
 * request bodies. Each converter gets the same Gson and a TypeAdapter looked up for the declared
 * type. Any custom adapters registered on that Gson therefore apply to both requests and
 * responses.
 */
package com.meituan.doraemon.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.meituan.doraemon.api.net.retrofit.DoraemonGsonResponseBodyConverter;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * 转换工厂, 基于Gson
 */
public class DoraemonGsonConverterFactory extends Converter.Factory {

  /**
   * Uses a default Gson with no registered type adapters.
   */
  public static DoraemonGsonConverterFactory create() {
    return create(new Gson());
  }

  public static DoraemonGsonConverterFactory create(Gson gson) {
    return new DoraemonGsonConverterFactory(gson);
  }

  private Gson gson;

  public DoraemonGsonConverterFactory(Gson gson) {
    // Rejected here at construction, so no converter is ever handed a null Gson.
    if (gson == null) {
      throw new NullPointerException("gson == null");
    }
    this.gson = gson;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    // Unlike the request side, the response converter also receives the raw Type.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new DoraemonGsonResponseBodyConverter<>(gson, adapter, type);
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] methodAnnotations,
      Annotation[] parameterAnnotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new DoraemonGsonRequestBodyConverter<>(gson, adapter);
  }
}
