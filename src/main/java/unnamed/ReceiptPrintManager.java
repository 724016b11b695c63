package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Prints receipts on the selected Bluetooth printer, one job at a time on a background thread:
 * the printer is connected, the caller's layout is written once a copy (the copies set in the
 * print settings), and the job's listener then hears onAccept or onReject, with the job's action,
 * on the main thread. A layout that fails (returns null) or a printer that dropped the connection
 * makes the job rejected.
 */
public final class ReceiptPrintManager {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ReceiptPrinter printer;

    private ReceiptPrintManager() {
    }

    private static synchronized ReceiptPrinter getPrinter(Context context) {
        if (printer == null) {
            printer = new BluetoothPrinter(context);
        }
        return printer;
    }

    public static void print(Context context, final LayoutCallbacks layout, final String action) {
        if (context == null || layout == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final LoadListener2 output = layout.getOutput();
                boolean printed;
                try {
                    ReceiptPrinter receiptPrinter = getPrinter(appContext);
                    receiptPrinter.setStyle(output);
                    receiptPrinter.reset();
                    int copies = PrintSettings.getPrintCount(appContext);
                    ReceiptPrinter result = null;
                    for (int i = 0; i < copies; i++) {
                        result = layout.apply(receiptPrinter);
                        if (result == null) {
                            break;
                        }
                    }
                    printed = result != null && receiptPrinter.isReady();
                } catch (Exception e) {
                    printed = false;
                }
                if (output == null) {
                    return;
                }
                final boolean accepted = printed;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (accepted) {
                            output.onAccept(action);
                        } else {
                            output.onReject(action);
                        }
                    }
                });
            }
        });
    }
}
