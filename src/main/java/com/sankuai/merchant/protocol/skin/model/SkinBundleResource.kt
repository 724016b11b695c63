/*
 * Holds a tagged list of resource assets and answers lookups over it by type or by name. Each
 * lookup first asks PatchProxy whether a patch is registered for its method id. If one is, the
 * lookup returns the dispatched result cast to its own return type; otherwise it scans items in
 * list order. The only shared state is the companion's changeQuickRedirect, which starts as null.
 */
package com.sankuai.merchant.protocol.skin.model

import android.support.annotation.Keep
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class SkinBundleResource(val tag: String, val items: List<ResourceAsset> = emptyList()) {

    init {
        val objArr = arrayOf<Any?>(tag, items)
        val changeQuickRedirect2 = changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 570862)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 570862)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getResourceAssetsByType(resourceType: ResourceType): List<ResourceAsset> {
        val objArr = arrayOf<Any?>(resourceType)
        val changeQuickRedirect2 = changeQuickRedirect
        return if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7022385)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7022385) as List<ResourceAsset>
        } else {
            // Keeps list order and yields an empty list when items is empty or no asset has the
            // type.
            items.filter { it.type == resourceType }
        }
    }

    fun getResourceAssetByName(assetName: String): ResourceAsset? {
        val objArr = arrayOf<Any?>(assetName)
        val changeQuickRedirect2 = changeQuickRedirect
        return if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6780148)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6780148) as ResourceAsset?
        } else {
            // Stops at the first match, so with duplicate names only the earliest asset is ever
            // returned; null when none match.
            items.firstOrNull { it.name == assetName }
        }
    }

    fun getResourceAssetByType(resourceType: ResourceType): ResourceAsset? {
        val objArr = arrayOf<Any?>(resourceType)
        val changeQuickRedirect2 = changeQuickRedirect
        return if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14434605)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14434605) as ResourceAsset?
        } else {
            // Unlike getResourceAssetsByType, of two assets with the same type only the earlier
            // one is returned.
            items.firstOrNull { it.type == resourceType }
        }
    }

    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(6486786909408164026L)
        }
    }
}
