/*
 * A PrintItem holding one piece of text. It reports type 0 and value 0, so printText wraps and
 * prints its text.
 */
package com.landicorp.pos.device.printUtil;

public class PrintTextItem
  implements PrintItem
{
  private String text;
  private PrintFormat scale;
  
  public PrintTextItem(String text, PrintFormat scale)
  {
    this.text = text;
    this.scale = scale;
  }
  
  public int getType()
  {
    return 0;
  }
  
  public int getValue()
  {
    return 0;
  }
  
  public String getText()
  {
    return this.text;
  }
}
