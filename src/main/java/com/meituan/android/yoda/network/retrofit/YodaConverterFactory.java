/*
 * Supplies Retrofit converters for the networking layer. Response bodies requested as Bitmap go to
 * BitmapResponseConverter, while other response types and all request bodies are converted by a
 * Gson converter built around the Gson from GsonProvider. That keeps request and response
 * serialization on one shared configuration. Each public method first checks PatchProxy and
 * returns the dispatched result when a redirect is present.
 */
package com.meituan.android.yoda.network.retrofit;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class YodaConverterFactory extends Converter.Factory {

    public static YodaConverterFactory instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("0a1c61ea2b394b704a509794e0403f12");
    }

    /**
     * Creates the factory on the first call and returns the stored instance on later calls.
     */
    public static Converter.Factory getInstance() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 4804424)) {
            return (Converter.Factory) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 4804424);
        }

        if (instance == null) {
            instance = new YodaConverterFactory();
        }
        return instance;
    }

    private static Gson getGson() {
        Object[] params = new Object[0];
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, 1312019)) {
            return (Gson) PatchProxy.accessDispatch(params, null, changeQuickRedirect, 1312019);
        }

        // Goes through GsonProvider so both converter directions use the same Gson.
        return GsonProvider.getInstance().getGson();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        Object[] params = {type, annotations, retrofit};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 11497715)) {
            return (Converter) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 11497715);
        }

        // check it's a Bitmap
        if (type == Bitmap.class) {
            return new BitmapResponseConverter();
        }
        // A fresh GsonConverterFactory wraps the shared Gson on each lookup and picks a converter
        // for the requested type.
        return GsonConverterFactory.create(getGson())
                .responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                         Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        Object[] params = {type, parameterAnnotations, methodAnnotations, retrofit};
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 11430331)) {
            return (Converter) PatchProxy.accessDispatch(params, this, changeQuickRedirect, 11430331);
        }
        // Request bodies have no Bitmap case, so a Bitmap parameter is handed to Gson like any
        // other type.
        return GsonConverterFactory.create(getGson())
                .requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
