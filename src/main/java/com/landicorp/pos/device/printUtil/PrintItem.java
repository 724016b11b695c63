/*
 * A printable item as printText reads it: type 0 prints the wrapped text, and type 1 passes
 * getValue to the printer.
 */
package com.landicorp.pos.device.printUtil;

public abstract interface PrintItem
{
  public abstract int getType();
  
  public abstract int getValue();
  
  public abstract String getText();
}
