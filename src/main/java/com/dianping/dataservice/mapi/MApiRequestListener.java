package com.dianping.dataservice.mapi;

import com.dianping.dataservice.DataRequest;
import com.dianping.dataservice.DataResponse;
import com.dianping.dataservice.FullRequestHandle;
import com.dianping.dataservice.RequestListener;

/**
 * A listener that hears mapi requests through the data-request callbacks: a mapi service calls
 * it as a {@link FullRequestHandle}, and each call goes on to the matching DataRequest one.
 */
public interface MApiRequestListener extends FullRequestHandle<MApiRequest, MApiResponse>, RequestListener<DataRequest, DataResponse> {

    @Override
    default void onRequestStart(MApiRequest request) {
        onRequestStart((DataRequest) request);
    }

    @Override
    default void onRequestProgress(MApiRequest request, int count, int total) {
        onRequestProgress((DataRequest) request, count, total);
    }

    @Override
    default void onRequestFinish(MApiRequest request, MApiResponse response) {
        onRequestFinish((DataRequest) request, (DataResponse) response);
    }

    @Override
    default void onRequestFailed(MApiRequest request, MApiResponse response) {
        onRequestFailed((DataRequest) request, (DataResponse) response);
    }
}
