/*
 * Empty marker interface with no methods, grouped with permission handling.
 */
package com.meituan.msc.modules.api.msi.permission;

public interface PermissionGuard {
}
