/*
 * Holds the integer codes for camera direction, with back as 0 and front as 1.
 */
package com.meituan.android.edfu.camerainterface.camera;

import com.meituan.robust.ChangeQuickRedirect;

public class CameraFacing {
    public static int FACING_BACK = 0;
    public static int FACING_FRONT = 1;

    static {
        com.meituan.android.paladin.b.a("4df4e02d01f83bddc2621ffd04c682e1");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
