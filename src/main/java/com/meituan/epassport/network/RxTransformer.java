/*
 * Turns streams of BizApiResponse into streams callers can consume. handleResult unwraps a
 * successful response to its data, while handleResumeResult passes the whole successful response
 * on. For a failed response, both end the stream with a ServerException built from the response's
 * error code and message. Both use flatMap, so each upstream response maps to its own inner
 * stream, and both build success values through createData. Only handleResumeResult copies the
 * captcha token and masked mobile onto the exception, and BizErrorHelper.captchaErrorResume reads
 * that token back to retry with a captcha.
 */
package com.meituan.epassport.network;

import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RxTransformer {
    /**
     * Redirect hook for this class. Each method below first passes it to PatchProxy.isSupport, and
     * when that reports true it returns PatchProxy.accessDispatch's result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RxTransformer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7f5c27badd7be0427bb30c301657779", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7f5c27badd7be0427bb30c301657779", new Class[0], Void.TYPE);
        }
    }

    /**
     * Meant for compose on a stream of responses. Each response becomes either its data as one
     * item followed by completion, or an error carrying a ServerException. For a response whose
     * isSuccess() is false, no item is emitted and the exception gets getErrorCode() and
     * getErrorMsg called with the fixed load-failure text as its argument.
     */
    public static <T> Observable.Transformer<BizApiResponse<T>, T> handleResult() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a585afd8def2f2963a1e59a6f0eeabaf", 4611686018427387904L, new Class[0], Observable.Transformer.class) ? (Observable.Transformer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a585afd8def2f2963a1e59a6f0eeabaf", new Class[0], Observable.Transformer.class) : new Observable.Transformer<BizApiResponse<T>, T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Observable<T> call(Observable<BizApiResponse<T>> observable) {
                if (PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, "3c3d0813c39e859077e827ce1e051364", 4611686018427387904L, new Class[]{Observable.class}, Observable.class)) {
                    return (Observable) PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, "3c3d0813c39e859077e827ce1e051364", new Class[]{Observable.class}, Observable.class);
                }
                return observable.flatMap(new Func1<BizApiResponse<T>, Observable<T>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public Observable<T> call(BizApiResponse<T> bizApiResponse) {
                        // Unlike handleResumeResult, this branch copies no captcha token or masked
                        // mobile onto the exception.
                        return PatchProxy.isSupport(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "099c43ac731e88025898fbbf167634c4", 4611686018427387904L, new Class[]{BizApiResponse.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "099c43ac731e88025898fbbf167634c4", new Class[]{BizApiResponse.class}, Observable.class) : bizApiResponse.isSuccess() ? RxTransformer.createData(bizApiResponse.getData()) : Observable.error(new ServerException(bizApiResponse.getErrorCode(), bizApiResponse.getErrorMsg("数据加载异常")));
                    }
                });
            }
        };
    }

    /**
     * Keeps the response envelope on success, so callers can still read fields other than data. On
     * failure, the error carries what the captcha retry in BizErrorHelper needs.
     */
    public static <T> Observable.Transformer<BizApiResponse<T>, BizApiResponse<T>> handleResumeResult() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ffae4b169d13c0f9323f5f6b049353e6", 4611686018427387904L, new Class[0], Observable.Transformer.class) ? (Observable.Transformer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ffae4b169d13c0f9323f5f6b049353e6", new Class[0], Observable.Transformer.class) : new Observable.Transformer<BizApiResponse<T>, BizApiResponse<T>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Observable<BizApiResponse<T>> call(Observable<BizApiResponse<T>> observable) {
                if (PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, "b2e706f4533c15e90412fcbc49e63cd6", 4611686018427387904L, new Class[]{Observable.class}, Observable.class)) {
                    return (Observable) PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, "b2e706f4533c15e90412fcbc49e63cd6", new Class[]{Observable.class}, Observable.class);
                }
                return observable.flatMap(new Func1<BizApiResponse<T>, Observable<BizApiResponse<T>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public Observable<BizApiResponse<T>> call(BizApiResponse<T> bizApiResponse) {
                        if (PatchProxy.isSupport(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "4f24953e61d42bf1f581b9ead96800fe", 4611686018427387904L, new Class[]{BizApiResponse.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "4f24953e61d42bf1f581b9ead96800fe", new Class[]{BizApiResponse.class}, Observable.class);
                        } else if (bizApiResponse.isSuccess()) {
                            return RxTransformer.createData(bizApiResponse);
                        } else {
                            // Both extra fields come from the response's Error object, so a failed
                            // response reaching this branch must have one.
                            BizApiResponse.Error error = bizApiResponse.getError();
                            ServerException serverException = new ServerException(bizApiResponse.getErrorCode(), bizApiResponse.getErrorMsg("数据加载异常"));
                            serverException.setCaptchaToken(error.getCaptchaToken());
                            serverException.setMaskMobile(error.getMaskMobile());
                            return Observable.error(serverException);
                        }
                    }
                });
            }
        };
    }

    /**
     * Wraps a value as a stream that emits that one value and then completes, on each
     * subscription. It serves both the unwrapped data and the whole response. A null value is
     * passed to onNext as is, not skipped.
     */
    private static <T> Observable<T> createData(final T data) {
        return PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, "b78d892dfda03103b5159dda09489dfc", 4611686018427387904L, new Class[]{Object.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, "b78d892dfda03103b5159dda09489dfc", new Class[]{Object.class}, Observable.class) : Observable.create(new Observable.OnSubscribe<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Subscriber<? super T> subscriber) {
                if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, false, "4c7cfac3087069561c1eda334074cb58", 4611686018427387904L, new Class[]{Subscriber.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{subscriber}, this, changeQuickRedirect, false, "4c7cfac3087069561c1eda334074cb58", new Class[]{Subscriber.class}, Void.TYPE);
                    return;
                }
                // If the subscriber's onNext or onCompleted throws, the exception goes to the same
                // subscriber's onError instead of escaping the create callback.
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
