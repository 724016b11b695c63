/*
 * Plain holder pairing a message UUID with a file path and category.
 */
package com.sankuai.xm.im.download2;

public class IDownloadDescription {
    public String msgUuid;
    public String filePath;
    public int category;
}
