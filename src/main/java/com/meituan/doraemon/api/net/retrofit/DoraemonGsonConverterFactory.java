/*
 * Plugs Gson into the Retrofit converter chain: for each declared type it asks the shared Gson for
 * a TypeAdapter and wraps it in a request converter, or in a response converter that also receives
 * the type for envelope unwrapping. The no-argument create uses a default Gson.
 */
package com.meituan.doraemon.api.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class DoraemonGsonConverterFactory extends Converter.Factory {
    static {
        Paladin.record(9160260799305501671L);
    }

    public static DoraemonGsonConverterFactory create() {
        return create(new Gson());
    }

    public static DoraemonGsonConverterFactory create(Gson gson) {
        return new DoraemonGsonConverterFactory(gson);
    }

    public Gson gson;

    public DoraemonGsonConverterFactory(Gson gson) {
        // A null Gson is rejected at construction rather than later, when the first converter
        // would be requested.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new DoraemonGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new DoraemonGsonResponseBodyConverter<>(gson, adapter, type);
    }
}
