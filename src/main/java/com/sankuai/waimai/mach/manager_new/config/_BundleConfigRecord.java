package com.sankuai.waimai.mach.manager_new.config;

import com.sankuai.waimai.mach.manager.download.update.BundleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The record of the Mach bundles present on this device; BundleInfoCache hands out copies of its
 * list.
 */
public class _BundleConfigRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<BundleInfo> localBundle;

    public List<BundleInfo> getLocalBundle() {
        return localBundle;
    }

    public void setLocalBundle(List<BundleInfo> localBundle) {
        this.localBundle = localBundle;
    }
}
