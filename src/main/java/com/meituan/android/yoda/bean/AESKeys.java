package com.meituan.android.yoda.bean;

import android.support.annotation.Keep;

/**
 * The image key of a face check, read from the page data (decrypted JSON): the encrypted data
 * key (edk) that the face detector encrypts the images it returns with.
 */
@Keep
public class AESKeys {
    private String edk;

    public String getEdk() {
        return edk;
    }
}
