package com.meituan.epassport.libcore.networkv2.retrofit;

import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.network.errorhanding.ServerException;

import rx.Observable;
import unnamed.ServiceLocator4;

/**
 * The passport gateway API (EPassportNewApi) on the SDK's shared Retrofit, and the step that turns
 * its envelope into the data or a ServerException with the server's code and message.
 */
public final class NewApiClient {

    private NewApiClient() {
    }

    public static EPassportNewApi getInstance() {
        return ServiceLocator4.getInstance().create(EPassportNewApi.class);
    }

    public static <T> Observable.Transformer<EPassportApiResponse<T>, T> unwrap() {
        return observable -> observable.flatMap(response -> {
            if (response == null) {
                return Observable.error(new ServerException(-1, "数据加载异常"));
            }
            if (!response.isSuccess()) {
                return Observable.error(new ServerException(response.getStatusCode(),
                        response.getStatusMessage("数据加载异常")));
            }
            return Observable.just(response.getData());
        });
    }
}
