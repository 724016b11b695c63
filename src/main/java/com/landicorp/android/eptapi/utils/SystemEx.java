/*
 * Loads the native library and declares one private native system control call.
 */
package com.landicorp.android.eptapi.utils;

public class SystemEx {

    private static native boolean systemControl(int type);

    static {System.loadLibrary(com.meituan.android.paladin.b.b("eptand_jni"));}
}
