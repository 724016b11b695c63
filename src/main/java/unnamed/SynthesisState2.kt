/*
 * Holds mutable state for one synthesis: config, texts, voice, progress index and one request-data
 * slot per text.
 */
package unnamed

import com.meituan.ai.speech.tts.TTSConfig
import com.meituan.ai.speech.tts.data.RequestData

/**
 * Description: 合成状态
 */
class SynthesisState2 {
    lateinit var config: TTSConfig//   合成参数:

    lateinit var texts: List<TextItem>// 文本列表数据源

    var requestId = ""


    var voice = ""//   音色

    var index = -1// 当前合成到的文本序号

    /**
     * The array is sized from texts on first access, so texts must be assigned before this is
     * read.
     */
    val requestDatas: Array<List<RequestData>?> by lazy {
        arrayOfNulls<List<RequestData>>(texts.size)
    }

    var ready: Boolean = true
}
