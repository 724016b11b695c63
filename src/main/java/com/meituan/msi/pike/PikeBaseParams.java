package com.meituan.msi.pike;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The request of a Pike API: the business whose long connection it is about.
 */
@MsiSupport
public class PikeBaseParams {
    public String bizId;
}
