package com.meituan.msi.api.result;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The result a page hands back to the page that opened it: a result code and its data (JSON text).
 */
@MsiSupport
public class SetPageResultParam {
    public int resultCode;
    public String resultData;
}
