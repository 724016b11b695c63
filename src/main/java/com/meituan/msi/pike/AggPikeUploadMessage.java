package com.meituan.msi.pike;

import com.meituan.msi.annotations.MsiSupport;

/**
 * A message to send to an aggregation channel; a priority above 1 marks it important.
 */
@MsiSupport
public class AggPikeUploadMessage extends PikeBaseParams {
    public String messageId;
    public String alias;
    public String content;
    public int priority;
}
