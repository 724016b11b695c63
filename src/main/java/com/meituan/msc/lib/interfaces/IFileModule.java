/*
 * File-access contract for one app: reading, removing and checking files by path, its directory,
 * code, user-data, root and package paths, its app id, and opening DioFile handles.
 */
package com.meituan.msc.lib.interfaces;

import android.support.annotation.Nullable;

import com.meituan.dio.easy.DioFile;

import java.io.File;

public interface IFileModule {

    @Nullable
    String readFile(String path);

    void removeFile(String path);

    boolean exists(String path);

    File getMiniAppDir();

    String getCodeDir();

    String getUserDataPath();

    String getRootPath();

    String getPackagePath();

    String getAppId();

    DioFile openDioFile(String path);
}
