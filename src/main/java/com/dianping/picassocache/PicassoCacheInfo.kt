/*
 * Same mutable fields as PicassoCacheFile minus hashcode; every field is nullable and starts as
 * null.
 */
package com.dianping.picassocache

import com.meituan.android.paladin.b

class PicassoCacheInfo {
    var name: String? = null
    var content: String? = null
    var names: Array<String>? = null

    companion object {
        init {
            b.a("c06ce78fdf18ec9289cc070f66c57c9b")
        }
    }

}
