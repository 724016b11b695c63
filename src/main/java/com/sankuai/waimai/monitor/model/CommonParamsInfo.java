package com.sankuai.waimai.monitor.model;

/**
 * The common parameters the monitor uploads with each report, as the app's info provider gives
 * them (AppInfoProvider10.getCommonParams).
 */
public class CommonParamsInfo {
}
