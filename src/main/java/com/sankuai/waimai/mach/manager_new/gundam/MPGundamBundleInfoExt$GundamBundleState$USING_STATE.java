package com.sankuai.waimai.mach.manager_new.gundam;

/**
 * Whether a Gundam (Mach Pro) bundle is in use by a page, so the store keeps it. The name is the
 * binary name of the nested enum MPGundamBundleInfoExt.GundamBundleState.USING_STATE that its
 * callers import.
 */
public enum MPGundamBundleInfoExt$GundamBundleState$USING_STATE {
    NO_USING,
    IN_USING
}
