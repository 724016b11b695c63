/*
 * Serializable wrapper around one FileInfo that holds a file's name, URL and id. Both classes
 * declare getters only, so no Java accessor here writes these values.
 */
package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class UploadFileInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private FileInfo file;

    static {
        b.a("767a8aed5e6baf98bba295631fa89952");
    }

    /**
     * Returns null while the file field is unset, so a caller must check it before reading any
     * FileInfo value.
     */
    public FileInfo getFile() {
        return file;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing UploadFileInfo.
     */
    @Keep
    public class FileInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String fileName;
        private String fileUrl;
        private String fileId;

        public String getFileName() {
            return fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getFileId() {
            return fileId;
        }
    }
}
