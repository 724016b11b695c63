/*
 * Prints one bitmap by handing it to the print service's printBitmap.
 */
package com.dianping.znct.holy.printer.core.model;

import android.graphics.Bitmap;

import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.meituan.android.paladin.b;

import java.io.Serializable;

public class ImagePrintInfo extends BasePrintInfo implements Serializable {
    static {
        b.a("f5ad7d37acb0b23a22d223ec45a15b7e");
    }

    private Bitmap bitmap;

    public ImagePrintInfo(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void print(String printerType, DPPosPrinterService printService, PrintTaskConfig printTaskConfig) {
        // The bitmap is passed as stored, with no null check here.
        printService.printBitmap(bitmap);
    }

    @Override
    public int getType() {
        // decodeJson has no case for type 5, so it never yields image items.
        return 5;
    }
}
