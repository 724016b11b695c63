package com.meituan.doraemon.component.imagepicker.interfaces;

import com.meituan.doraemon.component.imagepicker.environment.ImagePickerEnvironment;
import com.meituan.doraemon.component.imagepicker.impls.rx1.ImagePickerRxJava1;

/**
 * The image picker: its environment, its RxJava 1 entry and the running tasks by tag.
 */
public interface ImagePicker {

    ImagePickerRxJava1 getImagePickerWithRxJava1();

    ImagePickerEnvironment getImagePickerEnvironment();

    void setImagePickerEnvironment(ImagePickerEnvironment imagePickerEnvironment);

    ImageTask getImageTask(String taskKey);

    void addTask(String taskKey, ImageTask imageTask);

    void removeImageTask(String taskKey);
}
