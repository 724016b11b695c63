package com.meituan.android.common.locate.transmitter.beacon;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

/**
 * The beacon config service: given the app name, user id, device uuid and auth key (JSON body), it
 * answers {"code":200,"data":{"uuid":..,"major":..,"minor":..}} with the identity this device
 * advertises.
 */
public interface IAltBeaconApi {

    @POST("altbeacon/config")
    Call<ResponseBody> getAltBeaconConfig(@Body RequestBody body);
}
