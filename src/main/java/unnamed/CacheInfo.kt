/*
 * Holds the parameters of one text-to-speech synthesis request, together with a voice resource
 * version and an SDK version, and turns them into a cache key string and a readable description.
 * The constructor copies text, speaker, speed, volume, encoding and sample rate from the config.
 * cacheKey joins those values in a fixed order, so a change in any of them gives a different key.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CacheInfo(config: TtsSynthesisParams, voiceResourceVersion: String, sdkVersion: String) {
    var text = ""
    var voiceName = ""
    var speed = 0
    var volume = 0
    var audioFormat = ""
    var sampleRate = 0
    var voiceResourceVersion = ""
    var sdkVersion = ""
    init {
        // When PatchProxy.isSupport reports a redirect for this method id, accessDispatch runs
        // instead and none of the fields is copied, so each field keeps its empty or zero default.
        if (PatchProxy.isSupport(arrayOf(config, voiceResourceVersion, sdkVersion), this, changeQuickRedirect, 4068994)) {
            PatchProxy.accessDispatch(arrayOf(config, voiceResourceVersion, sdkVersion), this, changeQuickRedirect, 4068994)
        } else {
            text = config.text
            voiceName = config.speaker
            speed = config.speed
            volume = config.volume
            audioFormat = config.encoding
            sampleRate = config.sampleRate
            this.voiceResourceVersion = voiceResourceVersion
            this.sdkVersion = sdkVersion
        }
    }

    /**
     * Lists sdkVersion before voiceResourceVersion, the reverse of their order in cacheKey.
     */
    override fun toString(): String {
        return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 10645573)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, 10645573) as String
        } else "CacheInfo [text=" + this.text + ", voiceName=" + this.voiceName + ", speed=" + this.speed + ", volume=" + this.volume + ", audioFormat=" + this.audioFormat + ", sampleRate=" + this.sampleRate + ", sdkVersion=" + this.sdkVersion + ", voiceResourceVersion=" + this.voiceResourceVersion + "]"
    }

    /**
     * Values are joined with underscores and nothing is escaped. For example, text "hi", voice
     * "v", speed 5, volume 50, format "pcm", rate 16000 and versions "1" and "2" give
     * "android_tts_cache_hi_v_5_50_pcm_16000_1_2".
     */
    fun cacheKey(): String {
        return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 14206271)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, 14206271) as String
        } else "android_tts_cache_" + this.text + "_" + this.voiceName + "_" + this.speed + "_" + this.volume + "_" + this.audioFormat + "_" + this.sampleRate + "_" + this.voiceResourceVersion + "_" + this.sdkVersion
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(3933657752106425708L)
        }
    }
}
