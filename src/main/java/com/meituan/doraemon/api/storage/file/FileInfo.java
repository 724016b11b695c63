/*
 * Plain holder for one local file's path, creation time as text and size in an int.
 */
package com.meituan.doraemon.api.storage.file;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 本地文件信息
 */
public class FileInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2747666457455705766L);
    }

    public String filePath;
    public String createTime;
    public int size;

}
