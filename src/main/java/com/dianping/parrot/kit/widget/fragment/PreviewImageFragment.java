/*
 * A full-screen dialog that pages through a list of image URLs, showing each one in a zoomable
 * view. The caller supplies the arguments "image_list", "current_image_index" and
 * "has_cancel_button"; onCreateView reads them, shows or hides the cancel bar and starts
 * MyPagerAdpter at the given index. The adapter builds a new DPZoomImageView for each page, loads
 * the URL into it and removes the view when the pager discards that page. Tapping an image closes
 * the dialog only when there is no cancel button; with a cancel button, only that button closes
 * it. Every method defers to PatchProxy.accessDispatch when a patch reports support.
 */
package com.dianping.parrot.kit.widget.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.imagemanager.DPZoomImageView;
import com.dianping.parrot.kit.widget.ViewPagerFixed;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;

import unnamed.OnViewTapListener;

public class PreviewImageFragment extends DialogFragment {


    /**
     * Assigned in onCreateView, which gives it a MyPagerAdpter.
     */
    public ViewPagerFixed mImageViewPager;

    /**
     * The empty list set in the constructor is replaced in onCreateView by the "image_list"
     * argument, which must be present for getCount and instantiateItem to work.
     */
    public ArrayList<String> mImageList;

    /**
     * Position in mImageList of the page shown first.
     */
    public int mCurrentIndex;

    /**
     * Decides both whether the cancel bar is visible and whether tapping an image closes the
     * dialog.
     */
    public boolean hasCancelButton;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1688241419312842506L);
    }

    public PreviewImageFragment() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12995944)) {
            mImageList = new ArrayList<>();
            mCurrentIndex = 0;
            hasCancelButton = false;
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12995944);
        }

    }



    /**
     * A null or empty URL leaves the page blank instead of calling setImage.
     */
    private void showPhotoView(String url, DPZoomImageView photoView) {
        if (!PatchProxy.isSupport(new Object[]{url, photoView}, this, changeQuickRedirect, 14830512)) {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            photoView.setImage(url);
        } else {
            PatchProxy.accessDispatch(new Object[]{url, photoView}, this, changeQuickRedirect, 14830512);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11758003)) {
            super.onCreate(savedInstanceState);
            // STYLE_NORMAL with the bell_camera_jump theme.
            setStyle(DialogFragment.STYLE_NORMAL, R.style.bell_camera_jump);
        } else {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11758003);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 5082871)) {
            View view = inflater.inflate(a.d(R.layout.layout_image_preview), container, true);
            mImageViewPager = (ViewPagerFixed) view.findViewById(R.id.image_viewpager);
            // getArguments is used without a null check here, so the fragment must be created with
            // arguments; a missing boolean reads as false and a missing index as 0.
            hasCancelButton = getArguments().getBoolean("has_cancel_button");
            mImageList = getArguments().getStringArrayList("image_list");
            mCurrentIndex = getArguments().getInt("current_image_index");

            // Hides the whole cancel bar container, not just the button, when there is no cancel
            // button.
            view.findViewById(R.id.ll_root).setVisibility(hasCancelButton ? View.VISIBLE : View.GONE);
            if (hasCancelButton) {
                view.findViewById(R.id.tv_cancel_preview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

            // The adapter takes the inflated view's context and reads the fields set just above,
            // so it must be set after they are read.
            mImageViewPager.setAdapter(new MyPagerAdpter(view.getContext()));
            // Opens on the requested image with a smooth scroll.
            mImageViewPager.setCurrentItem(mCurrentIndex, true);

            return view;
        } else {
            return (android.view.View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 5082871);
        }
    }


    /**
     * An inner, non-static class, so its pages read mImageList and hasCancelButton from the
     * enclosing fragment as they are at that moment.
     */
    class MyPagerAdpter extends PagerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public MyPagerAdpter(Context context) {
            // The enclosing fragment is passed as the first value in the patch arguments, ahead of
            // context.
            if (!PatchProxy.isSupport(new Object[]{PreviewImageFragment.this, context}, this, changeQuickRedirect, 9865430)) {
                this.mContext = context;
            } else {
                PatchProxy.accessDispatch(new Object[]{PreviewImageFragment.this, context}, this, changeQuickRedirect, 9865430);
            }
        }

        /**
         * The context used to build each page's image view.
         */
        public Context mContext;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (!PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, 8017362)) {
                String imageUrl = mImageList.get(position);
                DPZoomImageView photoView = new DPZoomImageView(mContext);
                photoView.setOnViewTapListener(new OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        try {
                            // An exception from dismiss is printed instead of escaping the tap
                            // handler.
                            if (!hasCancelButton) {    //有取消按钮时点击图片不关闭
                                dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                showPhotoView(imageUrl, photoView);
                // The view is added to the pager and also returned as the page key, which matches
                // the identity check in isViewFromObject.
                container.addView(photoView);
                return photoView;
            } else {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, 8017362);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (!PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, 7630735)) {
                // object is the view returned by instantiateItem, so removing it undoes the
                // addView there.
                container.removeView((View) object);
            } else {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, 7630735);
            }
        }

        @Override
        public int getCount() {
            if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1488131)) {
                // One page per URL in mImageList.
                return mImageList.size();
            } else {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1488131)).intValue();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (!PatchProxy.isSupport(new Object[]{view, object}, this, changeQuickRedirect, 13100158)) {
                // Page keys are the views themselves, so identity is enough.
                return view == object;
            } else {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, object}, this, changeQuickRedirect, 13100158)).booleanValue();
            }
        }
    }
}
