/*
 * Lets Gson turn a JSON value into a SkinStatus by reading it as an int and handing it to
 * SkinStatus.fromValue. When PatchProxy reports a registered patch for this method, the dispatched
 * result is cast and returned instead.
 */
package com.sankuai.merchant.protocol.skin.model

import android.support.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.reflect.Type

@Keep
class SkinStatusDeserializer : JsonDeserializer<SkinStatus> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SkinStatus {
        val objArr = arrayOf<Any?>(json, typeOfT, context)
        val changeQuickRedirect2 = changeQuickRedirect
        return if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11846968)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11846968) as SkinStatus
        } else {
            // Gson's asInt throws for objects, arrays and non-numeric strings, so such input fails
            // deserialization instead of producing a status.
            SkinStatus.fromValue(json.asInt)
        }
    }

    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(5798399663277817256L)
        }
    }
}
