/*
 * Extends FileProvider without overriding anything, so it behaves exactly like FileProvider under
 * its own class name.
 */
package com.meituan.doraemon.component.imagepicker;

import android.support.v4.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 图片选择使用的FileProvider。
 */
public class ImagePickerProvider extends FileProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
}
