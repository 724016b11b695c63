/*
 * Holds the inputs for one text-to-speech request (app key, text item, segment id, config, cache
 * callback), plus a list collecting RequestData entries and a ready flag.
 */
package unnamed

import com.meituan.ai.speech.tts.TTSConfig
import com.meituan.ai.speech.tts.data.RequestData

class TtsRequestParams {

    lateinit var appKey: String
    val requestDataList: MutableList<RequestData> = mutableListOf<RequestData>()
    lateinit var cacheCallback: TtsCacheCallback
    lateinit var text: TextItem
    lateinit var segmentId: String
    lateinit var config: TTSConfig

    var ready = false

    companion object {

        init {
            com.meituan.android.paladin.a.c(3512824645986890894L)
        }
    }

}
