package com.sankuai.waimai.mach.manager_new.gundam;

/**
 * Download state of a Gundam (Mach Pro) bundle: still to be downloaded, or archived on the device.
 * The name is the binary name of the nested enum MPGundamBundleInfoExt.GundamBundleState.DOWNLOAD_STATE
 * that its callers import.
 */
public enum MPGundamBundleInfoExt$GundamBundleState$DOWNLOAD_STATE {
    TO_BE_DOWNLOADED,
    ARCHIVE
}
