/*
 * Wraps IQrCode: the constructor checks and stores the error-correction level and text, and encode
 * writes the image to a file, choosing the native call by mode.
 */
package com.landicorp.android.eptapi.utils;

public class QrCodeEncoder {

    private int mode=0;
    private int errorLevel=2;
    private String content;
    private byte[] data;
    private IQrCode encoder;

    public QrCodeEncoder(String content,int eclevel){
        // Only levels 0 to 3 are valid; level 4 throws before any field is set.
        if (eclevel>3 || eclevel<0){
            throw new IllegalArgumentException("eclevel is not valid!");
        }
        // mode 1 makes encode call string2Image with the stored text.
        mode=1;
        encoder=createEncoder();
        errorLevel=eclevel;
        this.content=content;
   }

    private IQrCode createEncoder(){
        return new IQrCode();

    }

    public boolean encode(String filename,int pixsize){
        if (mode==0){
            return encoder.bytes2Image(data,filename,errorLevel,pixsize);
        }
        else{
            return encoder.string2Image(content,filename,errorLevel,pixsize);
        }
    }
}
