/*
 * Starts image selection through the shared RxJava 1 image picker, for the album source only.
 * selectImage takes the picker from the ImagePickerImpl singleton, asks it for an Observable and
 * subscribes with no callbacks. The work runs on the io scheduler and is delivered on the Android
 * main thread, and no result is handed back to the caller.
 */
package com.meituan.doraemon.image;

import android.app.Activity;

import com.meituan.doraemon.component.imagepicker.ImagePickerImpl;
import com.meituan.doraemon.component.imagepicker.impls.rx1.ImagePickerRxJava1;
import com.meituan.doraemon.component.imagepicker.model.ImageParams;
import com.meituan.doraemon.component.imagepicker.model.SelectImageResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectImageAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static void selectImage(Activity activity, ImageSourceType imageSourceType, ImageParams imageParams) {
    Observable<SelectImageResult> selectImage;
    Object[] objArr = {activity, imageSourceType, imageParams};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "516ec42c3e407d75e7eaec60d68cbf10", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "516ec42c3e407d75e7eaec60d68cbf10");
      return;
    }
    ImagePickerRxJava1 imagePickerWithRxJava1 = ImagePickerImpl.getInstance().getImagePickerWithRxJava1();
    if (ImageSourceType.ALBUM == imageSourceType) {
      selectImage = imagePickerWithRxJava1.selectImage(activity, imageParams);
    } else {
      selectImage = null;
    }
    if (selectImage != null) {
      selectImage.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }
  }
}
