/*
 * Draws two QR codes side by side on one white bitmap, each centred in its half with a bold
 * caption under it, and sends that bitmap to the POS printer service. print checks both URLs and
 * builds each code with PrintUtils.createQRImage at its own width. It takes the paper type from
 * the device type and passes everything to generateTemplatePrintBitmap, which sizes each caption
 * through getTextSize. The getters turn null or empty strings into "" and null widths into 180, so
 * the layout never sees null. Every method except getType first offers the call to the Robust
 * ChangeQuickRedirect hook and returns its result when the hook accepts it.
 */
package com.dianping.horai.printer.printInfo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.dianping.horai.printer.PrintUtils;
import com.dianping.horai.utils.DeviceUtils;
import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.dianping.znct.holy.printer.core.DishMerchantPrinterManager;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DoubleQrcodePrintInfo extends BasePrintInfo {
    /**
     * Static hook shared by all instances and passed to PatchProxy at the start of each method
     * except getType.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Side length for the left code, used as both width and height in createQRImage; null means
     * getLeftWidth supplies 180.
     */
    private Integer leftWidth;
    private String leftText;
    private String leftUrl;
    private Integer rightWidth;
    private String rightText;
    private String rightUrl;

    public DoubleQrcodePrintInfo(String leftUrl, String rightUrl, String leftText, String rightText, Integer leftWidth, Integer rightWidth) {

        Object[] args = {leftUrl, rightUrl, leftText, rightText, leftWidth, rightWidth};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d52ae23d10431086107b125c46b868d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d52ae23d10431086107b125c46b868d6");
            return;
        }
        this.leftUrl = leftUrl;
        this.rightUrl = rightUrl;
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftWidth = leftWidth;
        this.rightWidth = rightWidth;
    }

    @Override // com.dianping.znct.holy.printer.core.model.BasePrintInfo
    public int getType() {
        // Type id 100 separates this print info from the single-code (101) and URL-image (102)
        // kinds in this package.
        return 100;
    }

    @Override // com.dianping.znct.holy.printer.core.model.BasePrintInfo
    public void print(String task, DPPosPrinterService printerService, PrintTaskConfig taskConfig) {

        Object[] args = {task, printerService, taskConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If the hook declines, an empty left or right URL only logs an error and prints nothing,
        // because the layout needs both codes.
        if (PatchProxy.isSupport(args, this, redirect, false, "95c42ad001fca00603573d2b100083ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "95c42ad001fca00603573d2b100083ac");
        } else if (TextUtils.isEmpty(getLeftUrl()) || TextUtils.isEmpty(getRightUrl())) {
            DeviceUtils.logError(SingleQrcodePrintInfo.class, "打印时二维码的 url 是空 : leftUrl = " + getLeftUrl() + ", rightUrl = " + getRightUrl());
        } else {
            // Each code is square at its own width. The paper type derived from the device type
            // sets the canvas width, and the printer receives one combined bitmap rather than two
            // separate ones.
            printerService.printBitmap(generateTemplatePrintBitmap(PrintUtils.createQRImage(getLeftUrl(), getLeftWidth().intValue(), getLeftWidth().intValue(), 0), PrintUtils.createQRImage(getRightUrl(), getRightWidth().intValue(), getRightWidth().intValue(), 0), DishMerchantPrinterManager.getPrinterPaperType(DeviceUtils.getDeviceType())));
        }
    }

    private Bitmap generateTemplatePrintBitmap(Bitmap leftBitmap, Bitmap rightBitmap, int paperType) {

        Object[] args = {leftBitmap, rightBitmap, Integer.valueOf(paperType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3557ce5d3764ec8ea0563d3f60d76db0", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(args, this, redirect, false, "3557ce5d3764ec8ea0563d3f60d76db0");
        }
        // Paper type 0 gets a 400-pixel-wide canvas and any other type gets 540, so each half is
        // 200 or 270 wide.
        int printWidth = 540;
        if (paperType == 0) {
            printWidth = 400;
        }
        int bitWidth = printWidth / 2;
        // Offset of the left code, from the left bitmap's width; the right code gets its own
        // offset from the right bitmap's width.
        int xPos = (bitWidth - leftBitmap.getWidth()) / 2;
        // The height is the taller code plus 65: 10 of top margin and 55 below the codes, where
        // the caption baselines sit 45 down. The pixel config is taken from the left bitmap.
        Bitmap bmp2 = Bitmap.createBitmap(printWidth, Math.max(leftBitmap.getHeight(), rightBitmap.getHeight()) + 65, leftBitmap.getConfig());
        Canvas canvas = new Canvas(bmp2);
        // The colour -1 is the ARGB value 0xFFFFFFFF, opaque white, so any area not covered by a
        // code prints blank.
        canvas.drawColor(-1);
        canvas.drawBitmap(leftBitmap, (float) xPos, 10.0f, null);
        // The right code is centred in the second half. With a width of 540 and a 180 code, it
        // starts at (270 - 180) / 2 + 270 = 315, while the left one starts at 45.
        canvas.drawBitmap(rightBitmap, (float) (((bitWidth - rightBitmap.getWidth()) / 2) + bitWidth), 10.0f, null);
        Paint paint = new Paint();
        // Style 1 is Typeface.BOLD.
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        Rect bounds = new Rect();
        // The size is chosen per caption, so a short caption and a long one can print at different
        // sizes. getTextBounds then measures the caption at that size so it can be centred.
        paint.setTextSize((float) getTextSize(paperType, getLeftText()));
        paint.getTextBounds(getLeftText(), 0, getLeftText().length(), bounds);
        // The baseline is 45 below the bottom of the code, which starts at y = 10. Each caption
        // uses its own code's height. With a half width of 270 and text 100 wide, the caption
        // starts at x = 85.
        canvas.drawText(getLeftText(), (float) ((bitWidth - bounds.width()) / 2), (float) (leftBitmap.getHeight() + 45 + 10), paint);
        // The same Paint and Rect are reused, so the size must be reset and the bounds measured
        // again before the right caption. Otherwise it would be placed using the left caption's
        // metrics.
        paint.setTextSize((float) getTextSize(paperType, getRightText()));
        paint.getTextBounds(getRightText(), 0, getRightText().length(), bounds);
        canvas.drawText(getRightText(), (float) (((bitWidth - bounds.width()) / 2) + bitWidth), (float) (rightBitmap.getHeight() + 45 + 10), paint);
        return bmp2;
    }

    /**
     * Captions that are empty or at most 3 characters get a larger size: 40 on paper type 0 and 50
     * otherwise. Longer ones get 32 or 38. For example, a 5-character caption on paper type 0 is
     * drawn at 32.
     */
    private int getTextSize(int paperType, String content) {

        Object[] args = {Integer.valueOf(paperType), content};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d3a0be5b93b27dedac4afbb5657bf767", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "d3a0be5b93b27dedac4afbb5657bf767")).intValue();
        } else if (paperType == 0) {
            if (TextUtils.isEmpty(content) || content.length() <= 3) {
                return 40;
            }
            return 32;
        } else if (TextUtils.isEmpty(content) || content.length() <= 3) {
            return 50;
        } else {
            return 38;
        }
    }

    /**
     * Null becomes "", so print's emptiness check and its log message never deal with null.
     */
    public String getLeftUrl() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7726471c163d00bdb42aa77e341e76f9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "7726471c163d00bdb42aa77e341e76f9");
        }
        return TextUtils.isEmpty(this.leftUrl) ? "" : this.leftUrl;
    }

    public String getRightUrl() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e8eec60a8a4b83f884c3cd9ba4a18f35", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "e8eec60a8a4b83f884c3cd9ba4a18f35");
        }
        return TextUtils.isEmpty(this.rightUrl) ? "" : this.rightUrl;
    }

    /**
     * Null or empty becomes "", so generateTemplatePrintBitmap can call length() and measure the
     * text without a null check.
     */
    public String getLeftText() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cb1b065eff7699fc4f1c612c217f0738", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "cb1b065eff7699fc4f1c612c217f0738");
        }
        return TextUtils.isEmpty(this.leftText) ? "" : this.leftText;
    }

    public String getRightText() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2f02ae00c1618d67ac215781e244b891", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "2f02ae00c1618d67ac215781e244b891");
        }
        return TextUtils.isEmpty(this.rightText) ? "" : this.rightText;
    }

    public Integer getLeftWidth() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "594aee0d91786aa9d196196fe3b3a89f", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "594aee0d91786aa9d196196fe3b3a89f");
        } else if (this.leftWidth == null) {
            return 180;
        } else {
            return this.leftWidth;
        }
    }

    public Integer getRightWidth() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5b92fcee7586607cff73c26d680e3a8d", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "5b92fcee7586607cff73c26d680e3a8d");
        } else if (this.rightWidth == null) {
            return 180;
        } else {
            return this.rightWidth;
        }
    }
}
