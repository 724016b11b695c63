/*
 * Maps each of the three task kinds to its RxJava 1 implementation and builds a new task on every
 * call; params reach the select and take-photo constructors, while preview tasks take none.
 */
package com.meituan.doraemon.component.imagepicker.impls.rx1;

import com.meituan.doraemon.component.imagepicker.impls.ImageTaskGenerator;
import com.meituan.doraemon.component.imagepicker.interfaces.ImageTask;
import com.meituan.doraemon.component.imagepicker.model.ImageParams;

public class ImageTaskRxJava1Generator implements ImageTaskGenerator {

    @Override
    public ImageTask createSelectImageTask(ImageParams imageParams) {
        return new SelectImageTaskImpl(imageParams);
    }

    @Override
    public ImageTask createTakePhotoTask(ImageParams imageParams) {
        return new TakePhotoTaskImpl(imageParams);
    }

    @Override
    public ImageTask createPreviewImageTask() {
        return new PreviewImageTaskImpl();
    }
}
