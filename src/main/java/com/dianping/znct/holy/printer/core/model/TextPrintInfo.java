package com.dianping.znct.holy.printer.core.model;

import android.text.TextUtils;

import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.dianping.znct.holy.printer.core.utils.CLog;
import com.dianping.znct.holy.printer.core.utils.PrinterTextUtils;

import java.io.Serializable;
import java.util.List;

public class TextPrintInfo extends BasePrintInfo implements Serializable {
  //打印文字内容
  private String text;
  //打印文字大小
  private Integer textSize;
  //打印文字对齐方式
  private int alignment = 0;
  //在当前行打印，指定所在位置偏移量
  private Integer position;
  //单行模式，设置最大行数(-1,表示无限制)
  private Integer maxLineNumber;
  //超过行限制的最后一行尾标注信息
  private String ellipsizeEndText;
  //是否粗体
  private Boolean bold;
  //是否自动走纸
  private Boolean isAutoFeedPaper;

  public TextPrintInfo(String text) {
    this.text = text;
  }

  public TextPrintInfo(String text, int textSize) {
    this.text = text;
    this.textSize = textSize;
  }

  /**
   * 设置文本内容
   * @param text 文本内容
   */
  public void setText(String text) {
    this.text = text;
  }

  /**
   * 设置单行模式，设置文本的最大行数
   * @param maxLineNumber 最大行数
   * @return TextPrintInfo
   */
  public TextPrintInfo setMaxLineNumber(Integer maxLineNumber) {
    this.maxLineNumber = maxLineNumber;
    return this;
  }

  /**
   * 设置超过行限制的最后一行尾标注的信息，用于替换文本尾部字符
   * @param ellipsizeEndText 最后一行尾标注的信息
   * @return TextPrintInfo
   */
  public TextPrintInfo setEllipsizeEndText(String ellipsizeEndText) {
    this.ellipsizeEndText = ellipsizeEndText;
    return this;
  }

  /**
   * 设置是否设置粗体
   * @param bold 是否是粗体
   */
  public TextPrintInfo setBold(Boolean bold) {
    this.bold = bold;
    return this;
  }

  /**
   * 设置每行打印后是否自动走纸
   * @param isAutoFeedPaper 是否自动走纸
   * @return TextPrintInfo 返回文本对象
   */
  public TextPrintInfo setAutoFeedPaper(Boolean isAutoFeedPaper) {
    this.isAutoFeedPaper = isAutoFeedPaper;
    return this;
  }

  /**
   * 设置文本对齐方式，设置了position参数时不使用对齐方式
   * @param alignment 对齐方式
   * @return TextPrintInfo
   */
  public TextPrintInfo setAlignment(int alignment) {
    this.alignment = alignment;
    return this;
  }

  /**
   * 设置文本的在当前行打印，指定所在位置偏移量
   * @param position 位置偏移量
   */
  public TextPrintInfo setPosition(Integer position) {
    this.position = position;
    return this;
  }

  /**
   * 获取文本的对齐方式
   */
  public int getAlignment(){
    return alignment;
  }

  /**
   * Each line holds at most getLineMaxTextCount units of text. Only the first getLineNumber lines
   * are printed, and the rest is dropped.
   */
  @Override
  public void print(String type, DPPosPrinterService printer, PrintTaskConfig config) {
    //获取行数
    int lineNumber = getLineNumber(type,config);
    List<String> lineList = PrinterTextUtils.getLimitByteSubstringList(getText(), getLineMaxTextCount(type, getTextSize(), config));
    if(position != null){
      for(int line = 0; line< lineNumber; line++){
        // With a position set, each line prints at position + line index. Alignment, bold,
        // ellipsis and paper feed are not applied.
        printer.printText(lineList.get(line), getTextSize(), position + line);
      }
    }else{
      for(int line = 0; line< lineNumber; line++){
        boolean isLastLine = (line == lineNumber - 1);
        String printText = lineList.get(line);

        //最后一行超出行数限制时，用尾标注信息替换末尾字符
        if(isLastLine && lineList.size() > lineNumber){
          // The ellipsis replaces as many trailing characters as it is long, so line "abcdefgh"
          // with "..." becomes "abcde...". An empty ellipsis leaves the line unchanged, and a line
          // shorter than the ellipsis becomes the ellipsis alone.
          printText = printText.substring(0, Math.max(0, printText.length() - getEllipsizeEndText().length())) + getEllipsizeEndText();
        }
        // Empty lines are not printed, but the feed below still runs for them.
        if (!TextUtils.isEmpty(printText)) {
          printer.printText(printText, getTextSize(), toPrintAlignment(this.alignment), getBold());
        }
        // Type "5" never feeds paper. For other types, feeding is on unless set to false.
        if(!type.equals("5") && getAutoFeedPaper()){
          //每一行打印结束后走纸一行
          printer.feedPaper(1);
        }
      }
    }
  }

  /**
   * 是否显示粗体
   * @return 文本是否是粗体
   */
  public Boolean getBold() {
    //默认非粗体显示
    if (bold == null) {
      return false;
    }
    return bold;
  }

  /**
   * 获取文本的字体大小
   */
  public int getTextSize() {
    if (textSize == null) {
      return 24;
    }
    return textSize;
  }

  /**
   * 获取文本的内容
   * @return 文本内容
   */
  public String getText() {
    if (TextUtils.isEmpty(text)) {
      return "";
    }
    return text;
  }

  /**
   * 获取是否自动走纸，默认为是
   */
  public Boolean getAutoFeedPaper() {
    // Writes the default back into the field.
    if (isAutoFeedPaper == null) {
      isAutoFeedPaper = true;
    }
    return isAutoFeedPaper;
  }



  /**
   * 获取超出单行限制的最后一行尾标注的信息
   */
  public String getEllipsizeEndText() {
    if(ellipsizeEndText == null){
      ellipsizeEndText = "";
    }
    return ellipsizeEndText;
  }

  /**
   * 获取需要打印的文本内容行数
   * @param type 打印机类型
   * @param config 打印配置
   */
  public int getLineNumber(String type, PrintTaskConfig config){
    // Empty text counts as one line. maxLineNumber -1 means no limit, and a positive value caps
    // the count, so 5 lines with limit 3 gives 3. Null, 0 or other negatives give a single line.
    if(TextUtils.isEmpty(text)){
      return 1;
    }

    int fullLineNumber = PrinterTextUtils.getLimitByteSubstringList(getText(), getLineMaxTextCount(type, getTextSize(), config)).size();
    if(maxLineNumber != null && maxLineNumber == -1){
      return fullLineNumber;
    }
    else if(maxLineNumber != null && maxLineNumber > 0){
      return Math.min(maxLineNumber, fullLineNumber);
    }else{
      return 1;
    }
  }

  @Override
  public int getType() {
    return 0;
  }

  private void log(String message) {
    CLog.i("TextPrintInfo", message);
  }
}
