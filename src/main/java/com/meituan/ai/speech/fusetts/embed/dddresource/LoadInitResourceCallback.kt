/*
 * Callback that reports either two DDResource objects, ddResource and msResource, delivered
 * together, or one failure with a code and message.
 */
package com.meituan.ai.speech.fusetts.embed.dddresource

import android.support.annotation.Keep
import com.meituan.met.mercury.load.core.DDResource

@Keep
interface LoadInitResourceCallback {

    @Keep
    fun onInitResourceLoadSuccess(
        ddResource: DDResource,
        msResource: DDResource
    )


    @Keep
    fun onInitResourceLoadFail(errorCode: Int, msg: String)

}
