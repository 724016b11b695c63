/*
 * Holds process-wide mutable text-to-speech defaults in a singleton object. The setters of appKey,
 * voiceName, language and ttsMode first ask PatchProxy whether changeQuickRedirect handles the
 * given method id. If it does, the call is dispatched and the stored value is left unchanged.
 * Every string starts empty until it is assigned.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object TtsDefaults {
    init {
        com.meituan.android.paladin.a.c(4139366261720574131L)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    var appKey: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 10939906)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 10939906)
                return
            }
            field = value
        }
    var voiceName: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 14084183)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 14084183)
                return
            }
            field = value
        }
    var language: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 15258674)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 15258674)
                return
            }
            field = value
        }
    /**
     * Starts at 230. This field and the three below it are assigned directly, with no PatchProxy
     * check.
     */
    var sampleRate: Int = 230
    var secretKey: String = ""
    var uuid: String = ""
    var segmentId: String = ""
    var ttsMode: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, 3092746)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, 3092746)
                return
            }
            field = value
        }
}
