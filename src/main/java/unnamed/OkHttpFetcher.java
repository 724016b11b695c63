/*
 * Base for network fetchers that send a request through OkHttp to a chosen host. The constructor
 * builds one client: settings from HttpClientConfigurer, then, for a DnsTimedRequest builder, its
 * DNS resolver and connect, read and write timeouts, plus a pool that keeps no idle connections.
 * proceedWithHost has subclasses build the request and parse the response, swapping only the host.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.phoenix.PhoenixConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public abstract class OkHttpFetcher<SrcRequest, SrcResponse> extends NetworkInterceptorBase<SrcRequest, OkHttpClient, SrcResponse> {

    public OkHttpClient client;

    public OkHttpFetcher(Context context, @NonNull RequestBuilder requestBuilder) {
        super(context,requestBuilder);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpClientConfigurer.configure(builder);
        if(requestBuilder instanceof DnsTimedRequest){
            if(((DnsTimedRequest)requestBuilder).getDns()!=null){
                builder.dns(((DnsTimedRequest)requestBuilder).getDns());
            }
            // -1 means unset and falls back to 10 seconds; other values are taken as seconds, e.g.
            // 3 gives a 3-second connect timeout. Builders of other types keep whatever
            // HttpClientConfigurer set.
            if(((DnsTimedRequest)requestBuilder).getStartTime()!=-1){
                builder.connectTimeout(((DnsTimedRequest)requestBuilder).getStartTime(),TimeUnit.SECONDS);
            }else{
                builder.connectTimeout(10,TimeUnit.SECONDS);
            }
            if(((DnsTimedRequest)requestBuilder).getEndTime()!=-1){
                builder.readTimeout(((DnsTimedRequest)requestBuilder).getEndTime(),TimeUnit.SECONDS);
            }else{
                builder.readTimeout(10,TimeUnit.SECONDS);
            }
            if(((DnsTimedRequest)requestBuilder).getTotalTime()!=-1){
                builder.writeTimeout(((DnsTimedRequest)requestBuilder).getTotalTime(),TimeUnit.SECONDS);
            }else{
                builder.writeTimeout(10,TimeUnit.SECONDS);
            }

        }
        // Zero idle connections with a one-second keep-alive means connections are not kept for
        // reuse after a call.
        builder.connectionPool(new ConnectionPool(0, 1, TimeUnit.SECONDS));
        this.client = builder.build();
    }

    @Override
    public SrcResponse proceedWithHost(@NonNull SrcRequest srcRequest, String host, OkHttpClient okHttpClient) throws IOException {
        okhttp3.Request req = buildRequest(srcRequest);
        // Only the host is replaced; scheme, port, path and query from buildRequest stay as they
        // were.
        HttpUrl url = req.url().newBuilder().host(host).build();
        req = req.newBuilder().url(url).build();

        if (PhoenixConfig.isDebug()) {
            DebugLog.debug("Phoenix", "======> SrcRequest: " + srcRequest.getClass());
        }
        // execute() blocks the calling thread until the response arrives; network failures surface
        // as IOException.
        okhttp3.Response rsp = client.newCall(req).execute();
        return parseResponse(rsp , srcRequest);
    }

    public abstract okhttp3.Request buildRequest(SrcRequest srcRequest) ;

    public abstract SrcResponse parseResponse(okhttp3.Response response, SrcRequest request);
}
