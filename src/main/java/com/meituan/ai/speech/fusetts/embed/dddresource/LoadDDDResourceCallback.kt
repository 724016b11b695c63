package com.meituan.ai.speech.fusetts.embed.dddresource

import android.support.annotation.Keep
import com.meituan.met.mercury.load.core.DDResource

/**
 * onLoadSuccess may receive a null resource. Only onAllLoadSuccess hands over the full list of
 * dependencies.
 */
@Keep
interface LoadDDDResourceCallback {

    /**
     * 加载成功回调
     *
     * @param resource
     */
    @Keep
    fun onLoadSuccess(resource: DDResource?)

    /**
     * 加载失败回调
     *
     * @param errorCode
     * @param msg
     */
    @Keep
    fun onLoadFail(errorCode: Int, msg: String)

    /**
     * 所有依赖的资源加载成功
     * @param list
     */
    fun onAllLoadSuccess(list: MutableList<DDResource>)

}
