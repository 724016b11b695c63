package com.sankuai.xm.proto.console;

/**
 * console response type
 */
public class ConsoleResType {
    /**
     * text response
     */
    public static final int TEXT = 0;
    /**
     * json response
     **/
    public static final int JSON = 1;
}
