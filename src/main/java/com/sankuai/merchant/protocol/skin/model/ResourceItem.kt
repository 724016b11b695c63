/*
 * A value type for one resource entry keyed by name, type and tag. When it is read from JSON, the
 * type field goes through ResourceTypeDeserializer instead of Gson's default handling. Its equals,
 * hashCode and toString cover the three fields, and each first hands the call to the shared patch
 * redirect when PatchProxy reports support.
 */
package com.sankuai.merchant.protocol.skin.model

import android.support.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
public data class ResourceItem(
    public var name: String,
    @JsonAdapter(com.sankuai.merchant.protocol.skin.model.ResourceTypeDeserializer::class) public var type: ResourceType,
    public var tag: String
) {
    public override fun equals(other: Any?): Boolean {
        val params = arrayOf<Any?>(other)
        val patch: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(params, this, patch, 3704594)) {
            return PatchProxy.accessDispatch(params, this, patch, 3704594) as Boolean
        }
        if (this === other) return true
        if (other !is ResourceItem) return false
        // Tag takes part in equality, so entries with the same name and type but different tags
        // stay distinct as set members and map keys.
        return name == other.name && type == other.type && tag == other.tag
    }

    public override fun hashCode(): Int {
        val params = arrayOfNulls<Any>(0)
        val patch: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(params, this, patch, 11326243)) {
            return PatchProxy.accessDispatch(params, this, patch, 11326243) as Int
        }
        var result: Int = name.hashCode()
        result = result * 31 + type.hashCode()
        result = result * 31 + tag.hashCode()
        return result
    }

    public override fun toString(): String {
        val params = arrayOfNulls<Any>(0)
        val patch: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(params, this, patch, 2795068)) {
            return PatchProxy.accessDispatch(params, this, patch, 2795068) as String
        }
        return "ResourceItem(name=$name, type=$type, tag=$tag)"
    }

    public companion object {
        /**
         * Compiled as a static field of ResourceItem, it starts null and is shared by every
         * instance.
         */
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(-3238764358712224089L)
        }
    }
}
