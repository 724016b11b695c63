package com.dianping.printer.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.dianping.printer.PrintBuilder;
import com.dianping.printer.PrintCallback2;
import com.dianping.printer.PrintTextSize;
import com.dianping.znct.holy.printer.core.PrintAlignment;

/**
 * The receipt printer paired over Bluetooth, as {@link PrintBuilder}: each call goes to the
 * ESC/POS Bluetooth printer ({@link unnamed.BluetoothPrinter}), which reset() connects to the
 * selected device. Sized text prints with the alignment last set (0 left, 1 middle, 2 right).
 */
public class BluetoothPrinter implements PrintBuilder {

    private final unnamed.BluetoothPrinter printer;
    private PrintCallback2 callback;
    private PrintAlignment alignment = PrintAlignment.MIDDLE;

    public BluetoothPrinter(Context context) {
        this.printer = new unnamed.BluetoothPrinter(context);
    }

    @Override
    public PrintBuilder reset() {
        printer.reset();
        return this;
    }

    @Override
    public PrintBuilder setContext(Context context) {
        printer.context = context;
        return this;
    }

    @Override
    public PrintBuilder setCallback(PrintCallback2 printCallback) {
        this.callback = printCallback;
        return this;
    }

    @Override
    public PrintCallback2 getCallback() {
        return callback;
    }

    @Override
    public PrintBuilder printLine(String text, PrintTextSize textSize) {
        printer.appendTextLine(text, textSize);
        return this;
    }

    @Override
    public PrintBuilder printTextSized(String text, PrintTextSize textSize) {
        printer.printAligned(text, textSize, alignment);
        return this;
    }

    @Override
    public PrintBuilder printText(String text) {
        return printTextSized(text, PrintTextSize.NORMAL);
    }

    @Override
    public PrintBuilder printImage(Bitmap bmp, PrintAlignment alignment) {
        printer.printImage(bmp, alignment);
        return this;
    }

    @Override
    public PrintBuilder feed() {
        printer.feed(1);
        return this;
    }

    @Override
    public PrintBuilder cut() {
        printer.cut();
        return this;
    }

    @Override
    public PrintBuilder print() {
        printer.flush();
        return this;
    }

    @Override
    public PrintBuilder setAlignment(int alignType) {
        for (PrintAlignment a : PrintAlignment.values()) {
            if (a.mType == alignType) {
                alignment = a;
            }
        }
        return this;
    }

    @Override
    public boolean isSuccess() {
        return printer.isReady();
    }
}
