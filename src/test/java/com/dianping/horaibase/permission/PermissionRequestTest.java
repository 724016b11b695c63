package com.dianping.horaibase.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.sankuai.merchant.start.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Permission requests: PermissionCheckHelper opens horai_merchant://handlepermission, whose page explains the request,
 * asks Android, and tells the request's listener its request code with the grant.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    @Test
    public void aGrantReachesTheRequestsListener() throws Exception {
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] heard = new Object[3];
        PermissionCheckHelper.instance().requestPermission(caller, 7, Manifest.permission.CAMERA, "拍照需要相机",
                (requestCode, permissions, grantResults) -> {
                    heard[0] = requestCode;
                    heard[1] = permissions;
                    heard[2] = grantResults;
                });
        Intent page = StartTest.nextStartedActivity(caller);
        ResolveInfo target = app.getPackageManager().resolveActivity(page, 0);
        assertEquals(PermissionHandleActivity.class.getName(), target.activityInfo.name);
        PermissionHandleActivity screen = Robolectric.buildActivity(PermissionHandleActivity.class, page).setup().get();

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = screen.checkSelfPermission(asked.requestedPermissions[i]);
        }
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);

        assertEquals(7, heard[0]);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, (String[]) heard[1]);
        assertArrayEquals(new int[] {PackageManager.PERMISSION_GRANTED}, (int[]) heard[2]);
    }
}
