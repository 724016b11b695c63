package com.sankuai.meituan.retrofit2.callfactory.ok3nv;

import com.dianping.nvnetwork.NVNetworkService;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.RetrofitResponseWrapper;
import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * The transport over the NV network service (the shark tunnel with its own HTTP fallback) when
 * one is given, else over OkHttp 3.
 */
public final class Ok3NvCallFactory implements RawCall.Factory {
    private final OkHttp3CallFactory okHttpFactory;
    private final NVNetworkService nvNetworkService;
    /** Whether calls go through the NV service (when one is given); off sends them over OkHttp 3. */
    private volatile boolean useNVNetwork = true;

    private Ok3NvCallFactory(OkHttpClient client, NVNetworkService nvNetworkService) {
        this.okHttpFactory = client == null ? OkHttp3CallFactory.create() : OkHttp3CallFactory.create(client);
        this.nvNetworkService = nvNetworkService;
    }

    public static Ok3NvCallFactory create(OkHttpClient client, NVNetworkService nvNetworkService) {
        return new Ok3NvCallFactory(client, nvNetworkService);
    }

    public void setUseNVNetwork(boolean useNVNetwork) {
        this.useNVNetwork = useNVNetwork;
    }

    @Override
    public RawCall get(Request request) {
        if (nvNetworkService == null || !useNVNetwork) {
            return okHttpFactory.get(request);
        }
        return new NvRawCall(nvNetworkService, request);
    }

    static final class NvRawCall implements RawCall {
        private final NVNetworkService service;
        private final Request request;
        private volatile com.dianping.nvnetwork.Request nvRequest;
        private volatile boolean canceled;

        NvRawCall(NVNetworkService service, Request request) {
            this.service = service;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public RawResponse execute() throws IOException {
            if (canceled) {
                throw new IOException("Canceled");
            }
            HashMap<String, String> headers = new HashMap<>();
            if (request.headers() != null) {
                for (Header header : request.headers()) {
                    headers.put(header.getName(), header.getValue());
                }
            }
            com.dianping.nvnetwork.Request.Builder builder = new com.dianping.nvnetwork.Request.Builder()
                    .url(request.url())
                    .method(request.method());
            RequestBody body = request.body();
            if (body != null) {
                if (body.contentType() != null) {
                    headers.put("Content-Type", body.contentType());
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                body.writeTo(out);
                builder.input(new ByteArrayInputStream(out.toByteArray()));
            }
            builder.headers(headers);
            if (request.timeout() > 0) {
                builder.timeout(request.timeout());
            }
            com.dianping.nvnetwork.Request nv = builder.build();
            nvRequest = nv;
            com.dianping.nvnetwork.Response response = service.execSync(nv);
            if (canceled) {
                throw new IOException("Canceled");
            }
            if (response == null || response.statusCode() <= 0) {
                Object error = response == null ? null : response.error();
                throw new IOException("NV request failed: " + request.url() + (error == null ? "" : ", " + error));
            }
            return new RetrofitResponseWrapper(response, nv);
        }

        @Override
        public void cancel() {
            canceled = true;
            com.dianping.nvnetwork.Request nv = nvRequest;
            if (nv != null) {
                service.abort(nv);
            }
        }
    }
}
