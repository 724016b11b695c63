/*
 * Plain holder of one text item's text and font settings.
 */
package com.sankuai.xm.pub;

/**
 * 公共互联-文本内容
 */
public class PubTextInfo
{
	public String text;
	public boolean bold;
	public String fontName;
	public int fontSize;
}
