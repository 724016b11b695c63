/*
 * Generic Gson wrapper mapping the JSON fields errcode and errmsg onto code and msg, with the
 * typed payload in data.
 */
package com.meituan.ai.speech.fusetts.net.data

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BaseResult<T>  {
    @SerializedName("errcode")
    @Keep
    var code =0
    @SerializedName("errmsg")
    @Keep
    var msg:String?=null
    @Keep
    var data:T? = null
}
