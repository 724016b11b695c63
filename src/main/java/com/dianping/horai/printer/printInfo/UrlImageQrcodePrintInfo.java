/*
 * Prints an image fetched from a URL instead of a generated QR code. print checks the URL, calls
 * UrlImageLoader.loadImage with the requested width and height (180 each by default), and prints
 * the result only when a bitmap came back. The getters turn an empty URL into "" and null sizes
 * into 180, and each method except getType first offers the call to the Robust hook.
 */
package com.dianping.horai.printer.printInfo;

import android.text.TextUtils;

import com.dianping.horai.printer.ImageResult;
import com.dianping.horai.printer.UrlImageLoader;
import com.dianping.horai.utils.DeviceUtils;
import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UrlImageQrcodePrintInfo extends BasePrintInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Integer height;
    private String url;
    private Integer width;

    public UrlImageQrcodePrintInfo(String url, Integer width, Integer height) {

        Object[] args = {url, width, height};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "fc001619b91bc4ac4e57a32dda0a4227", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "fc001619b91bc4ac4e57a32dda0a4227");
            return;
        }
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override // com.dianping.znct.holy.printer.core.model.BasePrintInfo
    public int getType() {
        // Type id 102, distinct from the 100 and 101 used by the other print infos in this
        // package.
        return 102;
    }

    @Override // com.dianping.znct.holy.printer.core.model.BasePrintInfo
    public void print(String task, DPPosPrinterService printerService, PrintTaskConfig taskConfig) {

        Object[] args = {task, printerService, taskConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If the hook declines, an empty URL only logs an error, and nothing is loaded or printed.
        if (PatchProxy.isSupport(args, this, redirect, false, "0fd8fb784e1d4d97578fe5124fb043ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0fd8fb784e1d4d97578fe5124fb043ce");
        } else if (TextUtils.isEmpty(getUrl())) {
            DeviceUtils.logError(UrlImageQrcodePrintInfo.class, "打印时图片的 url 是空");
        } else {
            // This reads the url field directly. The check above already rules out null and empty,
            // so it is the same value getUrl would return. print waits for the returned
            // ImageResult before going on.
            ImageResult imageResult = UrlImageLoader.loadImage(this.url, getWidth().intValue(), getHeight().intValue());
            // A null bitmap means the load produced no image, and the job then ends without
            // printing or logging anything.
            if (imageResult.getBitmap() != null) {
                printerService.printBitmap(imageResult.getBitmap());
            }
        }
    }

    public String getUrl() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7722579d62843f5ad8ee6a59bb642ce5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "7722579d62843f5ad8ee6a59bb642ce5");
        }
        return TextUtils.isEmpty(this.url) ? "" : this.url;
    }

    public Integer getWidth() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "98bc945a6564b3e46ed168a5cb27cc69", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "98bc945a6564b3e46ed168a5cb27cc69");
        } else if (this.width == null) {
            return 180;
        } else {
            return this.width;
        }
    }

    public Integer getHeight() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e47ecb9f10bae08ddf69524e34acb792", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "e47ecb9f10bae08ddf69524e34acb792");
        } else if (this.height == null) {
            return 180;
        } else {
            return this.height;
        }
    }
}
