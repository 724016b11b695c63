/*
 * A plain data holder for a file's path, its creation time as a string, and its size.
 */
package com.meituan.doraemon.storage.file;

import com.meituan.robust.ChangeQuickRedirect;

public class FileInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String createTime;
    public String filePath;
    public int size;
}
