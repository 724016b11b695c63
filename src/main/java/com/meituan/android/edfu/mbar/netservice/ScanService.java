package com.meituan.android.edfu.mbar.netservice;

import com.meituan.android.edfu.mbar.netservice.bean.BaseResult;
import com.meituan.android.edfu.mbar.netservice.bean.CodeResult;
import com.meituan.android.edfu.mbar.netservice.bean.ImageScanRequest;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * The image scan service: sends a picture and answers with the codes read from it.
 */
public interface ScanService {
    @Headers({
            "Content-type:application/json;charset=UTF-8",
            "retrofit-mt-request-timeout:20000"
    })
    @POST("api/scan/image")
    Observable<BaseResult<CodeResult>> scanCodeImage(@Body ImageScanRequest body);
}
