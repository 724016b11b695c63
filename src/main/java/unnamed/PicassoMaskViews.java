/*
 * Builds two placeholder views in code: an error mask that calls a reload listener when tapped,
 * and a loading mask with a looping three-frame animation. Both are centred vertical LinearLayouts
 * on the same light grey background with 16 dp grey text. Both are tagged "PicassoMask", so a
 * caller can find or remove either mask by that tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.picasso.PicassoUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PicassoMaskViews {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1910007338488995032L);
    }

    /**
     * 错误mask
     */
    public static View createErrorMask(Context context, View.OnClickListener reloadListener) {
        Object[] objArr = {context, reloadListener};
        ChangeQuickRedirect changeQuickRedirect = PicassoMaskViews.changeQuickRedirect;
        // If a patch is registered for this call, the view it returns is used and nothing below is
        // built.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1114034)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1114034);
        }

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(0xfff0f0f0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(context);
        // The drawable id goes through a.d before use, as it does for every drawable in this
        // class.
        imageView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.parrot_cnbbox_loading_big));
        // A 40 dp bottom padding separates the image from the message text below it; dip2px
        // converts the dp value to pixels for this context.
        imageView.setPadding(0, 0, 0, PicassoUtils.dip2px(context, 40));
        linearLayout.addView(imageView);

        TextView textView = new TextView(context);
        textView.setText("网络出错啦，请点击按钮重新加载");
        textView.setTextColor(0xff878787);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        linearLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The listener is set on the whole layout, so a tap anywhere on the mask, not just on its
        // text, triggers the reload.
        linearLayout.setOnClickListener(reloadListener);

        linearLayout.setTag("PicassoMask");
        return linearLayout;
    }

    public static View createLoadingMask(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PicassoMaskViews.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14315879)) {
            return (View) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14315879);
        }

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(0xfff0f0f0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);

        ImageView loadingImage = new ImageView(context);
        // This one LayoutParams object is shared by the image and the text. Both therefore wrap
        // their content and are centred, and any change to it affects both views.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.addView(loadingImage, layoutParams);

        TextView textView = new TextView(context);
        textView.setText("努力加载中...");
        textView.setTextColor(0xff878787);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        linearLayout.addView(textView, layoutParams);

        // The drawable is set on the image first and filled with frames afterwards. With three
        // frames of 200 ms each, one cycle takes 600 ms.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        loadingImage.setImageDrawable(animationDrawable);

        animationDrawable.addFrame(context.getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.parrot_cnbbox_loading_anim_01)), 200);
        animationDrawable.addFrame(context.getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.parrot_cnbbox_loading_anim_02)), 200);
        animationDrawable.addFrame(context.getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.parrot_cnbbox_loading_anim_03)), 200);
        // setOneShot(false) loops the frames. Because start is called here, the caller does not
        // need to start the animation.
        animationDrawable.setOneShot(false);
        animationDrawable.start();

        linearLayout.setTag("PicassoMask");
        return linearLayout;
    }
}
