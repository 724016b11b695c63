/*
 * Value holder of a name, an optional url and an integer type. Equality, hashing and the string
 * form all use these three fields, so items with the same values count as equal in sets and maps.
 * Every method first checks PatchProxy for its id and, when a redirect exists, returns the
 * dispatched result cast to the expected type.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The fields are mutable, so changing one after the item is stored in a hash set or map changes
 * its hashCode.
 */
class KVItem(@JvmField var name: String, @JvmField var url: String?, @JvmField var type: Int)
{

    companion object
    {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init
        {
            com.meituan.android.paladin.a.c(-5230046205529392480)
        }
    }

    init
    {
        if (PatchProxy.isSupport(arrayOf(name, url, type), this, KVItem.changeQuickRedirect, 6728425)) {
            PatchProxy.accessDispatch(arrayOf(name, url, type), this, KVItem.changeQuickRedirect, 6728425)
        }
    }

    override fun equals(other: Any?): Boolean
    {
        if (!PatchProxy.isSupport(arrayOf(other), this, KVItem.changeQuickRedirect, 1973092)) {
            if (this === other) return true
            if (other !is KVItem) return false

            return (name == other.name && url == other.url && type == other.type)
        } else {
            return PatchProxy.accessDispatch(arrayOf(other), this, KVItem.changeQuickRedirect, 1973092) as Boolean
        }
    }

    override fun hashCode(): Int
    {
        if (!PatchProxy.isSupport(arrayOf(), this, KVItem.changeQuickRedirect, 7867952)) {
            var result = name.hashCode()
            // A null url adds 0; e.g. name hash h, url null and type 2 give 31*(31*h+0)+2.
            result = 31 * result + (url?.hashCode() ?: 0)
            result = 31 * result + type
            return result
        } else {
            return PatchProxy.accessDispatch(arrayOf(), this, KVItem.changeQuickRedirect, 7867952) as Int
        }
    }

    override fun toString(): String
    {
        if (!PatchProxy.isSupport(arrayOf(), this, KVItem.changeQuickRedirect, 8570596)) {
            return "KVItem(n=$name, url=$url, type=$type)"
        } else {
            return PatchProxy.accessDispatch(arrayOf(), this, KVItem.changeQuickRedirect, 8570596) as String
        }
    }
}
