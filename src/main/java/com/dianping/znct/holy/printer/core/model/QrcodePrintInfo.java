/*
 * Describes one QR code to print and passes it to the printer service. Text is given in the
 * constructor, and size, module size and error level are set through chainable setters. print
 * fills any missing or invalid value with a default, writes it back into the field, and then calls
 * printQRCode with the task config.
 */
package com.dianping.znct.holy.printer.core.model;

import com.dianping.znct.holy.printer.core.DPPosPrinterService;

import java.io.Serializable;

public class QrcodePrintInfo extends BasePrintInfo implements Serializable {
    //二维码数据
    private String text;
    //二维码宽度
    private Integer width;
    //二维码高度
    private Integer height;
    //二维码模块大小
    private Integer sunmiModulesize;
    //二维码纠错等级
    private Integer sunmiErrorlevel;

    /**
     * Size, module size and error level stay null here. print replaces them with defaults.
     */
    public QrcodePrintInfo(String text) {
        this.text = text;
    }

    /**
     * 设置二维码内容
     * @param text 二维码内容
     */
    public QrcodePrintInfo setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * 设置二维码尺寸
     * @param width 二维码宽度
     * @param height 二维码高度
     */
    public QrcodePrintInfo setSize(int width, int height) {
        // Both values are checked together in print, so an invalid width also discards a valid
        // height.
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * 设置二维码纠错等级
     * @param errorLevel 纠错等级
     */
    public QrcodePrintInfo setSunmiErrorlevel(int errorLevel) {
        // In print, a value of -1 or less becomes 2, while 0 is kept.
        this.sunmiErrorlevel = errorLevel;
        return this;
    }

    /**
     * 设置二维码模块大小
     * @param moduleSize 模块大小
     */
    public QrcodePrintInfo setSunmiModulesize(int moduleSize) {
        this.sunmiModulesize = moduleSize;
        return this;
    }

    @Override
    public void print(String type, DPPosPrinterService printer, PrintTaskConfig config) {
        //设置默认值
        if (this.width == null || this.width <= 0 || this.height == null || this.height <= 0) {
            this.width = 250;
            this.height = 250;
        }
        if (this.sunmiModulesize == null || this.sunmiModulesize <= 0) {
            this.sunmiModulesize = 6;
        }
        // The test is <= -1 rather than <= 0, so level 0 passes through.
        if (this.sunmiErrorlevel == null || this.sunmiErrorlevel <= -1) {
            this.sunmiErrorlevel = 2;
        }
        // The defaults were stored in the fields above, so later calls on this object reuse them.
        printer.printQRCode(config, this.text, this.width, this.height, sunmiModulesize, this.sunmiErrorlevel);
    }

    @Override
    public int getType() {
        // Fixed type code for QR code items. The text item returns 0.
        return 4;
    }
}
