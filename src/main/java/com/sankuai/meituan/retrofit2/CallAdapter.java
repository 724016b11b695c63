package com.sankuai.meituan.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import unnamed.Preconditions2;

/**
 * Adapts a {@link Call} of R into the return type T of a service method (Call itself, an
 * Observable, ...).
 */
public interface CallAdapter<R, T> {
    /** The type that the response body is converted to, e.g. User for Call&lt;User&gt;. */
    Type responseType();

    T adapt(Call<R> call);

    abstract class Factory {
        /** An adapter for the return type, or null when this factory can't handle it. */
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return Preconditions2.getParameterUpperBound(index, type);
        }

        protected static Class<?> getRawType(Type type) {
            return Preconditions2.rawType(type);
        }
    }
}
