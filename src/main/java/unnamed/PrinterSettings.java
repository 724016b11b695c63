package unnamed;

/**
 * Told by PrintQueue when a print task starts and how it ended; set through
 * PrintSdk.setStatusCallback.
 */
public interface PrinterSettings {
    void onStartPrint();

    void onFinishPrint(PrintResult printResult);
}
