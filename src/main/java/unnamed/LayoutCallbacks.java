/*
 * Declares apply, which takes and returns a ReceiptPrinter, and getOutput, which returns a
 * LoadListener2.
 */
package unnamed;

public interface LayoutCallbacks {
    ReceiptPrinter apply(ReceiptPrinter receiptPrinter);

    LoadListener2 getOutput();

}
