/*
 * Holds the settings and segmented text of one speech synthesis task, plus one request-data slot
 * per text segment. Callers assign the lateinit fields, texts first, before reading requestDatas
 * or calling toString. Each member first asks PatchProxy whether changeQuickRedirect supports the
 * call and, if so, returns the dispatched result instead of running its own body.
 */
package com.meituan.ai.speech.tts

import com.meituan.ai.speech.tts.data.RequestData
import com.meituan.ai.speech.tts.text.TextSegment
import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/***
 * 合成任务
 */
class SynthesisTask {
    lateinit var segmentId: String
    lateinit var texts: List<TextSegment>
    lateinit var config: TTSConfig
    lateinit var clientId: String
    lateinit var uuid: String
    var bufferThreshold: Int = -1
    var taskType: Int = -1 // 任务类型 1:普通任务，其他为播放任务
    var enabled: Boolean = true
    var categoryId = -1
    /**
     * Sized once, on first read, to texts.size, so texts must already be set; slot i starts null
     * and later holds the requests for segment i, e.g. three segments give three null slots.
     */
    val requestDatas: Array<List<RequestData>?> by lazy {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "5aca53d5a23948bca8398943d1af2f8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "5aca53d5a23948bca8398943d1af2f8e") as Array<List<RequestData>?>
        } else {
            arrayOfNulls<List<RequestData>>(texts.size)
        }
    }

    constructor() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "f888edc0b87a96e375b73917971c9ab5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "f888edc0b87a96e375b73917971c9ab5")
        } else {
            // Repeats the defaults of the field initializers.
            bufferThreshold = -1
            taskType = -1
            enabled = true
            categoryId = -1
        }
    }

    override fun toString(): String {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "ea3f4e7e5a06b805fbf3ff0a6da03285", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "ea3f4e7e5a06b805fbf3ff0a6da03285") as String
        } else {
            // Every lateinit field read here must already be assigned, or Kotlin throws; any
            // taskType but 1, including the default -1, prints as a playback task.
            return """
            --------合成任务------------------
            段落ID=$segmentId
            切分后文本数量=${texts.size}
            缓冲最小阈值=$bufferThreshold
            任务类型=${if (taskType == 1) "普通任务" else "播放任务"}
            配置=$config
            Client_id=$clientId
            Cat_id=$categoryId
            UUID=$uuid
            -----------------END-------------
        """.trimIndent()
        }
    }

    companion object {
        /**
         * Shared by all instances; each member passes it to PatchProxy.isSupport and
         * PatchProxy.accessDispatch.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null;

        init {
            b.a("209505329678499692bc39fc8ac05d98")
        }
    }
}
