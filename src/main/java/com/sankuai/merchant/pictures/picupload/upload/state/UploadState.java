/*
 * A plain set of upload states, covering uploading, failure, success, edit and load-failure, with
 * no behavior.
 */
package com.sankuai.merchant.pictures.picupload.upload.state;

import com.meituan.robust.ChangeQuickRedirect;

public enum UploadState {
    DEFAULT,
    UPLOADING,
    FAIL,
    SUCCESS,
    EDITSTATE,
    LOADFAIL;
    public static ChangeQuickRedirect changeQuickRedirect;
}
