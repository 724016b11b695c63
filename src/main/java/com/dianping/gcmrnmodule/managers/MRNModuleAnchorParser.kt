/*
 * Converts an array passed from React Native into a list of anchor entries, each holding a module
 * key and a section/row index path. The public entry delegates to buildAnchorList, which first
 * hands the call to a Robust patch if one is installed. Otherwise it converts the ReadableArray
 * through ReadableArrayConverter and reads each element as a map.
 */
package com.dianping.gcmrnmodule.managers

import com.dianping.gcmrnmodule.wrapperviews.base.ReadableArrayConverter
import com.facebook.react.bridge.ReadableArray
import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 锚点解析工具，从 RN 传入的 ReadableArray 转换为 [MRNModuleAnchorManager.AnchorInfo] 列表。
 */
class MRNModuleAnchorParser {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.a("428aecdd502acb5beaba4b9a4093f684")
        }

        @JvmStatic
        fun parseAnchors(array: ReadableArray?): ArrayList<MRNModuleAnchorManager.AnchorInfo>? {
            return MRNModuleAnchorParser.buildAnchorList(array)
        }

        private fun buildAnchorList(array: ReadableArray?): ArrayList<MRNModuleAnchorManager.AnchorInfo>? {
            // Robust hotfix dispatch
            val args = arrayOf<Any?>(array)
            val redirect = MRNModuleAnchorParser.changeQuickRedirect
            // When PatchProxy reports support, the patched result is returned and the parsing
            // below never runs.
            if (PatchProxy.isSupport(args, null, redirect, true, "b3aadc0b6b38a0b87f2642156ceb7b52",
                    4611686018427387904L)) {
                @Suppress("UNCHECKED_CAST")
                return PatchProxy.accessDispatch(args, null, redirect, true,
                        "b3aadc0b6b38a0b87f2642156ceb7b52") as ArrayList<MRNModuleAnchorManager.AnchorInfo>?
            }
            // A null array yields null here, which fails the check below and ends in returning
            // null.
            val anchorList = array?.let { ReadableArrayConverter.readableToArrayList(it) }
            if (anchorList is ArrayList<*>) {
                val list: ArrayList<MRNModuleAnchorManager.AnchorInfo> = ArrayList(anchorList.size)
                @Suppress("UNCHECKED_CAST")
                for (obj in anchorList as ArrayList<HashMap<*, *>>) {
                    val map = obj as Map<*, *>
                    // A missing or non-map anchorIndexPath leaves section and row null, so the
                    // anchor keeps its default index path.
                    val indexPath = map.get("anchorIndexPath") as? HashMap<*, *>
                    val section = indexPath?.get("section")
                    val row = indexPath?.get("row")
                    val anchor = MRNModuleAnchorManager.AnchorInfo()
                    // The string template turns a missing moduleKey into the text "null" rather
                    // than a null field.
                    anchor.moduleKey = "${map.get("moduleKey")}"
                    // Only Int values are copied; a value of any other type, such as a Double,
                    // leaves the field unchanged.
                    if (section != null && section is Int) anchor.indexPath.section = section
                    if (row != null && row is Int) anchor.indexPath.row = row
                    list.add(anchor)
                }
                return list
            }
            return null
        }
    }
}
