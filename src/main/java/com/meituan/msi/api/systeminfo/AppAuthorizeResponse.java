/*
 * Carries app authorization results as public boolean flags, one per capability, plus a nested
 * object for platform-specific permissions.
 */
package com.meituan.msi.api.systeminfo;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;

@MsiSupport
public class AppAuthorizeResponse {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("1931df99bc9f092f892b51b05a150d49");
    }

    /**
     * 使用地图是否授权
     */
    public boolean locationAuthorized;

    /**
     * 使用麦克风是否授权
     */
    public boolean microphoneAuthorized;

    /**
     * 使用相机是否授权
     */
    public boolean cameraAuthorized;

    /**
     * 使用通知是否授权
     */
    public boolean notificationAuthorized;

    /**
     * 使用日历吗是否授权
     */
    public boolean phoneCalendarAuthorized;

    /**
     * The platform's own permissions; null when no activity asked.
     */
    public MTPermission _mt;

    /**
     * Holds only the floating-window flag. Like the outer flags, it reads false until something
     * sets it, and the outer object has none until one is assigned to _mt.
     */
    @MsiSupport
    public static class MTPermission {
        /**
         * 悬浮窗是否授权
         */
        public boolean alertWindowAuthorized;
    }
}
