package com.meituan.msi.pike;

import com.meituan.msi.annotations.MsiSupport;

/**
 * A message to send upstream on a Pike client.
 */
@MsiSupport
public class PikeUploadMessage extends PikeBaseParams {
    public String alias;
    public String content;
}
