/*
 * Plain record of one public account, with zero or null defaults.
 */
package com.sankuai.xm.pub;

/**
 * 公众平台号信息
 *
 */
public class PubListItem {
    public long pubId = 0;
    public String name = null;
    public int type = 0;
    public String jsonExt = null;
    public int star = 0;
}
