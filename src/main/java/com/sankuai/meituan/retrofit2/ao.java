package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.List;

/**
 * Retrofit under the short names part of the callers use: {@link #a(Class)} creates the service,
 * {@link a} is the builder. Converter and adapter factories are handed this instance.
 */
public class ao extends Retrofit {

    ao(Retrofit built) {
        super(built.baseUrl(), built.callFactory(), built.converterFactories(), built.callAdapterFactories(),
                built.interceptors(), built.callbackExecutor(), built.httpExecutor(), built.cache());
    }

    /** As {@link #create(Class)}. */
    public <T> T a(Class<T> service) {
        return create(service);
    }

    public static final class a {
        private final Retrofit.Builder builder = new Retrofit.Builder();

        public a() {
        }

        /** The transport, as {@link Retrofit.Builder#callFactory}. */
        public a a(RawCall.Factory factory) {
            builder.callFactory(factory);
            return this;
        }

        public a b(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public a a(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public a a(CallAdapter.Factory factory) {
            builder.addCallAdapterFactory(factory);
            return this;
        }

        /** The interceptors of the instance, in list order; null entries are skipped. */
        public a a(List<? extends Interceptor> interceptors) {
            builder.addInterceptors(interceptors);
            return this;
        }

        public ao a() {
            return new ao(builder.build());
        }
    }
}
