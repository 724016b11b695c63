/*
 * Wraps a Retrofit client for one base URL and forwards log uploads to MockApiService, returning
 * the response as an Observable.
 */
package unnamed;

import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import com.soldedor.ad.feedback.mock.MockApiService;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.util.Map;

import rx.Observable;

public class LogUploader {

    private final Retrofit retrofit;

    public LogUploader(String baseUrl) {
        // Built once per uploader with the call factory from CallFactoryProvider, a Gson converter
        // and an RxJava adapter; uploadLog2 creates a service proxy from it on each call.
        this.retrofit = new Retrofit.Builder()
                .callFactory(CallFactoryProvider.get())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    public Observable<ResponseBody> uploadLog2(ResponseData2 data, int bizId, String poiId, Map<String,String> params) {
        return retrofit.create(MockApiService.class).uploadLog(data, bizId, poiId, params);
    }

}
