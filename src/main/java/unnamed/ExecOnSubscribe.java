package unnamed;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.debug.NVDebugEventCode;
import com.dianping.nvnetwork.http.impl.RxDefaultHttpService;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Sends one request over the tunnel (the delegate). When the tunnel fails, or answers with a
 * negative (network failure) status, a request that may fail over is sent again over plain HTTP;
 * otherwise the failure stands.
 */
public class ExecOnSubscribe implements Observable.OnSubscribe<Response> {
    public final Request request;
    public final RxDefaultHttpService httpService;
    public final RequestExecutor2 delegate;

    public ExecOnSubscribe(Request request, RxDefaultHttpService httpService, RequestExecutor2 delegate) {
        this.request = request;
        this.httpService = httpService;
        this.delegate = delegate;
    }

    @Override
    public void call(Subscriber<? super Response> subscriber) {
        Observable<Response> tunnel = delegate == null
                ? Observable.<Response>error(new IllegalStateException("no tunnel"))
                : delegate.exec(request);
        final boolean[] failedOver = new boolean[1];
        tunnel.flatMap(new Func1<Response, Observable<Response>>() {
            @Override
            public Observable<Response> call(Response response) {
                if (response != null && response.statusCode() < 0 && canFailOver()) {
                    failedOver[0] = true;
                    return failOver();
                }
                DebugEventReporter.report(NVDebugEventCode.NV_DEBUG_EVENT_CODE_SHARK_CIP_REQUEST_SUCCEEDED_COUNT_ADD);
                return Observable.just(response);
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<Response>>() {
            @Override
            public Observable<Response> call(Throwable throwable) {
                if (failedOver[0]) {
                    return Observable.error(throwable);
                }
                DebugEventReporter.report(NVDebugEventCode.NV_DEBUG_EVENT_CODE_SHARK_CIP_REQUEST_FAILED_COUNT_ADD);
                if (canFailOver()) {
                    return failOver();
                }
                return Observable.error(throwable);
            }
        }).subscribe(subscriber);
    }

    private boolean canFailOver() {
        if (httpService == null || request.isOnlyTcp() || request.isOnlyQuic()) {
            return false;
        }
        // A POST may have reached the server already, so it fails over only when allowed for POST.
        return Request.POST.equalsIgnoreCase(request.method()) ? request.isPostFailOver() : request.isFailOver();
    }

    private Observable<Response> failOver() {
        DebugEventReporter.report(NVDebugEventCode.NV_DEBUG_EVENT_CODE_SHARK_CIP_REQUEST_FAILOVER_COUNT_ADD);
        request.getPerfExtraMap().put("failover", "1");
        return httpService.exec(request);
    }
}
