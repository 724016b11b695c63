/*
 * Maps the JSON reply of a permission check through Gson. A field missing from the JSON keeps its
 * default of 0, false or empty.
 */
package com.sankuai.merchant.home.api

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 权限检查接口响应数据模型
 */

@Keep
class TuanTuanAuthResponse {
    @SerializedName("code")
    @Keep
    var code: Int = 0

    @SerializedName("data")
    @Keep
    var data: Boolean = false

    @SerializedName("success")
    @Keep
    var success: Boolean = false

    @SerializedName("msg")
    @Keep
    var msg: String = ""

    @SerializedName("bucket")
    @Keep
    var bucket: String = ""

    @SerializedName("group")
    @Keep
    var group: String = ""

    @SerializedName("jumpUrl")
    @Keep
    var jumpUrl: String = ""

    @SerializedName("version")
    @Keep
    var version: String = ""

    // Only data, group, jumpUrl and version take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TuanTuanAuthResponse) return false
        return data == other.data &&
               group == other.group &&
               jumpUrl == other.jumpUrl &&
               version == other.version
    }

    override fun hashCode(): Int {
        // A 31-multiplier fold over the same four fields as equals, so equal objects always hash
        // alike.
        var result = data.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + jumpUrl.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString(): String {
        // code, success, msg and bucket are left out of the text as well.
        return "TuanTuanAuthResponse(data=$data, group=$group, jumpUrl=$jumpUrl, version=$version)"
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(-5742254791803693730L)
        }
    }
}
