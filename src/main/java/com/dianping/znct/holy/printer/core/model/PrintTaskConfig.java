/*
 * Holds the settings for one print task: what to print, how many copies, the callback for results,
 * printer type, task id, paper width and Bluetooth printer brand. Every field is public and also
 * has a getter and setter, so both routes read and write the same state.
 */
package com.dianping.znct.holy.printer.core.model;

import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;

import java.util.List;

public class PrintTaskConfig {
  //打印的内容列表
  public List<BasePrintInfo> printInfoList;
  //打印份数
  public int printCount = 1;
  //打印结果回调
  public DPPosPrintCallback printCallback;
  //打印机类型
  public String printerType;
  //打印任务标识符
  public String printId = "";
  //是否忽略打印完成事件
  public boolean ignorePrintFinishedEvent;
  //打印纸宽度
  public int printPaperWidth;
  //蓝牙打印机品牌
  public int bluetoothPrinterBrand = 1;

  /**
   * Leaves the defaults in place: one copy, id "", brand 1, paper width 0, and null list, callback
   * and type.
   */
  public PrintTaskConfig() {
  }

  /**
   * 获取打印信息列表
   */
  public List<BasePrintInfo> getPrintInfoList() {
    return printInfoList;
  }

  /**
   * 设置打印信息列表
   */
  public void setPrintInfoList(List<BasePrintInfo> printInfoList) {
    this.printInfoList = printInfoList;
  }

  /**
   * 获取打印份数
   */
  public int getPrintCount() {
    return printCount;
  }

  /**
   * 设置打印份数，默认为 1
   */
  public void setPrintCount(int printCount) {
    // Stores the count as given, with no range check.
    this.printCount = printCount;
  }

  /**
   * 获取打印结果回调
   */
  public DPPosPrintCallback getPrintCallback() {
    return printCallback;
  }

  /**
   * 设置打印结果回调
   */
  public void setPrintCallback(DPPosPrintCallback printCallback) {
    this.printCallback = printCallback;
  }

  /**
   * 获取打印机类型
   */
  public String getPrinterType() {
    return printerType;
  }

  /**
   * 设置打印机类型
   */
  public void setPrinterType(String printerType) {
    this.printerType = printerType;
  }

  public String getPrintId() {
    // Starts as "" but setPrintId can store null.
    return printId;
  }

  public void setPrintId(String printId) {
    this.printId = printId;
  }

  public int getPrintPaperWidth() {
    // Stays 0 until set.
    return printPaperWidth;
  }

  /**
   * 设置打印纸的宽度
   */
  public void setPrintPaperWidth(int printPaperWidth) {
    this.printPaperWidth = printPaperWidth;
  }

  /**
   * 获取蓝牙打印机品牌
   */
  public int getBluetoothPrinterBrand() {
    // Starts at 1 when not set.
    return bluetoothPrinterBrand;
  }

  /**
   * 设置蓝牙打印机品牌
   */
  public void setBluetoothPrinterBrand(int bluetoothPrinterBrand) {
    this.bluetoothPrinterBrand = bluetoothPrinterBrand;
  }
}
