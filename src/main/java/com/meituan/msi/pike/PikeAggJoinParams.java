package com.meituan.msi.pike;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The request to join an aggregation (group) channel.
 */
@MsiSupport
public class PikeAggJoinParams extends PikeBaseParams {
    public String aggId;
}
