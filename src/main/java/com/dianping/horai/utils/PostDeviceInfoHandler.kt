/*
 * Extends ModelRequestHandler for OQWResponse requests and overrides both the failure and the
 * finish callbacks, so it can be passed wherever such a handler is required; neither callback
 * updates any state.
 */
package com.dianping.horai.utils

import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.model.SimpleMsg

/**
  * 这个handler不处理网络回调结果
  */
class PostDeviceInfoHandler : ModelRequestHandler<OQWResponse>(){
    override fun onRequestFailed(request: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
    }

    override fun onRequestFinish(request: MApiRequest<OQWResponse>?, response: OQWResponse?) {
        if (response != null && response.statusCode == 2000){
        }
    }
}
