package com.sankuai.xm.im;

/**
 * Body of a picture message: the local copies, the thumbnail's size, the online thumbnail, normal
 * and original pictures, and whether the original is uploaded.
 */
public class IMImageInfo {
    public String localPath;
    public String thumbnailPath;
    public int thumbnailWidth;
    public int thumbnailHeight;
    public String thumbnailUrl;
    public String normalUrl;
    public String originUrl;
    public int originSize;
    public boolean uploadOrigin;
    public String type;
    public String token;
}
