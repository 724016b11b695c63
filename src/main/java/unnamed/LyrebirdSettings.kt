/*
 * Reads and writes two persisted values, an on/off switch and a mock URL, in the CIPStorageCenter
 * store named "environment". Each getter pairs with its setter through a shared key, "lyrebird_on"
 * or "urlLyrebirdEditText", so renaming one side would make reads fall back to their defaults.
 * Every method first offers its arguments to PatchProxy under its own method number and touches
 * storage only when no redirect applies.
 */
package unnamed

import android.content.Context
import com.meituan.android.cipstorage.CIPStorageCenter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object LyrebirdSettings {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Returns false when the switch has never been stored.
     */
    fun isLyrebirdOn(context: Context): Boolean {
        val iArr = arrayOf<Any?>(context)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        // The store is opened from context.applicationContext on each call, so the same store is
        // reached whatever Context the caller passes.
        return if (PatchProxy.isSupport(
                iArr,
                this,
                changeQuickRedirect,
                16060535
            )
        ) PatchProxy.accessDispatch(
            iArr,
            this,
            changeQuickRedirect,
            16060535
        ) as Boolean else CIPStorageCenter.instance(context.applicationContext, "environment", 2)
            .getBoolean("lyrebird_on", false)
    }

    /**
     * Returns an empty string when no URL has been stored.
     */
    fun getMockUrl(context: Context): String {
        val iArr = arrayOf<Any?>(context)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        return if (PatchProxy.isSupport(
                iArr,
                this,
                changeQuickRedirect,
                10833651
            )
        ) PatchProxy.accessDispatch(
            iArr,
            this,
            changeQuickRedirect,
            10833651
        ) as String else CIPStorageCenter.instance(context.applicationContext, "environment", 2)
            .getString("urlLyrebirdEditText", "")
    }

    /**
     * Stores mockUrl as given, including an empty string, and getMockUrl returns that value
     * afterwards.
     */
    fun setMockUrl(context: Context, mockUrl: String) {
        val iArr = arrayOf<Any?>(context, mockUrl)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(
                iArr,
                this,
                changeQuickRedirect,
                12772816
            )
        ) {
            PatchProxy.accessDispatch(
                iArr,
                this,
                changeQuickRedirect,
                12772816
            )
        } else CIPStorageCenter.instance(context.applicationContext, "environment", 2)
            .setString("urlLyrebirdEditText", mockUrl)
    }

    fun setLyrebirdOn(context: Context, z: Boolean) {
        // The Boolean goes to PatchProxy as a Byte, 1 for true and 0 for false, while storage
        // receives z unchanged.
        val iArr = arrayOf<Any?>(context, (if (z) 1 else 0).toByte())
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(
                iArr, this, changeQuickRedirect, 13043429
            )
        ) {
            PatchProxy.accessDispatch(
                iArr, this,
                changeQuickRedirect, 13043429
            )
        } else CIPStorageCenter.instance(context.applicationContext, "environment", 2)
            .setBoolean("lyrebird_on", z)
    }

    init {
        com.meituan.android.paladin.a.c(7684566712509798996L)
    }
}
