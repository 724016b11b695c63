/*
 * Supplies the converters that need no parsing library. RequestBody parameters pass through
 * unchanged; ResponseBody results are buffered unless the method carries @Streaming or
 * @MTStreaming; Void results just close the body. The factory methods return null for any other
 * type, declining it. Each converter is a stateless singleton held in INSTANCE, and methods first
 * defer to PatchProxy when it reports support.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.http.MTStreaming;
import com.sankuai.meituan.retrofit2.http.Streaming;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import unnamed.Preconditions2;

public final class BuiltInConverters extends Converter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, parameterAnnotations, methodAnnotations, retrofit}, this, changeQuickRedirect, 5519039)) {
            return (Converter)PatchProxy.accessDispatch(new Object[]{type, parameterAnnotations, methodAnnotations, retrofit}, this, changeQuickRedirect, 5519039);
        }
        // isAssignableFrom on the raw type accepts RequestBody and any subclass, including a
        // parameterized type whose raw class is one.
        if (RequestBody.class.isAssignableFrom(Preconditions2.rawType(type))) {
            return PassThroughRequestConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, annotations, retrofit}, this, changeQuickRedirect, 12017523)) {
            return (Converter)PatchProxy.accessDispatch(new Object[]{type, annotations, retrofit}, this, changeQuickRedirect, 12017523);
        }
        // Exact type match, so a subclass of ResponseBody is not handled here. Either streaming
        // annotation returns the body open and unread; without one, the body goes through
        // bufferBody before being returned.
        if (type == ResponseBody.class) {
            if (Preconditions2.hasAnnotation(annotations, Streaming.class))
                return StreamingResponseConverter.INSTANCE;
            if (Preconditions2.hasAnnotation(annotations, MTStreaming.class))
                return StreamingResponseConverter.INSTANCE;
            return BufferingResponseConverter.INSTANCE;
        }
        if (type == Void.class) {
            return VoidResponseConverter.INSTANCE;
        }
        return null;
    }

    /**
     * Closes the body without reading it and returns null, so nothing is left open for a Void
     * result.
     */
    static final class VoidResponseConverter implements Converter<ResponseBody, Void> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final VoidResponseConverter INSTANCE = new VoidResponseConverter();

        public VoidResponseConverter() {
        }

        @Override
        public Void convert(ResponseBody value) throws IOException {
            if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 12979824)) {
                return (Void) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 12979824);
            }
            value.close();
            return null;
        }
    }

    static final class PassThroughRequestConverter implements Converter<RequestBody, RequestBody> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final PassThroughRequestConverter INSTANCE = new PassThroughRequestConverter();

        public PassThroughRequestConverter() {
        }

        @Override
        public RequestBody convert(RequestBody value) throws IOException {
            return value;
        }
    }

    /**
     * Returns the body as given; the caller then holds it open and must read and close it.
     */
    static final class StreamingResponseConverter implements Converter<ResponseBody, ResponseBody> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final StreamingResponseConverter INSTANCE = new StreamingResponseConverter();

        public StreamingResponseConverter() {
        }

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            return value;
        }
    }

    /**
     * Calls toString on the value, so a null value throws NullPointerException.
     */
    static final class ToStringConverter implements Converter<Object, String> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final ToStringConverter INSTANCE = new ToStringConverter();

        public ToStringConverter() {
        }

        @Override
        public String convert(Object value) {
            if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 4200000)) {
                return (String)PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 4200000);
            } else {
                return value.toString();
            }
        }
    }

    static final class BufferingResponseConverter implements Converter<ResponseBody, ResponseBody> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final BufferingResponseConverter INSTANCE = new BufferingResponseConverter();

        public BufferingResponseConverter() {
        }

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 7633034)) {
                return (ResponseBody)PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 7633034);
            }
            // The finally closes the original body even when bufferBody throws; the caller gets
            // only the body that bufferBody returned.
            try {
                return Preconditions2.bufferBody(value);
            } finally {
                value.close();
            }
        }
    }
}
