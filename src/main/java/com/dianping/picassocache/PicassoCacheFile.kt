/*
 * Mutable holder for a cache entry's name, content and names; reading hashcode before assigning it
 * throws.
 */
package com.dianping.picassocache

import com.meituan.android.paladin.b

class PicassoCacheFile {

    var name: String? = null
    var content: String? = null
    var names: Array<String>? = null
    lateinit var hashcode:String

    companion object {
        init {
            b.a("132feca63eb538e2ce35cff85d7619ed")
        }
    }
}
