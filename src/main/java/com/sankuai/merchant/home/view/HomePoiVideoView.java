/*
 * Builds a frame that holds a layout inflated from a resource, which contains the image view with
 * id video_src_photo. All setup goes through the two-argument constructor, which calls initViews.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;

public class HomePoiVideoView extends FrameLayout {
    public static ChangeQuickRedirect quickRedirect;
    private ImageView videoSrcPhoto;

    public HomePoiVideoView(@NonNull Context context) {
        // Chains to the two-argument constructor, which already inflates the layout, so this body
        // only checks for a redirect.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "5cbc730e415d643ec5780b09c318d630", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "5cbc730e415d643ec5780b09c318d630", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public HomePoiVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "2f9c7826dfa9087ed18850d66e24836e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "2f9c7826dfa9087ed18850d66e24836e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "adc41a9becbe37f070ebdcea987500a4", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "adc41a9becbe37f070ebdcea987500a4", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Passing this view as the root attaches the inflated children directly to the frame.
        LayoutInflater.from(context).inflate(R.layout.home_module_poi_video_bg, this);
        // The cast requires the view with this id in the layout to be an ImageView.
        videoSrcPhoto = (ImageView) findViewById(R.id.video_src_photo);
    }

}
