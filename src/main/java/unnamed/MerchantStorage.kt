/*
 * Null-tolerant wrapper over one CIPStorageCenter channel for boolean and string settings. When
 * the context is null or the key is null or empty, reads return the caller's default. Writes are
 * also dropped when the value is null. Otherwise each call resolves the store through
 * getStorageCenter.
 */
package unnamed

import android.content.Context
import com.meituan.android.cipstorage.CIPStorageCenter

object MerchantStorage {

    fun getBoolean(context: Context?, key: String?, defaultValue: Boolean): Boolean {
        return if (!(context == null) && !(key == null || key.length == 0)) {
            getStorageCenter(context).getBoolean(key, defaultValue)
        } else defaultValue
    }

    fun getString(context: Context?, key: String?, defaultValue: String): String {
        return if (!(context == null) && !(key == null || key.length == 0)) {
            getStorageCenter(context).getString(key, defaultValue)
        } else defaultValue
    }

    fun putBoolean(context: Context?, key: String?, value: Boolean?) {
        if (!(context == null) && !(key == null || key.length == 0)&&!(value==null)) {
            getStorageCenter(context).setBoolean(key, value)
        }
    }

    fun putString(context: Context?, key: String?, value: String?) {
        if (!(context == null) && !(key == null || key.length == 0)&&!(value==null)) {
            getStorageCenter(context).setString(key, value)
        }
    }

    /**
     * All four accessors share this one channel name, so values are read back only from that
     * channel.
     */
    fun getStorageCenter(context: Context): CIPStorageCenter {
        return CIPStorageCenter.instance(context, "kdb_cip_channel")
    }
}
