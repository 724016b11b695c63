/*
 * Holds the built-in voice settings: the initial voice, the default language, the language and
 * voice lists, a flag for loading the library by dynamic loader, and a retry count for library
 * requests. The two string setters, the constructor and toString first ask PatchProxy whether the
 * shared companion redirect handles the call. If it does, they dispatch to it and return without
 * running their own bodies. None of the fields here checks the values it is given.
 */
package com.meituan.ai.speech.fusetts.config

import android.support.annotation.Keep

import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * tts内置发音人 配置
 */
@Keep
class TTSEmbedInitConfig {
    /**
     * 是否用动态加载器加载内置so
     */
    var isLoadLibraryByDynLoader = false

    /**
     * 初始化加载内置发音人
     */
    var ttsEmbedInitVoiceName = "xiaoyu"
        set(ttsEmbedInitVoiceName) {
            // If the redirect handles the call, the early return leaves the backing field
            // unchanged, so it keeps its earlier value, such as the initial xiaoyu; otherwise the
            // new name is stored as given.
            if (PatchProxy.isSupport(
                    arrayOf<Any>(ttsEmbedInitVoiceName),
                    this,
                    changeQuickRedirect,
                    131818
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any>(ttsEmbedInitVoiceName),
                    this,
                    changeQuickRedirect,
                    131818
                )
                return
            }
            field = ttsEmbedInitVoiceName
        }

    /**
     * 默认发音人语言
     */
    var ttsEmbedDefaultLanguage = "zh_CN"
        set(ttsEmbedDefaultLanguage) {
            // Follows the same dispatch-then-store order as the voice setter, so the default zh_CN
            // stays in place until an assignment that no redirect handles replaces it.
            if (PatchProxy.isSupport(
                    arrayOf<Any>(ttsEmbedDefaultLanguage),
                    this,
                    changeQuickRedirect,
                    1814141
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any>(ttsEmbedDefaultLanguage),
                    this,
                    changeQuickRedirect,
                    1814141
                )
                return
            }
            field = ttsEmbedDefaultLanguage
        }

    /**
     * 支持的合成语言
     */
    var ttsEmbedLoadLanguageList: List<String>? = null

    /**
     * 合成语言支持的发音人
     */
    var ttsEmbedLoadVoiceNameList: List<String>? = null

    /**
     * so请求库失败重试次数
     */
    var embedSoTryCount = 5

    /**
     * 初始化TTS内置配置
     */
    init {
        // Any dispatched result is ignored here. The property initializers above have already run,
        // so the defaults are in place whether or not the call dispatches.
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, 8984366)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, 8984366)
        }
    }

    /**
     * @return 配置输出
     */
    override fun toString(): String {
        // The redirect is read once into a local, so the check and the dispatch use the same
        // reference. The text returned without a redirect shows only the initial voice and the
        // voice list.
        val patchRedirect: ChangeQuickRedirect? = changeQuickRedirect
        return if (PatchProxy.isSupport(arrayOfNulls(0), this, patchRedirect, 1345505)) {
            PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                patchRedirect,
                1345505
            ) as String
        } else {
            """
            -----------配置信息-------------------
            初始发音人=$ttsEmbedInitVoiceName
            加载发音人列表=$ttsEmbedLoadVoiceNameList
            -----------END-------------------
        """.trimIndent()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.record(-3357223428318899604L)
        }
    }
}
