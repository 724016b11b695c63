/*
 * Rx helpers that turn a retrofit Response wrapping a BaseResult into a stream of that BaseResult.
 * transformResponse builds a Transformer, applied through Observable.compose, that flatMaps each
 * response. A successful response becomes a one-item Observable made by just and create. Any other
 * response becomes an error Observable holding a ServerException with the response's code and
 * message.
 */
package com.meituan.android.edfu.cardscanner.rx;

import com.meituan.android.edfu.cardscanner.netservice.entity.BaseResult;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RxUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3207681956079425270L);
    }

    public RxUtils() {
    }

    public static <T> Observable<T> just(T value) {
        return create(value);
    }

    private static <T> Observable<T> create(final T value) {
        Object[] args = new Object[]{value};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14568372)) {
            return (Observable) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14568372);
        }
        // Cold Observable: every subscription delivers value once and then onCompleted. If either
        // callback throws, the Throwable goes to onError instead.
        return Observable.create(new Observable.OnSubscribe<T>() {
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(value);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }

            }
        });
    }

    public static <T> Observable.Transformer<Response<BaseResult<T>>, BaseResult<T>> transformResponse() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15374329)) {
            return (Observable.Transformer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15374329);
        }

        return new Observable.Transformer<Response<BaseResult<T>>, BaseResult<T>>() {
            public Observable<BaseResult<T>> call(Observable<Response<BaseResult<T>>> observable) {
                return observable.flatMap(new Func1<Response<BaseResult<T>>, Observable<BaseResult<T>>>() {
                    public Observable<BaseResult<T>> call(Response<BaseResult<T>> response) {
                        // For example, a response with code 404 becomes ServerException(404,
                        // response.message()), so subscribers get onError and no body is emitted.
                        return response.isSuccessful() ? RxUtils.just(response.body()) : Observable.error((new ServerException.Builder()).withHttpCode(response.code()).withReason(response.message()).build());
                    }
                });
            }
        };
    }
}
