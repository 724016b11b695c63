/*
 * Drives a receipt printer over a Bluetooth RFCOMM socket. reset opens the socket, wraps its
 * output stream in a RateLimitedOutputStream held in writer and initialises the printer. The text,
 * image, feed and flush methods return early while writer is null and otherwise pass the text or
 * image with an alignment ordinal to ThermalPrinterUtil. Any IOException clears connected instead
 * of propagating, and isReady closes the socket and reports that flag, so callers need reset first
 * and isReady last. Most methods first offer the call to PatchProxy.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;

import com.dianping.znct.holy.printer.core.PrintAlignment;
import com.dianping.printer.PrintTextSize;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙打印机。
 */
public class BluetoothPrinter implements ReceiptPrinter {

    /**
     * Passed to PatchProxy.isSupport at the top of most methods; when that returns true, the body
     * is skipped and accessDispatch handles the call instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2453004355959880069L);
    }

    /**
     * Stored by setStyle and returned by getStyle; no print method here reads it.
     */
    public LoadListener2 callback;
    public Context context;
    public String uuid;

    public BluetoothDevice device;
    public BluetoothSocket socket;
    public OutputStream outputStream;
    public RateLimitedOutputStream writer;
    /**
     * Set true at the start of reset and cleared by markDisconnected on any failure; isReady
     * returns it, and it stays false if reset was never called.
     */
    public boolean connected;

    public BluetoothPrinter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1704436)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1704436);
            return;
        }
        // Service record UUID that reset passes to createRfcommSocketToServiceRecord.
        this.uuid = "00001101-0000-1000-8000-00805f9b34fb";
        this.context = context;
    }

    /**
     * Does no connecting; reset is the method that opens the socket.
     */
    @Override
    public ReceiptPrinter connect(Context context) {
        return this;
    }

    @Override
    public ReceiptPrinter reset() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9691385)) {
            return (ReceiptPrinter) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9691385);
        }
        // Assumed connected before any attempt; every failure path below flips it back through
        // markDisconnected.
        connected = true;
        device = BluetoothUtils.getSelectedDevice(context.getApplicationContext());
        // If the bond check fails, reset returns with writer still null, so every later append,
        // feed or print call is a no-op.
        if (!BluetoothUtils.isDeviceBonded(context)) {
            markDisconnected();
            return this;
        }
        try {
            socket = device.createRfcommSocketToServiceRecord(UUID.fromString(uuid));
            // Up to three connect attempts with a one-second pause between them: inside the loop i
            // is 2, 1 and 0, and a failure when i is 0 marks disconnected and returns before
            // writer is created.
            int i = 3;
            while (i-- > 0) {
                try {
                    socket.connect(); // 连接设备
                    break; // 成功连接，退出循环
                } catch (IOException e) {
                    e.printStackTrace();
                    if (i == 0) {
                        markDisconnected();
                        return this;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            // Reached only after a connect succeeded, since the third failure returns early.
            outputStream = socket.getOutputStream(); // 获取输出流
            writer = new RateLimitedOutputStream(outputStream);
            ThermalPrinterUtil.initPrinter(writer); // 初始化打印机
        } catch (IOException e) {
            markDisconnected();
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public ReceiptPrinter setStyle(LoadListener2 style) {
        this.callback = style;
        return this;
    }

    @Override
    public LoadListener2 getStyle() {
        return this.callback;
    }

    @Override
    public ReceiptPrinter appendText(String text, PrintTextSize size) {
        // Always prints centred through printAligned; no line break is added here.
        if (PatchProxy.isSupport(new Object[]{text, size}, this, changeQuickRedirect, 3418458)) {
            return (ReceiptPrinter) PatchProxy.accessDispatch(new Object[]{text, size}, this, changeQuickRedirect, 3418458);
        }
        if (writer == null)
            return this;
        printAligned(text, size, PrintAlignment.MIDDLE);
        return this;
    }

    @Override
    public ReceiptPrinter appendTextLine(String text, PrintTextSize size) {
        if (PatchProxy.isSupport(new Object[]{text, size}, this, changeQuickRedirect, 13489909)) {
            return (ReceiptPrinter) PatchProxy.accessDispatch(new Object[]{text, size}, this, changeQuickRedirect, 13489909);
        }
        if (writer == null)
            return this;
        // Same branching as printAligned with LEFT: LARGE goes to printLargeText, every other size
        // to printText.
        if (PrintTextSize.LARGE == size) {
            try {
                ThermalPrinterUtil.printLargeText(writer, text, PrintAlignment.LEFT.ordinal());
            } catch (IOException e) {
                markDisconnected();
                e.printStackTrace();
            }
        } else {
            try {
                ThermalPrinterUtil.printText(writer, text, PrintAlignment.LEFT.ordinal());
            } catch (IOException e) {
                markDisconnected();
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * 16 characters for LARGE and 32 for every other size, which is the width newLine uses for its
     * separator.
     */
    public int getCharsPerLine(PrintTextSize size) {
        if (PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, 12283167)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, 12283167)).intValue();
        }
        switch (size) {
            case LARGE:
                return 16;
            default:
                return 32;
        }
    }

    @Override
    public ReceiptPrinter newLine() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5258299)) {
            return (ReceiptPrinter) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5258299);
        }
        if (writer == null)
            return this;
        PrintTextSize size = PrintTextSize.NORMAL;
        // With NORMAL this gives 32 '-' characters, printed centred between two line breaks.
        String line = ThermalPrinterUtil.repeatChar(getCharsPerLine(size), '-');
        printAligned("\n" + line + "\n", size, PrintAlignment.MIDDLE);
        return this;
    }

    @Override
    public ReceiptPrinter appendBarcode(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 11588572)) {
            return (ReceiptPrinter) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 11588572);
        }
        if (writer == null)
            return this;
        // Prints the text as large centred text; no barcode command is sent.
        appendText(text, PrintTextSize.LARGE);
        return this;
    }

    @Override
    public ReceiptPrinter cut() {
        // Sends nothing to the printer and only returns this.
        return this;
    }

    @Override
    public ReceiptPrinter feed(int lines) {
        if (PatchProxy.isSupport(new Object[]{lines}, this, changeQuickRedirect, 5564719)) {
            return (ReceiptPrinter) PatchProxy.accessDispatch(new Object[]{lines}, this, changeQuickRedirect, 5564719);
        }
        if (writer == null)
            return this;
        try {
            ThermalPrinterUtil.feedLines(writer, lines);
        } catch (IOException e) {
            markDisconnected();
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public ReceiptPrinter printImage(Bitmap img, PrintAlignment align) {
        if (PatchProxy.isSupport(new Object[]{img, align}, this, changeQuickRedirect, 13474649)) {
            return (ReceiptPrinter) PatchProxy.accessDispatch(new Object[]{img, align}, this, changeQuickRedirect, 13474649);
        }
        if (writer == null || img == null)
            return this;
        try {
            // The alignment reaches ThermalPrinterUtil as its enum ordinal.
            ThermalPrinterUtil.printBitmap(writer, img, align.ordinal());
        } catch (IOException e) {
            markDisconnected();
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public boolean isReady() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13001929)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13001929)).booleanValue();
        }
        // Tears the connection down: throttles the writer, closes the socket and waits two
        // seconds. The socket and writer fields are not cleared, so printing again needs a new
        // reset.
        if (this.socket != null) {
            if (writer != null) {
                writer.throttle();
            }
            try {
                this.socket.close();
                // The wait runs only if close succeeded; an exception from close or an interrupted
                // sleep marks the printer disconnected.
                Thread.sleep(2000);
            } catch (Exception e) {
                markDisconnected();
                e.printStackTrace();
            }
        }
        return this.connected;
    }

    @Override
    public ReceiptPrinter flush() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6045109)) {
            return (ReceiptPrinter) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6045109);
        }
        if (writer == null)
            return this;
        try {
            // Sends ThermalPrinterUtil.reset to the printer rather than flushing the Java stream.
            ThermalPrinterUtil.reset(writer);
        } catch (IOException e) {
            markDisconnected();
            e.printStackTrace();
        }
        return this;
    }

    public ReceiptPrinter printAligned(String text, PrintTextSize size, PrintAlignment align) {
        if (PatchProxy.isSupport(new Object[]{text, size, align}, this, changeQuickRedirect, 7530865)) {
            return (ReceiptPrinter) PatchProxy.accessDispatch(new Object[]{text, size, align}, this, changeQuickRedirect, 7530865);
        }
        if (writer == null)
            return this;
        if (PrintTextSize.LARGE == size) {
            try {
                ThermalPrinterUtil.printLargeText(writer, text, align.ordinal());
            } catch (IOException e) {
                markDisconnected();
                e.printStackTrace();
            }
        } else {
            try {
                ThermalPrinterUtil.printText(writer, text, align.ordinal());
            } catch (IOException e) {
                markDisconnected();
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Only clears the flag; the socket and writer stay as they are, so later calls still attempt
     * to write.
     */
    private void markDisconnected() {
        connected = false;
    }

}
