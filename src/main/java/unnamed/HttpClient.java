package unnamed;

import com.sankuai.meituan.retrofit2.Request;

import java.io.IOException;

/**
 * One raw HTTP exchange for a request, made by a {@link Builder} (the call factory that retrofit
 * and the containers are given).
 */
public interface HttpClient {

    /**
     * Sends the request and blocks until the response arrives.
     */
    HttpResponse4 execute() throws IOException;

    void cancel();

    /**
     * Makes the exchange for each request.
     */
    interface Builder {
        HttpClient get(Request request);
    }

    /**
     * A call factory that can switch between the OkHttp and the NV network channel.
     */
    interface SwitchableCallFactoryBuilder extends Builder {
        void setUseNvNetwork(boolean useNvNetwork);
    }
}
