package com.meituan.doraemon.component.imagepicker.impls.rx1;

import android.app.Activity;
import android.net.Uri;

import com.meituan.doraemon.component.imagepicker.model.ImageItem;
import com.meituan.doraemon.component.imagepicker.model.ImageParams;
import com.meituan.doraemon.component.imagepicker.model.SelectImageResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Selecting images and taking photos, each answered by one SelectImageResult.
 */
public interface ImagePickerRxJava1 {

    Observable<SelectImageResult> selectImage(Activity activity, ImageParams imageParams);

    Observable<SelectImageResult> selectImage(Activity activity, List<ImageItem> selectedImages, ImageParams imageParams);

    Observable<SelectImageResult> takePhoto(Activity activity, String outputUri, ArrayList<Uri> selectedImages,
                                            ImageParams imageParams);
}
