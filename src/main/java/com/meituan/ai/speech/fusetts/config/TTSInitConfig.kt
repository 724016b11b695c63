/*
 * Holds the general SDK setup: the synthesis cache size, the dyLoader flag, the default offline
 * voice and language, and the voice and language lists. ITTSEnvironment.ttsInitConfig builds it
 * with these defaults. The setters for cache size, voice and language, the constructor and
 * toString first consult PatchProxy with the companion redirect; when it handles the call, they
 * return its result or stop there. Only the cache size setter checks its input.
 */
package com.meituan.ai.speech.fusetts.config

import android.support.annotation.Keep

import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 用于sdk 配置
 */
@Keep
class TTSInitConfig {
    /**
     * 合成缓存区大小
     */
    var cacheMaxSize = 100
        set(cacheMaxSize) {
            // A dispatched call returns before the range check below, so no bound is enforced on
            // that path.
            if (PatchProxy.isSupport(
                    arrayOf<Any>(cacheMaxSize),
                    this,
                    changeQuickRedirect,
                    6264118
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any>(cacheMaxSize),
                    this,
                    changeQuickRedirect,
                    6264118
                )
                return
            }
            // The accepted range is 50 to 500 inclusive. For example, 50 and 500 are stored, while
            // 49 or 501 throw a RuntimeException and leave the old value in place. The starting
            // 100 is set by the initializer and never passes through this check.
            if (cacheMaxSize < 50 || cacheMaxSize > 500) {
                throw RuntimeException("缓存区大小不可过大或过小")
            }
            field = cacheMaxSize
        }

    /**
     * 是否使用 dyLoader 加载库
     */
    var shouldUseDyLoader = false

    /**
     * 初始化默认发音人
     */
    var defaultOfflineVoiceName = "xiaoyu"
        set(defaultOfflineVoiceName) {
            // Without a redirect, the new voice name is stored with no checks, and nothing here
            // ties it to offlineVoiceNameList.
            if (PatchProxy.isSupport(
                    arrayOf<Any>(defaultOfflineVoiceName),
                    this,
                    changeQuickRedirect,
                    11029185
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any>(defaultOfflineVoiceName),
                    this,
                    changeQuickRedirect,
                    11029185
                )
                return
            }
            field = defaultOfflineVoiceName
        }

    /**
     * 初始化默认发音人语言
     */
    var defaultLanguage = ""
        set(defaultLanguage) {
            // Without a redirect, the value is stored as given; it is not checked against
            // languageList.
            if (PatchProxy.isSupport(
                    arrayOf<Any>(defaultLanguage),
                    this,
                    changeQuickRedirect,
                    6411929
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any>(defaultLanguage),
                    this,
                    changeQuickRedirect,
                    6411929
                )
                return
            }
            field = defaultLanguage
        }

    /**
     * 合成语言支持的发音人
     */
    var offlineVoiceNameList: List<String>? = null

    /**
     * 合成语言支持的发音人语言
     */
    var languageList: List<String>? = null

    /**
     * 初始化TTS配置
     */
    init {
        // This runs after the property initializers, so the defaults are already set, and any
        // dispatched result is discarded.
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, 29627)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, 29627)
        }
    }

    /**
     * @return 配置输出
     */
    override fun toString(): String {
        // The text returned without a redirect includes the cache size, the initial voice and the
        // voice list, but not the language fields or the dyLoader flag.
        val patchRedirect: ChangeQuickRedirect? = changeQuickRedirect
        return if (PatchProxy.isSupport(arrayOfNulls(0), this, patchRedirect, 13248021)) {
            PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                patchRedirect,
                13248021
            ) as String
        } else {
            """
            -----------配置信息-------------------
            合成缓存区大小=$cacheMaxSize
            初始发音人=$defaultOfflineVoiceName
            加载发音人列表=$offlineVoiceNameList
            -----------END-------------------
        """.trimIndent()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.record(4031105997788590963L)
        }
    }
}
