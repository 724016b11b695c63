/*
 * Fluent interface for building and running a print job. Content methods return the builder so
 * calls can be chained, print sends what was collected, and isSuccess reports the outcome.
 * PrinterHelper uses BluetoothPrinter as the implementation and fills it through PrintSession.
 */
package com.dianping.printer;

import com.dianping.znct.holy.printer.core.PrintAlignment;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * 打印相关操作的建造器接口
 */
public interface PrintBuilder {

    PrintBuilder reset();

    PrintBuilder setContext(Context context);

    PrintBuilder setCallback(PrintCallback2 printCallback);

    PrintCallback2 getCallback();

    PrintBuilder printLine(String text, PrintTextSize textSize);

    PrintBuilder printTextSized(String text, PrintTextSize textSize);

    PrintBuilder printText(String text);

    PrintBuilder printImage(Bitmap bmp, PrintAlignment alignment);

    PrintBuilder feed();

    PrintBuilder cut();

    PrintBuilder print();

    /**
     * 设置文本对齐方式
     */
    PrintBuilder setAlignment(int alignType);

    /**
     * 是否打印成功
     */
    boolean isSuccess();
}
