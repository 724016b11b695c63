/*
 * Generic reply envelope that Gson fills from errcode, errmsg and data. If the reply omits them,
 * errorCode stays 0 and data stays null.
 */
package com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TTSBaseResponse<T> {

    @Keep
    @SerializedName("errcode")
    var errorCode: Int = 0

    @Keep
    @SerializedName("errmsg")
    var errorMessage: String? = null

    @Keep
    var data: T? = null
}
