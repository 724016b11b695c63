package com.dianping.horai.printer;

import android.bluetooth.BluetoothDevice;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.dianping.horai.mapimodel.OQWStatisticalDataResponse;
import com.dianping.horai.model.PrintInfo;
import com.dianping.horai.model.PromotionPrinterData;
import com.dianping.znct.holy.printer.core.PrinterDevice;

/**
 * Printing actions return nothing and take a callback for their result. Connection state is read
 * separately through isConnectPrinter and getBlueToothDevice.
 */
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
}
