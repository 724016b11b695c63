/*
 * Opens the custom audio screen: onCreate sets activity_custom_audio_layout and hides the action
 * bar. The constructor and onCreate each check PatchProxy against the shared changeQuickRedirect
 * field first, and they run their own code only when no replacement is reported for them.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.common.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CustomAudioActivity : BaseHoraiActivity() {
    /**
     * One static field for the class, reachable from Java as a field rather than through a
     * companion getter.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false,
                        "e17ba44c5d7134d746096440dca8a5ce", 4611686018427387904L,
                        arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false,
                    "e17ba44c5d7134d746096440dca8a5ce", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    /**
     * If PatchProxy reports a replacement, the early return means none of the lines below run, not
     * even the super call.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect,
                        false, "361c9bfdd52b24ed70079a8773260ff7", 4611686018427387904L,
                        arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect,
                    false, "361c9bfdd52b24ed70079a8773260ff7",
                    arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
            return
        }

        // Call super.onCreate before setContentView; Android fails the activity if the super call
        // is skipped.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_audio_layout)
        hideActionBar()
    }
}
