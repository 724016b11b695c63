/*
 * Process-wide holder of the storage channel name used to resolve directories through
 * CIPStorageCenter. init should run first: it initialises the storage center with the given
 * environment and replaces the default channel with channel_channelSub. Each getter hands the
 * current channel, a storage config and the external flag to resolveFile.
 */
package unnamed

import android.content.Context
import com.meituan.android.cipstorage.CIPStorageCenter
import java.io.File

object StorageManager2 {
    init {
        com.meituan.android.paladin.a.c(785670458606851979L)
    }

    @JvmField
    var channelName: String = "kdb_storage"

    private fun resolveFile(channelName: String, dirName: String?, config: StorageConfig, external: Boolean): File {

        return if (external) {
            CIPStorageCenter.requestExternalFilePath(null, channelName, dirName, config)
        } else {
            CIPStorageCenter.requestFilePath(null, channelName, dirName, config)
        }
    }

    fun init(context: Context, channel: String, channelSub: String, config: com.meituan.android.cipstorage.CipsEnvironment?) {
        CIPStorageCenter.initWithEnvironment(context, config)
        // Example: channel "a" and channelSub "b" give the channel name "a_b".
        this.channelName = "${channel}_${channelSub}"
    }

    fun getNonUserCacheDir(dirName: String?): File {

        // Reads channelName at call time, so directories resolved before init use the default
        // channel.
        return resolveFile(this.channelName, dirName, StorageConfig.CONFIG_NON_USER_CACHE, true)
    }

    fun getNonUserStorageDir(dirName: String?): File {

        return resolveFile(this.channelName, dirName, StorageConfig.CONFIG_NON_USER_STORAGE, true)
    }

    fun getUserStorageDir(dirName: String?): File {

        return resolveFile(this.channelName, dirName, StorageConfig.CONFIG_USER_STORAGE, true)
    }
}
