/*
 * Declares native instance methods that apply updates, read the OS version, serial number, free
 * space, download path and terminal or app information, reboot, and get or set properties; the
 * private constructor stops construction outside this class.
 */
package com.landicorp.android.eptapi.tms;

public class NativeTMS {
    private NativeTMS(){
    }

    public native boolean update(String path);
    public native boolean updateManu();
    public native void getUpdateResult();

    public native String getOSVersion();
    public native String getSN();
    public native int getFreeSpace();
    public native String getDownloadPath();
    public native void reboot();

    public native byte[] getTermInformation();
    public native byte[] getAppInformation();

    public native int setProperty(String key,String value);
    public native String getProperty(String key,String defvalue);

    private static NativeTMS instance;

}
