/*
 * Asks the server for TV app version info and reports through one of two callbacks. The success
 * handler receives the response only when its statusCode is 2000. A failed request or any other
 * code calls the failure handler with no details. release aborts the request started by the latest
 * check.
 */
package com.dianping.horai.manager

import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.CacheType
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.mapimodel.OQWQueueVersionResponse
import com.dianping.horai.utils.mapiService
import com.dianping.model.SimpleMsg

class TVUpdateManager{
    /**
     * Holds only the most recent request, since each check overwrites it.
     */
    var mRequest:MApiRequest<*>? = null

    fun checkTVAppVersionInfo(requestSuccessHandler: ((OQWQueueVersionResponse) -> Unit), requestFailHandler: (() -> Unit)){
        mRequest = BasicMApiRequest.mapiGet("http://mapi.example/mapi/queue/tvappversion.oqw", CacheType.DISABLED, OQWQueueVersionResponse.DECODER)
        mapiService().exec(mRequest, object : ModelRequestHandler<OQWQueueVersionResponse>() {
            override fun onRequestFailed(request: MApiRequest<OQWQueueVersionResponse>?, msg: SimpleMsg?) {
                requestFailHandler()
            }

            override fun onRequestFinish(request: MApiRequest<OQWQueueVersionResponse>?, response: OQWQueueVersionResponse?) {
                if (response!!.statusCode == 2000) {
                    requestSuccessHandler(response)
                } else {
                    requestFailHandler()
                }
            }
        })
    }

    fun release(){
        if(mRequest != null){
            mapiService().abort(mRequest,null,true)
        }
    }
}
