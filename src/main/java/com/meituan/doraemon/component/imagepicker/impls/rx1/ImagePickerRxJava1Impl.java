/*
 * Serves the RxJava 1 picker calls by building tasks through an ImageTaskFactory fixed to callback
 * type 102, registering each with the proxy under a tag, and returning the task's Observable.
 * Select-image calls get a fresh random tag, while take-photo calls use the output URI string as
 * the tag. The task's work starts only when the caller subscribes to the returned Observable, and
 * on completion the task removes that same tag from the picker singleton.
 */
package com.meituan.doraemon.component.imagepicker.impls.rx1;

import android.app.Activity;
import android.net.Uri;

import com.meituan.doraemon.component.imagepicker.ImagePickerImpl;
import com.meituan.doraemon.component.imagepicker.impls.ImageTaskFactory;
import com.meituan.doraemon.component.imagepicker.model.ImageItem;
import com.meituan.doraemon.component.imagepicker.model.ImageParams;
import com.meituan.doraemon.component.imagepicker.model.SelectImageResult;
import com.meituan.doraemon.component.imagepicker.utils.CollectionUtils;
import com.meituan.doraemon.api.log.MCLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;

public class ImagePickerRxJava1Impl implements ImagePickerRxJava1 {

    private String TAG = "ImagePickerRx1Impl";
    private ImagePickerImpl proxy;
    private ImageTaskFactory mImageTaskFactory;

    public ImagePickerRxJava1Impl(ImagePickerImpl proxy) {
        this.proxy = proxy;
        mImageTaskFactory = new ImageTaskFactory(102);
    }

    @Override
    public Observable<SelectImageResult> selectImage(Activity activity, ImageParams imageParams) {
        // Delegates with no preselected images, so the task's source is never set.
        return selectImage(activity, null, imageParams);
    }

    @Override
    public Observable<SelectImageResult> selectImage(Activity activity, List<ImageItem> selectedImages,
                                                     ImageParams imageParams) {
        String tag = getTag();
        MCLog.i(TAG, "selectImage -> tag : " + tag + ", ImageParams : " + imageParams);

        ImageTaskWithRx1<List<ImageItem>, SelectImageResult> imageTask = (ImageTaskWithRx1<List<ImageItem>,
                SelectImageResult>) mImageTaskFactory
                .<List<ImageItem>, SelectImageResult>getImageImpl(ImageTaskFactory.ACTION_SELECT_IMAGE, tag, imageParams);
        // Null or empty selections skip setSource, leaving the task's source at whatever it starts
        // with.
        if (!CollectionUtils.isEmpty(selectedImages)) {
            imageTask.setSource(selectedImages);
        }
        // The task is registered under the same tag it removes when it completes.
        proxy.addTask(tag, imageTask);
        return imageTask.execute(activity);
    }

    @Override
    public Observable<SelectImageResult> takePhoto(Activity activity, String outputUri, ArrayList<Uri> selectedImages,
                                                   ImageParams imageParams) {
        ImageTaskWithRx1<ArrayList<Uri>, SelectImageResult> imageTask = (ImageTaskWithRx1<ArrayList<Uri>,
                SelectImageResult>) mImageTaskFactory
                .<ArrayList<Uri>, SelectImageResult>getImageImpl(ImageTaskFactory.ACTION_TAKE_PHOTO, outputUri, imageParams);
        // Unlike selectImage, the source is set here even when the list is null or empty.
        imageTask.setSource(selectedImages);
        proxy.addTask(outputUri, imageTask);

        return imageTask.execute(activity);
    }

    private String getTag() {
        // A random UUID with its hyphens removed gives 32 hexadecimal characters, so separate
        // selections get distinct tags.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
