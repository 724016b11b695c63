/*
 * Plain data holder pairing a message id, a file path and a category.
 */
package com.sankuai.xm.ui;

public class UIDownloadDescription {
    public String msgUuid;
    public String filePath;
    public int category;
}
