/*
 * Runs the gallery pick flow for one image task. doExecute opens ImagePickActivity for a result
 * and sends along the ImageParams that the ImagePickerImpl singleton holds under this task's tag.
 * When a selection comes back, doFilter reconciles it against the source list held here, runs
 * non-empty selections through the orientation and scale filters, and stores the result at once
 * through the base class. setResult instead hands the same base-class store to an RxJava io thread
 * and returns immediately. Most methods first ask PatchProxy whether a replacement exists and, if
 * so, run that and skip their own body.
 */
package com.meituan.doraemon.component.imagepicker.impls.rx1;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.UiThread;

import com.meituan.doraemon.component.imagepicker.ImagePickerImpl;
import com.meituan.doraemon.component.imagepicker.model.ImageItem;
import com.meituan.doraemon.component.imagepicker.model.ImageParams;
import com.meituan.doraemon.component.imagepicker.model.SelectImageResult;
import com.meituan.doraemon.component.imagepicker.utils.CollectionUtils;
import com.meituan.doraemon.component.imagepicker.views.ImagePickActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The two type arguments fix the source type to a List of ImageItem and the result type to
 * SelectImageResult.
 */
public class SelectImageTaskImpl extends BaseImageTaskImpl<List<ImageItem>, SelectImageResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor starts this as an empty list, so doFilter gets a non-null list unless
     * setSource is passed null.
     */
    private List<ImageItem> source;

    public SelectImageTaskImpl(ImageParams imageParams) {
        Object[] args = {imageParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement, accessDispatch runs it and the constructor
        // returns before source and params are set.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "c959d91a6dc94559e3d5c2b7825042c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "c959d91a6dc94559e3d5c2b7825042c1");
            return;
        }
        this.source = new ArrayList();
        setImageParams(imageParams);
    }

    @UiThread
    public void doExecute(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "80b429d7bb777a7bdd8c462b64221506", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "80b429d7bb777a7bdd8c462b64221506");
        } else if (activity != null) {
            Intent intent = new Intent(activity, ImagePickActivity.class);
            // The params come from the task that the ImagePickerImpl singleton holds under
            // getTag(), not from this instance, so a task must be registered under that tag first.
            // A null activity makes the call a no-op, and request code 1 lets the calling activity
            // match the returned result.
            intent.putExtra("toPickImageKey", ImagePickerImpl.getInstance().getImageTask(getTag()).getImageParams());
            activity.startActivityForResult(intent, 1);
        }
    }

    public void doFilter(SelectImageResult selectImageResult) {
        Object[] args = {selectImageResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "76c7c80d8936782ca16c7a596a936eb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "76c7c80d8936782ca16c7a596a936eb2");
            return;
        }
        // Reconciliation against source runs even for a null or empty result; only the two
        // per-image filters below need a non-empty selection list.
        this.mImageFilterAdapter.filterResultAndSource(this.source, selectImageResult);
        if (selectImageResult != null && !CollectionUtils.isEmpty(selectImageResult.getSelectImageList())) {
            this.mImageFilterAdapter.filterImageOrientation(selectImageResult.getSelectImageList());
            this.mImageFilterAdapter.filterImageScale(selectImageResult.getSelectImageList());
        }
        // Stores through the base class right away on the calling thread, so it bypasses this
        // class's asynchronous setResult override.
        super.setResult(selectImageResult);
    }

    public void setSource(List<ImageItem> source) {
        this.source = source;
    }

    public List<ImageItem> getSource() {
        return this.source;
    }

    public synchronized void setResult(SelectImageResult selectImageResult) {
        Object[] args = {selectImageResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "cc32238aee07ba59f7cd128dc518cf6d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "cc32238aee07ba59f7cd128dc518cf6d");
            return;
        }
        // The store happens on an io thread after this method has returned, so a caller that reads
        // the result straight after may not see it yet. The synchronized lock covers only building
        // and subscribing the Observable, not the later super call.
        Observable.create(new Observable.OnSubscribe<SelectImageResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Subscriber<? super SelectImageResult> subscriber) {
                Object[] args = {subscriber};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect3, false, "64fea67d326049f137b277aa0e2b86d2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect3, false, "64fea67d326049f137b277aa0e2b86d2");
                    return;
                }
                // The qualified super call reaches BaseImageTaskImpl.setResult instead of looping
                // back into this override.
                SelectImageTaskImpl.super.setResult(selectImageResult);
                subscriber.onCompleted();
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe();
    }
}
