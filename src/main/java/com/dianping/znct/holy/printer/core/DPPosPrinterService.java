package com.dianping.znct.holy.printer.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.dianping.znct.holy.printer.core.listener.OnInitResultListener;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;

/**
 * A receipt printer (built-in POS printer, network or Bluetooth printer, label printer). A job is
 * startPrint, the print calls (they chain), submitPrint and endPrint; print runs a whole task.
 */
public interface DPPosPrinterService {

    enum ConnectStatus {
        CONNECTED,
        CONNECTING,
        DISCONNECT
    }

    void initPrint(Context context, OnInitResultListener listener);

    boolean connectPrinter(String address);

    void disConnectPrinter();

    boolean isConnected();

    ConnectStatus getConnectStatus();

    void saveConnectStatus(boolean connected);

    boolean isPos();

    boolean canPrint();

    int getLineMaxTextCount(int textSize, PrintTaskConfig printTaskConfig);

    PrintResult print(int printId, PrintTaskConfig printTaskConfig);

    DPPosPrinterService startPrint(int printId);

    DPPosPrinterService printText(String text, int textSize, PrintAlignment align, boolean bold);

    DPPosPrinterService printText(String text, int textSize, int alignment);

    DPPosPrinterService printQRCode(PrintTaskConfig printTaskConfig, String content, int align, int size, int moduleSize, int errorLevel);

    DPPosPrinterService printBitmap(Bitmap bitmap);

    DPPosPrinterService feedPaper(int lineCount);

    DPPosPrinterService cutPaper();

    DPPosPrinterService submitPrint();

    void endPrint(int printId);
}
