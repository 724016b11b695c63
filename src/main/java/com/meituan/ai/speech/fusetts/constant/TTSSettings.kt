/*
 * Holds the TTS module's shared constants: a default voice and language, plus groups of option
 * codes kept in the companion objects of source-retained annotation classes. checkSynthesisMode is
 * the one piece of logic, and it accepts a string only when it equals one of the four
 * synthesis-mode codes.
 */
package com.meituan.ai.speech.fusetts.constant

import android.support.annotation.Keep

@Keep
object TTSSettings {

    const val defaultVoiceName = "xiaoyu"
    const val defaultLanguage = "zh_CN"

    /**
     * SOURCE retention drops this annotation at compile time, so it only marks which parameters
     * take a TaskMode code and nothing can read it at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TaskMode {

        companion object {
            /*** 合成并播放*/
            const val TTS_TASK_SYNTHESIS_AND_PLAY = 0
            /*** 仅仅合成*/
            const val TTS_TASK_ONLY_SYNTHESIS = 1
        }
    }


    @Retention(AnnotationRetention.SOURCE)
    annotation class OutputAudioFormat {

        companion object {
            const val OUTPUT_AUDIO_FORMAT_PCM = "pcm"
            const val OUTPUT_AUDIO_FORMAT_MP3 = "mp3"

        }

    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class SampleRate {
        companion object {
            const val SAMPLE_RATE_8000 = 8000
            const val SAMPLE_RATE_16000 = 16000
            const val SAMPLE_RATE_24000 = 24000
            const val SAMPLE_RATE_32000 = 32000
            const val SAMPLE_RATE_48000 = 48000
        }
    }

    /**
     * The API type and synthesis mode codes are strings rather than ints, so callers must compare
     * against these exact strings; an Int 1 would never match "1".
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SynthesisAPIType {

        companion object {
            const val TTS_SYNTHESIS_API_TYPE_DEFAULT = "0"
            const val TTS_SYNTHESIS_API_TYPE_NEW_API = "1"
            const val TTS_SYNTHESIS_API_TYPE_PROXY = "2"
            const val TTS_SYNTHESIS_API_TYPE_SEGMENT = "3"
        }

    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class SynthesisMode {

        companion object {
            const val TTS_SYNTHESIS_MODE_PRE_ONLINE = "0"// 预合成 + 在线合成
            const val TTS_SYNTHESIS_MODE_ONLINE = "1"       // 在线合成
            const val TTS_SYNTHESIS_MODE_PRE_OFFLINE = "2"  // 预合成 + 离线
            const val TTS_SYNTHESIS_MODE_OFFLINE = "3" // 离线合成
        }

    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class FuseNetMode {

        companion object {
            const val FUSE_NET_MODE_HIGH_SPEED_NETWORK = 0           // 高速网络
            const val FUSE_NET_MODE_HIGH_SPEED_NETWORK_WIFI = 1      // 高速网络+WIFI
            const val FUSE_NET_MODE_NORMAL_NETWORK = 2               // 普通网络
        }
    }

    internal fun checkSynthesisMode(@SynthesisMode synthesisMode: String): Boolean {
        when (synthesisMode) {
            SynthesisMode.TTS_SYNTHESIS_MODE_ONLINE,
            SynthesisMode.TTS_SYNTHESIS_MODE_OFFLINE,
            SynthesisMode.TTS_SYNTHESIS_MODE_PRE_ONLINE,
            SynthesisMode.TTS_SYNTHESIS_MODE_PRE_OFFLINE -> return true
            else -> return false
        }
    }

}
