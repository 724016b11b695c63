/*
 * Method-less callback type that VideoUploader hands to each background upload task.
 */
package com.meituan.android.dz.ugc.mrn.upload;

public interface UploadCallback {

}
