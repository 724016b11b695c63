/*
 * Result returned to JavaScript, extending TTResult with a typed data payload.
 */
package com.meituan.ai.speech.tts.knb

import android.support.annotation.Keep
import com.dianping.titansmodel.TTResult
import org.json.JSONObject

/**
 * 返回给JS的结果
 */
@Keep
class JsResult<DataType> : TTResult() {
    @Keep
    var data: DataType? = null

    override fun writeToJSON(json: JSONObject?) {
        super.writeToJSON(json)
        // Runs after super so the base fields are written first; a null json writes nothing.
        json?.put("data", this.data)
    }
}
