/*
 * Carries the outcome of one print job, identified by an index, as a success flag, a free-text
 * message and a numeric error code. The code groups errors by range: 1000s are printer connection,
 * 2000s POS device service, 3000s print-time faults and 4000 unknown. getErrorHint turns the code
 * into a user-facing hint, and setErrorInfo sets both code and message at once.
 */
package com.dianping.znct.holy.printer.core.model;

public class PrintResult {
  private int printIndex;
  private boolean success;
  private String errorMessage;
  /**
   * Starts at 0, which matches no constant, so getErrorHint returns an empty hint until a code is
   * set.
   */
  private int errorCode;

  //打印机无法打印 1001
  public static final int ERROR_PRINTER_CANNOT_PRINT = 1001;
  //未连接打印机 1000
  public static final int ERROR_PRINTER_NOT_CONNECTED = 1000;
  //打印机连接失败 2000
  public static final int ERROR_PRINTER_CONNECT_FAILED = 2000;
  //POS 设备不支持打印机 2001
  public static final int ERROR_WANGPOS_NOT_SUPPORT_PRINTER = 2001;
  //POS 设备无打印服务 2002
  public static final int ERROR_WANGPOS_NO_SERVICE = 2002;
  //POS 设备服务连接失败 2003
  public static final int ERROR_WANGPOS_CONNECT_SERVICE_FAILD = 2003;

  //打印失败，是否重新打印
  public static final int ERROR_PRINT_EXCEPTION = 3000;
  //打印失败，请确认打印纸安装是否正确，打印纸安装有误
  public static final int ERROR_NO_PAPER = 3001;
  //打印失败，电量过低请充电
  public static final int ERROR_LOW_POWER = 3002;
  //打印失败，是否重新打印，打印机过热
  public static final int ERROR_HIGH_TEMPERATURE = 3003;
  //打印失败，请关闭打印机仓盖后重新打印，打印机未关闭仓盖
  public static final int ERROR_PRINTER_COVER_OPEN = 3004;
  //打印失败，请联系硬件厂商，pos切刀异常
  public static final int ERROR_CUTTER_ABNORMAL = 3005;
  //打印失败，请联系硬件厂商，pos未检测到黑标
  public static final int ERROR_PRINTER_BLACK_MARK_ABNORMAL = 3006;
  //打印失败，是否重新打印，打印机卡纸
  public static final int ERROR_PAPER_STUCK = 3007;
  //打印失败，请联系硬件厂商，打印机硬件错误
  public static final int ERROR_HARDWARE_ERROR = 3008;
  //打印失败，请稍后重新打印，打印机正忙
  public static final int ERROR_BUSY = 3009;
  //打印失败，是否重新打印，打印内容异常
  public static final int ERROR_PRINT_CONTENT_ERROR = 3010;
  //打印失败，请稍后重新打印，未知错误
  public static final int ERROR_UNKNOW = 4000;

  /**
   * The message starts empty rather than null. The error code stays 0.
   */
  public PrintResult(int printIndex, boolean result) {
    this.printIndex = printIndex;
    this.success = result;
    this.errorMessage = "";
  }

  /**
   * Can turn success back on after setErrorMessage cleared it. The code and message are left as
   * they are.
   */
  public PrintResult setSuccess(boolean success) {
    this.success = success;
    return this;
  }

  public boolean isSuccess() {
    return success;
  }

  /**
   * Any call marks the result failed, even with an empty message, so callers must not use it to
   * record a non-error note.
   */
  public PrintResult setErrorMessage(String errorMessage) {
    this.success = false;
    this.errorMessage = errorMessage;
    return this;
  }

  /**
   * Maps the code to a fixed hint. Some codes share a hint without a cause line, such as 4000 and
   * 3009, or 1000 and 1001. For example, code 3001 gives the paper-installation hint plus its
   * cause on a second line.
   */
  public String getErrorHint() {
    switch (errorCode) {
      case ERROR_UNKNOW:
        return "打印失败，请稍后重新打印";
      case ERROR_PRINT_EXCEPTION:
        return "打印失败，是否重新打印";
      case ERROR_NO_PAPER:
        return "打印失败，请确认打印纸安装是否正确\n失败原因：打印纸安装有误";
      case ERROR_LOW_POWER:
        return "打印失败，电量过低请充电\n失败原因：打印机电量过低";
      case ERROR_HIGH_TEMPERATURE:
        return "打印失败，是否重新打印\n失败原因：打印机过热";
      case ERROR_PRINTER_COVER_OPEN:
        return "打印失败，请关闭打印机仓盖后重新打印\n失败原因：打印机未关闭仓盖";
      case ERROR_CUTTER_ABNORMAL:
        return "打印失败，请联系硬件厂商\n失败原因：pos切刀异常";
      case ERROR_PRINTER_BLACK_MARK_ABNORMAL:
        return "打印失败，请联系硬件厂商\n失败原因：pos未检测到黑标";
      case ERROR_PAPER_STUCK:
        return "打印失败，是否重新打印\n失败原因：打印机卡纸";
      case ERROR_HARDWARE_ERROR:
        return "打印失败，请联系硬件厂商\n失败原因：打印机硬件错误";
      case ERROR_BUSY:
        return "打印失败，请稍后重新打印";
      case ERROR_PRINT_CONTENT_ERROR:
        return "打印失败，是否重新打印\n失败原因：打印内容异常";
      case ERROR_PRINTER_CANNOT_PRINT:
        return "打印失败，请重新连接打印机";
      case ERROR_PRINTER_NOT_CONNECTED:
        return "打印失败，请重新连接打印机";
      case ERROR_PRINTER_CONNECT_FAILED:
        return "打印失败，请重启打印机";
      case ERROR_WANGPOS_NOT_SUPPORT_PRINTER:
        return "打印失败，请重启pos机";
      case ERROR_WANGPOS_NO_SERVICE:
        return "打印失败，请重启pos机\n失败原因：pos初始化失败";
      case ERROR_WANGPOS_CONNECT_SERVICE_FAILD:
        return "打印失败，请重启pos机";
      // Covers 0 and any code not listed. The result is an empty string, never null.
      default:
        return "";
    }
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }

  /**
   * setErrorCode does not touch success, so the failure flag comes from setErrorMessage. new
   * PrintResult(2, true).setErrorInfo(3002, "x") ends with isSuccess() false and code 3002.
   */
  public PrintResult setErrorInfo(int errorCode, String errorMessage){
    setErrorCode(errorCode);
    setErrorMessage(errorMessage);
    return this;
  }

  public int getPrintIndex() {
    return printIndex;
  }
}
