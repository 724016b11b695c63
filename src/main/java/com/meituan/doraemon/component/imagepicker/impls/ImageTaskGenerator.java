package com.meituan.doraemon.component.imagepicker.impls;

import com.meituan.doraemon.component.imagepicker.interfaces.ImageTask;
import com.meituan.doraemon.component.imagepicker.model.ImageParams;

/**
 * Makes the tasks of one callback style (ImageTaskFactory picks the generator).
 */
public interface ImageTaskGenerator {

    ImageTask createSelectImageTask(ImageParams imageParams);

    ImageTask createTakePhotoTask(ImageParams imageParams);

    ImageTask createPreviewImageTask();
}
