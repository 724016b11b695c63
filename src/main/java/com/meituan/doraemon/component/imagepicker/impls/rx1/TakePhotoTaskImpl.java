/*
 * Runs the camera flow for one photo task and stores its result. doExecute launches
 * TakePhotoActivity with a plain startActivity, so nothing comes back through onActivityResult,
 * and the only extra sent is this task's tag under the key "TAG". setResult hands the base-class
 * store to an RxJava io thread and returns at once.
 */
package com.meituan.doraemon.component.imagepicker.impls.rx1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.meituan.doraemon.component.imagepicker.model.ImageParams;
import com.meituan.doraemon.component.imagepicker.model.SelectImageResult;
import com.meituan.doraemon.component.imagepicker.views.TakePhotoActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The type arguments fix the source type to an ArrayList of Uri and the result type to
 * SelectImageResult.
 */
public class TakePhotoTaskImpl extends BaseImageTaskImpl<ArrayList<Uri>, SelectImageResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No list is created here, unlike the select task, so source stays null until setSource is
     * called.
     */
    private ArrayList<Uri> source;

    public TakePhotoTaskImpl(ImageParams imageParams) {
        Object[] args = {imageParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "3769dfe9271d384bf9b07b4a166d939b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "3769dfe9271d384bf9b07b4a166d939b");
            return;
        }
        setImageParams(imageParams);
    }

    public void doExecute(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "cf19792e64fb6e590dfd28d4b04dd1e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "cf19792e64fb6e590dfd28d4b04dd1e8");
        } else if (activity != null) {
            Intent intent = new Intent(activity, TakePhotoActivity.class);
            intent.putExtra("TAG", getTag());
            // Only the tag travels in the Intent; no ImageParams are attached, unlike the pick
            // flow, and a null activity skips the launch.
            activity.startActivity(intent);
        }
    }

    public void setSource(ArrayList<Uri> source) {
        this.source = source;
    }

    public ArrayList<Uri> getSource() {
        return this.source;
    }

    public synchronized void setResult(SelectImageResult selectImageResult) {
        Object[] args = {selectImageResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "7d19d964275dfd9447bfaa2214d19001", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "7d19d964275dfd9447bfaa2214d19001");
            return;
        }
        // The base store runs later on an io thread; the synchronized lock only covers building
        // and subscribing the Observable, so callers cannot rely on the result being set when this
        // returns.
        Observable.create(new Observable.OnSubscribe<SelectImageResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Subscriber<? super SelectImageResult> subscriber) {
                Object[] args = {subscriber};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, changeQuickRedirect3, false, "51292953a95000e1b4f9782e85aef51b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, changeQuickRedirect3, false, "51292953a95000e1b4f9782e85aef51b");
                    return;
                }
                // The qualified super call sends the store to BaseImageTaskImpl instead of
                // recursing into this override.
                TakePhotoTaskImpl.super.setResult(selectImageResult);
                subscriber.onCompleted();
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe();
    }
}
