/*
 * Plain holder of six public string fields: device identity values and a printer type.
 */
package com.dianping.znct.holy.printer.core.model;

/**
 * 打印机自动识别配置类
 */
public class PrinterAutoDetect {
  public String brand;
  public String model;
  public String device;
  public String product;
  public String manufacturer;
  public String printerType;
}
