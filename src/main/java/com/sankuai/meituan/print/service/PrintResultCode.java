package com.sankuai.meituan.print.service;

/**
 * Why a print task ended: the data was handed to the printer, the printer was not connected, the
 * write failed, or there was no command to print.
 */
public enum PrintResultCode {
    SUCCEEDED,
    DISCONNECTED,
    WRITE_FAILED,
    COMMAND_ERROR
}
