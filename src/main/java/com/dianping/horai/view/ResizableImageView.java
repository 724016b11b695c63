/*
 * An image view whose height follows its drawable's proportions at the width the parent offers,
 * falling back to ordinary measuring when no drawable is set. Its constructors do no setup of
 * their own beyond the PatchProxy check.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ResizableImageView extends AppCompatImageView {
    public static ChangeQuickRedirect patchRedirect;


    public ResizableImageView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "0a6b7ee3155e39523261927d5df6f965", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "0a6b7ee3155e39523261927d5df6f965");
        }
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "448c9370d8340dc6546851ca87b6326c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "448c9370d8340dc6546851ca87b6326c");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "2a88c771ed41e42eb9d80832277b1554", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "2a88c771ed41e42eb9d80832277b1554");
            return;
        }
        Drawable d = getDrawable();

        if(d!=null){
            // keep the drawable's aspect ratio at the measured width
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored; width 300 with a 200x100 drawable gives 300*100/200 =
            // 150, and width 301 gives 150.5, which ceil rounds up to 151 so the image is never
            // cut short.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        }else{
            // Without a drawable there is no ratio to keep, so the framework's own measurement
            // handles both specs.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
