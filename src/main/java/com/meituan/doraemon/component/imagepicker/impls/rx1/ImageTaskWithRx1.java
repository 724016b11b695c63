package com.meituan.doraemon.component.imagepicker.impls.rx1;

import android.app.Activity;

import com.meituan.doraemon.component.imagepicker.interfaces.ImageTask;
import com.meituan.doraemon.component.imagepicker.model.SelectImageResult;

import rx.Observable;

/**
 * A task whose result arrives as an RxJava 1 Observable: execute opens the task's screen,
 * executeFilter runs the orientation and scale filters over a selection.
 */
public interface ImageTaskWithRx1<Source, Result> extends ImageTask<Source, Result> {

    Observable<Result> execute(Activity activity);

    Observable<Result> executeFilter(SelectImageResult selectImageResult);
}
