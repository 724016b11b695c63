/*
 * Declares the printer service used by the app. It covers setup and release, connecting and
 * disconnecting a printer device, querying connection state, and printing order tickets, daily
 * statistics and promotion slips with result callbacks. The default methods are thin adapters over
 * printOrder, printPromotion and isConnectPrinter, so an implementation only provides the abstract
 * methods.
 */
package com.dianping.horai.printer;

import android.bluetooth.BluetoothDevice;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dianping.horai.mapimodel.OQWStatisticalDataResponse;
import com.dianping.horai.model.PrintInfo;
import com.dianping.horai.model.PromotionPrinterData;
import com.dianping.znct.holy.printer.core.PrinterDevice;

public interface IPrinterService {

    void initPrinterService();

    void releasePrinterService();

    void connectPrinter(PrinterDevice printerDevice, IHoraiPrintConnectCallback callback);

    void printOrder(FragmentActivity fragmentActivity,PrintInfo printInfo,IHoraiPrintCallback callback);

    void printTodayData(OQWStatisticalDataResponse response,String phone,String posName,IHoraiPrintCallback callback);

    void printPromotion(Fragment contextFragment,PromotionPrinterData promotionPrinterData, IHoraiPrintCallback callback);

    boolean isPos();

    boolean isSupportConnectPrinter();

    boolean isConnectPrinter();

    BluetoothDevice getBlueToothDevice();

    void disconnectPrinter();

    /** Same as {@link #isConnectPrinter()}. */
    default boolean isConnected() {
        return isConnectPrinter();
    }

    /** Prints a queue ticket; the job reports to its screen. */
    default void print(FragmentActivity fragmentActivity, PrintInfo printInfo, IHoraiPrintCallback job) {
        // The callback is passed through unchanged, so this overload and printOrder behave the
        // same.
        printOrder(fragmentActivity, printInfo, job);
    }

    /** Prints a queue ticket and reports to the screen's callback. */
    default void print(FragmentActivity fragmentActivity, PrintInfo printInfo, PrinterCallback callback) {
        // Each call wraps the callback in a new PrintJob, which turns it into the
        // IHoraiPrintCallback that printOrder expects.
        printOrder(fragmentActivity, printInfo, new PrintJob(callback));
    }

    /** Prints a promotion slip and reports to the screen's callback. */
    default void print(Fragment contextFragment, PromotionPrinterData promotionPrinterData, PrinterCallback callback) {
        // Uses the same wrapping as the ticket overload, but routes to printPromotion.
        printPromotion(contextFragment, promotionPrinterData, new PrintJob(callback));
    }
}
