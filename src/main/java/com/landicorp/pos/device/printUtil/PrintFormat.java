/*
 * Scale values that setScale records for text: SCALE_1X1 through SCALE_3X3, plus SCALE_NLL.
 */
package com.landicorp.pos.device.printUtil;

public enum PrintFormat
{
  SCALE_1X1,
  SCALE_1X2,
  SCALE_1X3,
  SCALE_2X1,
  SCALE_2X2,
  SCALE_2X3,
  SCALE_3X1,
  SCALE_3X2,
  SCALE_3X3,
  SCALE_NLL;
  
  private PrintFormat() {}
}
