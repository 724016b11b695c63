/*
 * Gson-serialized error body passed to onError, pairing a numeric status code with a message.
 */
package com.meituan.msi.mapi;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class MapiErrorResp {
    public int statusCode;
    public String errMsg;

    static {
        Paladin.record(-6170678241141571967L);
    }
}
