package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.IOException;

/**
 * Base of the fetchers that send a request to one given host through a client and report the
 * response as a LimitState (closed for a 2xx answer, with the status code).
 *
 * @param <Req>    the request type
 * @param <Client> what carries the request (an interceptor chain, an OkHttpClient)
 * @param <Resp>   the response type
 */
public abstract class NetworkInterceptorBase<Req, Client, Resp> {
    public Context context;
    public RequestBuilder requestBuilder;

    public NetworkInterceptorBase(Context context, @NonNull RequestBuilder requestBuilder) {
        this.context = context;
        this.requestBuilder = requestBuilder;
    }

    public abstract LimitState toResult(@NonNull Resp response);

    public abstract Resp proceedWithHost(Req request, String host, Client client) throws IOException;
}
