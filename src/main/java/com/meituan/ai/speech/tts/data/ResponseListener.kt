/*
 * Delivers the retrofit2 response body received for a given TtsTask.
 */
package com.meituan.ai.speech.tts.data

import com.sankuai.meituan.retrofit2.ResponseBody

interface ResponseListener {
    fun onResponse(task: TtsTask, body: ResponseBody)
}
