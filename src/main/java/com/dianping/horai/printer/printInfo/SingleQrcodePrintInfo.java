/*
 * Turns one QR code job into a single printer bitmap. print checks the URL and renders a square
 * code at getWidth. It then passes the code, the paper type from the device type, and a
 * PrintQrcodeConfig built from the two hint arrays to PrintUtils.generateTemplatePrintBitmap. The
 * getters fill in missing values: an empty URL becomes "", a null width becomes 180, and null hint
 * arrays become empty ones.
 */
package com.dianping.horai.printer.printInfo;

import android.text.TextUtils;

import com.dianping.horai.model.PrintQrcodeConfig;
import com.dianping.horai.printer.PrintUtils;
import com.dianping.horai.utils.DeviceUtils;
import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.dianping.znct.holy.printer.core.DishMerchantPrinterManager;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Prints one QR code together with large and small hint lines, which are laid out by PrintUtils
 * for the current printer paper type.
 */
public class SingleQrcodePrintInfo extends BasePrintInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url;
    private Integer width;
    /**
     * Either array may be null at construction. The getters replace null with an empty array and
     * store it, so later calls return that same array.
     */
    private String[] largeHints, smallHints;

    public SingleQrcodePrintInfo(String url, String[] largeHints, String[] smallHints, Integer width) {

        Object[] args = {url, largeHints, smallHints, width};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1767fa17160195659b93322b61f7cc40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1767fa17160195659b93322b61f7cc40");
            return;
        }
        this.url = url;
        this.largeHints = largeHints;
        this.smallHints = smallHints;
        this.width = width;
    }

    @Override // com.dianping.znct.holy.printer.core.model.BasePrintInfo
    public int getType() {
        // Type id 101, distinct from the 100 and 102 used by the other print infos in this
        // package.
        return 101;
    }

    @Override // com.dianping.znct.holy.printer.core.model.BasePrintInfo
    public void print(String task, DPPosPrinterService printerService, PrintTaskConfig taskConfig) {
        Object[] args = {task, printerService, taskConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If the hook declines, an empty URL only logs an error and nothing is sent to the
        // printer, since the code needs content.
        if (PatchProxy.isSupport(args, this, redirect, false, "dbe9deed6ddebbb63587e8af8d65d960", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "dbe9deed6ddebbb63587e8af8d65d960");
        } else if (TextUtils.isEmpty(getUrl())) {
            DeviceUtils.logError(SingleQrcodePrintInfo.class, "打印时二维码的 url 是空");
        } else {
            // The code is square with side getWidth, 180 by default. The paper type lets
            // PrintUtils choose the layout, and the hints reach it wrapped in a PrintQrcodeConfig.
            printerService.printBitmap(PrintUtils.generateTemplatePrintBitmap(PrintUtils.createQRImage(getUrl(), getWidth().intValue(), getWidth().intValue(), 0), DishMerchantPrinterManager.getPrinterPaperType(DeviceUtils.getDeviceType()), new PrintQrcodeConfig(getLargeHints(), getSmallHints())));
        }
    }

    public String getUrl() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1d33bf70b7fabb939e6fbceab5171aec", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "1d33bf70b7fabb939e6fbceab5171aec");
        }
        return TextUtils.isEmpty(this.url) ? "" : this.url;
    }

    public Integer getWidth() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "620c60fc4f81807993f6770f9271009d", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "620c60fc4f81807993f6770f9271009d");
        } else if (this.width == null) {
            return 180;
        } else {
            return this.width;
        }
    }

    public String[] getLargeHints() {
        // Unlike the other getters, this one has no patch hook. It lazily stores an empty array in
        // place of null, so it never returns null.
        if (largeHints == null) {
            largeHints = new String[0];
        }
        return largeHints;
    }


    public String[] getSmallHints() {
        // Behaves like getLargeHints: null is replaced once by a stored empty array.
        if (smallHints == null) {
            smallHints = new String[0];
        }
        return smallHints;
    }
}
