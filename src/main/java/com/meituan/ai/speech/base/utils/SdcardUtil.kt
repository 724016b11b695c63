/*
 * Resolves cache directories for the speech SDK's storage channel and creates them on first use.
 * Each method first asks PatchProxy whether the shared changeQuickRedirect handler takes the call;
 * if so, it returns that result cast to the expected type, otherwise it runs its own body.
 * createCacheFolder relies on sdCardExists to choose between external and internal storage.
 */
package com.meituan.ai.speech.base.utils

import android.content.Context
import android.os.Environment
import android.support.annotation.Keep
import com.meituan.android.cipstorage.StorageBucket
import com.meituan.android.cipstorage.StorageItem
import com.meituan.android.paladin.PaladinLoader
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File

@Keep
object SdcardUtil {
    /**
     * Passed to every StorageBucket request, so all directories come from one storage channel.
     */
    const val CIP_STORAGE_CHANNEL_NAME = "ai_speech_sdk"

    /**
     * Shared by all three methods as the redirect they check before running their own bodies.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        PaladinLoader.register("00298d131627554af89f558e7778ffc0")
    }

    @Keep
    fun sdCardExists(): Boolean = if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "a0c0dd210bb171841adbcb8031210c5a", 4611686018427387904L)) PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "a0c0dd210bb171841adbcb8031210c5a") as Boolean else Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    @Keep
    fun getExternalCacheDir(context: Context): File {
        // Always asks for external storage with an empty folder name and never checks
        // sdCardExists; the File is returned even if mkdirs fails.
        return if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, false, "3e57c3c756688b7b6e51242843b7de2a", 4611686018427387904L)) PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, false, "3e57c3c756688b7b6e51242843b7de2a") as File else StorageBucket.requestExternalDir(context, CIP_STORAGE_CHANNEL_NAME, "", StorageItem.CONFIG_NON_USER_CACHE).apply {
            if (!this.exists()) {
                mkdirs()
            }
        }
    }

    @Keep
    fun createCacheFolder(context: Context, folderName: String): File {
        // Uses internal storage whenever the external state is anything but mounted, for example
        // read-only or removed.
        return if (PatchProxy.isSupport(arrayOf<Any?>(context, folderName), this, changeQuickRedirect, false, "bd58a38e75b0e7636634ad6b661efe0d", 4611686018427387904L)) PatchProxy.accessDispatch(arrayOf<Any?>(context, folderName), this, changeQuickRedirect, false, "bd58a38e75b0e7636634ad6b661efe0d") as File else (if (sdCardExists()) {
            StorageBucket.requestExternalDir(context, CIP_STORAGE_CHANNEL_NAME, folderName, StorageItem.CONFIG_NON_USER_CACHE)
        } else {
            StorageBucket.requestInternalDir(context, CIP_STORAGE_CHANNEL_NAME, folderName, StorageItem.CONFIG_NON_USER_CACHE)
        }).apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }
}
