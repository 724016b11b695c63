package com.sankuai.meituan.retrofit2.adapter.rxjava;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.exception.HttpException;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.functions.Func1;

/**
 * Lets service methods return RxJava 1 {@code Observable} or {@code Single}: of
 * {@code Response<T>} (every answer), or of {@code T} (2xx bodies; other codes fail with
 * {@link HttpException}). The call runs when subscribed, on the given scheduler if any.
 */
public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {
    private final Scheduler scheduler;

    private RxJavaCallAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory(null);
    }

    public static RxJavaCallAdapterFactory createWithScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return new RxJavaCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        boolean isSingle = rawType == Single.class;
        if (rawType != Observable.class && !isSingle) {
            return null;
        }
        String name = isSingle ? "Single" : "Observable";
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException(name + " return type must be parameterized as " + name
                    + "<Foo> or " + name + "<? extends Foo>");
        }
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        boolean isResponse = getRawType(observableType) == Response.class;
        Type responseType = observableType;
        if (isResponse) {
            if (!(observableType instanceof ParameterizedType)) {
                throw new IllegalStateException("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
            }
            responseType = getParameterUpperBound(0, (ParameterizedType) observableType);
        }
        return new RxJavaCallAdapter(responseType, scheduler, isResponse, isSingle);
    }

    static final class RxJavaCallAdapter implements CallAdapter<Object, Object> {
        private final Type responseType;
        private final Scheduler scheduler;
        private final boolean isResponse;
        private final boolean isSingle;

        RxJavaCallAdapter(Type responseType, Scheduler scheduler, boolean isResponse, boolean isSingle) {
            this.responseType = responseType;
            this.scheduler = scheduler;
            this.isResponse = isResponse;
            this.isSingle = isSingle;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Object adapt(Call<Object> call) {
            Observable<?> observable = Observable.create(new CallOnSubscribe<>(call));
            if (!isResponse) {
                observable = ((Observable<Response<Object>>) observable).flatMap(new Func1<Response<Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Response<Object> response) {
                        if (response.isSuccessful()) {
                            return Observable.just(response.body());
                        }
                        return Observable.error(new HttpException(response));
                    }
                });
            }
            if (scheduler != null) {
                observable = observable.subscribeOn(scheduler);
            }
            if (isSingle) {
                return observable.toSingle();
            }
            return observable;
        }
    }
}
