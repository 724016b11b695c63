package com.sankuai.xm.ui.adapter;

/**
 * createImgUIMessage sets only localPath, uploadOrigin and originSize; everything else stays null.
 */
public class UIImageInfo {
    public String localPath; // 图片文件本地路径
    public boolean uploadOrigin = false; // 是否上传原图
    public String thumbnailUrl; // 缩略图下载url
    public String normalUrl; // 普通图下载url
    public String originUrl; // 原图下载url
    public String originPath; // 原图文件路径
    public String imgPath;//用于展示的图片
    public String bigImgPath;//图片大图
    public int originSize; // 原图大小, in KB
}
