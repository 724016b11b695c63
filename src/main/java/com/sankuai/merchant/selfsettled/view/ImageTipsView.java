/*
 * Inflates a fixed example-item layout into this FrameLayout and shows a main image, a smaller
 * type image and a name label. Every constructor funnels into initView, which caches the three
 * child views and then applies any tipsName, mainImage and typeImage XML attributes over the
 * layout's defaults. Callers can then resize the main image with setExampleImageSize or swap its
 * drawable with setExampleImage. Both methods work on the exampleImage reference cached by
 * initView, so they rely on it having run.
 */
package com.sankuai.merchant.selfsettled.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.selfsettled.R;

public class ImageTipsView extends FrameLayout {
    /**
     * Each method first asks PatchProxy whether a replacement is registered on this field. If one
     * is, accessDispatch runs it and the method's own body is skipped; for a constructor this
     * means initView does not run and the cached views stay null.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Child views are looked up once in initView and stay null until it runs.
     */
    private ImageView exampleImage;
    private ImageView exampleImageType;
    private TextView imageName;

    public ImageTipsView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "4119203f76737fb5526c86beafd7f33d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "4119203f76737fb5526c86beafd7f33d", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // This constructor passes null attrs, so only the layout's built-in image and text are
        // shown.
        initView(context, null);
    }

    public ImageTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "72d9b1245fd0d0c3fd6bbc890b2f3226", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "72d9b1245fd0d0c3fd6bbc890b2f3226", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView(context, attrs);
        }
    }

    public ImageTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "84bc01359b96b1f7cd52a00551f1d850", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "84bc01359b96b1f7cd52a00551f1d850", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(context, attrs);
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "ffc96bbdb10dd42cdb07b3a5d30aeba5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "ffc96bbdb10dd42cdb07b3a5d30aeba5", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can reach them. Those lookups must come after inflation or they
        // return null.
        LayoutInflater.from(context).inflate(R.layout.selfsettle_image_example_item, (ViewGroup) this, true);
        this.exampleImage = (ImageView) findViewById(R.id.example_image);
        this.exampleImageType = (ImageView) findViewById(R.id.example_image_type);
        this.imageName = (TextView) findViewById(R.id.image_name);
        if (attrs != null) {
            // The three values are copied into locals before recycle() returns the TypedArray to
            // its pool, since it must not be read after that.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTipsView);
            String imageNameValue = a.getString(R.styleable.ImageTipsView_tipsName);
            Drawable mainValue = a.getDrawable(R.styleable.ImageTipsView_mainImage);
            Drawable typeValue = a.getDrawable(R.styleable.ImageTipsView_typeImage);
            a.recycle();
            // Each attribute overrides the layout default only when present: an empty tipsName or
            // a missing drawable leaves whatever the layout file set.
            if (!TextUtils.isEmpty(imageNameValue)) {
                this.imageName.setText(imageNameValue);
            }
            if (mainValue != null) {
                this.exampleImage.setImageDrawable(mainValue);
            }
            if (typeValue != null) {
                this.exampleImageType.setImageDrawable(typeValue);
            }
        }
    }

    public void setExampleImageSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, patchRedirect, false, "72f786f76079c015cad2269d1e526cbc", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, patchRedirect, false, "72f786f76079c015cad2269d1e526cbc", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The existing params are changed in place and passed back through setLayoutParams, which
        // requests a new layout; changing the fields alone would not re-measure the view. Values
        // are pixels or the MATCH_PARENT/WRAP_CONTENT constants, so (200, 120) gives a 200×120 px
        // image.
        ViewGroup.LayoutParams params = this.exampleImage.getLayoutParams();
        params.width = width;
        params.height = height;
        this.exampleImage.setLayoutParams(params);
    }

    public void setExampleImage(int resourceRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resourceRes)}, this, patchRedirect, false, "1a19b448cf3a63f93dc9481f02a36f8f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resourceRes)}, this, patchRedirect, false, "1a19b448cf3a63f93dc9481f02a36f8f", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.exampleImage != null) {
            // getDrawable throws Resources.NotFoundException when the id is not a valid drawable
            // resource.
            this.exampleImage.setImageDrawable(getResources().getDrawable(resourceRes));
        }
    }
}
