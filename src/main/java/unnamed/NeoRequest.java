package unnamed;

import com.meituan.android.recce.bridge.parallel.networkrequest.exception.NeoRequestException;
import com.meituan.android.recce.common.bridge.request.CommonRequestRetrofitService;
import com.meituan.android.recce.common.bridge.request.exception.RecceRequestException;
import com.sankuai.meituan.retrofit2.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A payment request of a Recce page: its params go as a form POST to the url, through Recce's
 * request service. A 2xx answer reaches the listener as the body text; any other status, or a
 * failure, as a NeoRequestException with the code, message and body.
 */
public final class NeoRequest {

    private NeoRequest() {
    }

    public static Builder create(NeoRequestListener<String> listener) {
        return new Builder(listener);
    }

    public static final class Builder {
        private final NeoRequestListener<String> listener;
        private int tag;
        private String url;
        private Map<String, Object> params = new HashMap<>();
        private long timeout = -1;

        Builder(NeoRequestListener<String> listener) {
            this.listener = listener;
        }

        public Builder tag(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params != null ? params : new HashMap<String, Object>();
            return this;
        }

        /** The time limit of the request in milliseconds; 0 or less sets none. */
        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public void send() {
            CommonRequestRetrofitService.newRequest(new ResultListener11<String>() {
                @Override
                public void onResult(int requestTag, List<Header> headers, int statusCode, String body) {
                    if (listener == null) {
                        return;
                    }
                    if (statusCode >= 200 && statusCode < 300) {
                        listener.onRequestSuccess(requestTag, body);
                    } else {
                        listener.onRequestFail(requestTag, new NeoRequestException(statusCode, "http status " + statusCode, body));
                    }
                }

                @Override
                public void onError(int requestTag, RecceRequestException e) {
                    if (listener != null) {
                        listener.onRequestFail(requestTag, new NeoRequestException(-1, String.valueOf(e.getMessage()), ""));
                    }
                }
            }).tag(tag).url(url).method(CommonRequestRetrofitService.METHOD_POST).formParams(params).timeout(timeout).send();
        }
    }
}
