/*
 * A Gson adapter that turns a JSON value into a ResourceType by reading it as text and passing it
 * to ResourceType.Companion.fromString; ResourceItem attaches it to its type field.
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

/**
 * Resource type deserializer
 */
@Keep
public class ResourceTypeDeserializer : JsonDeserializer<ResourceType> {
    public override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ResourceType {
        val params = arrayOf<Any?>(json, typeOfT, context)
        val patch: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(params, this, patch, 1987478)) {
            return PatchProxy.accessDispatch(params, this, patch, 1987478) as ResourceType
        }
        // asString throws for a JSON object, so such a value fails the parse; fromString decides
        // which strings are accepted and what unknown ones become.
        val typeStr: String = json.asString
        return ResourceType.Companion.fromString(typeStr)
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(2050324957903697333L)
        }
    }
}
