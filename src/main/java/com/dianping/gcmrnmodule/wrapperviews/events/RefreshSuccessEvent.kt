/*
 * Defines a wrapper event that passes its type code and optional JSON to the parent and always
 * reports the name onRefreshSuccess. Each construction reads the shared static redirect field, so
 * a patch can take over the constructor.
 */
package com.dianping.gcmrnmodule.wrapperviews.events

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class RefreshSuccessEvent(type: Int, json: JSONObject?) : WrapperEvent(type, json) {
    init {
        // The type is boxed so both arguments fit one Object array for the patch calls.
        val args = arrayOf<Any?>(Integer.valueOf(type), json)
        val changeQuickRedirect: ChangeQuickRedirect? = RefreshSuccessEvent.changeQuickRedirect
        // Hot-patch hook: hand the call to an installed patch if one supports it
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "03a8a2b8005d3c108fb2d83045723102", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "03a8a2b8005d3c108fb2d83045723102")
        }
    }

    public companion object {
        /**
         * Exposed as a plain static field so Java code can set it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.b.a("6279a7b3b2dca3756315bec3c3073ddb")
        }
    }

    /**
     * The name depends on neither type nor json.
     */
    public override fun getEventName(): String {
        return "onRefreshSuccess"
    }
}
