/*
 * Deprecated image-list callback that takes the current image as a string, not an int.
 */
package com.sankuai.titans.widget;

import java.util.ArrayList;

/**
 * 为js 获取到的一组图片index参数String进行兼容
 * */
@Deprecated
public interface DeprecatedImageListCallback {
  void showImages(ArrayList<String> imageList, String current);
}
