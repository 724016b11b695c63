package unnamed;

import com.sankuai.meituan.retrofit2.raw.RawCall;

/**
 * One raw HTTP exchange, under the name part of the callers use: the same contract as
 * {@link RawCall}. Its {@link Builder} is the call factory handed to retrofit and the containers.
 */
public interface HttpClient extends RawCall {

    /** The call itself when it already is an HttpClient, else one that hands each step to it. */
    static HttpClient of(final RawCall call) {
        if (call == null || call instanceof HttpClient) {
            return (HttpClient) call;
        }
        return new HttpClient() {
            @Override
            public com.sankuai.meituan.retrofit2.Request request() {
                return call.request();
            }

            @Override
            public com.sankuai.meituan.retrofit2.raw.RawResponse execute() throws java.io.IOException {
                return call.execute();
            }

            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }

    /**
     * Makes the exchange for each request; a {@link RawCall.Factory}.
     */
    interface Builder extends RawCall.Factory {
    }

    /**
     * A call factory that can switch between the OkHttp and the NV network channel.
     */
    interface SwitchableCallFactoryBuilder extends Builder {
        void setUseNvNetwork(boolean useNvNetwork);
    }
}
