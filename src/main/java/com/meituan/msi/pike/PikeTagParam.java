package com.meituan.msi.pike;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The request to bind or unbind a tag on a Pike client.
 */
@MsiSupport
public class PikeTagParam extends PikeBaseParams {
    public String tag;
}
