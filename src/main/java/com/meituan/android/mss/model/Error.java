/*
 * Holds the five fields of an error reply, and toString joins them into one line for logging,
 * printing "null" for any unset field.
 */
package com.meituan.android.mss.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;

@Keep

public class Error {
    static {
        Paladin.record(4147510407361551288L);
    }
    public String code;
    public String message;
    public String resource;
    public String requestId;
    public String hostId;

    @Override
    public String toString() {
       return "code = "+code+" message = "+message+" resource = "+resource
               +" requestId = "+requestId+" HostId = "+hostId;
    }
}
