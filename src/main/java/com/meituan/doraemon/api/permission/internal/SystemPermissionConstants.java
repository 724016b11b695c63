/*
 * Builds a registry of system permission groups at class load and answers group and item lookups
 * from it. Calendar, camera, location, microphone and storage are registered on every version.
 * Contacts, phone, SMS and sensors are added only from Android M, call log from P and activity
 * recognition from Q.
 */
package com.meituan.doraemon.api.permission.internal;

import android.os.Build;

import com.meituan.android.paladin.b;

/**
 * 系统权限分组
 */
public class SystemPermissionConstants {

    static {
        b.a("e0e12c034b727609d7482ea926373067");
    }

    /**
     * Filled by the static block below before any lookup runs, since class initialization
     * completes first.
     */
    public static final PermissionRegisterHelper helper = new PermissionRegisterHelper();

    static {

        helper.addCalender();
        helper.addCamera();
        helper.addLocaiton();
        helper.addMicrophone();
        helper.addStorage();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            helper.addContacts();
            helper.addPhone();
            helper.addSMS();
            helper.addSensors();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            helper.addCallLog();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            helper.addActivityRecognition();
        }

    }

    /**
     * 返回一级标题
     */
    public static String getPermissonType(String permission) {
        return helper.getPermissonType(permission);
    }


    /**
     * 返回具体条目
     */
    public static PermissionItem getPermissonItem(String permission) {
        return helper.getPermissonItem(permission);
    }
}
