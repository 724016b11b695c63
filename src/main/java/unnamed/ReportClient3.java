/*
 * Builds one Retrofit client for the given base URL, with Gson conversion and RxJava call
 * adaptation, and uses it to upload logs through BackApiService.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import com.soldedor.ad.feedback.backup.BackApiService;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.Map;

import rx.Observable;

/**
 * 日志上报
 */
public class ReportClient3 {

    private final Retrofit retrofit;

    public ReportClient3(String baseUrl) {
        retrofit = new Retrofit.Builder().callFactory(ClientFactory.createBuilder())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public Observable<ResponseBody> uploadLog3(String path, Map<String, String> header) {
        // A new service proxy is created on each call; as with RxJava call adapters, the request
        // runs only when the returned Observable is subscribed.
        BackApiService service = retrofit.create(BackApiService.class);
        return service.uploadLog(path, header);
    }
}
