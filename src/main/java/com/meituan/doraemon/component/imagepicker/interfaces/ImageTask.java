package com.meituan.doraemon.component.imagepicker.interfaces;

import com.meituan.doraemon.component.imagepicker.model.ImageParams;

/**
 * One picking job (select, take a photo, preview), kept by ImagePickerImpl under its tag while the
 * picker's screens run: they read its source and params and hand the result back through it.
 */
public interface ImageTask<Source, Result> {

    ImageParams getImageParams();

    void setImageParams(ImageParams imageParams);

    void setTag(String tag);

    Source getSource();

    void setSource(Source source);

    void setResult(Result result);

    void complete();

    void cancel();
}
