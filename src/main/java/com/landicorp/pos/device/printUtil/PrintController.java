package com.landicorp.pos.device.printUtil;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.landicorp.android.eptapi.device.Printer;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.utils.QrCodeEncoder;
import com.landicorp.pos.device.service.IPrintCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance that collects the print service's text, QR code, image and feed calls into
 * one job, sends it to the printer on start, and reports the result to the registered callbacks.
 */
public final class PrintController {
    private static final String TAG = "PrintController";
    /** Result reported when the printer service crashes or the job can't be sent. */
    private static final int RESULT_CRASH = 247;
    private static final PrintController instance = new PrintController();

    private final List<Printer.PrintAction> actions = new ArrayList<>();
    private RemoteCallbackList<IPrintCallback> callbacks;
    private int gray;
    private Printer.SpeedMode speedMode = Printer.SpeedMode.SLOWMODE;

    private PrintController() {
    }

    /**
     * Every call replaces the callback list on the one shared instance.
     */
    public static PrintController getInstance(RemoteCallbackList<IPrintCallback> callbacks) {
        instance.callbacks = callbacks;
        return instance;
    }

    private void notifyFinish(int result) {
        RemoteCallbackList<IPrintCallback> list = this.callbacks;
        if (list == null) {
            return;
        }
        int n = list.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                list.getBroadcastItem(i).onFinish(result);
            } catch (RemoteException e) {
                Log.e(TAG, "", e);
            }
        }
        list.finishBroadcast();
    }

    /** Starts a new job: drops whatever was queued and not started. */
    public synchronized void open() {
        actions.clear();
    }

    public synchronized void close() {
        actions.clear();
    }

    /** The printer's status; 0 is ready. A failed status request reports RESULT_CRASH. */
    public int getStatus() {
        try {
            return Printer.getInstance().getStatus();
        } catch (RequestException e) {
            Log.e(TAG, "getStatus", e);
            return RESULT_CRASH;
        }
    }

    /** The darkness and speed (0 slow, 1 fast) for the text that follows. */
    public synchronized void setFormat(int gray, int freqMode) {
        this.gray = gray;
        this.speedMode = freqMode == 1 ? Printer.SpeedMode.FASTMODE : Printer.SpeedMode.SLOWMODE;
    }

    /** Queues a left-aligned line; font size 1 is the small 16-dot font, any other the 24-dot one. */
    public synchronized void addText(final String text, int fontSize) {
        final Printer.Format format = new Printer.Format();
        if (fontSize == 1) {
            format.setAscSize(Printer.Format.ASC_16X8);
            format.setHzSize(Printer.Format.HZ_16X16);
        } else {
            format.setAscSize(Printer.Format.ASC_24X12);
            format.setHzSize(Printer.Format.HZ_24X24);
        }
        format.setAscScale(Printer.Format.ASC_SCALE_1X1);
        format.setHzScale(Printer.Format.HZ_SCALE_1X1);
        Log.d(TAG, "addText gray=" + gray + " speed=" + speedMode);
        actions.add(new Printer.PrintAction() {
            @Override
            public void print(Printer printer) throws Exception {
                printer.setFormat(format);
                printer.printText(Printer.Alignment.LEFT.ordinal(), text);
            }
        });
    }

    /** Queues a centred QR code of the given height in dots. */
    public synchronized void addQrcode(final int printHeight, final int eccLevel, final String code) {
        actions.add(new Printer.PrintAction() {
            @Override
            public void print(Printer printer) throws Exception {
                printer.printQrCode(Printer.Alignment.CENTER.ordinal(), new QrCodeEncoder(code, eccLevel), printHeight);
            }
        });
    }

    /** Queues a monochrome bitmap file, placed by align. */
    public synchronized void addImage(final int align, final String path) {
        actions.add(new Printer.PrintAction() {
            @Override
            public void print(Printer printer) throws Exception {
                printer.printBitmapFile(align, path);
            }
        });
    }

    /** Queues a paper feed of the given number of steps. */
    public synchronized void feedLine(final int step) {
        actions.add(new Printer.PrintAction() {
            @Override
            public void print(Printer printer) throws Exception {
                printer.feedPaper(step);
            }
        });
    }

    /** Sends the queued job; its result, or RESULT_CRASH, goes to the callbacks. */
    public void start() {
        Printer.PrintTask2 task = new Printer.PrintTask2() {
            @Override
            public void print(Printer printer) {
            }

            @Override
            public void onResult(int printResult) {
                notifyFinish(printResult);
            }

            @Override
            public void onCrash() {
                notifyFinish(RESULT_CRASH);
            }
        };
        synchronized (this) {
            for (Printer.PrintAction action : actions) {
                task.addAction(action);
            }
            actions.clear();
        }
        try {
            task.execute();
        } catch (RequestException e) {
            Log.e(TAG, "start", e);
            notifyFinish(RESULT_CRASH);
        }
    }
}
