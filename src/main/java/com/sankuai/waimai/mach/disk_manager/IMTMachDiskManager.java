package com.sankuai.waimai.mach.disk_manager;

/**
 * The disk manager of the Mach bundles, loaded as a service (MTMachDiskManager): what it reports of
 * the CIPS storage strategy it cleans under.
 */
public interface IMTMachDiskManager {

    String getStoragePath();

    int getCipsStatus();
}
