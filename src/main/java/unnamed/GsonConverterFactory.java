/*
 * Supplies converters for the retrofit2 fork: JSON response bodies, Gson-encoded request bodies
 * and String values. Each method first offers its call to PatchProxy and returns the redirected
 * result if one exists.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.POST;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends com.sankuai.meituan.retrofit2.Converter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6839502427953019661L);
    }

    @Override
    public com.sankuai.meituan.retrofit2.Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Object[] objArr = {type, annotations, retrofit};
        ChangeQuickRedirect changeQuickRedirect = GsonConverterFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 714810)) {
            return (com.sankuai.meituan.retrofit2.Converter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 714810);
        }
        // Holds the path of the first @POST annotation, which is passed to JsonResponseConverter.
        // It stays empty when annotations is null or empty, when no @POST is present, or when the
        // loop throws.
        String str = "";
        try {
            if (annotations != null && annotations.length > 0) {
                for (Annotation annotation : annotations) {
                    if (annotation instanceof POST) {
                        POST po = (POST) annotation;
                        str = po.value();
                        // Only the first @POST counts; later annotations are not examined.
                        break;
                    }
                }
            }
        } catch (Exception unused) {
        }

        return new JsonResponseConverter<>(TypeToken.get(type), str);
    }

    @Override
    public com.sankuai.meituan.retrofit2.Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        Object[] objArr = {type, annotations, methodAnnotations, retrofit};
        ChangeQuickRedirect changeQuickRedirect = GsonConverterFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4486772)) {
            return (com.sankuai.meituan.retrofit2.Converter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4486772);
        }
        // Wraps the Gson TypeAdapter that GsonProvider3's shared Gson produces for the declared
        // type, so request encoding follows that instance's configuration.
        return new GsonRequestConverter<>(GsonProvider3.getGson().getAdapter(TypeToken.get(type)));
    }

    @Override
    public com.sankuai.meituan.retrofit2.Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Object[] objArr = {type, annotations, retrofit};
        ChangeQuickRedirect changeQuickRedirect = GsonConverterFactory.changeQuickRedirect;
        // Only String.class gets a converter; every other type yields null, which declines it.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14788312) ? (com.sankuai.meituan.retrofit2.Converter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14788312) : type == String.class ? new StringConverter2() : null;
    }
}
