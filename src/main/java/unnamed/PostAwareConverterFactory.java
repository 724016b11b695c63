/*
 * Gson-based Retrofit converter factory. Response converters are GsonResponseConverter instances
 * given the method's @POST path, or an empty path when there is none. Request bodies are written
 * with a TypeAdapter obtained from GsonProvider3's Gson. Only String-typed parameters receive a
 * StringConverter.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.POST;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class PostAwareConverterFactory extends Converter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(-2330627905714154130L);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Object[] params = {type, annotations, retrofit};
        ChangeQuickRedirect redirect = PostAwareConverterFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 607950)) {
            return (Converter) PatchProxy.accessDispatch(params, this, redirect, 607950);
        }
        // urlPath stays empty for a method without @POST, such as a GET method. For
        // @POST("user/info") it becomes "user/info".
        String urlPath = "";
        try {
            if (null != annotations && annotations.length > 0) {
                for (Annotation annotationSelf : annotations) {
                    // Only the first @POST annotation found is used; the loop stops there.
                    if ((annotationSelf instanceof POST)) {
                        urlPath = ((POST) annotationSelf).value();
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        // TypeToken.get(type) keeps generic arguments, such as List<Foo>, so Gson parses into the
        // full declared type.
        return new GsonResponseConverter<>(TypeToken.get(type), urlPath);
    }

    @Override
    public Converter<?, com.sankuai.meituan.retrofit2.RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        Object[] params = {type, parameterAnnotations, methodAnnotations, retrofit};
        ChangeQuickRedirect redirect = PostAwareConverterFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 9489014)) {
            return (Converter) PatchProxy.accessDispatch(params, this, redirect, 9489014);
        }
        // The adapter comes from the shared GsonProvider3 instance, so request serialization
        // follows whatever settings that Gson has.
        return new GsonRequestBodyConverter<>(GsonProvider3.getGson().getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, String> stringConverter(final Type type, final Annotation[] annotations, Retrofit retrofit) {
        Object[] params = {type, annotations, retrofit};
        ChangeQuickRedirect redirect = PostAwareConverterFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 14183792)) {
            return (Converter) PatchProxy.accessDispatch(params, this, redirect, 14183792);
        }
        // Returning null tells Retrofit this factory does not handle the type, so other factories
        // are consulted for non-String parameters.
        if (type == String.class) {
            return new StringConverter();
        }
        return null;
    }
}
