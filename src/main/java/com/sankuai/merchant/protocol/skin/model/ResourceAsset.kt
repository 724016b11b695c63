/*
 * A value type naming one resource with its type and path. equals, hashCode and toString all read
 * the same three fields, so two assets count as equal exactly when all three match. Each of these
 * methods first asks PatchProxy whether the shared changeQuickRedirect handles the call. If it
 * does, the method returns the dispatched result instead of running its own body.
 */
package com.sankuai.merchant.protocol.skin.model

import android.support.annotation.Keep
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
public data class ResourceAsset(
    public var name: String,
    public var type: ResourceType,
    public var path: String
) {
    public override fun equals(other: Any?): Boolean {
        val params = arrayOf<Any?>(other)
        val patch: ChangeQuickRedirect? = changeQuickRedirect
        // When a redirect is installed and supports this method, its result is cast to Boolean and
        // returned, and the field comparison below never runs.
        if (PatchProxy.isSupport(params, this, patch, 11761814)) {
            return PatchProxy.accessDispatch(params, this, patch, 11761814) as Boolean
        }
        if (this === other) return true
        if (other !is ResourceAsset) return false
        return name == other.name && type == other.type && path == other.path
    }

    public override fun hashCode(): Int {
        val params = arrayOfNulls<Any>(0)
        val patch: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(params, this, patch, 7409560)) {
            return PatchProxy.accessDispatch(params, this, patch, 7409560) as Int
        }
        var result: Int = name.hashCode()
        // Fold with multiplier 31: field hashes 1, 2, 3 give (1*31+2)*31+3 = 1026, and overflow
        // wraps within Int.
        result = result * 31 + type.hashCode()
        result = result * 31 + path.hashCode()
        return result
    }

    public override fun toString(): String {
        val params = arrayOfNulls<Any>(0)
        val patch: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(params, this, patch, 2891015)) {
            return PatchProxy.accessDispatch(params, this, patch, 2891015) as String
        }
        return "ResourceAsset(name=$name, type=$type, path=$path)"
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(6556858252001620468L)
        }
    }
}
