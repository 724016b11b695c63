package com.sankuai.xm.im;

/**
 * Body of a file message: the local path, the file's name, format and size, and where it is
 * stored online.
 */
public class IMFileInfo {
    public String path;
    public String name;
    public String format;
    public int size;
    public String url;
    public String token;
}
