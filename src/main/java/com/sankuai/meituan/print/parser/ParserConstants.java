/*
 * String labels that the template parser searches for in data and output.
 */
package com.sankuai.meituan.print.parser;

public class ParserConstants {

    public static String barcodeLabel = "barcode";
    public static String sixtyTwoBarLabel = "sixtyTwoBar";
    public static String emptyValue = "";

}
