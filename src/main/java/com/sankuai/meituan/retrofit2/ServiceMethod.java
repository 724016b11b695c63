package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.DELETE;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.GZIP;
import com.sankuai.meituan.retrofit2.http.HEAD;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.OPTIONS;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.PUT;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.PartMap;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import unnamed.Preconditions2;

/**
 * One method of a service interface, parsed from its annotations: how to build the request from
 * the arguments, and how to convert and adapt the response.
 */
final class ServiceMethod<R, T> {
    final Retrofit retrofit;
    final Method method;
    final CallAdapter<R, T> callAdapter;
    final Converter<ResponseBody, R> responseConverter;
    private String httpMethod;
    private String relativeUrl;
    private Headers headers;
    private String contentType;
    private boolean hasBody;
    private boolean isFormEncoded;
    private boolean isMultipart;
    private boolean gzip;
    private final ParameterHandler<?>[] parameterHandlers;

    @SuppressWarnings("unchecked")
    ServiceMethod(Retrofit retrofit, Method method) {
        this.retrofit = retrofit;
        this.method = method;
        Type returnType = method.getGenericReturnType();
        if (Preconditions2.hasUnresolvableType(returnType)) {
            throw methodError("Method return type must not include a type variable or wildcard: %s", returnType);
        }
        if (returnType == void.class) {
            throw methodError("Service methods cannot return void.");
        }
        Annotation[] methodAnnotations = method.getAnnotations();
        try {
            callAdapter = (CallAdapter<R, T>) retrofit.callAdapter(returnType, methodAnnotations);
        } catch (RuntimeException e) {
            throw methodError(e, "Unable to create call adapter for %s", returnType);
        }
        Type responseType = callAdapter.responseType();
        if (responseType == Response.class) {
            throw methodError("'" + Preconditions2.rawType(responseType).getName()
                    + "' is not a valid response body type. Did you mean ResponseBody?");
        }
        try {
            responseConverter = retrofit.responseBodyConverter(responseType, methodAnnotations);
        } catch (RuntimeException e) {
            throw methodError(e, "Unable to create converter for %s", responseType);
        }

        for (Annotation annotation : methodAnnotations) {
            parseMethodAnnotation(annotation);
        }
        if (httpMethod == null) {
            throw methodError("HTTP method annotation is required (e.g., @GET, @POST, etc.).");
        }
        if (!hasBody && (isMultipart || isFormEncoded)) {
            throw methodError("Multipart and FormUrlEncoded can only be specified on HTTP methods with request body (e.g., @POST).");
        }

        Type[] parameterTypes = method.getGenericParameterTypes();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        parameterHandlers = new ParameterHandler<?>[parameterTypes.length];
        for (int p = 0; p < parameterTypes.length; p++) {
            Type parameterType = parameterTypes[p];
            if (Preconditions2.hasUnresolvableType(parameterType)) {
                throw parameterError(p, "Parameter type must not include a type variable or wildcard: %s", parameterType);
            }
            ParameterHandler<?> handler = null;
            for (Annotation annotation : parameterAnnotations[p]) {
                ParameterHandler<?> annotationHandler = parseParameterAnnotation(p, parameterType, parameterAnnotations[p], annotation);
                if (annotationHandler == null) {
                    continue;
                }
                if (handler != null) {
                    throw parameterError(p, "Multiple Retrofit annotations found, only one allowed.");
                }
                handler = annotationHandler;
            }
            if (handler == null) {
                if (parameterType instanceof Class && CacheOrigin.class.isAssignableFrom((Class<?>) parameterType)) {
                    handler = new ParameterHandler.CacheOriginHandler<>();
                } else {
                    handler = new ParameterHandler.ObjectHandler();
                }
            }
            parameterHandlers[p] = handler;
        }
        if (relativeUrl == null && !hasUrlParameter()) {
            throw methodError("Missing either @%s URL or @Url parameter.", httpMethod);
        }
    }

    private boolean hasUrlParameter() {
        for (ParameterHandler<?> handler : parameterHandlers) {
            if (handler instanceof RelativeUrlHandler) {
                return true;
            }
        }
        return false;
    }

    private void parseMethodAnnotation(Annotation annotation) {
        if (annotation instanceof DELETE) {
            parseHttpMethodAndPath("DELETE", ((DELETE) annotation).value(), false);
        } else if (annotation instanceof GET) {
            parseHttpMethodAndPath("GET", ((GET) annotation).value(), false);
        } else if (annotation instanceof HEAD) {
            parseHttpMethodAndPath("HEAD", ((HEAD) annotation).value(), false);
        } else if (annotation instanceof POST) {
            parseHttpMethodAndPath("POST", ((POST) annotation).value(), true);
        } else if (annotation instanceof PUT) {
            parseHttpMethodAndPath("PUT", ((PUT) annotation).value(), true);
        } else if (annotation instanceof OPTIONS) {
            parseHttpMethodAndPath("OPTIONS", ((OPTIONS) annotation).value(), false);
        } else if (annotation instanceof com.sankuai.meituan.retrofit2.http.Headers) {
            Headers.Builder builder = new Headers.Builder();
            for (String header : ((com.sankuai.meituan.retrofit2.http.Headers) annotation).value()) {
                int colon = header.indexOf(':');
                if (colon == -1 || colon == 0 || colon == header.length() - 1) {
                    throw methodError("@Headers value must be in the form \"Name: Value\". Found: \"%s\"", header);
                }
                String name = header.substring(0, colon).trim();
                String value = header.substring(colon + 1).trim();
                if ("Content-Type".equalsIgnoreCase(name)) {
                    contentType = value;
                } else {
                    builder.add(name, value);
                }
            }
            headers = builder.build();
        } else if (annotation instanceof Multipart) {
            if (isFormEncoded) {
                throw methodError("Only one encoding annotation is allowed.");
            }
            isMultipart = true;
        } else if (annotation instanceof FormUrlEncoded) {
            if (isMultipart) {
                throw methodError("Only one encoding annotation is allowed.");
            }
            isFormEncoded = true;
        } else if (annotation instanceof GZIP) {
            gzip = true;
        }
    }

    private void parseHttpMethodAndPath(String httpMethod, String value, boolean hasBody) {
        if (this.httpMethod != null) {
            throw methodError("Only one HTTP method is allowed. Found: %s and %s.", this.httpMethod, httpMethod);
        }
        this.httpMethod = httpMethod;
        this.hasBody = hasBody;
        if (value == null || value.isEmpty()) {
            return;
        }
        this.relativeUrl = value;
    }

    @SuppressWarnings("unchecked")
    private ParameterHandler<?> parseParameterAnnotation(int p, Type type, Annotation[] annotations, Annotation annotation) {
        if (annotation instanceof Url) {
            if (relativeUrl != null) {
                throw parameterError(p, "@Url cannot be used with @%s URL", httpMethod);
            }
            return new RelativeUrlHandler();
        } else if (annotation instanceof Path) {
            Path path = (Path) annotation;
            Converter<?, String> converter = retrofit.stringConverter(type, annotations);
            return new ParameterHandler.PathHandler<>(path.value(), (Converter<Object, String>) converter, path.encoded());
        } else if (annotation instanceof Query) {
            Query query = (Query) annotation;
            return iterate(type, annotations, p, converter ->
                    new ParameterHandler.EncodedQueryHandler<>(query.value(), converter, query.encoded()));
        } else if (annotation instanceof QueryMap) {
            Type valueType = mapValueType(p, type, "@QueryMap");
            Converter<?, String> converter = retrofit.stringConverter(valueType, annotations);
            return new ParameterHandler.EncodedQueryMapHandler<>((Converter<Object, String>) converter, ((QueryMap) annotation).encoded());
        } else if (annotation instanceof com.sankuai.meituan.retrofit2.http.Header) {
            String name = ((com.sankuai.meituan.retrofit2.http.Header) annotation).value();
            return iterate(type, annotations, p, converter -> new HeaderHandler(name, converter));
        } else if (annotation instanceof HeaderMap) {
            mapValueType(p, type, "@HeaderMap");
            return new ParameterHandler.HeaderMapHandler<>();
        } else if (annotation instanceof Field) {
            if (!isFormEncoded) {
                throw parameterError(p, "@Field parameters can only be used with form encoding.");
            }
            Field field = (Field) annotation;
            return iterate(type, annotations, p, converter ->
                    new ParameterHandler.EncodedFieldHandler<>(field.value(), converter, field.encoded()));
        } else if (annotation instanceof FieldMap) {
            if (!isFormEncoded) {
                throw parameterError(p, "@FieldMap parameters can only be used with form encoding.");
            }
            Type valueType = mapValueType(p, type, "@FieldMap");
            Converter<?, String> converter = retrofit.stringConverter(valueType, annotations);
            return new ParameterHandler.EncodedFieldMapHandler<>((Converter<Object, String>) converter, ((FieldMap) annotation).encoded());
        } else if (annotation instanceof Part) {
            if (!isMultipart) {
                throw parameterError(p, "@Part parameters can only be used with multipart encoding.");
            }
            Part part = (Part) annotation;
            String partName = part.value();
            Class<?> rawType = Preconditions2.rawType(type);
            if (partName.isEmpty()) {
                if (MultipartBody.Part.class.isAssignableFrom(rawType)) {
                    return ParameterHandler.PartInstanceHandler.INSTANCE;
                }
                if (Iterable.class.isAssignableFrom(rawType) && type instanceof ParameterizedType) {
                    return ParameterHandler.PartInstanceHandler.INSTANCE.asIterable();
                }
                if (rawType.isArray() && MultipartBody.Part.class.isAssignableFrom(rawType.getComponentType())) {
                    return ParameterHandler.PartInstanceHandler.INSTANCE.asArray();
                }
                throw parameterError(p, "@Part annotation must supply a name or use MultipartBody.Part parameter type.");
            }
            Headers partHeaders = new Headers.Builder()
                    .add("Content-Disposition", "form-data; name=\"" + partName + "\"")
                    .add("Content-Transfer-Encoding", part.encoding())
                    .build();
            if (Iterable.class.isAssignableFrom(rawType) && type instanceof ParameterizedType) {
                Type iterableType = Preconditions2.getParameterUpperBound(0, (ParameterizedType) type);
                Converter<?, RequestBody> converter = retrofit.requestBodyConverter(iterableType, annotations, method.getAnnotations());
                return new ParameterHandler.PartWithHeadersHandler<>(partHeaders, (Converter<Object, RequestBody>) converter).asIterable();
            }
            if (rawType.isArray()) {
                Converter<?, RequestBody> converter = retrofit.requestBodyConverter(rawType.getComponentType(), annotations, method.getAnnotations());
                return new ParameterHandler.PartWithHeadersHandler<>(partHeaders, (Converter<Object, RequestBody>) converter).asArray();
            }
            Converter<?, RequestBody> converter = retrofit.requestBodyConverter(type, annotations, method.getAnnotations());
            return new ParameterHandler.PartWithHeadersHandler<>(partHeaders, (Converter<Object, RequestBody>) converter);
        } else if (annotation instanceof PartMap) {
            if (!isMultipart) {
                throw parameterError(p, "@PartMap parameters can only be used with multipart encoding.");
            }
            Type valueType = mapValueType(p, type, "@PartMap");
            Converter<?, RequestBody> converter = retrofit.requestBodyConverter(valueType, annotations, method.getAnnotations());
            return new ParameterHandler.MultipartMapHandler<>((Converter<Object, RequestBody>) converter, ((PartMap) annotation).encoding());
        } else if (annotation instanceof Body) {
            if (isFormEncoded || isMultipart) {
                throw parameterError(p, "@Body parameters cannot be used with form or multi-part encoding.");
            }
            Converter<?, RequestBody> converter;
            try {
                converter = retrofit.requestBodyConverter(type, annotations, method.getAnnotations());
            } catch (RuntimeException e) {
                throw parameterError(e, p, "Unable to create @Body converter for %s", type);
            }
            return new ParameterHandler.BodyHandler<>((Converter<Object, RequestBody>) converter);
        }
        return null;
    }

    private interface HandlerMaker {
        ParameterHandler<Object> make(Converter<Object, String> converter);
    }

    /** The handler for a single value, an Iterable or an array of values. */
    @SuppressWarnings("unchecked")
    private ParameterHandler<?> iterate(Type type, Annotation[] annotations, int p, HandlerMaker maker) {
        Class<?> rawType = Preconditions2.rawType(type);
        if (Iterable.class.isAssignableFrom(rawType)) {
            if (!(type instanceof ParameterizedType)) {
                throw parameterError(p, rawType.getSimpleName() + " must include generic type (e.g., "
                        + rawType.getSimpleName() + "<String>)");
            }
            Type iterableType = Preconditions2.getParameterUpperBound(0, (ParameterizedType) type);
            return maker.make(retrofit.stringConverter(iterableType, annotations)).asIterable();
        } else if (rawType.isArray()) {
            return maker.make(retrofit.stringConverter(rawType.getComponentType(), annotations)).asArray();
        }
        return maker.make(retrofit.stringConverter(type, annotations));
    }

    private Type mapValueType(int p, Type type, String name) {
        Class<?> rawType = Preconditions2.rawType(type);
        if (!Map.class.isAssignableFrom(rawType)) {
            throw parameterError(p, name + " parameter type must be Map.");
        }
        if (!(type instanceof ParameterizedType)) {
            return Object.class;
        }
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type keyType = Preconditions2.getParameterUpperBound(0, parameterizedType);
        if (keyType != String.class) {
            throw parameterError(p, name + " keys must be of type String: " + keyType);
        }
        return Preconditions2.getParameterUpperBound(1, parameterizedType);
    }

    /** The request for these arguments of the method. */
    @SuppressWarnings("unchecked")
    Request toRequest(Object... args) throws IOException {
        RequestBuilder requestBuilder = new RequestBuilder(httpMethod, retrofit.baseUrl(), relativeUrl, headers,
                contentType, hasBody, isFormEncoded, isMultipart);
        ParameterHandler<Object>[] handlers = (ParameterHandler<Object>[]) parameterHandlers;
        int argumentCount = args != null ? args.length : 0;
        if (argumentCount != handlers.length) {
            throw new IllegalArgumentException("Argument count (" + argumentCount
                    + ") doesn't match expected count (" + handlers.length + ")");
        }
        for (int p = 0; p < argumentCount; p++) {
            handlers[p].apply(requestBuilder, args[p]);
        }
        Request request = requestBuilder.build();
        if (gzip && request.body() != null) {
            request = request.newBuilder()
                    .body(gzip(request.body()))
                    .header("Content-Encoding", "gzip")
                    .build();
        }
        return request;
    }

    private static RequestBody gzip(RequestBody body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (OutputStream out = new GZIPOutputStream(bytes)) {
            body.writeTo(out);
        }
        return RequestBodyBuilder.build(bytes.toByteArray(), body.contentType());
    }

    R toResponse(ResponseBody body) throws IOException {
        return responseConverter.convert(body);
    }

    private RuntimeException methodError(String message, Object... args) {
        return methodError(null, message, args);
    }

    private RuntimeException methodError(Throwable cause, String message, Object... args) {
        message = String.format(message, args);
        return new IllegalArgumentException(message + "\n    for method "
                + method.getDeclaringClass().getSimpleName() + "." + method.getName(), cause);
    }

    private RuntimeException parameterError(Throwable cause, int p, String message, Object... args) {
        return methodError(cause, message + " (parameter #" + (p + 1) + ")", args);
    }

    private RuntimeException parameterError(int p, String message, Object... args) {
        return methodError(message + " (parameter #" + (p + 1) + ")", args);
    }

    /** @Url: the argument is the relative or full URL. */
    static final class RelativeUrlHandler extends ParameterHandler<Object> {
        @Override
        public void apply(RequestBuilder builder, Object value) {
            if (value == null) {
                throw new NullPointerException("@Url parameter is null.");
            }
            builder.setRelativeUrl(value);
        }
    }

    /** @Header: one header line per non-null value. */
    static final class HeaderHandler extends ParameterHandler<Object> {
        private final String name;
        private final Converter<Object, String> converter;

        HeaderHandler(String name, Converter<Object, String> converter) {
            this.name = Preconditions2.checkNotNull(name, "name == null");
            this.converter = converter;
        }

        @Override
        public void apply(RequestBuilder builder, Object value) throws IOException {
            if (value == null) {
                return;
            }
            String headerValue = converter.convert(value);
            if (headerValue == null) {
                return;
            }
            builder.addHeader(name, headerValue);
        }
    }
}
