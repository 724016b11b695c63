/*
 * String constants naming each diagnosis event action: the run start, network start and end, JS
 * load start and end, and the FCP and FMP marks; each value equals its field name.
 */
package com.meituan.doraemon.api.diagnose;

/**
 * 小程序拨测 事件类型
 */
public class DiagnoseEventAction {

    public static final String DIAGNOSE_START = "DIAGNOSE_START";
    public static final String DIAGNOSE_NETWORK_START = "DIAGNOSE_NETWORK_START";
    public static final String DIAGNOSE_NETWORK_END = "DIAGNOSE_NETWORK_END";
    public static final String START_LOAD_JS = "START_LOAD_JS";
    public static final String END_LOAD_JS = "END_LOAD_JS";
    public static final String DIAGNOSE_FCP = "DIAGNOSE_FCP";
    public static final String DIAGNOSE_FMP = "DIAGNOSE_FMP";
}
