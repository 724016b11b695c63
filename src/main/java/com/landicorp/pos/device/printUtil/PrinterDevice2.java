/*
 * A single shared printer controller that issues commands through the vendor Printer API and
 * reports status codes to remote IPrintCallback listeners. open must run before anything else: it
 * creates the shared Format and an anonymous Printer.a whose a(int) and f() hooks log a status and
 * broadcast it through notifyFinish. setScale writes font and scale settings into that Format.
 * feedLine, printText, printQrcode and printTextAt each hand printer.a a Printer.b whose
 * a(Printer) method issues the commands, and start calls printer.a(). printText copies the Format
 * when it is called and wraps the text with wrapText before printing.
 */
package com.landicorp.pos.device.printUtil;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.landicorp.android.eptapi.device.Printer;
import com.landicorp.android.eptapi.exception.ReqeustException;
import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.utils.d;
import com.landicorp.pos.device.service.IPrintCallback;

import java.util.ArrayList;
import java.util.List;

public final class PrinterDevice2
{
  private static String logTag = "PrinterDevice";
  /**
   * Null until open and again after close. start and the print methods use it without a null
   * check, so open must come first.
   */
  private Printer.a printer = null;
  
  /**
   * Created by open and changed in place by setScale and feedLine. printText prints from a copy of
   * it, but feedLine reads this field directly.
   */
  private Printer.Format format = null;
  /**
   * The PrintFormat from the last setScale call that matched a scaleType. printText stores it in
   * each PrintTextItem.
   */
  private PrintFormat scale = null;
  private List<PrintItem> items = new ArrayList();
  /**
   * Replaced on every getInstance call. notifyFinish uses it without a null check, so getInstance
   * must run before any status is broadcast.
   */
  private RemoteCallbackList<IPrintCallback> callbacks;
  /**
   * Created eagerly when the class loads, so every getInstance call returns this same object.
   */
  private static PrinterDevice2 instance = new PrinterDevice2();
  
  private PrinterDevice2() {}
  
  /**
   * beginBroadcast and finishBroadcast must stay paired; a RemoteException from one callback is
   * logged and the loop goes on to the remaining callbacks.
   */
  private void notifyFinish(int result)
  {
    int N = this.callbacks.beginBroadcast();
    for (int i = 0; i < N; i++) {
      try
      {
        this.callbacks.getBroadcastItem(i).onFinish(result);
      }
      catch (RemoteException e)
      {
        Log.e(logTag, "", e);
      }
    }
    this.callbacks.finishBroadcast();
  }
  
  /**
   * Returns the shared instance after replacing its callback list with the argument, so the most
   * recent caller's list receives all later broadcasts.
   */
  public static PrinterDevice2 getInstance(RemoteCallbackList<IPrintCallback> callbacks)
  {
    instance.callbacks = callbacks;
    return instance;
  }
  
  /**
   * Every call builds a new Format and Printer.a and drops the earlier ones. The recorded scale is
   * not reset.
   */
  public void open()
  {
    Log.d(logTag, "*******printer open*******");
    this.format = new Printer.Format();
    this.printer = new Printer.a()
    {
      public void a(Printer printer) throws Exception {}
      
      public void a(int result)
      {
        // Any code not listed keeps the "error" label. The label is only logged: notifyFinish
        // always receives the raw code, so 240 logs "nopaper" and broadcasts 240.
        String retStr = "\"error\"";
        switch (result)
        {
        case 0: 
          retStr = "\"success\"";
          break;
        case 225: 
          retStr = "\"lowvol\"";
          break;
        case 240: 
          retStr = "\"nopaper\"";
          break;
        case 242: 
          retStr = "\"harderror\"";
          break;
        case 243: 
          retStr = "\"overheat\"";
          break;
        }
        Log.d(PrinterDevice2.logTag, "*******printer:(" + retStr + ")*******");
        PrinterDevice2.this.notifyFinish(result);
      }
      
      public void f()
      {
        Log.d(PrinterDevice2.logTag, "*******printer onCrash*******");
        // Reports 247, the same code start broadcasts when printer.a() throws.
        PrinterDevice2.this.notifyFinish(247);
      }
    };
  }
  
  public void start()
  {
    try
    {
      Log.d(logTag, "*******printer start*******");
      this.printer.a();
    }
    catch (ReqeustException e)
    {
      e.printStackTrace();
      Log.d(logTag, "*******printer start (\"error\");*******");
      notifyFinish(247);
    }
  }
  
  /**
   * Only drops the printer reference. format, scale and callbacks keep their values until the next
   * open.
   */
  public void close()
  {
    this.printer = null;
  }
  
  public void setScale(int textType, int scaleType)
  {
    // textType 1 applies the Format.c and Format.q pair. Any other value, including 0, applies d
    // and r.
    if (textType == 1)
    {
      this.format.a(Printer.Format.c);
      this.format.a(Printer.Format.q);
    }
    else
    {
      this.format.a(Printer.Format.d);
      this.format.a(Printer.Format.r);
    }
    // scaleType runs from 1 to 9 in row order. For example, 5 applies l and y and records
    // SCALE_2X2. Any other value leaves the Format's scale settings and this.scale unchanged.
    switch (scaleType)
    {
    case 1: 
      this.format.a(Printer.Format.g);
      this.format.a(Printer.Format.u);
      this.scale = PrintFormat.SCALE_1X1;
      break;
    case 2: 
      this.format.a(Printer.Format.h);
      this.format.a(Printer.Format.v);
      this.scale = PrintFormat.SCALE_1X2;
      break;
    case 3: 
      this.format.a(Printer.Format.i);
      this.format.a(Printer.Format.w);
      this.scale = PrintFormat.SCALE_1X3;
      break;
    case 4: 
      this.format.a(Printer.Format.j);
      this.format.a(Printer.Format.x);
      this.scale = PrintFormat.SCALE_2X1;
      break;
    case 5: 
      this.format.a(Printer.Format.l);
      this.format.a(Printer.Format.y);
      this.scale = PrintFormat.SCALE_2X2;
      break;
    case 6: 
      this.format.a(Printer.Format.m);
      this.format.a(Printer.Format.z);
      this.scale = PrintFormat.SCALE_2X3;
      break;
    case 7: 
      this.format.a(Printer.Format.n);
      this.format.a(Printer.Format.A);
      this.scale = PrintFormat.SCALE_3X1;
      break;
    case 8: 
      this.format.a(Printer.Format.o);
      this.format.a(Printer.Format.B);
      this.scale = PrintFormat.SCALE_3X2;
      break;
    case 9: 
      this.format.a(Printer.Format.p);
      this.format.a(Printer.Format.C);
      this.scale = PrintFormat.SCALE_3X3;
      break;
    }
  }
  
  public void feedLine(final int lines)
  {
    // This overwrites the shared format with textType 2 and scaleType 1. A later printText with no
    // new setScale uses these settings.
    setScale(2, 1);
    this.printer.a(new Printer.b()
    {
      public void a(Printer printer)
        throws Exception
      {
        // The field is read when the Printer.b runs, not when feedLine is called.
        printer.a(PrinterDevice2.this.format);
        printer.a(lines);
      }
    });
  }
  
  /**
   * Maps SC1x1 to SC3x3 onto 0 to 8. SC1x1 and any unlisted value fall to the default of 1 and
   * return 0. For example, SC2x2 sets 5 and returns 4.
   */
  private int toScaleIndex(Printer.Format.AscScale scale)
  {
    int ret = 1;
    switch (scale)
    {
    case SC1x2: 
      ret = 2;
      break;
    case SC1x3: 
      ret = 3;
      break;
    case SC2x1: 
      ret = 4;
      break;
    case SC2x2: 
      ret = 5;
      break;
    case SC2x3: 
      ret = 6;
      break;
    case SC3x1: 
      ret = 7;
      break;
    case SC3x2: 
      ret = 8;
      break;
    case SC3x3: 
      ret = 9;
      break;
    }
    return ret - 1;
  }
  
  /**
   * Builds a new Format by passing each value the source returns from b(), a(), d(), c(), e(), f()
   * and g() to the matching setter. This way a setScale call made after printText cannot change
   * the text already handed to the printer.
   */
  private Printer.Format copyFormat(Printer.Format format)
  {
    Printer.Format fm = new Printer.Format();
    fm.a(format.b());
    fm.a(format.a());
    fm.a(format.d());
    fm.a(format.c());
    fm.a(format.e());
    
    fm.a(format.f());
    fm.b(format.g());
    return fm;
  }
  
  public void printText(final String text, final int align)
  {
    final List<PrintItem> texts = new ArrayList();
    // Captures this.scale at call time. The list holds exactly this one type-0 item.
    texts.add(new PrintTextItem(text, this.scale));
    // The copy is taken now, so the Printer.b prints with the settings in effect when printText
    // was called.
    final Printer.Format copied = copyFormat(this.format);
    
    this.printer.a(new Printer.b()
    {
      public void a(Printer printer)
        throws Exception
      {
        printer.a(copied);
        try
        {
          for (PrintItem item : texts) {
            if (item.getType() == 1) {
              printer.a(item.getValue());
            } else if (item.getType() == 0) {
              // flag is 1 only when the copy's a() equals Format.c, the value setScale applies for
              // textType 1. align is used both as the print position and as the wrap offset.
              for (String line : PrinterDevice2.this.wrapText(align, copied.a() == Printer.Format.c ? 1 : 2, 
                PrinterDevice2.this.toScaleIndex(copied.b()), item.getText())) {
                printer.a(align, line);
              }
            }
          }
        }
        catch (Exception e)
        {
          // Exceptions raised while printing are logged and swallowed, so this Printer.b does not
          // throw them further. The finally block then empties the list.
          e.printStackTrace();
        }
        finally
        {
          texts.clear();
        }
      }
    });
  }
  
  public void printQrcode(final int mode, final int bytesPerLine, final String text)
  {
    this.printer.a(new Printer.b()
    {
      public void a(Printer printer)
        throws Exception
      {
        // mode and bytesPerLine are passed through unchanged, together with a d built from the
        // text and 3.
        printer.a(mode, new d(text, 3), bytesPerLine);
      }
    });
  }
  
  public void printTextAt(final int position, final String filePath)
  {
    this.printer.a(new Printer.b()
    {
      public void a(Printer printer)
        throws Exception
      {
        // position and filePath are passed to printer.b as given.
        printer.b(position, filePath);
      }
    });
  }
  
  // Splits the text into lines that fit the paper width for the given font size, scale and offset
  private List<String> wrapText(int align, int flag, int scale, String msg)
  {
    StringBuffer line = new StringBuffer();
    List<String> lines = new ArrayList();
    // Widths are counted in units: 48 when flag is 1, otherwise 32. A non-zero align lowers the
    // limit by align divided by 8 (flag 1) or by 12, rounded up. For example, flag 1 with align 20
    // gives 48 - 3 = 45.
    int limit = 32;
    if (flag == 1)
    {
      limit = 48;
      if (align != 0) {
        limit -= align / 8 + (align % 8 != 0 ? 1 : 0);
      }
    }
    else if (align != 0)
    {
      limit -= align / 12 + (align % 12 != 0 ? 1 : 0);
    }
    int count = 0;
    for (int i = 0; i < msg.length(); i++)
    {
      int c = msg.codePointAt(i);
      // Carriage returns (13) and line feeds (10) are dropped rather than treated as line breaks.
      if ((c != 13) && (c != 10))
      {
        // A code point below 256 counts 1 unit, any other counts 2. The result is multiplied by
        // scale/3+1, so indexes 0 to 2 give ×1, 3 to 5 give ×2 and 6 to 8 give ×3. For example, a
        // two-unit character at index 4 takes 4 units.
        int len = c < 256 ? 1 : 2;
        len *= (scale / 3 + 1);
        // If the next character would pass the limit, the current line is closed first and the
        // character starts a new line.
        if (count + len > limit)
        {
          lines.add(line.toString());
          line.delete(0, line.length());
          count = 0;
        }
        count += len;
        line.append(msg.charAt(i));
      }
    }
    // The last line is always added, so an empty message returns a list holding one empty string.
    lines.add(line.toString());
    return lines;
  }
  
  public int getStatus()
  {
    Printer printerDevice = Printer.d();
    
    int ret = 0;
    try
    {
      // If the query throws RequestException, the trace is printed and ret keeps 0, so the caller
      // gets 0.
      ret = printerDevice.e();
    }
    catch (RequestException e)
    {
      e.printStackTrace();
    }
    return ret;
  }
}
