package unnamed;

import android.support.annotation.NonNull;

import com.dianping.nvnetwork.Interceptor2;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;

/**
 * A named MAPI interceptor in two halves: processRequest may replace the request before it goes
 * on, processResponse may replace the response that comes back.
 */
public abstract class BaseInterceptor3 implements Interceptor2 {
    public final String name;

    public BaseInterceptor3(String name) {
        this.name = name;
    }

    @NonNull
    public abstract Request processRequest(Request request);

    @NonNull
    public abstract Response processResponse(Response response);

    @Override
    public Response intercept(Interceptor2.Chain chain) {
        return processResponse(chain.proceed(processRequest(chain.request())));
    }

    @Override
    public String toString() {
        return name;
    }
}
