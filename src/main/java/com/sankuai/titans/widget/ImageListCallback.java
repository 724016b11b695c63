/*
 * Receives an image list plus the int index of the current image.
 */
package com.sankuai.titans.widget;

import java.util.ArrayList;

/**
 * 为js 获取到的一组图片第二个参数index进行兼容
 * */
public interface ImageListCallback {
  void showImages(ArrayList<String> imageList, int index);
}
