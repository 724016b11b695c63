package com.sankuai.meituan.print.parser.esc;

/**
 * The command set of an ESC/POS receipt printer as the template parser uses it: the control
 * strings for alignment, font size, line feed, paper cut and barcodes, and the paper's width in
 * columns.
 */
public interface Esc {
    enum AlignEnum {
        LEFT,
        CENTER,
        RIGHT
    }

    enum FontStyleEnum {
        DEFAULT,
        WIDE,
        HIGH,
        BIG
    }

    /** FRONT switches a style on before the text, BACK switches it off after. */
    enum FrontBackEnum {
        FRONT,
        BACK
    }

    String alignCommand(AlignEnum alignEnum, FrontBackEnum frontBackEnum);

    /** The text repeated to fill one line. */
    String repeatToWidth(String str);

    String fontStyleCommand(FontStyleEnum fontStyleEnum, FrontBackEnum frontBackEnum);

    String getCutPaperCommand();

    String getBarcodePrefix();

    String getBarcodeType();

    int getColumnWidth();

    String getLineFeed();

    String getSpecialCommand();

    String getResetCommand();
}
