package unnamed

import com.meituan.ai.speech.tts.data.TtsTask as TtsItem

/**
 * 任务集合
 */
interface TtsItemCollection : Collection<TtsItem> {

}
