package com.meituan.android.cipstorage;

import android.content.Context;

import java.io.File;

/**
 * A channel's storage by its level: files through {@link CIPStorageCenter}'s folders, values
 * through the channel's {@link CIPStorageCenter}.
 */
public class CipStorage {
    public final CIPStorageCenter center;

    private CipStorage(CIPStorageCenter center) {
        this.center = center;
    }

    /** The channel's storage; Context.MODE_PRIVATE (or any other mode) keeps it to this app. */
    public static CipStorage getInstance(Context context, String channel, int mode) {
        return new CipStorage(CIPStorageCenter.instance(context, channel, CIPStorageCenter.MODE_APP));
    }

    /** The file (or folder) "name" of the channel at the level; null without a context. */
    public static File requestFile(Context context, String channel, String name, CipStorageLevel level) {
        return CIPStorageCenter.requestFilePath(context, channel, name,
                (level != null ? level : CipStorageLevel.DEFAULT).config);
    }
}
