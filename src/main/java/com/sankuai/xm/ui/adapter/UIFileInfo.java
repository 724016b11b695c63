package com.sankuai.xm.ui.adapter;

/**
 * size is an int, so it cannot hold values above 2147483647. createFileUIMessage leaves it at 0.
 */
public class UIFileInfo {
    public String path; // 文件路径
    public String name; // 文件名称
    public String format; // 文件格式
    public String url; // 文件下载url
    public int size; // 文件大小
}
