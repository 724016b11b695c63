/*
 * Lays out left, middle and right texts as columns across one or more printed rows. print takes
 * the line width in bytes from the printer, sizes the three columns and splits each text into
 * byte-limited chunks. It then prints row by row, padding with spaces so the middle column starts
 * at a fixed offset and the right text ends at the end of the line.
 */
package com.dianping.znct.holy.printer.core.model;

import com.dianping.znct.holy.printer.core.DPPosPrinterService;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.utils.PrinterTextUtils;
import com.meituan.android.paladin.b;

import java.io.Serializable;
import java.util.List;

public class ComplexTextPrintInfo extends BasePrintInfo implements Serializable {
    static {
        b.a("edd533718d79f9d8554a143d3e054341");
    }

    /**
     * The getters below substitute empty text, size 24 and bold false for null fields.
     */
    private String leftText;
    private String middleText;
    private String rightText;
    private Integer textSize;
    private Boolean bold;
    /**
     * When set, row i is printed at position + i instead of left aligned with a paper feed.
     */
    private Integer position;

    private int middleTextShift;
    private int lineNumber;

    public ComplexTextPrintInfo(String leftText, String middleText, String rightText, int textSize) {
        this.leftText = leftText;
        this.middleText = middleText;
        this.rightText = rightText;
        this.textSize = textSize;
    }

    public ComplexTextPrintInfo setMiddleTextShift(int shift) {
        this.middleTextShift = shift;
        return this;
    }

    public ComplexTextPrintInfo setBold(Boolean bold) {
        this.bold = bold;
        return this;
    }

    public ComplexTextPrintInfo setPosition(Integer position) {
        this.position = position;
        return this;
    }

    @Override
    public void print(String printerType, DPPosPrinterService printService, PrintTaskConfig printTaskConfig) {
        //中间内容占 2~6 个字节，左边内容占到中间内容开始处（可按 middleTextShift 偏移）
        int allCount = getLineMaxTextCount(printerType, getTextSize(), printTaskConfig);
        // The middle width is the middle text's byte length clamped to 2..6: a 10-byte text gets
        // 6, and an empty one gets 2.
        int middleTextByteLength = Math.max(2, Math.min(PrinterTextUtils.getTextByteLength(getMiddleText()), 6));

        // With a 32-byte line and a 4-byte middle, leftLimit = (32 - 4) / 2 = 14 before any shift.
        int leftLimit = (allCount - middleTextByteLength) / 2 + middleTextShift;

        //如果右边的内容加上本身占用放不下，那么就强行放下
        if (allCount - 1 <= leftLimit + middleTextByteLength + 1) {
            leftLimit = allCount - 2 - middleTextByteLength - 1;
        }
        //右边的内容占中间内容之后剩余的空间
        int rightLimit = allCount - 1 - (middleTextByteLength + leftLimit + 1) + 1;

        List<String> leftList = PrinterTextUtils.getLimitByteSubstringList(getLeftText(), leftLimit - 1 /*保留一个空格*/);
        List<String> centerList = PrinterTextUtils.getLimitByteSubstringList(getMiddleText(), middleTextByteLength);
        List<String> rightList = PrinterTextUtils.getLimitByteSubstringList(getRightText(), rightLimit);

        // The row count comes from the tallest column; shorter columns print empty strings on
        // later rows via getLineText.
        lineNumber = Math.max(leftList.size(), Math.max(centerList.size(), rightList.size()));

        for (int current = 0; current < lineNumber; current++) {
            StringBuilder lineTextBuilder = new StringBuilder();
            String leftText = getLineText(leftList, current);
            String centerText = getLineText(centerList, current);
            String rightText = getLineText(rightList, current);

            int leftPlaceHolder = leftLimit - PrinterTextUtils.getTextByteLength(leftText);
            // Fills the gap so the right text ends at byte allCount; a negative value adds no
            // spaces.
            int rightPlaceHolder = allCount - leftLimit - PrinterTextUtils.getTextByteLength(centerText) - PrinterTextUtils.getTextByteLength(rightText);

            lineTextBuilder.append(leftText)
                    .append(getPlaceHolderBySize(leftPlaceHolder, ' ')).append(centerText)
                    .append(getPlaceHolderBySize(rightPlaceHolder, ' ')).append(rightText);

            //if has position, print at position + line index
            if (position != null) {
                printService.printText(lineTextBuilder.toString(), getTextSize(), position + current);
            } else {
                //print
                printService.printText(lineTextBuilder.toString(), getTextSize(), toPrintAlignment(PRINT_ALIGNMENT_LEFT), getBold());
                // The printer type is read from PrinterManager here, not from the printerType
                // argument; type "5" gets no feed after each row.
                if (!PrinterManager.getPrinterType().equals("5")) {
                    //feed line
                    printService.feedPaper(1);
                }

            }

        }
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public int getTextSize() {
        return textSize == null ? 24 : textSize;
    }

    public Boolean getBold() {
        return bold == null ? false : bold;
    }

    public String getLeftText() {
        return leftText == null ? "" : leftText;
    }

    public String getMiddleText() {
        return middleText == null ? "" : middleText;
    }

    public String getRightText() {
        return rightText == null ? "" : rightText;
    }

    @Override
    public int getType() {
        return 3;
    }

    private String getPlaceHolderBySize(int size, char placeHolder) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            builder.append(placeHolder);
        }
        return builder.toString();
    }

    private String getLineText(List<String> list, int lineNum) {
        if (lineNum < list.size()) {
            return list.get(lineNum);
        }
        return "";
    }
}
