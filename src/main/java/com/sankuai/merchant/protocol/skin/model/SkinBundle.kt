/*
 * A value type describing one skin package for a scene: its version, the URL and MD5 of its
 * resource zip, status, three time fields, priority and resource items. Gson reads status through
 * SkinStatusDeserializer, while the other fields use default handling. equals, hashCode and
 * toString span all ten properties, and each first hands the call to the shared patch redirect
 * when PatchProxy reports support.
 */
package com.sankuai.merchant.protocol.skin.model

import android.support.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
public data class SkinBundle(
    public var sceneId: String,
    public var version: Int,
    public var resourceZipUrl: String,
    public var resourceZipMd5: String,
    @JsonAdapter(com.sankuai.merchant.protocol.skin.model.SkinStatusDeserializer::class) public var status: SkinStatus = SkinStatus.ACTIVE,
    public var startTime: Long = 0,
    public var endTime: Long = 0,
    public var preloadTime: Long = 0,
    public var priority: Int = 0,
    public var items: List<ResourceItem> = emptyList()
) {
    public override fun equals(other: Any?): Boolean {
        val params = arrayOf<Any?>(other)
        val patch: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(params, this, patch, 12236185)) {
            return PatchProxy.accessDispatch(params, this, patch, 12236185) as Boolean
        }
        if (this === other) return true
        if (other !is SkinBundle) return false
        // items is compared as a List, element by element in order with ResourceItem.equals, so
        // the same items in another order make two bundles unequal.
        return sceneId == other.sceneId && version == other.version && resourceZipUrl == other.resourceZipUrl && resourceZipMd5 == other.resourceZipMd5 && status == other.status && startTime == other.startTime && endTime == other.endTime && preloadTime == other.preloadTime && priority == other.priority && items == other.items
    }

    public override fun hashCode(): Int {
        val params = arrayOfNulls<Any>(0)
        val patch: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(params, this, patch, 1409972)) {
            return PatchProxy.accessDispatch(params, this, patch, 1409972) as Int
        }
        var result: Int = sceneId.hashCode()
        result = result * 31 + version
        result = result * 31 + resourceZipUrl.hashCode()
        result = result * 31 + resourceZipMd5.hashCode()
        result = result * 31 + status.hashCode()
        // Long.hashCode xors the high and low 32 bits, so a time of 0 adds nothing and a time of
        // 1L shl 32 hashes to 1.
        result = result * 31 + startTime.hashCode()
        result = result * 31 + endTime.hashCode()
        result = result * 31 + preloadTime.hashCode()
        result = result * 31 + priority
        // The List hash depends on element order, which matches the ordered comparison in equals.
        result = result * 31 + items.hashCode()
        return result
    }

    public override fun toString(): String {
        val params = arrayOfNulls<Any>(0)
        val patch: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(params, this, patch, 9837324)) {
            return PatchProxy.accessDispatch(params, this, patch, 9837324) as String
        }
        return "SkinBundle(sceneId=$sceneId, version=$version, resourceZipUrl=$resourceZipUrl, resourceZipMd5=$resourceZipMd5, status=$status, startTime=$startTime, endTime=$endTime, preloadTime=$preloadTime, priority=$priority, items=$items)"
    }

    public companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(-2378630375065784732L)
        }
    }
}
