package com.sankuai.meituan.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import unnamed.EventSource;
import unnamed.EventSourceFactory;
import unnamed.NetworkConfig;
import unnamed.Preconditions2;
import unnamed.RequestInterceptor;
import unnamed.RequestListener;

/**
 * Turns an annotated service interface into calls: {@link #create(Class)} gives an implementation
 * whose methods build requests, run them through the interceptors and the call factory (the
 * transport), and convert the answers with the converter factories.
 */
public class Retrofit {
    private static final ExecutorService DEFAULT_HTTP_EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "retrofit-http-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Interceptors of every instance, run after each instance's own ones (debug tools add here). */
    private static final List<Interceptor> defInterceptors = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final Map<Method, ServiceMethod<?, ?>> serviceMethodCache = new ConcurrentHashMap<>();
    private final String baseUrl;
    private final RawCall.Factory callFactory;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> adapterFactories;
    private final List<Interceptor> interceptors;
    private final Executor callbackExecutor;
    private final Executor httpExecutor;
    private final RequestInterceptor cache;
    /** How this client's event sources are made (set by the builder); null for a plain client. */
    private EventSourceFactory eventSourceFactory;

    Retrofit(String baseUrl, RawCall.Factory callFactory, List<Converter.Factory> converterFactories,
             List<CallAdapter.Factory> adapterFactories, List<Interceptor> interceptors, Executor callbackExecutor,
             Executor httpExecutor, RequestInterceptor cache) {
        this.baseUrl = baseUrl;
        this.callFactory = callFactory;
        this.converterFactories = Collections.unmodifiableList(converterFactories);
        this.adapterFactories = Collections.unmodifiableList(adapterFactories);
        // Kept mutable: monitoring code adds its own interceptor to a built instance.
        this.interceptors = interceptors;
        this.callbackExecutor = callbackExecutor;
        this.httpExecutor = httpExecutor;
        this.cache = cache;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        Preconditions2.validateServiceInterface(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                ServiceMethod<Object, Object> serviceMethod = (ServiceMethod<Object, Object>) loadServiceMethod(method);
                ClientCall<Object> call = new ClientCall<>(serviceMethod, args);
                return serviceMethod.callAdapter.adapt(call);
            }
        });
    }

    ServiceMethod<?, ?> loadServiceMethod(Method method) {
        ServiceMethod<?, ?> result = serviceMethodCache.get(method);
        if (result != null) {
            return result;
        }
        synchronized (serviceMethodCache) {
            result = serviceMethodCache.get(method);
            if (result == null) {
                result = new ServiceMethod<>(this, method);
                serviceMethodCache.put(method, result);
            }
        }
        return result;
    }

    public static void addInterceptors(List<? extends Interceptor> interceptors) {
        if (interceptors == null) {
            return;
        }
        for (Interceptor interceptor : interceptors) {
            if (interceptor != null && !defInterceptors.contains(interceptor)) {
                defInterceptors.add(interceptor);
            }
        }
    }

    static List<Interceptor> defaultInterceptors() {
        return defInterceptors;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public RawCall.Factory callFactory() {
        return callFactory;
    }

    public List<Interceptor> interceptors() {
        return interceptors;
    }

    public List<Converter.Factory> converterFactories() {
        return converterFactories;
    }

    public List<CallAdapter.Factory> callAdapterFactories() {
        return adapterFactories;
    }

    public Executor callbackExecutor() {
        return callbackExecutor;
    }

    public Executor httpExecutor() {
        return httpExecutor;
    }

    public RequestInterceptor cache() {
        return cache;
    }

    public CallAdapter<?, ?> callAdapter(Type returnType, Annotation[] annotations) {
        Preconditions2.checkNotNull(returnType, "returnType == null");
        for (CallAdapter.Factory factory : adapterFactories) {
            CallAdapter<?, ?> adapter = factory.get(returnType, annotations, this);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("Could not locate call adapter for " + returnType + ".");
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return (Converter<T, RequestBody>) converter;
            }
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type + ".");
    }

    @SuppressWarnings("unchecked")
    public <T> Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<ResponseBody, T>) converter;
            }
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type + ".");
    }

    /** The string converter of the first factory that has one; otherwise toString(). */
    @SuppressWarnings("unchecked")
    public <T> Converter<T, String> stringConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, String> converter = factory.stringConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<T, String>) converter;
            }
        }
        return (Converter<T, String>) BuiltInConverters.ToStringConverter.INSTANCE;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public EventSourceFactory eventSourceFactory() {
        return eventSourceFactory;
    }

    /**
     * A server-sent events stream of the request (its full url), sent through this client's
     * transport on its http executor once connected; events go to the listener.
     */
    public EventSource newEventSource(Request request, RequestListener listener) {
        return new RealEventSource(callFactory, httpExecutor, request, listener);
    }

    public static final class Builder {
        private String baseUrl;
        private RawCall.Factory callFactory;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> adapterFactories = new ArrayList<>();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Executor callbackExecutor;
        private Executor httpExecutor;
        private RequestInterceptor cache;
        private EventSourceFactory eventSourceFactory;

        public Builder() {
        }

        Builder(Retrofit retrofit) {
            baseUrl = retrofit.baseUrl;
            callFactory = retrofit.callFactory;
            for (Converter.Factory factory : retrofit.converterFactories) {
                if (!(factory instanceof BuiltInConverters)) {
                    converterFactories.add(factory);
                }
            }
            for (CallAdapter.Factory factory : retrofit.adapterFactories) {
                if (factory != DefaultCallAdapterFactory.INSTANCE) {
                    adapterFactories.add(factory);
                }
            }
            interceptors.addAll(retrofit.interceptors);
            callbackExecutor = retrofit.callbackExecutor;
            httpExecutor = retrofit.httpExecutor;
            cache = retrofit.cache;
            eventSourceFactory = retrofit.eventSourceFactory;
        }

        /** Marks the client as one that makes event sources (see {@link #newEventSource}). */
        public Builder eventSourceFactory(EventSourceFactory factory) {
            this.eventSourceFactory = factory;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            Preconditions2.checkNotNull(baseUrl, "baseUrl == null");
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder callFactory(RawCall.Factory factory) {
            this.callFactory = Preconditions2.checkNotNull(factory, "factory == null");
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(Preconditions2.checkNotNull(factory, "factory == null"));
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            adapterFactories.add(Preconditions2.checkNotNull(factory, "factory == null"));
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(Preconditions2.checkNotNull(interceptor, "interceptor == null"));
            return this;
        }

        public Builder addInterceptors(List<? extends Interceptor> interceptors) {
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    if (interceptor != null) {
                        this.interceptors.add(interceptor);
                    }
                }
            }
            return this;
        }

        /**
         * The default transport (OkHttp 3), with the config's changes to the client builder.
         */
        public Builder callFactoryWithInjector(NetworkConfig config) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            if (config != null) {
                config.onOkHttpBuild(clientBuilder);
            }
            return callFactory(OkHttp3CallFactory.create(clientBuilder.build()));
        }

        public Builder callbackExecutor(Executor executor) {
            this.callbackExecutor = Preconditions2.checkNotNull(executor, "executor == null");
            return this;
        }

        public Builder httpExecutor(Executor executor) {
            this.httpExecutor = Preconditions2.checkNotNull(executor, "executor == null");
            return this;
        }

        /** A response cache, asked before and told after each exchange. */
        public Builder cache(RequestInterceptor cache) {
            this.cache = cache;
            return this;
        }

        public Retrofit build() {
            RawCall.Factory callFactory = this.callFactory;
            if (callFactory == null) {
                callFactory = OkHttp3CallFactory.create();
            }
            Executor callbackExecutor = this.callbackExecutor;
            if (callbackExecutor == null) {
                callbackExecutor = new MainThreadExecutor();
            }
            Executor httpExecutor = this.httpExecutor;
            if (httpExecutor == null) {
                httpExecutor = DEFAULT_HTTP_EXECUTOR;
            }
            List<CallAdapter.Factory> adapterFactories = new ArrayList<>(this.adapterFactories);
            adapterFactories.add(DefaultCallAdapterFactory.INSTANCE);
            List<Converter.Factory> converterFactories = new ArrayList<>();
            converterFactories.add(new BuiltInConverters());
            converterFactories.addAll(this.converterFactories);
            Retrofit retrofit = new Retrofit(baseUrl, callFactory, converterFactories, adapterFactories,
                    new ArrayList<>(interceptors), callbackExecutor, httpExecutor, cache);
            retrofit.eventSourceFactory = eventSourceFactory;
            return retrofit;
        }
    }

    static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            handler.post(r);
        }
    }
}
