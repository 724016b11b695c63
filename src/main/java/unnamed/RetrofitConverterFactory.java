/*
 * Supplies converters to a Retrofit-style client. A request body whose declared type is a plain
 * Class is encoded by a CompleteMultipartUploadConverter, and a response body of such a type is
 * decoded by an XmlBodyConverter bound to that class. Any other type gets null, which by
 * Retrofit's factory convention leaves the type to other factories. Instances come from create().
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

@Deprecated
public final class RetrofitConverterFactory extends Converter.Factory {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8772828984960256255L);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] annotations,
            Annotation[] annotations2,
            Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, annotations, annotations2, retrofit}, this, changeQuickRedirect, 9418067)) {
            return (Converter) PatchProxy.accessDispatch(new Object[]{type, annotations, annotations2, retrofit}, this, changeQuickRedirect, 9418067);
        }
        // Only raw classes qualify: a generic type such as List<Foo> arrives as a
        // ParameterizedType and is declined. Neither annotation array is consulted.
        if (!(type instanceof Class)) {
            return null;
        }
        return new CompleteMultipartUploadConverter<>();
    }

    public static RetrofitConverterFactory create() {
        // This method is static, so the patch check passes null as the receiver.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8393564)) {
            return (RetrofitConverterFactory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8393564);
        }
        return new RetrofitConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, annotationArr, retrofit}, this, changeQuickRedirect, 11484643)) {
            return (Converter) PatchProxy.accessDispatch(new Object[]{type, annotationArr, retrofit}, this, changeQuickRedirect, 11484643);
        } else if (!(type instanceof Class)) {
            return null;
        } else {
            // The raw Class is handed to the converter so it is bound to the declared response
            // type.
            final Class cls = (Class) type;
            return new XmlBodyConverter<>(cls);
        }
    }

}
