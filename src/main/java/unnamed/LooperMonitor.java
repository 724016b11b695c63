package unnamed;

import android.os.Looper;
import android.util.Printer;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lets several printers watch the main looper's messages at once: a looper takes a single message logging
 * printer, so this sets its own on the main looper while any printer is added and hands every line on to each.
 */
public class LooperMonitor implements Printer {
    private static final LooperMonitor INSTANCE = new LooperMonitor();

    private final CopyOnWriteArrayList<Printer> printers = new CopyOnWriteArrayList<>();

    public static LooperMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void addPrinter(Printer printer) {
        if (printer == null || !printers.addIfAbsent(printer)) {
            return;
        }
        if (printers.size() == 1) {
            Looper.getMainLooper().setMessageLogging(this);
        }
    }

    public synchronized void removePrinter(Printer printer) {
        if (printers.remove(printer) && printers.isEmpty()) {
            Looper.getMainLooper().setMessageLogging(null);
        }
    }

    @Override
    public void println(String line) {
        for (Printer printer : printers) {
            printer.println(line);
        }
    }
}
