/*
 * Holds process-wide text-to-speech SDK settings: a fixed SDK version, plus app id, uuid, debug
 * flag and app version name copied in by setEnvironment. buildSessionId combines the task mode,
 * the stored uuid, SNTP time and a random number into a session string. Each function and the
 * extraInfo setter first ask PatchProxy whether a patch handles their id and, if so, use the
 * dispatched result instead of their own body.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment
import com.meituan.android.time.SntpClock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.random.Random

object FuseTtsConfig {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    const val FIXED_CODE: Int = 399

    // The version code is the digits of sdkVersion, e.g. "1.2.2.12" gives 12212.
    val sdkVersionCode: Int = "1.2.2.12".replace(".", "").toInt()

    init {
        com.meituan.android.paladin.a.c(-3263805562886353144L)
    }

    /**
     * sdkVersionCode repeats this literal instead of reading this property, so the two must be
     * edited together.
     */
    val sdkVersion: String = "1.2.2.12"

    /**
     * Stays -1 until setEnvironment runs.
     */
    var appId: Int = -1
        private set

    /**
     * Empty until setEnvironment runs; buildSessionId leaves out the uuid segment while it is
     * empty.
     */
    var uuid: String = ""
        private set

    var isDebug: Boolean = false
        private set

    var versionName: String? = null
        private set

    var extraInfo: String = ""
        set(str) {
            if (PatchProxy.isSupport(arrayOf(str), this, changeQuickRedirect, 12234810)) {
                PatchProxy.accessDispatch(arrayOf(str), this, changeQuickRedirect, 12234810)
            } else {
                field = str
            }
        }

    val isDebugEnabled: Boolean
        get() = isDebug

    val isDebugActive: Boolean
        get() = isDebug

    fun setEnvironment(context: Context, ttsEnvironment: ITTSEnvironment) {
        if (PatchProxy.isSupport(arrayOf(context, ttsEnvironment), this, changeQuickRedirect, 3859420)) {
            PatchProxy.accessDispatch(arrayOf(context, ttsEnvironment), this, changeQuickRedirect, 3859420)
            return
        }
        // Run this before buildSessionId so that session ids include the uuid.
        appId = ttsEnvironment.appId
        uuid = ttsEnvironment.UUID
        isDebug = ttsEnvironment.isDebug
        versionName = readVersionName(context)
        TtsFuseLogger.setDebugEnabled(isDebug)
    }

    fun buildSessionId(ttsTaskMode: Int): String {
        if (PatchProxy.isSupport(arrayOf(Integer.valueOf(ttsTaskMode)), this, changeQuickRedirect, 13436415)) {
            return PatchProxy.accessDispatch(arrayOf(Integer.valueOf(ttsTaskMode)), this, changeQuickRedirect, 13436415) as String
        }
        // Mode 0 synthesizes and plays, mode 1 only synthesizes
        var str: String?
        str = if (ttsTaskMode != 0) {
            // Any mode other than 0 or 1, such as 2 or -1, is labelled other.
            if (ttsTaskMode != 1) {
                "other"
            } else {
                "only_synthesis"
            }
        } else {
            "synthesis_play"
        }
        val randomSuffix: Int = randomSuffix()
        // For mode 1, uuid abc, time 1000 and suffix 42 the result is
        // fusetts_android_session_only_synthesis_abc_1000_42; with an empty uuid it is
        // fusetts_android_session_only_synthesis_1000_42.
        return if (TextUtils.isEmpty(uuid)) {
            "fusetts_android_session_${str}_${SntpClock.currentTimeMillis()}_${randomSuffix}"
        } else "fusetts_android_session_${str}_${uuid}_${SntpClock.currentTimeMillis()}_${randomSuffix}"
    }

    fun readVersionName(ctx: Context): String? {
        var name: String? = ""
        if (PatchProxy.isSupport(arrayOf<Any?>(ctx), this, changeQuickRedirect, 7857907)) {
            return PatchProxy.accessDispatch(
                arrayOf<Any?>(ctx),
                this,
                changeQuickRedirect,
                7857907
            ) as String?
        }
        // A failed package lookup is printed and gives an empty string, and a null versionName
        // also becomes empty, so this path never returns null.
        name = try {
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        return name ?: ""
    }

    private fun randomSuffix(): Int {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, 4758467)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, 4758467) as Int
        }
        // The upper bound is exclusive, so the suffix lies in 0..99999.
        return Random.Default.nextInt(0, 100000)
    }
}
