package com.sankuai.meituan.retrofit2;

import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * {@link Converter} under the short name part of the callers use. Its factory {@link a} is handed
 * the Retrofit as {@link ao} and response bodies as {@link am}; it goes into
 * {@link Retrofit.Builder#addConverterFactory} like any other.
 */
public interface h<F, T> extends Converter<F, T> {

    abstract class a extends Converter.Factory {

        /** A converter of response bodies to the type, or null when this factory can't convert it. */
        public h<am, ?> responseBodyConverter(Type type, Annotation[] annotations, ao retrofit) {
            return null;
        }

        /** A converter of @Body, @Part and @PartMap values to request bodies, or null. */
        public h<?, ai> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                             Annotation[] methodAnnotations, ao retrofit) {
            return null;
        }

        @Override
        public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                     Retrofit retrofit) {
            final h<am, ?> converter = responseBodyConverter(type, annotations, ao(retrofit));
            if (converter == null) {
                return null;
            }
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(final ResponseBody body) throws java.io.IOException {
                    am value = body instanceof am ? (am) body : new am() {
                        @Override
                        public String contentType() {
                            return body.contentType();
                        }

                        @Override
                        public long contentLength() {
                            return body.contentLength();
                        }

                        @Override
                        public InputStream source() {
                            return body.source();
                        }

                        @Override
                        public void close() {
                            body.close();
                        }
                    };
                    return converter.convert(value);
                }
            };
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                    Annotation[] methodAnnotations, Retrofit retrofit) {
            // An ai is a RequestBody, so the converter serves as one that makes request bodies.
            return (Converter) requestBodyConverter(type, parameterAnnotations, methodAnnotations, ao(retrofit));
        }

        private static ao ao(Retrofit retrofit) {
            return retrofit instanceof ao ? (ao) retrofit : new ao(retrofit);
        }
    }
}
