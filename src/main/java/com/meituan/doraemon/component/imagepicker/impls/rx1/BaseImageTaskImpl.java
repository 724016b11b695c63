/*
 * Base for RxJava 1 image tasks: execute and executeFilter each wrap the subclass work in an
 * Observable whose subscribe action stores the subscriber and then runs doExecute or doFilter.
 * Subclasses push their outcome through setResult, which emits one item and then completes, and
 * complete also removes the task from the picker singleton by its tag. Until something subscribes,
 * no subscriber is stored, so setResult and complete do nothing. execute works on the Android main
 * thread, executeFilter on the io scheduler.
 */
package com.meituan.doraemon.component.imagepicker.impls.rx1;

import android.app.Activity;

import com.meituan.doraemon.component.imagepicker.ImagePickerImpl;
import com.meituan.doraemon.component.imagepicker.impls.ImageFilterAdapter;
import com.meituan.doraemon.component.imagepicker.model.ImageParams;
import com.meituan.doraemon.component.imagepicker.model.SelectImageResult;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseImageTaskImpl<Source, Result> implements ImageTaskWithRx1<Source, Result> {

    protected String tag;
    protected ImageFilterAdapter mImageFilterAdapter;
    private Subscriber<? super Result> tSubscriber;
    private Observable<Result> mTObservable;
    private ImageParams mImageParams;

    @Override
    public ImageParams getImageParams() {
        return mImageParams;
    }

    @Override
    public void setImageParams(ImageParams imageParams) {
        // Setting params also rebuilds the filter adapter from them; a task that is never given
        // params keeps a null adapter.
        this.mImageParams = imageParams;
        mImageFilterAdapter = new ImageFilterAdapter(imageParams);
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    @Override
    public void cancel() {
        complete();
    }

    @Override
    public synchronized void complete() {
        if (tSubscriber != null) {
            tSubscriber.onCompleted();
            tSubscriber = null;
            ImagePickerImpl.getInstance().removeImageTask(tag);
        }
    }

    @Override
    public synchronized void setResult(final Result result) {
        // A result that arrives before subscription or after completion is dropped, because
        // tSubscriber is null then.
        if (tSubscriber != null) {
            tSubscriber.onNext(result);
            complete();
        }
    }

    @Override
    public Observable<Result> execute(final Activity activity) {
        mTObservable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                // subscribeOn puts this call on the main thread, so doExecute runs there as well.
                tSubscriber = subscriber;
                doExecute(activity);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread());
        return mTObservable;
    }

    @Override
    public Observable<Result> executeFilter(final SelectImageResult selectImageResult) {
        mTObservable = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                tSubscriber = subscriber;
                doFilter(selectImageResult);
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io());
        return mTObservable;
    }

    /**
     * Does nothing by default; a subclass must override it and call setResult, or the filter
     * Observable never emits.
     */
    public void doFilter(SelectImageResult selectImageResult) {

    }

    public abstract void doExecute(Activity activity);
}
