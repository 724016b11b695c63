/*
 * Plain holder for an emotion's type, category and name strings.
 */
package com.sankuai.xm.im;

public class IMEmotionInfo {
    public String type;
    public String category;
    public String name;
}
