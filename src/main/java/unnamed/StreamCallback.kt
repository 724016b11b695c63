package unnamed

import com.sankuai.meituan.retrofit2.ResponseBody

/**
 * What the streaming TTS client reports: each text's translation, and the session's voice stream.
 */
interface StreamCallback {
    fun onTranslateSuccess(task: TranslateTask)

    fun onTranslateFail(task: TranslateTask, errorMsg: String)

    fun onStreamSuccess(task: VoiceDataFetchTask, body: ResponseBody)

    fun onStreamFail(task: VoiceDataFetchTask)
}
