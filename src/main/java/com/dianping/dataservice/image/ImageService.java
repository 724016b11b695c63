package com.dianping.dataservice.image;

import com.dianping.dataservice.DataRequest;
import com.dianping.dataservice.DataResponse;
import com.dianping.dataservice.RequestDispatcher;

/**
 * The app's image service: runs image requests like any other data request, in the background
 * with a callback or synchronously.
 */
public interface ImageService extends RequestDispatcher<DataRequest, DataResponse> {
}
