/*
 * Six long memory figures: device total and available memory, app used memory, and the VM's total,
 * free and maximum memory. Nothing here fixes their units.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class MemoryInfoResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long deviceMemory;

    public long deviceAvailableMemory;

    public long appUsedMemory;

    public long appVMTotalMemory;

    public long appVMFreeMemory;

    public long appVMMaxMemory;

    static {
        Paladin.record(8263380028116140150L);
    }
}
