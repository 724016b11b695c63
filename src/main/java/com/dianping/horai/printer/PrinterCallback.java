package com.dianping.horai.printer;

/**
 * What a queue screen hears about one print. Every method has an empty default, so a screen
 * overrides only the events it shows. The printer service reports each event under both of its
 * names (start / pre-print, error / failure, end / finished, log / message); a screen listens to
 * one of them. Events arrive through {@link PrintJob}.
 */
public interface PrinterCallback {

    default void onPrintStart(long id) {
    }

    default void onPrePrint(long id) {
    }

    default void onPrintSuccess(long id) {
    }

    default void onPrintError(long id, HoraiPrinterException error) {
    }

    default void onPrintFailure(long id, HoraiPrinterException error) {
    }

    default void onPrintEnd(long id) {
    }

    default void onPrintFinished(long id) {
    }

    /** The print was cancelled. */
    default void onPrintCancel(long id) {
    }

    /** A line of the printer's log; by default handed on as {@link #onPrintMessage}. */
    default void onPrintLog(long id, String log) {
        onPrintMessage(id, log);
    }

    default void onPrintMessage(long id, String message) {
    }
}
