/*
 * Returns the version of a named voice from DddResourceManager, unless a PatchProxy dispatch
 * supplies the result first.
 */
package unnamed

import com.meituan.ai.speech.fusetts.embed.dddresource.DddResourceManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object VoiceVersion {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmField
    val VOICE_NAME_PATTERN: String = "^[_a-z0-9]+$"

    init {
        com.meituan.android.paladin.a.c(-4434260186016725978L)
    }

    fun getVersion(voiceName: String): String {
        val params = arrayOf<Any>(
            voiceName
        )

        // Robust hot-patch hook
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 15638618)) {
            return PatchProxy.accessDispatch(params, this, changeQuickRedirect, 15638618) as String
        }
        val resourceManager = DddResourceManager
        // An unknown name gives "noVersion", while a known name whose version is null gives an
        // empty string, so callers can tell the two cases apart.
        return if (resourceManager.isVoiceNameExist(voiceName)) resourceManager.getVoiceNameVersion(voiceName) ?: "" else "noVersion"
    }
}
