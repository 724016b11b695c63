/*
 * Builds image tasks for selecting, photographing or previewing, keyed by an integer action, and
 * stamps each with the caller's tag. Creation goes through a generator chosen by the callback type
 * given at construction; only the value checked in getImageTaskGenerator yields one, and any other
 * makes every build throw. Select and take-photo tasks also receive image parameters, with the
 * picker environment's defaults used when the caller passes null, while preview tasks receive
 * none. The RxJava 1 generator is created on first use and reused after that.
 */
package com.meituan.doraemon.component.imagepicker.impls;

import com.meituan.doraemon.component.imagepicker.ImagePickerImpl;
import com.meituan.doraemon.component.imagepicker.impls.rx1.ImageTaskRxJava1Generator;
import com.meituan.doraemon.component.imagepicker.interfaces.ImageTask;
import com.meituan.doraemon.component.imagepicker.model.ImageParams;

public class ImageTaskFactory {

    public static final int ACTION_SELECT_IMAGE = 1;
    public static final int ACTION_TAKE_PHOTO = 2;
    public static final int ACTION_PREVIEW_IMAGE = 3;

    private int callbackType;
    private ImageTaskRxJava1Generator mImageTaskRx1;

    public ImageTaskFactory(int callbackType) {
        this.callbackType = callbackType;
    }

    /**
     * Convenience overload that passes null params, so select and take-photo tasks end up with the
     * environment defaults.
     */
    public <Source, Result> ImageTask<Source, Result> getImageImpl(int action, String tag) {
        return getImageImpl(action, tag, null);
    }

    public <Source, Result> ImageTask<Source, Result> getImageImpl(int action, String tag, ImageParams params) {
        ImageTask imageTask;
        // Any action other than 2 or 3, such as 0 or 99, falls through to the select-image branch
        // instead of failing.
        switch (action) {
            case ACTION_PREVIEW_IMAGE:
                imageTask = createPreviewImageTask();
                break;
            case ACTION_TAKE_PHOTO:
                // The generator sees the caller's raw params, possibly null, and the task is then
                // given the validated value, which replaces them.
                imageTask = createTakePhotoTask(params);
                imageTask.setImageParams(validateImageParams(params));
                break;
            case ACTION_SELECT_IMAGE:
            default:
                imageTask = createSelectImageTask(params);
                imageTask.setImageParams(validateImageParams(params));
                break;
        }
        imageTask.setTag(tag);
        return imageTask;
    }

    private ImageTask createSelectImageTask(ImageParams params) {
        return getImageTaskGenerator().createSelectImageTask(params);
    }

    private ImageTask createTakePhotoTask(ImageParams params) {
        return getImageTaskGenerator().createTakePhotoTask(params);
    }

    private ImageTask createPreviewImageTask() {
        return getImageTaskGenerator().createPreviewImageTask();
    }

    private ImageParams validateImageParams(ImageParams imageParams) {
        if (imageParams == null) {
            return ImagePickerImpl.getInstance().getImagePickerEnvironment().getDefaultParams();
        } else {
            return imageParams;
        }
    }

    /**
     * Throws on each call when the type doesn't match, so a misconfigured factory fails at its
     * first getImageImpl rather than at construction.
     */
    private ImageTaskGenerator getImageTaskGenerator() {
        // Only the RxJava 1 callback type (102) is supported
        if (callbackType != 102) {
            throw new RuntimeException("图片选择器，参数配置错误，必须配置使用方式");
        }
        return getImageTaskRx1();
    }

    private ImageTaskRxJava1Generator getImageTaskRx1() {
        if (mImageTaskRx1 == null) {
            mImageTaskRx1 = new ImageTaskRxJava1Generator();
        }
        return mImageTaskRx1;
    }
}
