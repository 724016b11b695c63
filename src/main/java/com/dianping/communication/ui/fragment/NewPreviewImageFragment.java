/*
 * Shows a list of image strings as swipeable, zoomable pages in a dialog. It opens at a chosen
 * index and can show an optional cancel bar. onCreateView reads the arguments into the fields and
 * then attaches the inner ImagePagerAdapter, which reads mImageList from the enclosing fragment on
 * every call, so the list must be set before the adapter goes in. Each page's rotate control
 * carries its own DPZoomImageView as its view tag. onRotateRight takes that tag, rotates the shown
 * bitmap by 90 on a worker thread, and posts the result back to the UI thread. Every method first
 * asks PatchProxy.isSupport; when it returns true, the call goes to accessDispatch and the body
 * below is skipped.
 */
package com.dianping.communication.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dianping.imagemanager.DPZoomImageView;
import com.dianping.parrot.kit.widget.ViewPagerFixed;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

import unnamed.BitmapUtils6;

public class NewPreviewImageFragment extends DialogFragment {
  public static ChangeQuickRedirect changeQuickRedirect;
  public ViewPagerFixed mImageViewPager;
  /**
   * Starts empty from the constructor and is replaced in onCreateView by the "image_list"
   * argument; the adapter's page count and page contents come from it.
   */
  public ArrayList<String> mImageList;
  public int mCurrentIndex;
  /**
   * Decides which control closes the dialog: the cancel bar when true, a tap on the image when
   * false.
   */
  public boolean hasCancelButton;

  static {
    a.c(-4535461943891810133L);
  }

  public NewPreviewImageFragment() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14489745)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14489745);
      return;
    }
    this.mImageList = new ArrayList<>();
    this.mCurrentIndex = 0;
    this.hasCancelButton = false;
  }

  /**
   * TextUtils.isEmpty is true for both null and "", so such an entry leaves its page blank instead
   * of loading.
   */
  private void showPhotoView(String str, DPZoomImageView dPZoomImageView) {
    Object[] objArr = {str, dPZoomImageView};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3226941)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3226941);
    } else if (!TextUtils.isEmpty(str)) {
      dPZoomImageView.setImage(str);
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    Object[] objArr = {bundle};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11677747)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11677747);
      return;
    }
    super.onCreate(bundle);
    // Style 0 is DialogFragment.STYLE_NORMAL, used with the bell_camera_jump theme; setStyle has
    // to run before the dialog is built, which is why it sits in onCreate.
    setStyle(0, R.style.bell_camera_jump);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
    Object[] objArr = {layoutInflater, viewGroup, bundle};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9319329)) {
      return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9319329);
    }
    View inflate = layoutInflater.inflate(a.d(R.layout.layout_image_preview), viewGroup, true);
    this.mImageViewPager = (ViewPagerFixed) inflate.findViewById(R.id.image_viewpager);
    // Missing keys fall back to the Bundle defaults: false for the flag and 0 for the index, so
    // the preview opens on the first image.
    this.hasCancelButton = getArguments().getBoolean("has_cancel_button");
    this.mImageList = getArguments().getStringArrayList("image_list");
    this.mCurrentIndex = getArguments().getInt("current_image_index");
    // The bar takes no space when there is no cancel button.
    inflate.findViewById(R.id.ll_root).setVisibility(this.hasCancelButton ? View.VISIBLE : View.GONE);
    // The listener is only needed when the bar is visible; otherwise dismissal goes through the
    // page tap in instantiateItem.
    if (this.hasCancelButton) {
      inflate.findViewById(R.id.tv_cancel_preview).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          NewPreviewImageFragment.this.dismiss();
        }
      });
    }
    // The adapter reads mImageList, so this must come after the list is assigned above.
    this.mImageViewPager.setAdapter(new ImagePagerAdapter(inflate.getContext()));
    // The index is applied after the adapter so that the pages exist; with index 2 and five
    // images, the pager scrolls smoothly to the third image.
    this.mImageViewPager.setCurrentItem(this.mCurrentIndex, true);
    return inflate;
  }

  /**
   * Called with the rotate view of a page; the progress dialog stays up until the rotated bitmap
   * has been applied on the UI thread.
   */
  public void onRotateRight(View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6809423)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6809423);
      return;
    }
    final ProgressDialog progressDialog = new ProgressDialog(getContext());
    progressDialog.setMessage("正在处理，请稍候...");
    Object tag = view.getTag();
    // instanceof is already false for null; only rotate views set up by instantiateItem carry a
    // DPZoomImageView tag, so any other view does nothing.
    if (tag != null && (tag instanceof DPZoomImageView)) {
      final ImageView imageView = (DPZoomImageView) tag;
      progressDialog.show();
      // Rotate off the UI thread, then apply the result on it
      new Thread(new Runnable() {
        @Override
        public void run() {
          // Rotates whatever the view shows now, so taps add up: two taps turn the original by
          // 180.
          final Bitmap rotated = BitmapUtils6.rotateBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap(), 90);
          Activity activity = NewPreviewImageFragment.this.getActivity();
          // getActivity is null once the fragment is detached; the result is then dropped and
          // nothing is posted.
          if (activity != null) {
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                Bitmap bitmap = rotated;
                // A null or recycled bitmap is not shown, but the progress dialog is dismissed
                // either way.
                if (bitmap != null && !bitmap.isRecycled()) {
                  imageView.setImageBitmap(rotated);
                }
                progressDialog.dismiss();
              }
            });
          }
        }
      }).start();
    }
  }

  /**
   * One page per entry of the enclosing fragment's mImageList; each page view is its own key
   * object.
   */
  class ImagePagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    public ImagePagerAdapter(Context context) {
      Object[] objArr = {NewPreviewImageFragment.this, context};
      ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 669008)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 669008);
      } else {
        this.context = context;
      }
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
      Object[] objArr = {viewGroup, new Integer(i), obj};
      ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9237201)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9237201);
      } else {
        // Removes the same view that instantiateItem added and returned.
        viewGroup.removeView((View) obj);
      }
    }

    @Override
    public int getCount() {
      Object[] objArr = new Object[0];
      ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16771328)) {
        return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16771328)).intValue();
      }
      return NewPreviewImageFragment.this.mImageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
      Object[] objArr = {viewGroup, new Integer(i)};
      ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10357994)) {
        return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10357994);
      }
      String str = NewPreviewImageFragment.this.mImageList.get(i);
      // Inflated without a parent and added to the container explicitly below, as PagerAdapter
      // expects instantiateItem to do.
      View inflate = LayoutInflater.from(this.context).inflate(a.d(R.layout.pager_preview_image), (ViewGroup) null);
      DPZoomImageView dPZoomImageView = (DPZoomImageView) inflate.findViewById(R.id.crop_image);
      dPZoomImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // With a cancel bar visible, taps on the image are ignored so that only the bar closes
          // the preview.
          if (!NewPreviewImageFragment.this.hasCancelButton) {
            NewPreviewImageFragment.this.dismiss();
          }
        }
      });
      View findViewById = inflate.findViewById(R.id.rotate);
      // The tag links this rotate control to its own page's image, which is what onRotateRight
      // reads back.
      findViewById.setTag(dPZoomImageView);
      findViewById.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          NewPreviewImageFragment.this.onRotateRight(view);
        }
      });
      NewPreviewImageFragment.this.showPhotoView(str, dPZoomImageView);
      viewGroup.addView(inflate);
      // The view itself is the key, which is why isViewFromObject compares by identity.
      return inflate;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
      Object[] objArr = {view, obj};
      ChangeQuickRedirect changeQuickRedirect = ImagePagerAdapter.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6805682)) {
        return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6805682)).booleanValue();
      }
      return view == obj;
    }
  }
}
