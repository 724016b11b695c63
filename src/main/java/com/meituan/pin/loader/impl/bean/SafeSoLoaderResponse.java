/*
 * Response holder pairing an int code with resource info and extra info objects.
 */
package com.meituan.pin.loader.impl.bean;

import android.support.annotation.Keep;

@Keep
public class SafeSoLoaderResponse {

    public int code;
    public SafeResponseResourceInfo resourceInfo;
    public SafeExtInfo extInfo;

    public SafeSoLoaderResponse() {
    }

}
