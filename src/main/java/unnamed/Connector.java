package unnamed;

import android.content.Context;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The end of a client's request chain: hands each request to the process's shark router
 * (RxForkHttpService), which picks the channel. Requests sent with submit run without a listener
 * and can be dropped together with clear.
 */
public class Connector implements NetworkService {
    public final Context context;
    public final Map<String, Subscription> submitted = new ConcurrentHashMap<>();

    public Connector(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Observable<Response> exec(Request request) {
        return RxForkHttpService.getInstance(context).exec(request);
    }

    @Override
    public void submit(final Request request) {
        final String reqId = request.reqId();
        Subscription subscription = exec(request)
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        submitted.remove(reqId);
                    }
                })
                .subscribe(new Action1<Response>() {
                    @Override
                    public void call(Response response) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorLogger3.error("Connector", "submit failed, req:" + reqId, throwable);
                    }
                });
        if (!subscription.isUnsubscribed()) {
            submitted.put(reqId, subscription);
        }
    }

    /**
     * A request is worth sending again when it may fail over and no answer came from the server
     * (no response, or a negative status, which the library uses for network failures).
     */
    @Override
    public boolean shouldRetry(Request request, Response response) {
        return request != null && request.isFailOver() && (response == null || response.statusCode() < 0);
    }

    @Override
    public void clear() {
        for (Subscription subscription : submitted.values()) {
            subscription.unsubscribe();
        }
        submitted.clear();
    }
}
