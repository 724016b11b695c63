/*
 * Hands over the retrofit2 ResponseBody received for a TtsTask.
 */
package com.meituan.ai.speech.tts.data

import com.sankuai.meituan.retrofit2.ResponseBody

interface TtsResponseListener {

    fun onResponse(data: TtsTask, body: ResponseBody)
}
