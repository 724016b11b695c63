/*
 * Callback that receives a TtsRequestParams with its ResponseBody together.
 */
package unnamed

import com.sankuai.meituan.retrofit2.ResponseBody

interface ResponseCallback2 {
    /**
     * 请求结束
     */
    fun onResponse(requestParams: TtsRequestParams, fileBody: ResponseBody)
}
