/*
 * Chaining printer contract: every method except isReady and getStyle returns a ReceiptPrinter.
 * Calls can therefore chain from connect, through appending text, lines, barcodes and images, to
 * feed, cut and flush.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.dianping.znct.holy.printer.core.PrintAlignment;
import com.dianping.printer.PrintTextSize;

public interface ReceiptPrinter {
    ReceiptPrinter connect(Context context);

    boolean isReady();

    ReceiptPrinter setStyle(LoadListener2 loadListener2);

    ReceiptPrinter appendText(String str, PrintTextSize printTextSize);

    ReceiptPrinter appendTextLine(String str, PrintTextSize printTextSize);

    ReceiptPrinter appendBarcode(String str);

    ReceiptPrinter printImage(Bitmap bitmap, PrintAlignment printAlignment);

    ReceiptPrinter newLine();

    ReceiptPrinter feed(int i);

    ReceiptPrinter cut();

    ReceiptPrinter reset();

    ReceiptPrinter flush();

    LoadListener2 getStyle();
}
