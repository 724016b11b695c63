/*
 * Serializable wrapper around one FileInfo that describes an uploaded file by its name, URL and
 * id. Both levels expose getters only.
 */
package com.meituan.epassport.libcore.modules.customerplatform.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class UploadFileInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private FileInfo file;

    static {
        PaladinResolver.register("9dd96552ac46f242a2dac03d011cc6c0");
    }

    public FileInfo getFile() {
        return file;
    }

    /**
     * Non-static inner class whose three string fields can be read but have no setters.
     */
    @Keep
    public class FileInfo implements Serializable {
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
