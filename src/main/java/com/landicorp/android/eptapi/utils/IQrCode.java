/*
 * Declares native methods that render a string or byte array as a QR image file with a given
 * error-correction level and pixel size.
 */
package com.landicorp.android.eptapi.utils;

public class IQrCode {
    /**
     * Package-private, so only classes in this package, such as QrCodeEncoder, create instances.
     */
    IQrCode(){
    }

    public native boolean string2Image(String text,String filename,int eclevel,int pixsize);

    public native boolean bytes2Image(byte[] data,String filename,int eclevel,int pixsize);

    static{System.loadLibrary(com.meituan.android.paladin.b.b("eptand_jni"));}

}
