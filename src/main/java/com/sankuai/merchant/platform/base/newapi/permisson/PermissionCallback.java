package com.sankuai.merchant.platform.base.newapi.permisson;

/**
 * Result of one PermissionHelper request: the platform's permission callback, under the name the
 * base screens use.
 */
public interface PermissionCallback extends com.sankuai.merchant.platform.fast.permisson.PermissionCallback {
}
