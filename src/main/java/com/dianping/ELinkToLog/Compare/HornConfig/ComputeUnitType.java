package com.dianping.ELinkToLog.Compare.HornConfig;

/**
 * The kinds of step of a compare rule's path, as HornCompareConfig reads them: "key()",
 * "value()", "name[*]", "name{*}", "name[2]" and a plain "name".
 */
public enum ComputeUnitType {
    ComputeUnitTypeObjectKey,
    ComputeUnitTypeObjectValue,
    ComputeUnitTypeArray,
    ComputeUnitTypeAllObject,
    ComputeUnitTypeArrayIndex,
    ComputeUnitTypeBaseObject
}
