package com.sankuai.meituan.abtestv2.mode;

/**
 * One parameter of an experiment strategy. paramType tells how paramValue reads: 1 and 5 text,
 * 2 integer, 3 boolean, 4 decimal.
 */
public class ABTestStrategyExtraBean {
    public int paramType;
    public Object paramValue;
}
