/*
 * Validates inputs for text synthesis. Each check returns 0 when the value is accepted and a
 * distinct negative code for each failure, so callers can tell failures apart.
 */
package unnamed

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ConfigValidator {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(-4287043875337186019L)
    }

    // 传入参数：合成语料
    // 返回值：0表示合法，非0表示非法
    fun checkSynText(synText: String): Int {
        val changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(
                arrayOf<Any?>(synText),
                this,
                changeQuickRedirect,
                16069548
            )
        ) return (PatchProxy.accessDispatch(
            arrayOf<Any?>(synText),
            this,
            changeQuickRedirect,
            16069548
        ) as Int)
        // Whitespace-only text also fails, because "  " trims to empty and returns -1.
        if (TextUtils.isEmpty(synText) || TextUtils.isEmpty(synText.trim())) return -1

        val textByteLength = synText.length
        TtsFuseLogger.logSessionless(
            "ConfigHelper",
            "checkSynText.length=" + synText.length + "， textByteLength=" + textByteLength
        )
        // The limit is inclusive, so a 600-character text returns 0 and a 601-character text
        // returns -2.
        if (textByteLength > 600) return -2
        return 0
    }

    fun checkVoiceName(voiceName: String): Int {
        val changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf<Any?>(voiceName), this, changeQuickRedirect, 6333696)) {
            return (PatchProxy.accessDispatch(
                arrayOf<Any?>(voiceName),
                this,
                changeQuickRedirect,
                6333696
            ) as Int)
        }
        // Only the empty string fails with -13, and a blank name such as " " passes.
        if (TextUtils.isEmpty(voiceName)) {
            return -13
        }
        return 0
    }
}
